// Stand-in for the Alipay SDK com.alipay.sdk.app.AuthTask. No Alipay app is reached: the sign-in
// is answered as cancelled, as "resultStatus={6001};memo={...};result={}".
package com.alipay.sdk.app;

import android.app.Activity;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public String auth(String authInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
