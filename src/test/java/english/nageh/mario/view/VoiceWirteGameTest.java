/*
 * Plays the listen-and-spell game under Robolectric on the colours category (الألوان). The first
 * test takes the name of the last sound played as the word to spell, checks the letter buttons
 * against it, taps its letters in order, and follows score, dialogs and the level end over four
 * words. The second test checks that sound players are released when a sound ends and when the
 * game closes.
 */
package english.nageh.mario.view;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import english.nageh.mario.R;

import static english.nageh.mario.AppTestSupport.close;
import static english.nageh.mario.AppTestSupport.tap;
import static english.nageh.mario.GameTestSupport.assertReleased;
import static english.nageh.mario.GameTestSupport.idle;
import static english.nageh.mario.GameTestSupport.lastSound;
import static english.nageh.mario.GameTestSupport.openGame;
import static english.nageh.mario.GameTestSupport.recordPlayers;
import static english.nageh.mario.view.WordMeaningGameTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VoiceWirteGameTest {

    /** Every TextView under the group, in order. */
    private static List<TextView> letters(View group, List<TextView> into) {
        // The walk is depth-first in child order, so slot i below matches the word's letter i only
        // while the slots sit in that order in the layout.
        if (group instanceof TextView) {
            into.add((TextView) group);
        } else if (group instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
                letters(((ViewGroup) group).getChildAt(i), into);
            }
        }
        return into;
    }

    /**
     * Returns the parent box of the TextView showing the letter, because that box takes the taps;
     * letters are checked to be distinct first, so at most one match exists.
     */
    private static View button(List<TextView> buttons, String letter) {
        for (TextView button : buttons) {
            if (button.getText().toString().equals(letter)) {
                return (View) button.getParent();
            }
        }
        throw new AssertionError("no button " + letter);
    }

    @Test
    public void spellsEachHeardWordLetterByLetterToTheEndOfTheLevel() {
        List<ShadowMediaPlayer> players = recordPlayers();
        VoiceWirteGame game = openGame("الألوان", R.id.write_list_game, VoiceWirteGame.class);
        View root = game.findViewById(R.id.activity_main);
        Dialog dialog = game.dialog;

        for (int question = 0; question < 4; question++) {
            // The word's sound plays after a delay, so a second passes before the sound is read.
            idle(1000);
            String word = lastSound(players);
            List<TextView> buttons = letters(root.findViewById(R.id.lettersBoxesLL), new ArrayList<>());
            HashSet<String> distinct = new HashSet<>();
            for (TextView button : buttons) {
                // HashSet.add gives false for a letter already seen, so duplicate buttons fail
                // here.
                assertTrue("one button a letter", distinct.add(button.getText().toString()));
            }
            for (char c : word.toCharArray()) {
                assertTrue(distinct.contains(String.valueOf(c)));
            }
            // For example, a word such as red has three distinct letters, so at least four buttons
            // must show.
            assertTrue("the other answers bring letters of their own", distinct.size() > word.chars().distinct().count());

            if (question == 0) {
                tap(root.findViewById(R.id.nextBtn));
                assertEquals("يجب عليك الإجابة عن السؤال قبل المتابعة للسؤال التالي!", text(dialog.getWindow().getDecorView(), R.id.body));
                tap(dialog.findViewById(R.id.nextLL));
                View wrong = null;
                for (TextView button : buttons) {
                    // Keeps the last button whose letter differs from the word's first letter;
                    // with only the first slot open, any such letter is wrong.
                    if (button.getText().charAt(0) != word.charAt(0)) {
                        wrong = (View) button.getParent();
                    }
                }
                tap(wrong);
                // Each wrong tap takes 5 off: this one leaves 5, the next leaves 0, and the third
                // holds at 0 instead of reaching -5.
                assertEquals("5", text(root, R.id.resultTV));
                assertEquals("wrong", lastSound(players));
                tap(wrong);
                tap(wrong);
                assertEquals("never below 0", "0", text(root, R.id.resultTV));
            }

            List<TextView> slots = letters(root.findViewById(R.id.wordBoxesLL), new ArrayList<>());
            for (int i = 0; i < word.length(); i++) {
                // Slot i stays hidden until letter i is tapped, so letters are taken strictly in
                // order.
                assertEquals(View.GONE, slots.get(i).getVisibility());
                tap(button(buttons, String.valueOf(word.charAt(i))));
                assertEquals(View.VISIBLE, slots.get(i).getVisibility());
            }
            // Finishing a word adds 10: the first word lifts the score from 0 to 10, so after word
            // q it reads 10 times (q + 1), which is 40 after the fourth word.
            assertEquals(String.valueOf(10 * (question + 1)), text(root, R.id.resultTV));
            assertEquals("إجابة صحيحة", text(dialog.getWindow().getDecorView(), R.id.title));
            if (question < 3) {
                assertEquals(word, text(dialog.getWindow().getDecorView(), R.id.body));
                tap(dialog.findViewById(R.id.nextLL));
                assertFalse(dialog.isShowing());
            }
        }

        tap(root.findViewById(R.id.nextBtn));
        assertEquals("أنهيت المستوى!", text(dialog.getWindow().getDecorView(), R.id.body));
        tap(dialog.findViewById(R.id.nextLL));
        assertTrue(game.isFinishing());
    }

    @Test
    public void soundsAreReleasedWhenTheyEndAndWhenTheGameIsLeft() {
        List<ShadowMediaPlayer> players = recordPlayers();
        VoiceWirteGame game = openGame("الألوان", R.id.write_list_game, VoiceWirteGame.class);

        tap(game.findViewById(R.id.playSoundImageView));
        idle(400);
        assertReleased(players);
        tap(game.findViewById(R.id.playSoundImageView));
        close(game);
        assertReleased(players);
        idle(1000);
        // Only the two taps made players; a third would be the word played after the opening
        // delay, which must not come once the game is closed.
        assertEquals("the word is not played after leaving", 2, players.size());
    }
}
