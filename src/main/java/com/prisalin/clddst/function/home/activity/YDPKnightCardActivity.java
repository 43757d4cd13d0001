/*
 * Shows the courier's business card page in a WebView and lets that page share, save or print card
 * images through a JavaScript bridge. loadHtml reads the user and branch data, installs the bridge
 * as "myjavascript" and a client that records each page's URL, then posts the saveToken request.
 * When that succeeds, requestCardUrl fetches the card base URL, and its callback builds
 * cardPageUrl with the user's query parameters and loads it. Bridge methods act only while the
 * current page has the same scheme, host and port as cardPageUrl, so calls made before the card
 * URL is known, or from another site, are ignored. Shared images go to WeChat through wxApi,
 * created in init; saved images are written to external storage and then added to the system
 * gallery.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.BaseHtmlActivity;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.manager.WebViewManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.common.util.BitmapUtils;
import com.prisalin.clddst.function.home.bean.KnightCardBean;
import com.prisalin.clddst.function.home.net.YDPGetUrlRes;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenReq;
import com.prisalin.clddst.function.my.net.YDPGetUserTokenRes;
import com.prisalin.common.utils.SpUtils;
import com.prisalin.common.utils.YDPUIUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class YDPKnightCardActivity extends BaseHtmlActivity {

    private SpUtils publicSp;
    private String unitCode;
    private String branchName;
    private String cardUrl;
    private String cardPageUrl;
    private LoginUser user;
    private WebViewManager webHelper;
    /**
     * Written by CardWebViewClient.onPageStarted and read by isCardPage inside bridge calls, which
     * WebView makes on its own thread rather than the UI thread; volatile makes the latest URL
     * visible there.
     */
    private volatile String currentPageUrl;

    /**
     * Object exposed to page JavaScript. Every public method first checks isCardPage and returns
     * quietly otherwise; image arguments are strings that BitmapUtils.stringToBitmap turns into
     * bitmaps.
     */
    private final class ShareJsBridge {

        /**
         * Set by shareToWechat or shareToFriends just before sendImageToWx copies it into the
         * request, choosing between a WeChat chat and the timeline.
         */
        int scene;
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void shareToWechat(String img) {
            if (!isCardPage()) {
                return;
            }
            scene = SendMessageToWX.Req.WXSceneSession;
            sendImageToWx(img);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void shareToFriends(String img) {
            if (!isCardPage()) {
                return;
            }
            scene = SendMessageToWX.Req.WXSceneTimeline;
            sendImageToWx(img);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void printFrontImg(String jsonData) {
            if (!isCardPage()) {
                return;
            }
            final Gson gson = new Gson();
            // The page's JSON becomes a KnightCardBean that travels to the confirm-print screen as
            // an intent extra under "extra_detail_data", so the bean type must implement
            // Serializable or Parcelable.
            KnightCardBean knightCardBean = gson.fromJson(jsonData, KnightCardBean.class);
            Intent intent = new Intent(YDPKnightCardActivity.this, YDPConfirmPrintCardActivity.class);
            intent.putExtra("extra_detail_data", knightCardBean);
            startActivity(intent);
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void saveFrontImg(String imgStr) {
            if (!isCardPage()) {
                return;
            }
            // The name is the user's phone plus a fixed suffix, and saveImage appends ".jpg";
            // phone 123 gives "123FrontImg.jpg", so each new save of the front image replaces the
            // previous file.
            saveImage(BitmapUtils.stringToBitmap(imgStr), user.getPhone() + "FrontImg");
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void saveReverseImg(String imgStr) {
            if (!isCardPage()) {
                return;
            }
            saveImage(BitmapUtils.stringToBitmap(imgStr), user.getPhone() + "ReverseImg");
        }

        /**
         * Puts the full image in a WXImageObject and a 150x150 scaled copy, compressed to PNG
         * bytes, in thumbData, then sends it to the scene chosen by the caller. The transaction id
         * is "img" plus the current time.
         */
        private void sendImageToWx(String img) {
            final Bitmap bmp = BitmapUtils.stringToBitmap(img);

            WXImageObject imgObj = new WXImageObject(BitmapUtils.stringToBitmap(img));

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            // bmp is needed only to make the thumbnail; the image object was built from a separate
            // decode of the same string, and bmpToByteArray recycles the thumbnail itself.
            bmp.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = makeTransactionId("img");
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);

        }


        /**
         * Turns the boolean from saveImageToGallery into a success or failure toast.
         */
        private void saveImage(Bitmap bitmap, String fileName) {
            if (saveImageToGallery(getApplicationContext(), bitmap, fileName + ".jpg")) {
                YDPUIUtils.showToastSafe("图片已保存");
            } else {
                YDPUIUtils.showToastSafe("图片保存失败");
            }
        }
    }

    private IWXAPI wxApi;

    /**
     * 保存图片到相册
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp, String picName) {

        // Three steps: write a quality-100 JPEG into the save folder, copy it into MediaStore,
        // then broadcast a media scan for the file. A write failure returns false at once; a
        // MediaStore failure only sets result to false, and the scan broadcast and path toast
        // still happen.
        final String savePath = getImageSavePath();
        // 首先保存图片
        File file = new File(savePath);
        if (!file.exists()) {
            // mkdir creates only the last folder and its result is not checked; if the folder
            // still does not exist, opening the stream throws and the method returns false.
            file.mkdir();
        }
        File appDir = new File(file, picName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(appDir);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // The stream may still be open when compress or flush throws, so it is closed here
            // before returning false.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
            return false;
        }

        // 其次把文件插入到系统图库
        boolean result = true;
        try {
            // Copies the saved file into the system image store with picName as its title; this
            // throws FileNotFoundException when the path cannot be read.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    appDir.getAbsolutePath(), picName, null);
        } catch (FileNotFoundException e) {
            result = false;
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.getPath()
                + "/" + picName)));
        // Shows the saved file path; on success saveImage then shows its own toast as well.
        YDPUIUtils.showToastSafe(Uri.parse(file
                .getPath()
                + "/" + picName).toString());
        return result;
    }

    public static String getImageSavePath() {
        // Ends with a slash, e.g. storage root + "/PrisaLin/", so callers must not add another.
        return Environment.getExternalStorageDirectory().getPath() + "/PrisaLin/";
    }

    @Override
    protected void init() {
        super.init();
        /** 微信AppID */
        final String KAppId = "YOUR_WECHAT_APP_ID";

        // wxApi must exist before a bridge call reaches sendImageToWx.
        wxApi = WXAPIFactory.createWXAPI(this, KAppId, false);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("我的名片");

        // The back button walks the WebView history first and closes the screen only when there is
        // no earlier page.
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });


    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadHtml() {
        user = AppDataManager.getInstance().getUser();
        publicSp = AppDataManager.getPublicSP();
        unitCode = publicSp.getString("unitCode", "");
        branchName = publicSp.getString("branchname", "");
        // Empty or missing preference values become "0", so the branchCode and branchName query
        // parameters always carry a value.
        if (TextUtils.isEmpty(unitCode)) {
            unitCode = "0";
        }
        if (TextUtils.isEmpty(branchName)) {
            branchName = "0";
        }

        webHelper = new WebViewManager();
        webHelper.initWebSettings(mContext, webView);
        // The bridge and client are installed before saveToken starts the request chain that
        // eventually loads the page, so the first page already sees them.
        webView.addJavascriptInterface(new ShareJsBridge(), "myjavascript");
        webView.setWebViewClient(new CardWebViewClient());

        saveToken();
    }

    private boolean isCardPage() {
        String page = currentPageUrl;
        String card = cardPageUrl;
        if (page == null || card == null) {
            return false;
        }
        Uri pageUri = Uri.parse(page);
        Uri cardUri = Uri.parse(card);
        String scheme = pageUri.getScheme();
        String host = pageUri.getHost();
        return scheme != null && scheme.equalsIgnoreCase(cardUri.getScheme())
                && host != null && host.equalsIgnoreCase(cardUri.getHost())
                && pageUri.getPort() == cardUri.getPort();
    }

    private String makeTransactionId(String type) {
        // For type "img" at 1000 ms this yields "img1000"; a null type gives just "1000".
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 获取bitmap的二进制数组
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 here.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // The compressed bytes are already in the stream, so recycling before toByteArray does
            // not affect the result.
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private class CardWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open the dialer, and returning true stops the WebView from trying to load
            // them itself.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded when loading starts, so isCardPage already judges the page being loaded,
            // including each redirect step.
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    /**
     * Success chains to requestCardUrl; failure does nothing, so the WebView stays empty.
     */
    private SecureHttpTask saveTokenCallback = new SecureHttpTask<YDPGetUserTokenReq, YDPGetUserTokenRes>() {

        @Override
        public void onTrueMsg(YDPGetUserTokenReq userTokenReq, YDPGetUserTokenRes userTokenRes) {
            requestCardUrl();
        }

        @Override
        public void onFalseMsg(YDPGetUserTokenReq userTokenReq, YDPGetUserTokenRes userTokenRes) {

        }
    };

    private SecureHttpTask cardUrlCallback = new SecureHttpTask<YDPGetUserTokenReq, YDPGetUrlRes>() {

        @Override
        public void onTrueMsg(YDPGetUserTokenReq userTokenReq, YDPGetUrlRes userTokenRes) {
            // The response body's data is the card base URL; the user's parameters are appended
            // below.
            cardUrl = userTokenRes.getBody().getData();
            String yuanName = null;
            try {
                // Only the name is percent-encoded. Java always supports UTF-8, so the catch is
                // not expected to run; if it did, yuanName would stay null and be appended as
                // "null".
                yuanName = URLEncoder.encode(user.getName(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The token, phone, delivery-man id, unitCode and branchName are appended as they are;
            // with empty preferences the tail reads "&branchCode=0&branchName=0".
            cardPageUrl = cardUrl + "?sign=" + user.token + "&ywyName=" + yuanName + "&ywyPhone=" + user.getPhone() + "&ywyCode=" + user.getDeliveryManId() + "&branchCode" + "=" + unitCode + "&branchName=" + branchName;
            webHelper.loadUrl(webView, cardPageUrl);
        }

        @Override
        public void onFalseMsg(YDPGetUserTokenReq userTokenReq, YDPGetUrlRes userTokenRes) {

        }
    };

    /**
     * Posts the user's token and delivery-man id under action "capp.infoCheck.saveToken", version
     * "V1.0"; saveTokenCallback handles the reply.
     */
    private void saveToken() {
        user = AppDataManager.getInstance().getUser();
        YDPGetUserTokenReq getUserTokenReq = new YDPGetUserTokenReq();
        YDPGetUserTokenReq.Request request = new YDPGetUserTokenReq.Request();
        request.setToken(user.token);
        request.setDelivery_man_id(user.deliveryManId);
        getUserTokenReq.setData(request);

        final String saveTokenAction = "capp.infoCheck.saveToken";
        getUserTokenReq.setAction(saveTokenAction);
        getUserTokenReq.setVersion("V1.0");
        saveTokenCallback.postStringAsync(getUserTokenReq, true);
    }

    /**
     * Sends an empty request object under action "capp.businessCard.getCardUrl"; cardUrlCallback
     * takes the returned URL and loads the card page.
     */
    private void requestCardUrl() {
        user = AppDataManager.getInstance().getUser();
        YDPGetUserTokenReq getUserTokenReq = new YDPGetUserTokenReq();
        YDPGetUserTokenReq.Request request = new YDPGetUserTokenReq.Request();
        getUserTokenReq.setData(request);
        final String saveTokenAction = "capp.businessCard.getCardUrl";
        getUserTokenReq.setAction(saveTokenAction);
        getUserTokenReq.setVersion("V1.0");
        cardUrlCallback.postStringAsync(getUserTokenReq, true);

    }

    /**
     * No fixed URL is given here; the page is loaded by cardUrlCallback once the server returns
     * it.
     */
    @Override
    public String setHtmlUrl() {
        return "";
    }


}
