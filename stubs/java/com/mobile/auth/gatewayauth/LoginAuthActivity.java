// Stand-in for Aliyun number auth (LoginAuthActivity): the SDK's auth page; the stand-in answers without showing it, so if started it closes at once.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.os.Bundle;

public class LoginAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
