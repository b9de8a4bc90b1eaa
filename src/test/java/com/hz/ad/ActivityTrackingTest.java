/*
 * Checks that ActivityLifecycleUtils tracks live activities. A newly set-up activity becomes the
 * top one and the last in the list, with the base class's activity just below it. Destroying the
 * new activity removes it and shrinks the list by one.
 */
package com.hz.ad;

import android.app.Activity;

import com.hz.sdk.core.utils.ActivityLifecycleUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ActivityTrackingTest extends AdSdkTest {

    @Test
    public void listKeepsTheLiveActivitiesAndTheTopOne() {
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        ActivityLifecycleUtils utils = ActivityLifecycleUtils.getInstance();
        assertEquals(second.get(), utils.getTopActivity());
        int size = utils.getActivities().size();
        // size - 2 is the slot just under the top one; with two activities tracked it is index 0.
        assertEquals(activity, utils.getActivities().get(size - 2));
        second.pause().stop().destroy();
        assertFalse(utils.getActivities().contains(second.get()));
        assertEquals(size - 1, utils.getActivities().size());
    }
}
