/*
 * Screen for viewing, changing and removing the rider's bound bank card. On start it asks the
 * server for the current binding and fills the card, phone and name fields. boundCardNo keeps the
 * card the server reported, and the save button styling, the input checks, the bind request and
 * the unbind request all compare against it or send it. Binding and unbinding each end in a popup
 * over a dimmed background, and that popup's OK button queries the binding again so boundCardNo
 * follows the server. All three server calls go through SecureHttpTask callbacks with version
 * V1.0.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.annotation.TargetApi;
import android.os.Build.VERSION_CODES;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.home.event.CardItem;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.wallet.net.YDPBindAccountReq;
import com.prisalin.clddst.function.wallet.net.YDPBindAccountRes;
import com.prisalin.clddst.function.wallet.net.YDPCancelAccountReq;
import com.prisalin.clddst.function.wallet.net.YDPCancelAccountRes;
import com.prisalin.clddst.function.wallet.net.YDPGetBindInfoReq;
import com.prisalin.clddst.function.wallet.net.YDPGetBindInfoRes;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

/**
 * 绑定银行卡
 */
public class YDPBankActivity extends BaseActivity {


    private TextView accountNameView;
    private EditText phoneView;
    private EditText cardNoView;
    private TextView saveButton;

    /**
     * Card number last reported by the server, or empty when none is known. An unchanged card
     * field is rejected by validateInput and turns the save button grey. The value is sent as
     * oldCardNo on bind and as the card to cancel on unbind.
     */
    private String boundCardNo = "";

    /**
     * Logged-in user, set in init. Its delivery-man id is sent as the account or knight id in
     * every request, and its phone and name fill the form when no card is bound.
     */
    private LoginUser user;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_bank);
        user = AppDataManager.getInstance().getUser();
    }
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.ydp_bank));
        // The top-right button becomes the unbind action, and its listener checks boundCardNo
        // before asking for confirmation.
        mActionBarManager.mTopRight.setVisibility(View.VISIBLE);
        mActionBarManager.setTopRightText("解绑");
        mActionBarManager.mTopRight.setOnClickListener(topRightClickListener);
    }

    @Override
    protected void initView() {
        super.initView();

        accountNameView = (TextView) findViewById(R.id.tv_account_name);
        phoneView = (EditText) findViewById(R.id.et_phone);
        cardNoView = (EditText) findViewById(R.id.tv_card_no);
        queryBindInfo();
        // The watcher calls updateSaveButton, which uses saveButton, so saveButton must be
        // assigned before any card text change reaches this watcher.
        cardNoView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke and also when queryCallback sets the card text from
                // code.
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        saveButton = (TextView) findViewById(R.id.tv_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交银行卡绑定
                if (validateInput()) {
                    submitBind();
                }

            }
        });
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: empty card, empty
     * phone, then a card equal to boundCardNo. Inputs are trimmed first, so ' 1234 ' compares as
     * '1234'. With boundCardNo '1234', that input is rejected as unchanged.
     */
    private boolean validateInput() {
        //校验
        if (YDPStringUtils.isEmpty(cardNoView.getText().toString().trim())) {
            YDPUIUtils.showToastSafe("银行卡不能为空");
            return false;
        }
        if (YDPStringUtils.isEmpty(phoneView.getText().toString().trim())) {
            YDPUIUtils.showToastSafe("手机号不能为空");
            return false;
        }
        if(cardNoView.getText().toString().trim().equals(boundCardNo)){
            YDPUIUtils.showToastSafe("银行卡号没有更改，请更改后点击保存 ");
            return false;
        }
        return true;
    }
    /**
     * Builds the change-to-card request from the trimmed fields, using boundCardNo as the old card
     * (empty when nothing is bound) and account type '0'. This is the only call that runs
     * initDialog on its callback before posting.
     */
    private void submitBind(){
        YDPBindAccountReq  request = new YDPBindAccountReq();
        YDPBindAccountReq.Request data = new YDPBindAccountReq.Request();
        data.setCardNo(cardNoView.getText().toString().trim());
        data.setAccount_id(user.getDeliveryManId());
        data.setPhoneNum(phoneView.getText().toString().trim());
        data.setOldCardNo(boundCardNo);
        data.setAccountType("0");
        request.setData(data);
        request.setAction("cloudsKappApi.cloudsKappApi.pay.changeToCard");
        request.setVersion("V1.0");
        bindCallback.initDialog(this);
        bindCallback.newPostStringAsync(request, true);
    }
    /**
     * Posts the bind-card query for the current user; queryCallback then sets boundCardNo and the
     * form fields. It is called on start and again after a bind or unbind is confirmed.
     */
    private void queryBindInfo(){
        YDPGetBindInfoReq request = new YDPGetBindInfoReq();
        YDPGetBindInfoReq.Request data = new YDPGetBindInfoReq.Request();
        data.setKnightId(user.getDeliveryManId());
        request.setData(data);
        request.setVersion("V1.0");
        request.setAction("cloudsKappApi.cloudsKappApi.pay.bindCardQuery");
        queryCallback.newPostStringAsync(request, true);

    }

    /**
     * On success the popup is shown and save is hidden; the popup's OK re-reads the card. On
     * failure the body's remark is shown.
     */
    public SecureHttpTask bindCallback = new SecureHttpTask<YDPBindAccountReq, YDPBindAccountRes>() {

        @Override
        public void onTrueMsg(YDPBindAccountReq request, YDPBindAccountRes response) {
            //绑定成功
            showBindSuccess();
            // Hidden after a successful bind; nothing in this class makes it visible again.
            saveButton.setVisibility(View.GONE);
        }

        @Override
        public void onFalseMsg(YDPBindAccountReq request, YDPBindAccountRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    public SecureHttpTask queryCallback = new SecureHttpTask<YDPGetBindInfoReq, YDPGetBindInfoRes>() {
        @Override
        public void onTrueMsg(YDPGetBindInfoReq request, YDPGetBindInfoRes response) {
            YDPGetBindInfoRes.Response data  =  response.getBody().getData();
            if(data != null){
                // boundCardNo is updated before setText, so when setText fires the watcher it
                // finds the field equal to boundCardNo and turns save grey.
                boundCardNo = data.getCardNo();
                phoneView.setText(data.getPhone());
                cardNoView.setText(boundCardNo);
                accountNameView.setText(data.getName());
            }else{
                // No binding returned: the card is cleared and the phone and name fall back to the
                // logged-in user, while boundCardNo keeps whatever it held before.
                cardNoView.setText("");
                phoneView.setText(user.getPhone());
                accountNameView.setText(user.getName());
            }
        }

        @Override
        public void onFalseMsg(YDPGetBindInfoReq request, YDPGetBindInfoRes response) {
            // On a failed query the card is treated as unbound; the account name is left as it
            // was.
            boundCardNo = "";
            cardNoView.setText(boundCardNo);
            phoneView.setText("");
        }
    };
    //右上角按钮监听事件
    private View.OnClickListener topRightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks boundCardNo, not the card field as it is now, and submitCancel sends that
            // same card number.
            if(YDPStringUtils.isEmpty(boundCardNo)){
                YDPUIUtils.showToastSafe("解绑卡号不能为空");
            }else{
                showCancelConfirm();
            }
        }
    };

    /**
     * Cancels the card held in boundCardNo; the phone sent is the user's, not the value in the
     * phone field.
     */
    private void submitCancel(){
        YDPCancelAccountReq request = new YDPCancelAccountReq();
        YDPCancelAccountReq.Request data = new YDPCancelAccountReq.Request();
        data.setKnightId(user.getDeliveryManId());
        data.setCardNo(boundCardNo);
        data.setPhone(user.getPhone());
        request.setData(data);
        request.setVersion("V1.0");
        request.setAction("cloudsKappApi.cloudsKappApi.pay.cancelSigning");
        cancelCallback.newPostStringAsync(request,true);
    }

    /**
     * On success it shows the unbind popup, whose OK closes the screen; on failure it toasts the
     * body's remark.
     */
    public SecureHttpTask cancelCallback = new SecureHttpTask<YDPCancelAccountReq, YDPCancelAccountRes>() {
        @Override
        public void onTrueMsg(YDPCancelAccountReq request, YDPCancelAccountRes response) {
            showUnbindSuccess();
        }

        @Override
        public void onFalseMsg(YDPCancelAccountReq request, YDPCancelAccountRes response) {
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * Shows the success popup centred over mContentView, not focusable and ignoring outside
     * touches, and dims the window to 0.5 alpha. poponDismissListener is attached to run when the
     * popup closes.
     */
    private void showBindSuccess() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.ydp_pop_sign_up_success, null);

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvstatus = (TextView) view.findViewById(R.id.tv_status);
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        tvstatus.setText("银行卡绑定成功");
        popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK posts a CardItem on the greenrobot EventBus with 'bind_success' as both
                // arguments. It then queries again so boundCardNo becomes the newly bound card,
                // and closes the popup.
                CardItem item = new CardItem("bind_success", "bind_success");
                EventBus.getDefault().post(item);
                queryBindInfo();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Confirmation popup for unbinding: OK sends the cancel request and closes it, while the
     * cancel button only closes it.
     */
    private void showCancelConfirm(){

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.ydp_pop_cancel_success, null);

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvstatus = (TextView) view.findViewById(R.id.tv_status);
        TextView tvcancel = (TextView) view.findViewById(R.id.tv_cancel);
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        tvstatus.setText("请确认解绑");
        popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCancel();
                popupWindow.dismiss();
            }
        });
        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }
    /**
     * setBackground(Drawable) exists from API 16, hence the JELLY_BEAN target. Save is grey when
     * the trimmed card is empty or equals boundCardNo and blue otherwise, matching the first and
     * third checks of validateInput; the phone field plays no part.
     */
    @TargetApi(VERSION_CODES.JELLY_BEAN)
    private void updateSaveButton(){
        if (YDPStringUtils.isEmpty(cardNoView.getText().toString().trim())||cardNoView.getText().toString().trim().equals(boundCardNo)) {
            saveButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_button_gray));
            saveButton.setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
        } else {
            saveButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ydp_shape_button_allblue));
            saveButton.setTextColor(getResources().getColor(R.color.bg_main_white));
        }
    }
    /**
     * Reuses the sign-up success layout with unbind text. OK turns save grey, queries the binding
     * again and then finishes the activity, so the user leaves the screen after a successful
     * unbind.
     */
    private void showUnbindSuccess() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.ydp_pop_sign_up_success, null);

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvstatus = (TextView) view.findViewById(R.id.tv_status);
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        tvstatus.setText("银行卡解除绑定成功");
        popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveButton.setBackgroundResource(R.drawable.shape_button_gray);
                saveButton.setTextColor(ContextCompat.getColor(mContext,R.color.prisalin_text_gray_dark));
                queryBindInfo();
                popupWindow.dismiss();
                finish();
            }
        });
    }

}
