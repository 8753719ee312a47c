/*
 * Checks the shared database helper against the bundled data: which categories the top level and a
 * parent list show, how link and app rows are filled, the words of a category, random words, and
 * that queries close their cursors. Each test reads the helper the application built at start-up,
 * so the checks run against the language its resources name.
 */
package english.nageh.mario.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import english.nageh.mario.BaseApplication;
import english.nageh.mario.model.Category;
import english.nageh.mario.model.Word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataBaseUtilsTest {
    /**
     * Taken from the application rather than built here, so the tests exercise the same instance
     * and language the screens use.
     */
    private final DataBaseUtils db = ((BaseApplication) RuntimeEnvironment.getApplication()).dataBaseUtils;

    private static List<String> titles(List<Category> categories) {
        List<String> titles = new ArrayList<>();
        for (Category category : categories) {
            titles.add(category.getTitle());
        }
        return titles;
    }

    @Test
    public void topLevelKeepsOtherTypesParentsWithWordsAndOwnWordPagesOfThisLanguage() {
        // An empty parent id lists the top level; null is checked further down to give the same
        // titles.
        List<Category> top = db.getAllCategories("");

        // "الأرقام" holds Turkish words only; the two animal pages sit under "الحيوانات".
        assertEquals(Arrays.asList("الألوان", "الحيوانات", "كلمة اليوم", "قاموس English", "صفحتنا", "ادعمنا",
                "تطبيق الأرقام", "حول التطبيق"), titles(top));
        // The second top-level title is a parent of word pages, so its type is CATEGORY_PAGE
        // rather than WORDS_PAGE.
        assertEquals(Category.CategoryType.CATEGORY_PAGE, top.get(1).getType());
        assertEquals(titles(top), titles(db.getAllCategories(null)));
    }

    @Test
    public void nestedListsTheParentsWordPagesInOrder() {
        // Parent "2" lists its two children in table order; "1" is a word page and has no
        // children.
        assertEquals(Arrays.asList("حيوانات المزرعة", "حيوانات الغابة"), titles(db.getAllCategories("2")));
        assertTrue(db.getAllCategories("1").isEmpty());
    }

    @Test
    public void linkPageTakesItsRowForThisLanguageAndStoreAppItsPackage() {
        List<Category> top = db.getAllCategories("");

        // Index 3 is the link row; its url and icon come from its links row for this language, not
        // from its own columns.
        Category link = top.get(3);
        assertEquals(Category.CategoryType.LINK_PAGE, link.getType());
        assertEquals("https://example.com/english-dictionary", link.getUrl());
        assertEquals("cat_link", link.getIcon());
        assertEquals("com.example.numbers", top.get(6).getPackakgeName());
    }

    @Test
    public void wordsOfACategoryInThisLanguageWithEmptyPhoneticForNone() {
        // Category "1" has five words in this language; the fifth has no phonetic text and yields
        // an empty string, not null, while category "5" yields an empty list.
        List<Word> colors = db.getWordsByCategoryId("1");

        assertEquals(5, colors.size());
        assertEquals("red", colors.get(0).getWord());
        assertEquals("أحمر", colors.get(0).getMeaning());
        assertEquals("/rɛd/", colors.get(0).getPronounce());
        assertEquals("red", colors.get(0).getSound());
        assertEquals("", colors.get(4).getPronounce());
        assertTrue(db.getWordsByCategoryId("5").isEmpty());
    }

    @Test
    public void randomWordIsAWordOfThisLanguage() {
        // Twenty draws, each required to be lowercase Latin letters, so a word from another
        // language's column fails the check.
        for (int i = 0; i < 20; i++) {
            Word word = db.getRandomWord();
            assertNotNull(word.getWord());
            assertTrue(word.getWord().matches("[a-z]+"));
        }
    }

    @Test
    public void everyQueryClosesItsCursors() {
        // Clears earlier close-guard reports so only leaks from the four calls below count; any
        // report mentioning a Cursor fails the test.
        ShadowCloseGuard.reset();
        db.getAllCategories("");
        db.getAllCategories("2");
        db.getWordsByCategoryId("1");
        db.getRandomWord();

        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(String.valueOf(open), String.valueOf(open).contains("Cursor"));
        }
    }
}
