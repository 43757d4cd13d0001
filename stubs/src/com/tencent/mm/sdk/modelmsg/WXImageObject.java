// Stand-in for the WeChat SDK image content com.tencent.mm.sdk.modelmsg.WXImageObject: an image to share
// (no WeChat app is reached, so it is not kept).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    public WXImageObject(Bitmap bitmap) {
    }
}
