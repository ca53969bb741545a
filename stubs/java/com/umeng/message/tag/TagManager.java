// Stand-in for Umeng push (TagManager): keeps the device's tags locally and answers each call like the service would.
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TagManager {
    private static final String TAG = "TagManager";
    /** The service keeps at most this many tags per device. */
    private static final int MAX_TAGS = 1024;

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    /**
     * The tags live only in this in-memory set, so they are lost with the instance, whereas the
     * Umeng SDK sends added tags to its push service.
     */
    private final Set<String> tags = new LinkedHashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void addTags(final TCallBack callBack, String... newTags) {
        final ITagManager.Result result = new ITagManager.Result();
        boolean ok;
        synchronized (tags) {
            List<String> add = newTags == null ? new ArrayList<String>() : Arrays.asList(newTags);
            ok = tags.size() + add.size() <= MAX_TAGS;
            if (ok) {
                tags.addAll(add);
            }
            result.remain = MAX_TAGS - tags.size();
        }
        result.status = ok ? ITagManager.SUCCESS : ITagManager.FAIL;
        result.last_requestTime = System.currentTimeMillis();
        Log.i(TAG, "addTags " + Arrays.toString(newTags) + " -> " + result);
        final boolean success = ok;
        if (callBack != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onMessage(success, result);
                }
            });
        }
    }

    /** Tags registered so far. */
    public List<String> getTags() {
        synchronized (tags) {
            return new ArrayList<>(tags);
        }
    }
}
