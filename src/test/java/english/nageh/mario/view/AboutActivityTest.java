/*
 * Drives the about screen from the home screen's about tile and checks its five rows: titles and
 * icons, what tapping each starts, the toast when no mail app exists, and that the up arrow and
 * back both finish it. Taps go through real views and each started intent is read from the shadow,
 * so the checks see the intents as the screen built them.
 */
package english.nageh.mario.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import english.nageh.mario.R;

import static english.nageh.mario.AppTestSupport.follow;
import static english.nageh.mario.AppTestSupport.launchHome;
import static english.nageh.mario.AppTestSupport.tap;
import static english.nageh.mario.AppTestSupport.tile;
import static english.nageh.mario.AppTestSupport.titles;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static AboutActivity openAbout() {
        MainActivity home = launchHome();
        // Reaches the screen as a user would: taps the home tile with this title, then starts the
        // intent the tap produced.
        tap(tile(home.findViewById(R.id.categoryListView), R.id.categoryTextView, "حول التطبيق"));
        return follow(home, AboutActivity.class);
    }

    private static RecyclerView rows(AboutActivity about) {
        return about.findViewById(R.id.aboutRecyclerView);
    }

    @Test
    public void showsItsFiveRowsWithIcons() {
        RecyclerView rows = rows(openAbout());

        assertEquals(Arrays.asList("اصدار رقم 1.0", "اخبرنا عن مقترحاتك", "اخبر الجميع عن التطبيق",
                "المزيد من التطبيقات", "للتواصل مع المطور"), titles(rows, R.id.title_about));
        int[] icons = new int[5];
        for (int i = 0; i < 5; i++) {
            // getCreatedFromResId gives the id the drawable was loaded from, so icons compare as
            // ids; three rows share the contact drawable.
            icons[i] = shadowOf(((ImageView) rows.getChildAt(i).findViewById(R.id.iamge_about)).getDrawable()).getCreatedFromResId();
        }
        assertArrayEquals(new int[]{R.drawable.version, R.drawable.contact, R.drawable.contact, R.drawable.more,
                R.drawable.contact}, icons);
    }

    @Test
    public void rowsOpenMailShareStoreAndDeveloperPages() {
        AboutActivity about = openAbout();
        RecyclerView rows = rows(about);

        tap(rows.getChildAt(0));
        // The version row starts nothing.
        assertNull(shadowOf(about).getNextStartedActivity());

        tap(rows.getChildAt(1));
        // Mail goes through a chooser wrapping a message/rfc822 send with one address and a
        // subject; the inner intent is read from EXTRA_INTENT.
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", send.getType());
        assertArrayEquals(new String[]{"contact@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("اقتراح حول تعلم الإنجليزية", send.getStringExtra(Intent.EXTRA_SUBJECT));

        tap(rows.getChildAt(2));
        Intent share = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        // The shared text is a fixed phrase followed by the store page of this package.
        assertEquals("تعلم الإنجليزية https://play.google.com/store/apps/details?id=english.nageh.mario",
                text.getStringExtra(Intent.EXTRA_TEXT));

        tap(rows.getChildAt(3));
        // The more-apps row opens a market search by publisher.
        assertEquals(Uri.parse("market://search?q=pub:Sample Developer"), shadowOf(about).getNextStartedActivity().getData());

        tap(rows.getChildAt(4));
        // With nothing registered to handle https views, the developer row starts nothing; a
        // browser activity with a VIEW, https, DEFAULT filter is then registered so the same tap
        // opens the page.
        assertNull("no browser: the developer page is not opened", shadowOf(about).getNextStartedActivity());
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("org.example.browser", "org.example.browser.Browser"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(new ComponentName("org.example.browser", "org.example.browser.Browser"), web);
        tap(rows.getChildAt(4));
        assertEquals("https://www.facebook.com/example", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void contactShowsToastWhenNoAppCanSendMail() {
        AboutActivity about = openAbout();
        // With activity checking on, starting an intent that no app handles throws as on a device,
        // so the screen's fallback toast is what gets checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        tap(rows(about).getChildAt(1));

        assertEquals("لا يوجد تطبيق بريد على جهازك", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upArrowAndBackCloseIt() {
        AboutActivity about = openAbout();
        // The up arrow arrives as a menu item with android.R.id.home; it must be handled and
        // finish the screen, and back on a fresh instance must do the same.
        MenuItem up = new RoboMenuItem(android.R.id.home);
        assertTrue(about.onOptionsItemSelected(up));
        assertTrue(about.isFinishing());

        AboutActivity again = openAbout();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
