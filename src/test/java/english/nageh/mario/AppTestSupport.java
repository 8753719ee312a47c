package english.nageh.mario;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import english.nageh.mario.view.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does: started as the launcher starts it, tiles tapped by their title,
 * the activity that a tap starts brought up from the intent it was given.
 */
public final class AppTestSupport {
    private static final Map<Activity, ActivityController<?>> STARTED = new HashMap<>();

    private AppTestSupport() {
    }

    /** Starts the activity that the manifest names as the launcher's, as the launcher does. */
    public static MainActivity launchHome() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        launch.setClassName(RuntimeEnvironment.getApplication(), name);
        try {
            return (MainActivity) start(Class.forName(name).asSubclass(Activity.class), launch);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.put(controller.get(), controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Leaves the activity as Android does once it is closed: paused, stopped and destroyed. */
    public static void close(Activity activity) {
        STARTED.remove(activity).pause().stop().destroy();
    }

    /** Starts the activity that the last tap asked for, with the intent the app built. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return start(type, next);
    }

    public static List<String> titles(RecyclerView grid, int textViewId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(textViewId)).getText().toString());
        }
        return titles;
    }

    public static View tile(RecyclerView grid, int textViewId, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(textViewId)).getText().toString().equals(title)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + title + " in " + titles(grid, textViewId));
    }

    public static void tap(View view) {
        view.performClick();
        settle();
    }

    /** Lets background loopers (a Filter's, say) finish, then runs what they handed the main one. */
    public static void settle() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
