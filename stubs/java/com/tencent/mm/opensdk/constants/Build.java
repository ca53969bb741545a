// Stand-in for WeChat OpenSDK (Build): the API level from which WeChat supports payment.
package com.tencent.mm.opensdk.constants;

public final class Build {
    public static final int PAY_SUPPORTED_SDK_INT = 0x22000001;

    private Build() {
    }
}
