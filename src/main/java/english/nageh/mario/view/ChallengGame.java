/*
 * Two-player quiz on one screen, in which both players see the same question and each has three
 * answer buttons in the same order. Questions come from QuestionFactory.createQuestions, fed with
 * the word list in the "words" intent extra. Round shows one question and wires six listeners. A
 * right tap records the player in winner and calls correct after 200 ms, while a wrong tap costs 5
 * points at once. The first correct call of each round scores the round, advances the question,
 * and either schedules the next Round or shows a final popup with both scores and an interstitial
 * ad. Sounds play through a ring of five MediaPlayer slots that are released on completion, on
 * reuse or in onDestroy.
 */
package english.nageh.mario.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import english.nageh.mario.R;
import english.nageh.mario.databinding.ActivityChallengeBinding;
import english.nageh.mario.model.Answer;
import english.nageh.mario.model.Question;
import english.nageh.mario.model.Word;
import english.nageh.mario.utils.QuestionFactory;

import java.util.ArrayList;

public class ChallengGame extends AppCompatActivity
{


    /**
     * An InterstitialAd, which VideoAds creates anew and loads each time it is called.
     */
    @SuppressWarnings("deprecation")
    InterstitialAd rewardedVideoAd;

    /**
     * Size of the player ring; a sixth sound reuses the first slot.
     */
    private static final int MEDIAPLAYER_COUNT = 5;
    ActivityChallengeBinding binding;
    /**
     * Ensures only the first correct call per round scores and advances; Round resets it.
     */
    boolean correctCalled = false;
    int currentQuestion = 0;
    ArrayList<Question> questions;

    /**
     * Both players start at 10, gain 10 for a right answer and lose 5 for each wrong tap, so a
     * score can go below zero.
     */
    int result1 = 10;
    int result2 = 10;
    /**
     * 0 until someone taps a right answer; after that, 1 or 2 for the player who tapped last.
     */
    int winner = 0 ;
     long ts1 ;
     long ts2 ;

    MediaPlayer[] mp;
    /**
     * Index of the slot the next sound will use, kept in 0 to MEDIAPLAYER_COUNT - 1.
     */
    int currentMP = 0;

    String category;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this , R.layout.activity_challenge);

        mp = new MediaPlayer[MEDIAPLAYER_COUNT];
        // The extra must hold an ArrayList of Word, and it must yield at least one question,
        // because Round reads questions.get(0) straight away.
        questions = QuestionFactory.createQuestions((ArrayList<Word>) getIntent().getSerializableExtra("words"));
        category = getIntent().getStringExtra("category");
        binding.result1TV.setText(String.valueOf(result1));
        binding.result2TV.setText(String.valueOf(result2));
        Round();
        VideoAds();
    }

    private void Round()
    {
        // Boards stay hidden while the buttons are rewired, then reappear 250 ms later.
        binding.boardLL1.setVisibility(View.INVISIBLE);
        binding.boardLL2.setVisibility(View.INVISIBLE);

        // Drops the previous round's listeners before new ones are attached.
        binding.answer11.setOnClickListener(null);
        binding.answer12.setOnClickListener(null);
        binding.answer13.setOnClickListener(null);

        binding.answer21.setOnClickListener(null);
        binding.answer22.setOnClickListener(null);
        binding.answer23.setOnClickListener(null);

        binding.result1TV.setBackgroundColor(Color.TRANSPARENT);
        binding.result2TV.setBackgroundColor(Color.TRANSPARENT);

        // Resets the per-round state that correct reads.
        winner = 0;
        correctCalled = false;

        // Final so that the six listeners capture this round's question.
        final Question q = questions.get(currentQuestion);
        binding.question1TV.setText(q.getQuestion());
        binding.question2TV.setText(q.getQuestion());

        binding.answer11.setText(q.getAnswers().get(0).getAnswer());
        binding.answer11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(q.getAnswers().get(0).isCorrect())
                {
                    // winner is set at tap time but scored 200 ms later. If player 1 taps at 0 ms
                    // and player 2 at 100 ms, winner becomes 2, correct(1) at 200 ms sees 1 != 2
                    // and both score, and correct(2) at 300 ms is ignored.
                    winner = 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            correct(1);
                        }
                    } , 200);
                }else
                {
                    // Wrong taps are not limited per round, so each one costs another 5 points.
                    wrong(1);
                }
            }
        });

        binding.answer12.setText(q.getAnswers().get(1).getAnswer());
        binding.answer12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(q.getAnswers().get(1).isCorrect())
                {
                    winner = 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            correct(1);
                        }
                    } , 200);

                }else
                {
                    wrong(1);
                }
            }
        });

        binding.answer13.setText(q.getAnswers().get(2).getAnswer());
        binding.answer13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(q.getAnswers().get(2).isCorrect())
                {
                    winner = 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            correct(1);
                        }
                    } , 200);

                }else
                {
                    wrong(1);
                }
            }
        });

        // Player 2's buttons show the same answers in the same order as player 1's.
        binding.answer21.setText(q.getAnswers().get(0).getAnswer());
        binding.answer21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(q.getAnswers().get(0).isCorrect())
                {
                    winner = 2;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            correct(2);
                        }
                    } , 200);

                }else
                {
                    wrong(2);
                }
            }
        });

        binding.answer22.setText(q.getAnswers().get(1).getAnswer());
        binding.answer22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(q.getAnswers().get(1).isCorrect())
                {
                    winner = 2;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            correct(2);
                        }
                    } , 200);

                }else
                {
                    wrong(2);
                }
            }
        });

        binding.answer23.setText(q.getAnswers().get(2).getAnswer());
        binding.answer23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(q.getAnswers().get(2).isCorrect())
                {
                    winner = 2;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            correct(2);
                        }
                    } , 200);
                }else
                {
                    wrong(2);
                }
            }
        });

        // Reveals both boards after the delay, once all listeners are in place.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                 binding.boardLL1.setVisibility(View.VISIBLE);
                binding.boardLL2.setVisibility(View.VISIBLE);

            }
        } , 250);
    }

    /**
     * Reached only from Handler tasks on the main thread, so calls run one after another.
     */
    private synchronized void correct(int i)
    {
        if(!correctCalled)
        {
            correctCalled = true;
            playSound(R.raw.correct);

            if (i == winner)
            {
                if (i == 1)
                {
                    result1 += 10;
                    binding.result1TV.setText(String.valueOf(result1));
                    binding.result1TV.setBackgroundColor(Color.GREEN);
                    // Blocks further taps until the next round's delayed task calls
                    // setAllButtonEnabeld.
                    setAllButtonDisabled();
                } else
                {
                    result2 += 10;
                    binding.result2TV.setText(String.valueOf(result2));
                    binding.result2TV.setBackgroundColor(Color.GREEN);
                    setAllButtonDisabled();
                }
            }else
            {
                // the other player answered correctly within the same delay, so both score
                result1 += 10;
                binding.result1TV.setText(String.valueOf(result1));
                binding.result1TV.setBackgroundColor(Color.GREEN);

                result2 += 10;
                binding.result2TV.setText(String.valueOf(result2));
                binding.result2TV.setBackgroundColor(Color.GREEN);

                setAllButtonDisabled();
            }


            // Advances before the end check, so reaching questions.size() means the last question
            // was just scored.
            currentQuestion++;

            if(currentQuestion == questions.size())
            {

                LayoutInflater layoutInflater  = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.popup_window, null);
                final PopupWindow popupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Shows the result popup centred vertically over the activity's root view.
                popupWindow.showAtLocation((View) findViewById(R.id.activity_challenge), Gravity.CENTER_VERTICAL, 0, 0);
                TextView result1 = popupView.findViewById(R.id.popUpResult1TV);
                result1.setText(String.valueOf(this.result1));

                TextView result2 = popupView.findViewById(R.id.popUpResult2TV);
                result2.setText(String.valueOf(this.result2));


                MyImageView cancel = popupView.findViewById(R.id.cancel);

                // Shows the interstitial only if it has finished loading, then starts a fresh
                // load.
                if (rewardedVideoAd.isLoaded())
                {
                    rewardedVideoAd.show();
                }
                VideoAds();

                // Close goes to WordsPageActivity with the same words and category, dismisses the
                // popup and finishes this game.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ChallengGame.this, WordsPageActivity.class);
                        intent.putExtra("words", getIntent().getSerializableExtra("words"));
                        intent.putExtra("category", category);
                        startActivity(intent);
                        popupWindow.dismiss();
                        finish();
                    }
                });

                // An empty listener consumes taps on the popup body so they do not act on anything
                // else.
                popupView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                    }
                });
            }
            else
            {
                // Waits 200 ms so the result highlight is visible, then re-enables the buttons and
                // starts the next round.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setAllButtonEnabeld();
                        Round();
                    }
                } , 200);

            }

        }
    }

    /**
     * Applies the 5-point penalty and red highlight to the tapping player, with no per-round
     * guard.
     */
    private void wrong(int i)
    {
        playSound(R.raw.wrong);
        if(i == 1)
        {
            result1  -= 5;
            binding.result1TV.setText(String.valueOf(result1));
            binding.result1TV.setBackgroundColor(Color.RED);
        }else
        {
            result2 -= 5;
            binding.result2TV.setText(String.valueOf(result2));
            binding.result2TV.setBackgroundColor(Color.RED);
        }
    }

    /**
     * Releases any player still in the current slot, creates a new one there and then advances the
     * index modulo 5, so after slot 4 the index goes back to 0.
     */
    public void playSound(int resid)
    {
        stop();

        mp[currentMP] = MediaPlayer.create(getBaseContext(), resid);
        // MediaPlayer.create returns null when it fails; the slot index still advances.
        if(mp[currentMP] != null)
        {
            // Copied because currentMP moves on before playback ends, and the completion callback
            // must clear the slot it was started in.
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

        currentMP++;
        currentMP %= MEDIAPLAYER_COUNT;
    }

    /**
     * Releases only the current slot; sounds in other slots keep playing.
     */
    public void stop()
    {
        if (mp[currentMP] != null)
        {
            mp[currentMP].release();
            mp[currentMP] = null;
        }
    }

    public void setAllButtonDisabled()
    {
        binding.answer11.setClickable(false);
        binding.answer12.setClickable(false);
        binding.answer13.setClickable(false);
        binding.answer21.setClickable(false);
        binding.answer22.setClickable(false);
        binding.answer23.setClickable(false);
    }

    public void setAllButtonEnabeld()
    {
        binding.answer11.setClickable(true);
        binding.answer12.setClickable(true);
        binding.answer13.setClickable(true);
        binding.answer21.setClickable(true);
        binding.answer22.setClickable(true);
        binding.answer23.setClickable(true);
    }

    /**
     * Each call initializes the ads SDK and replaces the previous interstitial with a newly
     * loading one.
     */
    private void VideoAds() {

        MobileAds.initialize(this, getString(R.string.admob_app_id));

        rewardedVideoAd = new InterstitialAd(this);
        rewardedVideoAd.setAdUnitId(getString(R.string.not_Video_ads));
        rewardedVideoAd.loadAd(new AdRequest.Builder().build());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player still held so none outlives the activity.
        for (int i = 0; i < MEDIAPLAYER_COUNT; i++) {
            if (mp[i] != null) {
                mp[i].release();
                mp[i] = null;
            }
        }
    }

}
