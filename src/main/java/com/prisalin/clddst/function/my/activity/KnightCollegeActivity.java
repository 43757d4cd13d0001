/*
 * Hosts the knight college web page in BaseHtmlActivity's webView. loadHtml creates the
 * WebViewHelper, configures the view and posts a saveToken request carrying the user's token and
 * delivery man id. On success it builds the college URL from those two values and loads it, so
 * setHtmlUrl returns an empty string. The top-left button walks the page history: it finishes on
 * the college home page or when no history is left, and goes back from the training intro page. On
 * any other page it asks through a popup, and confirming there reloads the college URL.
 */
package com.prisalin.clddst.function.my.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.base.BaseHtmlActivity;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.manager.WebViewHelper;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.net.GetUserTokenReq;
import com.prisalin.clddst.function.my.net.GetUserTokenRes;
import com.prisalin.common.utils.UIUtils;

/**
 * 描述：骑士学院
 * <p/>
 */
public class KnightCollegeActivity extends BaseHtmlActivity
{
    //域
    private GetUserTokenRes.Response tokenResponse;
    private WebViewHelper webHelper;
    /**
     * Null until the token request succeeds; the popup's confirm button reuses it.
     */
    private String url;//骑士学院的url
    private LoginUser currentUser;

    private HttpCallback<GetUserTokenReq, GetUserTokenRes> tokenCallback = new HttpCallback<GetUserTokenReq, GetUserTokenRes>()
    {
        @Override
        public void onTrueMsg(GetUserTokenReq request, GetUserTokenRes response)
        {
            // The response data is stored, and the page URL adds the cached user's token and
            // deliveryManId as query parameters.
            tokenResponse = response.getBody().getData();
            url = "https://www.knight-platform.example/clouds/platform/app/knight/college/index?token=" + currentUser.token + "&deliveryManId=" + currentUser.deliveryManId;
            webHelper.loadUrl(webView, url);
        }

        // Empty, so when the token request fails no page is loaded.
        @Override
        public void onFalseMsg(GetUserTokenReq request, GetUserTokenRes response)
        {

        }
    };

    @Override
    protected void init()
    {
        super.init();
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        //顶部标题栏通用布局
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("骑士学院");
        // Replaces the default left icon and listener so a tap navigates the web history instead
        // of closing right away.
        mActionBarManager.setTopLeftImage(R.drawable.homepage_details_delete_icon);
        mActionBarManager.mTopLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {                            //判断是否可以返回继续操作，如果可以不退出当前activity而是返回之前的页面；否则退出activity
                webView.getTitle();
                webView.canGoBack();
                // Example: with history behind it, a page titled "培训简介" goes back one step, "骑士学院"
                // finishes the activity, and any other title opens the confirm popup; with no
                // history the activity always finishes.
                if (webView.canGoBack())
                {
                    if ("培训简介".equals(webView.getTitle()) || "骑士学院".equals(webView.getTitle()))
                    {
                        if ("骑士学院".equals(webView.getTitle()))
                            finish();
                        else
                        {
                            webView.goBack();// 就是网页中的上一个页面
                        }
                    } else
                    {
                        showIsBackPop(webView.getTitle());
                    }
                } else
                {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initView()
    {
        super.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void loadHtml()
    {
        // The helper is created before requestToken, because the token callback calls
        // webHelper.loadUrl.
        webHelper = new WebViewHelper();
        webHelper.initWebSettings(mContext, webView);
        requestToken();

    }

    @Override
    public String setHtmlUrl()
    {
        return "";
    }

    /**
     * 请求骑士团token
     */
    private void requestToken()
    {
        // The user is read here instead of in init, and the token callback reuses it to build the
        // URL.
        currentUser = UserManager.getInstance().getUser();
        GetUserTokenReq request = new GetUserTokenReq();
        GetUserTokenReq.Request r = new GetUserTokenReq.Request();
        r.setToken(currentUser.token);
        r.setDelivery_man_id(currentUser.deliveryManId);
        request.setData(r);
        request.setAction("capp.infoCheck.saveToken");
        request.setVersion("V1.0");
        tokenCallback.postStringAsync(request, true);
    }

    public void showIsBackPop(String str)
    {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.is_back_pop, null);
        final PopupWindow isBackPop = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹窗的View
        isBackPop.setContentView(contentView);
        // 设置弹窗的宽
        isBackPop.setWidth(UIUtils.dip2px(300));
        // With an empty BitmapDrawable background, setOutsideTouchable(true) lets a touch outside
        // close the popup.
        isBackPop.setBackgroundDrawable(new BitmapDrawable());

        TextView tv_sms = (TextView) contentView.findViewById(R.id.tv_sms);
        TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        // The current page title is placed into the question shown.
        tv_sms.setText("你确定退出" + str + "吗？");

        tv_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Confirming does not step back through history; it loads the college home URL
                // again.
                webHelper.loadUrl(webView, url);
                isBackPop.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {

                isBackPop.dismiss();
            }
        });

        isBackPop.setOnDismissListener(new poponDismissListener());
        isBackPop.setOutsideTouchable(true);
        isBackPop.setFocusable(true);
        isBackPop.showAtLocation(webView, Gravity.CENTER, 0, 0);
        // Dims the activity behind the popup to 0.7 alpha once it is shown.
        backgroundAlpha(0.7f);
    }
}
