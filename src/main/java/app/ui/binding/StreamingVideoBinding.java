/*
 * Pairs a ConstraintLayout root with its single streaming video view so playback code can reach
 * the player through videoView. bind fails with the resource name of streaming_video_id if that
 * child is absent.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.StreamingVideoView;

public final class StreamingVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StreamingVideoView videoView;

  private StreamingVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull StreamingVideoView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout that contains the video view below it. findChildViewById
   * searches only the root's descendants, so passing the video view itself as the root would fail
   * the lookup.
   */
  @NonNull
  public static StreamingVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.streaming_video_id;
      StreamingVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new StreamingVideoBinding((ConstraintLayout) rootView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
