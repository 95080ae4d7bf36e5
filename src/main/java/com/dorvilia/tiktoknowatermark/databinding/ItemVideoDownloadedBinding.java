/*
 * Binds one downloaded-video list item: its LinearLayout root and three ImageViews found by the
 * IDs img_avatar, img_option_downloaded and play. Inflating with a parent lets that parent supply
 * the root's layout params, while attaching is left to the caller's flag. Every path ends in bind,
 * which throws a NullPointerException naming the first missing view.
 */
package com.dorvilia.tiktoknowatermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorvilia.tiktoknowatermark.R;

public final class ItemVideoDownloadedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgOptionDownloaded;

  @NonNull
  public final ImageView play;

  private ItemVideoDownloadedBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAvatar,
      @NonNull ImageView imgOptionDownloaded, @NonNull ImageView play) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.imgOptionDownloaded = imgOptionDownloaded;
    this.play = play;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout_ size attributes get no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_downloaded, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent. Items meant for a RecyclerView must not be attached
      // here, since the RecyclerView adds item views itself.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDownloadedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    // Lookups run in the order img_avatar, img_option_downloaded, play, and the first null one
    // breaks out of the block with its field name.
    missingId: {
      missingId = "imgAvatar";
      ImageView imgAvatar = rootView.findViewById(R.id.img_avatar);
      if (imgAvatar == null) {
        break missingId;
      }

      missingId = "imgOptionDownloaded";
      ImageView imgOptionDownloaded = rootView.findViewById(R.id.img_option_downloaded);
      if (imgOptionDownloaded == null) {
        break missingId;
      }

      missingId = "play";
      ImageView play = rootView.findViewById(R.id.play);
      if (play == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ItemVideoDownloadedBinding((LinearLayout) rootView, imgAvatar,
          imgOptionDownloaded, play);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
