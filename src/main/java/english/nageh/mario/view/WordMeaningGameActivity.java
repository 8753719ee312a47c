/*
 * Runs a multiple-choice quiz over the words passed in the "words" extra: QuestionFactory turns
 * them into questions, and Round() shows the question at currentQuestion with its three answers.
 * Tapping an answer calls correct() or wrong(), which change the score, play a clip through the
 * rotating player pool and fill the shared dialog. That dialog's next button either moves
 * currentQuestion on and calls Round() again or, after the last question, finishes the activity.
 * The alreadyAnswered flag is cleared at the start of each round so that only the first tap of a
 * round counts, and onDestroy() closes the dialog and releases any players still held.
 */
package english.nageh.mario.view;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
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
import english.nageh.mario.databinding.ActivityWordMeaningBinding;
import english.nageh.mario.model.Question;
import english.nageh.mario.model.Word;
import english.nageh.mario.utils.QuestionFactory;

import java.util.ArrayList;

public class WordMeaningGameActivity extends AppCompatActivity {

    ActivityWordMeaningBinding binding;

    ArrayList<Question> questions;
    /**
     * Set by correct() and wrong() and cleared by Round(); the answer listeners check it, so
     * further taps in the same round do nothing.
     */
    boolean alreadyAnswered = false;

    /**
     * One dialog, built in onCreate and reused for every round; correct() and wrong() rewrite its
     * title, body and next-button listener each time before showing it.
     */
    Dialog dialog;

    /**
     * Five players used in rotation, so a new clip can start while an earlier one is still
     * playing. A clip that finishes frees its slot; playSound() releases a slot still held when it
     * comes round to that slot again.
     */
    MediaPlayer mp[];
    int MEDIAPLAYER_COUNT = 5;
    /**
     * Index of the slot the next playSound() call uses; it wraps from 4 back to 0.
     */
    int currentMP = 0;

    /**
     * Text of the current round's correct answer, recorded by Round() and shown by wrong(); it
     * keeps the untrimmed text while the answer button shows a trimmed copy.
     */
    String correctAnswer;

    /**
     * Row that wrong() turns green so the player can see the right choice.
     */
    LinearLayout correctAnswerLL;

    /**
     * Zero-based index into questions of the round on screen.
     */
    int currentQuestion = 0;
    /**
     * Score shown in resultTV, starting at 10; a correct answer adds 10 and a wrong one subtracts
     * 5, so it can drop below zero, e.g. 10 followed by three wrong answers gives -5.
     */
    int result = 10;

    /**
     * Interstitial loaded by VideoAds() and shown by wrong() only on the last question.
     */
    InterstitialAd rewardedVideoAd;

    AlphaAnimation alphaAnimation;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_word_meaning);

        mp = new MediaPlayer[MEDIAPLAYER_COUNT];

        // Fades the question text in over 1.2 seconds, and setFillAfter(true) keeps it fully
        // opaque once the fade ends.
        alphaAnimation = new AlphaAnimation(0.f, 1.f);
        alphaAnimation.setDuration(1200);
        alphaAnimation.setFillAfter(true);

        // The dialog has no title and can't be closed by back or an outside touch, so the player
        // leaves it through its own buttons; the transparent window background lets the layout
        // draw its own shape.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.answer_dialog_layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
                // The round is answered, so closing the dialog moves on as its next button does.
                if (currentQuestion < questions.size() - 1) {
                    currentQuestion++;
                    Round();
                }
            }
        });

        // Round() reads questions at index 0 at once, so the list needs at least one question, and
        // each question needs at least three answers.
        questions = QuestionFactory.createQuestions((ArrayList<Word>) getIntent().getSerializableExtra("words"));

        binding.resultTV.setText(String.valueOf(result));

        findViewById(R.id.backTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The first question is shown before the ad starts loading.
        Round();
        VideoAds();

    }

    /**
     * Resets the three answer rows to the plain button background, fades the question in and
     * clears alreadyAnswered and the score highlight. For each of the three answers it then sets
     * the text, records the correct one in correctAnswer and correctAnswerLL, and binds a tap
     * listener.
     */
    private void Round() {

        binding.ans1LL.setBackgroundResource(R.drawable.button);
        binding.ans2LL.setBackgroundResource(R.drawable.button);
        binding.ans3LL.setBackgroundResource(R.drawable.button);

        binding.questionBodyTV.startAnimation(alphaAnimation);

        alreadyAnswered = false;
        binding.resultTV.setBackgroundColor(android.graphics.Color.TRANSPARENT);

        final Question q = questions.get(currentQuestion);

        binding.questionBodyTV.setText(q.getQuestion());

        // The next button closes the dialog and ends the game from any round.
        binding.nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        // The three blocks below are identical apart from answer index 0, 1 or 2; each listener
        // keeps the final q from this call, so it always judges against the question it was bound
        // with.
        binding.answer1.setText(q.getAnswers().get(0).getAnswer().trim());
        if (q.getAnswers().get(0).isCorrect()) {
            correctAnswer = q.getAnswers().get(0).getAnswer();
            correctAnswerLL = binding.ans1LL;
        }
        binding.ans1LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!alreadyAnswered) {
                    // A correct tap turns the tapped row green; a wrong tap turns it red and the
                    // recorded correct row green, then wrong() opens the dialog.
                    if (q.getAnswers().get(0).isCorrect()) {
                        v.setBackgroundResource(R.drawable.rounded_corner_green);
                        correct();
                    } else {
                        v.setBackgroundResource(R.drawable.rounded_corner_red);
                        correctAnswerLL.setBackgroundResource(R.drawable.rounded_corner_green);
                        wrong();
                    }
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
            public void onClick(View v) {
                if (!alreadyAnswered) {
                    if (q.getAnswers().get(1).isCorrect()) {
                        v.setBackgroundResource(R.drawable.rounded_corner_green);
                        correct();
                    } else {
                        v.setBackgroundResource(R.drawable.rounded_corner_red);
                        correctAnswerLL.setBackgroundResource(R.drawable.rounded_corner_green);
                        wrong();
                    }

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
            public void onClick(View v) {
                if (!alreadyAnswered) {
                    if (q.getAnswers().get(2).isCorrect()) {
                        v.setBackgroundResource(R.drawable.rounded_corner_green);
                        correct();
                    } else {
                        v.setBackgroundResource(R.drawable.rounded_corner_red);
                        correctAnswerLL.setBackgroundResource(R.drawable.rounded_corner_green);
                        wrong();
                    }
                }
            }
        });
    }

    /**
     * Sets alreadyAnswered first so a second call in the same round does nothing, plays the
     * success clip and adds 10 to the score. It then either shows the score popup or fills the
     * dialog for the next step.
     */
    private synchronized void correct() {

        if (!alreadyAnswered) {

            alreadyAnswered = true;
            playSound(R.raw.correct_05);
            result += 10;
            binding.resultTV.setText(String.valueOf(result));

            if (currentQuestion == questions.size()) {

                LayoutInflater inflater = (LayoutInflater) getBaseContext()
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.popup_window,
                        null);

                // The popup sits at the top of the activity_challenge view and shows the score,
                // with the second result field and its separator hidden.
                PopupWindow pw = new PopupWindow(layout,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                pw.showAtLocation((View) findViewById(R.id.activity_challenge),
                        Gravity.TOP, 0, 0);

                TextView result1TV = layout.findViewById(R.id.popUpResult1TV);
                result1TV.setText(String.valueOf(result));

                layout.findViewById(R.id.popUpResultSepTV).setVisibility(View.INVISIBLE);
                layout.findViewById(R.id.popUpResult2TV).setVisibility(View.INVISIBLE);

            } else {

                TextView title = dialog.findViewById(R.id.title);

                title.setTextColor(getResources().getColor(R.color.mygreen));
                title.setText("إجابة صحيحة");

                TextView body = dialog.findViewById(R.id.body);
                body.setText("");

                LinearLayout nextLL = dialog.findViewById(R.id.nextLL);

                // On the last question (index size - 1) the body reports the end of the level and
                // the button finishes the activity; otherwise the button leads to the next
                // question. For example, with 5 questions, answering index 4 ends the game, while
                // answering index 3 calls Round() for index 4.
                if (currentQuestion == questions.size() - 1) {
                    body.setText("أنهيت المستوى!");
                    ((TextView) nextLL.findViewById(R.id.nextLLTV)).setText("العودة");
                    nextLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    ((TextView) nextLL.findViewById(R.id.nextLLTV)).setText("السؤال التالي");
                    nextLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // hide() rather than dismiss() keeps the dialog for reuse, and
                            // currentQuestion is raised before Round() so Round() reads the next
                            // question.
                            dialog.hide();
                            currentQuestion++;
                            Round();
                        }
                    });
                }

                // The dialog is shown only after its text and next-button listener are set for
                // this round.
                dialog.show();
            }

        }

    }

    /**
     * Works like correct() but subtracts 5 and puts the correct answer text in the body. It has no
     * alreadyAnswered check of its own; the answer listeners check the flag before calling it.
     */
    private void wrong() {

        alreadyAnswered = true;
        playSound(R.raw.wrong_ans);
        result -= 5;

        binding.resultTV.setText(String.valueOf(result));

        TextView title = dialog.findViewById(R.id.title);
        title.setText("إجابة خاطئة");
        title.setTextColor(getResources().getColor(R.color.myred));

        TextView body = dialog.findViewById(R.id.body);

        String str =  "الإجابة الصحيحة هي:" + "\n" + correctAnswer;
        LinearLayout nextLL = dialog.findViewById(R.id.nextLL);

        if (currentQuestion == questions.size() - 1) {
            str += "\n" + "أنهيت المستوى!" ;
            ((TextView) nextLL.findViewById(R.id.nextLLTV)).setText("العودة");
            // On the last question the interstitial is shown only if its load has finished, and
            // VideoAds() then starts a fresh load.
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
            }
            VideoAds();
            nextLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            ((TextView) nextLL.findViewById(R.id.nextLLTV)).setText("السؤال التالي");
            nextLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.hide();
                    currentQuestion++;
                    Round();
                }
            });

        }

        // The body is set only after the optional end-of-level line has been added to str.
        body.setText(str);

        dialog.show();

    }

    /**
     * Releases only the player in slot currentMP, which playSound() is about to reuse; players in
     * other slots keep playing.
     */
    public void stop() {
        if (mp[currentMP] != null) {
            mp[currentMP].release();
            mp[currentMP] = null;
        }
    }

    /**
     * Example: with currentMP at 4, it frees slot 4 if that slot is still held, plays the clip
     * there, then sets currentMP to (4 + 1) % 5 = 0. If MediaPlayer.create returns null, the slot
     * stays empty and the index still moves on.
     */
    public void playSound(int resId) {
        stop();
        mp[currentMP] = MediaPlayer.create(getBaseContext(), resId);
        if (mp[currentMP] != null) {
            // The slot is copied to a final local so the listener clears the slot that held this
            // player, even after currentMP has moved on.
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
        currentMP = (currentMP + 1) % MEDIAPLAYER_COUNT;
    }


    /**
     * Initializes the Mobile Ads SDK with the app id, replaces rewardedVideoAd with a new
     * interstitial and starts its asynchronous load; isLoaded() stays false until that load
     * finishes, which is why wrong() checks it.
     */
    private void VideoAds() {
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        rewardedVideoAd = new InterstitialAd(this);
        rewardedVideoAd.setAdUnitId(getString(R.string.not_Video_ads));
        rewardedVideoAd.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Closes the dialog and releases every player still in a slot; slots already emptied by a
     * completion listener are null and skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog.dismiss();
        for (int i = 0; i < MEDIAPLAYER_COUNT; i++) {
            if (mp[i] != null) {
                mp[i].release();
                mp[i] = null;
            }
        }
    }
}
