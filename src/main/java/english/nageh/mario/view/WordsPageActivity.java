/*
 * Shows the words of one category, passed in the "words" and "category" extras, as a two-column
 * grid, with a banner ad and buttons that start each word game with the same list. setupGames()
 * hides the whole game area when there are three or fewer words, and hides the two voice game
 * cards unless at least three words have a sound found among the raw resources. Clicks reported by
 * the list adapter through OnClick() are counted, so the interstitial ad is offered on every fifth
 * click.
 */
package english.nageh.mario.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import english.nageh.mario.BaseApplication;
import english.nageh.mario.R;
import english.nageh.mario.model.Word;
import english.nageh.mario.utils.InterstitialAdUtils;
import english.nageh.mario.utils.SharedPrefSettings;
import english.nageh.mario.view.Adapter.WordsListAdapter;

import java.util.ArrayList;

public class WordsPageActivity extends AppCompatActivity implements WordsListAdapter.Listneres {

    ArrayList<Word> words;
    SharedPrefSettings settings;
    MediaPlayer[] mp;
    String category;
    int MEDIAPLAYER_COUNT = 5;
    int currentMP = 0;

    InterstitialAdUtils interstitialAd;

    InterstitialAd rewardedVideoAd;

    /**
     * Clicks 1 to 4 raise adsClicksAds to 4; the fifth click finds it equal to maxClickForAds,
     * resets it to 0 and tries the ad.
     */
    int maxClickForAds = 4;
    int adsClicksAds = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "verticalscreen" extra, when true, locks this screen to portrait.
        if(getIntent().getExtras()!=null &&  getIntent().getExtras().getBoolean("verticalscreen")){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        settings = ((BaseApplication) getApplication()).prefSettings;
        // The adapter and setupGames() both read this list, so the extra must be present.
        words = (ArrayList<Word>) getIntent().getSerializableExtra("words");
        mp = new MediaPlayer[MEDIAPLAYER_COUNT];

        setContentView(R.layout.words_page);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        // The same category string titles the action bar and is passed with the words to the
        // challenge game.
        getSupportActionBar().setTitle(getIntent().getExtras().getString("category"));

        category = getIntent().getExtras().getString("category");

        RtlGridLayoutManager mLayoutManager =
                new RtlGridLayoutManager(this, 2, RtlGridLayoutManager.VERTICAL, false);
        WordsListAdapter adapter = new WordsListAdapter(words, this, this);
        RecyclerView lv = findViewById(R.id.wordsListView);
        lv.setLayoutManager(mLayoutManager);
        lv.setAdapter(adapter);

        setupGames();
        initAds();
        VideoAds();

    }



    private void VideoAds() {
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        rewardedVideoAd = new InterstitialAd(this);
        rewardedVideoAd.setAdUnitId(getString(R.string.not_Video_ads));
        rewardedVideoAd.loadAd(new AdRequest.Builder().build());

    }


    /**
     * Example: with 3 words the game layout is hidden, and with 4 it stays. A word counts toward
     * soundCount only if its sound name is non-empty and getIdentifier finds a raw resource with
     * that name, since getIdentifier returns 0 when there is none.
     */
    private void setupGames () {

        if (words.size() <= 3) {
            findViewById(R.id.gameLayout).setVisibility(View.GONE);
        }

        int soundCount = 0;
        for (Word word : words) {
            String sound = word.getSound();
            if (sound != null && !sound.isEmpty()) {
                if ((getResources().getIdentifier(sound, "raw", getPackageName()) != 0)) {
                    soundCount++;
                }
            }
        }


        // The voice game button gets its listener only when at least three sounds can be played.
        if (soundCount >= 3) {
            findViewById(R.id.voice_game).setOnClickListener(view -> {
                Intent intent = new Intent(WordsPageActivity.this, VoiceGame.class);
                intent.putExtra("words", words);
                startActivity(intent);
            });
        } else {
            findViewById(R.id.game3CardView).setVisibility(View.GONE);
            findViewById(R.id.game5CardView).setVisibility(View.GONE);
        }

        // Each game button passes the full word list; only the challenge game also receives the
        // category.
        findViewById(R.id.challenge_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WordsPageActivity.this, ChallengGame.class);
                intent.putExtra("words", words);
                intent.putExtra("category", category);
                startActivity(intent);
            }
        });

        findViewById(R.id.word_meaning_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WordsPageActivity.this, WordMeaningGameActivity.class);
                intent.putExtra("words", words);
                startActivity(intent);
            }
        });

        findViewById(R.id.banner_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WordsPageActivity.this, DrobDownGameActivity.class);
                intent.putExtra("words", words);
                startActivity(intent);
            }
        });

        findViewById(R.id.write_list_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WordsPageActivity.this, VoiceWirteGame.class);
                intent.putExtra("words", words);
                startActivity(intent);
            }
        });

    }



    /**
     * The home arrow goes through onBackPressed(), which finishes the activity; the method returns
     * true for every item, so all items count as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }



    /**
     * Loads a banner into the layout's adView, separate from the interstitial used by OnClick().
     */
    private void initAds() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void OnClick() {

        if (adsClicksAds==maxClickForAds){
            adsClicksAds=0;
            // If the interstitial isn't ready when the count is reached, no ad is shown that time,
            // but a fresh load still starts and the count starts over.
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
            }
            VideoAds();

        }else {
            adsClicksAds++;
            Log.e("aaa",adsClicksAds+"");
        }


    }
}
