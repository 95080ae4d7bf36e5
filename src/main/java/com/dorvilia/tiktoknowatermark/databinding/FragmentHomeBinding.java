/*
 * Binds the fragment_home layout, whose ConstraintLayout root holds fourteen named views: an
 * AdView, an EditText, a Switch, three Buttons, two ImageViews, three TextViews, a nested
 * ConstraintLayout, a CardView and a Guideline. inflate builds the tree and calls bind, which
 * resolves the fourteen IDs one after another and passes them all to the private constructor. A
 * single missing ID aborts the whole binding with a NullPointerException naming that view, so a
 * partly matching layout never yields an instance.
 */
package com.dorvilia.tiktoknowatermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.dorvilia.tiktoknowatermark.R;

public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Held separately from the constraintLayout field, which bind looks up by
     * R.id.constraintLayout rather than taking from the root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final TextView autoSaveText;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final EditText edtLink;

    /**
     * A Guideline is an invisible positioning helper of ConstraintLayout; it is bound like any
     * other view and must exist in the layout.
     */
    @NonNull
    public final Guideline guide;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imgShare;

    /**
     * Typed as Button here, while the ll_download view in activity_download is bound as a
     * LinearLayout; the same ID carries a different view type in each layout.
     */
    @NonNull
    public final Button llDownload;

    @NonNull
    public final CardView materialCardView;

    @NonNull
    public final Button supported;

    /**
     * The platform android.widget.Switch, not an AndroidX or Material switch, matching the type
     * bind looks up.
     */
    @NonNull
    public final Switch swAuto;

    @NonNull
    public final TextView textView;

    @NonNull
    public final Button tiktokSupport;

    @NonNull
    public final TextView video;

    /**
     * Fifteen arguments in a fixed order: the root first, then the fourteen children in the same
     * order bind resolves them; the call at the end of bind must keep that order.
     */
    private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
            @NonNull TextView autoSaveText, @NonNull ConstraintLayout constraintLayout,
            @NonNull EditText edtLink, @NonNull Guideline guide, @NonNull ImageView imageView,
            @NonNull ImageView imgShare, @NonNull Button llDownload,
            @NonNull CardView materialCardView, @NonNull Button supported, @NonNull Switch swAuto,
            @NonNull TextView textView, @NonNull Button tiktokSupport, @NonNull TextView video) {
        this.rootView = rootView;
        this.adView = adView;
        this.autoSaveText = autoSaveText;
        this.constraintLayout = constraintLayout;
        this.edtLink = edtLink;
        this.guide = guide;
        this.imageView = imageView;
        this.imgShare = imgShare;
        this.llDownload = llDownload;
        this.materialCardView = materialCardView;
        this.supported = supported;
        this.swAuto = swAuto;
        this.textView = textView;
        this.tiktokSupport = tiktokSupport;
        this.video = video;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        String viewName;
        // Each step sets id and viewName before its lookup, so a break at any of the fourteen
        // checks reports the view that failed. If only sw_auto is missing, the first ten lookups
        // succeed, viewName is "swAuto" when the eleventh returns null, and textView,
        // tiktokSupport and video are never looked up.
        missingId: {
            id = R.id.adView;
            viewName = "adView";
            AdView adView = rootView.findViewById(id);
            if (adView == null) {
                break missingId;
            }

            id = R.id.auto_save_text;
            viewName = "autoSaveText";
            TextView autoSaveText = rootView.findViewById(id);
            if (autoSaveText == null) {
                break missingId;
            }

            // findViewById also checks rootView itself, so if the root carried this ID the lookup
            // would return the root.
            id = R.id.constraintLayout;
            viewName = "constraintLayout";
            ConstraintLayout constraintLayout = rootView.findViewById(id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.edt_link;
            viewName = "edtLink";
            EditText edtLink = rootView.findViewById(id);
            if (edtLink == null) {
                break missingId;
            }

            id = R.id.guide;
            viewName = "guide";
            Guideline guide = rootView.findViewById(id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.imageView;
            viewName = "imageView";
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.img_share;
            viewName = "imgShare";
            ImageView imgShare = rootView.findViewById(id);
            if (imgShare == null) {
                break missingId;
            }

            id = R.id.ll_download;
            viewName = "llDownload";
            Button llDownload = rootView.findViewById(id);
            if (llDownload == null) {
                break missingId;
            }

            id = R.id.materialCardView;
            viewName = "materialCardView";
            // findViewById's result is assigned as a CardView, so a layout using a CardView
            // subclass still passes this lookup.
            CardView materialCardView = rootView.findViewById(id);
            if (materialCardView == null) {
                break missingId;
            }

            id = R.id.supported;
            viewName = "supported";
            Button supported = rootView.findViewById(id);
            if (supported == null) {
                break missingId;
            }

            id = R.id.sw_auto;
            viewName = "swAuto";
            Switch swAuto = rootView.findViewById(id);
            if (swAuto == null) {
                break missingId;
            }

            id = R.id.textView;
            viewName = "textView";
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.tiktok_support;
            viewName = "tiktokSupport";
            Button tiktokSupport = rootView.findViewById(id);
            if (tiktokSupport == null) {
                break missingId;
            }

            id = R.id.video;
            viewName = "video";
            TextView video = rootView.findViewById(id);
            if (video == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout root; a different root type throws
            // ClassCastException even after all fourteen lookups succeed.
            return new FragmentHomeBinding((ConstraintLayout) rootView, adView, autoSaveText,
                    constraintLayout, edtLink, guide, imageView, imgShare, llDownload,
                    materialCardView, supported, swAuto, textView, tiktokSupport, video);
        }
        // viewName holds the name set just before the failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
