package english.nageh.mario;

import android.app.Application;

import english.nageh.mario.utils.DataBaseConstants;
import english.nageh.mario.utils.DataBaseUtils;
import english.nageh.mario.utils.SharedPrefSettings;

/**
 * Holds the one settings wrapper and the one database helper that the screens share. The database
 * columns follow the language named by R.string.Language.
 */
public class BaseApplication extends Application {
    public SharedPrefSettings prefSettings;
    public DataBaseUtils dataBaseUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        prefSettings = new SharedPrefSettings(this);
        dataBaseUtils = new DataBaseUtils(this, DataBaseConstants.Language.valueOf(getString(R.string.Language)));
    }
}
