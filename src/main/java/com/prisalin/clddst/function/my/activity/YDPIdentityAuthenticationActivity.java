/*
 * Collects a user's name, ID number and three ID-card photos, then sends them as an
 * account-opening request. Tapping one of the three image views stores a slot number in photoIndex
 * and opens a camera/album popup. A returned image goes through onActivityResult to
 * handleCameraResult or handleAlbumResult, then to showPhoto, which draws it in the slot named by
 * photoIndex and keeps its Base64 text. Submit runs validateInput, then submitAuth sends the
 * request through identityCallback. On success the callback writes the name and ID number into the
 * cached LoginUser, saves it, posts IdentityAuthEvent, opens the success screen and finishes; on
 * failure it toasts the server's remark.
 */
package com.prisalin.clddst.function.my.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.AppDataManager;
import com.prisalin.clddst.common.net.SecureHttpTask;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.model.IdentityAuthEvent;
import com.prisalin.clddst.function.my.net.YDPIdentityAuthenticationReq;
import com.prisalin.clddst.function.my.net.YDPIdentityAuthenticationRes;
import com.prisalin.common.config.CommonConstant;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.DrawableUtils;
import com.prisalin.common.utils.FileUtils;
import com.prisalin.common.utils.KeyBoardUtils;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

import de.greenrobot.event.EventBus;

/**
* 类描述：身份验证Activity
*/
public class YDPIdentityAuthenticationActivity extends BaseActivity {
    private EditText nameEdit;
    private EditText identityNoEdit;
    private ImageView frontImage;
    private ImageView backImage;
    private ImageView handImage;
    private TextView submitView;
    /**
     * Read once in init; submitAuth sends its deliveryManId and phone, and the success callback
     * updates and saves this same object.
     */
    private LoginUser currentUser;//登录用户对象
    private SystemFunctionManager systemFunctionManager;//照相、相册管理对象
    /**
     * Base64 of the image now shown in each slot; each stays null until showPhoto sets it, and
     * validateInput blocks submission while any one is empty.
     */
    private String frontBase64;
    private String backBase64;
    private String handBase64;
    /**
     * 拍照的位置
     */
    private int photoIndex;
    /**
     * Anchor view for the photo-choice popup, which is shown at the bottom.
     */
    private LinearLayout contentLayout;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_identity_authentication);
        currentUser = AppDataManager.getInstance().getUser();

        systemFunctionManager = new SystemFunctionManager(mContext);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("身份验证");
    }

    /**
     * This two-argument overload only delegates to the superclass; setup happens in the init,
     * initActionBar and initView hooks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void initView() {

        nameEdit = (EditText) findViewById(R.id.et_name);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        identityNoEdit = (EditText) findViewById(R.id.et_identity_no);
        frontImage = (ImageView) findViewById(R.id.iv_identity_front);
        backImage = (ImageView) findViewById(R.id.iv_identity_back);
        handImage = (ImageView) findViewById(R.id.iv_hand_identity);
        submitView = (TextView) findViewById(R.id.tv_submit);
        // All four views share one listener, which dispatches on the view id.
        submitView.setOnClickListener(clickListener);
        frontImage.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        handImage.setOnClickListener(clickListener);

    }

    private final OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_submit:
                    // On failure validateInput has already shown a popup or toast, so this just
                    // stops.
                    if (!validateInput(nameEdit, identityNoEdit)) {
                        return;
                    }
                    submitAuth();
                    break;
                case R.id.iv_identity_front://身份证正面
                    KeyBoardUtils.hideKeyboard(getWindow());
                    // showPhoto reads photoIndex only when the picked image comes back, so it must
                    // be set before the popup opens: 0 front, 1 back, 2 hand-held.
                    photoIndex = 0;
                    showPhotoChoicePopup();
                    break;
                case R.id.iv_identity_back://身份证反面
                    KeyBoardUtils.hideKeyboard(getWindow());
                    photoIndex = 1;
                    showPhotoChoicePopup();
                    break;
                case R.id.iv_hand_identity://手持身份证
                    KeyBoardUtils.hideKeyboard(getWindow());
                    photoIndex = 2;
                    showPhotoChoicePopup();
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * 身份认证请求回调
     */
    public SecureHttpTask<YDPIdentityAuthenticationReq, YDPIdentityAuthenticationRes> identityCallback = new SecureHttpTask<YDPIdentityAuthenticationReq, YDPIdentityAuthenticationRes>() {
        // Name and ID number are read again from the edit texts at response time, so they reflect
        // the fields as they are now, not the values in the request.
        @Override
        public void onTrueMsg(YDPIdentityAuthenticationReq request, YDPIdentityAuthenticationRes response) {
            currentUser.setName(nameEdit.getText().toString());
            currentUser.name = nameEdit.getText().toString();//姓名
            currentUser.idNo = identityNoEdit.getText().toString().trim();//身份证号
            // The user is saved before the event is posted and before the success screen opens.
            AppDataManager.getInstance().saveUser(currentUser);
            Log.i("userinfo", currentUser.getName());
            EventBus.getDefault().post(new IdentityAuthEvent());
            ActivityNavigator.goToIdentitySuccessActivity(mContext);

            // Finishing takes the form off the back stack, so going back from the success screen
            // does not return here.
            finish();
        }

        @Override
        public void onFalseMsg(YDPIdentityAuthenticationReq request, YDPIdentityAuthenticationRes response) {
            // The failure toast text comes from the response body's remark.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };

    /**
     * 校验用户名、身份证号、身份证照片
     */
    private boolean validateInput(EditText nameEditText, EditText identityEditText) {
        // A null EditText skips its check; a name that is blank after trimming shows the tip popup
        // and takes focus.
        if (nameEditText != null && (YDPStringUtils.isEmpty(nameEditText.getText().toString().trim()))) {
            showTipPopup();
            nameEditText.requestFocus();
            return false;
        }
        if (identityEditText != null) {
            String idNo = identityEditText.getText().toString().trim();//身份证号
            if (YDPStringUtils.isEmpty(idNo)) {
                showTipPopup();
                identityEditText.requestFocus();
                return false;
            } else {
                // The ID number passes only when checkIDCardValid returns exactly an empty string;
                // any other result, null included, shows the tip popup.
                if (!"".equals(CheckUtils.checkIDCardValid(idNo))) {
                    showTipPopup();
                    return false;
                }
            }
        }
        // Photos are checked front, back, then hand-held, and only the first missing one is
        // reported.
        if (YDPStringUtils.isEmpty(frontBase64)) {
            YDPUIUtils.showToastSafe("请上传身份证正面");
            return false;
        }
        if (YDPStringUtils.isEmpty(backBase64)) {
            YDPUIUtils.showToastSafe("请上传身份证反面");
            return false;
        }
        if (YDPStringUtils.isEmpty(handBase64)) {
            YDPUIUtils.showToastSafe("请上传本人手持身份证");
            return false;
        }
        return true;
    }

    /**
     * 提交身份认证请求
     */
    private void submitAuth() {
        YDPIdentityAuthenticationReq request = new YDPIdentityAuthenticationReq();
        YDPIdentityAuthenticationReq.Request data = new YDPIdentityAuthenticationReq.Request();
        // The account id comes from the user's deliveryManId; the account type, action and version
        // are fixed values.
        data.setAccountId(currentUser.getDeliveryManId());
        data.setIdentifyId(identityNoEdit.getText().toString().trim());
        data.setName(nameEdit.getText().toString().trim());
        data.setPhone(YDPStringUtils.checkString(currentUser.phone));
        data.setAccountType("0");
        data.setPhoto1(YDPStringUtils.checkString(frontBase64));
        data.setPhoto2(YDPStringUtils.checkString(backBase64));
        data.setPhoto3(YDPStringUtils.checkString(handBase64));
        request.setData(data);
        request.setAction("cloudsKappApi.cloudsKappApi.pay.openAccount");
        request.setVersion("V1.0");
        // The callback's dialog is set up before the asynchronous post starts.
        identityCallback.initDialog(mContext);
        identityCallback.newPostStringAsync(request, true);
    }

    /**
     * 显示身份信息填写提示
     */
    private void showTipPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.indentity_pop, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView sure = (TextView) view.findViewById(R.id.tv_sure);

        // Setting a background drawable lets outside touches and the back key close the popup on
        // older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        sure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The tip popup is centred over the whole content view and the window is dimmed to 0.5
        // once it is showing.
        popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.5f); // 透明度
    }

    /**
     * 显示拍照、相册、取消选择的Popup
     */
    private void showPhotoChoicePopup() {

        View view = YDPUIUtils.inflate(this, R.layout.pop_choose_head);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        TextView photo = (TextView) view.findViewById(R.id.tv_photo);
        TextView album = (TextView) view.findViewById(R.id.tv_album);
        TextView cancle = (TextView) view.findViewById(R.id.tv_cancel);

        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // photoIndex stays as set by the tap, so the image that comes back later is routed
                // to that slot.
                systemFunctionManager.openCamera();
                popupWindow.dismiss();
            }
        });
        album.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                systemFunctionManager.openAlbum();
                popupWindow.dismiss();
            }
        });
        cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindow.dismiss();

            }
        });
        // Every way of closing runs this listener (photo, album, cancel, outside touch), so the
        // dim is always undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);

        backgroundAlpha(0.5f); // 透明度
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 拍照返回
        if (CommonConstant.REQUEST_SYSTEM_CAMERA == requestCode && RESULT_OK == resultCode) {

            handleCameraResult(data);
        }

        // 相册返回
        if (CommonConstant.REQUEST_SYSTEM_ALBUM == requestCode && RESULT_OK == resultCode) {

            handleAlbumResult(data);
        }
    }

    /**
     * 处理相册选择结果
     */
    private void handleAlbumResult(Intent data) {

        if (data == null) {
            return;
        }

        Uri uri = data.getData();
        Cursor cursor;
        // The DATA column of the returned row is read as the file path. A null intent, null cursor,
        // no row or no DATA column ends here with no change.
        cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return;
        }
        String path = null;
        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // A negative index means no DATA column; moveToFirst fails on an empty result. Either way
        // path stays null.
        if (index >= 0 && cursor.moveToFirst()) {
            path = cursor.getString(index);
        }
        cursor.close();
        if (path == null) {
            return;
        }

        // The file is decoded with the 240 and 320 arguments into a small bitmap for display and
        // encoding.
        Bitmap bitmap = DrawableUtils.getBitmapFromPath(path, 240, 320);// 缩略图显示
        showPhoto(bitmap);
    }

    private void handleCameraResult(Intent data) {

        if (data == null) {
            return;
        }

        Bundle extras = data.getExtras();
        Bitmap bitmap = null;
        if (extras != null) {
            // The bitmap is read from the "data" extra; with no extras it stays null and is still
            // passed to saveBitMapToPath.
            bitmap = (Bitmap) extras.get("data");
        }

        // Every camera result is written to the same "temp" file name in the icon directory.
        String path = FileUtils.getIconDir() + "temp";
        // The image is decoded from the file and shown only when the save returns true; otherwise
        // nothing changes.
        if (DrawableUtils.saveBitMapToPath(bitmap, path, 100, true)) { // 压缩照片
            Bitmap smallbit = DrawableUtils.getBitmapFromPath(path);
            showPhoto(smallbit);
        }
    }

    /**
     * 按拍照的位置显示照片并保存其Base64
     */
    private void showPhoto(Bitmap bitmap) {
        // A null bitmap leaves both the slot's image and its Base64 unchanged.
        if (bitmap==null){
            return;
        }

        // clickListener assigns only 0, 1 or 2, so each result lands in one of the three slots.
        switch (photoIndex) {
            case 0:
                frontImage.setImageBitmap(bitmap);
                frontBase64 = YDPStringUtils.bitmapToBase64(bitmap);
                break;
            case 1:
                backImage.setImageBitmap(bitmap);
                backBase64 = YDPStringUtils.bitmapToBase64(bitmap);
                break;
            case 2:
                handImage.setImageBitmap(bitmap);
                handBase64 = YDPStringUtils.bitmapToBase64(bitmap);
                break;
        }

    }

}
