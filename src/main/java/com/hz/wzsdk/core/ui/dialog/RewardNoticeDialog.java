/*
 * Shows a RewardNoticeBean's title and gold and claims its bonus through claim. claim disables the
 * button, posts noticeId and sceneParam, reports the result to the callback and then dismisses.
 * show calls readyToShow before the window appears and, when isAuto is set, claims at once without
 * a tap. A touch outside the dialog does not cancel it, and onDismiss comes from onStop, so on a
 * claim it follows onReward.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtil;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.httpservice.CoreService;
import com.hzappwz.wzsdkzip.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a reward notice. Claiming (a tap, or at once when isAuto) asks the server for the bonus,
 * gives it to onReward (null when the server refused or failed) and closes the dialog.
 */
public class RewardNoticeDialog extends AdDialog {

    public interface OnRewardNoticeDialogCallback {
        void readyToShow();

        void onDismiss();

        void onReward(BonusResultBean rewardBean);
    }

    private RewardNoticeBean mNoticeBean;
    private OnRewardNoticeDialogCallback mCallback;
    private boolean isAuto;
    private TextView mTvGet;

    public RewardNoticeDialog(Activity activity, RewardNoticeBean noticeBean, OnRewardNoticeDialogCallback callback, boolean isAuto) {
        super(activity);
        mNoticeBean = noticeBean;
        mCallback = callback;
        this.isAuto = isAuto;
        setCanceledOnTouchOutside(false);
        setAttributes(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reward_notice;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(mNoticeBean.getTitle());
        ((TextView) findViewById(R.id.tv_gold)).setText(mNoticeBean.getRewardGold() + getContext().getString(R.string.hzwz_text_gold));
        mTvGet = findViewById(R.id.tv_get);
    }

    @Override
    protected void initListener() {
        mTvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                claim();
            }
        });
    }

    @Override
    protected boolean closeEnable() {
        return true;
    }

    @Override
    public void show() {
        mCallback.readyToShow();
        // super.show runs onCreate on the first show, so mTvGet exists before the automatic claim
        // needs it.
        super.show();
        if (isAuto) {
            claim();
        }
    }

    private void claim() {
        // Disabling the button stops a second tap from posting another claim while the first is
        // pending.
        mTvGet.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("noticeId", mNoticeBean.getId());
        params.put("sceneParam", mNoticeBean.getSceneParam());
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(CoreService.class).getBonus(HttpParamsUtil.getHttpParams(params)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                // A served answer with error true gives onReward null, the same as a failed
                // request, so the callback cannot tell them apart. A missing data part also gives
                // null through getJavaBean.
                mCallback.onReward(response.getError() ? null : response.getJavaBean(BonusResultBean.class));
                // Dismissing after onReward makes onDismiss the last callback of a claim.
                dismiss();
            }

            @Override
            public void onFail(String message) {
                mCallback.onReward(null);
                dismiss();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCallback.onDismiss();
    }
}
