/*
 * Adds to BannerActivity an interstitial loaded in onCreate, when activated, and shown by
 * showInterstitial. Either way the subclass moves on through showNextScreen: after the ad closes,
 * or at once when none is loaded. It uses the same showAds and first-id checks as the banner.
 */
package com.reticode.framework.ui;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.reticode.framework.ads.AdsHelper;

/**
 * A BannerActivity with an interstitial between it and the next screen.
 */
public abstract class InterstitialBannerActivity extends BannerActivity {
    /**
     * Null until initInterstitial passes its checks; while null, showInterstitial goes straight to
     * the next screen.
     */
    private InterstitialAd interstitialAd;

    public abstract String[] getInterstitialUnitId();

    public abstract boolean getChildDirectedInterstitial();

    public abstract boolean isInterstitialActivated();

    /**
     * Runs when the interstitial closes, or at once when none was shown.
     */
    public abstract void showNextScreen();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs after the banner setup, so both ads share the screen's params.
        super.onCreate(savedInstanceState);
        if (isInterstitialActivated()) {
            initInterstitial();
        }
    }

    /**
     * Example: the ads network "none" or an empty id list returns early, leaving no interstitial,
     * so later calls skip straight to showNextScreen.
     */
    public void initInterstitial() {
        String[] interstitialUnitIds = getInterstitialUnitId();
        if (!AdsHelper.showAds(this) || interstitialUnitIds.length == 0 || interstitialUnitIds[0].isEmpty()) {
            return;
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialUnitIds[0]);
        // The next screen follows the ad's closing, so the user never lands on it behind the ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                showNextScreen();
            }
        });
        interstitialAd.loadAd(buildAdRequest(getChildDirectedInterstitial()));
    }

    public void showInterstitial() {
        // A load that is still pending or has failed counts as no ad, so the user is never kept
        // waiting.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            showNextScreen();
        }
    }
}
