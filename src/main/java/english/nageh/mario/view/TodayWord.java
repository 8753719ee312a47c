/*
 * Shows one vocabulary word with its meaning, phonetic spelling and optional audio, and manages a
 * recurring "today's word" notification. The word arrives as a serialized extra; with no extras,
 * the page shows an intro text instead. A spinner chooses an interval in hours, which is stored in
 * SharedPrefSettings, and a toggle stores whether the feature is stopped. The static sendnow posts
 * a notification for a random database word and arms a one-shot RTC_WAKEUP alarm aimed at
 * TodayWordAlarmReceiver, so each delivery schedules the next. Every alarm here uses request code
 * 0, so each one replaces the last. Audio plays through a ring of five MediaPlayer slots.
 */
package english.nageh.mario.view;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import english.nageh.mario.BaseApplication;
import english.nageh.mario.R;
import english.nageh.mario.TodayWordAlarmReceiver;
import english.nageh.mario.model.Word;
import english.nageh.mario.utils.DataBaseConstants;
import english.nageh.mario.utils.DataBaseUtils;
import english.nageh.mario.utils.InterstitialAdUtils;
import english.nageh.mario.utils.SharedPrefSettings;

import java.util.Calendar;

public class TodayWord extends AppCompatActivity {
    /**
     * Size of the MediaPlayer ring: up to this many clips can overlap before a slot is reused and
     * its old player released.
     */
    private static final int MEDIAPLAYER_COUNT = 5;
    SharedPrefSettings prefSettings;
    MediaPlayer[] mp;
    /**
     * Index of the slot that the next playSound call fills; it cycles from 0 to MEDIAPLAYER_COUNT
     * - 1.
     */
    int currentMP = 0;
    InterstitialAdUtils interstitialAdUtils;
    /**
     * Channel id passed both to the NotificationCompat builder and to the channel created on
     * Android O and later; the two must match for the notification to appear there.
     */
    public static final String CHANEL_ID_NAME = "Daily_Word";
    public static final String CHANEL_READABLE_NAME = "This Chanel for Notification";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mp = new MediaPlayer[MEDIAPLAYER_COUNT];
        setContentView(R.layout.today_word_page);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Settings come from the application object, so this activity and the static sendnow read
        // the same field.
        prefSettings = ((BaseApplication) getApplication()).prefSettings;
        initAds();
        // sendnow builds its intent with the word under "word"; with no extras at all, the intro
        // branch below runs.
        if (getIntent().getExtras() != null) {
            final Word word = (Word) getIntent().getSerializableExtra("word");
            TextView wordTV = findViewById(R.id.todayWordWord);
            String wordText = word.getWord();
            if (wordText != null) {
                wordTV.setText(wordText.trim());
            }
            TextView meaningTV = findViewById(R.id.todayWordMeaning);
            String meaning = word.getMeaning();
            if (meaning != null) {
                meaningTV.setText(meaning.trim());
            }
            TextView phoneticTV = findViewById(R.id.todayWordPhonetic);
            String pronounce = word.getPronounce();
            // An empty or missing pronunciation hides the phonetic line instead of leaving a blank
            // row.
            if (pronounce != null && !pronounce.isEmpty()) {
                phoneticTV.setText(pronounce.trim());
            } else {
                phoneticTV.setVisibility(View.GONE);
            }
            String sound = word.getSound();
            final int soundid;
            if (sound != null && !sound.isEmpty()) {
                // Looks up the sound name as a raw resource of this package; getIdentifier returns
                // 0 when no such resource exists, and that hides the play button below.
                soundid = getResources().getIdentifier(sound, "raw", getBaseContext().getPackageName());
            } else {
                soundid = 0;
            }
            View play = findViewById(R.id.playSoundImageView);
            if (soundid != 0) {
                // The lambda captures soundid, which is why it is final and assigned in both
                // branches.
                play.setOnClickListener((view) -> TodayWord.this.playSound(soundid));
                play.setVisibility(View.VISIBLE);
            } else {
                play.setVisibility(View.GONE);
            }
        } else {
            ((TextView) findViewById(R.id.todayWordWord)).setText(getString(R.string.today_word_intro));
            findViewById(R.id.playSoundImageView).setVisibility(View.GONE);
        }
        // The spinner runs from 24 hours at position 0 down to 1 hour at position 4; this switch
        // and the one in onItemSelected are inverses and must change together.
        final Spinner spinner = findViewById(R.id.todayWordCountSpinner);
        int position = 0;
        switch (prefSettings.getHoursCount()) {
            case 1:
                position = 4;
                break;
            case 3:
                position = 3;
                break;
            case 6:
                position = 2;
                break;
            case 12:
                position = 1;
                break;
            // Any stored count other than 1, 3, 6 or 12 selects position 0, the 24-hour entry.
            default:
                position = 0;
                break;
        }
        // The selection is set before the listener is attached, and the listener still gets an
        // initial callback; for a stored 6, position 2 maps back to 6 there, so nothing is
        // rescheduled.
        spinner.setSelection(position);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int hours = 24;
                switch (position) {
                    case 1:
                        hours = 12;
                        break;
                    case 2:
                        hours = 6;
                        break;
                    case 3:
                        hours = 3;
                        break;
                    case 4:
                        hours = 1;
                        break;
                    default:
                        hours = 24;
                        break;
                }
                // Only a real change reschedules: with a stored 24, picking position 3 gives hours
                // 3, and the alarm moves to three hours from now. While the feature is stopped,
                // the new interval is not saved at all.
                if (prefSettings.getHoursCount() != hours) {
                    if (!prefSettings.getStopTodayWord()) {
                        prefSettings.setHoursCount(hours);
                        Intent intent = new Intent(getBaseContext(), TodayWordAlarmReceiver.class);
                        // Request code 0 with the same receiver intent matches the PendingIntent
                        // that sendnow arms, so cancel removes that alarm and set replaces it.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 0, intent, 0);
                        AlarmManager am = (AlarmManager) getBaseContext().getSystemService(Context.ALARM_SERVICE);
                        am.cancel(pendingIntent);
                        Calendar calendar = Calendar.getInstance();
                        // The new interval counts from the moment of the change, not from the last
                        // notification.
                        calendar.add(Calendar.HOUR_OF_DAY, hours);
                        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        findViewById(R.id.moreWords).setOnClickListener((view) -> TodayWord.this.startActivity(new Intent(getBaseContext(), MainActivity.class)));
        final LinearLayout layout = findViewById(R.id.stopTodayWord);
        final TextView stopTV = findViewById(R.id.stopTodayWordTV);
        // The label names the action a click will perform: start while stopped, stop while
        // running.
        if (prefSettings.getStopTodayWord()) {
            stopTV.setText(getResources().getString(R.string.start_today_word));
        } else {
            stopTV.setText(getResources().getString(R.string.stop_today_word));
        }
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Stopping only saves the flag and leaves any armed alarm in place; sendnow posts
                // nothing and arms no further alarm while the flag is set, so the chain ends
                // there.
                if (!prefSettings.getStopTodayWord()) {
                    prefSettings.setStopTodayWord(true);
                    stopTV.setText(getBaseContext().getResources().getString(R.string.start_today_word));
                } else {
                    if (prefSettings.getStopTodayWord()) {
                        prefSettings.setStopTodayWord(false);
                        stopTV.setText(getBaseContext().getResources().getString(R.string.stop_today_word));
                        prefSettings.setIsTodayWordWorking(true);
                        Intent alarmIntent = new Intent(getBaseContext(), TodayWordAlarmReceiver.class);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 0, alarmIntent, 0);
                        AlarmManager am = (AlarmManager) getBaseContext().getSystemService(Context.ALARM_SERVICE);
                        // The alarm is set for the current moment, so it fires almost at once
                        // instead of after a full interval.
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DAY_OF_WEEK, 0);
                        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                    }
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // Returns true for every item, which marks all menu events as handled; only the home arrow
        // acts.
        return true;

    }

    @Override
    public void onBackPressed() {
        // Back just finishes this activity, with no other handling.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every slot that still holds a player, including ones whose sounds have not
        // finished.
        for (int i = 0; i < MEDIAPLAYER_COUNT; i++) {
            if (mp[i] != null) {
                mp[i].release();
                mp[i] = null;
            }
        }
    }

    /**
     * Frees only the slot that playSound is about to reuse; players in the other slots keep
     * playing.
     */
    public void stop() {
        if (mp[currentMP] != null) {
            mp[currentMP].release();
            mp[currentMP] = null;
        }
    }

    /**
     * Fills the current slot and then advances the index: with currentMP 4, the player goes into
     * slot 4 and currentMP becomes 5 % 5 = 0. When MediaPlayer.create returns null, the slot stays
     * empty but the index still advances.
     */
    public void playSound(int resource) {
        stop();
        mp[currentMP] = MediaPlayer.create(getBaseContext(), resource);
        if (mp[currentMP] != null) {
            // The listener clears the slot captured here, because currentMP has already moved on
            // by the time playback ends.
            final int slot = currentMP;
            mp[currentMP].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Releases the player that finished, in the slot it was started in.
                    player.release();
                    mp[slot] = null;
                }
            });
            mp[currentMP].start();
        }
        currentMP = ++currentMP % MEDIAPLAYER_COUNT;
    }

    /**
     * Loads a banner into the layout's AdView; it runs after setContentView, which findViewById
     * needs.
     */
    private void initAds() {
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Has the signature of a layout onClick handler and forwards to the static version with this
     * activity as the context.
     */
    public void sendnow(View view) {
        sendnow(this);
    }

    /**
     * Posts a random word as the today's-word notification and arms the next alarm. The "send
     * now" view and TodayWordAlarmReceiver both run it.
     */
    public static void sendnow(Context context) {
        // The stop flag is checked first; when it is set, neither a notification nor a new alarm
        // is produced.
        SharedPrefSettings settings = ((BaseApplication) context.getApplicationContext()).prefSettings;
        if (!settings.getStopTodayWord()) {
            // The Language string resource must name a DataBaseConstants.Language constant, or
            // valueOf throws.
            DataBaseUtils dbManager = new DataBaseUtils(context.getApplicationContext(), DataBaseConstants.Language.valueOf(context.getString(R.string.Language)));
            dbManager.create();
            dbManager.open();
            Word randomWord = dbManager.getRandomWord();
            dbManager.close();
            Intent intent = new Intent(context.getApplicationContext(), TodayWord.class);
            intent.putExtra("word", randomWord);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context.getApplicationContext());
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(intent);
            // FLAG_UPDATE_CURRENT writes the new word into an existing matching PendingIntent, so
            // a tap opens this word and not an earlier one. The stack puts MainActivity beneath
            // TodayWord.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context.getApplicationContext(), CHANEL_ID_NAME);
            notification.setSmallIcon(R.drawable.ic_marker);
            notification.setContentTitle(context.getApplicationContext().getResources().getString(R.string.today_word));
            notification.setContentText(context.getApplicationContext().getResources().getString(R.string.today_word_question)+ randomWord.getWord()+" ? "+context.getApplicationContext().getResources().getString(R.string.today_word_hint));
            notification.setContentIntent(pendingIntent);
            notification.setAutoCancel(false);
            notification.setDefaults(Notification.DEFAULT_VIBRATE);
            notification.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(context.getApplicationContext().getResources().getString(R.string.today_word_question)+ randomWord.getWord()+" ? "+context.getApplicationContext().getResources().getString(R.string.today_word_hint)));
            notification.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.colorPrimary));
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O; creating one whose id already exists does not
            // add a second channel.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANEL_ID_NAME, CHANEL_READABLE_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Before O, the priority sets how prominently the notification shows; from O on, the
            // channel's importance does that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <Build.VERSION_CODES.O){
                notification.setPriority(Notification.PRIORITY_HIGH);
            }
            // A fixed id means each new word replaces the notification already shown instead of
            // stacking beside it.
            notificationManager.notify(999, notification.build());
            Intent alarmIntent = new Intent(context.getApplicationContext(), TodayWordAlarmReceiver.class);
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context.getApplicationContext(), 0, alarmIntent, 0);
            AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            // With a 6-hour setting, a notification posted at 09:00 arms the next one for 15:00.
            calendar.add(Calendar.HOUR_OF_DAY, settings.getHoursCount());
            // set is one-shot, so the chain continues only because each run arms the next alarm.
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent2);

        }
    }
}
