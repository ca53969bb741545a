// Stand-in for Umeng push (UHandler): common type of the message and notification-click handlers.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public interface UHandler {
    void handleMessage(Context context, UMessage msg);
}
