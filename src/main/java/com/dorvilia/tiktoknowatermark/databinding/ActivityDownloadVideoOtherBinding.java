/*
 * Binds the activity_download_video_other layout: an input field, a back image, a progress bar and
 * a WebView under a LinearLayout root. inflate builds the tree and delegates to bind, which looks
 * up the four children in declaration order and passes them to the private constructor; a missing
 * child aborts the whole binding.
 */
package com.dorvilia.tiktoknowatermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorvilia.tiktoknowatermark.R;

public final class ActivityDownloadVideoOtherBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText edtInput;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView wvHome;

    /**
     * Private so every instance comes from bind, where each argument has already been checked for
     * null.
     */
    private ActivityDownloadVideoOtherBinding(@NonNull LinearLayout rootView,
            @NonNull EditText edtInput, @NonNull ImageView imgBack,
            @NonNull ProgressBar progressBar, @NonNull WebView wvHome) {
        this.rootView = rootView;
        this.edtInput = edtInput;
        this.imgBack = imgBack;
        this.progressBar = progressBar;
        this.wvHome = wvHome;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDownloadVideoOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDownloadVideoOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params during inflation; attaching the root happens in the
        // next step, and only on request.
        View root = inflater.inflate(R.layout.activity_download_video_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches rootView and its descendants, so rootView may be any view whose
     * subtree holds all four IDs, but it must itself be a LinearLayout for the cast below.
     */
    @NonNull
    public static ActivityDownloadVideoOtherBinding bind(@NonNull View rootView) {
        int id;
        String viewName;
        missingId: {
            id = R.id.edt_input;
            viewName = "edtInput";
            EditText edtInput = rootView.findViewById(id);
            if (edtInput == null) {
                break missingId;
            }

            id = R.id.img_back;
            viewName = "imgBack";
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            // Once this lookup is reached, edtInput and imgBack are known non-null; a null here
            // reports "progressBar" and drops those earlier results.
            id = R.id.progressBar;
            viewName = "progressBar";
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.wv_home;
            viewName = "wvHome";
            WebView wvHome = rootView.findViewById(id);
            if (wvHome == null) {
                break missingId;
            }

            return new ActivityDownloadVideoOtherBinding((LinearLayout) rootView, edtInput, imgBack,
                    progressBar, wvHome);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
