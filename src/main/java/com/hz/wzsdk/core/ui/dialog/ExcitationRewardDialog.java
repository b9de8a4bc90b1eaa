package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.hzappwz.wzsdkzip.R;

/**
 * Tells the user what earns the reward: a video (isVideo 1) or another task, by its name. One
 * dialog is shown again with each new data.
 */
public class ExcitationRewardDialog extends AdDialog {

    private int isVideo;
    private String videoName;
    private TextView mTvContent;

    public ExcitationRewardDialog(Activity activity) {
        super(activity);
        setAttributes(Gravity.CENTER, 0.85f);
    }

    public void setData(int isVideo, String videoName) {
        this.isVideo = isVideo;
        this.videoName = videoName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_excitation_reward;
    }

    @Override
    protected void initView() {
        mTvContent = findViewById(R.id.tv_content);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected boolean closeEnable() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTvContent.setText(getContext().getString(isVideo == 1 ? R.string.hzwz_text_excitation_video
                : R.string.hzwz_text_excitation_task, videoName));
    }
}
