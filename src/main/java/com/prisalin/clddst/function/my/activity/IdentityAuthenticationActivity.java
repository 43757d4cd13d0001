/*
 * Collects the user's real name, ID card number and three ID photos, then submits them for
 * identity verification. Tapping a photo slot records that slot in photoIndex and opens a
 * camera-or-album popup. The picked image comes back through onActivityResult, is decoded, shown
 * in the slot and kept as a Base64 string. Submit checks the name and ID number with checkInput,
 * and submitAuth then posts everything. On success the name is saved to the stored user, a
 * KnightJoinedEvent is posted, and the waiting-for-verification screen replaces this one.
 */
package com.prisalin.clddst.function.my.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.common.manager.ActivityNavigator;
import com.prisalin.clddst.common.manager.UserManager;
import com.prisalin.clddst.common.http.HttpCallback;
import com.prisalin.clddst.function.login.model.LoginUser;
import com.prisalin.clddst.function.my.event.KnightJoinedEvent;
import com.prisalin.clddst.function.my.net.IdentityAuthenticationReq;
import com.prisalin.clddst.function.my.net.IdentityAuthenticationRes;
import com.prisalin.common.config.CommonConstant;
import com.prisalin.common.manager.SystemFunctionManager;
import com.prisalin.common.ui.activity.BaseActivity;
import com.prisalin.common.utils.CheckUtils;
import com.prisalin.common.utils.DrawableUtils;
import com.prisalin.common.utils.FileUtils;
import com.prisalin.common.utils.KeyBoardUtils;
import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.StringUtils;
import com.prisalin.common.utils.UIUtils;

import de.greenrobot.event.EventBus;

/**
 * Description:身份认证界面
 */
public class IdentityAuthenticationActivity extends BaseActivity {
    private EditText nameEdit;
    private EditText idCardEdit;
    private ImageView frontImage;
    private ImageView backImage;
    private ImageView handImage;
    private TextView submitView;
    private LinearLayout contentLayout;

    /**
     * Logged-in user read in init. It supplies the phone number for the request and receives the
     * entered name after a successful submit.
     */
    private LoginUser user;
    /**
     * Opens the camera or the album from the photo popup. It is built in init with this screen's
     * context.
     */
    private SystemFunctionManager functionManager;
    private String frontPhoto;//前身份证
    private String backPhoto;//后身份证
    private String handPhoto;//手持身份证
    private int photoIndex;//0 正面, 1 背面, 2 手持
    /**
     * photoIndex must be set before showPhotoPopup, because the image only returns later and
     * showPhoto reads the index then to choose the slot. For example, tapping the back slot sets
     * 1, so the next picked image goes to backImage and backPhoto.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_identity_front://点击身份证正面
                    KeyBoardUtils.hideKeyboard(getWindow());
                    photoIndex = 0;
                    showPhotoPopup();
                    break;
                case R.id.iv_identity_back://点击身份证背面
                    KeyBoardUtils.hideKeyboard(getWindow());
                    photoIndex = 1;
                    showPhotoPopup();
                    break;
                case R.id.iv_hand_identity://点击手持身份证
                    KeyBoardUtils.hideKeyboard(getWindow());
                    photoIndex = 2;
                    showPhotoPopup();
                    break;
                case R.id.tv_submit://提交
                    // Only the name and ID number are checked before submitting; the three photos
                    // are not checked here.
                    if (checkInput(nameEdit, idCardEdit)) {
                        submitAuth();
                    }
                    break;
            }
        }
    };

    /**
     * 请求回调
     */
    public HttpCallback authCallback = new HttpCallback<IdentityAuthenticationReq, IdentityAuthenticationRes>() {
        // On success the entered name is stored on the user and saved through UserManager. A
        // KnightJoinedEvent goes to the default EventBus for any subscribers, and the waiting
        // screen opens. finish removes this form from the back stack.
        @Override
        public void onTrueMsg(IdentityAuthenticationReq req, IdentityAuthenticationRes res) {
            user.setName(nameEdit.getText().toString());
            UserManager.getInstance().saveUser(user);
            EventBus.getDefault().post(new KnightJoinedEvent());
            ActivityNavigator.goToWaitingIdentityActivity(mContext);//等待认证
            finish();
        }

        // Every failure logs the response and shows the same fixed toast about empty upload
        // images, whatever the server's reason was.
        @Override
        public void onFalseMsg(IdentityAuthenticationReq req, IdentityAuthenticationRes res) {
            LogUtils.i(res.toString());
            UIUtils.showToastSafe("上传图片不能为空");
        }
    };

    /**
     * Sets the layout and loads the user and the function manager, which initView, submitAuth and
     * the popup all use.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_identity_authentication);
        user = UserManager.getInstance().getUser();
        functionManager = new SystemFunctionManager(mContext);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("身份验证");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Wires the three photo slots and the submit button to the shared clickListener. contentLayout
     * is kept as the anchor for the photo popup.
     */
    @Override
    protected void initView() {
        nameEdit = (EditText) findViewById(R.id.et_name);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        idCardEdit = (EditText) findViewById(R.id.et_identity_no);
        frontImage = (ImageView) findViewById(R.id.iv_identity_front);
        backImage = (ImageView) findViewById(R.id.iv_identity_back);
        handImage = (ImageView) findViewById(R.id.iv_hand_identity);
        submitView = (TextView) findViewById(R.id.tv_submit);
        submitView.setOnClickListener(clickListener);
        frontImage.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        handImage.setOnClickListener(clickListener);
    }

    /**
     * 检查输入
     *
     * @param nameInput
     * @param idInput
     * @return
     */
    private boolean checkInput(EditText nameInput, EditText idInput) {
        // Returns true only when the name is not blank and the ID number passes
        // CheckUtils.checkIDCardValid. Each failure shows one toast, and a blank field also gets
        // focus. Example: a name "A" with a blank ID shows the ID toast, focuses idInput and
        // returns false.
        boolean valid = false;
        // A null name box skips the name check, and the ID check still runs.
        if (nameInput != null && StringUtils.isEmpty(nameInput.getText().toString().trim())) {
            UIUtils.showToastSafe("真实姓名不能为空");
            nameInput.requestFocus();
        } else if (idInput != null) {
            String idNo = idInput.getText().toString().trim();
            if (StringUtils.isEmpty(idNo)) {
                UIUtils.showToastSafe("身份证号不能为空");
                idInput.requestFocus();
            } else {
                // An empty message means the number passed. Any other text is shown as the toast,
                // without moving focus.
                String errorMsg = CheckUtils.checkIDCardValid(idNo);
                if ("".equals(errorMsg)) {
                    valid = true;
                } else {
                    UIUtils.showToastSafe(errorMsg);
                }
            }
        } else {
            // Reached only when the ID box is null and the name check passed or was skipped, so
            // nothing is left to check.
            valid = true;
        }
        return valid;
    }

    /**
     * 提交信息
     */
    private void submitAuth() {
        // Builds the request from the trimmed name and ID number, the stored phone and the three
        // Base64 photos: photo1 is the front, photo2 the back and photo3 the hand-held one. It
        // posts the request with action capp.personal.identityInfoCheck, and authCallback handles
        // the reply.
        IdentityAuthenticationReq req = new IdentityAuthenticationReq();
        IdentityAuthenticationReq.Request request = new IdentityAuthenticationReq.Request();
        request.setName(nameEdit.getText().toString().trim());
        request.setIdCard(idCardEdit.getText().toString().trim());
        request.setPhone(StringUtils.checkString(user.phone));
        request.setPhoto1(StringUtils.checkString(frontPhoto));
        request.setPhoto2(StringUtils.checkString(backPhoto));
        request.setPhoto3(StringUtils.checkString(handPhoto));
        req.setData(request);
        req.setAction("capp.personal.identityInfoCheck");
        req.setVersion("V1.0");
        authCallback.initDialog(mContext);
        authCallback.postStringAsync(req, true);
    }

    /**
     * 选择照片窗口
     */
    private void showPhotoPopup() {
        // Shows a full-width bottom popup with camera, album and cancel choices, anchored to
        // contentLayout, and dims the window while it is open.
        View view = UIUtils.inflate(this, R.layout.pop_choose_head);
        final PopupWindow popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a background drawable lets a tap outside the
        // popup or the back key close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        TextView photoView = (TextView) view.findViewById(R.id.tv_photo);
        TextView albumView = (TextView) view.findViewById(R.id.tv_album);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each choice dismisses the popup after acting, so the dismiss listener restores
                // the background on every path.
                functionManager.openCamera();
                popupWindow.dismiss();
            }
        });
        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                functionManager.openAlbum();
                popupWindow.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);
        // Dimming to 0.5 is applied after the popup shows. Every way it closes goes through
        // onDismiss, which sets the alpha back to 1.
        backgroundAlpha(0.5f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (CommonConstant.REQUEST_SYSTEM_CAMERA == requestCode && RESULT_OK == resultCode) {
            handleCameraResult(data);
        }
        // The two request codes are checked separately, and either result fills the slot recorded
        // in photoIndex when the popup was opened.
        if (CommonConstant.REQUEST_SYSTEM_ALBUM == requestCode && RESULT_OK == resultCode) {
            handleAlbumResult(data);
        }
    }

    /**
     * 处理相册返回结果
     *
     * @param data
     */
    private void handleAlbumResult(Intent data) {
        // Turns the picked content Uri into a file path through the MediaStore DATA column, then
        // decodes it with DrawableUtils, passing 240 and 320, and shows it. A null intent, null
        // cursor, missing column or empty result leaves the slot unchanged.
        if (data != null) {
            Uri uri = data.getData();
            Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // The DATA column of the first row is read as the image file path; the cursor is closed
                // before decoding.
                String filePath = null;
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.moveToFirst()) {
                    filePath = cursor.getString(index);
                }
                cursor.close();
                if (filePath != null) {
                    Bitmap bitmap = DrawableUtils.getBitmapFromPath(filePath, 240, 320);
                    showPhoto(bitmap);
                }
            }
        }
    }

    /**
     * 处理相机返回结果
     *
     * @param data
     */
    private void handleCameraResult(Intent data) {
        // Takes the bitmap from the intent's "data" extra and writes it to a file named temp in
        // the icon directory. It then reads the bitmap back from that file before showing it, and
        // shows nothing if the save reports failure.
        if (data != null) {
            Bitmap bitmap = null;
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                bitmap = (Bitmap) bundle.get("data");
            }
            // The same path is used for every capture, whichever slot is active.
            String filePath = FileUtils.getIconDir() + "temp";
            boolean saveResult = DrawableUtils.saveBitMapToPath(bitmap, filePath, 100, true);
            if (saveResult) {
                showPhoto(DrawableUtils.getBitmapFromPath(filePath));
            }
        }
    }

    /**
     * 显示照片
     *
     * @param bitmap
     */
    private void showPhoto(Bitmap bitmap) {
        // Fills the slot chosen by photoIndex with the preview and its Base64 form. A null bitmap
        // leaves everything unchanged, and an index outside 0 to 2 matches no case.
        if (bitmap != null) {
            switch (photoIndex) {
                case 0:
                    frontImage.setImageBitmap(bitmap);
                    // The Base64 strings, not the bitmaps, are what submitAuth sends, so a slot
                    // shown here is also a slot that will be submitted.
                    frontPhoto = StringUtils.bitmapToBase64(bitmap);
                    break;
                case 1:
                    backImage.setImageBitmap(bitmap);
                    backPhoto = StringUtils.bitmapToBase64(bitmap);
                    break;
                case 2:
                    handImage.setImageBitmap(bitmap);
                    handPhoto = StringUtils.bitmapToBase64(bitmap);
                    break;
            }
        }
    }
}
