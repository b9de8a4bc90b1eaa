package com.hz.wzsdk.common.utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * A countdown on the main thread. Each tick is scheduled on its own, so it follows the main
 * looper's clock.
 */
public class RxTimerUtils {

    public interface OnRxCountdown {
        void doNext(long number);

        void onComplete();
    }

    private Disposable mDisposable;

    public static RxTimerUtils get() {
        return new RxTimerUtils();
    }

    /**
     * Ticks on whole seconds of the time left: doNext gets the ms left (a multiple of 1000, e.g.
     * 18000 after 500 ms of an 18500 countdown), and onComplete comes at the end, in place of a
     * tick with 0 left.
     */
    public void countdown(long ms, OnRxCountdown countdown) {
        cancel();
        tick(ms, (ms - 1) % 1000 + 1, countdown);
    }

    private void tick(final long left, final long delay, final OnRxCountdown countdown) {
        mDisposable = AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                long rest = left - delay;
                if (rest > 0) {
                    countdown.doNext(rest);
                    tick(rest, 1000, countdown);
                } else {
                    countdown.onComplete();
                }
            }
        }, Math.max(delay, 0), TimeUnit.MILLISECONDS);
    }

    public void cancel() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
