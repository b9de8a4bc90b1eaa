/*
 * Shows a centred, non-cancelable reward dialog that lets the user watch a rewarded video for one
 * ad location, gated by a daily-limit flag and a cool-down interval. The cool-down is the
 * configured interval minus the time elapsed since a timestamp stored per ad location. initView
 * renders one of three states: a "come back tomorrow" label, a ticking countdown, or the claim
 * button. The click handler re-checks both gates before starting the video through QuickManager.
 * Showing the video dismisses the dialog, and closing it passes QuickManager's ecpm and uuid to
 * the callback set through setDialogCallback.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.ad.sdk.bean.HZAdInfo;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.ConfigManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hzappwz.wzsdkzip.R;

public class SingleActivityRewardDialog extends AdDialog {

    private final String TAG = "SingleActivityReward";

    private Activity activity;
    private String hzAdLocation;
    private TextView mTvTitle;
    private TextView mTvSignIn;
    private RelativeLayout mRlSignIn;
    private TextView mTvWatchCount;
    private RxTimerUtils videoTimer;
    private MultipleTextView mTvGold;
    /**
     * When true, the activity is treated as finished for today, and this wins over any cool-down
     * state.
     */
    private boolean isLimit;

    private String gold;

    private DialogCallback dialogCallback;
    /**
     * Read once at construction and used as milliseconds, because it is compared against
     * differences of System.currentTimeMillis().
     */
    private long intervalTime = ConfigManager.getInstance().getStaticConfig().getVideoIntervalTime();

    public SingleActivityRewardDialog(Activity activity, String hzAdLocation, String gold, boolean isLimit) {
        super(activity);
        this.activity = activity;
        this.hzAdLocation = hzAdLocation;
        this.isLimit = isLimit;
        this.gold = gold;
        // The dialog cannot be dismissed by an outside touch or by the back key.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setAttributes(Gravity.CENTER, 0.95f);
        // One timer per dialog; it is cancelled before each new countdown and again in dismiss.
        videoTimer = RxTimerUtils.get();
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mRlSignIn = findViewById(R.id.rl_sign_in);
        mTvSignIn = findViewById(R.id.tv_sign_in);
        mTvWatchCount = findViewById(R.id.tv_watch_count);
        mTvGold = findViewById(R.id.tv_gold);
        // The gold amount passed to the constructor is shown unchanged.
        mTvGold.setContentText(gold);

        initVideoPlayView();
    }

    @Override
    protected void initListener() {
        //领取立即激励
        mRlSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so that only one video request starts.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                if (isLimit) {
                    ToastUtils.toast("今日活动已结束，请明日再来");
                    return;
                }
                // Recomputed at click time instead of trusting the current UI state. For example,
                // an interval of 30000 ms with a timestamp stored 10000 ms ago gives 20000, so the
                // user gets a toast and no video. With no stored value the default 0 makes
                // leftTime strongly negative, so the video starts.
                long leftTime = intervalTime - (System.currentTimeMillis() - SPUtils.getLong("loop_watch_reward_time_" + hzAdLocation, 0));
                Log.d(TAG, "-----leftTime-----: " + leftTime);
                if (leftTime > 0) {
                    ToastUtils.toast("视频准备中，请稍后再试");
                    return;
                }
                watchVideo(hzAdLocation);
            }
        });
    }

    public void watchVideo(String scene) {
        // On the click path, scene and hzAdLocation carry the same value; the 2 and the operation
        // string are passed through unchanged.
        QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO", scene,hzAdLocation,new QuickManager.OnQuicklistener() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFail(String code, String message) {
                Log.e("TAG", "onFail: " + message);
            }

            @Override
            public void onVideoClose() {
                // ecpm and uuid are read from QuickManager's shared fields at close time rather
                // than being passed in by the listener.
                String ecpm = QuickManager.INSTANCE.ecpm;
                String uuid = QuickManager.INSTANCE.uuid;


                Log.e(TAG, "ecpm: " + ecpm + "==uuid:" + uuid + "==adLocation:" + hzAdLocation);
                if (dialogCallback != null) {
                    dialogCallback.onVideoClose(ecpm, uuid, hzAdLocation);
                }
            }

            @Override
            public void onRewardVideoShown(HZAdInfo hzAdInfo) {
                // dismiss cancels the countdown and fires onDialogDismiss. The listener still
                // reaches dialogCallback afterwards, so onVideoClose can still be delivered.
                dismiss();
            }

            @Override
            public void onVideoPlayComplete() {

            }
        });
    }


    /**
     * 初始化视频播放相关的view
     */
    private void initVideoPlayView() {
        long leftTime = intervalTime - (System.currentTimeMillis() - SPUtils.getLong("loop_watch_reward_time_" + hzAdLocation, 0));
        Log.d(TAG, "-----leftTime-----: " + leftTime);

        if (isLimit) {
            mRlSignIn.setAlpha(0.3f);
            mTvWatchCount.setVisibility(View.VISIBLE);
            mTvWatchCount.setText("明日再来");
            mTvSignIn.setVisibility(View.GONE);
        } else if (leftTime > 0) {    //倒计时时间
            mTvWatchCount.setVisibility(View.VISIBLE);
            mTvSignIn.setVisibility(View.GONE);
            String tip = (leftTime / 1000) + "秒后领取";
            // Integer division truncates, so 20500 ms shows 20 seconds. Anything under 1000 ms,
            // such as 750, would give 0 and is shown as 1 second instead.
            tip = (leftTime / 1000 == 0 ? "1秒后领取" : tip);  //避免显示0秒后领取

            mTvWatchCount.setText(tip);
            // Cancels any earlier countdown so that two runs never update the same label.
            videoTimer.cancel();
            videoTimer.countdown(leftTime, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                    // The tick value is divided by 1000 in the same way as leftTime above.
                    String tip = number / 1000 + "秒后领取";
                    mTvWatchCount.setText(tip);
                }

                @Override
                public void onComplete() {
                    // When the countdown ends, the label is swapped for the claim button.
                    mTvWatchCount.setVisibility(View.GONE);
                    mTvSignIn.setVisibility(View.VISIBLE);
                }
            });
        } else {
            mTvWatchCount.setVisibility(View.GONE);
            mTvSignIn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (videoTimer != null) {
            videoTimer.cancel();
        }
        if (dialogCallback != null) {
            dialogCallback.onDialogDismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_single_activity_reward;
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    protected boolean closeEnable() {
        return true;
    }

    @Override
    protected boolean hasInterval() {
        return true;
    }

    /**
     * onVideoClose reports ecpm, uuid and ad location after the video closes; onDialogDismiss
     * fires on every dismiss.
     */
    public interface DialogCallback {
        void onVideoClose(String ecpm, String uuid, String adLocation);

        void onDialogDismiss();
    }

    @Override
    protected boolean bannerEnable() {
        return true;
    }

}
