/*
 * Binds the settings screen's layout: it inflates fragment_setting or takes an already inflated
 * root, looks up nine child views by ID, and holds them in final fields next to the RelativeLayout
 * root. Both inflate overloads end in bind, and bind is the only caller of the constructor, so
 * every field is non-null once a binding exists. If a view is missing, binding stops with a
 * NullPointerException that names the field.
 */
package com.dorvilia.tiktoknowatermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.dorvilia.tiktoknowatermark.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to RelativeLayout, so a layout with another
   * root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout aboutUs;

  /**
   * Banner view from the Google Mobile Ads library; this class only finds it and never loads an ad
   * into it.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout feedBack;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llHowUse;

  @NonNull
  public final LinearLayout llRate;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout privacy;

  private FragmentSettingBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout aboutUs,
      @NonNull AdView adView, @NonNull CardView card, @NonNull LinearLayout feedBack,
      @NonNull ImageView imageView, @NonNull LinearLayout llHowUse, @NonNull LinearLayout llRate,
      @NonNull LinearLayout llShare, @NonNull LinearLayout privacy) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.adView = adView;
    this.card = card;
    this.feedBack = feedBack;
    this.imageView = imageView;
    this.llHowUse = llHowUse;
    this.llRate = llRate;
    this.llShare = llShare;
    this.privacy = privacy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root, which is what
    // bind needs; a given parent only supplies layout params. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    // Labeled block: each break jumps straight to the throw below, with missingId holding the
    // lookup that failed, and the return inside is reached only when all nine views are found.
    // findViewById searches rootView and its descendants.
    missingId: {
      missingId = "aboutUs";
      LinearLayout aboutUs = rootView.findViewById(R.id.about_us);
      if (aboutUs == null) {
        break missingId;
      }

      missingId = "adView";
      AdView adView = rootView.findViewById(R.id.adView);
      if (adView == null) {
        break missingId;
      }

      missingId = "card";
      CardView card = rootView.findViewById(R.id.card);
      if (card == null) {
        break missingId;
      }

      missingId = "feedBack";
      LinearLayout feedBack = rootView.findViewById(R.id.feed_back);
      if (feedBack == null) {
        break missingId;
      }

      missingId = "imageView";
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      missingId = "llHowUse";
      LinearLayout llHowUse = rootView.findViewById(R.id.ll_how_use);
      if (llHowUse == null) {
        break missingId;
      }

      missingId = "llRate";
      LinearLayout llRate = rootView.findViewById(R.id.ll_rate);
      if (llRate == null) {
        break missingId;
      }

      missingId = "llShare";
      LinearLayout llShare = rootView.findViewById(R.id.ll_share);
      if (llShare == null) {
        break missingId;
      }

      missingId = "privacy";
      LinearLayout privacy = rootView.findViewById(R.id.privacy);
      if (privacy == null) {
        break missingId;
      }

      return new FragmentSettingBinding((RelativeLayout) rootView, aboutUs, adView, card, feedBack,
          imageView, llHowUse, llRate, llShare, privacy);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
