/*
 * Tests the falling-meanings game: three meanings sit in a top row that sinks toward three English
 * words below. Tapping a meaning that matches the word in its column scores 10, and a mismatch
 * costs 5; ten right matches win, while a score below zero or the meanings reaching the words
 * loses. The helpers read the word in a column and find a matching or non-matching column through
 * colourPairs. Fall progress is measured as the top layout's top padding. The outcome is read from
 * the root's background colour and from the button placed as the root's second child.
 */
package english.nageh.mario.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import english.nageh.mario.R;

import static english.nageh.mario.AppTestSupport.close;
import static english.nageh.mario.AppTestSupport.tap;
import static english.nageh.mario.GameTestSupport.assertReleased;
import static english.nageh.mario.GameTestSupport.colourPairs;
import static english.nageh.mario.GameTestSupport.idle;
import static english.nageh.mario.GameTestSupport.openGame;
import static english.nageh.mario.GameTestSupport.recordPlayers;
import static english.nageh.mario.view.WordMeaningGameTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrobDownGameTest {
    /**
     * TOP and BOTTOM are indexed by the same column, so TOP[c] falls toward BOTTOM[c].
     */
    static final int[] TOP = {R.id.textViewT1, R.id.textViewT2, R.id.textViewT3};
    static final int[] BOTTOM = {R.id.textViewT5, R.id.textViewT6, R.id.textViewT7};
    /**
     * Maps each colour word to its meaning; column compares a falling meaning against this map.
     */
    final Map<String, String> pairs = colourPairs();

    private static DrobDownGameActivity open() {
        return openGame("الألوان", R.id.banner_game, DrobDownGameActivity.class);
    }

    private String word(DrobDownGameActivity game, int column) {
        // A bottom cell can hold more than one line, and only the first line, the word, is
        // compared.
        return text(game.findViewById(R.id.rootLinearLayout), BOTTOM[column]).split("\n")[0];
    }

    /** A column whose falling meaning is, or is not, the meaning of the word below it. */
    private int column(DrobDownGameActivity game, boolean matching) {
        for (int c = 0; c < 3; c++) {
            String meaning = text(game.findViewById(R.id.rootLinearLayout), TOP[c]);
            if (meaning.equals(pairs.get(word(game, c))) == matching) {
                return c;
            }
        }
        // Returns -1 when no column qualifies. The wrong-match test keeps playing right rounds
        // until a non-matching column exists before it uses one.
        return -1;
    }

    private static int background(DrobDownGameActivity game) {
        return ((ColorDrawable) game.findViewById(R.id.rootLinearLayout).getBackground()).getColor();
    }

    private static Button popupButton(DrobDownGameActivity game) {
        // The result button is found by position as the root's second child. When no result is
        // shown, the view with id stam sits there, as the wrong-match test asserts after a retry.
        return (Button) ((LinearLayout) game.findViewById(R.id.rootLinearLayout)).getChildAt(1);
    }

    @Test
    public void meaningsSinkRightMatchesScoreAndTenRoundsWin() {
        DrobDownGameActivity game = open();
        View top = game.findViewById(R.id.topLinearLayout);

        // The row sinks 10 pixels of padding per second: 10 after 1000 ms and 20 after 2000 ms.
        idle(1000);
        assertEquals(10, top.getPaddingTop());
        idle(1000);
        assertEquals(20, top.getPaddingTop());

        for (int round = 1; round <= 10; round++) {
            tap(game.findViewById(TOP[column(game, true)]));
            // The score toast must carry 10 * round, so 10 after the first round and 100 after the
            // tenth.
            assertTrue(ShadowToast.showedToast("مجموع النقاط:" + (10 * round)));
            // Rounds 1 to 9 each restart the fall at padding 0. After the tenth the game ends
            // instead, so it is not checked.
            if (round < 10) {
                assertEquals("a new round starts at the top", 0, top.getPaddingTop());
            }
        }

        assertEquals(Color.GREEN, background(game));
        assertEquals("أنهيت اللعبة بنجاح، أعد اللعب", popupButton(game).getText().toString());
        assertEquals(R.drawable.green_button, shadowOf(popupButton(game).getBackground()).getCreatedFromResId());
        // Tapping the win button restarts the game: the background returns to white and the next
        // right match reports 10 again, not 110.
        tap(popupButton(game));
        assertEquals(Color.WHITE, background(game));
        tap(game.findViewById(TOP[column(game, true)]));
        assertTrue("the score starts again", ShadowToast.showedToast("مجموع النقاط:10"));
    }

    @Test
    public void aNewRoundFallsAtTheSameSpeedAndSoundsAreReleased() {
        List<ShadowMediaPlayer> players = recordPlayers();
        DrobDownGameActivity game = open();
        View top = game.findViewById(R.id.topLinearLayout);

        // A right tap at 500 ms ends the round. The padding is still 0 600 ms later, and 500 ms
        // after that it is 10. This shows the new round falls at the same 10-per-second pace and
        // is not sped up by the leftover timer.
        idle(500);
        tap(game.findViewById(TOP[column(game, true)]));
        idle(600);
        assertEquals("the last round's fall has stopped", 0, top.getPaddingTop());
        assertReleased(players);
        idle(500);
        assertEquals(10, top.getPaddingTop());

        // A right tap starts a sound that is still playing when close leaves the game, which
        // covers release on exit.
        tap(game.findViewById(TOP[column(game, true)]));
        close(game);
        assertReleased(players);
    }

    @Test
    public void aWrongMatchCostsFiveAndBelowZeroTheRoundIsLost() {
        DrobDownGameActivity game = open();
        int score = 0;
        // Right matches are played, counting 10 each, until some column's meaning does not fit its
        // word. The do-while runs at least once, so the score is at least 10.
        do {
            tap(game.findViewById(TOP[column(game, true)]));
            score += 10;
        } while (column(game, false) < 0);
        int wrong = column(game, false);

        // Each wrong tap costs 5, and the same column stays wrong because the round does not
        // change. For example, from 10 the taps go 10→5, 5→0 and 0→-5. The last tap is checked for
        // no toast text because score - 5 < 0 short-circuits.
        for (; score >= 0; score -= 5) {
            assertEquals(Color.WHITE, background(game));
            tap(game.findViewById(TOP[wrong]));
            assertTrue(score - 5 < 0 || ShadowToast.showedToast("مجموع النقاط:" + (score - 5)));
        }

        assertEquals(Color.RED, background(game));
        assertEquals("أعد المحاولة", popupButton(game).getText().toString());
        assertEquals(R.drawable.red_button, shadowOf(popupButton(game).getBackground()).getCreatedFromResId());
        tap(popupButton(game));
        assertEquals(Color.WHITE, background(game));
        // After retry the result button is gone and the stam view is back as the root's second
        // child.
        assertTrue(game.findViewById(R.id.stam) == ((LinearLayout) game.findViewById(R.id.rootLinearLayout)).getChildAt(1));
    }

    @Test
    public void theRoundIsLostWhenTheMeaningsReachTheWords() {
        DrobDownGameActivity game = open();

        // Two minutes with no tap let the meanings fall all the way down to the words.
        idle(120_000);

        assertEquals(Color.RED, background(game));
        assertEquals("أعد المحاولة", popupButton(game).getText().toString());
    }

    @Test
    public void everyWordOfTheListComesUp() {
        DrobDownGameActivity game = open();
        Set<String> seen = new HashSet<>();

        // Up to 200 right-answer rounds are played, stopping early once all five colour words have
        // shown up. After a win (green background) the win button is tapped to restart before the
        // next answer.
        for (int round = 0; round < 200 && seen.size() < 5; round++) {
            for (int c = 0; c < 3; c++) {
                seen.add(word(game, c));
            }
            if (background(game) == Color.GREEN) {
                tap(popupButton(game));
            }
            tap(game.findViewById(TOP[column(game, true)]));
        }

        // All five words of the colours list must appear, white included.
        assertEquals(new HashSet<>(Arrays.asList("red", "blue", "green", "yellow", "white")), seen);
    }
}
