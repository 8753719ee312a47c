package english.nageh.mario.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import english.nageh.mario.view.TodayWord;

import static english.nageh.mario.GameTestSupport.recordPlayers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationUtils utils = new NotificationUtils(app);
    /**
     * Shadow of the real notification manager; it records each post by id so the tests read back
     * what the helper posted.
     */
    private final ShadowNotificationManager posted =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private HttpServer server;
    private String images;

    @Before
    public void serveAnImage() throws Exception {
        // The launcher icon is served as the one image, so the big-picture path downloads real
        // bytes without leaving the machine.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/ic_launcher.png"));
        // Port 0 lets the system pick a free port; the chosen one is read back into the base url
        // after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /image.png exists; any other path gets 404 with length -1, meaning no body, so
            // a missing image is a failed download.
            boolean found = exchange.getRequestURI().getPath().equals("/image.png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            try (OutputStream body = exchange.getResponseBody()) {
                if (found) {
                    body.write(png);
                }
            }
        });
        server.start();
        images = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        // Stops the server at once after each test so every test gets its own.
        server.stop(0);
    }

    private Intent target() {
        return new Intent(app, TodayWord.class);
    }

    @Test
    public void postsTheSmallNotificationForAMessage() {
        // A timestamp in the helper's accepted form becomes the notification's when; without an
        // image url the post goes under id 100 and nothing under 101.
        utils.showNotificationMessage("عنوان", "رسالة", "2026-12-17 10:30:00", target());

        Notification small = posted.getNotification(100);
        assertEquals("عنوان", small.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("رسالة", small.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(NotificationUtils.getTimeMilliSec("2026-12-17 10:30:00"), small.when);
        assertNull(posted.getNotification(101));
    }

    @Test
    public void postsTheBigPictureOneWhenTheImageDownloadsElseTheSmallOne() {
        // Empty timestamp; when the image downloads, only the big-picture post under 101 is made.
        utils.showNotificationMessage("عنوان", "رسالة", "", target(), images + "image.png");
        Notification big = posted.getNotification(101);
        assertNotNull(big.extras.get(Notification.EXTRA_PICTURE));
        assertNull(posted.getNotification(100));

        // A 404 for the image falls back to the small post under 100.
        utils.showNotificationMessage("عنوان", "رسالة", "", target(), images + "missing.png");
        assertNotNull(posted.getNotification(100));
    }

    @Test
    public void postsNothingForAnEmptyMessageAndClearingRemovesThem() {
        // An empty message posts nothing; clearing afterwards leaves the manager with no posts.
        utils.showNotificationMessage("عنوان", "", "", target());
        assertEquals(0, posted.size());

        utils.showNotificationMessage("عنوان", "رسالة", "", target());
        NotificationUtils.clearNotifications(app);
        assertEquals(0, posted.size());
    }

    @Test
    public void timestampsParseInTheirOneFormOrGiveZero() throws Exception {
        // The expected value parses the same pattern in the default zone, so the check holds in
        // any time zone; another form, such as day/month/year, gives 0.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-17 10:30:00").getTime(),
                NotificationUtils.getTimeMilliSec("2026-12-17 10:30:00"));
        assertEquals(0, NotificationUtils.getTimeMilliSec("17/12/2026"));
    }

    @Test
    public void theNotificationSoundPlays() {
        // Players are recorded as they are made and the ring stream is raised to its maximum
        // first; the main looper is then idled so queued playback steps run before the newest
        // player's state is read.
        List<ShadowMediaPlayer> players = recordPlayers();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);

        utils.playNotificationSound();
        ShadowLooper.idleMainLooper();

        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
    }

    @Test
    public void tellsWhetherThisAppIsInTheForeground() {
        // A running process under this package's name; only its importance changes between the
        // checks, FOREGROUND giving false and CACHED giving true.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1,
                new String[]{app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        assertFalse(NotificationUtils.isAppIsInBackground(app));

        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        assertTrue(NotificationUtils.isAppIsInBackground(app));
    }
}
