package english.nageh.mario.model;

import java.io.Serializable;

/**
 * A word in the chosen language with its Arabic meaning, phonetic text and the name of its raw
 * sound resource. Serializable so that screens can pass word lists in intents.
 */
public class Word implements Serializable {
    private String word;
    private String meaning;
    private String pronounce;
    private String sound;

    public Word(String word, String meaning, String pronounce, String sound) {
        this.word = word;
        this.meaning = meaning;
        this.pronounce = pronounce;
        this.sound = sound;
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getPronounce() {
        return pronounce;
    }

    public String getSound() {
        return sound;
    }
}
