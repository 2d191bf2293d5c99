/*
 * Whole-second countdown driven by a main-looper Handler and one reusable Runnable. start resets
 * the count from the constructor's seconds and runs the first tick in the caller's call stack.
 * Each tick then reschedules itself against an absolute uptime deadline. cancel removes the
 * pending tick, and resume restarts the ticking from a count the caller supplies.
 */
package timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts whole seconds down on the main thread. onTick gets the full count at once, then one
 * second less every second down to 0; onFinish follows the tick of 0.
 */
public abstract class CountDownTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int seconds;
    private int secondsLeft;
    /**
     * Uptime in milliseconds when the next tick is due; postAtTime reads the same uptimeMillis
     * clock.
     */
    private long nextTickAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick(secondsLeft);
            // Example with seconds 2: ticks of 2, 1 and 0 at t, t+1s and t+2s, then onFinish right
            // after the tick of 0, with nothing posted again.
            if (secondsLeft <= 0) {
                onFinish();
                return;
            }
            secondsLeft--;
            // Ticks are due at whole seconds from the start, so a late tick does not shift the rest.
            nextTickAt += 1000;
            handler.postAtTime(this, nextTickAt);
        }
    };

    public CountDownTimer(int seconds) {
        this.seconds = seconds;
    }

    public abstract void onTick(int secondsLeft);

    public abstract void onFinish();

    public void start() {
        // Cancelling first keeps a pending tick from an earlier run from ticking alongside the new
        // one.
        cancel();
        secondsLeft = seconds;
        nextTickAt = SystemClock.uptimeMillis();
        tick.run();
    }

    /**
     * Goes on after a cancel from secondsLeft, the count of the last tick: the next tick, one second
     * less, comes a second later.
     */
    public void resume(int secondsLeft) {
        cancel();
        // Example: cancelled after the tick of 7, resume(7) posts the tick of 6 one second later.
        this.secondsLeft = secondsLeft - 1;
        nextTickAt = SystemClock.uptimeMillis() + 1000;
        handler.postAtTime(tick, nextTickAt);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
