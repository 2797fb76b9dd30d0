/*
 * Contract a presenter's view fulfils: UI setup, errors and context.
 */
package com.reticode.framework.ui.views;

import android.content.Context;

public interface BaseView {
    void initUi();

    void showError(int errorResourceId);

    Context getViewContext();
}
