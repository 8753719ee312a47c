package english.nageh.mario;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Starts the app as the launcher does and prints what its home screen shows. Run with
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        String activityName = launchers.get(0).activityInfo.name;
        launch.setClassName(RuntimeEnvironment.getApplication(), activityName);
        ActivityController<?> controller = Robolectric.buildActivity(Class.forName(activityName).asSubclass(android.app.Activity.class), launch)
                .setup();
        ShadowLooper.idleMainLooper();
        System.out.println(RuntimeEnvironment.getApplication().getClass().getName() + " started " + activityName);
        RecyclerView grid = controller.get().findViewById(R.id.categoryListView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println(((TextView) grid.getChildAt(i).findViewById(R.id.categoryTextView)).getText());
        }
    }
}
