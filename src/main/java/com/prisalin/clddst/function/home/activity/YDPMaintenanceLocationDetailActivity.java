/*
 * Shows details of a maintenance place passed in the intent, looked up by its id through the AMap
 * POI search, and lets the user navigate to it. init reads the place from the "location" extra and
 * initActionBar reads the cached current location used as the route origin. initView binds the
 * views and starts the asynchronous search, whose callback fills the text views and starts a
 * worker thread to download the first photo. That thread hands the bitmap to photoHandler on the
 * main thread. Tapping the address opens a popup that launches the installed AMap or Baidu Map
 * app, or otherwise a web route page built from origin and destination.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.function.home.bean.ChangeLocation;
import com.prisalin.clddst.function.home.bean.GetLocationInfo;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.ListUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 维修保养点详情
 */

public class YDPMaintenanceLocationDetailActivity extends BaseActivity {
    /**
     * Written by the POI search callback; photoView is written only from photoHandler, so every
     * view update stays on the main thread.
     */
    private TextView nameView;
    private TextView typeView;
    private TextView addressView;
    private TextView openTimeView;
    private TextView ratingView;
    private ImageView photoView;
    /**
     * Its id drives the POI lookup, and its name, coordinates, address and city feed the
     * navigation popup and the web fallbacks.
     */
    private ChangeLocation changeLocation;
    /**
     * Origin label for both web navigation URLs, taken from the cached location info rather than
     * from the searched place.
     */
    private String originName;
    /**
     * Used only as the anchor view that the map chooser popup is shown against.
     */
    private LinearLayout contentLayout;
    /**
     * Its latitude and longitude are the route origin passed to openBrowserMap and openBaiduMap.
     */
    private GetLocationInfo locationInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_maintenance_location_detail);
        // Null when the extra is absent; loadLocationDetail then skips the search and the views
        // keep their layout defaults.
        changeLocation = (ChangeLocation) getIntent().getSerializableExtra("location");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        //设置Actionbar标题和左右按钮图标及监听
        setTopTitleAndLeftAndRight(getResources().getString(R.string.knight_post));
        locationInfo = AppDataManager.getInstance().getLocationInfo();
        originName = locationInfo.getMyaddress();
    }

    @Override
    protected void initView() {
        super.initView();
        nameView = (TextView) findViewById(R.id.tv_name);
        typeView = (TextView) findViewById(R.id.tv_type);
        addressView = (TextView) findViewById(R.id.tv_address);
        openTimeView = (TextView) findViewById(R.id.open_time);
        ratingView = (TextView) findViewById(R.id.rating);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        photoView = (ImageView) findViewById(R.id.iv_loco);
        // 查看维修保养点具体信息
        loadLocationDetail();

        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击地址，选择地图导航
                showMapChooser(changeLocation);
            }
        });
    }

    // 选择弹出地图
    private void showMapChooser(final ChangeLocation location) {
        View contentView = YDPUIUtils.inflate(this, R.layout.pop_choose_map);
        final PopupWindow popupWindow = new PopupWindow(
                contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a non-null background drawable lets a tap outside
        // the popup, or the back key, dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        TextView cancelText = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView nameText = (TextView) contentView.findViewById(R.id.tv_receive_address);
        TextView amapText = (TextView) contentView.findViewById(R.id.tv_gaode);
        TextView baiduText = (TextView) contentView.findViewById(R.id.tv_baidu);
        // The popup header shows the destination name from the intent's place, not the title
        // returned by the POI search.
        nameText.setText(location.getName());

        //点击高德
        amapText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The AMap URI carries only the destination, so the app plans the route from its
                // own position rather than from locationInfo.
                if (isAvilible(YDPMaintenanceLocationDetailActivity.this, "com.autonavi.minimap")){//传入指定应用包名
                    try {
                        Intent intent = new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("androidamap://route?sourceApplication=com.prisalin.app&dlat="+location.getLat()+"&dlon="+location.getLng()+"&dev=0&t=0"));
                        intent.addCategory("android.intent.category.DEFAULT");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {//没有安装，打开网页版
                    YDPUIUtils.showToastSafe("暂未安装高德地图,打开网页版地图");
                    // Web fallback: origin from the cached locationInfo and originName,
                    // destination from the chosen place.
                    openBrowserMap(Double.valueOf(locationInfo.latitude),
                            Double.valueOf(locationInfo.longitude),
                            originName,
                            Double.valueOf(location.getLat()),
                            Double.valueOf(location.getLng()),
                            location.getAddress());
                }
                // Runs in both branches, and dismissing fires the listener below that restores the
                // window alpha.
                popupWindow.dismiss();
            }
        });

        //百度
        baiduText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAvilible(YDPMaintenanceLocationDetailActivity.this, "com.baidu.BaiduMap")){//传入指定应用包名
                    // Opens a geocoder view of the point, for example location=30.5,114.3, with
                    // latitude first.
                    String uriString = "baidumap://map/geocoder?location="+location.getLat()+","+location.getLng();
                    Intent intent = new Intent(
                            "android.intent.action.VIEW", Uri.parse(uriString));
                    startActivity(intent); //启动调用

                }else {//没有安装打开网页
                    Toast.makeText(YDPMaintenanceLocationDetailActivity.this, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                    // Same fallback shape as AMap, plus the place's city, which the Baidu URL
                    // needs as its region.
                    openBaiduMap(Double.valueOf(locationInfo.latitude),
                            Double.valueOf(locationInfo.longitude),
                            originName,
                            Double.valueOf(location.getLat()),
                            Double.valueOf(location.getLng()),
                            location.getAddress(),
                            location.getCity());
                }
                popupWindow.dismiss();
            }
        });

        //取消
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Every dismissal path, whether a map choice, cancel or an outside tap, resets the dimming
        // set after showAtLocation.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        popupWindow.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);
        // Dims the whole activity window to half opacity while the popup is open.
        backgroundAlpha(0.5f);
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 网页版高德地图导航
     * @param latitude     起点纬度
     * @param longtitude   起点经度
     * @param originName   起点名称
     * @param desLatitude  终点纬度
     * @param desLongitude 终点经度
     * @param desName      终点名称
     */
    public void openBrowserMap(double latitude, double longtitude, String originName, double desLatitude, double desLongitude, String desName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The AMap web URL puts longitude before latitude in each point, e.g.
        // from=114.3,30.5,name. Names are passed through Uri.encode so spaces or Chinese text
        // cannot break the query.
        String urlString = "http://uri.amap.com/navigation?from="+longtitude+","+latitude+","+Uri.encode(originName)+"&to="+desLongitude+","+desLatitude+","+Uri.encode(desName)+"&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=0";
        intent.setData(Uri.parse(urlString));
        startActivity(intent);
    }
    /**
     * 网页方案（百度）
     *
     * @param vLatitude      起点纬度
     * @param vLongitude     起点经度
     * @param originName     起点名称
     * @param destLat       终点纬度
     * @param destLng       终点经度
     * @param destName      终点名称
     * @param city          当前城市
     */
    public void openBaiduMap(double vLatitude,double vLongitude,String originName,double destLat ,double destLng,String destName,String city){

        // Coordinates become text with String.valueOf, e.g. 30.5 becomes "30.5". "clddst" is
        // passed as the appName that fills the src parameter.
        Uri uri = Uri.parse(getWebBaiduMapUri(String.valueOf(vLatitude),String.valueOf(vLongitude),originName,String.valueOf(destLat),String.valueOf(destLng),destName,city,"clddst"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
    /**
     * 网页方案（百度）
     *
     * @param originLat      起点纬度
     * @param originLng      起点经度
     * @param originName     起点名称
     * @param destLat       终点纬度
     * @param destLng       终点经度
     * @param destName      终点名称
     * @param region         当前城市
     * @param appName       应用名称或者包名
     * @return 百度地图网页导航地址
     */
    public static String getWebBaiduMapUri(String originLat, String originLng, String originName,
                                           String destLat, String destLng, String destName,
                                           String region, String appName) {

        // Positional specifiers %1$s to %8$s take the format arguments in order. The "|"
        // separators stay literal, and latitude comes before longitude here, the opposite of the
        // AMap web URL.
        String url = "http://api.map.baidu.com/direction?" +
                "origin=latlng:%1$s,%2$s|name:%3$s" +
                "&destination=latlng:%4$s,%5$s|name:%6$s" +
                "&mode=driving" +
                "&region=%7$s" +
                "&output=html" +
                "&src=%8$s";

        // Only names and region are encoded; coordinates and appName go in as given. E.g.
        // ("30.5","114.3","A",…) yields origin=latlng:30.5,114.3|name:A.
        return String.format(url, originLat, originLng, Uri.encode(originName), destLat, destLng, Uri.encode(destName), Uri.encode(region), appName);
    }

    /**
     * Collects the name of every installed package (flags 0) and checks for an exact match. A null
     * package list gives an empty list and therefore false.
     */
    public static boolean isAvilible(Context context, String packageName){
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if(packageInfos != null){
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * Created during construction without an explicit Looper, so it handles messages on the
     * activity's main thread. Only what == 0 is handled, and a null bitmap from a failed download
     * clears the image.
     */
    private Handler photoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Bitmap bitmap = (Bitmap) msg.obj;
                photoView.setImageBitmap(bitmap);
            }
        }
    };

    /**
     * 加载维修保养点具体信息
     */
    private void loadLocationDetail() {
        // Without a place there is no id to search, so nothing is loaded.
        if (changeLocation != null) {
            searchPoiDetail();
        }
    }

    /**
     * 查询Poi详情
     */
    private void searchPoiDetail() {
        // No query object is given because the lookup is by POI id through searchPOIIdAsyn below.
        PoiSearch localPoiSearch = new PoiSearch(this, null);
        // Only onPoiItemSearched is used, since an id lookup returns a single item; the list
        // callback is left empty.
        localPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
            }

            @Override
            public void onPoiItemSearched(final PoiItem poiItem, int i) {
                // A missing item leaves every view as laid out.
                if (poiItem == null) {
                    return;
                }
                nameView.setText(poiItem.getTitle());
                typeView.setText(poiItem.getTypeDes());
                addressView.setText(poiItem.getSnippet());
                // An empty opening time or rating shows a placeholder instead of a bare label.
                if (YDPStringUtils.isEmpty(poiItem.getPoiExtension().getOpentime())) {
                    openTimeView.setText("营业时间:" + "暂无");
                } else {
                    openTimeView.setText("营业时间：" + poiItem.getPoiExtension().getOpentime());
                }
                if (YDPStringUtils.isEmpty(poiItem.getPoiExtension().getmRating())) {
                    ratingView.setText("评分:" + "暂无");
                } else {
                    ratingView.setText("评分：" + poiItem.getPoiExtension().getmRating());
                }
                // Falls back to the default drawable when there are no photos or the first photo
                // has an empty URL. Otherwise only the first photo is downloaded.
                if (ListUtils.isEmpty(poiItem.getPhotos()) || YDPStringUtils.isEmpty(poiItem.getPhotos().get(0).getUrl())) {
                    photoView.setImageResource(R.drawable.ydp_bg);
                } else {
                    // The download runs on a worker thread because Android forbids network access
                    // on the main thread. The result goes through photoHandler because views may
                    // only be changed on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = getURLimage(poiItem.getPhotos().get(0).getUrl());
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = bitmap;
                            System.out.println("000");
                            photoHandler.sendMessage(msg);
                        }
                    }).start();
                }
            }
        });
        localPoiSearch.searchPOIIdAsyn(changeLocation.getId());
    }

    /**
     * Blocking download that returns null on any exception, or when BitmapFactory cannot decode
     * the stream. It must not be called on the main thread.
     */
    public Bitmap getURLimage(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL myurl = new URL(url);
            conn = (HttpURLConnection) myurl
                    .openConnection();
            // The 6000 ms limit covers only connecting; no read timeout is set.
            conn.setConnectTimeout(6000);// 设置超时时间
            conn.setDoInput(true);
            conn.setUseCaches(false);// 不缓存
            conn.connect();
            is = conn.getInputStream();// 获得图片的数据流
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream and then disconnects on both success and
            // failure, ignoring any close error after printing it.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }
}
