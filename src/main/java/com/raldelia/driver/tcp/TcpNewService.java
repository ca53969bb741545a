/*
 * Queues Intents for background work through JobIntentService; every call uses the same fixed job
 * ID, as enqueued work for one service class must.
 */
package com.raldelia.driver.tcp;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

public class TcpNewService extends JobIntentService {
    private static final int JOB_ID = 1000;
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, TcpNewService.class, JOB_ID, work);
    }
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
    }
}
