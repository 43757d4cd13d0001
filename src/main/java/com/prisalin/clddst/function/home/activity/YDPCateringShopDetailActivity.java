/*
 * Shows details for one place passed in by the caller and lets the user open a route to its
 * address in a map app or a web map. The place's id drives an asynchronous POI search whose
 * callback fills the text views and, when a photo URL exists, starts a background thread that
 * downloads the image and posts it to imageHandler for display. Tapping the address opens a bottom
 * popup whose buttons launch a native map app when its package is installed and otherwise build a
 * browser URL from the stored current location and the place's coordinates.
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

import com.amap.api.services.core.AMapException;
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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class YDPCateringShopDetailActivity extends BaseActivity {
    private LinearLayout contentLayout;
    private TextView nameText, typeText, addressText, openTimeText, ratingText;
    private ImageView locoImage;
    /**
     * Read once from the intent in init; when it is null no search is made and address taps do
     * nothing.
     */
    private ChangeLocation location;
    /**
     * The next three fields are refreshed from AppDataManager on each showMapChooser call and read
     * later by the popup click listeners as the route origin.
     */
    private String originName;
    private double originLat;
    private double originLng;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_catering_shop_detail);
        // Must be assigned before initView, because searchIfLocated and the address click listener
        // both read this field.
        location = (ChangeLocation) getIntent().getSerializableExtra("location");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.knight_post));
    }

    @Override
    protected void initView() {
        super.initView();
        nameText = (TextView) findViewById(R.id.tv_name);
        typeText = (TextView) findViewById(R.id.tv_type);
        addressText = (TextView) findViewById(R.id.tv_address);
        openTimeText = (TextView) findViewById(R.id.open_time);
        ratingText = (TextView) findViewById(R.id.rating);
        locoImage = (ImageView) findViewById(R.id.iv_loco);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        searchIfLocated();
        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (location != null) {
                    showMapChooser(location);
                }
            }
        });
    }

    private void showMapChooser(final ChangeLocation target) {
        GetLocationInfo locationInfo = AppDataManager.getInstance().getLocationInfo();
        // Latitude and longitude are held as strings and parsed here, so an unparsable value
        // throws before the popup is built.
        originLat = Double.valueOf(locationInfo.latitude);
        originLng = Double.valueOf(locationInfo.longitude);
        originName = locationInfo.getMyaddress();
        View view = YDPUIUtils.inflate(this, R.layout.pop_choose_map);
        final PopupWindow popwindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popwindow.setFocusable(true);
        popwindow.setOutsideTouchable(true);
        // Gives the popup a background drawable, which together with setOutsideTouchable lets a
        // touch outside the popup dismiss it.
        popwindow.setBackgroundDrawable(new ColorDrawable());
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_receive_address = (TextView) view.findViewById(R.id.tv_receive_address);
        TextView tv_gaode = (TextView) view.findViewById(R.id.tv_gaode);
        TextView tv_baidu = (TextView) view.findViewById(R.id.tv_baidu);
        tv_receive_address.setText(target.getName());
        tv_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The native map app is used only when a package with exactly this name is
                // installed, and any launch exception is printed and swallowed; otherwise a toast
                // is shown and the web navigation page opens instead.
                if (isAvilible(YDPCateringShopDetailActivity.this, "com.autonavi.minimap")) {
                    try {
                        Intent i = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://route?sourceApplication=com.prisalin.app&dlat=" +
                                target.getLat() + "&dlon=" + target.getLng() + "&dev=0&t=0"));
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    YDPUIUtils.showToastSafe("暂未安装高德地图,打开网页版地图");
                    openBrowserMap(originLat, originLng, originName, Double.valueOf(target.getLat()), Double.valueOf(target.getLng()), target.getAddress());
                }
                popwindow.dismiss();
            }
        });
        tv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAvilible(YDPCateringShopDetailActivity.this, "com.baidu.BaiduMap")) {
                    // This branch has no try block, unlike the other button's launch.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("baidumap://map/geocoder?location=" + target.getLat() + "," + target.getLng()));
                    startActivity(intent);
                } else {
                    Toast.makeText(YDPCateringShopDetailActivity.this, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                    // Passes the city as well, because the web direction URL uses it as the region
                    // parameter.
                    openBaiduMap(originLat, originLng, originName, Double.valueOf(target.getLat()), Double.valueOf(target.getLng()), target.getAddress(), target.getCity());
                }
                popwindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindow.dismiss();
            }
        });
        // Every path that closes the popup (a map choice, cancel or an outside touch) ends here,
        // so the dimming set after showAtLocation is always undone.
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        popwindow.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);//设置屏幕透明度
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 打开网页版高德地图
     */
    public void openBrowserMap(double sLat, double sLng, String start, double eLat, double eLng, String end) {
        // Longitude comes before latitude in each point, followed by the URL-encoded name; for
        // example sLat 30.1, sLng 120.2 and start "A B" give "from=120.2,30.1,A%20B".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("http://uri.amap.com/navigation?");
        stringBuilder.append("from=");
        stringBuilder.append(sLng);
        stringBuilder.append(",");
        stringBuilder.append(sLat);
        stringBuilder.append(",");
        stringBuilder.append(Uri.encode(start));
        stringBuilder.append("&to=");
        stringBuilder.append(eLng);
        stringBuilder.append(",");
        stringBuilder.append(eLat);
        stringBuilder.append(",");
        stringBuilder.append(Uri.encode(end));
        stringBuilder.append("&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=0");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri url = Uri.parse(stringBuilder.toString());
        intent.setData(url);
        startActivity(intent);
    }

    /**
     * 打开百度地图
     */
    public void openBaiduMap(double sLat, double sLon, String start, double eLat, double eLon, String end, String cityName) {
        // Coordinates are turned into strings with String.valueOf, so 30.1 becomes "30.1" and is
        // put in the URL as it is.
        Uri baiduMapUri = Uri.parse(getWebBaiduMapUri(String.valueOf(sLat), String.valueOf(sLon), start, String.valueOf(eLat), String.valueOf(eLon), end, cityName, "clddst"));
        startActivity(new Intent(Intent.ACTION_VIEW, baiduMapUri));

    }

    /**
     * Unlike openBrowserMap, each point here is written latitude first; start 30.1,120.2 gives
     * "origin=latlng:30.1,120.2|name:..." with names and city URL-encoded and the package name
     * appended raw as src.
     */
    public static String getWebBaiduMapUri(String startPointLat, String startPointLon, String startPointName, String endPointLat, String endPointLon, String endPointName, String cityName, String packageName) {
        return String.format("http://api.map.baidu.com/direction?origin=latlng:%1$s,%2$s|name:%3$s&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving&region=%7$s&output=html&src=%8$s", startPointLat, startPointLon, Uri.encode(startPointName), endPointLat, endPointLon, Uri.encode(endPointName), Uri.encode(cityName), packageName);
    }

    /**
     * Returns true only when one installed package's name exactly equals packagename.
     */
    public static boolean isAvilible(Context context, String packagename) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<>();//用于存储所有已安装程序的包名
        // A null package list leaves pName empty, so the method returns false.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packagename);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    private void searchIfLocated() {
        if (location != null) {
            searchShop();
        }
    }

    private void searchShop() {
        // The listener must be set before searchPOIIdAsyn so the single-item callback is received;
        // the list callback below is left empty because only an id lookup is made.
        PoiSearch poiSearch = new PoiSearch(this, null);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {

            }

            @Override
            public void onPoiItemSearched(final PoiItem item, int i) {
                // Ignores the result unless the search reports success and returns an item, so on
                // failure the views keep their layout defaults.
                if (i != AMapException.CODE_AMAP_SUCCESS || item == null) {
                    return;
                }
                nameText.setText(item.getTitle());
                typeText.setText(item.getTypeDes());
                addressText.setText(item.getSnippet());
                // An empty opening time or rating shows a placeholder label rather than an empty
                // value after the prefix.
                if (YDPStringUtils.isEmpty(item.getPoiExtension().getOpentime())) {
                    openTimeText.setText("营业时间:暂无");
                } else {
                    openTimeText.setText("营业时间：" + item.getPoiExtension().getOpentime());
                }
                if (YDPStringUtils.isEmpty(item.getPoiExtension().getmRating())) {
                    ratingText.setText("评分:暂无");
                } else {
                    ratingText.setText("评分：" + item.getPoiExtension().getmRating());
                }
                // The default drawable is used when there are no photos or when the first photo
                // has an empty URL; otherwise only the first photo is downloaded.
                if (ListUtils.isEmpty(item.getPhotos()) || YDPStringUtils.isEmpty(item.getPhotos().get(0).getUrl())) {
                    locoImage.setImageResource(R.drawable.ydp_bg);
                } else {
                    // The download runs on a new thread so the network call stays off the
                    // callback's thread, and the result reaches the views only through
                    // imageHandler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //获取到了图片Bitmap格式
                            Bitmap bm = getURLimage(item.getPhotos().get(0).getUrl());
                            //创建消息,并把bm放入到消息中去
                            Message m = new Message();
                            m.what = 0;
                            m.obj = bm;
                            System.out.println("000");
                            //发送消息
                            imageHandler.sendMessage(m);
                        }
                    }).start();

                }
            }
        });
        // Searches by the place's id, so the callback above receives at most one item.
        poiSearch.searchPOIIdAsyn(location.getId());
    }


    //获取网络上的图片Bitmap
    public Bitmap getURLimage(String url) {
        Bitmap bmp = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(url)
                    .openConnection();
            // Only the connect timeout is set at 6000 ms; no read timeout is set here.
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            is = conn.getInputStream();
            bmp = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream and connection are closed in finally so they are released whether
            // decoding succeeds or throws.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Null when any exception occurs or when the stream cannot be decoded as an image, which
        // handleMessage treats as a missing photo.
        return bmp;
    }

    //Java线程耗时的操作，获取网络图片完成之后，更新UI，显示图片
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 0, the one sent by the download thread, is handled; a null bitmap
            // falls back to the same default drawable as the no-photo case.
            if (msg.what == 0) {
                Bitmap bm = (Bitmap) msg.obj; //取出在消息中封装的bm
                if (bm == null) {
                    locoImage.setImageResource(R.drawable.ydp_bg);
                } else {
                    locoImage.setImageBitmap(bm);
                }
            }
        }
    };
}
