package english.nageh.mario;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import english.nageh.mario.model.Word;
import english.nageh.mario.view.MainActivity;
import english.nageh.mario.view.WordsPageActivity;

import static english.nageh.mario.AppTestSupport.follow;
import static english.nageh.mario.AppTestSupport.launchHome;
import static english.nageh.mario.AppTestSupport.tap;
import static english.nageh.mario.AppTestSupport.tile;

/**
 * Reaches a game as a user does (home screen, a words page, the game's card) and tells what the
 * host played.
 */
public final class GameTestSupport {
    private GameTestSupport() {
    }

    public static WordsPageActivity openWordsPage(String category) {
        MainActivity home = launchHome();
        tap(tile(home.findViewById(R.id.categoryListView), R.id.categoryTextView, category));
        return follow(home, WordsPageActivity.class);
    }

    public static <T extends Activity> T openGame(String category, int cardId, Class<T> game) {
        WordsPageActivity page = openWordsPage(category);
        tap(page.findViewById(cardId));
        return follow(page, game);
    }

    /** The bundled colours page: each word with its meaning and each meaning with its word. */
    public static Map<String, String> colourPairs() {
        Map<String, String> pairs = new HashMap<>();
        for (Word word : ((BaseApplication) RuntimeEnvironment.getApplication()).dataBaseUtils.getWordsByCategoryId("1")) {
            pairs.put(word.getWord(), word.getMeaning());
            pairs.put(word.getMeaning(), word.getWord());
        }
        return pairs;
    }

    /** Gives every sound media info, so players are made, and records them as they are. */
    public static List<ShadowMediaPlayer> recordPlayers() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /** The name of the raw sound that the last player made has played (or is playing). */
    public static String lastSound(List<ShadowMediaPlayer> players) {
        ShadowMediaPlayer last = players.get(players.size() - 1);
        if (last.getState() != ShadowMediaPlayer.State.STARTED && last.getState() != ShadowMediaPlayer.State.END) {
            throw new AssertionError("last sound is " + last.getState());
        }
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(last.getSourceResId());
    }

    /** Asserts that every player made so far has been released. */
    public static void assertReleased(List<ShadowMediaPlayer> players) {
        for (ShadowMediaPlayer player : players) {
            if (player.getState() != ShadowMediaPlayer.State.END) {
                throw new AssertionError("a player is left " + player.getState());
            }
        }
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The view among the group's descendants whose text is the given one. */
    public static View withText(View group, String text) {
        if (group instanceof TextView && text.equals(((TextView) group).getText().toString())) {
            return group;
        }
        if (group instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
                View found = withText(((ViewGroup) group).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
