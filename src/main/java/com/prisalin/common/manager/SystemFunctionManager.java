/*
 * Starts system activities from the context given at construction: a phone call, the camera, the
 * photo album and square cropping. Camera, album and crop are started for a result on the context
 * cast to Activity, so for those the context must be an Activity or the cast throws
 * ClassCastException.
 */
package com.prisalin.common.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.prisalin.common.config.CommonConstant;

/**
 * 系统功能管理：拨打电话、拍照、相册、裁剪。
 * 拍照、相册、裁剪的结果以 CommonConstant 中的请求码回到调用页面的 onActivityResult。
 */
public class SystemFunctionManager {

    private Context mContext;

    public SystemFunctionManager(Context context) {
        mContext = context;
    }

    /**
     * 拨打电话
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // An activity started from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK,
        // because there is no task for it to join.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * 打开相机拍照，结果图片在返回 Intent 的 "data" 中
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ((Activity) mContext).startActivityForResult(intent, CommonConstant.REQUEST_SYSTEM_CAMERA);
    }

    /**
     * 打开系统相册
     */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        ((Activity) mContext).startActivityForResult(intent, CommonConstant.REQUEST_SYSTEM_ALBUM);
    }

    /**
     * 裁剪图片为 size x size 的正方形，结果图片在返回 Intent 的 "data" 中
     */
    public void openPhotoCut(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Grants the crop activity read access to the image behind the uri, which it may not
        // otherwise be allowed to open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 keep the crop square, and outputX and outputY scale it to size
        // pixels; for example, size 200 gives a 200 by 200 image.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        ((Activity) mContext).startActivityForResult(intent, CommonConstant.REQUEST_PHOTO_CUT);
    }
}
