/*
 * Binds the dialog_guide layout, a LinearLayout root holding two TextViews, tv_guide and tv_ok.
 * inflate builds the tree and calls bind, which requires both IDs under the root and constructs
 * the binding only once both are found.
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

public final class DialogGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvGuide;

    @NonNull
    public final TextView tvOk;

    /**
     * Fields are final and set once here from bind's checked lookups.
     */
    private DialogGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGuide,
            @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.tvGuide = tvGuide;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With rootView lacking tv_ok, tv_guide resolves, viewName becomes "tvOk", the lookup returns
     * null, and the NullPointerException message is "Missing required view with ID: tvOk".
     */
    @NonNull
    public static DialogGuideBinding bind(@NonNull View rootView) {
        int id;
        String viewName;
        missingId: {
            id = R.id.tv_guide;
            viewName = "tvGuide";
            TextView tvGuide = rootView.findViewById(id);
            if (tvGuide == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            viewName = "tvOk";
            TextView tvOk = rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            return new DialogGuideBinding((LinearLayout) rootView, tvGuide, tvOk);
        }
        // Only a break reaches this line; a full set of views returns above.
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
