/*
 * Shows a long Snackbar with a message resource, anchored on the activity's content view.
 */
package com.reticode.framework.utils;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarHelper {
    private SnackbarHelper() {
    }

    public static void showErrorMessage(Activity activity, int messageResourceId) {
        Snackbar.make(activity.findViewById(android.R.id.content), messageResourceId, Snackbar.LENGTH_LONG).show();
    }
}
