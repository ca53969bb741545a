// Stand-in for iFlytek MSC (ErrorCode): result codes of the speech stand-in.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Speech component not initialised (SpeechUtility.createUtility not called). */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
    /** Empty text or bad argument. */
    public static final int ERROR_INVALID_PARAM = 20012;
}
