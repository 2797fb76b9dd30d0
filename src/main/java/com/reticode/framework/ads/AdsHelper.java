package com.reticode.framework.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.reticode.framework.ads.models.AdParams;

/**
 * Keeps the ad params and answers what they say.
 */
public final class AdsHelper {
    public static final String ADMOB = "admob";
    private static final String PREFS_FILENAME = "com.reticode.framework.ads";
    private static final String AD_PARAMS_KEY = "ad_params";

    private AdsHelper() {
    }

    public static void saveAdsParams(Context context, AdParams adParams) {
        prefs(context).edit().putString(AD_PARAMS_KEY, new Gson().toJson(adParams)).apply();
    }

    /**
     * The saved params, or empty params (no ads network) when none were saved.
     */
    public static AdParams getAdParams(Context context) {
        AdParams adParams = new Gson().fromJson(prefs(context).getString(AD_PARAMS_KEY, null), AdParams.class);
        return adParams != null ? adParams : new AdParams();
    }

    public static boolean showAds(Context context) {
        return getAdParams(context).getAdsNetwork().contains(ADMOB);
    }

    /**
     * The flag under that key alone; whether ads are shown at all is asked of showAds.
     */
    public static boolean showInterstitial(Context context, String key) {
        return Boolean.parseBoolean(getAdParams(context).getAdmob().get(key));
    }

    /**
     * The comma-separated unit ids under that key, none when the key is missing. Every caller
     * passes false for the last argument, and no other mode is written here.
     */
    public static String[] getAdUnitId(Context context, String key, boolean unused) {
        String ids = getAdParams(context).getAdmob().get(key);
        return ids == null || ids.isEmpty() ? new String[0] : ids.split(",");
    }

    public static boolean isChildDirected(Context context) {
        return getAdParams(context).isChildDirected();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE);
    }
}
