/*
 * Stand-in for the Renderers library (com.github.pedrovgs:renderers): see Renderer.
 */
package com.pedrogomez.renderers;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter with one Renderer per row, built by the RendererBuilder.
 */
public class RVRendererAdapter<T> extends RecyclerView.Adapter<RVRendererAdapter.RendererViewHolder<T>> {
    private final RendererBuilder<T> rendererBuilder;
    private final ListAdapteeCollection<T> collection;

    public RVRendererAdapter(RendererBuilder<T> rendererBuilder, ListAdapteeCollection<T> collection) {
        this.rendererBuilder = rendererBuilder;
        this.collection = collection;
    }

    @Override
    public int getItemCount() {
        return collection.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rendererBuilder.getItemViewType(collection.get(position));
    }

    @NonNull
    @Override
    public RendererViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RendererViewHolder<>(rendererBuilder.build(viewType, LayoutInflater.from(parent.getContext()), parent));
    }

    @Override
    public void onBindViewHolder(@NonNull RendererViewHolder<T> holder, int position) {
        // Only the content is set before render here; the library's adapter also calls an
        // overridable updateRendererExtraValues hook in between, which this stub lacks.
        holder.renderer.setContent(collection.get(position));
        holder.renderer.render();
    }

    static class RendererViewHolder<T> extends RecyclerView.ViewHolder {
        final Renderer<T> renderer;

        RendererViewHolder(Renderer<T> renderer) {
            super(renderer.getRootView());
            this.renderer = renderer;
        }
    }
}
