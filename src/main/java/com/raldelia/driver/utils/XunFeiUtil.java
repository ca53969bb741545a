/*
 * Speaks text with the iFlytek cloud SpeechSynthesizer and keeps the raw audio it streams back in
 * an Android MemoryFile. Each showSpeak call lazily creates one synthesizer, reapplies parameters
 * through setParam and starts speaking with the shared mTtsListener. That listener collects every
 * audio buffer event in container. On completion it calls speakLisener, and if there was no error
 * it writes the buffers through writeToFile at the running offset mTotalSize, then empties
 * container. cacelSpeak stops and destroys the synthesizer and closes the MemoryFile, so the next
 * call starts over.
 */
package com.raldelia.driver.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.MemoryFile;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.msc.util.log.DebugLog;

import java.io.IOException;
import java.util.Vector;

public class XunFeiUtil {
    /**
     * Created on the first write with room for 1,920,000 bytes, and kept across utterances until
     * cacelSpeak closes it.
     */
    MemoryFile memFile;
    private SpeechSynthesizer mTts;
    /**
     * Set only by showSpeak_lisener; showSpeak leaves it as it is, so an earlier callback also
     * fires for later plain showSpeak calls.
     */
    public IsFinishSpeak speakLisener;
    private final String voicer = "xiaoyan";

    /**
     * Holds the TTS buffers received for the current utterance, and an error-free
     * completion writes them.
     */
    private final Vector<byte[]> container = new Vector<byte[]>();
    /**
     * Next write offset in memFile; it keeps growing across utterances and returns to 0 only in
     * cacelSpeak.
     */
    public volatile long mTotalSize = 0;

    public XunFeiUtil() {
    }

    public interface IsFinishSpeak {
        public void speakFinish();
    }

    // 设置参数
    private final String mEngineType = "cloud";

    /**
     * 初始化监听器。
     */
    private final InitListener mTtsInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // The code is logged on every init; a toast appears only when it is not
            // ErrorCode.SUCCESS.
            MyLog.e("XimFeiUtil", "onInit: 讯飞语音初始化失败 InitListener init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                ToastUtil.showToast("初始化失败,错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * 合成回调监听。
     */
    private final SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            MyLog.e("XimFeiUtil", "onSpeakBegin:开始播放 ");
        }

        @Override
        public void onSpeakPaused() {
            MyLog.e("XimFeiUtil", "onSpeakBegin:暂停播放 ");
        }

        @Override
        public void onSpeakResumed() {
            MyLog.e("XimFeiUtil", "onSpeakBegin:继续播放 ");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // 合成进度
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
        }

        @Override
        public void onCompleted(SpeechError error) {
            MyLog.e("XimFeiUtil", "onCompleted: 播放完成");
            // The callback runs before the buffers are written, whether or not synthesis failed.
            if (speakLisener != null) {
                speakLisener.speakFinish();
            }

            if (error == null) {
                DebugLog.LogD("播放完成," + container.size());
                try {
                    // Buffers are written in arrival order; an IOException ends the loop, and the
                    // clear below drops the remaining buffers.
                    for (int i = 0; i < container.size(); ++i) {
                        writeToFile(container.get(i));
                    }
                } catch (IOException e) {
                    // 写入失败时忽略
                }
            } else if (error != null) {
                MyLog.e("XimFeiUtil", "onCompleted: " + error.getPlainDescription(true));
            }
            // Cleared on both outcomes so the next utterance starts with an empty container.
            container.clear();
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            if (SpeechEvent.EVENT_SESSION_ID == eventType) {
                MyLog.e("XimFeiUtil", "session id =" + obj.getString(SpeechEvent.KEY_EVENT_SESSION_ID));
            }

            // These events arrive because setParam sets TTS_DATA_NOTIFY; each chunk is kept until
            // onCompleted.
            if (SpeechEvent.EVENT_TTS_BUFFER == eventType) {
                byte[] buf = obj.getByteArray(SpeechEvent.KEY_EVENT_TTS_BUFFER);
                Log.e("MscSpeechLog_", "bufis =" + buf.length);
                container.add(buf);
            }
        }
    };

    /**
     * 页面UI调用
     */
    public void showSpeak(Activity context, String mText) {
        // One synthesizer per instance, created with the first Activity passed and reused until
        // cacelSpeak.
        if (mTts == null) {
            mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
        }
        setParam();
        // Returns a start code at once; the end of playback and the audio buffers arrive later on
        // mTtsListener.
        int code = mTts.startSpeaking(mText, mTtsListener);
        String strPath = Environment.getExternalStorageDirectory() + "/tts.pcm";
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast("语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            MyLog.e("XimFeiUtil", "showSpeak: 语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    }

    /**
     * Same as showSpeak, but first stores the finish callback that onCompleted calls.
     */
    public void showSpeak_lisener(Activity context, String mText, IsFinishSpeak isFinishSpeak) {
        speakLisener = isFinishSpeak;
        if (mTts == null) {
            mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
        }
        setParam();
        int code = mTts.startSpeaking(mText, mTtsListener);
        String strPath = Environment.getExternalStorageDirectory() + "/tts.pcm";
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showToast("语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            MyLog.e("XimFeiUtil", "showSpeak: 语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    }

    /**
     * 参数设置
     */
    @SuppressLint("SdCardPath")
    private void setParam() {
        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // 根据合成引擎设置相应参数
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // Turns on audio data notification, which makes onEvent receive EVENT_TTS_BUFFER chunks.
        mTts.setParameter(SpeechConstant.TTS_DATA_NOTIFY, "1");
        //设置在线合成发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
        //设置合成音量
        mTts.setParameter(SpeechConstant.VOLUME, "100");
        //设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
        //音频保存路径
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }


    /**
     * Appends one buffer. Null or empty input is skipped; otherwise the bytes go at offset
     * mTotalSize and the offset advances, so buffers of 640 and 1280 bytes land at 0 and 640,
     * leaving mTotalSize at 1920.
     */
    private void writeToFile(byte[] buf) throws IOException {
        if (null == buf || buf.length == 0) {
            return;
        }
        if (null == memFile) {
            Log.e("MscSpeechLog_", "ffffffffff");
            String strTmpPath = Environment.getExternalStorageDirectory() + "/1.pcm";
            memFile = new MemoryFile(strTmpPath, 1920000);
            // Purging is turned off so the system keeps the written bytes under memory pressure.
            memFile.allowPurging(false);
        }
        memFile.writeBytes(buf, 0, (int) mTotalSize, buf.length);
        mTotalSize += buf.length;
    }

    public void cacelSpeak() {
        if (null != mTts) {
            // Stops playback before destroy releases the engine; setting mTts to null makes the
            // next speak call create a fresh one.
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
            mTts = null;
        }
        if (null != memFile) {
            memFile.close();
            memFile = null;
            // The offset is reset along with the file, so a new memFile is written from 0.
            mTotalSize = 0;
        }

    }
}
