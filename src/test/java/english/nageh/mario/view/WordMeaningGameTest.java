/*
 * Plays the word-meaning quiz under Robolectric on the colours category. Each round shows a word
 * and three answer boxes, and colourPairs gives the right meaning so that boxOf can find its box.
 * The first test answers one round wrong and nine right, following score, box colours and dialog
 * texts to the level end. The second closes the answer dialog with its cancel button and then
 * leaves the game, checking that sounds and the dialog are released.
 */
package english.nageh.mario.view;

import android.app.Dialog;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordMeaningGameTest {
    /**
     * BOXES and ANSWERS pair by index: box i is tapped to choose the text shown in answer i.
     */
    static final int[] BOXES = {R.id.ans1LL, R.id.ans2LL, R.id.ans3LL};
    static final int[] ANSWERS = {R.id.answer1, R.id.answer2, R.id.answer3};

    /**
     * Casts to TextView, so the id must name one; VoiceWirteGameTest reuses this helper.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The index (0 to 2) of the answer box that holds the given answer, or -1. */
    static int boxOf(View root, String answer) {
        for (int i = 0; i < 3; i++) {
            if (text(root, ANSWERS[i]).equals(answer)) {
                return i;
            }
        }
        return -1;
    }

    static int background(View view) {
        // Reads the drawable resource that Robolectric records the background was created from,
        // which tells a red box from a green one.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void playedToTheLastQuestionScoresAndTellsEachAnswer() {
        WordMeaningGameActivity game = openGame("الألوان", R.id.word_meaning_game, WordMeaningGameActivity.class);
        View root = game.findViewById(R.id.activity_main);
        Map<String, String> pairs = colourPairs();
        Dialog dialog = game.dialog;
        // The score starts at 10 before any answer.
        assertEquals("10", text(root, R.id.resultTV));

        for (int question = 0; question < 10; question++) {
            assertTrue(root.findViewById(R.id.questionBodyTV).getAnimation() instanceof AlphaAnimation);
            String right = pairs.get(text(root, R.id.questionBodyTV));
            int rightBox = boxOf(root, right);
            assertTrue("three answers, one of them right", rightBox >= 0);
            if (question == 0) {
                // (rightBox + 1) % 3 is always another box; for example, 2 gives 0.
                int wrongBox = (rightBox + 1) % 3;
                tap(root.findViewById(BOXES[wrongBox]));
                // A wrong answer takes 5 off, leaving 5.
                assertEquals("5", text(root, R.id.resultTV));
                assertEquals("إجابة خاطئة", text(dialog.getWindow().getDecorView(), R.id.title));
                assertEquals("الإجابة الصحيحة هي:\n" + right, text(dialog.getWindow().getDecorView(), R.id.body));
                assertEquals(R.drawable.rounded_corner_red, background(root.findViewById(BOXES[wrongBox])));
                assertEquals(R.drawable.rounded_corner_green, background(root.findViewById(BOXES[rightBox])));
                tap(root.findViewById(BOXES[rightBox]));
                assertEquals("a second tap in the round does not count", "5", text(root, R.id.resultTV));
            } else {
                tap(root.findViewById(BOXES[rightBox]));
                // Nine right answers follow the wrong one, each adding 10: question 1 gives 15 and
                // question 9 gives 95.
                assertEquals(String.valueOf(5 + 10 * question), text(root, R.id.resultTV));
                assertEquals("إجابة صحيحة", text(dialog.getWindow().getDecorView(), R.id.title));
            }
            assertTrue(dialog.isShowing());
            // After the tenth round the dialog stays open and switches to the level-end text and a
            // return button.
            if (question < 9) {
                assertEquals("السؤال التالي", text(dialog.getWindow().getDecorView(), R.id.nextLLTV));
                tap(dialog.findViewById(R.id.nextLL));
                assertFalse(dialog.isShowing());
            }
        }

        assertEquals("أنهيت المستوى!", text(dialog.getWindow().getDecorView(), R.id.body));
        assertEquals("العودة", text(dialog.getWindow().getDecorView(), R.id.nextLLTV));
        tap(dialog.findViewById(R.id.nextLL));
        assertTrue(game.isFinishing());
    }

    @Test
    public void closingTheAnswerDialogMovesOnAndLeavingReleasesSoundsAndDialog() {
        List<ShadowMediaPlayer> players = recordPlayers();
        WordMeaningGameActivity game = openGame("الألوان", R.id.word_meaning_game, WordMeaningGameActivity.class);
        View root = game.findViewById(R.id.activity_main);
        String first = text(root, R.id.questionBodyTV);

        tap(root.findViewById(BOXES[0]));
        // BOXES[0] is tapped whatever it holds, right or wrong, so a dialog opens either way; time
        // passes so any sound it started can end before the players are checked.
        idle(400);
        assertReleased(players);
        tap(game.dialog.findViewById(R.id.cancel));
        assertFalse(game.dialog.isShowing());
        // Cancel moves on to a new question, just as the next button does.
        assertNotEquals(first, text(root, R.id.questionBodyTV));
        tap(root.findViewById(BOXES[0]));
        assertTrue("the next round takes an answer", game.dialog.isShowing());

        close(game);
        assertReleased(players);
        // Leaving must also dismiss the dialog, whose window is then detached.
        assertFalse(game.dialog.getWindow().getDecorView().isAttachedToWindow());
    }
}
