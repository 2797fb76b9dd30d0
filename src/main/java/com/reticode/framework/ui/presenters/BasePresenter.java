package com.reticode.framework.ui.presenters;

import com.reticode.framework.ui.views.BaseView;

public abstract class BasePresenter<V extends BaseView> {
    private V view;

    public void attachView(V view) {
        this.view = view;
        onViewAttached();
    }

    protected abstract void onViewAttached();

    public V getView() {
        return view;
    }
}
