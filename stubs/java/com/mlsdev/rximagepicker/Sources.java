/*
 * Stand-in for RxImagePicker (com.mlsdev.rximagepicker), which no registry serves here: the
 * members the app calls.
 */
package com.mlsdev.rximagepicker;

/**
 * Where the picked image comes from.
 */
public enum Sources {
    CHOOSER
}
