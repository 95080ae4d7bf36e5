/*
 * Binds the dialog_checking layout: a LinearLayout root with three TextViews. inflate builds the
 * tree and calls bind, which resolves tv_cancel_check, tv_progress and tv_statust in that order
 * and either returns a complete binding or throws a NullPointerException naming the first missing
 * view.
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

public final class DialogCheckingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancelCheck;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvStatust;

    /**
     * Stores the arguments unchecked; bind is the only caller and never passes null.
     */
    private DialogCheckingBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvCancelCheck, @NonNull TextView tvProgress,
            @NonNull TextView tvStatust) {
        this.rootView = rootView;
        this.tvCancelCheck = tvCancelCheck;
        this.tvProgress = tvProgress;
        this.tvStatust = tvStatust;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false): the root is returned detached, with no
     * parent-derived layout params.
     */
    @NonNull
    public static DialogCheckingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCheckingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_checking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCheckingBinding bind(@NonNull View rootView) {
        int id;
        String viewName;
        // id and viewName are reassigned before each lookup so that, whichever lookup fails, the
        // throw reports that view; the three lookups run in field order and stop at the first
        // null.
        missingId: {
            id = R.id.tv_cancel_check;
            viewName = "tvCancelCheck";
            TextView tvCancelCheck = rootView.findViewById(id);
            if (tvCancelCheck == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            viewName = "tvProgress";
            TextView tvProgress = rootView.findViewById(id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tv_statust;
            viewName = "tvStatust";
            TextView tvStatust = rootView.findViewById(id);
            if (tvStatust == null) {
                break missingId;
            }

            // All three TextViews are non-null here, so the instance never holds a null view.
            return new DialogCheckingBinding((LinearLayout) rootView, tvCancelCheck, tvProgress,
                    tvStatust);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
