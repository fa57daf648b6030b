/*
 * Exposes the single StreamingVideoView of the video player row layout through a binding whose
 * root is a ConstraintLayout. inflate creates the view tree, and bind locates the player view by
 * id, throwing NullPointerException with its resource name if the layout lacks it.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.StreamingVideoView;

public final class ViewholderVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StreamingVideoView videoviewPlayerView;

  private ViewholderVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull StreamingVideoView videoviewPlayerView) {
    this.rootView = rootView;
    this.videoviewPlayerView = videoviewPlayerView;
  }

  /**
   * Returns the ConstraintLayout root, not the player view; callers place this root in a
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets its layout params apply; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.viewholder_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast in the return requires a ConstraintLayout root; any other root type throws
   * ClassCastException even after the lookup succeeds.
   */
  @NonNull
  public static ViewholderVideoPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.videoview_player_view;
      StreamingVideoView videoviewPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoviewPlayerView == null) {
        break missingId;
      }

      return new ViewholderVideoPlayerBinding((ConstraintLayout) rootView, videoviewPlayerView);
    }
    // e.g. "Missing required view with ID: com.ixverel.beautyplastic:id/videoview_player_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
