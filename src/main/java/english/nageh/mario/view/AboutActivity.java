/*
 * About screen that shows five fixed entries in a RecyclerView and reacts to taps by list
 * position. AboutAdapter reports taps through the OnClcik callback, which either opens an email
 * chooser, shares a store link, searches the Play Store or opens the Facebook page URL. The screen
 * also loads a banner ad, and the Up arrow or Back simply finishes the activity.
 */
package english.nageh.mario.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import english.nageh.mario.R;
import english.nageh.mario.model.About;
import english.nageh.mario.view.Adapter.AboutAdapter;

import java.util.ArrayList;

public class AboutActivity extends AppCompatActivity implements AboutAdapter.Listneres
{
    AboutAdapter adapter;
    RecyclerView recyclerView;
    /**
     * The insertion order in prepareAdapter sets the positions that OnClcik switches on: 0
     * version, 1 contact, 2 share, 3 more apps, 4 developer contact.
     */
    ArrayList<About> abouts = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                setContentView(R.layout.about_page);

                ActionBar actionBar = getSupportActionBar();
                // The Up arrow sends android.R.id.home, which onOptionsItemSelected turns into
                // onBackPressed.
                actionBar.setDisplayHomeAsUpEnabled(true);

                // The list must be filled before initViews hands it to the adapter.
                prepareAdapter();
                initViews();
                initAds();
    }

    private void prepareAdapter()
    {
        About item = new About();
        item.setDescription("هذا اصدار التطبيق الان");
        // The version shown is fixed text, not read from the installed package.
        item.setTitle("اصدار رقم" + " " + "1.0");
        item.setIconResource(R.drawable.version);
        abouts.add(item);

        item = new About();
        item.setDescription("راسلنا");
        item.setTitle("اخبرنا عن مقترحاتك");
        item.setIconResource(R.drawable.contact);
        abouts.add(item);

        item = new About();
        item.setDescription("انشر التطبيق");
        item.setTitle("اخبر الجميع عن التطبيق");
        item.setIconResource(R.drawable.contact);
        abouts.add(item);

        item = new About();
        item.setDescription("المزيد من التطبيقات");
        item.setTitle("المزيد من التطبيقات");
        item.setIconResource(R.drawable.more);
        abouts.add(item);


        item = new About();
        item.setDescription("التواصل مع المطور");
        item.setTitle("للتواصل مع المطور");
        item.setIconResource(R.drawable.contact);
        abouts.add(item);

    }

    private void initViews()
    {
        recyclerView = findViewById(R.id.aboutRecyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        adapter = new AboutAdapter(this , abouts , AboutActivity.this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Home is handled, but true is returned for every item, so no item falls through to
        // the default handling.
        switch (item.getItemId()){
            case android.R.id.home:{
                onBackPressed();
                break;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void initAds()
    {
        // Ads are initialized here with the app id, then the banner in the layout loads its first
        // request.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void OnClcik(int position)
    {
        // Cases follow the list order, and position 0 (the version entry) has no case, so tapping
        // it does nothing.
        switch (position)
        {
            case 1:
            {
                sendMessage();
                break;
            }
            case 2:
            {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text is the app name followed by a Play Store web link built from
                // this package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, getString(R.string.chooserTitle)));
                break;
            }
            case 3:{
                // Searches the store for the publisher name.
                openPlayMarket("pub:Sample Developer");
                break;
            }

            case 4:{
                getOpenFacebookIntent(this);
                break;
            }
            case 5:{
                getOpenFacebookIntent(this);
                break;
            }
        }
    }

    public void getOpenFacebookIntent(Context context)
    {
        Intent intent = null;

        try
        {
            // getPackageInfo throws when the Facebook app is not installed, and that is caught
            // below; both paths build the same view intent from R.string.facebook.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);

            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.facebook)));

        } catch (Exception e)
        {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.facebook)));
        }
        // Starts the intent only when some app can resolve it, so a device with no handler
        // silently does nothing.
        if (intent.resolveActivity(getPackageManager()) != null)
        {
            startActivity(intent);
        }
    }

    /**
     * Tries the market: scheme first; if no store app handles it, the ActivityNotFoundException
     * falls back to the web search URL.
     */
    private void openPlayMarket(String  word)
    {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=" + word));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Intent i2 = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=" + word));
            startActivity(i2);
        }
    }

    private void sendMessage()
    {
        /* Create the Intent */
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        /* Fill it with Data */
        emailIntent.setType("message/rfc822");
        // The recipient and subject come from string resources, and the subject gets the app name
        // appended.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getString(R.string.contactEmail)});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.contactSubject) + " " + getString(R.string.app_name));

        /* Send it off to the Activity-Chooser */
        try
        {
            // Shows a chooser; if no app can take the intent, a toast is shown instead.
            startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.chooserTitle)));
        }catch (android.content.ActivityNotFoundException e)
        {
            Toast.makeText(this,getString(R.string.probelm),Toast.LENGTH_SHORT).show();
        }

    }
}
