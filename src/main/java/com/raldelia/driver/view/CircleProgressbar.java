/*
 * A TextView that draws a filled circle, an optional outline and a progress arc behind its own
 * text, and moves the arc through 100 steps spread over timeMillis. start works out a start time
 * from the steps already done and posts the tick runnable on a main-thread handler. Each tick
 * advances one step, redraws, calls the listener and reposts itself for the next step's due time.
 * stop removes the pending tick, so a later start resumes from the kept progress, while done
 * converts the shown value into steps completed in either direction.
 */
package com.raldelia.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆形倒计时控件（开屏页的"跳过"按钮）：外圈、内圆、进度弧，中间是 TextView 的文字。
 * start/reStart 后在主线程按 timeMillis 走完 100 格进度，每走一格回调
 * OnCountdownProgressListener.onProgress(what, progress)；COUNT 从 0 走到 100，
 * COUNT_BACK 从 100 走到 0。stop 暂停，start 从暂停处继续。
 */
public class CircleProgressbar extends TextView {

    /**
     * Number of steps in a full run, and the progress value at the COUNT end. The arc sweeps 360
     * degrees over it.
     */
    private static final int MAX = 100;

    /** 外圈颜色，0 为不画。 */
    private int outLineColor = Color.BLACK;
    private int outLineWidth = 2;
    /** 内圆填充色。 */
    private int inCircleColor = 0x66000000;
    private int progressColor = Color.BLUE;
    private int progressLineWidth = 8;

    private ProgressType progressType = ProgressType.COUNT;
    /**
     * The default run of 3000 ms gives one step every 30 ms.
     */
    private long timeMillis = 3000;
    /**
     * Shown value in 0..MAX. Under COUNT_BACK it starts at MAX and falls.
     */
    private int progress;
    private boolean running;

    private int listenerWhat;
    private OnCountdownProgressListener countdownProgressListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Start of the current run, shifted back by the part already done before a pause. */
    private long startUptime;

    /** Bumped by every start, so a tick can tell that the listener began a new run. */
    private int runId;

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Puts progress at the start point of the default COUNT type, which is 0.
        resetProgress();
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setOutLineWidth(int outLineWidth) {
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    public void setInCircleColor(int inCircleColor) {
        this.inCircleColor = inCircleColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    /**
     * 设置进度类型；会把进度放回该类型的起点。
     */
    public void setProgressType(ProgressType progressType) {
        // Null falls back to COUNT. The reset puts progress at 0 for COUNT or at MAX for
        // COUNT_BACK.
        this.progressType = progressType == null ? ProgressType.COUNT : progressType;
        resetProgress();
        invalidate();
    }

    /**
     * 走完一圈的总时长（毫秒）。
     */
    public void setTimeMillis(long timeMillis) {
        // Floored at MAX so each step lasts at least 1 ms under integer division. For example, 50
        // becomes 100, which gives 1 ms per step.
        this.timeMillis = Math.max(MAX, timeMillis);
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * @param what     回调时原样带回，用来区分多个倒计时
     * @param listener 进度回调
     */
    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.countdownProgressListener = listener;
    }

    /**
     * 开始；已走完时从头开始，暂停过则从暂停处继续。
     */
    public void start() {
        // Clears any pending tick so two chains of ticks never run at once.
        stop();
        // A finished run, with done at MAX, starts over; otherwise the kept progress is resumed.
        if (isFinished()) {
            resetProgress();
        }
        // Backdates the start by the time the done steps took. With 3000 ms and 40 steps done,
        // startUptime is now minus 1200, so step 41 falls due 30 ms from now, which matches the
        // due-time formula in tick.
        startUptime = SystemClock.uptimeMillis() - done() * timeMillis / MAX;
        running = true;
        // Lets a tick whose listener called start notice the new run and not post a second chain.
        runId++;
        handler.postDelayed(tick, timeMillis / MAX);
    }

    /**
     * 从头开始。
     */
    public void reStart() {
        stop();
        resetProgress();
        invalidate();
        start();
    }

    /**
     * 暂停，进度停在当前位置。
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void resetProgress() {
        progress = progressType == ProgressType.COUNT ? 0 : MAX;
    }

    /** Steps already done, 0..MAX, whatever the direction. */
    private int done() {
        // For example, COUNT_BACK with progress 70 has done 30 steps.
        return progressType == ProgressType.COUNT ? progress : MAX - progress;
    }

    private boolean isFinished() {
        return done() >= MAX;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that was already dequeued when stop ran does nothing.
            if (!running) {
                return;
            }
            // One step per tick; a late tick (busy main thread) still moves only one step, so the
            // listener sees every value.
            int next = done() + 1;
            // Converts the step count back to the shown value. Step 31 under COUNT_BACK shows 69.
            progress = progressType == ProgressType.COUNT ? next : MAX - next;
            invalidate();
            // The last step ends the run before the listener is told, so isRunning is already
            // false inside the final callback.
            if (next >= MAX) {
                running = false;
            }
            // Snapshot taken before the callback, because the listener may call start, reStart or
            // stop.
            int run = runId;
            if (countdownProgressListener != null) {
                countdownProgressListener.onProgress(listenerWhat, progress);
            }
            // No repost when the listener stopped the bar, started a new run (which posted its own
            // tick), or this was the final step.
            if (!running || run != runId || next >= MAX) {
                return;
            }
            // The next due time is counted from the run start, not from now, so delays do not add
            // up: with 3000 ms, step 11 is due 330 ms after startUptime. A due time already past
            // runs the step as soon as possible.
            long due = startUptime + (next + 1) * timeMillis / MAX;
            handler.postAtTime(this, Math.max(SystemClock.uptimeMillis(), due));
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float cx = w / 2f;
        float cy = h / 2f;
        float radius = Math.min(w, h) / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        // The inner fill is shrunk by the wider of the two strokes so it stays inside both rings.
        canvas.drawCircle(cx, cy, radius - Math.max(outLineWidth, progressLineWidth), paint);

        if (outLineColor != 0 && outLineWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(outLineWidth);
            paint.setColor(outLineColor);
            // A stroke is centred on its path, so half its width is taken off to keep the outline
            // inside the view.
            canvas.drawCircle(cx, cy, radius - outLineWidth / 2f, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(progressColor);
        float inset = progressLineWidth / 2f;
        arcRect.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        // The arc starts at -90 degrees, straight up, and sweeps clockwise 3.6 degrees per unit of
        // progress. For example, 25 gives 90 degrees.
        canvas.drawArc(arcRect, -90, 360f * progress / MAX, false, paint);

        // The text ("跳过") is drawn by TextView on top of the ring.
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the tick chain once the view leaves the window; progress is kept.
        stop();
    }

    /**
     * 进度类型
     */
    public enum ProgressType {
        /** 顺数，进度 0 到 100 */
        COUNT,
        /** 倒数，进度 100 到 0 */
        COUNT_BACK
    }

    /**
     * 倒计时进度回调
     */
    public interface OnCountdownProgressListener {
        /**
         * Called on the main thread once per step, with the what value given to
         * setCountdownProgressListener and the shown progress.
         */
        void onProgress(int what, int progress);
    }
}
