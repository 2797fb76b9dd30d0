/*
 * Gives each screen its shared setup in onCreate: the layout, the optional up arrow, the analytics
 * screen name and, when the saved params name the admob network, a banner overlaid at the bottom
 * of the content. Subclasses only answer the abstract getters, which onCreate reads once in that
 * order. buildAdRequest is shared with InterstitialBannerActivity, so banners and interstitials
 * use the same child-directed tagging.
 */
package com.reticode.framework.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.reticode.framework.ads.AdsHelper;

/**
 * A screen with its layout, an optional back arrow, its analytics screen name and, when the ad
 * params show ads, a banner at its foot.
 */
public abstract class BannerActivity extends AppCompatActivity {

    /**
     * Read once in onCreate and passed to setContentView.
     */
    public abstract int getActivityLayoutResourceId();

    public abstract boolean hasBackToolbarButton();

    public abstract String getScreenName();

    /**
     * Only the first id is used; an empty array or an empty first id means no banner.
     */
    public abstract String[] getBannerUnitId();

    public abstract boolean getChildDirectedBanner();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes first so that the action bar exists before getSupportActionBar reads it; it is
        // still null when the theme has none.
        setContentView(getActivityLayoutResourceId());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(hasBackToolbarButton());
        }
        // The null argument keeps the activity's own class as the screen class.
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, getScreenName(), null);
        String[] bannerUnitIds = getBannerUnitId();
        // Example: ids "a,b" under the key give a banner with unit "a"; a network list without
        // "admob" gives none, whatever the ids.
        if (AdsHelper.showAds(this) && bannerUnitIds.length > 0 && !bannerUnitIds[0].isEmpty()) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(bannerUnitIds[0]);
            // Added above the layout in the content frame, bottom-centred, so the banner overlays
            // the screen's foot instead of reflowing it.
            addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            adView.loadAd(buildAdRequest(getChildDirectedBanner()));
        }
    }

    /**
     * Every ad request here goes through this, so the child-directed tag is set the same way for
     * each ad.
     */
    protected AdRequest buildAdRequest(boolean childDirected) {
        return new AdRequest.Builder().tagForChildDirectedTreatment(childDirected).build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow shown when hasBackToolbarButton is true; it acts as back,
        // without navigating to a parent screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
