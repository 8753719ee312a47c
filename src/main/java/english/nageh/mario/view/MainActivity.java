/*
 * Shows one level of the category tree in a three-column right-to-left grid. The categories are
 * read from the database for the parent id in the "categoryId" extra, or for "" at the top level.
 * onCreate also schedules the today-word alarm once, publishes the application's settings and
 * database helper in static fields, and loads a banner ad. A tap reaches OnClick through
 * CategoryAdapter.Listneres and is sent on by the category's type: to a words page, to another
 * MainActivity one level down, or to an outside link. An action-bar search toggles between the
 * title and a text field whose input filters the adapter.
 */
package english.nageh.mario.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;

import english.nageh.mario.BaseApplication;
import english.nageh.mario.R;
import english.nageh.mario.TodayWordAlarmReceiver;
import english.nageh.mario.model.Category;
import english.nageh.mario.model.Word;
import english.nageh.mario.utils.DataBaseConstants;
import english.nageh.mario.utils.DataBaseUtils;
import english.nageh.mario.utils.InterstitialAdUtils;
import english.nageh.mario.utils.SharedPrefSettings;
import english.nageh.mario.view.Adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity implements CategoryAdapter.Listneres {

    public static int maxClicksForAds = 5;
    private String[] categoriesTitles;
    private EditText edtSeach;
    /**
     * Static so other classes can reach the application's settings through MainActivity; assigned
     * in onCreate.
     */
    public static SharedPrefSettings sharedPrefSettings;
    private DataBaseConstants.Language language;
    private Toolbar toolbar;
    private boolean isSearchOpened = false;
    private MenuItem mSearchAction;
    private ArrayList<Category> categories;
    CategoryAdapter adapter;
    public static InterstitialAdUtils interstitialAdUtils;
    /**
     * Shared helper taken from the application in onCreate; onDestroy closes it.
     */
    public static DataBaseUtils dataBaseUtils;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any setup error is shown as a long toast and then rethrown, so the activity still fails
        // to start.
        try {
            setContentView(R.layout.activity_main);

            toolbar = findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);

            sharedPrefSettings = ((BaseApplication) getApplication()).prefSettings;

            // Set the alarm here.
            if (!sharedPrefSettings.getStopTodayWord())
                if (!sharedPrefSettings.getIsTodayWordWorking()) {
                    sharedPrefSettings.setIsTodayWordWorking(true);
                    Intent intent = new Intent(this, TodayWordAlarmReceiver.class);
                    int RQS_1 = 0;
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, RQS_1, intent, 0);
                    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    Calendar calendar = Calendar.getInstance();
                    // Adding zero days leaves the calendar at the current time, so the one-shot
                    // RTC_WAKEUP alarm is due right away and wakes the device if it is asleep.
                    calendar.add(Calendar.DAY_OF_WEEK, 0);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                }

            // Enum valueOf throws IllegalArgumentException when the string resource names no
            // Language constant; the catch below then shows the error and rethrows it.
            language = DataBaseConstants.Language.valueOf(getString(R.string.Language));

            ///db
            dataBaseUtils = ((BaseApplication) getApplication()).dataBaseUtils;

            // The empty parent id selects the top-level list when the activity is started without
            // extras.
            String parent = "";
            if (getIntent().getExtras() != null)
                parent = getIntent().getExtras().getString("categoryId");
            //init data
            categories = dataBaseUtils.getAllCategories(parent);
            categoriesTitles = new String[categories.size()];
            for (int i = 0; i < categories.size(); i++) {
                categoriesTitles[i] = categories.get(i).getTitle();
            }
            // init views
            adapter = new CategoryAdapter(categories, MainActivity.this, this);
            RecyclerView rv = findViewById(R.id.categoryListView);
            rv.setAdapter(adapter);
            // Three spans, vertical, not reversed; RtlGridLayoutManager makes each row fill from
            // the right.
            rv.setLayoutManager(new RtlGridLayoutManager(this, 3, RecyclerView.VERTICAL, false));

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            throw e;

        }

        initAds();


    }

    //////////////////////////////////////////////////////////////////// ads
    private void initAds() {
        // Subscribes this install to the "global" Firebase Cloud Messaging topic, so messages sent
        // to that topic reach it.
        FirebaseMessaging.getInstance().subscribeToTopic("global");

        MobileAds.initialize(this,
                getString(R.string.admob_app_id));
        // Loads a banner ad into the layout's adView.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    @Override
    protected void onDestroy() {
        dataBaseUtils.close();
        super.onDestroy();
    }


    ///////////////////////////////////////////////search ////////////////////////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cached here because handleMenuSearch changes this item's icon; the menu is prepared
        // before any of its items can be selected.
        mSearchAction = menu.findItem(R.id.action_search);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            handleMenuSearch();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the search UI. Closing restores the title and the search icon, hides the keyboard,
     * and filters with "" to bring back the full list. Opening installs the search_bar custom view
     * and wires its text field to filter on every change and on the keyboard's search key. It then
     * focuses the field, shows the keyboard and switches the menu icon to a clear icon.
     */
    protected void handleMenuSearch() {
        ActionBar actionBar = getSupportActionBar();

        if (isSearchOpened) { //test if the search is open

            // this is for edittext icon changing to search when x is clicked and cleared
            actionBar.setDisplayShowCustomEnabled(false); //disable a custom view inside the actionbar
            actionBar.setDisplayShowTitleEnabled(true); //show the title in the action bar

            //hides the keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtSeach.getWindowToken(), 0);

            //add the search icon in the action bar
            mSearchAction.setIcon(getResources().getDrawable(R.drawable.ic_search_white_48dp));

            isSearchOpened = false;

            //refresh
            adapter.getFilter().filter("");

        } else { //open the search entry

            actionBar.setDisplayShowCustomEnabled(true); //enable it to display a
            // custom view in the action bar.
            actionBar.setCustomView(R.layout.search_bar);//add the custom view
            actionBar.setDisplayShowTitleEnabled(false); //hide the title

            // Looked up in the newly set custom view; edtSeach is read again when closing, to hide
            // the keyboard.
            edtSeach = actionBar.getCustomView().findViewById(R.id.editSearch); //the text edit
            edtSeach.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Filters on each keystroke, so the list follows the text without waiting for
                    // the search key.
                    doSearch(edtSeach.getText().toString());
                }


                @Override
                public void afterTextChanged(Editable editable) {

                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
            });

            //this is a listener to do a search when the user clicks on search button
            edtSeach.setOnEditorActionListener(
                    new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                // Filters with the field's current text; returning true marks the
                                // action handled, so the keyboard's default action doesn't run.
                                doSearch();
                                return true;
                            }
                            return false;
                        }
                    }
            );


            edtSeach.requestFocus();

            //open the keyboard focused in the edtSearch
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edtSeach, InputMethodManager.SHOW_IMPLICIT);


            //add the close icon
            mSearchAction.setIcon(getResources().getDrawable(R.drawable.ic_clear));

            isSearchOpened = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search; only a second press leaves the activity.
        if (isSearchOpened) {
            handleMenuSearch();
            return;
        }
        super.onBackPressed();
    }


    /**
     * Both overloads pass the search text to the adapter's filter; the IME action uses this one
     * and the text watcher uses the String one.
     */
    public void doSearch() {
        adapter.getFilter().filter(edtSeach.getText());
    }

    public void doSearch(String string) {
        adapter.getFilter().filter(string);
    }

    ////////////////////////////////////////////////////// click
    @Override
    public void OnClick(int position) {
        // Sends the tapped category on by its type; a type that no branch names does nothing.
        Log.e("aa", "" + position);
        Category category = adapter.getCategoryItem(position);
        if (category.getType() == Category.CategoryType.WORDS_PAGE) {
            // Loads this category's words from the database and passes them, with its title, to
            // WordsPageActivity under the "words" and "category" keys.
            ArrayList<Word> words = dataBaseUtils.getWordsByCategoryId(category.getId());
            Intent i = new Intent(this, WordsPageActivity.class);
            i.putExtra("words", words);
            i.putExtra("category", category.getTitle());
            startActivity(i);
        } else if (category.getType() == Category.CategoryType.FACEBOOK_PAGE) {
            Intent intent;
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + getResources().getString(R.string.facebook)));

            } catch (Exception e) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + getResources().getString(R.string.facebook)));
            }
            // When no installed app handles the fb page URI, the facebook string resource itself
            // is opened as a URI.
            if (intent.resolveActivity(this.getPackageManager()) != null) {
                this.startActivity(intent);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.facebook))));
            }
        } else if (category.getType() == Category.CategoryType.ABOUT_PAGE) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (category.getType() == Category.CategoryType.PAYPAL_PAGE) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.paypal))));
        } else if (category.getType() == Category.CategoryType.TODAY_WORD_PAGE) {
            startActivity(new Intent(this, TodayWord.class));
        } else if (category.getType() == Category.CategoryType.LINK_PAGE) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(category.getUrl())));
        } else if (category.getType() == Category.CategoryType.CATEGORY_PAGE) {
            // Opens another MainActivity on top and passes this category's id, so the new screen
            // lists its child categories; Back returns to the parent level.
            Intent intent = new Intent(MainActivity.this, MainActivity.class);
            intent.putExtra("categoryId", category.getId());
            MainActivity.this.startActivity(intent);
        } else if (category.getType() == Category.CategoryType.GOOGLEPLAY_APP) {
            String appPackageName = category.getPackakgeName();
            try {
                // Opens the Play Store app first, and falls back to the web page when no activity
                // handles the market URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }

        }
    }
}
