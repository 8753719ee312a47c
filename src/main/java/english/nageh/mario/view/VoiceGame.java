/*
 * Runs a listening quiz. QuestionFactory turns the words passed under "words" into questions, and
 * each round plays the question's raw sound and offers three answers. A tap marks the choice green
 * or red, changes the score and opens one shared dialog whose button moves to the next round or,
 * on the last question, finishes the activity. Rounds share state through fields: alreadyAnswered
 * blocks a second answer, currentQuestion indexes the questions, and correctAnswer with
 * correctAnswerLL hold the round's right answer for wrong(). Sounds play through five MediaPlayer
 * slots, and an interstitial ad loads on start and again after the last wrong answer.
 */
package english.nageh.mario.view;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import english.nageh.mario.R;
import english.nageh.mario.databinding.ActivityNewVoiceBinding;
import english.nageh.mario.model.Question;
import english.nageh.mario.utils.QuestionFactory;

import java.util.ArrayList;

public class VoiceGame extends AppCompatActivity {

    /**
     * Number of MediaPlayer slots, so the question clip and the answer cues can overlap.
     */
    int MEDIAPLAYER_COUNT = 5;
    ActivityNewVoiceBinding binding;
    MediaPlayer[] mp;
    Dialog dialog;
    ArrayList<Question> questions;
    AlphaAnimation alphaAnimation;
    /**
     * Set by the first answer in a round and cleared by Round, so later taps in the same round are
     * ignored.
     */
    boolean alreadyAnswered = false;
    int currentMP = 0;
    String correctAnswer;
    LinearLayout correctAnswerLL;
    int currentQuestion = 0;
    /**
     * Score shown in resultTV: it starts at 10, gains 10 for each correct answer and loses 5 for
     * each wrong one, so two right and one wrong give 10 + 20 - 5 = 25.
     */
    int result = 10;
    InterstitialAd rewardedVideoAd;
    /**
     * Carries the delayed auto-play posted in Round; onDestroy clears it.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(VoiceGame.this, R.layout.activity_new_voice);
        initValues();
        VideoAds();
    }

    private void initValues() {
        mp = new MediaPlayer[MEDIAPLAYER_COUNT];
        // Fades the play icon from invisible to opaque over 1.2 seconds, and fillAfter keeps it
        // opaque afterwards.
        alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1200);
        alphaAnimation.setFillAfter(true);
        // One dialog is built here and reused for every answer, so correct and wrong rewrite its
        // title, body, button label and listener each time.
        dialog = new Dialog(VoiceGame.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.answer_dialog_layout);
        // Since the dialog can't be cancelled, only its own buttons close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.hide();
                // The round is answered, so closing the dialog moves on as its next button does.
                if (currentQuestion < questions.size() - 1) {
                    currentQuestion++;
                    Round();
                }
            }
        });
        // The questions must exist before Round below reads questions.get(currentQuestion).
        questions = QuestionFactory.createSoundQuestions(getBaseContext(), (ArrayList) getIntent().getSerializableExtra("words"));
        binding.resultTV.setText(String.valueOf(result));
        findViewById(R.id.backTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Round();

    }

    /**
     * Resets the round's views and the answered flag, then binds the current question; each
     * question must have at least three answers, read by index 0 to 2.
     */
    private void Round() {

        binding.ans1LL.setBackgroundResource(R.drawable.button);
        binding.ans2LL.setBackgroundResource(R.drawable.button);
        binding.ans3LL.setBackgroundResource(R.drawable.button);
        binding.playSoundImageView.startAnimation(alphaAnimation);
        alreadyAnswered = false;
        binding.resultTV.setBackgroundColor(Color.TRANSPARENT);
        // Every listener below captures q, so any tap refers to the question this round showed.
        final Question q = questions.get(currentQuestion);
        binding.playSoundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The question text is used as a raw resource name; getIdentifier gives 0 when
                // nothing matches.
                playSound(getBaseContext().getResources().getIdentifier(q.getQuestion(), "raw", getBaseContext().getPackageName()));
            }
        });
        // This button leaves the game; moving to the next question goes through the dialog
        // instead.
        binding.nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        binding.answer1.setText(q.getAnswers().get(0).getAnswer().trim());
        // Whichever answer is marked correct sets correctAnswer and correctAnswerLL; the
        // wrong-answer branches highlight that layout and wrong() shows that text.
        if (q.getAnswers().get(0).isCorrect()) {
            correctAnswer = q.getAnswers().get(0).getAnswer();
            correctAnswerLL = binding.ans1LL;
        }
        binding.ans1LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard makes only the first tap in a round count; later taps change nothing.
                if (!alreadyAnswered)
                    if (q.getAnswers().get(0).isCorrect()) {
                        view.setBackgroundResource(R.drawable.rounded_corner_green);
                        correct();
                    } else {
                        // The wrong pick turns red and the right answer turns green, so the player
                        // sees both.
                        view.setBackgroundResource(R.drawable.rounded_corner_red);
                        correctAnswerLL.setBackgroundResource(R.drawable.rounded_corner_green);
                        wrong();
                    }
            }
        });
        binding.answer2.setText(q.getAnswers().get(1).getAnswer().trim());
        if (q.getAnswers().get(1).isCorrect()) {
            correctAnswer = q.getAnswers().get(1).getAnswer();
            correctAnswerLL = binding.ans2LL;
        }
        binding.ans2LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!alreadyAnswered)
                    if (q.getAnswers().get(1).isCorrect()) {
                        view.setBackgroundResource(R.drawable.rounded_corner_green);
                        correct();
                    } else {
                        view.setBackgroundResource(R.drawable.rounded_corner_red);
                        correctAnswerLL.setBackgroundResource(R.drawable.rounded_corner_green);
                        wrong();
                    }
            }
        });
        binding.answer3.setText(q.getAnswers().get(2).getAnswer().trim());
        if (q.getAnswers().get(2).isCorrect()) {
            correctAnswer = q.getAnswers().get(2).getAnswer();
            correctAnswerLL = binding.ans3LL;
        }
        binding.ans3LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!alreadyAnswered)
                    if (q.getAnswers().get(2).isCorrect()) {
                        view.setBackgroundResource(R.drawable.rounded_corner_green);
                        correct();
                    } else {
                        view.setBackgroundResource(R.drawable.rounded_corner_red);
                        correctAnswerLL.setBackgroundResource(R.drawable.rounded_corner_green);
                        wrong();
                    }
            }
        });
        // Plays the question one second after the round starts; the play icon replays it on
        // demand.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playSound(getBaseContext().getResources().getIdentifier(q.getQuestion(), "raw", getBaseContext().getPackageName()));
            }
        }, 1000);

    }

    /**
     * Releases whatever slot currentMP held, fills it, then advances the index, for example from 4
     * to 5 % 5 = 0. When create returns null, the slot stays empty but the index still moves.
     */
    public void playSound(int resource) {
        stop();
        mp[currentMP] = MediaPlayer.create(getBaseContext(), resource);
        if (mp[currentMP] != null) {
            // Captured because currentMP has moved on by the time the sound completes.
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
     * Releases only the slot about to be reused, so sounds in the other slots keep playing.
     */
    public void stop() {
        if (mp[currentMP] != null) {
            mp[currentMP].release();
            mp[currentMP] = null;
        }
    }

    /**
     * alreadyAnswered is checked again here, so a second call in the same round does nothing.
     */
    private synchronized void correct() {
        if (!alreadyAnswered) {
            alreadyAnswered = true;
            playSound(R.raw.correct_05);
            result += 10;
            binding.resultTV.setText(String.valueOf(result));
            if (currentQuestion == questions.size()) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) getBaseContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.popup_window, null);
                PopupWindow popupWindow = new PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.showAtLocation((View) findViewById(R.id.activity_challenge), Gravity.TOP, 0, 0);
                ((TextView) popupView.findViewById(R.id.popUpResult1TV)).setText(String.valueOf(result));
                popupView.findViewById(R.id.popUpResultSepTV).setVisibility(View.INVISIBLE);
                popupView.findViewById(R.id.popUpResult2TV).setVisibility(View.INVISIBLE);
            } else {
                ((TextView) dialog.findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.mygreen));
                ((TextView) dialog.findViewById(R.id.title)).setText("إجابة صحيحة");
                ((TextView) dialog.findViewById(R.id.body)).setText("");
                final LinearLayout layout = dialog.findViewById(R.id.nextLL);
                // The button label and listener are set in both branches because the same dialog
                // served the previous round.
                if (currentQuestion == questions.size() - 1) {
                    ((TextView) dialog.findViewById(R.id.body)).setText("أنهيت المستوى!");
                    ((TextView) layout.findViewById(R.id.nextLLTV)).setText("العودة");
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    ((TextView) layout.findViewById(R.id.nextLLTV)).setText("السؤال التالي");
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.hide();
                            // The increment comes before Round so the next round reads the
                            // following question.
                            ++currentQuestion;
                            Round();
                        }
                    });
                }
                dialog.show();
            }
        }
    }

    private void wrong() {
        // Unlike correct, this method has no alreadyAnswered check; the tap listeners guard it.
        alreadyAnswered = true;
        playSound(R.raw.wrong_ans);
        result -= 5;
        binding.resultTV.setText(String.valueOf(result));
        String str;
        ((TextView) dialog.findViewById(R.id.title)).setText("إجابة خاطئة");
        ((TextView) dialog.findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.myred));
        str = "الإجابة الصحيحة هي:\n" + correctAnswer;
        final LinearLayout layout = dialog.findViewById(R.id.nextLL);
        // On the last question, a loaded interstitial is shown and a fresh one is requested, since
        // an interstitial shows only once per load.
        if (currentQuestion == questions.size() - 1) {
            str += "\nأنهيت المستوى!";
            ((TextView) layout.findViewById(R.id.nextLLTV)).setText("العودة");
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
            }
            VideoAds();
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            ((TextView) layout.findViewById(R.id.nextLLTV)).setText("السؤال التالي");
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.hide();
                    ++currentQuestion;
                    Round();
                }
            });
        }
        ((TextView) dialog.findViewById(R.id.body)).setText(str);
        // The dialog is hidden and shown again across rounds; it is dismissed only when the game
        // ends.
        dialog.show();
    }

    /**
     * Each call builds a new interstitial and starts loading it; isLoaded stays false until
     * loading finishes, so an early last answer shows no ad.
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
        // Drops any pending auto-play so it can't create a player after the slots are released.
        handler.removeCallbacksAndMessages(null);
        // Dismissing the reused dialog keeps its window from leaking when the activity ends.
        dialog.dismiss();
        // Releases every slot that still holds a player.
        for (int i = 0; i < MEDIAPLAYER_COUNT; i++) {
            if (mp[i] != null) {
                mp[i].release();
                mp[i] = null;
            }
        }
    }

}
