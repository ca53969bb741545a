// Stand-in for iFlytek MSC (SpeechSynthesizer): no audio; logs the text that would be spoken, keeps it readable (getLastSpokenText) and calls the listener back as a finished utterance on the main looper.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike MSC's SpeechSynthesizer, this one has no pauseSpeaking or resumeSpeaking, so listeners
 * never get onSpeakPaused or onSpeakResumed.
 */
public class SpeechSynthesizer {
    private static final String TAG = "SpeechSynthesizer";
    private static SpeechSynthesizer instance;
    private static final List<String> spoken = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    /** Incremented by each start and stop; callbacks of an older utterance are dropped. */
    private int session;
    private boolean speaking;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        // The stub always returns an instance and reports a missing SpeechUtility only through the
        // listener code, whereas MSC's createSynthesizer returns null when SpeechUtility has not
        // been created.
        final int code = SpeechUtility.getUtility() != null ? ErrorCode.SUCCESS : ErrorCode.ERROR_COMPONENT_NOT_INSTALLED;
        if (listener != null) {
            instance.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(code);
                }
            });
        }
        return instance;
    }

    /** A null key clears nothing; PARAMS with a null value clears every parameter. */
    public synchronized boolean setParameter(String key, String value) {
        if (key == null) {
            return false;
        }
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public synchronized int startSpeaking(final String text, final SynthesizerListener listener) {
        if (SpeechUtility.getUtility() == null) {
            Log.w(TAG, "startSpeaking: SpeechUtility not created");
            return ErrorCode.ERROR_COMPONENT_NOT_INSTALLED;
        }
        if (TextUtils.isEmpty(text)) {
            return ErrorCode.ERROR_INVALID_PARAM;
        }
        final int my = ++session;
        speaking = true;
        synchronized (spoken) {
            spoken.add(text);
        }
        Log.i(TAG, "speak [" + params.get(SpeechConstant.VOICE_NAME) + "]: " + text);
        if (listener == null) {
            speaking = false;
            return ErrorCode.SUCCESS;
        }
        final int len = text.length();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!current(my)) return;
                Bundle b = new Bundle();
                b.putString(SpeechEvent.KEY_EVENT_SESSION_ID, "stub-" + my);
                listener.onEvent(SpeechEvent.EVENT_SESSION_ID, 0, 0, b);
                if (!current(my)) return;
                listener.onSpeakBegin();
                if (!current(my)) return;
                // Progress jumps to 100 in one call, and onCompleted follows at once in the same
                // posted task, whereas the SDK reports buffer and speak progress in steps while it
                // synthesises and plays.
                listener.onBufferProgress(100, 0, len, null);
                if (!current(my)) return;
                listener.onSpeakProgress(100, 0, len);
                if (!current(my)) return;
                synchronized (SpeechSynthesizer.this) {
                    speaking = false;
                }
                listener.onCompleted(null);
            }
        });
        return ErrorCode.SUCCESS;
    }

    private synchronized boolean current(int my) {
        return my == session;
    }

    public synchronized boolean isSpeaking() {
        return speaking;
    }

    public synchronized void stopSpeaking() {
        session++;
        speaking = false;
    }

    public boolean destroy() {
        stopSpeaking();
        synchronized (SpeechSynthesizer.class) {
            if (instance == this) {
                instance = null;
            }
        }
        return true;
    }

    /** The text of the last startSpeaking call, or null. */
    public static String getLastSpokenText() {
        synchronized (spoken) {
            return spoken.isEmpty() ? null : spoken.get(spoken.size() - 1);
        }
    }

    /** Every text spoken so far, in order. */
    public static List<String> getSpokenTexts() {
        synchronized (spoken) {
            return new ArrayList<>(spoken);
        }
    }
}
