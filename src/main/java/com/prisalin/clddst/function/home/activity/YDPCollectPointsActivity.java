/*
 * Lets a delivery user pick a collect point for one or more parcels and submit that choice to the
 * server. The screen loads the user's collect points into a list whose header row holds a
 * free-text field for a custom point, and a search box can replace the list with matches. One
 * shared selectedIndex, changed by row taps, the header's icon and text field, and the list and
 * search callbacks, records either a list row, the custom entry or nothing. Confirming checks that
 * selection, builds a request from the user, the stored location and the parcel IDs passed in, and
 * closes the screen with a result once the server accepts it.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.clddst.function.home.net.YDPCollectionpointsRes;
import com.prisalin.clddst.function.home.net.YDPCollectpointsReq;
import com.prisalin.clddst.function.home.net.YDPConfirmCollectpointsReq;
import com.prisalin.clddst.function.home.net.YDPSearchCollectpointsReq;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.ArrayList;
import java.util.List;

public class YDPCollectPointsActivity extends BaseActivity {

    private CollectPointAdapter adapter;
    // -2: nothing selected, -1: custom collect point input selected, otherwise index into dataList
    public int selectedIndex = -2;
    public LoginUser user;
    public ListView listView;
    /**
     * Rows currently shown, shared by the adapter, both list callbacks and confirmCollect.
     * selectedIndex values of 0 or more index into this list, so it must be replaced together with
     * a selection reset.
     */
    private List<YDPCollectionpointsRes.DataBean> dataList = new ArrayList<>();
    private String originId;
    private GetLocationInfo locationInfo;
    private EditText exceptionContentInput;
    /**
     * Parcel IDs sent with the confirm request, parsed in initView from the JSON string passed in
     * the launch intent.
     */
    private ArrayList<YDPConfirmCollectpointsReq.Request.OriginIdsBean> originIds;
    private ImageView personalSelectIcon;
    private boolean fromBatch;

    /**
     * Handles the full-list response from loadCollectPoints. It sets the adapter's data, so the
     * adapter must already exist when the response arrives.
     */
    public SecureHttpTask listCallback = new SecureHttpTask<YDPCollectpointsReq, YDPCollectionpointsRes>() {
        @Override
        public void onTrueMsg(YDPCollectpointsReq request, YDPCollectionpointsRes response) {
            // A list selection is cleared here because its index would point into the old list;
            // a custom selection (-1) is kept.
            if (selectedIndex >= 0) selectedIndex = -2;
            dataList = response.getBody().getData();
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFalseMsg(YDPCollectpointsReq netRequest, YDPCollectionpointsRes netResponse) {
            YDPUIUtils.showToastSafe(netResponse.getBody().getRemark());
        }
    };
    /**
     * Handles search results. Non-empty results replace the list and clear every selection, custom
     * included. Empty results empty the shown list but leave selectedIndex untouched, so a custom
     * entry (-1) still counts.
     */
    public SecureHttpTask searchCallback = new SecureHttpTask<YDPSearchCollectpointsReq, YDPCollectionpointsRes>() {
        @Override
        public void onTrueMsg(YDPSearchCollectpointsReq netRequest, YDPCollectionpointsRes netResponse) {
            if (netResponse.getBody().getData().size() > 0) {
                dataList = netResponse.getBody().getData();
                selectedIndex = -2;
                personalSelectIcon.setSelected(false);
                adapter.setData(dataList);
                adapter.notifyDataSetChanged();
            } else {
                dataList.clear();
                adapter.setData(dataList);
                adapter.notifyDataSetChanged();
                YDPUIUtils.showToastSafe("未找到代收点");
            }

        }

        @Override
        public void onFalseMsg(YDPSearchCollectpointsReq netRequest, YDPCollectionpointsRes netResponse) {
            YDPUIUtils.showToastSafe(netResponse.getBody().getRemark());
        }
    };
    /**
     * On success the screen returns result code 1002 with a "finish" extra to its caller and
     * closes. If the body's result flag is false, only the server's remark is shown and the screen
     * stays open.
     */
    public SecureHttpTask confirmCallback = new SecureHttpTask<YDPConfirmCollectpointsReq, YDPCollectionpointsRes>() {
        @Override
        public void onTrueMsg(YDPConfirmCollectpointsReq netRequest, YDPCollectionpointsRes netResponse) {
            if (netResponse.getBody().getResult()) {
                YDPUIUtils.showToastSafe(netResponse.getBody().getRemark());
                Intent intent = new Intent();
                intent.putExtra("finish", "finish");
                setResult(1002,intent);
                finish();
            } else
                YDPUIUtils.showToastSafe(netResponse.getBody().getRemark());

        }

        @Override
        public void onFalseMsg(YDPConfirmCollectpointsReq netRequest, YDPCollectionpointsRes netResponse) {
            YDPUIUtils.showToastSafe(netResponse.getBody().getRemark());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_collect_points);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("代收点列表");
        user = AppDataManager.getInstance().getUser();
        // Loads the list as soon as the user is read, because the request needs the user's
        // delivery-man ID.
        loadCollectPoints();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        super.initView();
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        // JSON array of parcel IDs supplied by the launching screen. Gson returns null for a
        // missing extra, so originIds is then null.
        originId = getIntent().getStringExtra("originId");
        fromBatch = getIntent().getBooleanExtra("frombatch", false);
        originIds = new Gson().fromJson(originId, new TypeToken<List<YDPConfirmCollectpointsReq.Request.OriginIdsBean>>() {
        }.getType());
        listView = (ListView) findViewById(R.id.lv_reason);
        EditText editText = (EditText) findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box restores the full, unfiltered list without a tap on the
                // query button.
                if (s.toString().length() == 0) {
                    hideKeyBoard();
                    loadCollectPoints();
                }
            }
        });
        TextView queryView = (TextView) findViewById(R.id.tv_query);
        TextView confirmCollect = (TextView) findViewById(R.id.tv_confirm);
        confirmCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCollect();
            }
        });
        // Same view ID as editText above, so both names refer to the same search field.
        final EditText editText1 = (EditText) findViewById(R.id.editText);
        queryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                String content = editText1.getText().toString();
                searchCollectPoints(content);
            }
        });
        adapter = new CollectPointAdapter(mContext);
        // Holds the same list object as the field. Callbacks that assign a new list must call
        // setData again.
        adapter.setData(dataList);
        View headerView;
        headerView = View.inflate(this, R.layout.header_collectpoints, null);
        personalSelectIcon = (ImageView) headerView.findViewById(R.id.iv_exception_personal);
        exceptionContentInput = (EditText) headerView.findViewById(R.id.et_exception_content);
        exceptionContentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing into the header field selects the custom entry, and clearing the field
                // drops it, so the text and the selection stay in step.
                if (s.toString().length() > 0)
                    seletPersonalInput();
                else unseletPersonalInput();

                // For example, typing an 11th character cuts the text back to its first 10 and
                // puts the cursor at the end. setText fires this watcher again with 10 characters,
                // which reselects the custom entry and stops there.
                if (s.toString().length() > 10) {
                    YDPUIUtils.showToastSafe("请将字数控制在10个字以内");
                    exceptionContentInput.setText(s.toString().substring(0, 10));
                    exceptionContentInput.setSelection(10);
                }
            }
        });
        personalSelectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the custom entry without touching its text, so the typed name is kept
                // when it is unselected.
                if (personalSelectIcon.isSelected()) unseletPersonalInput();
                else seletPersonalInput();
            }
        });
        // The header takes adapter position 0. On older platform versions a header must be added
        // before setAdapter.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one for the header, so the list row at position 3 becomes dataList
                // index 2. A tap on the already selected row does nothing and skips a redraw.
                if (selectedIndex == position - 1) return;
                selectedIndex = position - 1;
                personalSelectIcon.setSelected(false);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears every selection. The adapter is redrawn so no row keeps its highlight.
     */
    public void unseletPersonalInput() {
        personalSelectIcon.setSelected(false);
        selectedIndex = -2;
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the custom entry as the choice, which unhighlights any list row because no row index
     * equals -1.
     */
    public void seletPersonalInput() {
        personalSelectIcon.setSelected(true);
        selectedIndex = -1;
        adapter.notifyDataSetChanged();
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window's root view token, so the keyboard closes no matter which field has
        // focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Fetches every collect point for the current delivery man. It needs user to be set and shows
     * the callback's dialog while the request runs.
     */
    private void loadCollectPoints() {
        YDPCollectpointsReq req = new YDPCollectpointsReq();
        YDPCollectpointsReq.Request request = new YDPCollectpointsReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        req.setData(request);
        req.setAction("capp.collecting.getCollectingList");
        req.setVersion("V1.0");
        listCallback.initDialog(mContext);
        listCallback.postStringAsync(req, true);
    }

    /**
     * A blank query is rejected locally with a toast, so no request is sent.
     */
    private void searchCollectPoints(String content) {
        if (YDPStringUtils.isEmpty(content)) {
            YDPUIUtils.showToastSafe("请输入内容");
            return;
        }
        YDPSearchCollectpointsReq req = new YDPSearchCollectpointsReq();
        YDPSearchCollectpointsReq.Request request = new YDPSearchCollectpointsReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        request.setParams(content);
        req.setData(request);
        req.setAction("capp.collecting.selectCollectingList");
        req.setVersion("V1.0");
        searchCallback.initDialog(mContext);
        searchCallback.postStringAsync(req, true);
    }

    private void confirmCollect() {
        // -2 means nothing is selected, so the request is blocked.
        if (selectedIndex == -2) {
            YDPUIUtils.showToastSafe("请先选择代收点");
            return;
        }
        if (selectedIndex != -1) {
            // Guards the case where a failed search emptied the list while an old row index
            // survived, which would make dataList.get fail below.
            if (dataList.size() == 0) {
                YDPUIUtils.showToastSafe("请先选择代收点");
                return;
            }
        }
        if (selectedIndex == -1) {
            // A custom entry needs non-blank text. Only spaces count as blank here, yet the
            // untrimmed text is what gets sent.
            if (TextUtils.isEmpty(exceptionContentInput.getText().toString().trim())) {
                YDPUIUtils.showToastSafe("请输入代收点");
                return;
            }
        }
        YDPConfirmCollectpointsReq req = new YDPConfirmCollectpointsReq();
        YDPConfirmCollectpointsReq.Request request = new YDPConfirmCollectpointsReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        request.setPhone(user.getPhone());
        // locationInfo comes from AppDataManager in initView and must not be null here.
        request.setLongitude(locationInfo.getLongitude());
        request.setLatitude(locationInfo.getLatitude());
        // A custom entry is sent with type "0". A list row sends the type and name of the row it
        // points to.
        request.setCollectType(selectedIndex == -1 ? "0" : dataList.get(selectedIndex).getCollect_type());
        request.setDeliveryManName(user.getName());
        request.setDeliveryManId(user.getDeliveryManId());
        request.setDeliveryId(user.getDeliveryId());
        request.setVersion("1.14.5");
        request.setCollectName(selectedIndex == -1 ? exceptionContentInput.getText().toString() : dataList.get(selectedIndex).getCollect_name());
        request.setOriginIds(originIds);
        req.setData(request);
        req.setAction("capp.scanning.v14.deScanningFinishedTimely");
        req.setVersion("V1.0");
        confirmCallback.initDialog(mContext);
        confirmCallback.postStringAsync(req, true);
    }

    /**
     * Shows every collect point as three text lines plus a select icon. A row is highlighted when
     * its position equals selectedIndex.
     */
    private class CollectPointAdapter extends BaseListViewAdapter<YDPCollectionpointsRes.DataBean> {
        public CollectPointAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.item_collect_points;
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            // Views are looked up on each call rather than through the holder.
            TextView phone = (TextView) convertView.findViewById(R.id.tv_phone);
            TextView type = (TextView) convertView.findViewById(R.id.tv_type);
            TextView address = (TextView) convertView.findViewById(R.id.tv_address);
            ImageView selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            // Reads the activity's dataList instead of the adapter's own copy. Positions here
            // exclude the header, so they line up with selectedIndex.
            phone.setText(dataList.get(position).getBranch_code() + "(" + dataList.get(position).getCollect_tel() + ")");
            type.setText(dataList.get(position).getCollect_name() + "(" + dataList.get(position).getCollect_type() + ")");
            address.setText(dataList.get(position).getStreet() + "");
            // Each view's selected state is set on every call, so a recycled row never keeps
            // another row's highlight.
            phone.setSelected(selectedIndex == position);
            type.setSelected(selectedIndex == position);
            address.setSelected(selectedIndex == position);
            selectIcon.setSelected(selectedIndex == position);
            return convertView;
        }
    }
}
