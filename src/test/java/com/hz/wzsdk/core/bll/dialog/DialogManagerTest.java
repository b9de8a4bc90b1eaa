/*
 * Drives DialogManager's dialogs against the server's answers, set through WzServer, and checks
 * what each dialog shows, what its callbacks report and what it posts. Each test shows a dialog
 * through the manager, finds it with Await.dialog or ShadowDialog, clicks its views, and compares
 * the entries gathered in calls, the toasts and the server's received posts. setUp turns the check
 * off and sets a 2000 ms video interval before HZWzSdk.init, so the config the manager reads
 * carries those values. The tests cover the reward notice, excitation reward, single activity
 * reward, earn more and splash notice dialogs.
 */
package com.hz.wzsdk.core.bll.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.Await;
import com.hz.wzsdk.HZWzSdk;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.ConfigManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.EarnMoreBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.entity.reawrd.SingleActivityRewardBean;
import com.hz.wzsdk.core.ui.dialog.EarnMoreDialog;
import com.hzapp.risk.api.RiskSDK;
import com.hzappwz.wzsdkzip.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;
import standin.WzServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    private AppServer server;
    private WzServer wz;
    private Activity activity;
    /**
     * The instance from getInstance, so any state it keeps outlives a single test.
     */
    private final DialogManager manager = DialogManager.getInstance();
    /**
     * Callback entries in arrival order; tests wait on its size and compare it whole at the end.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppServer.start();
        server.checkEnabled = false;
        wz = new WzServer(server);
        // The interval reaches the static config after init; singleActivityReward waits for it
        // before showing its dialog.
        wz.videoInterval = 2000;
        HZWzSdk.init(RuntimeEnvironment.getApplication(), server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a dialog's TextView text by view id.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Records each notice result with its gold, or null when no notice came, each reward with its
     * shown gold, and each dismiss; onNoticeResult returns true.
     */
    private DialogManager.OnRewardNoticeDialogCallback noticeCallback() {
        return new DialogManager.OnRewardNoticeDialogCallback() {
            @Override
            public boolean onNoticeResult(RewardNoticeBean noticeBean) {
                calls.add("notice " + (noticeBean == null ? null : noticeBean.getRewardGold()));
                return true;
            }

            @Override
            public void onReward(BonusResultBean rewardBean) {
                calls.add("reward " + rewardBean.getShowRewardGold());
            }

            @Override
            public void onDialogDismiss() {
                calls.add("dismiss");
            }
        };
    }

    // claim, dismiss to IDLE; the scene's limit toasts once a day; an error gives null
    @Test
    public void rewardNotice() throws Exception {
        // With a limit of 1, the first claim uses up the level scene's allowance for the day.
        wz.noticeLimit = 1;
        manager.showRewardNoticeDialog(activity, "level", noticeCallback());
        Dialog dialog = Await.dialog(Dialog.class);
        // The app event state is not idle while the notice dialog is up, and it is idle again once
        // the dialog is dismissed.
        assertFalse(AppEventManager.INSTANCE.isIdleStatus());
        assertEquals("100金币", text(dialog, R.id.tv_gold));
        dialog.findViewById(R.id.tv_get).performClick();
        Await.until(() -> calls.contains("dismiss"));
        assertEquals("恭喜获得100金币", ShadowToast.getTextOfLatestToast());
        assertTrue(AppEventManager.INSTANCE.isIdleStatus());
        // The server credits the 100 gold of the claim.
        assertEquals(100, wz.gold);

        for (int i = 0; i < 2; i++) {
            manager.showRewardNoticeDialog(activity, "level", noticeCallback());
            // Each further show adds one null notice after the first three entries, so the waits
            // are for 4 and then 5 entries.
            int n = 4 + i;
            Await.until(() -> calls.size() == n);
        }
        // Two toasts in all, the reward toast and one limit toast, so the limit toasts only once
        // for the two limited shows.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("今日奖励已领完，请明日再来", ShadowToast.getTextOfLatestToast());
        // A business error on the notice request gives a sixth entry, again a null notice.
        wz.bizErrors.put(WzServer.NOTICE, "busy");
        manager.showRewardNoticeDialog(activity, "other", noticeCallback());
        Await.until(() -> calls.size() == 6);
        // The screen is left before the answer comes: no dialog for it.
        wz.bizErrors.clear();
        manager.showRewardNoticeDialog(activity, "late", noticeCallback());
        // Finishing the activity before the looper runs the answer leaves only a null notice as
        // the seventh entry.
        activity.finish();
        Await.until(() -> calls.size() == 7);
        assertEquals(Arrays.asList("notice 100", "reward 100", "dismiss", "notice null", "notice null", "notice null", "notice null"), calls);
    }

    // one dialog for an activity; another activity gets its own
    @Test
    public void excitationRewardReusesOneDialog() {
        // Type 1 gives the watch-the-video wording around the name, type 0 the completion wording.
        manager.showExcitationRewardDialog(activity, 1, "跳一跳");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("看完视频《跳一跳》即可获得奖励", text(dialog, R.id.tv_content));
        manager.showExcitationRewardDialog(activity, 0, "签到");
        // For the same activity the manager updates and keeps the showing dialog instead of making
        // a new one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        assertEquals("完成《签到》即可获得奖励", text(dialog, R.id.tv_content));
        // Another activity dismisses the old dialog and gets a new one of its own.
        manager.showExcitationRewardDialog(Robolectric.buildActivity(Activity.class).setup().get(), 1, "跳一跳");
        assertFalse(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // countdown, the video, the next round with its ecpm and uuid, then the day's limit
    @Test
    public void singleActivityReward() throws Exception {
        // One round is available, so after one reward the next dialog shows the day's limit.
        wz.singleRounds = 1;
        Await.until(() -> ConfigManager.getInstance().getStaticConfig().getVideoIntervalTime() == 2000);
        // Storing the current time as the last watch time starts the interval countdown from now.
        SPUtils.putLong("loop_watch_reward_time_place", System.currentTimeMillis());
        DialogManager.OnSingleActivityRewardDialogCallback callback = new DialogManager.OnSingleActivityRewardDialogCallback() {
            @Override
            public boolean onNoticeResult(SingleActivityRewardBean noticeBean) {
                calls.add("result " + (noticeBean == null ? null : noticeBean.getEnable()));
                return true;
            }

            @Override
            public void onDialogDismiss() {
                calls.add("dismiss");
            }
        };
        manager.showSingleActivityRewardDialog(activity, false, "place", null, null, callback);
        Dialog dialog = Await.dialog(Dialog.class);
        assertEquals("50", text(dialog, R.id.tv_gold));
        assertEquals("1秒后领取", text(dialog, R.id.tv_watch_count));
        dialog.findViewById(R.id.rl_sign_in).performClick();
        // A tap during the countdown only toasts that the video is not ready.
        assertEquals("视频准备中，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Two seconds of looper time run the countdown out and reveal the sign-in label.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_sign_in).getVisibility());

        // The stored time is wall-clock time, so the 2000 ms interval must also pass in real time
        // before a tap starts the video.
        Thread.sleep(2000);
        dialog.findViewById(R.id.rl_sign_in).performClick();
        Await.until(() -> calls.contains("dismiss"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the dismiss, a new dialog for the next round shows.
        Await.until(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        // The second post to the single path is the next round's request; it carries
        // QuickManager's uuid, and QuickManager holds the video's 12.5 ecpm.
        String round = server.received(WzServer.SINGLE).get(1);
        assertEquals(QuickManager.INSTANCE.uuid, AppServer.val(round, "uuid"));
        assertEquals("12.5", QuickManager.INSTANCE.ecpm);
        // The round's 50 gold is credited once.
        assertEquals(50, wz.gold);
        assertEquals(Arrays.asList("result 1", "dismiss"), calls);

        Dialog limited = ShadowDialog.getLatestDialog();
        // The limited dialog shows the come-back-tomorrow text, and a tap only toasts that today's
        // activity is over.
        assertEquals("明日再来", text(limited, R.id.tv_watch_count));
        Thread.sleep(500);
        limited.findViewById(R.id.rl_sign_in).performClick();
        assertEquals("今日活动已结束，请明日再来", ShadowToast.getTextOfLatestToast());
        // A success without data reports null.
        wz.noData.add(WzServer.SINGLE);
        manager.showSingleActivityRewardDialog(activity, false, "place", null, null, callback);
        // The third entry belongs to this show and must report null.
        Await.until(() -> calls.size() == 3);
        assertEquals("result null", calls.get(2));
    }

    /**
     * Resets ShadowDialog so the wait sees only this call's dialog, then checks no onFail came
     * before returning it.
     */
    private EarnMoreDialog showEarnMore() throws InterruptedException {
        ShadowDialog.reset();
        manager.showEarmMoreDialog(activity, new EarnMoreDialog.OnEarmMoreDialogDialogCallback() {
            @Override
            public void onShow(EarnMoreBean bean) {
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onFail(String message) {
                calls.add("fail " + message);
            }
        });
        Await.until(() -> !calls.isEmpty() || ShadowDialog.getLatestDialog() instanceof EarnMoreDialog);
        assertEquals(Arrays.asList(), calls);
        return (EarnMoreDialog) ShadowDialog.getLatestDialog();
    }

    // no entries, or no data, give an empty dialog; risk items and NOVICE_RED under
    // noNewRedPacket are dropped; the dialog takes its share of the screen; a tap opens the link
    @Test
    public void earnMoreDropsDisabledEntries() throws Exception {
        // Neither no entries nor a success without data reports a failure; a dialog still shows
        // each time.
        showEarnMore().dismiss();
        wz.noData.add(WzServer.ENTRY);
        showEarnMore().dismiss();
        wz.noData.clear();
        // The SIGN risk item drops the SIGN entry and noNewRedPacket drops NOVICE_RED.
        wz.riskItems.addAll(Arrays.asList("SIGN", "noNewRedPacket"));
        RiskManager.getInstance().requestTrackingStatus();
        // Waits until RiskSDK holds the new list, so the dialog built next sees it.
        Await.until(() -> RiskSDK.getRiskItemList().contains("SIGN"));
        for (String opt : new String[]{"GAME", "SIGN", "NOVICE_RED", "TASK"}) {
            wz.entry("earn_more", opt, "https://example.com/" + opt);
        }
        Dialog dialog = showEarnMore();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Width is 85 % of the screen cut to an int: a 480 px wide screen gives 408.
        assertEquals((int) (screenWidth * 0.85f), dialog.getWindow().getAttributes().width);
        ViewGroup rows = dialog.findViewById(R.id.ll_func);
        // Child 0 comes before the entries, then GAME and TASK follow in the order they were
        // added.
        assertEquals(3, rows.getChildCount());
        assertEquals("GAME", ((TextView) rows.getChildAt(1)).getText().toString());
        assertEquals("TASK", ((TextView) rows.getChildAt(2)).getText().toString());
        // Tapping TASK starts an ACTION_VIEW intent for its link and dismisses the dialog.
        rows.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/TASK", intent.getDataString());
        assertFalse(dialog.isShowing());
    }

    // not-again and close report 1 / 0, then dismiss; the picture opens the entry
    @Test
    public void splashNotice() throws Exception {
        // Records onNoNotice as "none" and each dismiss as "dismiss".
        DialogManager.OnSplashNoticeDialogCallback callback = new DialogManager.OnSplashNoticeDialogCallback() {
            @Override
            public void onNoNotice() {
                calls.add("none");
            }

            @Override
            public void onDialogDismiss() {
                calls.add("dismiss");
            }
        };
        manager.showSplashNoticeDialog(activity, callback);
        // Not-again posts type 1 with splash id 1 and dismisses the dialog.
        Await.dialog(Dialog.class).findViewById(R.id.tv_not_notice).performClick();
        Await.until(() -> calls.size() == 1);
        // After not-again for id 1, a second show only reports onNoNotice.
        manager.showSplashNoticeDialog(activity, callback);
        Await.until(() -> calls.size() == 2);
        // A new splash id 2 brings the notice back; closing it posts type 0.
        wz.splashId = 2;
        manager.showSplashNoticeDialog(activity, callback);
        Await.dialog(Dialog.class).findViewById(R.id.iv_close).performClick();
        Await.until(() -> calls.size() == 3);
        assertEquals(Arrays.asList("dismiss", "none", "dismiss"), calls);
        List<String> stats = server.received(WzServer.NOTICE_STAT);
        assertEquals("1 1", AppServer.val(stats.get(0), "type") + " " + AppServer.val(stats.get(0), "splashMsgId"));
        assertEquals("0 2", AppServer.val(stats.get(1), "type") + " " + AppServer.val(stats.get(1), "splashMsgId"));

        // Id 2 was only closed, so it shows again, and holding the old dialog lets the wait spot
        // the new one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        manager.showSplashNoticeDialog(activity, callback);
        Await.until(() -> ShadowDialog.getLatestDialog() != dialog);
        // The picture opens the splash link and adds no callback entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_pic).performClick();
        assertEquals(wz.splashLink, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(3, calls.size());
    }
}
