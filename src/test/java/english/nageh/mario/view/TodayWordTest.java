/*
 * Tests the today's word screen and its repeating reminder. It covers the screen opened from home
 * or with a word extra, the spinner that chooses the reminder interval, the stop/start row,
 * sending a word now, arming on first launch, and the alarm posting a notification that opens the
 * word. State lives in the application's SharedPrefSettings and in Robolectric's alarm and
 * notification shadows. disarm cancels every scheduled alarm before an action, so armedIn can
 * require exactly one alarm, due within a minute of the expected number of hours from now.
 */
package english.nageh.mario.view;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import english.nageh.mario.BaseApplication;
import english.nageh.mario.R;
import english.nageh.mario.model.Word;
import english.nageh.mario.utils.SharedPrefSettings;

import static english.nageh.mario.AppTestSupport.close;
import static english.nageh.mario.AppTestSupport.follow;
import static english.nageh.mario.AppTestSupport.launchHome;
import static english.nageh.mario.AppTestSupport.settle;
import static english.nageh.mario.AppTestSupport.start;
import static english.nageh.mario.AppTestSupport.tap;
import static english.nageh.mario.AppTestSupport.tile;
import static english.nageh.mario.GameTestSupport.assertReleased;
import static english.nageh.mario.GameTestSupport.idle;
import static english.nageh.mario.GameTestSupport.lastSound;
import static english.nageh.mario.GameTestSupport.recordPlayers;
import static english.nageh.mario.GameTestSupport.withText;
import static english.nageh.mario.view.WordMeaningGameTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TodayWordTest {
    /**
     * One hour in milliseconds, the unit armedIn converts hours into.
     */
    static final long HOUR = 3_600_000L;

    static SharedPrefSettings settings() {
        return ((BaseApplication) RuntimeEnvironment.getApplication()).prefSettings;
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * The reminder is looked up by notification id 999, and the result is null when nothing is
     * posted under that id.
     */
    static Notification todayWordNotification() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(999);
    }

    /**
     * Cancels each scheduled alarm through its PendingIntent so the next action's alarm is the
     * only one left.
     */
    static void disarm() {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            manager.cancel(alarm.operation);
        }
    }

    /** The one alarm armed for the today's word, asserted to fire about the given hours from now. */
    static ShadowAlarmManager.ScheduledAlarm armedIn(long hours) {
        List<ShadowAlarmManager.ScheduledAlarm> armed = alarms().getScheduledAlarms();
        assertEquals(1, armed.size());
        // The trigger time is compared with the wall clock, with a 60,000 ms tolerance either way.
        // armedIn(0) therefore means due at once.
        long fromNow = armed.get(0).getTriggerAtMs() - System.currentTimeMillis();
        assertTrue("armed in " + fromNow + " ms", Math.abs(fromNow - hours * HOUR) < 60_000);
        return armed.get(0);
    }

    /**
     * Goes through the home screen, so home's start-up arming has already run; tests that check
     * arming call disarm after opening.
     */
    static TodayWord openFromHome() {
        MainActivity home = launchHome();
        tap(tile(home.findViewById(R.id.categoryListView), R.id.categoryTextView, "كلمة اليوم"));
        return follow(home, TodayWord.class);
    }

    /**
     * Skips the home screen and hands the word to the screen as the "word" extra.
     */
    static TodayWord openWith(Word word) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodayWord.class);
        intent.putExtra("word", word);
        return start(TodayWord.class, intent);
    }

    @Test
    public void fromHomeWithNoWordItShowsTheIntroAndNoPlayButton() {
        TodayWord screen = openFromHome();

        // With no word, the word view shows the intro text, the play button is gone and the
        // spinner rests on its first position.
        assertEquals(screen.getString(R.string.today_word_intro), text(screen.getWindow().getDecorView(), R.id.todayWordWord));
        assertEquals(View.GONE, screen.findViewById(R.id.playSoundImageView).getVisibility());
        assertEquals(0, ((Spinner) screen.findViewById(R.id.todayWordCountSpinner)).getSelectedItemPosition());
    }

    @Test
    public void aWordExtraShowsTheWordAndPlaysItsSound() {
        List<ShadowMediaPlayer> players = recordPlayers();
        TodayWord screen = openWith(new Word("red", "أحمر", "/rɛd/", "red"));
        View root = screen.getWindow().getDecorView();

        assertEquals("red", text(root, R.id.todayWordWord));
        assertEquals("أحمر", text(root, R.id.todayWordMeaning));
        assertEquals("/rɛd/", text(root, R.id.todayWordPhonetic));
        tap(screen.findViewById(R.id.playSoundImageView));
        // The sound played is the name given as the Word's fourth argument.
        assertEquals("red", lastSound(players));
        idle(400);
        assertReleased(players);
        tap(screen.findViewById(R.id.playSoundImageView));
        close(screen);
        assertReleased(players);

        // An empty phonetic and a null sound hide both the phonetic view and the play button.
        TodayWord plain = openWith(new Word("white", "أبيض", "", null));
        assertEquals(View.GONE, plain.findViewById(R.id.todayWordPhonetic).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.playSoundImageView).getVisibility());
    }

    @Test
    public void theSpinnerStoresTheHoursAndReArmsTheAlarmUnlessStopped() {
        // Positions 0 to 4 map to 24, 12, 6, 3 and 1 hours. The loop runs from 4 down to 0, so
        // each selection differs from the stored position that the freshly opened spinner shows.
        int[] hours = {24, 12, 6, 3, 1};
        for (int position = 4; position >= 0; position--) {
            Spinner spinner = openFromHome().findViewById(R.id.todayWordCountSpinner);
            disarm();
            spinner.setSelection(position);
            settle();
            assertEquals(hours[position], settings().getHoursCount());
            armedIn(hours[position]);
            assertEquals("shown again when reopened", position,
                    ((Spinner) openFromHome().findViewById(R.id.todayWordCountSpinner)).getSelectedItemPosition());
        }

        // While stopped, choosing 3 hours neither stores it nor arms an alarm. The hours stay at
        // 24, left by the loop's last pass at position 0.
        settings().setStopTodayWord(true);
        Spinner spinner = openFromHome().findViewById(R.id.todayWordCountSpinner);
        disarm();
        spinner.setSelection(3);
        settle();
        assertEquals(24, settings().getHoursCount());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void theStopRowSwitchesTheDailyWordAndStartingArmsItAtOnce() {
        TodayWord screen = openFromHome();
        View row = screen.findViewById(R.id.stopTodayWord);
        assertEquals("إيقاف كلمة اليوم", text(row, R.id.stopTodayWordTV));

        // The first tap stops the reminder and relabels the row. A newly opened screen shows the
        // same label, so the label follows the stored setting.
        tap(row);
        assertTrue(settings().getStopTodayWord());
        assertEquals("تشغيل كلمة اليوم", text(row, R.id.stopTodayWordTV));
        assertEquals("تشغيل كلمة اليوم", text(openFromHome().getWindow().getDecorView(), R.id.stopTodayWordTV));

        // Restarting must arm the alarm at once, so all earlier alarms are cleared first.
        disarm();
        tap(row);
        assertFalse(settings().getStopTodayWord());
        assertEquals("إيقاف كلمة اليوم", text(row, R.id.stopTodayWordTV));
        armedIn(0);
    }

    @Test
    public void moreWordsOpensTheHomeScreen() {
        TodayWord screen = openFromHome();
        tap(screen.findViewById(R.id.moreWords));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendNowPostsARandomWordAndArmsTheNextAlarm() {
        TodayWord screen = openFromHome();
        // The interval is set before the tap, so the re-armed alarm must be due in 6 hours.
        settings().setHoursCount(6);
        disarm();

        tap(withText(screen.getWindow().getDecorView(), "أرسل كلمة الآن"));

        Notification posted = todayWordNotification();
        assertNotNull(posted);
        String text = posted.extras.getString(Notification.EXTRA_TEXT);
        // The message wraps one lower-case English word in fixed text.
        assertTrue(text, text.matches("هل تعرف معنى كلمة [a-z]+ \\? اضغط لمعرفة المعنى"));
        armedIn(6);
    }

    @Test
    public void firstStartArmsTheAlarmOnceAndNotWhileStopped() {
        // The first launch arms an alarm due now. A second launch after disarm must not arm again.
        launchHome();
        armedIn(0);
        disarm();
        launchHome();
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // Even with the first-start flag cleared, a stopped reminder keeps launch from arming.
        settings().setIsTodayWordWorking(false);
        settings().setStopTodayWord(true);
        launchHome();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void theAlarmPostsTheWordThatOpensTodaysWordAndReArmsItself() {
        launchHome();
        // Firing the due-now alarm and then running the main looper lets the alarm's handling post
        // the notification.
        alarms().fireAlarm(armedIn(0));
        ShadowLooper.idleMainLooper();

        Notification posted = todayWordNotification();
        assertEquals("كلمة اليوم", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(TodayWord.CHANEL_ID_NAME, posted.getChannelId());
        // The word is the fifth space-separated token of the text matched at 587, after four fixed
        // words.
        String word = posted.extras.getString(Notification.EXTRA_TEXT).split(" ")[4];
        // Handling the alarm re-arms it 24 hours ahead, the default interval.
        armedIn(24);
        // The last intent saved in the notification's PendingIntent is started, and its screen
        // must show the same word.
        Intent opened = shadowOf(posted.contentIntent).getSavedIntents()[shadowOf(posted.contentIntent).getSavedIntents().length - 1];
        TodayWord screen = start(TodayWord.class, opened);
        assertEquals(word, text(screen.getWindow().getDecorView(), R.id.todayWordWord));

        // Once stopped, a fired alarm must post nothing and re-arm nothing. Notifications are
        // cleared first so a null lookup proves nothing new was posted.
        settings().setStopTodayWord(true);
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        alarms().fireAlarm(armedIn(24));
        ShadowLooper.idleMainLooper();
        assertNull(todayWordNotification());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }
}
