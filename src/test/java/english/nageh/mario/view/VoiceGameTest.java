/*
 * Tests the listening game: each question plays an English word's sound, the player taps the box
 * holding its meaning, and a dialog reports the result and offers Next. The last question's dialog
 * ends the game. BOXES, boxOf and text come from WordMeaningGameTest, and lastSound names the
 * latest sound started on the players captured by recordPlayers.
 */
package english.nageh.mario.view;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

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
import static english.nageh.mario.GameTestSupport.lastSound;
import static english.nageh.mario.GameTestSupport.openGame;
import static english.nageh.mario.GameTestSupport.recordPlayers;
import static english.nageh.mario.view.WordMeaningGameTest.BOXES;
import static english.nageh.mario.view.WordMeaningGameTest.boxOf;
import static english.nageh.mario.view.WordMeaningGameTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VoiceGameTest {
    @Test
    public void playsEachWordWithASoundAndScoresToTheLastQuestion() {
        List<ShadowMediaPlayer> players = recordPlayers();
        VoiceGame game = openGame("الألوان", R.id.voice_game, VoiceGame.class);
        View root = game.findViewById(R.id.activity_main);
        Map<String, String> pairs = colourPairs();
        Dialog dialog = game.dialog;
        Set<String> heard = new HashSet<>();

        // Four questions are played although the colours list holds five words; the assertion
        // after the loop requires exactly the four with a sound.
        for (int question = 0; question < 4; question++) {
            // After one second the question's word sound has started, and lastSound reads its
            // name.
            idle(1000);
            String word = lastSound(players);
            heard.add(word);
            idle(1000);
            tap(root.findViewById(R.id.playSoundImageView));
            assertEquals("the play icon plays the word again", word, lastSound(players));
            int rightBox = boxOf(root, pairs.get(word));
            assertTrue(rightBox >= 0);
            if (question == 0) {
                // (rightBox + 2) % 3 is always another box, so the first answer is wrong. It
                // scores 5, plays the wrong-answer sound and the dialog shows the right meaning.
                tap(root.findViewById(BOXES[(rightBox + 2) % 3]));
                assertEquals("5", text(root, R.id.resultTV));
                assertEquals("wrong_ans", lastSound(players));
                assertEquals("الإجابة الصحيحة هي:\n" + pairs.get(word), text(dialog.getWindow().getDecorView(), R.id.body));
            } else {
                tap(root.findViewById(BOXES[rightBox]));
                // Each right answer adds 10. For example, after question 3 the score reads 5 + 10
                // * 3 = 35.
                assertEquals(String.valueOf(5 + 10 * question), text(root, R.id.resultTV));
                assertEquals("correct_05", lastSound(players));
            }
            // Next is tapped only between questions. The fourth answer's dialog is checked after
            // the loop.
            if (question < 3) {
                tap(dialog.findViewById(R.id.nextLL));
            }
        }

        assertEquals("only words with a sound file are asked", new HashSet<>(Arrays.asList("red", "blue", "green", "yellow")), heard);
        assertEquals("أنهيت المستوى!", text(dialog.getWindow().getDecorView(), R.id.body));
        // Next on the end-of-level dialog finishes the game.
        tap(dialog.findViewById(R.id.nextLL));
        assertTrue(game.isFinishing());
    }

    @Test
    public void closingTheAnswerDialogMovesOnAndLeavingReleasesSoundsAndDialog() {
        List<ShadowMediaPlayer> players = recordPlayers();
        VoiceGame game = openGame("الألوان", R.id.voice_game, VoiceGame.class);
        View root = game.findViewById(R.id.activity_main);
        // 400 ms lets the first word's sound end before release is checked.
        idle(400);
        assertReleased(players);

        // Whether box 0 is right or wrong, answering opens the dialog. Cancel closes it and moves
        // on, so the next tap answers a new round.
        tap(root.findViewById(BOXES[0]));
        tap(game.dialog.findViewById(R.id.cancel));
        assertFalse(game.dialog.isShowing());
        tap(root.findViewById(BOXES[0]));
        assertTrue("the next round takes an answer", game.dialog.isShowing());

        close(game);
        assertReleased(players);
        // After the game is closed, the dialog's window is detached, so the dialog does not
        // outlive the activity.
        assertFalse(game.dialog.getWindow().getDecorView().isAttachedToWindow());
    }
}
