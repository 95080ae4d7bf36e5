/*
 * Binds the activity_main layout, whose RelativeLayout root holds a BottomNavigationView and a
 * FrameLayout. inflate delegates to bind, which resolves the two children in that order and builds
 * the instance only when both exist; otherwise it throws a NullPointerException naming the missing
 * one.
 */
package com.dorvilia.tiktoknowatermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dorvilia.tiktoknowatermark.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BottomNavigationView btBottom;

    @NonNull
    public final FrameLayout frMain;

    private ActivityMainBinding(@NonNull RelativeLayout rootView,
            @NonNull BottomNavigationView btBottom, @NonNull FrameLayout frMain) {
        this.rootView = rootView;
        this.btBottom = btBottom;
        this.frMain = frMain;
    }

    /**
     * Typed as RelativeLayout, matching the cast in bind, so callers can use the root without
     * casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        String viewName;
        // btBottom is checked before frMain, so when both are missing the message names btBottom.
        missingId: {
            id = R.id.bt_bottom;
            viewName = "btBottom";
            BottomNavigationView btBottom = rootView.findViewById(id);
            if (btBottom == null) {
                break missingId;
            }

            id = R.id.fr_main;
            viewName = "frMain";
            FrameLayout frMain = rootView.findViewById(id);
            if (frMain == null) {
                break missingId;
            }

            // Any root type other than RelativeLayout makes this cast throw ClassCastException
            // even when both children were found.
            return new ActivityMainBinding((RelativeLayout) rootView, btBottom, frMain);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
