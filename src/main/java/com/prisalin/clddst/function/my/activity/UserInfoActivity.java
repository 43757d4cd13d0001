/*
 * Shows and edits the delivery person's profile: head image, name, sex, phone,
 * province/city/county, customer address and WeChat binding. The form starts from the LoginUser
 * kept by SPManager and is refreshed from the server. Area data loads as a chain: each of the
 * province, city and county callbacks rebuilds its list, and only for the entry whose id equals
 * the stored user's id does it request the next level. The county callback then writes all three
 * area texts. A new head image comes from camera or album, goes through a crop, and ends as a
 * Base64 string. Saving runs validate, then an optional head upload, then the profile update, then
 * a re-fetch that stores the user locally and closes the screen.
 */
package com.prisalin.clddst.function.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.http.HttpTask;
import com.prisalin.clddst.common.sp.SPManager;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.GetCityReq;
import com.prisalin.clddst.function.login.net.GetCityRes;
import com.prisalin.clddst.function.login.net.GetCountryReq;
import com.prisalin.clddst.function.login.net.GetCountryRes;
import com.prisalin.clddst.function.login.net.GetProvinceReq;
import com.prisalin.clddst.function.login.net.GetProvinceRes;
import com.prisalin.clddst.function.my.db.model.AreaModel;
import com.prisalin.clddst.function.my.db.service.AreaModelService;
import com.prisalin.clddst.function.my.event.UserInfoUpdateEvent;
import com.prisalin.clddst.function.my.net.GetUserInfoReq;
import com.prisalin.clddst.function.my.net.GetUserInfoRes;
import com.prisalin.clddst.function.my.net.UpdateUserHeadReq;
import com.prisalin.clddst.function.my.net.UpdateUserHeadRes;
import com.prisalin.clddst.function.my.net.UpdateUserInfoReq;
import com.prisalin.clddst.function.my.net.UpdateUserInfoRes;
import com.prisalin.common.config.CommonConstant;
import com.prisalin.common.image.ImageManager;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.ui.adapter.BaseListViewAdapter;
import com.prisalin.common.utils.DrawableUtils;
import com.prisalin.common.utils.FileUtils;
import com.prisalin.common.utils.KeyBoardUtils;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * onCreate reads user and areaService right after super.onCreate, so init must already have run by
 * then for those fields to be set.
 */
public class UserInfoActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private CircleImageView headImage;
    private RelativeLayout headLayout;
    private EditText nameEdit;
    private LinearLayout nameLayout;
    private TextView maleText;
    private TextView femaleText;
    private LinearLayout sexLayout;
    private EditText phoneEdit;
    private LinearLayout phoneLayout;
    private TextView provinceText;
    private TextView cityText;
    private TextView countryText;
    private LinearLayout addressLayout;
    private EditText addressEdit;
    private LinearLayout customerAddressLayout;
    private EditText wechatEdit;
    private LinearLayout wechatLayout;
    private SystemFunctionManager functionManager;
    /**
     * Non-empty only after a crop result has been handled, and the save branch uses that to decide
     * whether the head upload runs before the profile update.
     */
    private String headImageBase64;
    private LoginUser user;
    private String photoPath;
    /**
     * Set from user.sex in fillForm and by the two sex texts; sent by submitUserInfo and written
     * back to user by saveUserCallback.
     */
    private int sex;    // 0:男，1:女
    private AreaModelService areaService;
    /**
     * The three lists are rebuilt by their callbacks only when a response carries data, and they
     * are the data behind the area popup levels 0, 1 and 2.
     */
    private List<AreaModel> provinceList;
    private List<AreaModel> cityList;
    private List<AreaModel> countryList;
    /**
     * Area codes kept as strings; submitUserInfo and saveUserCallback convert them with
     * Integer.parseInt, so they must be digit strings by the time the user saves.
     */
    private String provinceId;
    private String cityId;
    private String countryId;
    /**
     * Names from the matched province and city entries are held here until the county callback
     * finds the stored county, and only then are they written to the texts.
     */
    private String provinceName;
    private String cityName;
    private String countryName;
    /**
     * A single adapter is shared by every area popup; each popup swaps its data in through
     * setData.
     */
    private AreaAdapter areaAdapter;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_user_info);
        functionManager = new SystemFunctionManager(mContext);
        // Every request below reads phone and deliveryManId from this object. Most callbacks
        // return early once onDestroy has set it to null.
        user = SPManager.getInstance().getUser();
        areaService = new AreaModelService();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("云递配（配送员）");
        mActionBarManager.setTopRightText("保存");
        mActionBarManager.mTopRightText.setTextColor(getResources().getColor(R.color.bg_blue));
        // The shared clickListener handles this click, and its save branch is keyed on R.id.right.
        mActionBarManager.mTopRight.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {

        rootLayout = (LinearLayout) findViewById(R.id.ll_user_info);
        headImage = (CircleImageView) findViewById(R.id.iv_head);
        headLayout = (RelativeLayout) findViewById(R.id.rl_head);
        nameEdit = (EditText) findViewById(R.id.et_name);
        nameLayout = (LinearLayout) findViewById(R.id.ll_name);
        maleText = (TextView) findViewById(R.id.tv_sex_man);
        femaleText = (TextView) findViewById(R.id.tv_sex_woman);
        sexLayout = (LinearLayout) findViewById(R.id.ll_sex);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        provinceText = (TextView) findViewById(R.id.tv_province);
        cityText = (TextView) findViewById(R.id.tv_city);
        countryText = (TextView) findViewById(R.id.tv_county);
        addressLayout = (LinearLayout) findViewById(R.id.ll_current_address);
        addressEdit = (EditText) findViewById(R.id.et_customer_address);
        customerAddressLayout = (LinearLayout) findViewById(R.id.ll_customer_address);
        wechatEdit = (EditText) findViewById(R.id.et_bind_wechat);
        wechatLayout = (LinearLayout) findViewById(R.id.ll_bind_wechat);

        // All twelve views share one listener. Only the head layout, the two sex texts, the three
        // area texts and the save button have cases, so the plain layouts fall through to default
        // and do nothing.
        maleText.setOnClickListener(clickListener);
        nameLayout.setOnClickListener(clickListener);
        headLayout.setOnClickListener(clickListener);
        femaleText.setOnClickListener(clickListener);
        sexLayout.setOnClickListener(clickListener);
        phoneLayout.setOnClickListener(clickListener);
        provinceText.setOnClickListener(clickListener);
        cityText.setOnClickListener(clickListener);
        countryText.setOnClickListener(clickListener);
        addressLayout.setOnClickListener(clickListener);
        customerAddressLayout.setOnClickListener(clickListener);
        wechatLayout.setOnClickListener(clickListener);

        // The male text starts selected to match the default sex value 0, and fillForm switches it
        // once user.sex is 1.
        maleText.setSelected(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The success callback of this request also calls requestProvinces. So the province, city
        // and county chain can start both from this method and from that callback, and each run
        // sets the area texts only when every level matches.
        requestUserInfo();
        // The adapter is created after the user-info request has been posted, and that request's
        // callback is asynchronous, so it runs later.
        areaAdapter = new AreaAdapter(mContext);
        // Reads the province name from the local area table by the stored code. For example, a
        // stored province 11 with no local row gives an empty name and takes the network branch
        // below.
        provinceName = areaService.findNameByCode(String.valueOf(user.province));
        LogUtils.i(TAG, "mProvince==" + provinceName);
        // Only the province name is known at this point, so the city and county texts start empty
        // until the county callback fills them.
        fillForm(provinceName, null, null);
        if (StringUtils.isEmpty(provinceName)) {
            // 本地数据库为空请求接口
            requestProvinces();
        } else {
            // Seeding the ids with the stored codes lets a save without any new area pick send the
            // current codes. This branch skips the province request and goes straight to the city
            // level.
            provinceId = String.valueOf(user.province);
            cityId = String.valueOf(user.city);
            countryId = String.valueOf(user.country);
            requestCities(String.valueOf(user.province));
        }
    }

    /**
     * Refreshes every form view from the user object, with the area names passed in. A user.sex
     * other than 0 or 1 matches neither case, so sex and the selected text stay as they were.
     */
    private void fillForm(String province, String city, String county) {
        String mPhoto = user.head;
        if (StringUtils.isEmpty(mPhoto)) {
            headImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.cloudallocation_headportrait_button));
        } else {
            // The remote photo is loaded with the default head drawable as the placeholder.
            ImageManager.getInstance().createPicassoHelp().loadImage(this, mPhoto, headImage, R.drawable.cloudallocation_headportrait_button);
        }
        nameEdit.setText(StringUtils.checkString(user.name));
        phoneEdit.setText(StringUtils.checkString(user.phone));
        addressEdit.setText(StringUtils.checkString(user.address));
        wechatEdit.setText(StringUtils.checkString(user.bindWx));
        provinceText.setText(StringUtils.checkString(province));
        cityText.setText(StringUtils.checkString(city));
        countryText.setText(StringUtils.checkString(county));
        addressEdit.setText(StringUtils.checkString(user.address));
        switch (user.sex) {
            case 0:
                sex = 0;
                maleText.setSelected(true);
                femaleText.setSelected(false);
                break;
            case 1:
                sex = 1;
                maleText.setSelected(false);
                femaleText.setSelected(true);
                break;
        }
    }

    /**
     * 获取省
     */
    private void requestProvinces() {
        // The province request carries no parameters; the same dialog-backed callback object is
        // reused for every call.
        GetProvinceReq provinceReq = new GetProvinceReq();
        GetProvinceReq.Request request = new GetProvinceReq.Request();
        provinceReq.setData(request);
        provinceReq.setAction("capp.order.askforprovince");
        provinceReq.setVersion("V1.0");
        provinceCallback.initDialog(mContext);
        provinceCallback.postStringAsync(provinceReq, false);
    }

    /**
     * Each province entry becomes an AreaModel of type "0". Example: with user.province 11 and
     * response ids 10, 11, 12, only the entry 11 stores provinceName and provinceId and triggers
     * one city request. If no id matches, the chain stops here and the area texts are not set.
     */
    public HttpTask provinceCallback = new HttpTask<GetProvinceReq, GetProvinceRes>() {
        @Override
        public void onTrueMsg(GetProvinceReq request, GetProvinceRes response) {
            if (user == null) {
                return;
            }
            List<GetProvinceRes.DataBean> dataList = response.getBody().getData();
            if (!ListUtils.isEmpty(dataList)) {
                provinceList = new ArrayList<>();
                for (GetProvinceRes.DataBean data : dataList) {
                    AreaModel provinceModel = new AreaModel();
                    provinceModel.setType("0");
                    provinceModel.setCode(String.valueOf(data.getId()));
                    provinceModel.setName(StringUtils.checkString(data.getText()));
                    provinceList.add(provinceModel);
                    // 请求默认的城市
                    if (user.province == data.getId()) {
                        provinceName = data.getText();
                        provinceId = String.valueOf(data.getId());
                        requestCities(String.valueOf(user.province));
                    }
                }
            }
        }

        @Override
        public void onFalseMsg(GetProvinceReq request, GetProvinceRes response) {
            LogUtils.i("UserInfo", "response" + response.toString());
        }

        @Override
        public void onErrorMsg(String error) {
            LogUtils.i("UserInfo", "error" + error.toString());
        }
    };

    /**
     * 获取城市
     */
    private void requestCities(String provinceId) {
        // The chosen province code is the only parameter, so the response lists that province's
        // cities.
        GetCityReq cityReq = new GetCityReq();
        GetCityReq.Request request = new GetCityReq.Request();
        request.setProvinceId(provinceId);
        cityReq.setData(request);
        cityReq.setAction("capp.order.askforcity");
        cityReq.setVersion("V1.0");
        cityCallback.initDialog(mContext);
        cityCallback.postStringAsync(cityReq, false);
    }

    /**
     * Same pattern one level down: entries become type "1" models, and the entry equal to
     * user.city stores cityName and cityId and asks for its counties. An empty response leaves
     * cityList unchanged.
     */
    public HttpTask cityCallback = new HttpTask<GetCityReq, GetCityRes>() {
        @Override
        public void onTrueMsg(GetCityReq request, GetCityRes response) {
            if (user == null) {
                return;
            }
            List<GetCityRes.DataBean> dataList = response.getBody().getData();
            if (!ListUtils.isEmpty(dataList)) {
                cityList = new ArrayList<>();
                for (GetCityRes.DataBean data : dataList) {
                    AreaModel cityModel = new AreaModel();
                    cityModel.setType("1");
                    cityModel.setCode(String.valueOf(data.getId()));
                    cityModel.setName(StringUtils.checkString(data.getText()));
                    cityList.add(cityModel);
                    // 请求默认的区县
                    if (user.city == data.getId()) {
                        cityName = data.getText();
                        cityId = String.valueOf(data.getId());
                        requestCounties(String.valueOf(user.city));
                    }
                }
            }
        }

        @Override
        public void onFalseMsg(GetCityReq request, GetCityRes response) {

        }
    };

    /**
     * 获取区县
     */
    private void requestCounties(String cityId) {
        // The city code is the only parameter; the county callback then compares the returned ids
        // against user.country.
        GetCountryReq countryReq = new GetCountryReq();
        GetCountryReq.Request request = new GetCountryReq.Request();
        request.setCityId(cityId);
        countryReq.setData(request);
        countryReq.setAction("capp.order.askforcountry");
        countryReq.setVersion("V1.0");
        countryCallback.initDialog(mContext);
        countryCallback.postStringAsync(countryReq, false);
    }

    /**
     * Entries become type "2" models in countryList, which is the data that area popup level 2
     * shows.
     */
    public HttpTask countryCallback = new HttpTask<GetCountryReq, GetCountryRes>() {
        @Override
        public void onTrueMsg(GetCountryReq request, GetCountryRes response) {
            if (user == null) {
                return;
            }
            List<GetCountryRes.DataBean> dataList = response.getBody().getData();
            if (!ListUtils.isEmpty(dataList)) {
                countryList = new ArrayList<>();
                for (GetCountryRes.DataBean data : dataList) {
                    AreaModel countryModel = new AreaModel();
                    countryModel.setType("2");
                    countryModel.setCode(String.valueOf(data.getId()));
                    countryModel.setName(StringUtils.checkString(data.getText()));
                    countryList.add(countryModel);
                    // The area texts are set only from this branch, once the county list contains
                    // user.country. If any level of the province, city and county chain finds no
                    // match for the stored id, the area texts stay empty.
                    if (user.country == data.getId()) {
                        countryName = data.getText();
                        countryId = String.valueOf(data.getId());
                        // 数据加载完成，填充
                        provinceText.setText(StringUtils.checkString(provinceName));
                        cityText.setText(StringUtils.checkString(cityName));
                        countryText.setText(StringUtils.checkString(countryName));
                    }
                }
            }
        }

        @Override
        public void onFalseMsg(GetCountryReq request, GetCountryRes response) {

        }
    };

    /**
     * Handles taps for the sex choice, the head and area pickers, and the save button; the area
     * levels are gated by the text of the level above.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_head:
                    // 更换头像
                    KeyBoardUtils.hideKeyboard(getWindow());
                    showHeadPopup();
                    break;
                case R.id.tv_sex_man:
                    // 男
                    sex = 0;
                    maleText.setSelected(true);
                    femaleText.setSelected(false);
                    break;
                case R.id.tv_sex_woman:
                    // 女
                    sex = 1;
                    femaleText.setSelected(true);
                    maleText.setSelected(false);
                    break;
                case R.id.tv_province:
                    // 省
                    List<AreaModel> localProvinces = areaService.findAllList("0");
                    if (!ListUtils.isEmpty(localProvinces)) {
                        provinceList = localProvinces;
                    }
                    // This check is only for logging, and the size guard keeps get(2) from failing
                    // on lists with fewer than three entries.
                    if (provinceList != null && provinceList.size() > 2) {
                        LogUtils.i(TAG, "provinceList===" + provinceList.size() + ";provinceName===" + provinceList.get(2).getName());
                    }
                    // With no province data from either source, the tap shows nothing.
                    if (!ListUtils.isEmpty(provinceList)) {
                        showAreaPopup(0);
                    }
                    break;
                // The city and county popups are gated on the text of the level above being
                // non-empty, not on the list contents.
                case R.id.tv_city:
                    // 城市
                    if (StringUtils.isEmpty(provinceText.getText().toString())) {
                        UIUtils.showToastSafe("请先选择省");
                    } else {
                        showAreaPopup(1);
                    }
                    break;
                case R.id.tv_county:
                    if (StringUtils.isEmpty(cityText.getText().toString())) {
                        UIUtils.showToastSafe("请先选择省市");
                    } else {
                        showAreaPopup(2);
                    }
                    break;
                case R.id.right:
                    // 保存提交会员资料与个人信息
                    KeyBoardUtils.hideKeyboard(getWindow());
                    // A changed head is uploaded first, and its callback calls submitUserInfo on
                    // every outcome. An unchanged head goes straight to the profile update.
                    if (validateForm(nameEdit, provinceText, cityText, countryText, addressEdit)) {
                        if (!StringUtils.isEmpty(headImageBase64)) {
                            // 只有头像改变之后才会上传头像
                            uploadHeadPic();
                        } else {
                            submitUserInfo();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 以省、市、区为单位获取地址列表
    private void showAreaPopup(final int level) {
        // The popup is 600 pixels wide and wraps its height, and it is centred on the root layout.
        View popAddressMenu = UIUtils.inflate(this, R.layout.pop_address_list);
        final PopupWindow popupWindow = new PopupWindow(popAddressMenu, 600, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        ListView addressListView = (ListView) popAddressMenu.findViewById(R.id.lv_address);
        addressListView.setAdapter(areaAdapter);
        // A level outside 0 to 2 leaves the adapter showing whatever list it held before.
        switch (level) {
            case 0:
                areaAdapter.setData(provinceList);
                break;
            case 1:
                areaAdapter.setData(cityList);
                break;
            case 2:
                areaAdapter.setData(countryList);
                break;
        }
        // Picking an entry fires the next level's request, stores the new code and clears the
        // texts of the levels below.
        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaModel areaModel = areaAdapter.getItem(position);
                switch (level) {
                    case 0:
                        // The city callback still compares against user.city, the stored value.
                        // Picking the stored province again therefore re-runs the county request
                        // and, through its callback, resets the area texts to the stored ones.
                        cityList = new ArrayList<>();
                        requestCities(areaModel.getCode());
                        provinceId = areaModel.getCode();
                        provinceText.setText(areaModel.getName());
                        cityText.setText("");
                        countryText.setText("");
                        break;
                    // The county callback still matches on user.country. If the new city's
                    // counties include it, the callback rewrites all three texts from the stored
                    // names.
                    case 1:
                        requestCounties(areaModel.getCode());
                        cityId = areaModel.getCode();
                        cityText.setText(areaModel.getName());
                        countryText.setText("");
                        break;
                    case 2:
                        countryId = areaModel.getCode();
                        countryText.setText(areaModel.getName());
                        break;
                }
                // Dismissing the popup runs the dismiss listener below, which restores the full
                // background alpha set dimmed after showing.
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The background is dimmed to half alpha while the popup shows, and each of the popup's
        // dismiss paths brings it back to full.
        popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * Both the camera and the album choice dismiss the popup right after starting the system
     * function, and their results arrive in onActivityResult.
     */
    private void showHeadPopup() {

        View popHeadMenu = UIUtils.inflate(this, R.layout.pop_choose_head);
        final PopupWindow popupWindow = new PopupWindow(popHeadMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        TextView photoText = (TextView) popHeadMenu.findViewById(R.id.tv_photo);
        TextView albumText = (TextView) popHeadMenu.findViewById(R.id.tv_album);
        TextView cancelText = (TextView) popHeadMenu.findViewById(R.id.tv_cancel);
        photoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                functionManager.openCamera();
                popupWindow.dismiss();
            }
        });
        albumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                functionManager.openAlbum();
                popupWindow.dismiss();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * The camera and album results each lead to functionManager.openPhotoCut, and the cropped
     * result is handled under REQUEST_PHOTO_CUT. The three request codes are checked
     * independently.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results other than RESULT_OK are ignored.
        if (CommonConstant.REQUEST_SYSTEM_CAMERA == requestCode) {
            //相机中返回
            if (Activity.RESULT_OK == resultCode) {
                handleCameraResult(intent);
            }
        }
        if (CommonConstant.REQUEST_SYSTEM_ALBUM == requestCode) {
            //相册中返回
            if (Activity.RESULT_OK == resultCode) {
                handleAlbumResult(intent);
            }
        }
        if (CommonConstant.REQUEST_PHOTO_CUT == requestCode) {
            //相机裁剪中返回
            if (Activity.RESULT_OK == resultCode) {
                handleCropResult(intent);
            }
        }
    }

    /**
     * Turns the picked image's content uri into a file path and then into a FileProvider uri,
     * using the authority package name plus ".provider", for the crop step.
     */
    private void handleAlbumResult(Intent intent) {
        if (intent != null) {
            Uri imageUri = intent.getData();
            //获取图片路径
            Cursor cursor = getContentResolver().query(imageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // A null cursor, no first row or an empty path all end here without starting the crop.
            if (cursor != null) {
                String picturePath = null;
                try {
                    if (cursor.moveToFirst()) {
                        // The file path is read from the DATA column of the picked image.
                        picturePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    // Closing the cursor in finally also runs if getColumnIndexOrThrow throws for
                    // a missing column.
                    cursor.close();
                }
                if (StringUtils.isEmpty(picturePath)) {
                    return;
                }
                // The authority string must match the FileProvider that the app declares, or
                // getUriForFile throws IllegalArgumentException.
                Uri fileUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext
                        ().getPackageName() + ".provider", new File(picturePath));
                functionManager.openPhotoCut(fileUri, 200);
            }
        }
    }

    /**
     * The captured bitmap is read from the "data" extra and written to a fixed temp file, so each
     * capture overwrites the last, and that file goes to the crop.
     */
    private void handleCameraResult(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            Bitmap bitmap = null;
            if (bundle != null) {
                bitmap = (Bitmap) bundle.get("data");
            }
            // The same temp name is reused for every capture.
            String fileName = FileUtils.getIconDir() + "temp";
            DrawableUtils.saveBitMapToPath(bitmap, fileName, 100, true);
            Uri fileUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", new File(fileName));
            functionManager.openPhotoCut(fileUri, 200);
        }
    }

    /**
     * Stores the cropped bitmap as a file and as Base64. The non-empty headImageBase64 is what
     * makes the next save upload the head.
     */
    private void handleCropResult(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            Bitmap bitmap = null;
            if (bundle != null) {
                bitmap = (Bitmap) bundle.get("data");
            }
            photoPath = FileUtils.getIconDir() + "_photo";
            DrawableUtils.saveBitMapToPath(bitmap, photoPath, 100, false);
            // The Base64 string is what uploadHeadPic sends as the head picture.
            headImageBase64 = StringUtils.bitmapToBase64(bitmap);
            showHeadBitmap(bitmap);
        }
    }

    /**
     * A null bitmap leaves the current head image in place.
     */
    private void showHeadBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            headImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Checks name, province, city, county and address in that order, after trimming, so
     * whitespace-only counts as empty. The first empty field shows its toast and returns false.
     * Example: name "Li" with an empty province gives the province toast and false, and the later
     * fields are not checked.
     */
    private boolean validateForm(EditText nameView, TextView provinceView, TextView cityView, TextView countyView, EditText addressView) {

        // 用户名
        if (null != nameView && StringUtils.isEmpty(nameView.getText().toString().trim())) {
            // Only the two edit fields, name and address, take focus on failure; the area texts
            // just show the toast.
            UIUtils.showToastSafe("用户名不能为空");
            nameView.requestFocus();
            // 省
        } else if (null != provinceView && StringUtils.isEmpty(provinceView.getText().toString().trim())) {
            UIUtils.showToastSafe("省不能为空");
            // 市
        } else if (null != cityView && StringUtils.isEmpty(cityView.getText().toString().trim())) {
            UIUtils.showToastSafe("市不能为空");
        } else if (null != countyView && StringUtils.isEmpty(countyView.getText().toString().trim())) {
            UIUtils.showToastSafe("区不能为空");
        } else if (null != addressView && StringUtils.isEmpty(addressView.getText().toString().trim())) {
            UIUtils.showToastSafe("客户地址不能为空");
            addressView.requestFocus();
        } else {
            return true;
        }
        return false;
    }

    /**
     * 上传头像接口
     */
    private void uploadHeadPic() {
        // The upload carries phone, deliveryManId and the Base64 head from the last crop.
        UpdateUserHeadReq updateHeadReq = new UpdateUserHeadReq();
        UpdateUserHeadReq.Request request = new UpdateUserHeadReq.Request();
        request.setPhone(user.phone);
        request.setDeliveryManId(user.getDeliveryManId());
        request.setHeadPic(headImageBase64);
        updateHeadReq.setData(request);
        updateHeadReq.setAction("capp.infoCheck.changeHeadPic");
        updateHeadReq.setVersion("V1.0");
        updateHeadCallback.postStringAsync(updateHeadReq, true);
    }

    /**
     * Success, a false reply and a network error all continue to submitUserInfo, so a failed head
     * upload does not block saving the other fields; only the false reply shows a toast.
     */
    private HttpTask updateHeadCallback = new HttpTask<UpdateUserHeadReq, UpdateUserHeadRes>() {
        @Override
        public void onTrueMsg(UpdateUserHeadReq request, UpdateUserHeadRes response) {
            if (user != null) {
                submitUserInfo();
            }
        }

        @Override
        public void onFalseMsg(UpdateUserHeadReq request, UpdateUserHeadRes response) {
            UIUtils.showToastSafe("头像上传失败");
            if (user != null) {
                submitUserInfo();
            }
        }

        @Override
        public void onErrorMsg(String error) {
            super.onErrorMsg(error);
            if (user != null) {
                submitUserInfo();
            }
        }
    };

    /**
     * 会员资料和个人信息更新接口
     */
    private void submitUserInfo() {
        // Sends the trimmed form values with the current sex and area codes. Integer.parseInt
        // throws NumberFormatException if any id is null or holds non-digits.
        UpdateUserInfoReq updateUserInfoReq = new UpdateUserInfoReq();
        UpdateUserInfoReq.Request request = new UpdateUserInfoReq.Request();

        request.setName(nameEdit.getText().toString().trim());
        request.setDeliveryManId(user.getDeliveryManId());
        request.setSex(sex);
        request.setProvince(Integer.parseInt(provinceId));
        request.setCity(Integer.parseInt(cityId));
        request.setCountry(Integer.parseInt(countryId));
        request.setAddress(addressEdit.getText().toString().trim());
        request.setBindWx(wechatEdit.getText().toString().trim());

        updateUserInfoReq.setData(request);
        updateUserInfoReq.setAction("capp.delivery.updateDelivery");
        updateUserInfoReq.setVersion("V1.0");
        // The dialog is bound to this activity before posting, as the area requests do with
        // mContext.
        updateInfoCallback.initDialog(this);
        updateInfoCallback.postStringAsync(updateUserInfoReq, true);
    }

    /**
     * Only success moves on to the re-fetch that saves and closes; a false reply or an error just
     * logs and the screen stays open.
     */
    private HttpTask updateInfoCallback = new HttpTask<UpdateUserInfoReq, UpdateUserInfoRes>() {
        @Override
        public void onTrueMsg(UpdateUserInfoReq request, UpdateUserInfoRes response) {
            // 更新成功，重新获取用户信息
            requestUserInfoAndSave();
        }

        @Override
        public void onFalseMsg(UpdateUserInfoReq request, UpdateUserInfoRes response) {
            LogUtils.i(response.getMsg().toString());
        }

        @Override
        public void onErrorMsg(String errorMsg) {
            super.onErrorMsg(errorMsg);
            LogUtils.i(errorMsg.toString());
        }
    };

    /**
     * 获取用户信息并保存
     */
    private void requestUserInfoAndSave() {
        // Builds the same request as requestUserInfo; the two differ only in the callback, which
        // here stores the user and closes the screen.
        GetUserInfoReq infoReq = new GetUserInfoReq();
        GetUserInfoReq.Request request = new GetUserInfoReq.Request();
        request.setPhone(user.phone);
        request.setDeliveryManId(user.deliveryManId);
        infoReq.setData(request);
        infoReq.setAction("capp.infoCheck.someBaseInfo");
        infoReq.setVersion("V1.0");
        saveUserCallback.postStringAsync(infoReq, true);
    }

    /**
     * 获取用户信息并保存
     */
    private void requestUserInfo() {
        // Its callback copies the server values into user and then restarts the province chain.
        GetUserInfoReq infoReq = new GetUserInfoReq();
        GetUserInfoReq.Request request = new GetUserInfoReq.Request();
        request.setPhone(user.phone);
        request.setDeliveryManId(user.deliveryManId);
        infoReq.setData(request);
        infoReq.setAction("capp.infoCheck.someBaseInfo");
        infoReq.setVersion("V1.0");
        userInfoCallback.postStringAsync(infoReq, true);
    }

    /**
     * On success the user object is rebuilt mostly from the form, since name, sex, area codes,
     * address and WeChat come from the views. Head and deliveryId are taken from the server reply.
     */
    public HttpTask saveUserCallback = new HttpTask<GetUserInfoReq, GetUserInfoRes>() {
        @Override
        public void onTrueMsg(GetUserInfoReq request, GetUserInfoRes response) {
            if (user == null) {
                return;
            }
            GetUserInfoRes.Response.ManBean man = response.getBody().getData().getMan();

            // Form values rather than server values are stored, so the saved user matches exactly
            // what was submitted.
            user.name = nameEdit.getText().toString().trim();
            user.sex = sex;
            user.province = Integer.parseInt(provinceId);
            user.city = Integer.parseInt(cityId);
            user.country = Integer.parseInt(countryId);
            user.address = addressEdit.getText().toString().trim();
            user.bindWx = wechatEdit.getText().toString().trim();
            // The head URL comes from the server, so a head uploaded just before is reflected in
            // the stored user.
            user.head = man.getPhoto();
            user.deliveryId = man.getDeliveryId();
            SPManager.getInstance().saveUser(user);
            // Besides saving the current user, this enables auto login and adds the user to the
            // stored user list.
            SPManager.getPublicSP().putBoolean("public_auto_login", true);
            SPManager.getInstance().putUserToList(user);
            // After 500 ms the update event is posted, so its subscribers can refresh, and the
            // activity finishes.
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new UserInfoUpdateEvent());
                    finish();
                }
            }, 500);
        }

        @Override
        public void onFalseMsg(GetUserInfoReq request, GetUserInfoRes response) {

        }
    };

    /**
     * Replaces the user's fields with the server's profile and saves it, then refills the form and
     * starts the area chain from the province level.
     */
    public HttpTask userInfoCallback = new HttpTask<GetUserInfoReq, GetUserInfoRes>() {
        @Override
        public void onTrueMsg(GetUserInfoReq request, GetUserInfoRes response) {
            if (user == null) {
                return;
            }
            GetUserInfoRes.Response data = response.getBody().getData();
            // A missing data block or missing man record leaves the user and the form unchanged.
            if (data != null && data.getMan() != null) {

                user.head = data.getMan().getPhoto();
                user.name = data.getMan().getName();
                user.sex = data.getMan().getSex();
                user.phone = data.getMan().getPhone();
                user.address = data.getMan().getAddress();
                user.bindWx = data.getMan().getBindWx();
                user.province = data.getMan().getProvince();
                user.city = data.getMan().getCity();
                user.country = data.getMan().getCountry();
                user.deliveryId = data.getMan().getDeliveryId();
                SPManager.getInstance().saveUser(user);
                // The names passed here are whatever the area chain has found so far, and null
                // names leave those texts empty until the county callback writes them.
                fillForm(provinceName, cityName, countryName);
                // Because onCreate may already have started a chain, this can run a second
                // province, city and county sequence, and both sequences write the same fields.
                requestProvinces();
            }
        }

        @Override
        public void onFalseMsg(GetUserInfoReq request, GetUserInfoRes response) {

        }
    };

    @Override
    protected void onDestroy() {
        // Clearing user makes the callbacks that check it return early if a reply arrives after
        // the screen is gone.
        areaService = null;
        user = null;
        super.onDestroy();
    }

    /**
     * Each row shows one AreaModel's name from the list last given to setData.
     */
    public class AreaAdapter extends BaseListViewAdapter<AreaModel> {
        public AreaAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.list_item_address;
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, ViewHolder mHolder) {
            // The row's TextView is looked up through the holder that the base adapter passes in.
            TextView addressText = (TextView) mHolder.findView(convertView, R.id.tv_address);
            AreaModel areaModel = getItem(position);
            addressText.setText(StringUtils.checkString(areaModel.getName()));
            return convertView;
        }
    }
}
