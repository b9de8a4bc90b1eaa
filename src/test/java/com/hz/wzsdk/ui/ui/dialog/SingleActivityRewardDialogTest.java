/*
 * Builds a SingleActivityRewardDialog for the sign place inside a Robolectric activity and checks
 * its interval gate. With a watch just recorded, a click shows a toast instead of an ad; once the
 * interval has passed, a click closes the dialog, plays the ad and hands its ecpm and place to the
 * callback, and the ad's stats then reach the server.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.Await;
import com.hz.wzsdk.HZWzSdk;
import com.hz.wzsdk.core.bll.ConfigManager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
        // The server is given a 2000 ms video interval, and the test waits at its start until the
        // static config holds that value.
        new WzServer(server).videoInterval = 2000;
        HZWzSdk.init(RuntimeEnvironment.getApplication(), server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // the countdown, then the day-sign video; its close reports the ad and the place
    @Test
    public void countsDownThenWatchesTheDaySignVideo() throws Exception {
        Await.until(() -> ConfigManager.getInstance().getStaticConfig().getVideoIntervalTime() == 2000);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // Recording a watch just now puts the dialog inside the interval, so it opens on its
        // countdown.
        SPUtils.putLong("loop_watch_reward_time_sign", System.currentTimeMillis());
        SingleActivityRewardDialog dialog = new SingleActivityRewardDialog(activity, "sign", "88");
        dialog.setDialogCallback((ecpm, uuid, adLocation) -> calls.add(ecpm + " " + adLocation));
        dialog.show();
        assertEquals("1秒后领取", ((TextView) dialog.findViewById(R.id.tv_watch_count)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_watch_tips).getVisibility());
        dialog.findViewById(R.id.rl_sign_in).performClick();
        assertEquals("视频准备中，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Advancing the main-looper clock by the interval runs the countdown to its end, which
        // shows the tips.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_watch_tips).getVisibility());

        Thread.sleep(2000);
        // Taken before the click, so the check at the end proves the click stored a new watch
        // time.
        long before = System.currentTimeMillis();
        dialog.findViewById(R.id.rl_sign_in).performClick();
        Await.until(() -> !dialog.isShowing());
        // One more second of looper time lets the ad's 1000 ms play run to its close; the expected
        // 12.5 matches the GroMore price 1250 in cents.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Await.until(() -> !calls.isEmpty());
        assertEquals(Arrays.asList("12.5 sign"), calls);
        assertTrue(SPUtils.getLong("loop_watch_reward_time_sign", 0) >= before);
        Await.pauseOnceStatsSaved(controller);
        Await.until(() -> String.join("", server.received("/ad/api/wz/pad/v2/ad-act-stat")).contains("\"placeId\":\"day_sign_video\""));
    }
}
