/*
 * Mirrors four settings from one private SharedPreferences file into fields. The constructor reads
 * them once, the getters return the cached fields, and each setter updates its field and commits
 * to storage at once. An instance therefore does not see writes that another instance makes after
 * it was built.
 */
package english.nageh.mario.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefSettings {
    /**
     * Name of the preferences file; the next four constants are the keys inside it.
     */
    public   static final String MY_SHREAD_PREF ="SHREAED_PRE";
    public   static final String MY_SHREAD_PREF_STOP_TODAY ="SHREAED_PRE_STOP";
    public   static final String MY_SHREAD_PREF_IS_WORKING ="SHREAED_PRE_IS_WORKING";
    public   static final String MY_SHREAD_PREF_CLICKS ="SHREAED_PRE_CLICKS";
    public   static final String MY_SHREAD_PREF_HOURS_COUNT ="SHREAED_PRE_HOUS_COUNT";



    private SharedPreferences mySharedPreferences;
    private SharedPreferences.Editor editor;


    private boolean isTodayWordWorking;
    private boolean stopTodayWord;
    private int clicks;
    private int hoursCount;
    private Context context;




    /**
     * Defaults when a key is missing: both flags false, clicks 0, hours count 24.
     */
    public SharedPrefSettings(Context context) {
        this.context  = context;
        mySharedPreferences = context.getSharedPreferences(MY_SHREAD_PREF, Context.MODE_PRIVATE);
        stopTodayWord = mySharedPreferences.getBoolean(MY_SHREAD_PREF_STOP_TODAY,false);
        isTodayWordWorking = mySharedPreferences.getBoolean(MY_SHREAD_PREF_IS_WORKING,false);
        clicks = mySharedPreferences.getInt(MY_SHREAD_PREF_CLICKS,0);
        hoursCount = mySharedPreferences.getInt(MY_SHREAD_PREF_HOURS_COUNT,24);
        // A single editor is reused by every setter; each commit writes only the key that was just
        // put.
        editor = mySharedPreferences.edit();
    }


    public boolean getStopTodayWord() {
        return stopTodayWord;
    }


    public void setStopTodayWord(boolean stopTodayWord) {
        this.stopTodayWord = stopTodayWord;
        editor.putBoolean(MY_SHREAD_PREF_STOP_TODAY,stopTodayWord);
        // commit writes synchronously and blocks the calling thread until the value is stored.
        editor.commit();
    }


    public boolean getIsTodayWordWorking() {
        return isTodayWordWorking;
    }


    public void setIsTodayWordWorking(boolean isTodayWordWorking) {
        this.isTodayWordWorking = isTodayWordWorking;
        editor.putBoolean(MY_SHREAD_PREF_IS_WORKING,isTodayWordWorking);
        editor.commit();
    }

    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
        editor.putInt(MY_SHREAD_PREF_CLICKS,clicks);
        editor.commit();
    }

    public int getHoursCount() {
        return hoursCount;
    }

    public void setHoursCount(int hoursCount) {
        this.hoursCount = hoursCount;
        editor.putInt(MY_SHREAD_PREF_HOURS_COUNT,hoursCount);
        editor.commit();
    }
}
