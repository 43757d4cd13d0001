/*
 * Lets the logged-in delivery user register as a salesman. It pre-fills the name and phone from
 * the stored user, fetches the ID card number and shows it masked, and builds a three-level
 * province, city and county picker from the local area tables. Submitting runs validateForm, then
 * looks up the branch name for the entered branch code and asks for confirmation in a dialog
 * showing that name. Only after confirmation does it send the registration with the picked area
 * codes and names, which the picker callback (and the city and county response callbacks) write
 * into shared fields. A success popup closes the screen after 1.5 seconds; a failure popup leaves
 * it open.
 */
package com.prisalin.clddst.function.home.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.ui.CommonDialog;
import com.prisalin.clddst.common.ui.widget.VerifyCodeView;
import com.prisalin.clddst.function.home.bean.CityBean;
import com.prisalin.clddst.function.home.bean.CountryBean;
import com.prisalin.clddst.function.home.bean.ProvincesBean;
import com.prisalin.clddst.function.home.bean.ShengBean;
import com.prisalin.clddst.function.home.net.YDPAddExpressOrderRes;
import com.prisalin.clddst.function.home.net.YDPAddSalesManReq;
import com.prisalin.clddst.function.home.net.YDPFindBranceNameReq;
import com.prisalin.clddst.function.home.net.YDPFindBranceNameRes;
import com.prisalin.clddst.function.home.net.YDPFindIdCardReq;
import com.prisalin.clddst.function.home.net.YDPFindIdCardRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.YDPGetCityReq;
import com.prisalin.clddst.function.login.net.YDPGetCityRes;
import com.prisalin.clddst.function.login.net.YDPGetCountryReq;
import com.prisalin.clddst.function.login.net.YDPGetCountryRes;
import com.prisalin.clddst.function.my.db.model.YDPAreaModel;
import com.prisalin.clddst.function.my.db.model.YDPCityModel;
import com.prisalin.clddst.function.my.db.model.YDPCountryModel;
import com.prisalin.clddst.function.my.db.model.YDPProvinceModel;
import com.prisalin.clddst.function.my.db.service.ProvinceModelService;
import com.prisalin.clddst.function.my.db.service.YDPAreaModelService;
import com.prisalin.clddst.function.my.db.service.YDPCityModelService;
import com.prisalin.clddst.function.my.db.service.YDPCountryModelService;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册业务员页面
 */

public class YDPRegisterSalesActivity extends BaseActivity {
    private TextView nameText, addressText, submitText;
    private TextView manText, womanText, phoneText;
    private TextView idCardText, ableText;
    private EditText detailAddressEdit, salesmanCodeEdit, branchCodeEdit;
    private VerifyCodeView verifyCodeView;
    /**
     * Logged-in user loaded in init. initView and every request read its name, phone or delivery
     * man id, so init must have run before any of them.
     */
    private LoginUser user;
    /**
     * Holds whichever result popup was shown last. The timer, the sure button and the touch
     * interceptors all dismiss through this field, so a later popup replaces the reference an
     * earlier handler would use.
     */
    private PopupWindow popupWindow;
    private EditText verifyCodeEdit;
    private LinearLayout codeLayout;

    private List<ProvincesBean> provincesData = new ArrayList<>();
    private ArrayList<CityBean> cityBeans = new ArrayList<>();
    private ArrayList<CountryBean> countryBeans = new ArrayList<>();
    //省份数据
    private List<ProvincesBean> provinceBeanList = new ArrayList<>();
    //城市数据
    private ArrayList<ArrayList<CityBean>> cityBeanLists = new ArrayList<>();
    //远程请求区县级别的数据
    private ArrayList<ArrayList<ArrayList<CountryBean>>> countryBeanLists = new ArrayList<>();
    /**
     * areaModelService is the instance the city and county response callbacks write to and query
     * by name; areaModels is a separate instance created in initView.
     */
    private YDPAreaModelService areaModelService, areaModels;
    /**
     * Rebuilt from scratch on each non-empty city or county response, holding the models just
     * cached for that response.
     */
    private List<YDPAreaModel> cityAreas, countyAreas;

    /**
     * Local lookups used both to build the picker lists and to turn a picked row back into a city
     * or county code.
     */
    private ProvinceModelService provinceModelService;
    private YDPCityModelService cityService;
    private YDPCountryModelService countryService;

    /**
     * Sets the layout and loads the user before initView reads it. ADJUST_PAN pans the window
     * instead of resizing it, so the focused field stays visible above the soft keyboard.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_register_sales);
        user = AppDataManager.getInstance().getUser();
        areaModelService = new YDPAreaModelService();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.ywy_register));
    }

    @Override
    protected void initView() {
        super.initView();
        nameText = (TextView) findViewById(R.id.tv_name);
        verifyCodeView = (VerifyCodeView) findViewById(R.id.vcv_get_verify_code);
        idCardText = (TextView) findViewById(R.id.tv_id_no);
        manText = (TextView) findViewById(R.id.tv_sex_man);
        womanText = (TextView) findViewById(R.id.tv_sex_woman);
        verifyCodeEdit = (EditText) findViewById(R.id.et_msg_verify_code);
        phoneText = (TextView) findViewById(R.id.et_phone);
        detailAddressEdit = (EditText) findViewById(R.id.et_detail_address);
        branchCodeEdit = (EditText) findViewById(R.id.et_branch_code);
        salesmanCodeEdit = (EditText) findViewById(R.id.et_salesman_code);
        codeLayout = (LinearLayout) findViewById(R.id.ll_code);
        addressText = (TextView) findViewById(R.id.tv_select_address);
        submitText = (TextView) findViewById(R.id.tv_submit);
        ableText = (TextView) findViewById(R.id.tv_able);
        nameText.setText(user.getName());
        manText.setOnClickListener(clickListener);
        womanText.setOnClickListener(clickListener);
        addressText.setOnClickListener(clickListener);
        submitText.setOnClickListener(clickListener);

        // Male is preselected, so sexCode is never empty and validateForm's gender check passes
        // without a tap. The click listener keeps the two views' selection and sexCode in step.
        manText.setSelected(true);
        womanText.setSelected(false);
        sexCode = "0";

        submitText.setVisibility(View.VISIBLE);
        ableText.setVisibility(View.GONE);
        phoneText.setText(user.getPhone());
        areaModels = new YDPAreaModelService();
        provinceModelService = new ProvinceModelService();
        cityService = new YDPCityModelService();
        countryService = new YDPCountryModelService();
        // The ID card request runs asynchronously. initRegionData runs on this thread and queries
        // every province, city and county, so the picker lists are complete before any tap can
        // open the picker.
        requestIdCard();
        initRegionData();
    }

    /**
     * Keeps the first 3 and last 4 characters and replaces each character between them with one
     * asterisk. An 18-character number shows 3 characters, 11 asterisks and 4 characters. Null,
     * empty or at most 7 characters come back unchanged; at 8 characters only index 3 is masked,
     * so 12345678 becomes 123*5678.
     */
    public String hideCardNo(String idCard) {
        if (YDPStringUtils.isEmpty(idCard) || idCard.length() <= 7) {
            return idCard;
        }
        int length = idCard.length();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            if (i < 3 || i >= length - 4) {
                buffer.append(idCard.charAt(i)); // 前3后4输出，中间*****
            } else {
                buffer.append("*");
            }
        }
        return buffer.toString();
    }

    /**
     * Aligned picker data. Index i of provinceOptions matches cityOptions.get(i), and
     * cityOptions.get(i).get(j) matches countryOptions.get(i).get(j). Both the picker and its
     * select callback depend on this alignment.
     */
    ArrayList<ShengBean> provinceOptions = new ArrayList<>();
    ArrayList<ArrayList<String>> cityOptions = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<String>>> countryOptions = new ArrayList<>();

    /**
     * 初始化区域数据
     */
    private void initRegionData() {
        // Provinces are listed in the order findAll returns them. Because one province name is
        // excluded below, picker index i is not the index into modelList.
        List<YDPProvinceModel> modelList = provinceModelService.findAll();
        for (int i = 0; i < modelList.size(); i++) {
            ShengBean shengBean = new ShengBean();
            String provinceName = modelList.get(i).getProvinceName();
            String provinceCode = modelList.get(i).getProvinceCode();
            shengBean.name=provinceName;
            shengBean.provinceCode=provinceCode;
            // For the excluded name nothing is added to any of the three lists, so the three lists
            // keep the same length and stay aligned.
            if (!"台湾省".equals(provinceName)) {
                provinceOptions.add(shengBean);
                ArrayList<String> cityBeans = new ArrayList<String>();
                //城市
                ArrayList<ArrayList<String>> country_AreaList = new ArrayList<>();
                // A null city list still adds an empty city row and an empty county row for the
                // province. The province remains selectable with no cities under it.
                List<YDPCityModel> cityModels = cityService.findModelByCode(provinceCode);
                if (null != cityModels) {
                    final int size = cityModels.size();
                    for (int j = 0; j < size; j++) {
                        String cityName = cityModels.get(j).getCityName();
                        String cityCode = cityModels.get(j).getCityAdcode();
                        cityBeans.add(cityName);
                        List<YDPCountryModel> countryModels = countryService.findModelByCode(cityCode);
                        //县级
                        ArrayList<String> city_AreaList = new ArrayList<>();
                        // Even when the county query returns null, an empty list is added for the
                        // city. This keeps county index j in step with city index j, and the
                        // picker callback treats an empty list as no county.
                        if (null != countryModels) {
                            //该城市对应地区所有数据
                            ArrayList<String> list = new ArrayList<>();
                            for (int k = 0; k < countryModels.size(); k++) {
                                list.add(countryModels.get(k).getCountyName());
                            }
                            city_AreaList.addAll(list);
                        }
                        country_AreaList.add(city_AreaList);
                    }
                }
                cityOptions.add(cityBeans);
                countryOptions.add(country_AreaList);
            }
        }
    }

    /**
     * Values sent on confirmation. The picker callback sets all six, and the city and county
     * response callbacks overwrite the codes when they run.
     */
    private String provinceCode, cityCode, countyCode;
    private String provinceName, cityName, countyName;

    /**
     * 显示选择的省市区地址
     */
    private void showAddressPicker() {

        // A new picker is built on each tap from the lists prepared in initRegionData; no initial
        // selection is set on the builder.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1, options2 and options3 index the province, city and county columns. The
                // county index is read only when the chosen city has counties.
                ArrayList<String> counties = countryOptions.get(options1).get(options2);
                String county = counties.isEmpty() ? "" : counties.get(options3);
                // The parts are joined with no separator, province name then city name then county
                // name. Once this replaces the prompt text, validateForm's area check passes.
                String address = provinceOptions.get(options1).name
                        + cityOptions.get(options1).get(options2)
                        + county;
                addressText.setText(address);
                provinceCode = YDPStringUtils.checkString(provinceOptions.get(options1).provinceCode);
                provinceName = YDPStringUtils.checkString(provinceOptions.get(options1).name);
                cityName = YDPStringUtils.checkString(cityOptions.get(options1).get(options2));
                countyName = YDPStringUtils.checkString(county);
                // The city and county codes come from the picked rows, since a name alone can
                // belong to another province or city. Before the first pick all six area fields
                // stay null.
                cityCode = YDPStringUtils.checkString(cityService.findModelByCode(provinceCode).get(options2).getCityAdcode());
                // With no counties, the county code is the empty string, matching the empty county
                // name set above.
                countyCode = counties.isEmpty() ? "" : YDPStringUtils.checkString(countryService.findModelByCode(cityCode).get(options3).getCountryadcode());
            }
        })
                .setTitleText("请选择地址")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setContentTextSize(20)
                .build();
        // The first column takes ShengBean items, and the other two take plain name strings at the
        // same indexes.
        pvOptions.setPicker(provinceOptions, cityOptions, countryOptions);//三级选择器
        pvOptions.show();
    }


    @Override
    protected void onDestroy() {
        // Releases the verification code view and drops the reference before the base class tears
        // the activity down.
        if (null != verifyCodeView) {
            verifyCodeView.destroy();
            verifyCodeView = null;
        }
        super.onDestroy();
    }

    /**
     * Asks the server for the current delivery man's ID card; idCardCallback shows the result
     * masked.
     */
    private void requestIdCard() {
        YDPFindIdCardReq req = new YDPFindIdCardReq();
        YDPFindIdCardReq.Request request = new YDPFindIdCardReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        req.setData(request);
        req.setAction("capp.salesman.findIdCard");
        req.setVersion("V1.0");
        idCardCallback.postStringAsync(req, true);
    }

    /**
     * The area values and branch name arrive as arguments from showConfirmDialog. Branch code,
     * salesman code, phone and detailed address are read from the views at send time and trimmed.
     * Only the salesman code passes through checkString.
     */
    private void addSalesman(String sex, String provinceCode, String cityCode, String countyCode,
                             String province, String city, String county, String branchName) {
        YDPAddSalesManReq req = new YDPAddSalesManReq();
        YDPAddSalesManReq.Request request = new YDPAddSalesManReq.Request();
        request.setDeliveryManId(user.getDeliveryManId());
        request.setBranchCode(branchCodeEdit.getText().toString().trim());
        request.setSalesmanCode(YDPStringUtils.checkString(salesmanCodeEdit.getText().toString().trim()));
        request.setSex(sex);
        request.setPhone(phoneText.getText().toString().trim());
        request.setProvinceCode(provinceCode);
        request.setCityCode(cityCode);
        request.setCountyCode(countyCode);
        request.setAddress(detailAddressEdit.getText().toString().trim());
        request.setProvince(province);
        request.setCity(city);
        request.setCounty(county);
        request.setBranchName(branchName);
        req.setData(request);
        req.setVersion("V1.0");
        req.setAction("capp.salesman.addSalesman");
        addSalesmanCallback.postStringAsync(req, true);
    }

    /**
     * "0" for male and "1" for female, as set by the gender taps.
     */
    private String sexCode;
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sex_man:
                    manText.setSelected(true);
                    womanText.setSelected(false);
                    sexCode = "0";
                    break;
                case R.id.tv_sex_woman:
                    womanText.setSelected(true);
                    manText.setSelected(false);
                    sexCode = "1";
                    break;
                case R.id.tv_submit:
                    // Validation is local and comes first. Only a valid form triggers the branch
                    // name lookup, and the registration itself waits for the confirm dialog that
                    // the lookup opens.
                    if (validateForm()) {
                        findBranchName(branchCodeEdit.getText().toString().trim());
                    }
                    break;
                case R.id.tv_select_address:
                    // Hides the keyboard of the detail address field before the picker appears.
                    hideKeyboard(detailAddressEdit);
                    showAddressPicker();
                    break;
            }
        }
    };

    /**
     * Writes the masked ID card only when both body and data are present. Otherwise the ID text is
     * left as it was.
     */
    public SecureHttpTask idCardCallback = new SecureHttpTask<YDPFindIdCardReq, YDPFindIdCardRes>() {
        @Override
        public void onTrueMsg(YDPFindIdCardReq request, YDPFindIdCardRes bean) {
            if (null != bean.getBody() && null != bean.getBody().getData()) {
                String idCard = bean.getBody().getData().getIdCard();
                idCardText.setText(hideCardNo(idCard));
            }
        }

        @Override
        public void onFalseMsg(YDPFindIdCardReq request, YDPFindIdCardRes bean) {
            YDPUIUtils.showToastSafe(bean.getBody().getRemark());
        }
    };

    /**
     * On success, the server remark is shown in the self-closing success popup. On failure, the
     * remark goes to the failure popup, but only when a body exists.
     */
    public SecureHttpTask addSalesmanCallback = new SecureHttpTask<YDPAddSalesManReq, YDPAddExpressOrderRes>() {
        @Override
        public void onTrueMsg(YDPAddSalesManReq request, YDPAddExpressOrderRes bean) {
            showSuccessPopup(bean.getBody().getRemark());
        }

        @Override
        public void onFalseMsg(YDPAddSalesManReq request, YDPAddExpressOrderRes bean) {
            if (null != bean.getBody()) {
                showFailPopup(bean.getBody().getRemark());
            }
        }
    };

    /**
     * Three outcomes. If data is present, the confirm dialog opens with the returned branch name.
     * If a body is present without data, its remark is shown as a toast and the flow stops. With
     * no body, nothing happens.
     */
    public SecureHttpTask branchNameCallback = new SecureHttpTask<YDPFindBranceNameReq, YDPFindBranceNameRes>() {

        @Override
        public void onTrueMsg(YDPFindBranceNameReq request, YDPFindBranceNameRes bean) {
            if (null != bean.getBody() && null != bean.getBody().getData()) {
                final String branchName = bean.getBody().getData().getBranchName();
                showConfirmDialog(branchName);
            }else if (null != bean.getBody()){
                YDPUIUtils.showToastSafe(bean.getBody().getRemark());
            }
        }

        @Override
        public void onFalseMsg(YDPFindBranceNameReq request, YDPFindBranceNameRes bean) {
            YDPUIUtils.showToastSafe(bean.getBody().getRemark());
        }
    };

    /**
     * Caches each returned city in the area table as type "1", using its id as the code. It then
     * resolves cityCode from the stored cityName and chains requestCountry with that code. An
     * empty response returns early, leaving cityCode and cityAreas unchanged and requesting no
     * counties.
     */
    public SecureHttpTask cityCallback = new SecureHttpTask<YDPGetCityReq, YDPGetCityRes>() {
        @Override
        public void onTrueMsg(YDPGetCityReq request, YDPGetCityRes bean) {
            List<YDPGetCityRes.DataBean> data = bean.getBody().getData();
            if (ListUtils.isEmpty(data)) {
                return;
            }
            cityAreas = new ArrayList<>();
            for (YDPGetCityRes.DataBean areaBean : data) {
                YDPAreaModel model = new YDPAreaModel();
                model.setType("1");
                model.setCode(String.valueOf(areaBean.getId()));
                model.setName(YDPStringUtils.checkString(areaBean.getText()));
                cityAreas.add(model);
                areaModelService.addOrUpdateModel(model);
            }
            // Replaces the code set by the picker. The lookup is by name within type "1", so it
            // depends on cityName matching a cached record.
            cityCode = YDPStringUtils.checkString(areaModelService.findCodeByName(cityName, "1"));
            requestCountry(cityCode);
        }

        @Override
        public void onFalseMsg(YDPGetCityReq request, YDPGetCityRes bean) {
            YDPUIUtils.showToastSafe(bean.getBody().getRemark());
        }
    };
    /**
     * Mirrors cityCallback for counties with type "2". It ends the chain by overwriting countyCode
     * from countyName and requests nothing further.
     */
    public SecureHttpTask countryCallback = new SecureHttpTask<YDPGetCountryReq, YDPGetCountryRes>() {
        @Override
        public void onTrueMsg(YDPGetCountryReq request, YDPGetCountryRes bean) {
            List<YDPGetCountryRes.DataBean> data = bean.getBody().getData();
            if (ListUtils.isEmpty(data)) {
                return;
            }
            countyAreas = new ArrayList<>();
            for (YDPGetCountryRes.DataBean areaBean : data) {
                YDPAreaModel model = new YDPAreaModel();
                model.setType("2");
                model.setCode(String.valueOf(areaBean.getId()));
                model.setName(YDPStringUtils.checkString(areaBean.getText()));
                countyAreas.add(model);
                areaModelService.addOrUpdateModel(model);
            }
            countyCode = YDPStringUtils.checkString(areaModelService.findCodeByName(countyName, "2"));
        }

        @Override
        public void onFalseMsg(YDPGetCountryReq request, YDPGetCountryRes bean) {
            YDPUIUtils.showToastSafe(bean.getBody().getRemark());
        }
    };

    /**
     * Shows a centered popup that fills the width, is focusable and accepts outside touches.
     * Starting successTimer means the activity finishes 1.5 seconds later whether or not the user
     * has dismissed the popup first.
     */
    private void showSuccessPopup(String msg) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_add_success, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The popup is anchored to the base activity's mContentView, centered with no offset.
        popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
        TextView textView = (TextView) popupView.findViewById(R.id.tv_msg);
        textView.setText(msg);
        successTimer.start();
        // An outside touch dismisses the popup and is consumed by returning true. Other touches
        // return false and reach the popup normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A single shared timer of 1500 ms with 10 ms ticks that do nothing, so only onFinish matters.
     * It dismisses the current popupWindow and then closes the activity.
     */
    CountDownTimer successTimer = new CountDownTimer(1500, 10) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            popupWindow.dismiss();
            finish();
        }
    };

    /**
     * Sends the trimmed branch code. branchNameCallback continues the submit flow from the
     * response.
     */
    private void findBranchName(String branchCode) {
        YDPFindBranceNameReq req = new YDPFindBranceNameReq();
        YDPFindBranceNameReq.Request request = new YDPFindBranceNameReq.Request();
        request.setBranchCode(branchCode);
        req.setData(request);
        req.setVersion("V1.0");
        req.setAction("capp.salesman.findBranchName");
        branchNameCallback.postStringAsync(req, true);
    }

    /**
     * The checks run in order and stop at the first failure. Branch code, gender, area and
     * detailed address each get a dialog naming the field. A phone number rejected by
     * CheckUtils.checkMobile shows a toast instead.
     */
    private boolean validateForm() {
        if (YDPStringUtils.isEmpty(branchCodeEdit.getText().toString())) {
            showMissingFieldDialog("网点编码");
            return false;
        }
        if (YDPStringUtils.isEmpty(sexCode)) {
            showMissingFieldDialog("性别");
            return false;
        }
        if (YDPStringUtils.isEmpty(addressText.getText().toString())) {
            showMissingFieldDialog("所在市区");
            return false;
        }
        // The area counts as unset while the text still shows the picker's prompt string.
        if (addressText.getText().toString().equals("选择您所在的省市区")) {
            showMissingFieldDialog("所在市区");
            return false;
        }
        if (YDPStringUtils.isEmpty(detailAddressEdit.getText().toString())) {
            showMissingFieldDialog("详细地址");
            return false;
        }
        if (!CheckUtils.checkMobile(phoneText.getText().toString(), false)) {
            YDPUIUtils.showToastSafe("手机号格式错误");
            return false;
        }
        return true;
    }

    /**
     * Builds the message as the field label followed by a fixed not-filled suffix, with one button
     * that only dismisses the dialog.
     */
    private void showMissingFieldDialog(String name) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(name + "尚未填写");
        dialog.setAttributes(0.78);
        dialog.setTopLine();
        dialog.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the looked-up branch name with the entered code in parentheses, so a branch with code
     * 123 appears as its name followed by (123). Confirm dismisses the dialog and calls
     * addSalesman with the gender and area fields as they are at that moment; cancel only
     * dismisses.
     */
    private void showConfirmDialog(final String branchName) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("您申请的网点");
        dialog.setHint(branchName + "(" + branchCodeEdit.getText() + ")");
        dialog.setMessage("是否确认提交");
        dialog.setAttributes(0.78);
        dialog.setTopLine();
        dialog.setLine();
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                addSalesman(sexCode, provinceCode, cityCode, countyCode, provinceName, cityName, countyName, branchName);
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Requests the counties of the given city id for countryCallback. Unlike the other requests,
     * it first sets up the callback's dialog with mContext and posts with false.
     */
    private void requestCountry(String id) {
        YDPGetCountryReq req = new YDPGetCountryReq();
        YDPGetCountryReq.Request request = new YDPGetCountryReq.Request();
        request.setCityId(id);
        req.setData(request);
        req.setAction("capp.order.askforcountry");
        req.setVersion("V1.0");
        countryCallback.initDialog(mContext);
        countryCallback.postStringAsync(req, false);
    }

    /**
     * Uses the same window setup as the success popup but starts no timer, so the screen stays
     * open for corrections. The sure button and outside touches dismiss it.
     */
    private void showFailPopup(String msg) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_add_fail, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        TextView errorMsg = (TextView) popupView.findViewById(R.id.tv_info);
        TextView sure = (TextView) popupView.findViewById(R.id.tv_sure);
        errorMsg.setText(msg);
        backgroundAlpha(0.5f);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }
}
