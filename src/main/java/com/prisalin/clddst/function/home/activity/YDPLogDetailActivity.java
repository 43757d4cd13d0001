/*
 * Shows the logistics history of one order. The origin id from the Intent is displayed and sent as
 * a "capp.order.logistics.detail" request, and the callback fills the list and a status label. The
 * server's entries are reversed before display, and the label comes from the first entry after
 * reversal. Failures and empty data are reported as toasts.
 */
package com.prisalin.clddst.function.home.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.adapter.LogDetailAdapter;
import com.prisalin.clddst.function.home.net.YDPGetOrderLogDetaiRes;
import com.prisalin.clddst.function.home.net.YDPGetOrderLogDetailReq;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.Collections;
import java.util.List;

public class YDPLogDetailActivity extends BaseActivity {
    private ListView logList;
    private TextView stateText;
    private TextView orderIdText;
    private LogDetailAdapter logAdapter;
    private String originId;
    private String orderId;
    /**
     * 回调
     */
    public SecureHttpTask requestCallback = new SecureHttpTask<YDPGetOrderLogDetailReq, YDPGetOrderLogDetaiRes>() {
        @Override
        public void onTrueMsg(YDPGetOrderLogDetailReq req, YDPGetOrderLogDetaiRes res) {
            // A missing body shows a generic busy toast; a body whose result is false, or whose
            // data is null, shows its remark instead.
            if (res.getBody() != null) {
                if (res.getBody().isResult()) {
                    List<YDPGetOrderLogDetaiRes.Response.DataBean> data = res.getBody().getData();
                    if (data != null) {
                        if (!ListUtils.isEmpty(data)) {
                            // Reverses in place, so element 0 becomes the server's last entry and
                            // sets the label. Example: server order got, x, signed becomes signed,
                            // x, got and shows 已签收.
                            Collections.reverse(data);
                            logAdapter.setData(data);
                            String state = data.get(0).getStatus();
                            updateStateText(state);
                        } else {
                            YDPUIUtils.showToastSafe("暂时无物流信息");
                        }
                    } else {
                        YDPUIUtils.showToastSafe(res.getBody().getRemark());
                    }
                } else {
                    YDPUIUtils.showToastSafe(res.getBody().getRemark());
                }
            } else {
                YDPUIUtils.showToastSafe("服务器繁忙, 请稍候再试");
            }
        }

        @Override
        public void onFalseMsg(YDPGetOrderLogDetailReq req, YDPGetOrderLogDetaiRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_log_detail);
        originId = getIntent().getStringExtra("originId");
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.log_detail));
    }

    @Override
    protected void initView() {
        super.initView();
        stateText = (TextView) findViewById(R.id.tv_state);
        orderIdText = (TextView) findViewById(R.id.tv_orderId);
        logList = (ListView) findViewById(R.id.listView);

        orderIdText.setText(originId);
        // Called with originId, so the parameter named orderId holds the origin id that is sent.
        requestLogDetail(originId);
        initAdapter();
    }

    private void initAdapter() {
        logAdapter = new LogDetailAdapter(mContext);
        logList.setAdapter(logAdapter);
    }

    private void requestLogDetail(String orderId) {
        /** 新建Request对象 */
        YDPGetOrderLogDetailReq detailReq = new YDPGetOrderLogDetailReq();
        /* 新建Data对象 */
        YDPGetOrderLogDetailReq.Request request = new YDPGetOrderLogDetailReq.Request();
        // The id travels in the request's data object, while action names the server operation to
        // run.
        request.setOriginId(orderId);
        detailReq.setData(request);
        detailReq.setAction("capp.order.logistics.detail");
        detailReq.setVersion("V1.0");
        requestCallback.postStringAsync(detailReq, true);
    }

    private void updateStateText(String state) {
        // state must be non-null, since equals is called on it. "got" and "weight" both show 已揽件,
        // and any other value, unknown ones included, shows 运输中.
        if (state.equals("got")) {
            stateText.setText("已揽件");
        } else if (state.equals("signed")) {
            stateText.setText("已签收");
        } else if (state.equals("deliver")) {
            stateText.setText("派件中");
        } else if (state.equals("weight")) {
            stateText.setText("已揽件");
        } else {
            stateText.setText("运输中");
        }
    }
}
