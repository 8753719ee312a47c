/*
 * Checks the three question builders on a fixed list of eight words. Meaning questions must ask
 * each word and each meaning once, up to a cap; sound and spelling questions must use only words
 * whose sound name matches a raw resource; and every question must offer three distinct answers
 * with exactly one right. The last test runs the builders off the test thread with a time limit,
 * since three words give just enough choices.
 */
package english.nageh.mario.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import english.nageh.mario.model.Answer;
import english.nageh.mario.model.Question;
import english.nageh.mario.model.Word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuestionFactoryTest {
    /**
     * Sound names cover the cases the builders must skip: null, empty and a name with no raw file;
     * only red, blue, green and cow have files.
     */
    private static final String[][] WORDS = {{"red", "أحمر", "red"}, {"blue", "أزرق", "blue"}, {"green", "أخضر", "green"},
            {"white", "أبيض", null}, {"black", "أسود", "no_such_sound"}, {"cow", "بقرة", "cow"},
            {"lion", "أسد", ""}, {"bear", "دب", null}};

    /**
     * Takes the first count rows in order, so words(3) is red, blue and green, each with an empty
     * phonetic text.
     */
    private static ArrayList<Word> words(int count) {
        ArrayList<Word> words = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            words.add(new Word(WORDS[i][0], WORDS[i][1], "", WORDS[i][2]));
        }
        return words;
    }

    /** Asserts three distinct answers with exactly one right, and returns the right one. */
    private static String rightAnswer(Question question) {
        Set<String> answers = new HashSet<>();
        String right = null;
        for (Answer answer : question.getAnswers()) {
            answers.add(answer.getAnswer());
            if (answer.isCorrect()) {
                // A second right answer finds right already set and fails here.
                assertEquals("one right answer", null, right);
                right = answer.getAnswer();
            }
        }
        assertEquals(3, question.getAnswers().size());
        assertEquals("three distinct answers", 3, answers.size());
        return right;
    }

    @Test
    public void eachWordIsAskedBothWaysUpToFifteenQuestions() {
        Map<String, String> pairs = new HashMap<>();
        for (String[] word : WORDS) {
            pairs.put(word[0], word[1]);
            pairs.put(word[1], word[0]);
        }

        // Five words asked both ways give ten questions with distinct texts; each right answer is
        // the other half of its pair, looked up in the two-way map.
        List<Question> five = QuestionFactory.createQuestions(words(5));
        assertEquals(10, five.size());
        Set<String> asked = new HashSet<>();
        for (Question question : five) {
            assertEquals(pairs.get(question.getQuestion()), rightAnswer(question));
            asked.add(question.getQuestion());
        }
        assertEquals(10, asked.size());

        // Eight words asked both ways would give sixteen questions, but only fifteen come back.
        assertEquals(15, QuestionFactory.createQuestions(words(8)).size());
    }

    @Test
    public void soundQuestionsOnlyForWordsWhoseSoundIsARawFile() {
        Set<String> sounds = new HashSet<>();
        // For a sound question the text is the sound name, which here equals the word, so indexOf
        // finds its row and the right answer is its meaning.
        for (Question question : QuestionFactory.createSoundQuestions(RuntimeEnvironment.getApplication(), words(8))) {
            sounds.add(question.getQuestion());
            assertEquals(WORDS[indexOf(question.getQuestion())][1], rightAnswer(question));
        }
        Set<String> spelled = new HashSet<>();
        for (Question question : QuestionFactory.createSoundAndWriteQuestions(RuntimeEnvironment.getApplication(), words(8))) {
            spelled.add(question.getQuestion());
            // For a spelling question the right answer is the word itself, which is also the sound
            // name.
            assertEquals(question.getQuestion(), rightAnswer(question));
        }

        // white (null sound), lion (empty) and black (no raw file) are left out of both kinds.
        Set<String> withFiles = new HashSet<>(java.util.Arrays.asList("red", "blue", "green", "cow"));
        assertEquals(withFiles, sounds);
        assertEquals(withFiles, spelled);
    }

    @Test
    public void withThreeWordsEveryQuestionOffersAllThree() throws Exception {
        Set<String> meanings = new HashSet<>(java.util.Arrays.asList("أحمر", "أزرق", "أخضر"));
        Set<String> spellings = new HashSet<>(java.util.Arrays.asList("red", "blue", "green"));
        // A factory that can't find two other choices spins, so it runs where the test can stop waiting.
        ExecutorService worker = Executors.newSingleThreadExecutor(run -> {
            Thread thread = new Thread(run);
            thread.setDaemon(true);
            return thread;
        });
        List<Question> questions = worker.submit(() -> {
            List<Question> all = new ArrayList<>(QuestionFactory.createQuestions(words(3)));
            all.addAll(QuestionFactory.createSoundQuestions(RuntimeEnvironment.getApplication(), words(3)));
            all.addAll(QuestionFactory.createSoundAndWriteQuestions(RuntimeEnvironment.getApplication(), words(3)));
            return all;
        }).get(10, TimeUnit.SECONDS);

        // Three words give six meaning questions plus three sound and three spelling questions:
        // twelve in all.
        assertEquals(12, questions.size());
        for (Question question : questions) {
            Set<String> answers = new HashSet<>();
            for (Answer answer : question.getAnswers()) {
                answers.add(answer.getAnswer());
            }
            // With only three words, each question's answers must be exactly all three meanings or
            // all three spellings.
            assertTrue(answers.equals(meanings) || answers.equals(spellings));
        }
    }

    private static int indexOf(String word) {
        for (int i = 0; i < WORDS.length; i++) {
            if (WORDS[i][0].equals(word)) {
                return i;
            }
        }
        throw new AssertionError(word);
    }
}
