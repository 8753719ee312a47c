/*
 * Runs a word-matching drop-down game fed by the Word list passed in the "words" intent extra.
 * Each round, gameStep fills three columns, with a meaning on top and a word with its
 * pronunciation below, and one column always matched; it then starts a tick that lowers the top
 * row. Clicks go through setTextViewProp's listeners to correctChosen or falseChosen, which change
 * totalScore and end the round in victory, gameOver or a new gameStep. Both endings set a flag
 * that freezes clicks and the tick, then showPopup adds a retry button whose click calls init and
 * gameStep. Sounds go through a pool of five MediaPlayer slots.
 */
package english.nageh.mario.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import english.nageh.mario.R;
import english.nageh.mario.databinding.DropDownGameBinding;
import english.nageh.mario.model.Word;

import java.util.ArrayList;
import java.util.Random;

public class DrobDownGameActivity extends AppCompatActivity {
    /**
     * Size of the round-robin sound pool; up to this many sounds can overlap before the oldest
     * slot is reused.
     */
    private static final int MEDIAPLAYER_COUNT = 5;
    ArrayList<Word> words;
    DropDownGameBinding binding;

    /**
     * Set by gameOver; blocks answer clicks and stops the falling tick until init clears it.
     */
    boolean isGameOver = false;

    Boolean isMuted = false;
    /**
     * Set by victory; it has the same blocking effect as isGameOver.
     */
    Boolean isVectory = false;
    /**
     * Victory comes at totalScore >= level * 100; with level 1 that is 100 points, e.g. ten
     * correct rounds with no wrong clicks.
     */
    int level = 1;
    /**
     * How many correct clicks the current round still needs; gameStep sets it to 1.
     */
    int numberOfCorrects;
    boolean maxArrivedLevel = false;

    /**
     * The same index in both arrays forms one column: bottom views show a word and its
     * pronunciation, top views show meanings.
     */
    int[] textViewsBottom = {R.id.textViewT5, R.id.textViewT6, R.id.textViewT7};
    int[] textViewsTop = {R.id.textViewT1, R.id.textViewT2, R.id.textViewT3};
    int totalScore = 0;
    InterstitialAd rewardedVideoAd;

    Toast toast;

    /**
     * Next slot of mp that playSound will fill; it wraps to 0 after MEDIAPLAYER_COUNT - 1.
     */
    int currentMP = 0;
    MediaPlayer[] mp;
    /**
     * Kept in a field so the next gameStep can remove the previous round's pending tick.
     */
    Runnable fallingTick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.drop_down_game);

        mp = new MediaPlayer[MEDIAPLAYER_COUNT];
        // Indices are drawn with nextInt(size), so this list needs at least one entry.
        words = (ArrayList<Word>) getIntent().getSerializableExtra("words");
        VideoAds();

        gameStep();


    }

    /**
     * Sets up one round: clears the top row's drop padding, places the guaranteed match in a
     * random column, fills the other two columns with independently drawn words, and starts the
     * falling tick.
     */
    private void gameStep() {
        // init correct
        final LinearLayout topLL = findViewById(R.id.topLinearLayout);
        final LinearLayout bottomLL = findViewById(R.id.bottomLinearLayout);
        final LinearLayout stamLL = findViewById(R.id.stam);
        // Resetting the padding to 0 puts the top row back at its start height for the new round.
        topLL.setPadding(0,0,0,0);
        bottomLL.setPadding(0,0,0,0);

        numberOfCorrects = 1;
        ///////////////////////////// random
        Random r = new Random();
        // Column (0 to 2) that always holds a matched meaning and word; both of its views get
        // correct = true, so clicking either one completes the round.
        int correctPosotion = r.nextInt(3);
        int wordIndexForCorrect = r.nextInt(words.size());
        setTextViewProp(textViewsTop[correctPosotion], words.get(wordIndexForCorrect).getMeaning(), true);
        setTextViewProp(textViewsBottom[correctPosotion], words.get(wordIndexForCorrect).getWord() + "\n" + words.get(wordIndexForCorrect).getPronounce(), true);
        //////////////// second
        int index2 = 0;

        int index3 = 0;
        // Picks the two columns other than correctPosotion in ascending order, e.g.
        // correctPosotion 1 gives index2 0 and index3 2.
        switch (correctPosotion) {
            case 0:
                index3 = 2;
                index2 = 1;
                break;
            case 1:
                index3 = 2;
                index2 = 0;
                break;
            case 2:
                index3 = 1;
                index2 = 0;
                break;
        }

        r.nextInt(words.size());
        int wordIndexForMeaning = r.nextInt(words.size());
        wordIndexForCorrect = r.nextInt(words.size());
        // The meaning and the word come from separate draws, so this column counts as correct only
        // when both draws hit the same index.
        setTextViewProp(textViewsTop[index2], words.get(wordIndexForMeaning).getMeaning(),
                wordIndexForMeaning == wordIndexForCorrect ? true : false);
        setTextViewProp(textViewsBottom[index2], words.get(wordIndexForCorrect).getWord() + "\n" + words.get(wordIndexForCorrect).getPronounce(),
                wordIndexForMeaning == wordIndexForCorrect ? true : false);


        ////////////// third
        r.nextInt(words.size());
        wordIndexForCorrect = r.nextInt(words.size());
        wordIndexForMeaning = r.nextInt(words.size());
        setTextViewProp(textViewsTop[index3], words.get(wordIndexForMeaning).getMeaning(),
                wordIndexForMeaning == wordIndexForCorrect ? true : false);
        setTextViewProp(textViewsBottom[index3], words.get(wordIndexForCorrect).getWord() + "\n" + words.get(wordIndexForCorrect).getPronounce(),
                wordIndexForMeaning == wordIndexForCorrect ? true : false);

        // loop
        int bottomHeight = Math.round(bottomLL.getY());
        // Each tick pushes the top row down 10px and reposts itself after 1000 ms. The chain stops
        // on victory, on game over, or once stam reaches zero height. That last case calls
        // gameOver and does not repost. A new round first removes the previous round's tick.
        topLL.removeCallbacks(fallingTick);
        fallingTick = new Runnable() {
            @Override
            public void run() {
                if (isVectory)
                    return;
                if (stamLL.getHeight() == 0) {
                    gameOver();


                } else {
                    if (!isGameOver) {

                        topLL.setPadding(0, topLL.getPaddingTop() + 10, 0, 0);
                        topLL.postDelayed(this, 1000);
                    }


                }
            }
        };
        topLL.postDelayed(fallingTick, 1000);

    }

    /**
     * Shows the text centered in a black outlined rectangle and binds a click listener that routes
     * to correctChosen or falseChosen by the captured flag.
     */
    private void setTextViewProp(int id, String text, final boolean correct) {
        final TextView textView = findViewById(id);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        ShapeDrawable rectShapeDrawable = new ShapeDrawable(new RectShape());

        rectShapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
        rectShapeDrawable.getPaint().setColor(Color.parseColor("#000000"));
        textView.setBackground(rectShapeDrawable);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (correct) {
                    correctChosen(view);
                } else
                    falseChosen(view);
            }
        });
    }

    /**
     * Goes through showToast, so a new total replaces any total toast still on screen.
     */
    void updateTotalScoreText() {
        showToast("مجموع النقاط:" + totalScore);

    }

    /**
     * Setting isVectory first stops the tick and makes later answer clicks do nothing before the
     * popup appears.
     */
    void victory() {
        isVectory = true;
        LinearLayout lin = findViewById(R.id.rootLinearLayout);
        lin.setBackgroundColor(Color.GREEN);
        playSound(R.raw.victory);
        showPopup();

    }

    /**
     * Inserts the retry button as child 1 of the root layout; its click removes child 1 again.
     * Also shows the interstitial if one has finished loading, then starts loading a replacement.
     */
    public void showPopup() {

        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        para.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        Button button = new Button(this);
        button.setText(isVectory ? "أنهيت اللعبة بنجاح، أعد اللعب" : "أعد المحاولة");
        button.setBackgroundResource(isVectory ? R.drawable.green_button : R.drawable.red_button);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                LinearLayout lay = findViewById(R.id.rootLinearLayout);
                lay.removeViewAt(1);
                // init must run before gameStep so the flags are cleared; otherwise the new tick
                // would return at once.
                init();
                gameStep();
            }
        });
        button.setGravity(Gravity.CENTER);
        button.setTextSize(36);
        LinearLayout lay = findViewById(R.id.rootLinearLayout);
        lay.addView(button, 1);


        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
        VideoAds();


    }

    /**
     * Resets the round-ending flags, the score and the background for a fresh game; level and
     * numberOfCorrects are left as they are.
     */
    void init() {

        isVectory = false;
        isGameOver = false;
        totalScore = 0;
        LinearLayout lin = findViewById(R.id.rootLinearLayout);
        lin.setBackgroundColor(Color.WHITE);
    }

    private void gameOver() {
        // The guard stops a second call, e.g. from the tick after a wrong click already ended the
        // game, from showing the ad, sound and popup twice.
        if(!isGameOver) {
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
            }
            VideoAds();
            LinearLayout lin = findViewById(R.id.rootLinearLayout);
            lin.setBackgroundColor(Color.RED);
            final Toast toast = Toast.makeText(getApplicationContext(), "خسرت الجولة", Toast.LENGTH_SHORT);
            toast.show();
            // Cancels the toast after 1000 ms, before Toast.LENGTH_SHORT would end it.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, 1000);
            isGameOver = true;
            playSound(R.raw.gameover);

            showPopup();
        }
    }

    /**
     * Does nothing once the game has ended. Blanks and detaches the clicked view so it can't score
     * twice. When the round's count reaches zero, adds 10 points and either wins or starts the
     * next round.
     */
    private void correctChosen(View textView) {


        if (!isGameOver && !isVectory) {
            ((TextView) textView).setText("");
            textView.setOnClickListener(null);
            numberOfCorrects--;
            if (numberOfCorrects == 0) {
                totalScore += 10;
                updateTotalScoreText();
                // Example: at 90 points a correct round makes 100, which meets level * 100 and
                // ends in victory instead of another gameStep.
                if (totalScore >= level * 100) {
                    victory();
                } else {
                    final Toast toast = Toast.makeText(getApplicationContext(), "صحيح" + " " + "+10", Toast.LENGTH_SHORT);
                    toast.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                        }
                    }, 500);
                    playSound(R.raw.correct3);
                    gameStep();

                }


            } else {
                playSound(R.raw.correct2);
            }
        }
    }

    /**
     * Each wrong click costs 5 points, and a total below zero ends the game. Example: from 5
     * points, two wrong clicks give 0 and then -5, and the second one triggers gameOver. The
     * clicked view keeps its listener, so it can be clicked again.
     */
    private void falseChosen(View textView) {
        if (!isGameOver && !isVectory) {
            final Toast toast = Toast.makeText(getApplicationContext(), "خطأ" + " " + "-5", Toast.LENGTH_SHORT);
            toast.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, 500);
            totalScore -= 5;
            if (totalScore >= 0) {
                updateTotalScoreText();
                playSound(R.raw.wrong);
            } else {
                gameOver();
            }

        }


    }

    /**
     * Plays a raw resource in the current slot after releasing whatever that slot still held, then
     * advances the slot. Example: the sixth sound lands in slot 0 again and cuts off the first if
     * it is still playing.
     */
    public void playSound(int resourceId) {
        stop();
        mp[currentMP] = MediaPlayer.create(getBaseContext(), resourceId);

        // MediaPlayer.create returns null when the player can't be created; the slot then stays
        // empty, but currentMP still advances.
        if (mp[currentMP] != null) {
            // A final copy is needed because the anonymous listener runs later, after currentMP
            // has moved on.
            final int slot = currentMP;
            mp[currentMP].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Releases the player that finished, in the slot it was started in.
                    mediaPlayer.release();
                    mp[slot] = null;
                }
            });
            mp[currentMP].start();
        }

        currentMP++;
        currentMP = currentMP % MEDIAPLAYER_COUNT;

    }

    /**
     * Releases only the player in the current slot, the one playSound is about to overwrite.
     */
    public void stop() {
        if (mp[currentMP] != null) {
            mp[currentMP].release();
            mp[currentMP] = null;
        }
    }

    /**
     * Keeps a single score toast: the previous one is cancelled before the new one shows, so quick
     * updates don't queue up.
     */
    public void showToast(String message) {
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    ////////////////////////////////////////////////////////////////////ads
    private void VideoAds() {
        // Initializes Mobile Ads and replaces rewardedVideoAd with a new interstitial that starts
        // loading at once; callers check isLoaded before show, so an ad that is still loading is
        // skipped.
        MobileAds.initialize(this,
                getString(R.string.admob_app_id));
        rewardedVideoAd = new InterstitialAd(this);
        rewardedVideoAd.setAdUnitId(getString(R.string.not_Video_ads));
        rewardedVideoAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player still held in the pool; players that completed have already
        // released themselves and cleared their slots.
        for (int i = 0; i < MEDIAPLAYER_COUNT; i++) {
            if (mp[i] != null) {
                mp[i].release();
                mp[i] = null;
            }
        }
    }
}
