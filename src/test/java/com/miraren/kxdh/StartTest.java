/*
 * Checks the launch flow in four runs of the welcome screen: a first launch goes through the guide
 * to login, a second goes straight to login, a splash sent to the background starts nothing until
 * it is back in front, and one closed with back starts nothing at all. The runs share one test
 * method because each later run depends on what the earlier ones left behind in the app's state.
 */
package com.miraren.kxdh;

import android.app.Activity;

import com.miraren.kxdh.dhactivity.DHLoginActivity_;
import com.miraren.kxdh.dhactivity.GuideUIActivity;
import com.miraren.kxdh.dhactivity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchShowsTheGuideThenLoginAndLaterLaunchesGoStraightToLogin() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The splash must have finished within this wait, or the isFinishing assertion fails.
        Screens.wait(1500);
        assertTrue(welcome.isFinishing());
        Activity guide = Screens.next(welcome);
        assertEquals(GuideUIActivity.class, guide.getClass());
        guide.findViewById(R.id.tv_enter).performClick();
        assertEquals(DHLoginActivity_.class, Screens.next(guide).getClass());

        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Screens.wait(1500);
        assertEquals(DHLoginActivity_.class, Screens.next(welcome).getClass());

        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Pausing and stopping before the wait checks that a splash moved to the background starts
        // no screen while hidden.
        splash.pause().stop();
        Screens.wait(1500);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // Brought back to the front, the same splash must still lead to login after another wait.
        splash.restart().resume();
        Screens.wait(1500);
        assertEquals(DHLoginActivity_.class, Screens.next(splash.get()).getClass());

        splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Back is pressed during the splash and the activity is then destroyed, so no screen may
        // start afterwards.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        Screens.wait(1500);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
