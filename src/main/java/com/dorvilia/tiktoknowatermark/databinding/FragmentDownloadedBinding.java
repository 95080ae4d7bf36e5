/*
 * Binds the fragment_downloaded layout: a LinearLayout root with an ImageView and a RecyclerView.
 * inflate builds the tree and calls bind, which resolves imageView then lv_downloaded and passes
 * both to the private constructor, throwing a NullPointerException naming the first missing view.
 */
package com.dorvilia.tiktoknowatermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorvilia.tiktoknowatermark.R;

public final class FragmentDownloadedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    /**
     * The RecyclerView is bound as found; no adapter or layout manager is set on it in this class.
     */
    @NonNull
    public final RecyclerView lvDownloaded;

    private FragmentDownloadedBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageView, @NonNull RecyclerView lvDownloaded) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.lvDownloaded = lvDownloaded;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToParent false yields a root with layout params built for that
     * parent but not yet added to it; passing true also adds it at once.
     */
    @NonNull
    public static FragmentDownloadedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_downloaded, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDownloadedBinding bind(@NonNull View rootView) {
        int id;
        String viewName;
        missingId: {
            id = R.id.imageView;
            viewName = "imageView";
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            // Reached only after imageView resolved; a null here reports "lvDownloaded".
            id = R.id.lv_downloaded;
            viewName = "lvDownloaded";
            RecyclerView lvDownloaded = rootView.findViewById(id);
            if (lvDownloaded == null) {
                break missingId;
            }

            return new FragmentDownloadedBinding((LinearLayout) rootView, imageView, lvDownloaded);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
