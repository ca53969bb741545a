// Stand-in for iFlytek MSC (InitListener): told the result of creating a synthesizer.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
