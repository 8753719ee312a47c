/*
 * Tests the launcher home screen: a three-column right-to-left grid of top-level categories with
 * icons, and the toolbar search that filters titles and is undone by toggling search again or by
 * Back. It also checks where a tap on each kind of tile leads: a nested category grid, a word
 * list, the about screen, today's word, or a view intent for link tiles. After each filter change,
 * settle runs pending work before the grid's titles are read. follow returns the next started
 * activity of the given class.
 */
package english.nageh.mario.view;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import english.nageh.mario.R;

import static english.nageh.mario.AppTestSupport.follow;
import static english.nageh.mario.AppTestSupport.launchHome;
import static english.nageh.mario.AppTestSupport.settle;
import static english.nageh.mario.AppTestSupport.tap;
import static english.nageh.mario.AppTestSupport.tile;
import static english.nageh.mario.AppTestSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Top-level titles in grid order. The search test compares against the whole list to prove
     * that filtering was undone.
     */
    static final List<String> TOP_LEVEL = Arrays.asList("الألوان", "الحيوانات", "كلمة اليوم", "قاموس English",
            "صفحتنا", "ادعمنا", "تطبيق الأرقام", "حول التطبيق");

    @Test
    public void launcherShowsTopLevelCategoriesInRightToLeftGridWithIcons() {
        MainActivity home = launchHome();
        RecyclerView grid = home.findViewById(R.id.categoryListView);

        assertEquals(TOP_LEVEL, titles(grid, R.id.categoryTextView));
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The first item lies to the right of the second, so the grid fills from the right edge.
        assertTrue(grid.getChildAt(0).getX() > grid.getChildAt(1).getX());
        ImageView colors = tile(grid, R.id.categoryTextView, "الألوان").findViewById(R.id.categoryImageView);
        assertEquals(R.drawable.cat_colors, shadowOf(colors.getDrawable()).getCreatedFromResId());
        ImageView link = tile(grid, R.id.categoryTextView, "قاموس English").findViewById(R.id.categoryImageView);
        assertEquals(R.drawable.cat_link, shadowOf(link.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void searchFiltersTitlesAndClosingOrBackRestoresThem() {
        MainActivity home = launchHome();
        RecyclerView grid = home.findViewById(R.id.categoryListView);
        Toolbar bar = home.findViewById(R.id.tool_bar);

        bar.getMenu().performIdentifierAction(R.id.action_search, 0);
        EditText field = home.getSupportActionBar().getCustomView().findViewById(R.id.editSearch);
        // An upper-case query still matches the mixed-case title, so filtering ignores case.
        field.setText("ENGLISH");
        settle();
        assertEquals(Collections.singletonList("قاموس English"), titles(grid, R.id.categoryTextView));
        // The query's first alef differs from the one in the title, yet it still matches. This
        // shows the filter treats these alef forms as equal.
        field.setText("الالوان");
        settle();
        assertEquals(Collections.singletonList("الألوان"), titles(grid, R.id.categoryTextView));
        // Clearing the filter through the adapter shows every title. The search key then filters
        // again with the field's text, which is still the colours query.
        home.adapter.getFilter().filter("");
        settle();
        assertEquals(TOP_LEVEL, titles(grid, R.id.categoryTextView));
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(Collections.singletonList("الألوان"), titles(grid, R.id.categoryTextView));

        // Pressing the search action a second time closes search and restores the full list.
        bar.getMenu().performIdentifierAction(R.id.action_search, 0);
        settle();
        assertEquals(TOP_LEVEL, titles(grid, R.id.categoryTextView));

        bar.getMenu().performIdentifierAction(R.id.action_search, 0);
        field = home.getSupportActionBar().getCustomView().findViewById(R.id.editSearch);
        field.setText("حيوانات");
        settle();
        assertEquals(Collections.singletonList("الحيوانات"), titles(grid, R.id.categoryTextView));
        // The first Back while searching only closes search and restores the list without
        // finishing. The second Back finishes the home screen.
        home.onBackPressed();
        settle();
        assertFalse(home.isFinishing());
        assertEquals(TOP_LEVEL, titles(grid, R.id.categoryTextView));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void tapOnAFilteredTileOpensThatTilesCategory() {
        MainActivity home = launchHome();
        RecyclerView grid = home.findViewById(R.id.categoryListView);
        ((Toolbar) home.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        ((EditText) home.getSupportActionBar().getCustomView().findViewById(R.id.editSearch)).setText("الحيوانات");
        settle();

        // The filtered grid's first child is the animals tile. Opening the animals category proves
        // the tap maps to the filtered item, not to position 0 of the full list, which is colours.
        tap(grid.getChildAt(0));

        MainActivity nested = follow(home, MainActivity.class);
        assertEquals(Arrays.asList("حيوانات المزرعة", "حيوانات الغابة"),
                titles(nested.findViewById(R.id.categoryListView), R.id.categoryTextView));
    }

    @Test
    public void tapsRouteByCategoryType() {
        MainActivity home = launchHome();
        RecyclerView grid = home.findViewById(R.id.categoryListView);

        tap(tile(grid, R.id.categoryTextView, "الحيوانات"));
        MainActivity nested = follow(home, MainActivity.class);
        RecyclerView nestedGrid = nested.findViewById(R.id.categoryListView);
        tap(tile(nestedGrid, R.id.categoryTextView, "حيوانات الغابة"));
        WordsPageActivity words = follow(nested, WordsPageActivity.class);
        assertEquals("حيوانات الغابة", words.getSupportActionBar().getTitle());
        // The forest animals category lists five words.
        assertEquals(5, ((RecyclerView) words.findViewById(R.id.wordsListView)).getAdapter().getItemCount());

        tap(tile(grid, R.id.categoryTextView, "حول التطبيق"));
        follow(home, AboutActivity.class);
        tap(tile(grid, R.id.categoryTextView, "كلمة اليوم"));
        follow(home, TodayWord.class);

        // Each link tile must start a view intent for its own fixed URI. The numbers-app tile uses
        // a store URI scheme instead of a web link.
        assertOpens(home, tile(grid, R.id.categoryTextView, "قاموس English"), "https://example.com/english-dictionary");
        assertOpens(home, tile(grid, R.id.categoryTextView, "صفحتنا"), "https://www.facebook.com/example");
        assertOpens(home, tile(grid, R.id.categoryTextView, "ادعمنا"), "https://www.paypal.me/example");
        assertOpens(home, tile(grid, R.id.categoryTextView, "تطبيق الأرقام"), "market://details?id=com.example.numbers");
    }

    /**
     * Consumes the next started intent, so each call checks only the intent that its own tap
     * produced.
     */
    private static void assertOpens(MainActivity home, View tile, String url) {
        tap(tile);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }
}
