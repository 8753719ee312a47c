/*
 * Builds multiple-choice quiz questions from a word list, where each question has one right answer
 * and two wrong answers drawn at random from the same list. createQuestions asks each word in both
 * directions, word to meaning and meaning to word. The two sound variants skip any word whose
 * sound name does not resolve to a raw resource, and they flag their questions as playable. Each
 * public method shuffles the caller's list in place, shuffles the finished questions and keeps at
 * most 15. All of them build answers through buildQuestionWithThreeAnswers, which shuffles the
 * answers so the right one lands in a random position.
 */
package english.nageh.mario.utils;

import android.content.Context;

import english.nageh.mario.model.Answer;
import english.nageh.mario.model.Question;
import english.nageh.mario.model.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class QuestionFactory
{
    /**
     * Package-private and empty, because every method is static.
     */
    QuestionFactory()
    {
    }

    /**
     * Builds two questions per word before the cut, so 10 words give 20 questions and the 15
     * returned are a random mix of both directions. An empty list skips the loop and returns an
     * empty list.
     */
    public static ArrayList<Question> createQuestions(ArrayList<Word> words)
    {

        ArrayList<Question> questionList = new ArrayList<>();

        // Shuffles the caller's own list, so the caller sees its order changed.
        Collections.shuffle(words);
        for (Word word :
                words)
        {
            Random random = new Random();
            // Any word of the list may be drawn as a wrong answer. The retry loops below only end
            // once a different value is drawn, so fewer than three distinct meanings (or words)
            // makes them spin forever.
            String wrongAnswer1 = words.get(random.nextInt(words.size())).getMeaning();

            // Compares meaning text rather than the word object, so a different word that shares
            // the same meaning is also redrawn.
            while (word.getMeaning().equals(wrongAnswer1))
            {
                wrongAnswer1 = words.get(random.nextInt(words.size())).getMeaning();
            }

            String wrongAnswer2 = words.get(random.nextInt(words.size())).getMeaning();
            // The second distractor must differ from the right answer and from the first
            // distractor, so the three answer texts are always distinct.
            while (word.getMeaning().equals(wrongAnswer2) || wrongAnswer1.equals(wrongAnswer2))
            {
                wrongAnswer2 = words.get(random.nextInt(words.size())).getMeaning();
            }

            // Word-to-meaning question: the prompt is the word and the right answer is its
            // meaning.
            questionList.add(buildQuestionWithThreeAnswers(word.getWord(), word.getMeaning(), wrongAnswer1, wrongAnswer2));


            random = new Random();
            // Same drawing scheme as above, but on the words themselves, for the reverse question.
            String wordAnswer1 = words.get(random.nextInt(words.size())).getWord();
            while (word.getWord().equals(wordAnswer1))
            {
                wordAnswer1 = words.get(random.nextInt(words.size())).getWord();
            }

            String wordAnswer2 = words.get(random.nextInt(words.size())).getWord();
            while (word.getWord().equals(wordAnswer2) || wordAnswer1.equals(wordAnswer2))
            {
                wordAnswer2 = words.get(random.nextInt(words.size())).getWord();
            }

            // Meaning-to-word question: the prompt is the meaning and the right answer is the
            // word.
            questionList.add(buildQuestionWithThreeAnswers(word.getMeaning(), word.getWord(), wordAnswer1, wordAnswer2));
        }

        // Shuffling before the cut stops the first 15 from being just the earliest words.
        Collections.shuffle(questionList);

        if (questionList.size() > 15)
        {
            // Copies the subList so the result does not stay a view on the longer list.
            return new ArrayList<>(questionList.subList(0, 15));
        } else
        {
            return questionList;
        }
    }

    /**
     * Builds one question per word that has a playable sound: the prompt is the sound name and the
     * answers are meanings.
     */
    public static ArrayList<Question> createSoundQuestions(Context context, ArrayList<Word> words)
    {
        ArrayList<Question> questionList = new ArrayList<>();

        Collections.shuffle(words);

        for (Word word :
                words)
        {
            if (word.getSound() == null || word.getSound().isEmpty())
            {
                continue;
            }

            // getIdentifier returns 0 when the package has no raw resource with that name, so such
            // words are skipped.
            int resID = context.getResources().getIdentifier(word.getSound(), "raw", context.getPackageName());
            if (resID == 0)
            {
                continue;
            }

            Random random = new Random();
            // Distractors are drawn from the whole list, including words skipped for having no
            // sound.
            String wrongAnswer1 = words.get(random.nextInt(words.size())).getMeaning();

            while (word.getMeaning().equals(wrongAnswer1))
            {
                wrongAnswer1 = words.get(random.nextInt(words.size())).getMeaning();
            }

            String wrongAnswer2 = words.get(random.nextInt(words.size())).getMeaning();
            while (word.getMeaning().equals(wrongAnswer2) || wrongAnswer1.equals(wrongAnswer2))
            {
                wrongAnswer2 = words.get(random.nextInt(words.size())).getMeaning();
            }

            // The question text is the sound resource name, which the screen can play because of
            // the flag set next.
            Question question = buildQuestionWithThreeAnswers(word.getSound(), word.getMeaning(), wrongAnswer1, wrongAnswer2);
            question.setCanPlaySound(true);

            questionList.add(question);
        }

        Collections.shuffle(questionList);

        if (questionList.size() > 15)
        {
            return new ArrayList<>(questionList.subList(0, 15));
        } else
        {
            return questionList;
        }
    }

    /**
     * Adds the right answer first and then shuffles, so its index among the three answers varies
     * from question to question.
     */
    private static Question buildQuestionWithThreeAnswers(String question, String rightAnswer, String wrongAnswer1, String wrongAnswer2)
    {
        ArrayList<Answer> answers = new ArrayList<>();
        answers.add(new Answer(rightAnswer, true));
        answers.add(new Answer(wrongAnswer1, false));
        answers.add(new Answer(wrongAnswer2, false));

        Collections.shuffle(answers);

        return new Question(question, answers);
    }

    /**
     * Works like createSoundQuestions, but the answers are words rather than meanings, so the
     * player picks the word that was heard.
     */
    public static ArrayList<Question> createSoundAndWriteQuestions(Context context, ArrayList<Word> words)
    {
        ArrayList<Question> questionList = new ArrayList<>();

        Collections.shuffle(words);
        for (Word word :
                words)
        {
            if (word.getSound() == null || word.getSound().isEmpty())
            {
                continue;
            }
            int resID = context.getResources().getIdentifier(word.getSound(), "raw", context.getPackageName());
            if (resID == 0)
            {
                continue;
            }

            Random random = new Random();
            String wordAnswer1 = words.get(random.nextInt(words.size())).getWord();
            while (word.getWord().equals(wordAnswer1))
            {
                wordAnswer1 = words.get(random.nextInt(words.size())).getWord();
            }

            String wordAnswer2 = words.get(random.nextInt(words.size())).getWord();
            while (word.getWord().equals(wordAnswer2) || wordAnswer1.equals(wordAnswer2))
            {
                wordAnswer2 = words.get(random.nextInt(words.size())).getWord();
            }

            Question question = buildQuestionWithThreeAnswers(word.getSound(), word.getWord(), wordAnswer1, wordAnswer2);
            question.setCanPlaySound(true);
            questionList.add(question);
        }

        Collections.shuffle(questionList);

        if (questionList.size() > 15)
        {
            return new ArrayList<>(questionList.subList(0, 15));
        } else
        {
            return questionList;
        }
    }

}
