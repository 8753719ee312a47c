/*
 * Turns a chosen language into the pair of column names that hold that language's words and
 * phonetic spellings in the words table. The constructor switches on the enum and calls the
 * matching setter, which writes both fields; the getters then hand the names to callers that build
 * SQL. Example: Language.German yields gr_word and gr_phonetic.
 */
package english.nageh.mario.utils;

public class DataBaseConstants {
    /**
     * Each name is a two-letter prefix plus _phonetic or _word; it must match a column of the
     * words table exactly, or any query naming it fails.
     */
    public static final String Korean_PHONETIC = "kr_phonetic";
    public static final String Korean_WORD = "kr_word";
    public static final String Russian_PHONETIC = "ru_phonetic";
    public static final String Russian_WORD = "ru_word";
    public static final String Italy_PHONETIC = "it_phonetic";
    public static final String Italy_WORD = "it_word";
    public static final String Turkish_PHONETIC = "tr_phonetic";
    public static final String Turkish_WORD = "tr_word";
    public static final String English_PHONETIC = "en_phonetic";
    public static final String English_WORD = "en_word";
    public static final String Spanish_PHONETIC = "sp_phonetic";
    public static final String Spanish_WORD = "sp_word";
    public static final String GERMAN_PHONETIC = "gr_phonetic";
    public static final String GERMAN_WORD = "gr_word";
    public static final String HEBREW_PHONETIC = "hw_phonetic";
    public static final String HEBREW_WORD = "hw_word";
    private String wordColName;
    private String phoneticColName;

    /**
     * Every enum value has a case, so both column names are set after construction; a null
     * language throws NullPointerException at the switch.
     */
    public DataBaseConstants(Language language) {
        switch (language) {
            case Korean:
                setKorean();
                break;
            case Turkish:
                setTurkish();
                break;
            case Italy:
                setItaly();
                break;
            case Russian:
                setRussian();
                break;
            case English:
                setEnglish();
                break;
            case German:
                setGerman();
                break;
            case Hebrew:
                setHebrew();
                break;
            case Spanish:
                setSpanish();
                break;
        }
    }

    /**
     * A value added here needs a matching case in the constructor, otherwise both getters return
     * null for it.
     */
    public enum Language {
        German, Hebrew, Spanish, English, Turkish, Korean, Russian, Italy
    }

    /**
     * Each setter writes both names together, so the word and phonetic columns belong to the same
     * language.
     */
    public void setItaly() {
        wordColName = DataBaseConstants.Italy_WORD;
        phoneticColName = DataBaseConstants.Italy_PHONETIC;
    }

    public void setGerman() {
        wordColName = DataBaseConstants.GERMAN_WORD;
        phoneticColName = DataBaseConstants.GERMAN_PHONETIC;
    }

    public void setHebrew() {
        wordColName = DataBaseConstants.HEBREW_WORD;
        phoneticColName = DataBaseConstants.HEBREW_PHONETIC;
    }

    public void setSpanish() {
        wordColName = DataBaseConstants.Spanish_WORD;
        phoneticColName = DataBaseConstants.Spanish_PHONETIC;
    }

    public void setEnglish() {
        wordColName = DataBaseConstants.English_WORD;
        phoneticColName = DataBaseConstants.English_PHONETIC;
    }

    public void setTurkish() {
        wordColName = DataBaseConstants.Turkish_WORD;
        phoneticColName = DataBaseConstants.Turkish_PHONETIC;
    }

    public void setKorean() {
        wordColName  = DataBaseConstants.Korean_WORD;
        phoneticColName = DataBaseConstants.Korean_PHONETIC;
    }

    public void setRussian() {
        wordColName = DataBaseConstants.Russian_WORD;
        phoneticColName = DataBaseConstants.Russian_PHONETIC;
    }

    /**
     * DataBaseUtils copies this value once in its constructor, so a later setter call does not
     * reach an existing DataBaseUtils.
     */
    public String getWordColName() {
        return wordColName;
    }

    public String getPhoneticColName() {
        return phoneticColName;
    }
}
