package english.nageh.mario.model;

import java.util.ArrayList;

/**
 * A question text with its answers. For a sound question the text is the raw sound's name.
 */
public class Question {
    private String question;
    private ArrayList<Answer> answers;
    private boolean canPlaySound;

    public Question(String question, ArrayList<Answer> answers) {
        this.question = question;
        this.answers = answers;
    }

    public String getQuestion() {
        return question;
    }

    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    public void setCanPlaySound(boolean canPlaySound) {
        this.canPlaySound = canPlaySound;
    }
}
