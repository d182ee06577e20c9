/*
 * Hosts the themed bottom-bar screen that every other screen is shown inside. onCreate starts the
 * Sugar ORM, Crashlytics and the ads SDK, then inflates the layout of the theme saved in
 * preferences. After the views are injected, init makes this activity the tab listener and selects
 * the settings tab. Each tab selection then goes through onTabSelected, which swaps the fragment
 * with FragmentSwitcher, may show an interstitial, and sets the market button's visibility. Once a
 * first selection has been handled, choosing the home tab instead restarts StartActivity and
 * finishes this one.
 */
package com.branevan.meditation.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.orm.SugarContext;
import com.branevan.meditation.R;
import com.branevan.meditation.Theme;
import com.branevan.meditation.datastore.Preferences_;
import com.branevan.meditation.navigations.FragmentSwitcher;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import io.fabric.sdk.android.Fabric;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity
public class MainActivity extends AppCompatActivity implements OnTabSelectListener {
    @ViewById(R.id.bottom_bar)
    BottomBar bottomBar;
    @ViewById(R.id.go_to_market)
    ImageView goToMarket;
    @ViewById(R.id.bar_container)
    LinearLayout barContainer;
    @ViewById(R.id.ad_view)
    AdView adView;
    @Bean
    FragmentSwitcher fragmentSwitcher;
    @Pref
    Preferences_ preferences;

    /**
     * Created in onCreate; initAd sets its unit id and loads it, and it is loaded again after each
     * close.
     */
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    /**
     * Stays false until the first tab selection, so the first selection is always handled as a
     * fragment switch and never as the home-tab exit.
     */
    private boolean first;
    /**
     * Id of the tab shown before the selection now being handled; showAdPopup reads it before it
     * is overwritten.
     */
    private int currentFragmentId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any fragment calls Sugar record methods such as ExternalMusic.listAll.
        SugarContext.init(getApplicationContext());
        Fabric.with(getApplicationContext(), new Crashlytics());
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
        mInterstitialAd = new InterstitialAd(this);
        // One request object is reused for the banner load and for every interstitial load.
        adRequest = new AdRequest.Builder().build();
        // The layout depends on the theme number that StartActivity saved, so each theme gets its
        // own main screen.
        setContentView(Theme.getTheme(preferences.theme().get()).getMain());
    }

    // Back navigation is disabled on the main screen
    @Override
    public void onBackPressed() {
    }

    @AfterViews
    void init() {
        bottomBar.setOnTabSelectListener(this);
        // The settings tab is the one this screen starts on.
        bottomBar.selectTabWithId(R.id.fragment_settings);
        initAd();
    }

    @Click(R.id.share)
    void share() {
        String msg = getString(R.string.app_name) + "\n" +
                "https://play.google.com/store/apps/details?id=com.branevan.meditation";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Click(R.id.go_to_market)
    void openMarket() {
        String url = "https://play.google.com/store/apps/developer?id=Example%20Apps%20Studio";
        // Without an app that can open the link, startActivity throws, and the exception is only
        // printed.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    private void initAd() {
        adView.loadAd(adRequest);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loading again after a close means a later showAdPopup can find an ad ready.
                mInterstitialAd.loadAd(adRequest);
                bottomBar.invalidate();
            }
        });
    }

    @Override
    public void onTabSelected(@IdRes int tabId) {
        if (tabId == R.id.fragment_home && first) {
            // NEW_TASK is required because the start goes through the application context rather
            // than an activity.
            StartActivity_.intent(getApplicationContext()).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).start();
            finish();
        } else {
            first = true;
            fragmentSwitcher.switchFragment(tabId, getSupportFragmentManager());
            // Runs before currentFragmentId is updated, so the ad appears when the user leaves the
            // progress tab, not when entering it.
            showAdPopup();
            showGoToMarket(tabId);
            currentFragmentId = tabId;
        }
    }

    private void showGoToMarket(@IdRes int tabId) {
        // The market button is visible only on the settings and start-meditation tabs.
        if (tabId == R.id.fragment_settings || tabId == R.id.fragment_start_meditation) {
            goToMarket.setVisibility(View.VISIBLE);
        } else {
            goToMarket.setVisibility(View.GONE);
        }
    }

    private void showAdPopup() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && currentFragmentId == R.id.fragment_progress) {
            mInterstitialAd.show();
        }
    }
}
