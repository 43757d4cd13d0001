/*
 * Lets a delivery courier view and edit a profile (avatar, name, sex, phone, province/city/county,
 * address and WeChat binding) held in the shared LoginUser from AppDataManager. On create it shows
 * local data and fetches the server copy. It then resolves the saved area ids through a chained
 * province, city and county request sequence, whose callbacks fill the code and name fields. An
 * avatar change goes from camera or album to a crop, and the crop is kept as a Base64 string.
 * Saving validates the form, optionally uploads the avatar, updates the profile, re-fetches it,
 * stores the user locally, posts an event and closes the screen.
 */
package com.prisalin.clddst.function.my.activity;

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
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.YDPGetCityReq;
import com.prisalin.clddst.function.login.net.YDPGetCityRes;
import com.prisalin.clddst.function.login.net.YDPGetCountryReq;
import com.prisalin.clddst.function.login.net.YDPGetCountryRes;
import com.prisalin.clddst.function.login.net.YDPGetProvinceReq;
import com.prisalin.clddst.function.login.net.YDPGetProvinceRes;
import com.prisalin.clddst.function.my.model.UserInfoChangedEvent;
import com.prisalin.clddst.function.my.db.model.YDPAreaModel;
import com.prisalin.clddst.function.my.db.service.YDPAreaModelService;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPGetUserInfoRes;
import com.prisalin.clddst.function.my.net.YDPUpdateUserHeadReq;
import com.prisalin.clddst.function.my.net.YDPUpdateUserHeadRes;
import com.prisalin.clddst.function.my.net.YDPUpdateUserInfoReq;
import com.prisalin.clddst.function.my.net.YDPUpdateUserInfoRes;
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
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述 用户信息
 */
public class YDPUserInfoActivity extends BaseActivity {

    // 布局文件参数
    private LinearLayout rootView;

    /**
     * Shows either the server avatar URL loaded in fillViews or the freshly cropped bitmap from
     * showHeadBitmap.
     */
    private CircleImageView headImage;

    /**
     * Tapping this row opens the avatar source popup through the R.id.rl_head branch of the click
     * listener.
     */
    private RelativeLayout headLayout;

    private EditText nameInput;

    private LinearLayout nameLayout;

    /**
     * manButton and womanButton act as a two-way toggle: every place that changes one also sets
     * the other's selected state and the sex field together.
     */
    private TextView manButton;

    private TextView womanButton;

    private LinearLayout sexLayout;

    private EditText phoneInput;

    private LinearLayout phoneLayout;

    /**
     * These three views show the area choice. validateForm checks their text, not the codes, so
     * blanking them forces a new pick before a save can pass.
     */
    private TextView provinceView;

    private TextView cityView;

    private TextView countyView;

    private LinearLayout currentAddressLayout;

    private EditText addressInput;

    private LinearLayout addressLayout;

    private EditText wechatInput;

    private LinearLayout wechatLayout;

    // 数据参数
    private int sex;

    /**
     * Fixed file path under the icon directory where each cropped avatar is written, replacing the
     * previous one.
     */
    private String headPath;

    /**
     * Base64 text of the last cropped avatar. While it is non-empty, the save action uploads it
     * before the profile update. It stays null until a crop result arrives.
     */
    private String headBase64;

    /**
     * Province entries for the picker, of type "0". They are filled either from the province
     * response or, on each tap of the province view, from the local area store.
     */
    private List<YDPAreaModel> provinceList;

    /**
     * City entries of type "1" for the currently resolved or picked province. Each city response
     * replaces them, and picking a new province empties them, so the city popup is empty until the
     * new response arrives.
     */
    private List<YDPAreaModel> cityList;

    /**
     * County entries of type "2", replaced by each county response.
     */
    private List<YDPAreaModel> countyList;

    /**
     * Resolved names are used only for display; the codes below are what a save sends.
     */
    private String provinceName;

    /**
     * Codes are decimal id strings. updateUserInfo and finishCallback parse them with
     * Integer.parseInt, so they must hold numeric text before a save. For example, province id 11
     * is kept as "11" and sent back as 11.
     */
    private String provinceCode;

    private String cityName;

    private String cityCode;

    private String countryName;

    private String countryCode;

    // 其他变量
    private YDPAreaModelService areaService;

    /**
     * Shared logged-in user object. Callbacks read the saved area ids from it and write server or
     * form values back into it. onDestroy sets it to null, and the callbacks that check for null
     * stop once it is cleared.
     */
    private LoginUser user;

    /**
     * One adapter serves all three area popups; showAreaPopup swaps its data list by area type
     * before showing it.
     */
    private AddressAdapter addressAdapter;

    /** 系统级功能管理器 */
    private SystemFunctionManager functionManager;

    /** 接口回调 ，获取省级信息*/
    public SecureHttpTask provinceCallback = new SecureHttpTask<YDPGetProvinceReq, YDPGetProvinceRes>() {
        // Turns each province in the response into a type "0" area model, rebuilds provinceList
        // from scratch and stores each entry locally. An empty list or a cleared user ends
        // processing with nothing changed.
        @Override
        public void onTrueMsg(YDPGetProvinceReq req, YDPGetProvinceRes res) {
            if (null == user) {
                return;
            }
            List<YDPGetProvinceRes.DataBean> list = res.getBody().getData();
            if (ListUtils.isEmpty(list)) {
                return;
            }

            provinceList = new ArrayList<>();
            for (YDPGetProvinceRes.DataBean bean : list) {
                YDPAreaModel areaModel = new YDPAreaModel();
                areaModel.setType("0");
                areaModel.setCode(String.valueOf(bean.getId()));
                areaModel.setName(YDPStringUtils.checkString(bean.getText()));
                provinceList.add(areaModel);
                // Only provinces are written to the local area store. onCreate and the province
                // tap read them back from there, while cities and counties come only from server
                // responses.
                areaService.addOrUpdateModel(areaModel);
                // Loading the form is a chain: user info, then provinces, then cities, then
                // counties. Only the entry whose id equals the saved user.province requests
                // cities. If no entry matches, the chain stops here and the area fields stay empty.
                if (user.province==bean.getId()) {
                	//匹配成功
                	provinceName = bean.getText();
                	provinceCode = String.valueOf(bean.getId());
                	
                	//再请求市级信息
                	requestCities(String.valueOf(user.province));
                }
                
            }
        }


        // A rejected province request logs the response and shows the server's remark as a toast,
        // and the chain stops here.
        @Override
        public void onFalseMsg(YDPGetProvinceReq req, YDPGetProvinceRes res) {
            LogUtils.i("UserInfo", "response" + res.toString());
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }

        // A transport error is only logged, so the area fields stay as onCreate left them.
        @Override
        public void onErrorMsg(String errMsg) {
            LogUtils.i("UserInfo", "error" + errMsg.toString());
        }
    };

    /** 接口回调 ，根据省获取城市  */
    public SecureHttpTask cityCallback = new SecureHttpTask<YDPGetCityReq, YDPGetCityRes>() {
        // Builds cityList from the response as type "1" models, kept only in memory. The entry
        // that matches the saved user.city records its name and code and asks for that city's
        // counties.
        @Override
        public void onTrueMsg(YDPGetCityReq req, YDPGetCityRes res) {
            if (null == user) {
                return;
            }
            List<YDPGetCityRes.DataBean> list = res.getBody().getData();
            if (ListUtils.isEmpty(list)) {
                return;
            }

            cityList = new ArrayList<>();
            for (YDPGetCityRes.DataBean bean : list) {
                YDPAreaModel areaModel = new YDPAreaModel();
                areaModel.setType("1");
                areaModel.setCode(String.valueOf(bean.getId()));
                areaModel.setName(YDPStringUtils.checkString(bean.getText()));
                cityList.add(areaModel);
                if (user.city==bean.getId()) {
                	cityName = bean.getText();
                	cityCode = String.valueOf(bean.getId());
                	requestCounties(String.valueOf(user.city));
                }
            }
        }


        // Shows the server remark, and the county step is not reached.
        @Override
        public void onFalseMsg(YDPGetCityReq req, YDPGetCityRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    /** 接口回调， 根据市获取区县数据*/
    public SecureHttpTask countryCallback = new SecureHttpTask<YDPGetCountryReq, YDPGetCountryRes>() {
        // Builds countyList as type "2" models. When the saved county id is present, it records
        // its name and code and writes all three area names into the views at once, using the
        // names gathered by the earlier steps.
        @Override
        public void onTrueMsg(YDPGetCountryReq req, YDPGetCountryRes res) {
            if (null == user) {
                return;
            }
            List<YDPGetCountryRes.DataBean> list = res.getBody().getData();
            if (ListUtils.isEmpty(list)) {
                return;
            }

            countyList = new ArrayList<>();
            for (YDPGetCountryRes.DataBean bean : list) {
                YDPAreaModel areaModel = new YDPAreaModel();
                areaModel.setType("2");
                areaModel.setCode(String.valueOf(bean.getId()));
                areaModel.setName(YDPStringUtils.checkString(bean.getText()));
                countyList.add(areaModel);
                // The area views are filled only when the saved county id is found in this
                // response. This is the last step of the chain.
                if (user.country==bean.getId()) {
                	countryName = bean.getText();
                	countryCode = String.valueOf(bean.getId());
                	provinceView.setText(YDPStringUtils.checkString(provinceName));
                	cityView.setText(YDPStringUtils.checkString(cityName));
                	countyView.setText(YDPStringUtils.checkString(countryName));
                }
            }
        }


        // Shows the remark, and the area views keep whatever text they had.
        @Override
        public void onFalseMsg(YDPGetCountryReq req, YDPGetCountryRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    /**
     * Sets the layout and creates what onCreate's body reads right after super.onCreate: the user
     * from AppDataManager and the area store service.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_user_info);

        functionManager = new SystemFunctionManager(mContext);
        user = AppDataManager.getInstance().getUser();
        areaService = new YDPAreaModelService();
    }

    /**
     * Adds the top bar with a blue 保存 text on the right. Its clicks go to the shared listener,
     * which handles the save under its R.id.right case.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("云递配（配送员）");
        mActionBarManager.setTopRightText("保存");
        mActionBarManager.mTopRightText.setTextColor(getResources().getColor(R.color.bg_blue));
        mActionBarManager.mTopRight.setOnClickListener(onClickListener);
    }

    @Override
    protected void initView() {
        // Binds every view by id; the casts must match the view types in activity_user_info.
        rootView = (LinearLayout) findViewById(R.id.ll_user_info);
        headImage = (CircleImageView) findViewById(R.id.iv_head);
        headLayout = (RelativeLayout) findViewById(R.id.rl_head);
        nameInput = (EditText) findViewById(R.id.et_name);
        nameLayout = (LinearLayout) findViewById(R.id.ll_name);
        manButton = (TextView) findViewById(R.id.tv_sex_man);
        womanButton = (TextView) findViewById(R.id.tv_sex_woman);
        sexLayout = (LinearLayout) findViewById(R.id.ll_sex);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        provinceView = (TextView) findViewById(R.id.tv_province);
        cityView = (TextView) findViewById(R.id.tv_city);
        countyView = (TextView) findViewById(R.id.tv_county);
        currentAddressLayout = (LinearLayout) findViewById(R.id.ll_current_address);
        addressInput = (EditText) findViewById(R.id.et_customer_address);
        addressLayout = (LinearLayout) findViewById(R.id.ll_customer_address);
        wechatInput = (EditText) findViewById(R.id.et_bind_wechat);
        wechatLayout = (LinearLayout) findViewById(R.id.ll_bind_wechat);

        // All clickable views share one listener that switches on the view id. The name, sex,
        // phone, current address, address and WeChat rows have no case there, so taps on them fall
        // to default and do nothing.
        manButton.setOnClickListener(onClickListener);
        nameLayout.setOnClickListener(onClickListener);
        headLayout.setOnClickListener(onClickListener);
        womanButton.setOnClickListener(onClickListener);
        sexLayout.setOnClickListener(onClickListener);
        phoneLayout.setOnClickListener(onClickListener);
        provinceView.setOnClickListener(onClickListener);
        cityView.setOnClickListener(onClickListener);
        countyView.setOnClickListener(onClickListener);
        currentAddressLayout.setOnClickListener(onClickListener);
        addressLayout.setOnClickListener(onClickListener);
        wechatLayout.setOnClickListener(onClickListener);

        // 设置默认
        manButton.setSelected(true);
    }

    /**
     * Starts the server fetch first, then shows local data right away without waiting for it. The
     * saved province id is looked up in the local area store. If the name is known, the codes are
     * seeded from the saved ids and the chain starts at cities. Otherwise provinces are fetched,
     * which also fills the store.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取用户信息，更新到本地用户信息
        loadUserInfo();
        addressAdapter = new AddressAdapter(mContext);

        // Example: user.province 11 is looked up as "11". A miss gives an empty name and selects
        // the fetch branch below.
        provinceName = areaService.findNameByCode(String.valueOf(user.province));
        LogUtils.i(TAG, "mProvince==" + provinceName);
        // City and county are left blank here; the county callback fills all three views once the
        // chain finds the saved ids.
        fillViews(provinceName, null, null);

        if (YDPStringUtils.isEmpty(provinceName)) {
            // 本地无省市数据，需请求接口
            requestProvinces();
        } else {
            // Seeding the codes from the saved ids lets a save that never touches the area pickers
            // send the same area back.
            provinceCode = String.valueOf(user.province);
            cityCode = String.valueOf(user.city);
            countryCode = String.valueOf(user.country);
            // 本地已有省市数据，直接获取市区数据
            requestCities(String.valueOf(user.province));


        }
    }

    /**
     * 填充页面显示
     *
     * @param province
     * @param city
     * @param county
     */
    private void fillViews(String province, String city, String county) {
        // An empty head URL shows the bundled default avatar. Otherwise the image is loaded by URL
        // through the Picasso helper, with the same default drawable resource passed along.
        String headUrl = user.head;
        if (YDPStringUtils.isEmpty(headUrl)) {
            headImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.cloudallocation_headportrait_button));
        } else {
            ImageManager.getInstance().createPicassoHelp().loadImage(this, headUrl, headImage, R.drawable.cloudallocation_headportrait_button);
        }
        nameInput.setText(YDPStringUtils.checkString(user.name));
        phoneInput.setText(YDPStringUtils.checkString(user.phone));
        addressInput.setText(YDPStringUtils.checkString(user.address));
        wechatInput.setText(YDPStringUtils.checkString(user.bindWx));
        provinceView.setText(YDPStringUtils.checkString(province));
        cityView.setText(YDPStringUtils.checkString(city));
        countyView.setText(YDPStringUtils.checkString(county));
        addressInput.setText(YDPStringUtils.checkString(user.address));
        // Sex 0 selects the man button and 1 the woman button, copying the value into the sex
        // field that a save sends. Any other value leaves both the field and the buttons as they
        // were, which on first show is the male default from initView.
        switch (user.sex) {
            case 0:
                sex = 0;
                manButton.setSelected(true);
                womanButton.setSelected(false);
                break;
            case 1:
                sex = 1;
                manButton.setSelected(false);
                womanButton.setSelected(true);
                break;
        }
    }

    /**
     * 请求省份列表数据
     */
    private void requestProvinces() {
        // The province request carries an empty request body, and its answer arrives in
        // provinceCallback. Each area request calls initDialog on its task before posting.
        YDPGetProvinceReq req = new YDPGetProvinceReq();
        req.setData(new YDPGetProvinceReq.Request());
        req.setAction("capp.order.askforprovince");
        req.setVersion("V1.0");

        provinceCallback.initDialog(mContext);
        provinceCallback.postStringAsync(req, false);
    }

    /**
     * 请求城市列表数据
     *
     * @param province_id
     */
    private void requestCities(String province_id) {
        // Asks for the cities of one province id, given as a decimal string. The answer goes to
        // cityCallback, which matches the entries against user.city.
        YDPGetCityReq req = new YDPGetCityReq();
        YDPGetCityReq.Request city = new YDPGetCityReq.Request();
        city.setProvinceId(province_id);
        req.setData(city);
        req.setAction("capp.order.askforcity");
        req.setVersion("V1.0");

        cityCallback.initDialog(mContext);
        cityCallback.postStringAsync(req, false);
    }

    /**
     * 请求区县列表数据
     */
    private void requestCounties(String city_id) {
        // Asks for the counties of one city id. The answer goes to countryCallback, which matches
        // the entries against user.country.
        YDPGetCountryReq req = new YDPGetCountryReq();
        YDPGetCountryReq.Request country = new YDPGetCountryReq.Request();
        country.setCityId(city_id);
        req.setData(country);
        req.setAction("capp.order.askforcountry");
        req.setVersion("V1.0");

        countryCallback.initDialog(mContext);
        countryCallback.postStringAsync(req, false);
    }

    /**
     * 省市区选择弹窗
     *
     * @param areaType 省市区标志，省-0，市-1，区县-2
     */
    private void showAreaPopup(final int areaType) {
        // Shows a centered list of areas for the given level and applies the tapped entry. Picking
        // a higher level blanks the lower views, and because validateForm checks view text, a save
        // is blocked until the lower levels are picked again.
        View view = YDPUIUtils.inflate(this, R.layout.pop_address_list);

        // The width is a fixed 600 pixels, and the height wraps the list.
        final PopupWindow popup = new PopupWindow(view, 600, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so a tap outside closes the
        // popup. The dismiss listener then restores the window alpha.
        popup.setBackgroundDrawable(new ColorDrawable());

        ListView listView = (ListView) view.findViewById(R.id.lv_address);
        listView.setAdapter(addressAdapter);
        // Any other area type leaves the adapter with the list it last had.
        switch (areaType) {
            case 0:
                addressAdapter.setData(provinceList);
                break;
            case 1:
                addressAdapter.setData(cityList);
                break;
            case 2:
                addressAdapter.setData(countyList);
                break;
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each branch stores the chosen code, and the name goes only to the view; the code
                // is what a save sends.
                YDPAreaModel model = addressAdapter.getItem(position);
                switch (areaType) {
                    case 0:
                        // 获取城市列表
                        cityList = new ArrayList<>();
                        // cityList was just emptied, so the city popup stays empty until this
                        // request answers. cityCode and countryCode keep their old values until
                        // new picks replace them.
                        requestCities(model.getCode());
                        provinceCode = model.getCode();
                        provinceView.setText(model.getName());
                        cityView.setText("");
                        countyView.setText("");
                        break;
                    case 1:
                        // 获取区县数据
                        requestCounties(model.getCode());
                        // Only the county view is blanked here; the province choice stays as it
                        // was.
                        cityCode = model.getCode();
                        cityView.setText(model.getName());
                        countyView.setText("");
                        break;
                    case 2:
                        // 选择完成，区县数据
                        countryCode = model.getCode();
                        countyView.setText(model.getName());
                        break;
                }
                // 关闭popup
                popup.dismiss();
            }
        });

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // Dims the window behind the popup; the dismiss listener sets the alpha back to 1.0.
        popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * 头像选择弹窗
     */
    private void showHeadPopup() {
        // Bottom sheet with camera, album and cancel choices, and each choice dismisses the popup.
        // Camera and album results come back through onActivityResult.
        View view = YDPUIUtils.inflate(this, R.layout.pop_choose_head);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable());

        TextView takePhoto = (TextView) view.findViewById(R.id.tv_photo);
        TextView toAlbum = (TextView) view.findViewById(R.id.tv_album);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                functionManager.openCamera();
                popup.dismiss();
            }
        });

        toAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                functionManager.openAlbum();
                popup.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });

        // 背景透明设置
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * Routes results by request code. Camera and album results go to a crop step, and the crop
     * result under REQUEST_PHOTO_CUT becomes the new avatar. Results other than RESULT_OK are
     * ignored, and the three checks are independent ifs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CommonConstant.REQUEST_SYSTEM_CAMERA == requestCode && RESULT_OK == resultCode) {
            cropFromCamera(data);
        }
        if (CommonConstant.REQUEST_SYSTEM_ALBUM == requestCode && RESULT_OK == resultCode) {
            cropFromAlbum(data);
        }
        if (CommonConstant.REQUEST_PHOTO_CUT == requestCode && RESULT_OK == resultCode) {
            // 处理裁剪后的图片文件
            handleCropResult(data);
        }
    }

    /**
     * 调用系统相册后，将相册uri路径转为file类型的文件路径
     * @param data
     */
    private void cropFromAlbum(Intent data) {
        // Turns the picked album item into a file path by querying its MediaStore data column,
        // then hands a FileProvider URI for that file to the crop step. A missing intent, a null
        // cursor or an empty cursor ends the flow without cropping, and the cursor is closed on
        // every path that opened it.
        if (null == data) {
            return;
        }
        Uri uri = data.getData();
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (null == cursor) {
            return;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        // The file path is read from the data column of the first row.
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        cursor.close();
        File file = new File(path);
        // The authority is the package name plus ".provider". It has to match a FileProvider
        // declared for the app, or getUriForFile throws IllegalArgumentException.
        Uri file_Uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
        functionManager.openPhotoCut(file_Uri, 200);
    }

    /**
     * 保存拍照返回的图片并进行裁剪
     * @param data
     */
    private void cropFromCamera(Intent data) {
        // Takes the bitmap from the "data" extra of the camera result, writes it to a temp file
        // under the icon directory and sends that file to the crop step. A missing intent ends the
        // flow.
        if (null == data) {
            return;
        }
        // 获取拍摄到的照片
        Bundle extras = data.getExtras();
        Bitmap bitmap = null;
        if (extras != null) {
            bitmap = (Bitmap) extras.get("data");
        }
        // 需要对图片文件进行再次压缩
        String path = FileUtils.getIconDir() + "temp";
        // The temp file name is fixed, so each photo overwrites the previous one before cropping.
        DrawableUtils.saveBitMapToPath(bitmap, path, 100, true);
        File file = new File(path);
        Uri file_Uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
        functionManager.openPhotoCut(file_Uri, 200);
    }

    /**
     * 页面显示裁剪后的结果
     * @param data
     */
    private void handleCropResult(Intent data) {
        // Reads the cropped bitmap from the "data" extra, saves it to headPath, keeps its Base64
        // in headBase64 and shows it. Nothing is uploaded here; the upload waits for the save
        // action.
        if (null == data) {
            return;
        }
        // 获取裁剪后的照片
        Bundle extras = data.getExtras();
        Bitmap bitmap = null;
        if (extras != null) {
            bitmap = (Bitmap) extras.get("data");
        }
        // 头像图片路径，以base64字符串的形式上传服务器
        headPath = FileUtils.getIconDir() + "_photo";
        DrawableUtils.saveBitMapToPath(bitmap, headPath, 100, false);
        headBase64 = YDPStringUtils.bitmapToBase64(bitmap);
        showHeadBitmap(bitmap);
    }

    /**
     * 显示头像
     *
     * @param bitmap
     */
    private void showHeadBitmap(Bitmap bitmap) {
        // A null bitmap keeps whatever avatar is already shown.
        if (null == bitmap) {
            return;
        }
        headImage.setImageBitmap(bitmap);
    }

    /**
     * 校验数据合法性
     *
     * @return
     */
    private boolean validateForm(EditText nameInput, TextView provinceView, TextView cityView, TextView countryView, EditText address) {
        // Checks run in a fixed order: name, province, city, county, address. The first empty one
        // shows its toast and returns false, so each tap shows at most one message, and name and
        // address also take focus. A null view skips its check. Values are trimmed, so "  " counts
        // as empty.
        if (null != nameInput) {
            String name = nameInput.getText().toString().trim();
            if (YDPStringUtils.isEmpty(name)) {
                YDPUIUtils.showToastSafe("用户名不能为空");
                nameInput.requestFocus();
                return false;
            }
        }
        // Province, city and county are checked by their displayed text, which the area popup
        // blanks when a higher level changes.
        if (null != provinceView) {
            String provinceName = provinceView.getText().toString().trim();
            if (YDPStringUtils.isEmpty(provinceName)) {
                YDPUIUtils.showToastSafe("省不能为空");
                return false;
            }
        }
        if (null != cityView) {
            String cityName = cityView.getText().toString().trim();
            if (YDPStringUtils.isEmpty(cityName)) {
                YDPUIUtils.showToastSafe("市不能为空");
                return false;
            }
        }
        if (null != countryView) {
            String countryName = countryView.getText().toString().trim();
            if (YDPStringUtils.isEmpty(countryName)) {
                YDPUIUtils.showToastSafe("区不能为空");
                return false;
            }
        }
        if (null != address) {
            String input = address.getText().toString().trim();
            if (YDPStringUtils.isEmpty(input)) {
                YDPUIUtils.showToastSafe("客户地址不能为空");
                address.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * 更新头像
     */
    private void updateHead() {
        // Sends the phone, delivery man id and Base64 avatar. Each of headCallback's success,
        // rejection and error handlers then continues with the profile update.
        YDPUpdateUserHeadReq req = new YDPUpdateUserHeadReq();
        YDPUpdateUserHeadReq.Request headRequest = new YDPUpdateUserHeadReq.Request();
        headRequest.setPhone(user.phone);
        headRequest.setDeliveryManId(user.getDeliveryManId());
        headRequest.setHeadPic(headBase64);
        req.setData(headRequest);
        req.setAction("capp.infoCheck.changeHeadPic");
        req.setVersion("V1.0");

        headCallback.postStringAsync(req, true);
    }

    /** 更新用户信息 */
    private void updateUserInfo() {
        // Also called from the avatar callbacks, which may answer after onDestroy.
        if (null == user) {
            return;
        }
        // Collects the form as it stands: the trimmed name, address and WeChat text, the sex
        // field, and the three area codes parsed to int. Example: "11", "1101" and "110105" are
        // sent as 11, 1101 and 110105. The answer goes to updateInfoCallback.
        YDPUpdateUserInfoReq req = new YDPUpdateUserInfoReq();
        YDPUpdateUserInfoReq.Request userInfoRequest = new YDPUpdateUserInfoReq.Request();
        userInfoRequest.setName(nameInput.getText().toString().trim());
        userInfoRequest.setDeliveryManId(user.getDeliveryManId());
        userInfoRequest.setSex(sex);
        userInfoRequest.setProvince(Integer.parseInt(provinceCode));
        userInfoRequest.setCity(Integer.parseInt(cityCode));
        userInfoRequest.setCountry(Integer.parseInt(countryCode));
        userInfoRequest.setAddress(addressInput.getText().toString().trim());
        userInfoRequest.setBindWx(wechatInput.getText().toString().trim());
        req.setData(userInfoRequest);
        req.setAction("capp.delivery.updateDelivery");
        req.setVersion("V1.0");

        updateInfoCallback.initDialog(this);
        updateInfoCallback.postStringAsync(req, true);
    }

    /** 接口回调-修改默认头像 */
    private SecureHttpTask headCallback = new SecureHttpTask<YDPUpdateUserHeadReq, YDPUpdateUserHeadRes>() {
        // Success, rejection and transport error all move on to updateUserInfo, so a failed avatar
        // does not stop the profile save. A rejection also shows the server remark.
        @Override
        public void onTrueMsg(YDPUpdateUserHeadReq req, YDPUpdateUserHeadRes res) {
            updateUserInfo();
        }

        @Override
        public void onFalseMsg(YDPUpdateUserHeadReq req, YDPUpdateUserHeadRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
            updateUserInfo();
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            updateUserInfo();
        }
    };

    /** 接口回调-修改个人信息 */
    private SecureHttpTask updateInfoCallback = new SecureHttpTask<YDPUpdateUserInfoReq, YDPUpdateUserInfoRes>() {
        // Only success continues: it re-fetches the profile through refreshUserInfo, whose
        // callback saves locally and closes the screen. A rejection toasts and logs, an error only
        // logs, and the screen stays open in both cases.
        @Override
        public void onTrueMsg(YDPUpdateUserInfoReq req, YDPUpdateUserInfoRes res) {
            // 刷新页面数据
            refreshUserInfo();
        }

        @Override
        public void onFalseMsg(YDPUpdateUserInfoReq req, YDPUpdateUserInfoRes res) {
            LogUtils.i(res.getMsg().toString());
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String msg) {
            super.onErrorMsg(msg);
            LogUtils.i(msg.toString());
        }
    };

    /** 刷新页面用户显示信息 */
    private void refreshUserInfo() {

        // 更新用户信息，获取用户信息，更新到本地用户信息
        YDPGetUserInfoReq req = new YDPGetUserInfoReq();
        // Sends the same request as loadUserInfo, but its answer goes to finishCallback, which
        // ends the save flow.
        YDPGetUserInfoReq.Request otherRequest = new YDPGetUserInfoReq.Request();
        otherRequest.setPhone(user.phone);
        otherRequest.setDeliveryManId(user.deliveryManId);
        req.setData(otherRequest);
        req.setAction("capp.infoCheck.someBaseInfo");
        req.setVersion("V1.0");
        finishCallback.postStringAsync(req, true);
    }

    /** 获取用户信息 */
    private void loadUserInfo() {
        // Fetches the server copy of the profile when the screen opens; userInfoCallback copies it
        // into user and refreshes the views.
        YDPGetUserInfoReq req = new YDPGetUserInfoReq();
        YDPGetUserInfoReq.Request infoRequest = new YDPGetUserInfoReq.Request();
        infoRequest.setPhone(user.phone);
        infoRequest.setDeliveryManId(user.deliveryManId);
        req.setData(infoRequest);
        req.setAction("capp.infoCheck.someBaseInfo");
        req.setVersion("V1.0");
        userInfoCallback.postStringAsync(req, true);
    }

    /** 页面刷新操作回调 */
    public SecureHttpTask finishCallback = new SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {
        // Final save step. Name, sex, area codes, address and WeChat come from the form just sent;
        // only the photo URL and delivery id are taken from the response.
        @Override
        public void onTrueMsg(YDPGetUserInfoReq req, YDPGetUserInfoRes res) {
            if (null == user) {
                return;
            }
            YDPGetUserInfoRes.Response.ManBean man = res.getBody().getData().getMan();
            user.name = nameInput.getText().toString().trim();
            user.sex = sex;
            user.province = Integer.parseInt(provinceCode);
            user.city = Integer.parseInt(cityCode);
            user.country = Integer.parseInt(countryCode);
            user.address = addressInput.getText().toString().trim();
            user.bindWx = wechatInput.getText().toString().trim();
            user.head = man.getPhoto();
            user.deliveryId = man.getDeliveryId();

            // The updated user is saved, the public auto-login flag is set to true, and the user
            // is written into the stored user list.
            AppDataManager.getInstance().saveUser(user);
            // 设置登录状态为自动登录 true
            AppDataManager.getPublicSP().putBoolean("public_auto_login", true);

            AppDataManager.getInstance().putUserToList(user);
            //更新我的页面
            YDPUIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 500 ms after the local save: it posts UserInfoChangedEvent on the
                    // default EventBus, then finishes the activity.
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                    finish();
                }
            },500L);

        }

        @Override
        public void onFalseMsg(YDPGetUserInfoReq req, YDPGetUserInfoRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    /** 获取用户信息反馈 */
    public SecureHttpTask userInfoCallback = new SecureHttpTask<YDPGetUserInfoReq, YDPGetUserInfoRes>() {
        // Overwrites the user's fields with the server copy and saves it. The views are filled
        // with whatever area names are already known, then the province request restarts the chain
        // so the fresh saved ids resolve to names.
        @Override
        public void onTrueMsg(YDPGetUserInfoReq req, YDPGetUserInfoRes res) {
            if (null == user) {
                return;
            }
            YDPGetUserInfoRes.Response data = res.getBody().getData();
            if (null == data || null == data.getMan()) {
                return;
            }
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
            AppDataManager.getInstance().saveUser(user);
            // At this point cityName and countryName may still be null; the county callback fills
            // the area views later.
            fillViews(provinceName, cityName, countryName);
            requestProvinces();
        }

        @Override
        public void onFalseMsg(YDPGetUserInfoReq req, YDPGetUserInfoRes res) {
            YDPUIUtils.showToastSafe(res.getBody().getRemark());
        }
    };

    /**
     * 页面布局组件单击监听
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener for every clickable view, switching on the view id; unlisted ids fall
            // to default.
            switch (view.getId()) {
                case R.id.tv_sex_man:
                    // Tapping a sex button sets the field and flips both selected states, so
                    // exactly one button stays selected.
                    sex = 0;
                    manButton.setSelected(true);
                    womanButton.setSelected(false);
                    break;
                case R.id.tv_sex_woman:
                    sex = 1;
                    womanButton.setSelected(true);
                    manButton.setSelected(false);
                    break;
                case R.id.tv_province:
                    // 需要获取省份数据
                    provinceList = areaService.findAllList("0");
                    // The province list is re-read from the local store on each tap, and an empty
                    // store makes the tap do nothing. The diagnostic log reads the third entry, so
                    // it is guarded by a size above 2.
                    if (provinceList != null && provinceList.size() > 2) {
                        LogUtils.i(TAG, "provinceList===" + provinceList.size() + ";provinceName===" + provinceList.get(2).getName());
                    }
                    if (!ListUtils.isEmpty(provinceList)) {
                        showAreaPopup(0);
                    }
                    break;
                // The city picker needs a province shown, and the county picker below needs a city
                // shown. The lists they display come from the last city or county response.
                case R.id.tv_city:
                    // 需要获取城市数据
                    if (YDPStringUtils.isEmpty(provinceView.getText().toString())) {
                        YDPUIUtils.showToastSafe("请先选择省");
                    } else {
                        showAreaPopup(1);
                    }
                    break;
                case R.id.tv_county:
                    // 需要获取区县数据
                    if (YDPStringUtils.isEmpty(cityView.getText().toString())) {
                        YDPUIUtils.showToastSafe("请先选择省市");
                    } else {
                        showAreaPopup(2);
                    }
                    break;
                case R.id.right:
                    // Save: hides the keyboard and stops at the first empty required field before
                    // any request is sent.
                    KeyBoardUtils.hideKeyboard(getWindow());
                    if (!validateForm(nameInput, provinceView, cityView, countyView, addressInput)) {
                        return;
                    }
                    // The avatar is uploaded only after a crop has produced headBase64. The info
                    // update starts once the avatar request has answered, and only a successful
                    // info update refreshes the page and closes it.
                    if (!YDPStringUtils.isEmpty(headBase64)) {
                        updateHead();
                    } else {
                        updateUserInfo();
                    }
                    break;
                // Avatar row: hides the keyboard before the bottom popup opens.
                case R.id.rl_head:
                    KeyBoardUtils.hideKeyboard(getWindow());
                    // 选择头像
                    showHeadPopup();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // user is cleared here. Callbacks that arrive after this point return early.
        areaService = null;
        user = null;
        super.onDestroy();
    }


    /**
     * 省、市、区Adapter
     */
    public class AddressAdapter extends BaseListViewAdapter<YDPAreaModel> {

        /**
         * Lists area models in the popup, one name per row, each name passing through checkString
         * before display.
         */
        public AddressAdapter(Context pContext) {
            super(pContext);
        }

        @Override
        protected View getView(int position, View view, ViewGroup parent, ViewHolder holder) {

            // Row views are found through the base adapter's holder on the list_item_address
            // layout returned by getLayoutRes.
            TextView nameView = holder.findView(view, R.id.tv_address);
            YDPAreaModel model = getItem(position);
            nameView.setText(YDPStringUtils.checkString(model.getName()));
            return view;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.list_item_address;
        }

    }

}
