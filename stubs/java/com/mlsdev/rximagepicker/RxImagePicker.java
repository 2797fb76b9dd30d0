/*
 * Stand-in for RxImagePicker (com.mlsdev.rximagepicker), which no registry serves here: the
 * members the app calls.
 */
package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Starts the system chooser for an image and emits the Uri that comes back.
 */
public class RxImagePicker {
    private static final String TAG = "RxImagePicker";
    private final FragmentManager fragmentManager;

    private RxImagePicker(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static RxImagePicker with(FragmentManager fragmentManager) {
        return new RxImagePicker(fragmentManager);
    }

    public Observable<Uri> requestImage(Sources source, String title) {
        PickerFragment fragment = new PickerFragment();
        fragment.title = title;
        fragmentManager.beginTransaction().add(fragment, TAG).commit();
        return fragment.pickedImages;
    }

    /**
     * A fragment without a view that starts the chooser and takes its result.
     */
    public static class PickerFragment extends Fragment {
        private static final int PICK_IMAGE = 1;
        final PublishSubject<Uri> pickedImages = PublishSubject.create();
        String title;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent pickImage = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(Intent.createChooser(pickImage, title), PICK_IMAGE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                pickedImages.onNext(data.getData());
            }
            pickedImages.onComplete();
            requireFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
