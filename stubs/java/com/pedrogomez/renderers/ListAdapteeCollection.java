/*
 * Stand-in for the Renderers library (com.github.pedrovgs:renderers): see Renderer.
 */
package com.pedrogomez.renderers;

import java.util.ArrayList;
import java.util.List;

/**
 * The items that an RVRendererAdapter shows.
 */
public class ListAdapteeCollection<T> extends ArrayList<T> {
    public ListAdapteeCollection(List<T> list) {
        super(list);
    }
}
