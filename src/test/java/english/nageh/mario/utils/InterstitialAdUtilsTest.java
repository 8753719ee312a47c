/*
 * Checks that with no interstitial ad loaded, asking to show an ad before an activity starts that
 * activity straight away from the application context. The started intent must carry only the
 * new-task flag, which a start from a non-activity context needs.
 */
package english.nageh.mario.utils;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import english.nageh.mario.view.AboutActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdUtilsTest {
    @Test
    public void withNoAdLoadedStartsTheIntentAtOnceAsANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        InterstitialAdUtils ads = new InterstitialAdUtils(app, app.getString(english.nageh.mario.R.string.interstitial_ad_unit_id));

        ads.showAdOrStartActivity(5, new Intent(app, AboutActivity.class));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }
}
