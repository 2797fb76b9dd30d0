/*
 * Stand-in for the Renderers library (com.github.pedrovgs:renderers): see Renderer.
 */
package com.pedrogomez.renderers;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one prototype Renderer per class and picks the one for each content.
 */
public abstract class RendererBuilder<T> {
    private List<Renderer<T>> prototypes = new ArrayList<>();

    protected abstract Class<?> getPrototypeClass(T content);

    public List<Renderer<T>> getPrototypes() {
        return prototypes;
    }

    public void setPrototypes(List<Renderer<T>> prototypes) {
        this.prototypes = new ArrayList<>(prototypes);
    }

    int getItemViewType(T content) {
        Class<?> prototypeClass = getPrototypeClass(content);
        for (int index = 0; index < prototypes.size(); index++) {
            if (prototypes.get(index).getClass() == prototypeClass) {
                return index;
            }
        }
        // This stub throws IllegalStateException when no prototype matches, where the library
        // throws its own prototype-not-found exception.
        throw new IllegalStateException("No prototype of " + prototypeClass);
    }

    Renderer<T> build(int viewType, LayoutInflater inflater, ViewGroup parent) {
        Renderer<T> renderer = prototypes.get(viewType).copy();
        renderer.onCreate(inflater, parent);
        return renderer;
    }
}
