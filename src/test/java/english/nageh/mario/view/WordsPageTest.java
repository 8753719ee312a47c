/*
 * Checks the words page, which lists a category's words with meaning, phonetic and play button,
 * and offers game cards. Most tests open it on the colours category through openWordsPage. Others
 * build the intent themselves with pageIntent and chosen Word objects, to check when game cards
 * hide and the portrait lock. The rest follow sound playback and release, the interstitial
 * counter, a recycled row, the game intents and closing.
 */
package english.nageh.mario.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import english.nageh.mario.R;
import english.nageh.mario.model.Word;

import static english.nageh.mario.AppTestSupport.start;
import static english.nageh.mario.AppTestSupport.tap;
import static english.nageh.mario.AppTestSupport.tile;
import static english.nageh.mario.AppTestSupport.titles;
import static english.nageh.mario.GameTestSupport.assertReleased;
import static english.nageh.mario.GameTestSupport.idle;
import static english.nageh.mario.GameTestSupport.lastSound;
import static english.nageh.mario.GameTestSupport.openWordsPage;
import static english.nageh.mario.GameTestSupport.recordPlayers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordsPageTest {

    @Test
    public void showsTheCategorysWordsAndPlaysTheirSounds() {
        List<ShadowMediaPlayer> players = recordPlayers();
        WordsPageActivity page = openWordsPage("الألوان");
        RecyclerView grid = page.findViewById(R.id.wordsListView);

        // The action bar title is the category the page was opened with.
        assertEquals("الألوان", page.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("red", "blue", "green", "yellow", "white"), titles(grid, R.id.wordTextView));
        assertEquals(Arrays.asList("أحمر", "أزرق", "أخضر", "أصفر", "أبيض"), titles(grid, R.id.meaningTextView));
        View red = tile(grid, R.id.wordTextView, "red");
        View white = tile(grid, R.id.wordTextView, "white");
        assertEquals("/rɛd/", titles(grid, R.id.pronounceTextView).get(0));
        assertEquals(View.GONE, white.findViewById(R.id.pronounceTextView).getVisibility());
        assertEquals(View.GONE, white.findViewById(R.id.playSoundImageView).getVisibility());

        tap(red.findViewById(R.id.playSoundImageView));
        assertEquals("red", lastSound(players));
        // Time passes so the red sound ends and its player can be checked as released.
        idle(400);
        assertReleased(players);
        tap(tile(grid, R.id.wordTextView, "yellow").findViewById(R.id.playSoundImageView));
        assertEquals("yellow", lastSound(players));
    }

    @Test
    public void everyFifthPlayAsksForAnInterstitialAndCountsAgain() {
        WordsPageActivity page = openWordsPage("الألوان");
        View play = ((RecyclerView) page.findViewById(R.id.wordsListView)).getChildAt(0).findViewById(R.id.playSoundImageView);

        // adsClicksAds counts plays: four taps give 4, the fifth resets it to 0, and the sixth
        // starts again at 1.
        for (int i = 0; i < 4; i++) {
            tap(play);
        }
        assertEquals(4, page.adsClicksAds);
        tap(play);
        assertEquals("no ad is loaded, so none shows and the count starts again", 0, page.adsClicksAds);
        tap(play);
        assertEquals(1, page.adsClicksAds);
    }

    /**
     * Builds the page's intent by hand: the words go as a serializable ArrayList under "words",
     * with a fixed category name.
     */
    private static Intent pageIntent(Word... words) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordsPageActivity.class);
        intent.putExtra("words", new ArrayList<>(Arrays.asList(words)));
        intent.putExtra("category", "test");
        return intent;
    }

    private static WordsPageActivity pageWith(Word... words) {
        return start(WordsPageActivity.class, pageIntent(words));
    }

    @Test
    public void gamesHideWithThreeWordsOrFewerAndSoundGamesWithFewerThanThreeSounds() {
        // The last argument names the sound: red and blue name real ones, sky names one that does
        // not exist, and sun has none, so only two of these words count as having a sound.
        Word red = new Word("red", "أحمر", "", "red");
        Word blue = new Word("blue", "أزرق", "", "blue");
        Word sky = new Word("sky", "سماء", "", "no_such_sound");
        Word sun = new Word("sun", "شمس", "", null);

        // Three words are too few, so the whole games area hides.
        assertEquals(View.GONE, pageWith(red, blue, sky).findViewById(R.id.gameLayout).getVisibility());

        // Four words show the games area, but with only two sounds the two cards checked here
        // hide, while the colours page, whose sounds suffice, shows them.
        WordsPageActivity twoSounds = pageWith(red, blue, sky, sun);
        assertEquals(View.VISIBLE, twoSounds.findViewById(R.id.gameLayout).getVisibility());
        assertEquals(View.GONE, twoSounds.findViewById(R.id.game3CardView).getVisibility());
        assertEquals(View.GONE, twoSounds.findViewById(R.id.game5CardView).getVisibility());

        WordsPageActivity colours = openWordsPage("الألوان");
        assertEquals(View.VISIBLE, colours.findViewById(R.id.game3CardView).getVisibility());
        assertEquals(View.VISIBLE, colours.findViewById(R.id.game5CardView).getVisibility());
    }

    @Test
    public void aRowReboundFromAPlainWordToAFullOneShowsItsPhoneticAndPlayButton() {
        RecyclerView grid = openWordsPage("الألوان").findViewById(R.id.wordsListView);
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(grid, 0);

        // Binding white first hides the phonetic and play button; rebinding the same holder to red
        // must show them again, since a recycled row keeps whatever the last bind set.
        adapter.bindViewHolder(row, 4);
        adapter.bindViewHolder(row, 0);

        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.pronounceTextView).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.playSoundImageView).getVisibility());
    }

    @Test
    public void theVerticalScreenExtraLocksItToPortrait() {
        Intent intent = pageIntent(new Word("red", "أحمر", "", "red")).putExtra("verticalscreen", true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, start(WordsPageActivity.class, intent).getRequestedOrientation());
    }

    @Test
    public void gameCardsStartTheirGamesWithThePagesWords() {
        WordsPageActivity page = openWordsPage("الألوان");
        // Cards and game classes pair by index; getNextStartedActivity takes each started intent
        // off Robolectric's queue, so every turn checks the intent its own tap just started.
        int[] cards = {R.id.word_meaning_game, R.id.voice_game, R.id.write_list_game, R.id.challenge_game, R.id.banner_game};
        Class<?>[] games = {WordMeaningGameActivity.class, VoiceGame.class, VoiceWirteGame.class, ChallengGame.class,
                DrobDownGameActivity.class};

        for (int i = 0; i < cards.length; i++) {
            tap(page.findViewById(cards[i]));
            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals(games[i].getName(), started.getComponent().getClassName());
            // All five colour words are passed on to the game.
            assertEquals(5, ((ArrayList<?>) started.getSerializableExtra("words")).size());
        }
    }

    @Test
    public void upArrowAndBackCloseIt() {
        WordsPageActivity page = openWordsPage("الألوان");
        // The home item is handled, returning true, and finishes the page; a fresh page is then
        // opened to check back as well.
        assertTrue(page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(page.isFinishing());

        WordsPageActivity again = openWordsPage("الألوان");
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
