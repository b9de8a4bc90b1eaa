package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hz.ad.sdk.stat.HZAdStat;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.Await;
import com.hz.wzsdk.HZWzSdk;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.ConfigManager;
import com.hzappwz.wzsdkzip.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.AppServer;
import standin.WzServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SingleActivityRewardDialogTest {

    private AppServer server;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppServer.start();
        server.checkEnabled = false;
        new WzServer(server).videoInterval = 2000;
        HZWzSdk.init(RuntimeEnvironment.getApplication(), server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // job 14: the countdown, then the day-sign video; its close reports the ad and the place
    @Test
    public void countsDownThenWatchesTheDaySignVideo() throws Exception {
        Await.until(() -> ConfigManager.getInstance().getStaticConfig().getVideoIntervalTime() == 2000);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPUtils.putLong("loop_watch_reward_time_sign", System.currentTimeMillis());
        SingleActivityRewardDialog dialog = new SingleActivityRewardDialog(activity, "sign", "88");
        dialog.setDialogCallback((ecpm, uuid, adLocation) -> calls.add(ecpm + " " + adLocation));
        dialog.show();
        assertEquals("1秒后领取", ((TextView) dialog.findViewById(R.id.tv_watch_count)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_watch_tips).getVisibility());
        dialog.findViewById(R.id.rl_sign_in).performClick();
        assertEquals("视频准备中，请稍后再试", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_watch_tips).getVisibility());

        Thread.sleep(2000);
        long before = System.currentTimeMillis();
        dialog.findViewById(R.id.rl_sign_in).performClick();
        Await.until(() -> !dialog.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Await.until(() -> !calls.isEmpty());
        assertEquals(Arrays.asList("12.5 sign"), calls);
        assertTrue(SPUtils.getLong("loop_watch_reward_time_sign", 0) >= before);
        Await.until(() -> {
            HZAdStat.trySendStatInfo();
            return String.join("", server.received("/ad/api/wz/pad/v2/ad-act-stat")).contains("\"placeId\":\"day_sign_video\"");
        });
    }

    // ticks on the whole seconds left, ends exactly on time with no 0 tick; cancel and a restart stop it
    @Test
    public void countdownEdges() {
        RxTimerUtils timer = RxTimerUtils.get();
        RxTimerUtils.OnRxCountdown recorder = new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long number) {
                calls.add("" + number);
            }

            @Override
            public void onComplete() {
                calls.add("done");
            }
        };
        timer.countdown(2500, recorder);
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertTrue(calls.isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("2000", "1000"), calls);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("2000", "1000", "done"), calls);

        calls.clear();
        timer.countdown(700, recorder);
        timer.countdown(3000, recorder);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        timer.cancel();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("2000"), calls);
        timer.countdown(0, recorder);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("2000", "done"), calls);
    }
}
