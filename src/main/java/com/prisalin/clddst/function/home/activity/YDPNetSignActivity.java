/*
 * Shows an electronic signing web page in a WebView and gives the page a few native actions.
 * loadHtml loads the address from the intent's "url" extra and installs SignWebViewClient, which
 * sends tel: links to the system. It also registers ShareJsBridge, so page scripts can share an
 * image to WeChat, save card images to the gallery, or open the print confirmation screen. When
 * requestCardUrl runs, urlCallback receives a base address and adds the logged-in user's details
 * and the branch fields as a query string. It then loads the result into the same WebView. Sharing
 * needs the wxApi handle that init creates.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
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
import com.prisalin.common.utils.YDPUIUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class YDPNetSignActivity extends BaseHtmlActivity {
    private WebViewManager webViewManager;
    private IWXAPI wxApi;
    private String signUrl;
    private LoginUser user;
    private String signPageUrl;
    private String branchCode; //加盟网点编码
    private String branchName;  //加盟网点名称
    /**
     * On a successful token response this chains straight into requestCardUrl; onFalseMsg has an
     * empty body, so a failed call leaves the current page as it is.
     */
    private SecureHttpTask<YDPGetUserTokenReq, YDPGetUserTokenRes> tokenCallback = new SecureHttpTask<YDPGetUserTokenReq, YDPGetUserTokenRes>() {

        @Override
        public void onTrueMsg(YDPGetUserTokenReq req, YDPGetUserTokenRes res) {
            requestCardUrl();

        }

        @Override
        public void onFalseMsg(YDPGetUserTokenReq req, YDPGetUserTokenRes res) {

        }
    };

    /**
     * Builds signPageUrl from the returned base address and the current user, then loads it.
     */
    private SecureHttpTask<YDPGetUserTokenReq, YDPGetUrlRes> urlCallback = new SecureHttpTask<YDPGetUserTokenReq, YDPGetUrlRes>() {

        @Override
        public void onTrueMsg(YDPGetUserTokenReq req, YDPGetUrlRes res) {
            // The base address gets "?sign=" appended directly, so a base that already carries a
            // query string would end up with two '?' characters.
            signUrl = res.getBody().getData();
            String name = null;
            try {
                // Only the name is URL-encoded; for example "Li Wei" becomes "Li+Wei". UTF-8 is a
                // charset every Java platform must support, so the catch branch is not expected to
                // run, but if it did, name would stay null and the text "null" would be appended.
                name = URLEncoder.encode(user.getName(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // With signUrl "BASE", token "t1", name "Li+Wei", phone "138" and id "D7", this gives
            // "BASE?sign=t1&ywyName=Li+Wei&ywyPhone=138&ywyCode=D7&branchCode=...&branchName=...".
            // Every value except the name goes in as it is.
            signPageUrl = signUrl + "?sign=" + user.token + "&ywyName=" + name + "&ywyPhone=" + user.getPhone()
                    + "&ywyCode=" + user.getDeliveryManId()
                    + "&branchCode=" + branchCode
                    + "&branchName=" + branchName;
            // Replaces the page that loadHtml opened from the intent extra.
            webViewManager.loadUrl(webView, signPageUrl);
        }

        @Override
        public void onFalseMsg(YDPGetUserTokenReq req, YDPGetUrlRes res) {

        }
    };


    @Override
    protected void init() {
        super.init();
        // The false argument turns off the SDK's signature check. shareImageToWechat calls sendReq
        // on this handle, so init must run before any share request arrives from the page.
        wxApi = WXAPIFactory.createWXAPI(YDPNetSignActivity.this, "WX_APP_ID_PLACEHOLDER", false);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("电子签约");
        // The back arrow closes the activity at once instead of stepping back through the WebView
        // history.
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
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
    public String setHtmlUrl() {
        // No fixed address is returned because loadHtml picks the page from the intent extra.
        return "";
    }


    @Override
    protected void loadHtml() {
        Intent intent = getIntent();
        // The extra is passed to loadUrl without any check, so a missing extra reaches it as null.
        String url = intent.getStringExtra("url");
        webViewManager = new WebViewManager();
        user = AppDataManager.getInstance().getUser();
        webViewManager.initWebSettings(mContext, webView);
        // Page scripts reach the bridge as window.myjavascript; only methods marked
        // @JavascriptInterface can be called from them.
        webView.addJavascriptInterface(new ShareJsBridge(), "myjavascript");
        webView.setWebViewClient(new SignWebViewClient());
        webViewManager.loadUrl(webView, url);

    }

    private class SignWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A WebView cannot load tel: links itself, so an ACTION_VIEW intent hands them to the
            // system. Returning true stops the WebView from trying.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } else {
                // Any other scheme falls through to the default handling, and the WebView loads it
                // itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            WebSettings webSettings = view.getSettings();
            // JavaScript is switched on again after every finished page, whatever initWebSettings
            // set.
            webSettings.setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    /**
     * WebView calls these methods on its own background thread, not the UI thread. The scene field
     * carries the chosen target from the public method into shareImageToWechat.
     */
    private final class ShareJsBridge {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        int scene = 0;  //0为分享到会话, 1是分享到朋友圈

        @JavascriptInterface
        public void shareToWechat(String data) {
            scene = 0;
            shareImageToWechat(data);
        }

        @JavascriptInterface
        public void shareToFriends(String data) {
            scene = 1;
            shareImageToWechat(data);
        }

        //打开打印确认页面
        @JavascriptInterface
        public void printFrontImg(String data) {
            Gson gson = new Gson();
            // The JSON text is mapped onto KnightCardBean by field names. The bean goes into the
            // intent as "extra_detail_data", which compiles only because it is Serializable or
            // Parcelable.
            KnightCardBean detailData = gson.fromJson(data, KnightCardBean.class);
            Intent intent = new Intent(YDPNetSignActivity.this, YDPConfirmPrintCardActivity.class);
            intent.putExtra("extra_detail_data", detailData);
            startActivity(intent);
        }

        //保存正面图片到相册
        @JavascriptInterface
        public void saveFrontImg(String data) {
            Bitmap mBitmap;
            mBitmap = BitmapUtils.stringToBitmap(data);
            // The file name is built from the user's phone, for example "138" gives
            // "138FrontImg.jpg". The name is the same every time, so each save overwrites the
            // previous file.
            saveBitmapToGallery(mBitmap, user.getPhone() + "FrontImg");
        }

        //保存反面图片到相册
        @JavascriptInterface
        public void saveReverseImg(String data) {
            Bitmap mBitmap;
            mBitmap = BitmapUtils.stringToBitmap(data);
            saveBitmapToGallery(mBitmap, user.getPhone() + "ReverseImg");

        }

        private void shareImageToWechat(String data) {
            Bitmap bitmap;
            // The string is decoded twice: this copy is only the source for the thumbnail, and
            // imgObj gets its own decoded bitmap. That is why this copy can be recycled right
            // after scaling.
            bitmap = BitmapUtils.stringToBitmap(data);
            //初始化 WXImageObject 和 WXMediaMessage 对象
            WXImageObject imgObj = new WXImageObject((BitmapUtils.stringToBitmap(data)));
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            //设置缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            bitmap.recycle();
            // needRecycle true frees thumbBmp once its PNG bytes have been taken.
            msg.thumbData = bmpToByteArray(thumbBmp, true);
            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Gives each request a distinct transaction id: "img" followed by the current
            // milliseconds.
            req.transaction = appendTimestamp("img");
            req.message = msg;
            // Uses the scene set by whichever public method called this one: 0 or 1.
            req.scene = scene;
            //调用api接口发送数据到微信
            wxApi.sendReq(req);
        }

        private void saveBitmapToGallery(Bitmap bitmap, String img) {
            // Adds ".jpg" to the name and shows a success or failure toast based on the boolean
            // result.
            if (saveImageToGallery(getApplicationContext(), bitmap, img + ".jpg")) {
                YDPUIUtils.showToastSafe("图片已保存");
            } else {
                YDPUIUtils.showToastSafe("图片保存失败");
            }
        }
    }

    /**
     * 保存方法
     */

    public static boolean saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        // Writes the bitmap as a JPEG under getImageSavePath(), registers it with the system image
        // store, then asks the media scanner to index it. It returns false if writing the file
        // throws or if insertImage throws FileNotFoundException; otherwise it returns true.
        boolean saveIsSuccess = true;
        // 首先保存图片
        File appDir = new File(getImageSavePath());
        if (!appDir.exists()) {
            // mkdir creates only the last folder and its result is not checked. If the folder
            // still does not exist, FileOutputStream throws and the method returns false.
            appDir.mkdir();
        }
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here still runs the finally block, so the stream is closed.
            return false;
        } finally {
            if (fos != null) {
                try {
                    // The stream may already have been closed in the try block; closing it a
                    // second time is harmless, and any error is ignored.
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        // 其次把文件插入到系统图库
        try {
            // Adds a copy of the saved file to MediaStore, using fileName as its title.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            saveIsSuccess = false;
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(appDir.getPath() + "/" + fileName)));
        // Shows the saved path as a toast; for example, fileName "138FrontImg.jpg" shows
        // ".../PrisaLin/138FrontImg.jpg".
        YDPUIUtils.showToastSafe(Uri.parse(appDir.getPath() + "/" + fileName).toString());
        return saveIsSuccess;
    }

    public static String getImageSavePath() {
        // The folder sits directly under the external storage root. The trailing slash lets
        // callers append a file name.
        return Environment.getExternalStorageDirectory().getPath() + "/PrisaLin/";
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect. The bitmap can be recycled after
     * compress because its bytes are already in output.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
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

    private String appendTimestamp(String src) {
        // Appends the current milliseconds to src; a null src gives the milliseconds alone.
        return src == null ? String.valueOf(System.currentTimeMillis()) : src + System
                .currentTimeMillis();
    }

    /**
     * Reloads the user first, so that urlCallback builds the address from the current login. The
     * request carries an empty Request body.
     */
    private void requestCardUrl() {
        user = AppDataManager.getInstance().getUser();
        YDPGetUserTokenReq request = new YDPGetUserTokenReq();
        request.setData(new YDPGetUserTokenReq.Request());
        request.setAction("capp.businessCard.getCardUrl");
        request.setVersion("V1.0");
        urlCallback.postStringAsync(request, true);

    }
}
