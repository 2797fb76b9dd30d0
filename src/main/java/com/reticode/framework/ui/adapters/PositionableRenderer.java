package com.reticode.framework.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.pedrogomez.renderers.Renderer;

/**
 * A Renderer that knows the adapter position of the row it is bound to.
 */
public abstract class PositionableRenderer<T> extends Renderer<T> {

    public int getPosition() {
        return ((RecyclerView.LayoutParams) getRootView().getLayoutParams()).getViewAdapterPosition();
    }
}
