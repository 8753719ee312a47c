/*
 * Shows a full-screen interstitial ad before some screen changes and otherwise starts the next
 * screen straight away. The constructor starts loading the first ad; showAdOrStartActivity either
 * shows a loaded ad and parks the intent in afterAdIntent, or starts the intent at once. When the
 * ad closes, the listener loads the next ad and starts the parked intent, so navigation resumes
 * after the ad.
 */
package english.nageh.mario.utils;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import english.nageh.mario.view.MainActivity;

public class InterstitialAdUtils {
    private PublisherInterstitialAd mPublisherInterstitialAd;
    private Context context;
    private Intent afterAdIntent;

    public InterstitialAdUtils(Context context, String AdUnitId) {
        this.context = context;
        mPublisherInterstitialAd = new PublisherInterstitialAd(context);
        mPublisherInterstitialAd.setAdUnitId(AdUnitId);
        requestNewInterstitial();

        mPublisherInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                // afterAdIntent was set by showAdOrStartActivity right after it showed this ad,
                // before the close can happen.
                InterstitialAdUtils.this.context.startActivity(afterAdIntent);
            }
        });
    }

    public void showAdOrStartActivity(int clicksCount, Intent intent) {
        // NEW_TASK lets startActivity work when the stored context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With maxClicksForAds 5, counts 5, 10 and 15 show the ad if one has loaded. A count of 0
        // also passes.
        if (mPublisherInterstitialAd.isLoaded() && clicksCount % MainActivity.maxClicksForAds == 0) {
            mPublisherInterstitialAd.show();
            afterAdIntent = intent;
        }else{
            // No new request is made while one is still loading, so repeated clicks do not stack
            // requests.
            if (!mPublisherInterstitialAd.isLoading())
                requestNewInterstitial();
            context.startActivity(intent);
        }
    }

    private void requestNewInterstitial() {
        PublisherAdRequest request = new PublisherAdRequest.Builder().build();
        mPublisherInterstitialAd.loadAd(request);
    }
}
