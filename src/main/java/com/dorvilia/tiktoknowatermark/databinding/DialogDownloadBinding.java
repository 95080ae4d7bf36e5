/*
 * Binds the dialog_download layout: a LinearLayout root with three TextViews. It shares the
 * tv_cancel_check and tv_statust IDs with the dialog_checking layout but reads
 * tv_progress_download instead of tv_progress; inflate calls bind, which resolves the three IDs in
 * that order and throws on the first one missing.
 */
package com.dorvilia.tiktoknowatermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorvilia.tiktoknowatermark.R;

public final class DialogDownloadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancelCheck;

    @NonNull
    public final TextView tvProgressDownload;

    @NonNull
    public final TextView tvStatust;

    private DialogDownloadBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvCancelCheck, @NonNull TextView tvProgressDownload,
            @NonNull TextView tvStatust) {
        this.rootView = rootView;
        this.tvCancelCheck = tvCancelCheck;
        this.tvProgressDownload = tvProgressDownload;
        this.tvStatust = tvStatust;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate first, attach second: the root is inflated detached and added with addView only when
     * attachToParent is true; with a null parent that call throws NullPointerException, so a null
     * parent only works with attachToParent false.
     */
    @NonNull
    public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDownloadBinding bind(@NonNull View rootView) {
        int id;
        String viewName;
        missingId: {
            // R.id values are app-wide, so this same ID constant also resolves the matching view
            // in dialog_checking; here the lookup finds whichever view carries it under rootView.
            id = R.id.tv_cancel_check;
            viewName = "tvCancelCheck";
            TextView tvCancelCheck = rootView.findViewById(id);
            if (tvCancelCheck == null) {
                break missingId;
            }

            id = R.id.tv_progress_download;
            viewName = "tvProgressDownload";
            TextView tvProgressDownload = rootView.findViewById(id);
            if (tvProgressDownload == null) {
                break missingId;
            }

            id = R.id.tv_statust;
            viewName = "tvStatust";
            TextView tvStatust = rootView.findViewById(id);
            if (tvStatust == null) {
                break missingId;
            }

            // Argument order must match the constructor: cancel view, progress view, status view.
            return new DialogDownloadBinding((LinearLayout) rootView, tvCancelCheck,
                    tvProgressDownload, tvStatust);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
