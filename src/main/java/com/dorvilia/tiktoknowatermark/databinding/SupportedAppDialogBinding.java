/*
 * Binds a layout whose root is a CardView holding six LinearLayout rows and an ok Button, each
 * looked up by ID. Construction happens only inside bind, after all seven lookups succeed, so
 * every public field is non-null. The first absent view aborts with a NullPointerException
 * carrying its field name. The inflate overloads load supported_app_dialog and hand the root to
 * bind.
 */
package com.dorvilia.tiktoknowatermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dorvilia.tiktoknowatermark.R;

public final class SupportedAppDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as CardView rather than View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout dailymotion;

  @NonNull
  public final LinearLayout fb;

  @NonNull
  public final LinearLayout insta;

  @NonNull
  public final Button ok;

  @NonNull
  public final LinearLayout tiktok;

  @NonNull
  public final LinearLayout twitter;

  @NonNull
  public final LinearLayout vimeo;

  private SupportedAppDialogBinding(@NonNull CardView rootView, @NonNull LinearLayout dailymotion,
      @NonNull LinearLayout fb, @NonNull LinearLayout insta, @NonNull Button ok,
      @NonNull LinearLayout tiktok, @NonNull LinearLayout twitter, @NonNull LinearLayout vimeo) {
    this.rootView = rootView;
    this.dailymotion = dailymotion;
    this.fb = fb;
    this.insta = insta;
    this.ok = ok;
    this.tiktok = tiktok;
    this.twitter = twitter;
    this.vimeo = vimeo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportedAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportedAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params; attaching happens separately, so bind
    // receives the root itself and not the parent.
    View root = inflater.inflate(R.layout.supported_app_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportedAppDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    // missingId is reassigned before each findViewById so that the throw after the block reports
    // the current lookup; for example, if only ok is absent, the message ends in "ok".
    missingId: {
      missingId = "dailymotion";
      LinearLayout dailymotion = rootView.findViewById(R.id.dailymotion);
      if (dailymotion == null) {
        break missingId;
      }

      missingId = "fb";
      LinearLayout fb = rootView.findViewById(R.id.fb);
      if (fb == null) {
        break missingId;
      }

      missingId = "insta";
      LinearLayout insta = rootView.findViewById(R.id.insta);
      if (insta == null) {
        break missingId;
      }

      missingId = "ok";
      Button ok = rootView.findViewById(R.id.ok);
      if (ok == null) {
        break missingId;
      }

      missingId = "tiktok";
      LinearLayout tiktok = rootView.findViewById(R.id.tiktok);
      if (tiktok == null) {
        break missingId;
      }

      missingId = "twitter";
      LinearLayout twitter = rootView.findViewById(R.id.twitter);
      if (twitter == null) {
        break missingId;
      }

      missingId = "vimeo";
      LinearLayout vimeo = rootView.findViewById(R.id.vimeo);
      if (vimeo == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a CardView.
      return new SupportedAppDialogBinding((CardView) rootView, dailymotion, fb, insta, ok, tiktok,
          twitter, vimeo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
