/*
 * Reads categories, word lists and random words for one language from a SQLite database shipped as
 * a raw resource. Each query method first calls create, which closes any open handle and copies
 * the bundled file over the on-device database, then open, so every query sees the bundled data
 * through a fresh handle in mDataBase. The language fixes which word and phonetic columns are
 * read, via DataBaseConstants, and its enum name filters the LINKS table. SQL errors are logged
 * and rethrown; copy failures become an Error.
 */
package english.nageh.mario.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import english.nageh.mario.R;
import english.nageh.mario.model.Category;
import english.nageh.mario.model.Word;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseUtils {
    private static String TAG = "DataBaseUtils";
    /**
     * Enum name such as Turkish, matched against LINKS.language for link pages.
     */
    private String language;

    private SQLiteDatabase mDataBase;
    /**
     * Static, so each constructor rewrites it for every instance; it points at the databases
     * folder inside the app's data directory.
     */
    private static String DB_PATH = "";
    private static String DB_NAME = "database.db";
    private final Context mContext;

    DataBaseConstants dataBaseConstants;
    private String phoneticColName;
    private String wordColName;

    public DataBaseUtils(Context context, DataBaseConstants.Language language) {
        this.mContext = context;
        this.language = language.toString();

        // From API 17 the data directory comes from ApplicationInfo; older releases build the
        // /data/data/<package> path by hand.
        if (Build.VERSION.SDK_INT >= 17)
            DB_PATH = mContext.getApplicationInfo().dataDir + "/databases/";
        else
            DB_PATH = "/data/data/" + mContext.getPackageName() + "/databases/";

        dataBaseConstants = new DataBaseConstants(language);
        phoneticColName = dataBaseConstants.getPhoneticColName();
        wordColName = dataBaseConstants.getWordColName();
    }

    public void create() {
        // Closing first releases the open handle before its file is overwritten.
        this.close();
        try {
            this.copyDataBase();
            Log.e(TAG, "createDatabase database created");
        } catch (IOException E) {
            Log.d("ddd", E.getMessage());
            // The IOException becomes an Error, which the SQLException handlers in the query
            // methods do not catch.
            throw new Error("ErrorCopyingDataBase" + E.getMessage());
        }
    }

    public boolean open() throws SQLException {
        // CREATE_IF_NECESSARY would create an empty database if the file were absent; normally
        // create() has just written it.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }


    public synchronized void close() {
        if (mDataBase != null)
            mDataBase.close();
    }

    private boolean checkDataBase() {
        File file = new File(DB_PATH + DB_NAME);
        return file.exists();
    }

    private void copyDataBase() throws IOException {
        InputStream mInput = mContext.getResources().openRawResource(R.raw.db);
        String outFileName = DB_PATH + DB_NAME;
        File file = new File(DB_PATH);
        // mkdir makes only the last folder; the app data directory above it already exists.
        if (!file.exists())
            file.mkdir();
        OutputStream mOutput = new FileOutputStream(outFileName);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // Copies in 1024-byte chunks until read returns -1 at end of stream; FileOutputStream
        // truncated the target first, so no old bytes remain past the new length.
        while ((mLength = mInput.read(mBuffer)) > 0)
            mOutput.write(mBuffer, 0, mLength);
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    public ArrayList<Category> getAllCategories(String parentCategoryId) {
        ArrayList<Category> categories = new ArrayList<>();
        try {
            this.create();
            this.open();
            String sql;
            String[] args;
            // A null or empty parentCategoryId selects the top-level list; otherwise only
            // WORDS_PAGE children of that parent holding at least one non-empty word in this
            // language's column are returned.
            if (parentCategoryId != null && !parentCategoryId.isEmpty()) {
                sql = "SELECT * FROM categories WHERE (type='WORDS_PAGE' and parentcategory=?) and ((select count(*) from words where categoryId = categories.id and "+wordColName+" is NOT NULL and "+wordColName+"!='') > 0) Order By listorder";
                args = new String[]{parentCategoryId};
            }else{
                // AND binds tighter than OR, so a row is kept when its type is neither WORDS_PAGE
                // nor CATEGORY_PAGE, or it is a CATEGORY_PAGE whose child categories hold a word
                // in this language, or it has its own words in this language and no parent. MyId
                // names the outer id so the nested subquery can find the child categories.
                sql = "SELECT *, id AS MyId FROM categories where ((type != 'WORDS_PAGE' and type!='CATEGORY_PAGE') or ((type='CATEGORY_PAGE' and (select count(*) from words where "+wordColName+" is NOT NULL and "+wordColName+"!='' and categoryId IN (select id from categories where parentcategory=MyId)) > 0) ) or ((select count(*) from words where categoryId = categories.id and "+wordColName+" is NOT NULL and "+wordColName+"!='') > 0) and parentcategory is NULL ) Order By listorder";
                args = null;
            }
            Cursor mCur = mDataBase.rawQuery(sql, args);
            if (mCur != null) {
                int idCol = mCur.getColumnIndex("id");
                int titleCol = mCur.getColumnIndex("title");
                int iconCol = mCur.getColumnIndex("icon");
                int typeCol = mCur.getColumnIndex("type");
                int lockedCol = mCur.getColumnIndex("locked");
                while (mCur.moveToNext()) {
                    // The type column must hold a CategoryType name exactly; any other value makes
                    // valueOf throw IllegalArgumentException.
                    Category currentCategory = new Category(mCur.getString(idCol), mCur.getString(titleCol), mCur.getString(iconCol), Category.CategoryType.valueOf(mCur.getString(typeCol)));
                    currentCategory.setPackakgeName(mCur.getString(mCur.getColumnIndex("packagename")));

                    // For link pages, the first LINKS row for this category and language replaces
                    // title, url and icon; with no such row the values from categories stay.
                    if (currentCategory.getType() == Category.CategoryType.LINK_PAGE) {
                        Cursor mUrlCur = mDataBase.rawQuery("SELECT * FROM LINKS where categoryId = ? and language = ?", new String[]{String.valueOf(currentCategory.getId()), language});
                        if (mUrlCur != null && mUrlCur.moveToNext()) {
                            currentCategory.setTitle(mUrlCur.getString(mUrlCur.getColumnIndex("title")));
                            currentCategory.setUrl(mUrlCur.getString(mUrlCur.getColumnIndex("url")));
                            currentCategory.setIcon(mUrlCur.getString(mUrlCur.getColumnIndex("icon")));
                        }
                        if (mUrlCur != null)
                            mUrlCur.close();
                    }

                    // Any non-zero locked value counts as locked.
                    currentCategory.setLocked(mCur.getInt(lockedCol) != 0);
                    categories.add(currentCategory);
                }
                mCur.close();
            }
            return categories;
        } catch (SQLException mSQLException) {
            Log.e(TAG, "getAllCategories >>" + mSQLException.toString());
            throw mSQLException;
        }
    }

    public ArrayList<Word> getWordsByCategoryId(String categoryId) {
        ArrayList<Word> words = new ArrayList<>();
        try {
            this.create();
            this.open();
            // Rows whose word column is NULL or empty are skipped, so a category can yield an
            // empty list for one language and words for another.
            String sql = "SELECT * FROM words where categoryId=? and "+wordColName+" is not NULL and "+wordColName+"!=''";
            Cursor mCur = mDataBase.rawQuery(sql, new String[]{String.valueOf(categoryId)});
            if (mCur != null) {
                int word_idx = mCur.getColumnIndex(wordColName);
                int phonetic_idx = mCur.getColumnIndex(phoneticColName);
                int meaning_idx = mCur.getColumnIndex("meaning");
                int sound_idx = mCur.getColumnIndex("sound");
                while (mCur.moveToNext()) {

                    // A NULL phonetic becomes an empty string; meaning and sound are passed as
                    // read.
                    Word w = new Word(mCur.getString(word_idx), mCur.getString(meaning_idx), mCur.getString(phonetic_idx) == null ? "" : mCur.getString(phonetic_idx), mCur.getString(sound_idx));
                    words.add(w);
                }
                mCur.close();
            }
            return words;
        } catch (SQLException mSQLException) {
            Log.e(TAG, "getWordsByCategoryId >>" + mSQLException.toString());
            throw mSQLException;
        }
    }

    public Word getRandomWord() {
        Word word;
        try {
            this.create();
            this.open();
            // Ordering by SQLite's RANDOM() with LIMIT 1 picks one row that has a non-empty word
            // in this language.
            String sql = "SELECT * FROM words where " + wordColName + " is not NULL and "+wordColName+"!='' ORDER BY RANDOM() LIMIT 1";
            Cursor mCur = mDataBase.rawQuery(sql, null);
            if (mCur != null && mCur.moveToNext()) {
                int word_idx = mCur.getColumnIndex(wordColName);
                int phonetic_idx = mCur.getColumnIndex(phoneticColName);
                word = new Word(mCur.getString(word_idx), mCur.getString(mCur.getColumnIndex("meaning")), mCur.getString(phonetic_idx), mCur.getString(mCur.getColumnIndex("sound")));
                mCur.close();
                return word;
            }
            if (mCur != null)
                mCur.close();
            // Reached when no word exists for this language, so callers must handle null.
            return null;
        } catch (SQLException mSQLException) {
            Log.e(TAG, "getRandomWord >>" + mSQLException.toString());
            throw mSQLException;
        }
    }
}
