package com.reticode.framework.ui.presenters;

import com.reticode.framework.ui.views.BaseView;

public abstract class BasePresenter<V extends BaseView> {
    private V view;

    public void attachView(V view) {
        this.view = view;
        onViewAttached();
    }

    /** Drops the view, so that a request that ends after it is gone no longer reaches it. */
    public void detachView() {
        this.view = null;
    }

    protected abstract void onViewAttached();

    public V getView() {
        return view;
    }
}
