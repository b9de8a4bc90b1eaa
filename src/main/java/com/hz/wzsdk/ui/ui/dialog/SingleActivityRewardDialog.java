/*
 * Shows a centered, non-cancelable dialog that offers a gold reward for watching a rewarded video
 * at one ad location, with a cooldown between watches. The cooldown is the configured interval
 * minus the time since the last watch, which is read from shared preferences under a key built
 * from the ad location. initView uses that value to show either a live countdown or the claim
 * button, and the click listener recomputes it before starting playback through QuickManager. The
 * dialog closes once the video is shown, and when the video closes it passes ecpm and uuid to the
 * registered callback.
 */
package com.hz.wzsdk.ui.ui.dialog;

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
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.ConfigManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hzappwz.wzsdkzip.R;

/**
 * 发起鼓励视频
 */
public class SingleActivityRewardDialog extends AdDialog {


    private ClockInDialogCallback dialogCallback;
    private TextView mTvTitle;
    private RelativeLayout mRlSignIn;
    private TextView mTvSignIn;
    private TextView mTvWatchCount;

    private RxTimerUtils videoTimer;
    private TextView mTvWatchTips;
    private MultipleTextView mTvGold;
    /**
     * Read once when the dialog is built and compared against System.currentTimeMillis()
     * differences, so it is in milliseconds; later config changes do not affect an open dialog.
     */
    private long intervalTime = ConfigManager.getInstance().getStaticConfig().getVideoIntervalTime();//视频间隔时长
    private String hzAdLocation;
    private String gold;
    private Activity activity;


    public SingleActivityRewardDialog(Activity context, String hzAdLocation, String gold) {
        super(context);
        activity = context;

        this.hzAdLocation = hzAdLocation;
        this.gold = gold;

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setAttributes(Gravity.CENTER, 0.95f);

        // One timer instance is kept for the dialog's life; initVideoPlayView and dismiss both
        // cancel it so only one countdown runs.
        videoTimer = RxTimerUtils.get();
    }


    @Override
    protected void initView() {
        mIvClose = findViewById(R.id.iv_close);
        mTvTitle = findViewById(R.id.tv_title);

        mRlSignIn = findViewById(R.id.rl_sign_in);
        mTvSignIn = findViewById(R.id.tv_sign_in);
        mTvWatchTips = findViewById(R.id.tv_watch_tips);
        mTvWatchCount = findViewById(R.id.tv_watch_count);
        mTvGold = findViewById(R.id.tv_gold);
        // The reward amount is displayed exactly as the caller passed it, with no parsing.
        mTvGold.setContentText(gold);
        initVideoPlayView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_single_activity_reward;
    }

    @Override
    protected boolean bannerEnable() {
        return true;
    }

    @Override
    protected boolean closeEnable() {
        return true;
    }

    @Override
    protected boolean hasInterval() {
        return true;
    }


    @Override
    protected void initListener() {
        mRlSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // The value is recomputed on every click rather than trusting the countdown UI.
                // Example: interval 30000, last watch 10000 ms ago gives 20000, so the user gets a
                // toast. With no saved time the default 0 makes leftTime hugely negative, so the
                // video is allowed.
                long leftTime = intervalTime - (System.currentTimeMillis()//计算剩余时间值
                        - SPUtils.getLong("loop_watch_reward_time_" + hzAdLocation, 0L));//用系统当前时间减去上一次观看时间

                Log.d("DayClock", "-----leftTime-----" + leftTime);
                if (leftTime > 0) {
                    //没有达到间隔时长
                    ToastUtils.toast("视频准备中，请稍后再试");
                } else {
                    // The ad id comes from the global day-sign video slot, while hzAdLocation is
                    // passed to QuickManager separately as the location.
                    watchVideo(ContentConfig.mBaseFinalBean
                            .getHzAdLocation()
                            .getDay_sign_video_ad());
                }
            }
        });
    }

    public void watchVideo(String adid) {
        // onSuccess and onVideoPlayComplete are left empty, so the caller learns about the video
        // only through onVideoClose.
        QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO", adid, hzAdLocation, new QuickManager.OnQuicklistener() {
            @Override
            public void onSuccess(String reward) {

            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onVideoClose() {
                // Read from QuickManager's shared fields when the video closes, so they hold
                // whatever its most recent play stored.
                String ecpm = QuickManager.INSTANCE.ecpm;
                String uuid = QuickManager.INSTANCE.uuid;
                Log.e("TAG", "ecpm: " + ecpm + "==uuid:" + uuid + "==adLocation:" + hzAdLocation);
                if (dialogCallback != null) {
                    dialogCallback.onVideoClose(ecpm, uuid, hzAdLocation);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                Log.e("TAG", "onFail: " + msg);
            }

            @Override
            public void onRewardVideoShown(HZAdInfo info) {
                // Dismissing here also cancels the countdown. onVideoClose can still reach
                // dialogCallback afterward because the listener keeps a reference to this dialog.
                dismiss();
            }

        });
    }





    private void initVideoPlayView() {
        long leftTime = intervalTime - (System.currentTimeMillis()//计算剩余时间值
                - SPUtils.getLong("loop_watch_reward_time_" + hzAdLocation, 0L));//用系统当前时间减去上一次观看时间

        Log.d("DayClock", "-----leftTime-----" + leftTime);
        if (leftTime > 0) {
            //没有达到间隔时长
            mTvWatchCount.setVisibility(View.VISIBLE);
            mTvSignIn.setVisibility(View.GONE);
            mTvWatchTips.setVisibility(View.GONE);
            // Whole seconds are rounded down. Example: leftTime 1500 gives 1, but 800 gives 0,
            // which is replaced with 1 so the label never reads zero seconds.
            long time = leftTime / 1000;
            String countdownText = time + "秒后领取";
            if (time == 0) {
                countdownText = "1秒后领取";
            }
            mTvWatchCount.setText(countdownText);

            // Cancelling first stops an earlier countdown from continuing to update the same
            // label.
            videoTimer.cancel();
            videoTimer.countdown(leftTime, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                    mTvWatchCount.setText(number / 1000 + "秒后领取");
                }

                @Override
                public void onComplete() {
                    // When the countdown ends, the claim button and tips replace the countdown
                    // text without the interval being rechecked.
                    mTvWatchCount.setVisibility(View.GONE);
                    mTvSignIn.setVisibility(View.VISIBLE);
                    mTvWatchTips.setVisibility(View.VISIBLE);
                }
            });
        } else {
            mTvWatchCount.setVisibility(View.GONE);
            mTvSignIn.setVisibility(View.VISIBLE);
            mTvWatchTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Guards dismiss in case it is called when no timer was set.
        if (videoTimer != null) {
            videoTimer.cancel();
        }
    }

    public void setDialogCallback(ClockInDialogCallback clockInDialogCallback) {
        dialogCallback = clockInDialogCallback;
    }

    /**
     * Implemented by the caller to receive the ad's ecpm, uuid and location once the rewarded
     * video closes.
     */
    public interface ClockInDialogCallback {
        void onVideoClose(String ecpm, String uuid, String adLocation);
    }

}
