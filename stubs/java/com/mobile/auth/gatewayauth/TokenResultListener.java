// Stand-in for Aliyun number auth (TokenResultListener): receives the TokenRet JSON of each step.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
