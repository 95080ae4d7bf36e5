/*
 * Gives typed, non-null access to the root LinearLayout and six child views of the
 * activity_download layout. Both inflate overloads build the view tree and pass it to bind, which
 * resolves each child once by ID and hands them to the private constructor; callers that already
 * have the tree can call bind directly. All fields are final, so the references never change after
 * construction.
 */
package com.dorvilia.tiktoknowatermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.dorvilia.tiktoknowatermark.R;

public final class ActivityDownloadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final EditText edtLink;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgClearLink;

    @NonNull
    public final LinearLayout llDownload;

    @NonNull
    public final LinearLayout llPaste;

    private ActivityDownloadBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
            @NonNull EditText edtLink, @NonNull ImageView imgBack,
            @NonNull ImageView imgClearLink, @NonNull LinearLayout llDownload,
            @NonNull LinearLayout llPaste) {
        this.rootView = rootView;
        this.adView = adView;
        this.edtLink = edtLink;
        this.imgBack = imgBack;
        this.imgClearLink = imgClearLink;
        this.llDownload = llDownload;
        this.llPaste = llPaste;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent nothing is attached, and the root gets no parent-derived layout params.
     */
    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false, still passing parent so the inflater can build layout
     * params for the root, then adds the root itself when asked; parent must therefore be non-null
     * whenever attachToParent is true.
     */
    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDownloadBinding bind(@NonNull View rootView) {
        int id;
        String viewName;
        // A break from this labeled block skips the constructor and reaches the throw with
        // viewName naming the lookup that failed. For example, if edt_link is absent, adView
        // resolves, viewName becomes "edtLink", the lookup returns null, and the message reads
        // "Missing required view with ID: edtLink".
        missingId: {
            id = R.id.adView;
            viewName = "adView";
            AdView adView = rootView.findViewById(id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.edt_link;
            viewName = "edtLink";
            EditText edtLink = rootView.findViewById(id);
            if (edtLink == null) {
                break missingId;
            }

            id = R.id.img_back;
            viewName = "imgBack";
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.img_clear_link;
            viewName = "imgClearLink";
            ImageView imgClearLink = rootView.findViewById(id);
            if (imgClearLink == null) {
                break missingId;
            }

            id = R.id.ll_download;
            viewName = "llDownload";
            LinearLayout llDownload = rootView.findViewById(id);
            if (llDownload == null) {
                break missingId;
            }

            id = R.id.ll_paste;
            viewName = "llPaste";
            LinearLayout llPaste = rootView.findViewById(id);
            if (llPaste == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityDownloadBinding((LinearLayout) rootView, adView, edtLink, imgBack,
                    imgClearLink, llDownload, llPaste);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
