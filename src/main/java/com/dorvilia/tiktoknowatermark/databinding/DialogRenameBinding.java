/*
 * Binds the dialog_rename layout: a LinearLayout root with an EditText and two TextViews. inflate
 * creates the tree and passes it to bind, which resolves edt_rename, tv_cancel and tv_rename in
 * order; a binding exists only when all three are found, otherwise a NullPointerException names
 * the first gap.
 */
package com.dorvilia.tiktoknowatermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorvilia.tiktoknowatermark.R;

public final class DialogRenameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText edtRename;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvRename;

    private DialogRenameBinding(@NonNull LinearLayout rootView, @NonNull EditText edtRename,
            @NonNull TextView tvCancel, @NonNull TextView tvRename) {
        this.rootView = rootView;
        this.edtRename = edtRename;
        this.tvCancel = tvCancel;
        this.tvRename = tvRename;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_rename, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRenameBinding bind(@NonNull View rootView) {
        int id;
        String viewName;
        missingId: {
            // The EditText is checked first, so it is the one reported even if both TextViews are
            // also missing.
            id = R.id.edt_rename;
            viewName = "edtRename";
            EditText edtRename = rootView.findViewById(id);
            if (edtRename == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            viewName = "tvCancel";
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_rename;
            viewName = "tvRename";
            TextView tvRename = rootView.findViewById(id);
            if (tvRename == null) {
                break missingId;
            }

            // Casts to LinearLayout; a layout whose root is another type fails here with
            // ClassCastException.
            return new DialogRenameBinding((LinearLayout) rootView, edtRename, tvCancel, tvRename);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
