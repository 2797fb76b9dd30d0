package com.reticode.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.reticode.framework.R;

/**
 * The privacy consent dialog. Consent, once given, is remembered, and later calls go straight to
 * the callback.
 */
public final class CookiesDialogHelper {
    private static final String PREFS_FILENAME = "com.reticode.framework.gdpr";
    private static final String CONSENT_KEY = "privacy_policy_accepted";

    public interface GDPRDialogCallback {
        void onPrivacyPolicyAccepted();
    }

    private CookiesDialogHelper() {
    }

    /**
     * Shows the text behind the first url; More info shows the one behind the second.
     */
    public static void showGDPRDialog(Activity activity, String firstTextUrl, String secondTextUrl,
                                      GDPRDialogCallback callback) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(CONSENT_KEY, false)) {
            callback.onPrivacyPolicyAccepted();
            return;
        }
        WebView webView = new WebView(activity);
        webView.loadUrl(firstTextUrl);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_policy)
                .setView(webView)
                .setCancelable(false)
                .setNeutralButton(R.string.more_info, null)
                .setPositiveButton(R.string.accept, (dialogInterface, which) -> {
                    prefs.edit().putBoolean(CONSENT_KEY, true).apply();
                    callback.onPrivacyPolicyAccepted();
                })
                .show();
        // Set after show so that More info keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(view -> webView.loadUrl(secondTextUrl));
    }
}
