/*
 * Shows a list of cooperating outlets that the courier can hand parcels to for delegated delivery,
 * and lets the courier go on to full-screen scanning. init reads the logged-in user and starts a
 * location fix, with the activity as listener. A successful fix stores the coordinates as strings
 * and posts a findCooperation request; the reply goes to cooperationCallback. The views looked up
 * in initView come from the layout set in init, so init must run first. The list adapter fills
 * four text fields from each NetworkItem.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.helper.LocationHelper;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.function.home.bean.NetworkItem;
import com.prisalin.clddst.function.home.net.FindCooperationReq;
import com.prisalin.clddst.function.home.net.FindCooperationRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <p>
 * Title: ChooseGenerationNetworkActivity
 * </p>
 * <p>
 * Description: 选择代派网点
 * </p>
 */
public class ChooseGenerationNetworkActivity extends BaseActivity implements LocationHelper.LocationListener
{
    private ListView listView;
    private Button btnEnsure;
    private LoginUser user;
    private BaseListViewAdapter<NetworkItem> adapter;
    /**
     * Coordinates kept as strings because the request takes them as strings; they stay "" until a
     * location result arrives.
     */
    private String longitude = "";//经度
    private String latitude = "";//纬度

    private List<FindCooperationRes.FindCooperationResponse> cooperationList = new ArrayList<>();
    private List<NetworkItem> networkList = new ArrayList<>();

    /**
     * 定位助手
     */
    private LocationHelper locationHelper;

    @Override protected void init()
    {
        super.init();
        // The helper is created before startLocation is called on it further down.
        locationHelper = new LocationHelper(this);
        setContentView(R.layout.activity_choose_generation_network);
        // Read before location starts, so requestCooperation, reached from the location callback,
        // can take the delivery id from it; a null user there would fail on getDeliveryId.
        user = UserManager.getInstance().getUser();
        locationHelper.startLocation(this);

    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("请选择将要代派的网点");
    }

    @Override
    protected void initView()
    {
        super.initView();
        listView = (ListView)findViewById(R.id.lv_network);
        btnEnsure = (Button)findViewById(R.id.btn_ensure);
        initEvent();
        setupAdapter();
    }

    private void initEvent()
    {
        // The confirm button opens the full-screen scanner.
        btnEnsure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(ChooseGenerationNetworkActivity.this, FullScreenScanning.class));
            }
        });
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    private void setupAdapter()
    {
        // Each row binds name, code, address and distance of the item at that position; distance
        // is set as text, as NetworkItem returns it.
        adapter = new BaseListViewAdapter<NetworkItem>(ChooseGenerationNetworkActivity.this)
        {
            @Override
            protected int getLayoutRes()
            {
                return R.layout.item_network_list;
            }

            @Override
            protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder)
            {
                TextView tvName = (TextView)holder.findView(convertView, R.id.tv_name);
                TextView tvAddress = (TextView)holder.findView(convertView, R.id.tv_address);
                TextView tvCode = (TextView)holder.findView(convertView, R.id.tv_code);
                TextView tvDistance = (TextView)holder.findView(convertView, R.id.tv_distance);
                NetworkItem item = getItem(position);
                tvName.setText(item.getName());
                tvCode.setText(item.getCode());
                tvAddress.setText(item.getAddress());
                tvDistance.setText(item.getDistance());

                return convertView;
            }

        };
        listView.setAdapter(adapter);

    }

    /**
     * 请求代派网点
     */
    private void requestCooperation(String branchCode)
    {
        // The inner request carries the delivery id, branch code and current coordinates; the
        // outer envelope names the server action and API version.
        FindCooperationReq cooperationReq = new FindCooperationReq();
        FindCooperationReq.FindCooperationRequest cooperationRequest = new FindCooperationReq.FindCooperationRequest();
        cooperationRequest.setDeliveryId(user.getDeliveryId());
        cooperationRequest.setBranchCode(branchCode);
        cooperationRequest.setLatitude(latitude);
        cooperationRequest.setLongitude(longitude);
        cooperationReq.setData(cooperationRequest);
        cooperationReq.setAction("capp.scanningOrder.findCooperation");
        cooperationReq.setVersion("V1.0");
        cooperationCallback.postStringAsync(cooperationReq, true);
    }

    /**
     * 获取代派网点返回结果
     */
    public HttpCallback cooperationCallback = new HttpCallback<FindCooperationReq, FindCooperationRes>()
    {

        @Override
        public void onTrueMsg(FindCooperationReq request, FindCooperationRes response)
        {
            if(StringUtils.notNull(response.getBody()) && StringUtils.notNull(response.getBody().getData()))
            {
            }
        }

        @Override
        public void onFalseMsg(FindCooperationReq request, FindCooperationRes response)
        {

        }
    };

    /**
     * Longitude and latitude are turned into decimal strings with String.valueOf, e.g. 121.47
     * becomes "121.47". The request that follows has an empty branch code, so it is keyed on the
     * courier and position.
     */
    @Override
    public void onLocationSuccess(AMapLocation location)
    {
        longitude = String.valueOf(location.getLongitude());
        latitude = String.valueOf(location.getLatitude());
        requestCooperation("");
    }

    /**
     * A failed fix stores "0.0" for both coordinates, so any later request sends 0.0 rather than
     * empty strings.
     */
    @Override
    public void onLocationFailed()
    {
        longitude = "0.0";
        latitude = "0.0";
    }
}
