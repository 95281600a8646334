/*
 * An Android reading screen that shows one chapter at a time from a chosen category. The launching
 * intent's "cat" extra picks a pair of string arrays (chapter titles and bodies) and an asset
 * folder, and each chapter is an HTML file loaded into a WebView. The shared field index marks the
 * current chapter. The next and back buttons, drawer list clicks and the start-up restore each set
 * index and then call setValuesOfTextViews, which renders the chapter, saves the position per
 * category and, at fixed positions, loads an interstitial ad. A banner ad loads 50 seconds after
 * creation, and the share, mail and copy buttons build text from the current title and body.
 */
package com.raldetro.risalaalqushayriya;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class Pages extends AppCompatActivity implements  AdapterView.OnItemClickListener {

    /**
     * Preference keys for the last viewed index per category: LIST_NO1 to LIST_NO6 match
     * categories 1 to 6, and LIST_NO100 is written for any other category. setValuesOfTextViews
     * writes them, but onCreate reads back only the six category keys.
     */
    public static final String LIST_NO1 = "list_no1";
    public static final String LIST_NO2 = "list_no2";
    public static final String LIST_NO3 = "list_no3";
    public static final String LIST_NO4 = "list_no4";
    public static final String LIST_NO5 = "list_no5";
    public static final String LIST_NO6 = "list_no6";
    public static final String LIST_NO100 = "list_no100";
    /**
     * Taken from the intent's "cat" extra; a missing extra gives 0, which falls to the default
     * (links) branch.
     */
    int category;
    String book;
    TextView  toolbarTitle, tv_title;
    TextView tv_content;
    ImageView toolbarImage, img_page;
    WebView webView;

    FrameLayout frameLayout;
    AdView adView;
    Handler handler;

    Typeface typeface, typeface_content;
    /**
     * Titles and bodies are paired by position, so both arrays are indexed with the same index,
     * and the title array's length bounds navigation.
     */
    String[] itemsOfListView, itemsOfPrayBody;
    private MyAdapter adapter;
    TypedArray itemsOfimgs;
    private ListView listView;
    DrawerLayout mDrawerLayout;
    SharedPreferences prefrences;
    SharedPreferences.Editor editor;

    /**
     * Current chapter, 0-based. The next and back buttons wrap it so it stays within 0 to
     * itemsOfListView.length - 1.
     */
    int index = 0;
    Context context;
    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pages);
        context = this;
        // getPreferences uses a file private to this activity, so saved positions are shared only
        // with other instances of this screen. The editor is kept for the activity's lifetime and
        // reused on every chapter change.
        prefrences = getPreferences(Context.MODE_PRIVATE);
        editor = prefrences.edit();

// The AdView is built in code and attached to the frame now, but its size is set and its ad
// requested only in loadBanner.
frameLayout = findViewById(R.id.adview);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.top_ads));
        frameLayout.addView(adView);
        // The no-argument Handler binds to the thread running onCreate (the main thread), so
        // loadBanner later runs on the UI thread; onDestroy removes this pending callback.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                loadBanner();
            }
        }, 50000);

        webView = findViewById(R.id.webView1);


        WebSettings webSettings = webView.getSettings();
        // Enable Javascript
        webView.setWebChromeClient(new WebChromeClient() {
        });
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);



        // createFromAsset throws if the font file is missing from assets, so both files must ship
        // in the asset folder.
        Typeface typefaceTitle = Typeface.createFromAsset(getAssets(), "bcompset.ttf");
        Typeface typeface = Typeface.createFromAsset(getAssets(), "inner.ttf");
        tv_title = findViewById(R.id.tv_title);
        Toolbar mToolBar = findViewById(R.id.title_bar);
        setSupportActionBar(mToolBar);
        toolbarTitle = mToolBar.findViewById(R.id.toolbar_title);
        toolbarImage = mToolBar.findViewById(R.id.ic);
        tv_title.setTypeface(typeface);
        toolbarTitle.setTypeface(typefaceTitle);

        // Read the category and title passed to this screen
        Intent intent = getIntent();
        category = intent.getIntExtra("cat", 0);
        String title = intent.getStringExtra("title");
        toolbarTitle.setText(title);

        // Each numbered case picks the menu and body arrays, the asset folder, and the start
        // index: from preferences on a fresh start, or from the "counter" bundle entry when the
        // activity is recreated. Cases 1, 2 and default replace the intent's title with a fixed
        // string; cases 3 to 6 keep the intent title.
        switch (category) {
            case 1:
                itemsOfListView = context.getResources().getStringArray(R.array.cat1_menu);
                itemsOfPrayBody = context.getResources().getStringArray(R.array.cat1_body);
                book = "cat1";
                toolbarTitle.setText("التوحيد وأصوله عند الصوفيين");
                if (savedInstanceState == null) {

                    // Example: leaving category 1 at chapter 4 stores LIST_NO1 = 4, so the next
                    // fresh opening of category 1 starts at chapter 4.
                    index = prefrences.getInt(LIST_NO1, 0);
                } else {
                    index = savedInstanceState.getInt("counter", 0);
                }
                break;

            case 2:
                itemsOfListView = context.getResources().getStringArray(R.array.cat2_menu);
                itemsOfPrayBody = context.getResources().getStringArray(R.array.cat2_body);
                book = "cat2";
                toolbarTitle.setText("في ذكر مشايخ هذه الطريقة");
                if (savedInstanceState == null) {

                    index = prefrences.getInt(LIST_NO2, 0);
                } else {
                    index = savedInstanceState.getInt("counter", 0);
                }
                break;
            case 3:
                itemsOfListView = context.getResources().getStringArray(R.array.cat3_menu);
                itemsOfPrayBody = context.getResources().getStringArray(R.array.cat3_body);
                book = "cat3";

                if (savedInstanceState == null) {

                    index = prefrences.getInt(LIST_NO3, 0);
                } else {
                    index = savedInstanceState.getInt("counter", 0);
                }
                break;
            case 4:
                itemsOfListView = context.getResources().getStringArray(R.array.cat4_menu);
                itemsOfPrayBody = context.getResources().getStringArray(R.array.cat4_body);
                book = "cat4";

                if (savedInstanceState == null) {

                    index = prefrences.getInt(LIST_NO4, 0);
                } else {
                    index = savedInstanceState.getInt("counter", 0);
                }
                break;
            case 5:
                itemsOfListView = context.getResources().getStringArray(R.array.cat5_menu);
                itemsOfPrayBody = context.getResources().getStringArray(R.array.cat5_body);
                book = "cat5";

                if (savedInstanceState == null) {

                    index = prefrences.getInt(LIST_NO5, 0);
                } else {
                    index = savedInstanceState.getInt("counter", 0);
                }
                break;
            case 6:
                itemsOfListView = context.getResources().getStringArray(R.array.cat6_menu);
                itemsOfPrayBody = context.getResources().getStringArray(R.array.cat6_body);
                book = "cat6";

                if (savedInstanceState == null) {

                    index = prefrences.getInt(LIST_NO6, 0);
                } else {
                    index = savedInstanceState.getInt("counter", 0);
                }
                break;
            // The links branch restores nothing, so index keeps its initial 0 both on a fresh
            // start and after recreation.
            default:
                itemsOfListView = context.getResources().getStringArray(R.array.links_menu);
                itemsOfPrayBody = context.getResources().getStringArray(R.array.links_body);
                book = "links";
                toolbarTitle.setText("روابط   تهمك");
                break;
        }

        // The adapter reads itemsOfListView directly, so the switch above must have assigned the
        // arrays first.
        adapter = new MyAdapter(this);
        listView = findViewById(R.id.listDrawer);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        mDrawerLayout = findViewById(R.id.drawerLayout);

        // listView and mDrawerLayout must already be assigned, because setValuesOfTextViews
        // selects in the list and closes the drawer.
        openOrCloseDrawer();
        setValuesOfTextViews();
        setBtnNavigation(R.id.id_menu);
        setBtnNavigation(R.id.pray_next);
        setBtnNavigation(R.id.pray_back);
        setBtnNavigation(R.id.share);
        setBtnNavigation(R.id.mesg);
        setBtnNavigation(R.id.copy);
        // getSupportActionBar is non-null here only because setSupportActionBar was called with
        // the toolbar earlier in onCreate.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationIcon(R.drawable.ic_back_toolbar);
    }
    /**
     * Runs from the delayed handler callback; the size must be set on the AdView before loadAd is
     * called.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);
    }
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to dp for the adaptive size. Example: 1080 px at
        // density 2.625 gives 411.43, truncated to 411.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Each call sends a fresh request, and the loaded ad is shown as soon as it arrives. The
     * callback's parameter shadows the interstitialAd field, so the field is not assigned here.
     * Load failures and show events are only passed to L.m.
     */
    public void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.interstitial_Ads), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                L.m("Ad Loaded");
                //here we are showing interstitial ad

                interstitialAd.show(Pages.this);
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        L.m( "Faild to show Ad");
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
                        L.m( "Ad Impression Count");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        L.m( "Ad Clicked");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                L.m("Failed to Load Ad because="+loadAdError.getMessage());

            }
        });



    }

    /**
     * Stores the current position under "counter", which the category switch in onCreate reads
     * back when the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("counter", index);
    }

    /**
     * Attaches one listener per image view id, and the same id selects the action in the switch
     * below. An id with no matching case gets a listener that does nothing.
     */
    private void setBtnNavigation(final int img) {

        ImageView btnNavigator = findViewById(img);

        btnNavigator.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (img) {
                    case R.id.id_menu:
                        checkDrawer();
                        break;
                    // Example: with 10 titles and index 0, index becomes -1 and wraps to 9.
                    case R.id.pray_back:
                        index--;
                        // wrap around to the last item when stepping back past the first
                        if (index < 0) {
                            index = itemsOfListView.length - 1;
                            setValuesOfTextViews();
                            break;
                        }
                        setValuesOfTextViews();
                        break;

                    // Example: with 10 titles and index 9, index becomes 10, which is not below
                    // 10, so it wraps to 0.
                    case R.id.pray_next:
                        index++;
                        if (index < itemsOfListView.length) {
                            setValuesOfTextViews();
                        } else {
                            index = 0;
                            setValuesOfTextViews();
                        }
                        break;

                    case R.id.share:

                        shareMethod();

                        break;

                    // The message/rfc822 type narrows the chooser to apps that accept mail. If no
                    // activity can take the intent, ActivityNotFoundException is caught and only a
                    // notice is shown.
                    case R.id.mesg:

                        String sharedBody = itemsOfListView[index] + "\n" + itemsOfPrayBody[index] + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();

                        // use intent to send email
                        Intent sendMessage = new Intent(Intent.ACTION_SEND);
                        sendMessage.setType("message/rfc822");
                        sendMessage.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "-" + getResources().getString(R.string.my_app_name));
                        sendMessage.putExtra(Intent.EXTRA_TEXT, sharedBody);
                        try {

                            startActivity(Intent.createChooser(sendMessage, "Send mail..."));
                        } catch (ActivityNotFoundException ex) {
                            L.m(context, "There are no email clients installed");
                        }
                        break;

                    // The copied text has the same shape as shareMethod's: title, body, a line
                    // with the app name, then the store link.
                    case R.id.copy:

                        String sharedBody2 = itemsOfListView[index] + "\n" + itemsOfPrayBody[index] + "\n" + "تطبيق " + getResources().getString(R.string.my_app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();

                        // copy the current entry to the clipboard
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("text", sharedBody2);
                        clipboard.setPrimaryClip(clipData);
                        L.m(context, "تم االنسخ");
                        break;

                }
            }
        });
    }



    /**
     * Finds every activity that accepts text/plain and builds one explicit intent per result,
     * skipping the one package name checked below. The first intent becomes the chooser's base
     * target and the rest are offered as initial intents. Example: three eligible apps give one
     * base intent plus two extras. With none, it shows a notice and returns before calling
     * startActivity.
     */
    private void shareMethod() {
        // Share the current entry as text via the installed apps that accept it
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        String sharedBody2 = itemsOfListView[index] + "\n" + itemsOfPrayBody[index] + "\n" + "تطبيق " + getResources().getString(R.string.my_app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();

        List<Intent> appIntents = new ArrayList<Intent>();
        // Specify the type of data you want to share
        shareIntent.setType("text/plain");
// Get the list of all apps that can handle this intent
        List<ResolveInfo> activities = getPackageManager().queryIntentActivities(shareIntent, 0);

// Loop through each app and add a separate intent targeting that app
        for (ResolveInfo info : activities) {
            String packageName = info.activityInfo.packageName;
            if (packageName.equals("com.facebook.katana")) {
                // Skip Facebook
                continue;
            }
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, sharedBody2);
            intent.setPackage(packageName); // Target the app directly
            appIntents.add(intent);
        }
        if (appIntents.isEmpty()) {
            L.m(context, "There are no apps to share with");
            return;
        }

// Create a chooser intent to display all the apps that support the intent
        Intent chooserIntent = Intent.createChooser(appIntents.remove(0), "Share");

// Add the appIntents as extras to show them as separate options
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, appIntents.toArray(new Parcelable[0]));

// Start the chooser activity
        startActivity(chooserIntent);
    }


    private void setValuesOfTextViews() {
        listView.setSelection(index);
        listView.setItemChecked(index, true);
        // Chargement d'une page Web
        webView.loadUrl("file:///android_asset/" + book + "/chapter" + index + ".html");

        tv_title.setText(itemsOfListView[index]);

        if (itemsOfimgs != null) {
            img_page.setBackgroundResource(itemsOfimgs.getResourceId(index, 0));
        }
        // Closing the drawer here means a drawer selection and a button step both end with the
        // drawer shut.
        mDrawerLayout.closeDrawer(Gravity.RIGHT);

        // Saves the position under its category's key and, at fixed positions, requests an
        // interstitial. For example, category 1 requests one on reaching index 1 or 5. Any other
        // category saves under LIST_NO100 with no ad.
        switch (category){
            case 1:
                editor.putInt(LIST_NO1, index);
                if(index==1 || index==5){
                    loadInterstitialAd();
                }
                break;
                case 2:
                editor.putInt(LIST_NO2, index);
                if(index==1 || index==6|| index==12|| index==21|| index==30|| index==42|| index==50){
                loadInterstitialAd();
                }

                break;
                case 3:
                editor.putInt(LIST_NO3, index);
                if(index==1 || index==7|| index==14|| index==22){
                loadInterstitialAd();
                }
                break;
                case 4:
                editor.putInt(LIST_NO4, index);
                if(index==3 || index==8|| index==13|| index==21|| index==29|| index==38|| index==46){
                loadInterstitialAd();
                }
                break;
                case 5:
                editor.putInt(LIST_NO5, index);
                if(index==2 || index==8){
                loadInterstitialAd();
                }
                break;
                case 6:
                editor.putInt(LIST_NO6, index);
                if(index==2 || index==7|| index==13){
                loadInterstitialAd();
                }
                break;
                default:
                editor.putInt(LIST_NO100, index);
                break;

        }

        // commit writes synchronously on the UI thread, and its boolean result is ignored, so a
        // failed write goes unnoticed.
        editor.commit();
    }

    // Toggle the drawer from the toolbar icon
    private void openOrCloseDrawer() {
        toolbarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDrawer();

            }
        });
    }


    // Close the drawer if it is open, otherwise open it
    private void checkDrawer() {

        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {

            mDrawerLayout.closeDrawer(Gravity.RIGHT);

        } else {
            mDrawerLayout.openDrawer(Gravity.RIGHT);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    // Code to add back button to the action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (back arrow) item finishes this screen; every item, including home, still falls
        // through to the superclass.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();

                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The banner waits 50 s; a screen closed before then drops that wait and its ad view.
        handler.removeCallbacksAndMessages(null);
        // Releases the banner's resources before the activity itself is torn down.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Sets the title right away, moves index to the tapped row, and then renders it.
     * setValuesOfTextViews sets the same title and closes the right drawer, and closeDrawers then
     * closes any drawer that is still open.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setTitle(adapter.getItem(position));

        index = position;

        setValuesOfTextViews();


        mDrawerLayout.closeDrawers(); // to close drawer


    }

    private void setTitle(Object item) {

        tv_title.setText((CharSequence) item);

    }

    /**
     * Reads the outer activity's title array directly, so its count and rows always match
     * itemsOfListView. The constructor's argument is not used.
     */
    class MyAdapter extends BaseAdapter {

        public MyAdapter(Context context) {
        }

        @Override
        public int getCount() {
            return itemsOfListView.length;
        }

        @Override
        public Object getItem(int position) {
            return itemsOfListView[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "inner.ttf");
            View row = convertView;
            // A recycled convertView is reused as is, and a new row is inflated only when none is
            // given. The inflater comes from the context field assigned in onCreate.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.da_item, parent, false);
            }

            TextView textList = row.findViewById(R.id.tv_list);
            textList.setTypeface(typeface);
            textList.setText(itemsOfListView[position]);


            return row;

        }
    }
}
