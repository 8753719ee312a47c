/*
 * Runs a listen-and-spell game. Each question comes from the "words" intent extra; its audio clip
 * plays and the player rebuilds the correct answer by tapping shuffled letter tiles in order.
 * Round() rebuilds the tile rows and a row of hidden answer slots. Each tap is compared with the
 * slot at currentLetter, and filling the last slot calls correct(), which sets alreadyAnswered and
 * offers the next question through one shared dialog. Sounds go through playSound, which rotates
 * over a small pool of MediaPlayer slots. Interstitial ads are reloaded by VideoAds, and onDestroy
 * cancels pending playback and releases every player.
 */
package english.nageh.mario.view;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import english.nageh.mario.R;
import english.nageh.mario.databinding.VoiceWriteGameBinding;
import english.nageh.mario.model.Answer;
import english.nageh.mario.model.Question;
import english.nageh.mario.utils.DataBaseConstants;
import english.nageh.mario.utils.QuestionFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class VoiceWirteGame extends AppCompatActivity {
    VoiceWriteGameBinding binding;

    /**
     * Pool of players. playSound fills slot currentMP and then moves on, so up to
     * MEDIAPLAYER_COUNT clips can overlap before a slot is reused and its old player released.
     */
    MediaPlayer[] mp;
    int MEDIAPLAYER_COUNT=5;

    AlphaAnimation alphaAnimation;

    ArrayList<Question> questions;
    Dialog dialog;
    /**
     * Set in Round from the answer flagged correct; if several answers are flagged, the last one
     * wins.
     */
    String correctAnswer;
    /**
     * Index into correctAnswerlettersTVs of the next slot the player must fill; Round resets it to
     * 0.
     */
    int currentLetter;
    List<TextView> correctAnswerlettersTVs; 
    LinearLayout lettersBoxesLL,wordBoxesLL;
    LinearLayout ll1,ll2;
    LinearLayout correctAnswerLL;
    /**
     * Set only by correct(). While true, letter taps are ignored and the next button may advance;
     * Round clears it.
     */
    boolean alreadyAnswered=false;
    int currentMP=0;
    int currentQuestion=0;
    /**
     * False only when the Language string resource names Hebrew; it right-aligns rows and reverses
     * the order of the answer slots.
     */
    boolean isLeftToRight=true;
    /**
     * Score: starts at 10, loses 5 per wrong tap with a floor of 0, and gains 10 per completed
     * word.
     */
    int result=10;

    //Ads
    InterstitialAd rewardedVideoAd;
    /**
     * With currentClick, paces ads: the counter climbs 0→3 over three correct answers and the
     * fourth shows the ad and resets it.
     */
    int maxClickforAd=3;
    int currentClick=0;
    /**
     * Runs the delayed auto-play posted by Round; onDestroy clears its queue.
     */
    final Handler handler=new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=DataBindingUtil.setContentView(this,R.layout.voice_write_game);
        // Loads the first ad here so that rewardedVideoAd is already set when correct() checks it.
        VideoAds();
        mp=new MediaPlayer[MEDIAPLAYER_COUNT];
        alphaAnimation=new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1200);
        alphaAnimation.setFillAfter(true);

        // One dialog is reused for every message. Each caller sets a new nextLL listener before
        // showing it, replacing the last one. Because it can't be cancelled, only its buttons
        // close it.
        dialog=new Dialog(this);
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
            }
        });

        // The question list is built from the serializable "words" extra passed by the launching
        // screen.
        questions= QuestionFactory.createSoundAndWriteQuestions(getBaseContext(), (ArrayList) getIntent().getSerializableExtra("words"));
        binding.resultTV.setText(String.valueOf(result));
        //back
        binding.backTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Enum valueOf throws IllegalArgumentException if the resource string is not an exact
        // constant name.
        isLeftToRight= DataBaseConstants.Language.valueOf(getResources().getString(R.string.Language)) != DataBaseConstants.Language.Hebrew;
        binding.nextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v){
                // Advancing before answering only shows a prompt, and its button just hides the
                // dialog.
                if(!alreadyAnswered)
                {
                    ((TextView)dialog.findViewById(R.id.title)).setText("");
                    ((TextView)dialog.findViewById(R.id.body)).setText("يجب عليك الإجابة عن السؤال قبل المتابعة للسؤال التالي!");
                    ((TextView)dialog.findViewById(R.id.nextLLTV)).setText("متابعة");
                    dialog.findViewById(R.id.nextLL).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.hide();
                        }
                    });
                    dialog.show();
                }
                else{
                    // Index size-1 is the last question. With 5 questions, pressing next after
                    // answering index 4 shows the end message and its button finishes the
                    // activity; otherwise the next round is built.
                    if(currentQuestion>=questions.size()-1)
                    {
                        ((TextView)dialog.findViewById(R.id.title)).setText("");
                        ((TextView)dialog.findViewById(R.id.body)).setText("أنهيت المستوى!");
                        ((TextView)dialog.findViewById(R.id.nextLLTV)).setText("العودة");
                        dialog.findViewById(R.id.nextLL).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    }
                    else
                    {
                        currentQuestion++;
                        Round();
                    }
                }
            }
        });
        ll1=new LinearLayout(this);
        ll2=new LinearLayout(this);


        // Builds the first round once the handlers and the question list are ready.
        Round();
    }

    private void Round() {
        // Both tile areas are rebuilt from scratch each round, so old tiles and slots are removed
        // first.
        binding.wordBoxesLL.removeAllViews();
        binding.lettersBoxesLL.removeAllViews();

        alreadyAnswered=false;
        HashSet<Character> hs = new HashSet<>();
        Question questionToShow;
        // An out-of-range index wraps back to question 0; an empty list still throws on the second
        // get.
        try{
            questionToShow=questions.get(currentQuestion);
        }
        catch (Exception e)
        {
            currentQuestion=0;
            questionToShow=questions.get(currentQuestion);
        }
        final Question question=questionToShow;

        // The tile pool takes the letters of every answer, wrong ones included, lowercased and
        // deduplicated. For example, "Apple" and "pear" give a, p, l, e, r, which is five tiles.
        for(Answer a:question.getAnswers())
        {
            if(a.isCorrect()){
                correctAnswer=a.getAnswer();
            }
            for (int i = 0; i < a.getAnswer().length(); i++) {
                char ch = a.getAnswer().charAt(i);
                hs.add(Character.toLowerCase(ch));
            }
        }

        List<Character> list=new ArrayList<>();
        for (char ch:hs)
        {
            list.add(ch);
        }
        // The set's order is then shuffled so that tile positions differ on every round.
        Collections.shuffle(list);


        LinearLayout ll=new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL );
        if(!isLeftToRight)
            ll.setGravity(Gravity.RIGHT);
        binding.lettersBoxesLL.addView(ll);

        int counter=0;
        for(Character ch:list)
        {
            // Spaces get no tile. counter counts only letter tiles, so a new row starts after
            // every 8 tiles.
            if(ch!=' '){
                counter++;

                TextView tv = new TextView(this);
                tv.setText(ch.toString());
                tv.setPadding(0, 0, 10, 0 );
                tv.setTextColor(getResources().getColor(R.color.mygold));

                tv.setTextSize(16);

                tv.setTag("char");

                final LinearLayout ll2forButton=new LinearLayout(this);
                ll2forButton.setBackgroundResource(R.drawable.button);
                ll2forButton.setClickable(true);
                ll2forButton.setGravity(Gravity.CENTER);

                // Tiles have a fixed size of 96×96 pixels.
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(96,96);
                lp.setMargins(10,0,0,10);

                ll2forButton.setLayoutParams(lp);
                ll2forButton.addView(tv);

                ll2forButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // correctAnswerlettersTVs and currentLetter are read at tap time, so the
                        // listener sees the slots built later in this method.
                        if(!alreadyAnswered)
                        {
                            TextView tv2=correctAnswerlettersTVs.get(currentLetter);
                            TextView tv=ll2forButton.findViewWithTag("char");

                            // Tile and slot texts are both lowercased, so an uppercase letter in
                            // the answer still matches its tile.
                            if(tv.getText().equals(tv2.getText())){
                                tv2.setVisibility(View.VISIBLE);
                                currentLetter++;
                                if(currentLetter==correctAnswerlettersTVs.size())
                                {
                                    // Filling the last slot calls correct(), which plays its own
                                    // sound instead of the letter sound.
                                    correct();
                                }
                                else
                                {
                                    playSound(R.raw.correct_letter);
                                    // No tile exists for a space, so a single space slot after the
                                    // filled letter is stepped over and stays hidden.
                                    if(correctAnswerlettersTVs.get(currentLetter).getText().equals(" ")){
                                        currentLetter++;
                                    }
                                }

                            }
                            else
                            {
                                // Wrong tap: the score drops by 5 but stays at or above 0, e.g. 10
                                // → 5 → 0 → 0.
                                playSound(R.raw.wrong);
                                result-=5;
                                if(result<0)
                                {
                                    result=0;
                                }
                                binding.resultTV.setText(String.valueOf(result));
                            }
                        }
                    }
                });

                ll.addView(ll2forButton);
                if(counter>=8)
                {
                    ll=new LinearLayout(this);
                    ll.setOrientation(LinearLayout.HORIZONTAL );
                    if(!isLeftToRight)
                        ll.setGravity(Gravity.RIGHT);
                    binding.lettersBoxesLL.addView(ll);
                    counter=0;
                }
            }
        }

        // Answer slots: one hidden TextView per character of the correct answer, spaces included,
        // kept in word order in correctAnswerlettersTVs.
        currentLetter=0;
        correctAnswerlettersTVs=new ArrayList<>();

        ll=new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        if(!isLeftToRight)
            ll.setGravity(Gravity.RIGHT);
        binding.wordBoxesLL.addView(ll);
        int counter2=0;
        for(int i=0;i<correctAnswer.length();i++){
            counter2++;

            TextView tv=new TextView(this);
            tv.setPadding(0,0,10,0);
            tv.setTextColor(getResources().getColor(R.color.mygold));

            tv.setTextSize(16);

            // Lowercased so that it matches the lowercased tile letters.
            char character = Character.toLowerCase(correctAnswer.charAt(i));
            tv.setText(String.valueOf(character));
            tv.setVisibility(View.GONE);
            correctAnswerlettersTVs.add(tv);

            LinearLayout ll2forButton=new LinearLayout(this);
            ll2forButton.setBackgroundResource(R.drawable.button);
            ll2forButton.setClickable(true);
            ll2forButton.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(96,96);
            lp.setMargins(10,0,0,10);

            ll2forButton.setLayoutParams(lp);
            ll2forButton.addView(tv);

            ll.addView(ll2forButton);
            // A full row holds 8 slots. For right-to-left languages its children are reversed on
            // screen so the word reads from the right, while the list order, and so currentLetter,
            // stays in word order.
            if(counter2>=8)
            {
                if(!isLeftToRight)
                {
                    ArrayList<View> views=new ArrayList<>();
                    for(int i2=0;i2<ll.getChildCount();i2++)
                    {
                        views.add(ll.getChildAt(i2));
                    }
                    ll.removeAllViews();
                    for(int i2=views.size()-1;i2>=0;i2--)
                    {
                        ll.addView(views.get(i2));
                    }
                }

                ll=new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                if(!isLeftToRight)
                    ll.setGravity(Gravity.RIGHT);
                binding.wordBoxesLL.addView(ll);
                counter2=0;
            }
        }
        // The last, partial row gets the same reversal. counter2 is 0 when that row has no slots
        // yet.
        if(!isLeftToRight) {
            if(counter2!=0)
            {
                ArrayList<View> views=new ArrayList<>();
                for(int i2=0;i2<ll.getChildCount();i2++)
                {
                    views.add(ll.getChildAt(i2));
                }
                ll.removeAllViews();
                for(int i2=views.size()-1;i2>=0;i2--)
                {
                    ll.addView(views.get(i2));
                }
            }
        }
        // Replays the clip whose raw resource name equals the question text, looked up with
        // getIdentifier.
        findViewById(R.id.playSoundImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(getBaseContext().getResources().getIdentifier(question.getQuestion(), "raw", getBaseContext().getPackageName()));
            }
        });
        // Plays the clip automatically 1000 ms after the round is built.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playSound(getBaseContext().getResources().getIdentifier(question.getQuestion(), "raw", getBaseContext().getPackageName()));

            }
        }, 1000);

    }



    /**
     * The alreadyAnswered check means the score and dialog run only once per round, even if taps
     * arrive twice.
     */
    private synchronized void correct() {
        if(alreadyAnswered==false)
        {
            alreadyAnswered=true;
            playSound(R.raw.correct);
            result+=10;
            binding.resultTV.setText(String.valueOf(result));


            // This branch shows the score in a popup when currentQuestion equals the question
            // count; otherwise the dialog path below runs.
            if(currentQuestion==questions.size())
            {
                //pop up result
                LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                View popUpLayout=inflater.inflate(R.layout.popup_window, null);
                PopupWindow popup=new PopupWindow(popUpLayout,WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                popup.showAtLocation((View) findViewById(R.id.activity_challenge), Gravity.TOP,0,0);
                TextView tv1=popUpLayout.findViewById(R.id.popUpResult1TV);

                tv1.setText(String.valueOf(result));

                popUpLayout.findViewById(R.id.popUpResultSepTV).setVisibility(View.INVISIBLE);
                popUpLayout.findViewById(R.id.popUpResult2TV).setVisibility(View.INVISIBLE);

                if (rewardedVideoAd.isLoaded()) {

                    rewardedVideoAd.show();
                }
                VideoAds();


            }else{
                // Ad pacing: with maxClickforAd 3, the fourth correct answer shows a loaded ad,
                // resets the counter and requests a fresh ad.
                if(currentClick==maxClickforAd)
                {
                    currentClick=0;
                    if (rewardedVideoAd.isLoaded()) {
                        rewardedVideoAd.show();
                    }
                    VideoAds();
                }
                else
                    currentClick++;
                TextView title=dialog.findViewById(R.id.title);
                title.setTextColor(getResources().getColor(R.color.mygreen));
                title.setText("إجابة صحيحة");

                ((TextView)dialog.findViewById(R.id.body)).setText("");

                final LinearLayout nextLL=dialog.findViewById(R.id.nextLL);
                TextView body=dialog.findViewById(R.id.body);

                body.setGravity(Gravity.CENTER);
                String textToShowInPopup=correctAnswer;
                // On the last question the dialog adds the end message and its button finishes the
                // activity; otherwise its button hides the dialog and builds the next round.
                if(currentQuestion==questions.size()-1)
                {
                    textToShowInPopup+="\nأنهيت المستوى!";
                    ((TextView)nextLL.findViewById(R.id.nextLLTV)).setText("العودة");
                    nextLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
                else {
                    ((TextView)nextLL.findViewById(R.id.nextLLTV)).setText("السؤال التالي");
                    nextLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.hide();
                            currentQuestion++;
                            Round();
                        }
                    });
                }
                // The body shows the correct word, with the end message added after a line break
                // on the last question.
                body.setText(textToShowInPopup);
                dialog.show();
            }

        }

    }

    /**
     * Releases the player in the slot that playSound is about to reuse.
     */
    public void stop() {

        if(mp[currentMP] != null){
            mp[currentMP].release();
            mp[currentMP]=null;
        }
    }
    public void playSound( int resId) {
        stop();
        mp[currentMP]=MediaPlayer.create(this.getBaseContext(), resId);

        // MediaPlayer.create returns null when the resource can't be played
        if(mp[currentMP]!=null) {
            // The slot is captured because currentMP has already moved on by the time playback
            // completes. A clip started in slot 2 advances currentMP to 3, yet its completion
            // still clears mp[2].
            final int slot=currentMP;
            mp[currentMP].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Releases the player that finished, in the slot it was started in.
                    player.release();
                    mp[slot]=null;
                }
            });
            mp[currentMP].start();
        }
        // Advances round-robin, wrapping from 4 back to 0 with 5 slots.
        currentMP=(currentMP+1)%MEDIAPLAYER_COUNT;
    }

    //Ads
    private void VideoAds() {


        // Each call makes a new interstitial and starts an asynchronous load, so isLoaded() may
        // still be false when correct() next checks it.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        rewardedVideoAd=new InterstitialAd(this);
        rewardedVideoAd.setAdUnitId(getString(R.string.not_Video_ads));
        rewardedVideoAd.loadAd(new AdRequest.Builder().build());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending auto-play runnables so that no player is created after the activity is
        // gone; then all remaining players are released.
        handler.removeCallbacksAndMessages(null);
        dialog.dismiss();
        for(int i=0;i<MEDIAPLAYER_COUNT;i++){
            if(mp[i]!=null){
                mp[i].release();
                mp[i]=null;
            }
        }
    }
}
