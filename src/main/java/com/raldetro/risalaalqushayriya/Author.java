/*
 * Shows a fixed screen about the author by loading a bundled HTML page into a WebView, under a
 * toolbar with a custom font and a back icon. Two ads go with it. An interstitial is requested as
 * soon as the screen is created and shown the moment it loads. A banner view is added to a frame
 * at once, but its size is set and its ad requested only after a 50 s delay. The handler and
 * adView fields link onCreate, the delayed loadBanner call and onDestroy, so adView must exist
 * before either of the other two runs.
 */
package com.raldetro.risalaalqushayriya;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Author extends AppCompatActivity {


    String book;
    WebView  webView;
    FrameLayout frameLayout;
    AdView adView;
    /**
     * A Handler built with no Looper argument binds to the thread that creates the activity, which
     * is the main thread, so the delayed banner load runs on the UI thread.
     */
    Handler handler = new Handler();
    //______________________________________________ads start_______________________________________
    private InterstitialAd interstitialAd;

    //______________________________________________ads end_______________________________________
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);

        //______________________________________________ads start_______________________________________
        frameLayout = findViewById(R.id.adview);
        // The ad view is created in code and added to the adview frame with no size; it gets its
        // size only in loadBanner, right before its first request.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.top_ads));
        frameLayout.addView(adView);


        // The banner load waits 50,000 ms (50 s); until then the frame holds an unsized ad view
        // showing nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        }, 50000);

        // The interstitial request starts right away and does not depend on the banner timer.
        loadInterstitialAd();
        //______________________________________________ads end_______________________________________

        Typeface elham=Typeface.createFromAsset(getAssets(),"elham.ttf");
        Toolbar toolbar = findViewById(R.id.title_bar);
        setSupportActionBar(toolbar);
        TextView tv = toolbar.findViewById(R.id.toolbar_title);
        // 29 sp scales with the user's system font-size setting, unlike a pixel size.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,29);
        tv.setTypeface(elham);
        tv.setText("ترجمة الأمام القشيري");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_toolbar);

        webView=findViewById(R.id.webView1);
        // book names the asset folder, so "content" resolves the URL to author.html inside the
        // APK's assets/content directory.
        book="content";
        webView.loadUrl("file:///android_asset/"+book + "/author.html");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id of the toolbar's up icon enabled above; finish closes this
        // screen and returns to the previous activity, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The banner waits 50 s; a screen closed before then drops that wait and its ad view.
        handler.removeCallbacksAndMessages(null);
        adView.destroy();
        super.onDestroy();
    }

    //______________________________________________ads start_______________________________________

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The size is worked out at load time from the current display width, so it fits the
        // orientation in effect after the 50 s wait.
        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float widthPixels = metrics.widthPixels;
        float density = metrics.density;
        // Converts the width from pixels to dp, which the adaptive banner expects: 1080 px at
        // density 2.75 gives 392.7, truncated to 392 dp.
        int adWidth = (int) (widthPixels / density);
        // The anchored adaptive size keeps the given width and picks a banner height suited to it
        // in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from a string resource; loading is asynchronous, and exactly one of
        // the two callbacks below reports the result.
        InterstitialAd.load(this, getString(R.string.interstitial_Ads), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        L.m("Ad Loaded");
                        // The ad is shown as soon as it loads, with this activity as its host.
                        ad.show(Author.this);
                        // Every callback in this listener only writes a debug log through L.m;
                        // none of them changes the screen.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                L.m("Faild to show Ad");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                L.m("Ad Shown Successfully");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                L.m("Ad Dismissed / Closed");
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                L.m("Ad Impression Count");
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                L.m("Ad Clicked");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load is not retried here; only the SDK's message is logged.
                        L.m("Failed to Load Ad because=" + loadAdError.getMessage());
                    }
                });
    }

    //______________________________________________ads end_______________________________________

}
