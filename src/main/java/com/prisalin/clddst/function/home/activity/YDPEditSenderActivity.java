/*
 * Lets the user edit a sender's name, phone and province/city/county address, then posts the
 * result to the server. onCreate builds three parallel lists from the local province, city and
 * county tables, then fills the views from intent extras. The region can then come from three
 * places: the three-level picker, regex parsing of pasted text, or the location screen's result.
 * Each of these writes the shared province, city and county name fields. The picker also writes
 * the matching codes, while the other two set the codes to null. Saving fills any empty codes by
 * name lookup before submitExpress sends everything, and a successful reply hands the values back
 * to the caller and closes the screen.
 */
package com.prisalin.clddst.function.home.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.bean.ChangeLocation;
import com.prisalin.clddst.function.home.bean.ShengBean;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.login.net.YDPGetProvinceModelReq;
import com.prisalin.clddst.function.login.net.YDPGetProvinceModelRes;
import com.prisalin.clddst.function.login.net.YDPGetUpExpressReq;
import com.prisalin.clddst.function.login.net.YDPGetUpExpressRes;
import com.prisalin.clddst.function.my.db.model.YDPCityModel;
import com.prisalin.clddst.function.my.db.model.YDPCountryModel;
import com.prisalin.clddst.function.my.db.model.YDPProvinceModel;
import com.prisalin.clddst.function.my.db.service.ProvinceModelService;
import com.prisalin.clddst.function.my.db.service.YDPCityModelService;
import com.prisalin.clddst.function.my.db.service.YDPCountryModelService;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 寄件人信息编辑界面
 */
public class YDPEditSenderActivity extends BaseActivity {
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressInfoEdit;
    private TextView provinceText;
    private TextView cityText;
    private LinearLayout linkageLayout;
    private TextView signText;
    private TextView sureText;
    private TextView saveText;
    private EditText streetEdit;
    /**
     * Region codes sent with the save request; null or empty means they are resolved from the
     * names when the save button is pressed.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    /**
     * Region names shared by the picker, the parser and the location result; they are sent as they
     * are and shown joined by single spaces.
     */
    private String province;    // 省
    private String city;    // 市
    private String county;    // 区县
    private String addressPrefix;

    /**
     * Static, so the values are shared by every instance of this screen; parsedName and
     * parsedPhone are written only by the parse button.
     */
    private static String parsedName;
    private static String parsedPhone;
    private static String spareText;
    private static String spareNumber;

    private List<YDPProvinceModel> provinces;
    private ProvinceModelService provinceService;
    private YDPCityModelService cityService;
    private YDPCountryModelService countyService;

    private LoginUser user;
    /**
     * Values read from the launching intent; only the name, phone and address are shown, and the
     * order id and sender type go into the save request.
     */
    private String senderName, senderPhone, senderAddress;
    private String orderId, goodType;
    private String senderType;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("编辑寄件人");
        mActionBarManager.mTopLeftImage.setImageResource(R.drawable.left_arrow_blue);
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_edit_sender);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are used right after super.onCreate, so initView must already have run inside
        // it; the address lists are loaded before any picker can be opened.
        super.onCreate(savedInstanceState);
        provinceService = new ProvinceModelService();
        cityService = new YDPCityModelService();
        countyService = new YDPCountryModelService();
        loadAddressData();
        user = AppDataManager.getInstance().getUser();
        senderName = getIntent().getStringExtra("sender_name");
        senderPhone = getIntent().getStringExtra("sender_phone");
        senderAddress = getIntent().getStringExtra("sender_address");
        province = getIntent().getStringExtra("sender_province");
        city = getIntent().getStringExtra("sender_city");
        // The key "sender_country" carries the county name.
        county = getIntent().getStringExtra("sender_country");
        orderId = getIntent().getStringExtra("orderId");
        goodType = getIntent().getStringExtra("good_type");
        senderType = getIntent().getStringExtra("sender");
        nameEdit.setText(senderName);
        phoneEdit.setText(senderPhone);
        // Uses the same "province city county" spaced form that the picker and parser write.
        provinceText.setText(province + " " + city + " " + county);
        signText.setText(senderAddress);
    }

    @Override
    protected void initView() {
        nameEdit = (EditText) findViewById(R.id.tv_name);
        phoneEdit = (EditText) findViewById(R.id.tv_phone);
        addressInfoEdit = (EditText) findViewById(R.id.et_edit_info);
        provinceText = (TextView) findViewById(R.id.tv_province);
        cityText = (TextView) findViewById(R.id.tv_city);
        linkageLayout = (LinearLayout) findViewById(R.id.ll_linkage);
        signText = (TextView) findViewById(R.id.et_sgin);
        sureText = (TextView) findViewById(R.id.tv_sure);
        saveText = (TextView) findViewById(R.id.tv_save);
        streetEdit = (EditText) findViewById(R.id.et_street);

        // All four clickable views share one listener that switches on the view id.
        linkageLayout.setOnClickListener(clickListener);
        signText.setOnClickListener(clickListener);
        sureText.setOnClickListener(clickListener);
        saveText.setOnClickListener(clickListener);
    }

    /**
     * Parallel lists: provinceBeans[i] matches cityLists[i] and countyLists[i], and
     * countyLists[i][j] holds the counties of cityLists[i][j]; the picker's indexes depend on this
     * alignment.
     */
    ArrayList<ShengBean> provinceBeans = new ArrayList<>();
    ArrayList<ArrayList<String>> cityLists = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<String>>> countyLists = new ArrayList<>();

    /***
     * 加载地址数据
     */
    private void loadAddressData() {
        // Reads every province, then each province's cities by province code, then each city's
        // counties by city adcode, appending to the three parallel lists in the same order.
        List<YDPCountryModel> sub_items;
        List<YDPCityModel> sub_cities;
        //取出全部一级菜单
        List<YDPProvinceModel> items = provinceService.findAll();
        //取出二级菜单和三级菜单
        for (int i = 0; i < items.size(); i++) {
            ShengBean provinceBean = new ShengBean();
            String provinceName = items.get(i).getProvinceName();
            // This local shadows the provinceCode field, so loading leaves the field untouched.
            String provinceCode = items.get(i).getProvinceCode();
            provinceBean.name = provinceName;
            // 添加省份
            provinceBeans.add(provinceBean);

            //该省的所有市
            ArrayList<String> cityList = new ArrayList<>();
            //该省的所有区县
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();
            //查询该省份的所有市区县信息
            sub_cities = cityService.findModelByCode(provinceCode);
            // A province whose city lookup returns null still gets empty city and county lists,
            // keeping the indexes aligned.
            if (sub_cities != null) {
                for (int j = 0, len_j = sub_cities.size(); j < len_j; j++) {
                    String cityName = sub_cities.get(j).getCityName();
                    String cityCode = sub_cities.get(j).getCityAdcode();
                    cityList.add(cityName);
                    //获取市对应下的区县信息
                    sub_items = countyService.findModelByCode(cityCode);
                    // A city with no counties still gets an empty list, so countyLists[i][j] stays
                    // paired with cityLists[i][j].
                    ArrayList<String> city_AreaList = new ArrayList<>();
                    if (sub_items != null) {
                        ArrayList<String> sub_list = new ArrayList<>();
                        for (int k = 0; k < sub_items.size(); k++) {
                            String countyName = sub_items.get(k).getCountyName();
                            sub_list.add(countyName);
                        }
                        city_AreaList.addAll(sub_list);
                    }
                    // Exactly one county list is added per city, in city order.
                    province_AreaList.add(city_AreaList);
                }
            }

                /*
                 * 添加城市数据
                 */
            cityLists.add(cityList);

                /*
                 * 添加地区数据
                 */
            countyLists.add(province_AreaList);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_linkage:   // 省市区
                    // Closes the soft keyboard so it does not cover the picker.
                    hideKeyboard(provinceText);
                    showAddressPicker();
                    break;
                case R.id.et_sgin:    // 定位
                    // The current sign text is passed as "sgin" only when it is non-empty, letting
                    // the location screen start from it.
                    String sgin = signText.getText().toString().trim();
                    Intent intent = new Intent(YDPEditSenderActivity.this, YDPLocationActivity.class);
                    if (!YDPStringUtils.isEmpty(sgin)) {
                        intent.putExtra("sgin", sgin);
                    }
                    // onActivityResult does not check this request code.
                    startActivityForResult(intent, 10010);
                    break;
                case R.id.tv_sure:    // 解析
                    // Pasted text is split only on the full-width comma "，". Three parts are read
                    // as address, name and phone. One part is read as a phone number when it is
                    // all digits, otherwise as an address. Any other count is rejected.
                    String result = addressInfoEdit.getText().toString().trim();
                    if (result.trim().length() > 0) {
                        // 地区信息
                        String[] infoList = result.split("，");
                        int size = infoList.length;
                        switch (size) {
                            case 3:
                                String addressInfo = infoList[0];
                                // parseAddress also rewrites the region fields and texts as a side
                                // effect; null means the text matched neither address pattern.
                                Map<String, String> parseAddressInfo = parseAddress(addressInfo);
                                if (null != parseAddressInfo) {
                                    // Name and phone are set only when the address part was
                                    // recognised.
                                    parsedName = infoList[1].trim();
                                    parsedPhone = infoList[2].trim();
                                    nameEdit.setText(parsedName);
                                    phoneEdit.setText(parsedPhone);
                                    streetEdit.setVisibility(View.VISIBLE);
                                } else {
                                    YDPUIUtils.showToastSafe("未识别到地址信息");
                                }
                                break;
                            case 1:
                                String singlePart = infoList[0];
                                // An optional sign followed by digits counts as a number, so
                                // "13800000000" fills the phone field.
                                if (isNumber(singlePart)) {
                                    parsedPhone = singlePart;
                                    phoneEdit.setText(parsedPhone.trim());
                                } else {
                                    Map<String, String> map = parseAddress(singlePart);
                                    if (map == null || map.isEmpty() || map.size() == 0) {
                                        YDPUIUtils.showToastSafe("未识别到地址信息");
                                    }
                                }
                                // The street field is shown in both one-part branches, even when
                                // no address was recognised.
                                streetEdit.setVisibility(View.VISIBLE);
                                break;
                            default:
                                YDPUIUtils.showToastSafe("未识别到地址信息");
                                break;
                        }
                    } else {
                        YDPUIUtils.showToastSafe("未识别到地址信息");
                    }
                    break;
                case R.id.tv_save:    // 保存
                    // 保存之前，先完善信息
                    if (YDPStringUtils.isEmpty(provinceCode, cityCode, countyCode)) {
                        provinceCode = YDPStringUtils.checkString(provinceService.findCodeByName(province));
                        cityCode = YDPStringUtils.checkString(cityService.findCodeByName(city));
                        // The county is looked up among the city's own, as its name alone can
                        // belong to another city.
                        countyCode = "";
                        for (YDPCountryModel model : countyService.findModelByCode(cityCode)) {
                            if (model.getCountyName().equals(county)) countyCode = YDPStringUtils.checkString(model.getCountryadcode());
                        }
                    }
                    // Sends the request whether or not every code was found.
                    submitExpress();
                    break;
            }
        }
    };

    /**
     * 获取省市区的地址选择
     */
    public SecureHttpTask provinceCallback = new SecureHttpTask<YDPGetProvinceModelReq, YDPGetProvinceModelRes>() {
        @Override
        public void onTrueMsg(YDPGetProvinceModelReq request, YDPGetProvinceModelRes response) {
            List<YDPGetProvinceModelRes.DataBean> data = response.getBody().getData();
            // When ListUtils reports the list as empty, provinces keeps its previous value.
            if (ListUtils.isEmpty(data)) return;
            provinces = new ArrayList<>();
            for (YDPGetProvinceModelRes.DataBean bean : data) {
                YDPProvinceModel model = new YDPProvinceModel();
                // The province code is stored as text, whatever type the response gives it.
                model.setProvinceCode(String.valueOf(bean.getProvinceCode()));
                model.setProvinceName(YDPStringUtils.checkString(bean.getProvinceName()));
                provinces.add(model);
                provinceService.addOrUpdateModel(model);
            }

        }

        @Override
        public void onFalseMsg(YDPGetProvinceModelReq request, YDPGetProvinceModelRes response) {
            LogUtils.i("UserInfo", "response" + response.toString());
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }

        @Override
        public void onErrorMsg(String error) {
            LogUtils.i("UserInfo", "error" + error.toString());
        }
    };

    // 显示地址选择器
    private void showAddressPicker() {
        // A new picker is built on every call and fed the three parallel lists; the callback
        // receives the selected index at each level.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(YDPEditSenderActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                ArrayList<String> countyList = countyLists.get(options1).get(option2);
                String countyName = countyList.isEmpty() ? "" : countyList.get(options3);
                String tx = provinceBeans.get(options1).name
                        + " " + cityLists.get(options1).get(option2)
                        + " " + countyName;
                provinceText.setText(tx);
                // The province code is resolved by name through the service.
                provinceCode = YDPStringUtils.checkString(provinceService.findCodeByName(provinceBeans.get(options1).name));
                province = YDPStringUtils.checkString(provinceBeans.get(options1).name);
                city = YDPStringUtils.checkString(cityLists.get(options1).get(option2));
                county = YDPStringUtils.checkString(countyName);
                // City and county codes come from the picked rows, since a name alone can belong
                // to another province or city.
                cityCode = YDPStringUtils.checkString(cityService.findModelByCode(provinceCode).get(option2).getCityAdcode());
                countyCode = countyList.isEmpty() ? "" : YDPStringUtils.checkString(countyService.findModelByCode(cityCode).get(options3).getCountryadcode());
            }
        })
                .setTitleText("请选择地址")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(provinceBeans, cityLists, countyLists);//三级选择器
        pvOptions.show();
    }

    /**
     * On success the saved values are taken from the request that was sent, not from the response,
     * and the screen returns RESULT_OK and finishes. On failure the server's remark is shown and
     * the screen stays open.
     */
    public SecureHttpTask expressCallback = new SecureHttpTask<YDPGetUpExpressReq, YDPGetUpExpressRes>() {
        @Override
        public void onTrueMsg(YDPGetUpExpressReq request, YDPGetUpExpressRes response) {
            YDPUIUtils.showToastSafe("保存成功");
            // A caller that edits a receiver reads the saved values back under receiver_* keys.
            Intent data = new Intent();
            data.putExtra("receiver_name", request.getData().getName());
            data.putExtra("receiver_phone", request.getData().getPhone());
            data.putExtra("receiver_province", request.getData().getProvince());
            data.putExtra("receiver_city", request.getData().getCity());
            data.putExtra("receiver_country", request.getData().getCounty());
            data.putExtra("receiver_address", request.getData().getAddress());
            setResult(RESULT_OK, data);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            finish();
        }

        @Override
        public void onFalseMsg(YDPGetUpExpressReq request, YDPGetUpExpressRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /***
     * 保存寄件信息
     */
    private void submitExpress() {
        /*
         * 组装继续请求参数
         */
        YDPGetUpExpressReq request = new YDPGetUpExpressReq();

        // The address is the sign text followed directly by the street text with no separator,
        // e.g. "文三路1号" + "3幢" gives "文三路1号3幢".
        YDPGetUpExpressReq.Request request1 = new YDPGetUpExpressReq.Request();
        request1.setAddress(signText.getText().toString().trim() + streetEdit.getText().toString().trim());
        request1.setProvince(province);
        request1.setCity(city);
        request1.setCounty(county);
        request1.setProvinceCode(provinceCode);
        request1.setCityCode(cityCode);
        request1.setCountyCode(countyCode);
        request1.setName(nameEdit.getText().toString().trim());
        request1.setOrderId(orderId);
        request1.setPhone(phoneEdit.getText().toString().trim());
        request1.setType(senderType);
        request.setData(request1);

        // Fixed action name and version identify the save call.
        request.setAction("capp.express.order.upExpress");
        request.setVersion("V1.0");

        // The dialog is set up with this activity's context before the asynchronous post.
        expressCallback.initDialog(mContext);
        expressCallback.postStringAsync(request, true);

    }

    /**
     * Chooses between two regexes. Text naming 上海, 北京, 天津 or 重庆 uses a pattern with no province
     * group, so the city group is group 1 and also serves as the province. Groups are read by
     * position, not by name.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private Map<String, String> parseAddress(String result) {
        int type = 0;
        String regex;
        // Example: "北京市朝阳区建国路88号" gives province and city "北京市", county "朝阳区" (greedy .+区 runs to
        // the last 区) and village "建国路88号".
        if (result.contains("上海") || result.contains("北京") ||
                result.contains("天津") || result.contains("重庆")) {
            type = 1;
            regex = "(?<city>[^市]+自治州|.*?地区|.*?行政单位|.+盟|市辖区|.*?市|.*?县)(?<county>[^县]+县|.+区|.+市|.+旗|.+海域|.+岛)?(?<town>[^乡]+乡|.+镇)?(?<village>.*)";
        } else {
            // Example: "浙江省杭州市西湖区文三路1号" gives province "浙江省", city "杭州市", county "西湖区", no town,
            // and village "文三路1号".
            regex = "(?<province>[^省]+自治区|.*?省|.*?行政区|.*?市)(?<city>[^市]+自治州|.*?地区|.*?行政单位|.+盟|市辖区|.*?市|.*?县)(?<county>[^县]+县|.+区|.+市|.+旗|.+海域|.+岛)?(?<town>[^乡]+乡|.+镇)?(?<village>.*)";
        }

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(result);
        Map<String, String> map = null;
        // Each match replaces the map and the shared fields, so the last match wins; with no match
        // the method returns null and leaves the fields unchanged.
        while (matcher.find()) {
            map = new LinkedHashMap<>();
            // Codes are cleared so the save button looks them up from the parsed names.
            provinceCode = null;
            cityCode = null;
            countyCode = null;
            String village;
            // 组装结果
            if (type == 1) {
                province = matcher.group(1);
                map.put("province", province == null ? "" : province.trim());
                city = province;
                map.put("city", city == null ? "" : city.trim());
                county = matcher.group(2);
                map.put("county", county == null ? "" : county.trim());
                String town = matcher.group(3);
                map.put("town", town == null ? "" : town.trim());
                village = matcher.group(4);
                map.put("village", YDPStringUtils.isEmpty(village) ? "" : village.trim());
            } else {
                province = matcher.group(1);
                map.put("province", province == null ? "" : province.trim());
                city = matcher.group(2);
                county = matcher.group(3);
                // When no county group matched, the city-level text is treated as the county, and
                // the real city name is found through the county table's city code. Only in this
                // branch is "city" put into the map.
                if (county == null) {
                    county = city;
                    String cityCode = countyService.findCityCodeByName(city);
                    city = cityService.findNameByCityCode(cityCode);
                    map.put("city", city == null ? "" : city.trim());
                }
                map.put("county", county == null ? "" : county.trim());
                String town = matcher.group(4);
                map.put("town", town == null ? "" : town.trim());
                village = matcher.group(5);
                map.put("village", YDPStringUtils.isEmpty(village) ? "" : village.trim());
            }
            // 把省市区结果添加到选择器的
            provinceText.setText(
                    (YDPStringUtils.isEmpty(province) ? "" : province.trim()) + " " +
                            (YDPStringUtils.isEmpty(city) ? "" : city.trim()) + " " +
                            (YDPStringUtils.isEmpty(county) ? "" : county.trim()));

            // 添加地址
            if (!YDPStringUtils.isEmpty(addressPrefix) && !YDPStringUtils.isEmpty(village)) {
                signText.setText((addressPrefix.trim()) + (village.trim()));
            } else if (!YDPStringUtils.isEmpty(addressPrefix) && YDPStringUtils.isEmpty(village)) {
                signText.setText(addressPrefix.trim());
            } else if (YDPStringUtils.isEmpty(addressPrefix) && !YDPStringUtils.isEmpty(village)) {
                signText.setText((village.trim()));
            }
        }
        return map;
    }

    //利用正则表达式来判断数字
    public static boolean isNumber(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED && YDPStringUtils.isEmpty(data)) {
            ChangeLocation changeLocation = (ChangeLocation) data.getSerializableExtra("location");
            if (YDPStringUtils.isEmpty(changeLocation)) {
                // Codes are cleared so the save button resolves them from the new names.
                provinceCode = null;
                cityCode = null;
                countyCode = null;
                province = changeLocation.getProvince();    // 省
                city = changeLocation.getCity();    // 市
                county = changeLocation.getArea();    // 区县
                String sgin = changeLocation.getName();
                signText.setText(sgin);
                provinceText.setText(province + " " + city + " " + county);
                // The street field is shown so a house number can be added after the located name.
                streetEdit.setVisibility(View.VISIBLE);
            }
        }
    }
}
