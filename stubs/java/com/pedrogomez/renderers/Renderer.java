/*
 * Stand-in for the Renderers library (com.github.pedrovgs:renderers), which is served only on the
 * old support library's RecyclerView: the members the app calls, written here for androidx.
 */
package com.pedrogomez.renderers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one item: its prototype is copied for each row, then inflated, set up, hooked and
 * rendered with the row's content.
 */
public abstract class Renderer<T> implements Cloneable {
    private View rootView;
    private T content;

    public void onCreate(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflate(inflater, parent);
        setUpView(rootView);
        hookListeners(rootView);
    }

    protected abstract void setUpView(View rootView);

    protected abstract void hookListeners(View rootView);

    protected abstract View inflate(LayoutInflater inflater, ViewGroup parent);

    public abstract void render();

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public View getRootView() {
        return rootView;
    }

    protected Context getContext() {
        return rootView.getContext();
    }

    @SuppressWarnings("unchecked")
    Renderer<T> copy() {
        try {
            return (Renderer<T>) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
