/*
 * Exercises the robot check that a reward video raises when the server enables it, reading
 * AdCrManager's isNeedCheck and getSign after each step. showCheck plays a long video with the
 * check on and waits for RobotCheckDialog to show its image and the word for the ad's uuid; tap
 * then sends a touch inside or beside the server's box for that uuid and waits for the answer
 * post. The tests cover a correct tap that yields a sign and releases the held stats, three misses
 * ending in TipsDialog, and closing through a confirm dialog.
 */
package com.hz.ad;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.hz.ad.ads.HZRewardVideoAd;
import com.hz.ad.sdk.R;
import com.hz.ad.sdk.bean.HZAdInfo;
import com.hz.ad.sdk.check.RobotCheckDialog;
import com.hz.ad.sdk.check.TipsDialog;
import com.hz.ad.sdk.stat.AdCrManager;
import com.hz.wzsdk.Await;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CheckTest extends AdSdkTest {

    /**
     * The uuid of the ad shown by showCheck; server.box and server.word are looked up by it.
     */
    private String uuid;
    private RobotCheckDialog dialog;

    /** Shows a reward video with the check on, until the check dialog shows its image. */
    private void showCheck() throws Exception {
        server.checkEnabled = true;
        // A play time of 600000 ms, ten minutes, keeps the video running while the check dialog is
        // handled.
        GMMediationAdSdk.playMillis = 600000;
        HZRewardVideoAd ad = loadAd();
        ad.show(activity, "scene_c");
        Await.until(() -> called("onRewardVideoShown"));
        uuid = ((HZAdInfo) calls.get(calls.indexOf("onRewardVideoShown") + 1)).getUuid();
        dialog = Await.dialog(RobotCheckDialog.class);
        Await.until(() -> ((ImageView) dialog.findViewById(R.id.iv_check_bg)).getDrawable() != null);
        // The whole 320 px image shows: the server's boxes reach its right edge.
        Rect shown = new Rect();
        dialog.findViewById(R.id.iv_check_bg).getGlobalVisibleRect(shown);
        assertEquals(320, shown.width());
        // The tips must name the word the server issued for this ad's uuid.
        assertTrue(tips().contains(server.word(uuid)));
        assertTrue(AdCrManager.getInstance().isNeedCheck());
    }

    private String tips() {
        return ((TextView) dialog.findViewById(R.id.tv_check_tips)).getText().toString();
    }

    /** Taps the image at (x, y), or beside the box when inside is false, and waits for the answer. */
    private void tap(boolean inside) throws Exception {
        int[] box = server.box(uuid);
        // Counting the check posts before the tap lets the wait below tell this tap's answer from
        // older ones.
        int checks = server.received(P + "capt/check").size();
        long now = SystemClock.uptimeMillis();
        // Inside taps one pixel into the box; a miss goes 50 px left of the box when its left edge
        // is past 100, else 50 px right of its right edge, so a box from x 40 to 90 gives a miss
        // at x 140.
        float x = inside ? box[0] + 1 : (box[0] > 100 ? box[0] - 50 : box[2] + 50);
        dialog.findViewById(R.id.iv_check_bg).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, box[1] + 1, 0));
        Await.until(() -> server.received(P + "capt/check").size() > checks);
        // The sleep lets the dialog handle the answer after its post has been seen.
        Thread.sleep(300);
    }

    @Test
    public void aTapInTheBoxSignsAndSendsTheCachedStats() throws Exception {
        showCheck();
        tap(true);
        Await.until(() -> !dialog.isShowing() && !AdCrManager.getInstance().isNeedCheck());
        String sign = AdCrManager.getInstance().getSign();
        // The stored sign begins with "sign-" and the ad's uuid, and the same sign then goes out
        // with the stats as capSign.
        assertTrue(sign.startsWith("sign-" + uuid));
        awaitStat("\"capSign\":\"" + sign + "\"");
        // The showNum row held while the check was pending is sent along with it.
        assertTrue(got(P + "v2/ad-act-stat").contains("showNum"));
    }

    @Test
    public void aMissGivesANewWordAndTheThirdMissEndsWithTheErrorTip() throws Exception {
        showCheck();
        tap(false);
        // After one miss the tips change to the new word the server returns for this uuid, and the
        // dialog stays up.
        Await.until(() -> tips().contains(server.word(uuid)));
        assertTrue(dialog.isShowing());
        tap(false);
        tap(false);
        // The third miss replaces the check with a TipsDialog carrying the too-many-errors text
        // and clears the need for a check.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) tip.findViewById(R.id.tv_tips)).getText().toString().contains("错误次数过多"));
        assertFalse(dialog.isShowing());
        assertFalse(AdCrManager.getInstance().isNeedCheck());
    }

    @Test
    public void closingAsksFirstThenPostsTheClose() throws Exception {
        showCheck();
        dialog.findViewById(R.id.iv_close).performClick();
        TipsDialog confirm = (TipsDialog) ShadowDialog.getLatestDialog();
        // btn_right on the confirm keeps the check open, while btn_left on a second confirm closes
        // it.
        confirm.findViewById(R.id.btn_right).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        assertFalse(dialog.isShowing());
        // Closing posts a check request with closeFlag 1, and a sign still comes back afterwards.
        Await.until(() -> got(P + "capt/check").contains("\"closeFlag\":1"));
        Await.until(() -> !AdCrManager.getInstance().isNeedCheck());
        // Only the first 5 + uuid length characters are compared: "sign-" is 5 characters, so an
        // 8-character uuid checks the first 13.
        assertEquals("sign-" + uuid, AdCrManager.getInstance().getSign().substring(0, 5 + uuid.length()));
    }
}
