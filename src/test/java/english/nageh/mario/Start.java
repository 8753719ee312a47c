package english.nageh.mario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import english.nageh.mario.view.MainActivity;

/**
 * Starts the app as the launcher does and prints the categories its home screen shows. Run with
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity home = AppTestSupport.launchHome();
        System.out.println(RuntimeEnvironment.getApplication().getClass().getName() + " started "
                + home.getClass().getName() + ", which shows:");
        for (String title : AppTestSupport.titles(home.findViewById(R.id.categoryListView), R.id.categoryTextView)) {
            System.out.println(title);
        }
    }
}
