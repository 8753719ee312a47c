/*
 * Drives the two-player challenge game under Robolectric through ten questions, checking scores,
 * result colours, the result popup and the return to the words page, then checks that sound
 * players are released. Each test opens the game on the colours category with openGame and moves
 * the main looper forward with idle between steps. Question and answer texts are read through the
 * shared text helper. Both players see the same question and the same three answers in the same
 * order, so the right column found on player one's row also holds for player two.
 */
package english.nageh.mario.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChallengGameTest {
    /**
     * Answer button ids per player: row 0 holds player one's three buttons and row 1 player two's.
     * Index i is the same answer text on both rows, which the first test asserts for every
     * question.
     */
    static final int[][] BUTTONS = {{R.id.answer1_1, R.id.answer1_2, R.id.answer1_3}, {R.id.answer2_1, R.id.answer2_2, R.id.answer2_3}};

    @Test
    public void twoPlayersScoreToTheResultPopupAndBackToTheWordsPage() {
        ChallengGame game = openGame("الألوان", R.id.challenge_game, ChallengGame.class);
        View root = game.findViewById(R.id.activity_challenge);
        Map<String, String> pairs = colourPairs();

        // Ten questions are played. After the tenth answer the game shows the result popup instead
        // of another question.
        for (int question = 0; question < 10; question++) {
            // Before the 250 ms delay the first board is still hidden, and after it the second
            // board is visible. Answers are therefore only tapped once the question is on screen.
            assertEquals(View.INVISIBLE, root.findViewById(R.id.boardLL1).getVisibility());
            idle(250);
            assertEquals(View.VISIBLE, root.findViewById(R.id.boardLL2).getVisibility());
            String asked = text(root, R.id.question1TV);
            assertEquals(asked, text(root, R.id.question2TV));
            // right stays -1 if no button's text equals the asked word's meaning, and the
            // assertion below then fails.
            int right = -1;
            for (int i = 0; i < 3; i++) {
                assertEquals(text(root, BUTTONS[0][i]), text(root, BUTTONS[1][i]));
                if (text(root, BUTTONS[0][i]).equals(pairs.get(asked))) {
                    right = i;
                }
            }
            assertTrue(right >= 0);
            // On the first question player one taps (right + 1) % 3, which is always a different
            // button and so a wrong answer. That shows 5 on red; player two then answers right and
            // shows 20 on green.
            if (question == 0) {
                tap(root.findViewById(BUTTONS[0][(right + 1) % 3]));
                assertEquals("5", text(root, R.id.result1TV));
                assertEquals(Color.RED, ((ColorDrawable) root.findViewById(R.id.result1TV).getBackground()).getColor());
                tap(root.findViewById(BUTTONS[1][right]));
                idle(200);
                assertEquals("20", text(root, R.id.result2TV));
                assertEquals(Color.GREEN, ((ColorDrawable) root.findViewById(R.id.result2TV).getBackground()).getColor());
            } else {
                // From question 1 on, only player one answers, always correctly, and each answer
                // adds 10. For example, after question 9 the score is 5 + 10 * 9 = 95, the value
                // the popup shows.
                tap(root.findViewById(BUTTONS[0][right]));
                idle(200);
                assertEquals(String.valueOf(5 + 10 * question), text(root, R.id.result1TV));
            }
            // Gives the answer feedback time to finish before the next question's hidden-board
            // check.
            idle(200);
        }

        // The popup is fetched from Robolectric's record of the most recent popup window, since
        // the game keeps no field for it here.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("95", text(popup.getContentView(), R.id.popUpResult1TV));
        assertEquals("20", text(popup.getContentView(), R.id.popUpResult2TV));
        // Cancel must close the popup, start the words page with the same category and its five
        // words, and finish the game.
        tap(popup.getContentView().findViewById(R.id.cancel));
        assertFalse(popup.isShowing());
        Intent back = shadowOf(game).getNextStartedActivity();
        assertEquals(WordsPageActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("الألوان", back.getStringExtra("category"));
        assertEquals(5, ((ArrayList<?>) back.getSerializableExtra("words")).size());
        assertTrue(game.isFinishing());
    }

    @Test
    public void soundsAreReleasedWhenTheyEndAndWhenTheGameIsLeft() {
        List<ShadowMediaPlayer> players = recordPlayers();
        ChallengGame game = openGame("الألوان", R.id.challenge_game, ChallengGame.class);
        View root = game.findViewById(R.id.activity_challenge);
        idle(250);
        // If button 0 holds the right answer, index 1 is used, otherwise 0, so the chosen index is
        // always wrong for player one. Because the rows mirror each other, it is also wrong for
        // player two.
        int wrong = text(root, BUTTONS[0][0]).equals(colourPairs().get(text(root, R.id.question1TV))) ? 1 : 0;

        tap(root.findViewById(BUTTONS[0][wrong]));
        // The 400 ms idle lets the wrong-answer sound run to its end before release is checked.
        idle(400);
        assertReleased(players);
        // This second wrong answer starts a sound that is still playing when close leaves the
        // game, which covers release on exit.
        tap(root.findViewById(BUTTONS[1][wrong]));
        close(game);
        assertReleased(players);
    }
}
