package english.nageh.mario;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import english.nageh.mario.view.TodayWord;

/**
 * Fired by the today's-word alarm: posts a random word and arms the next alarm, as the today's
 * word screen's "send now" does.
 */
public class TodayWordAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TodayWord.sendnow(context);
    }
}
