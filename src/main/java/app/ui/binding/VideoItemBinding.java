/*
 * Binds a video list item whose LinearLayout root holds a title TextView, an inner LinearLayout
 * container, a divider and a VideoItemView, with ids taken from ResourceIds. bind looks them up in
 * that order and either returns a binding holding all four or throws a NullPointerException naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.VideoItemView;

public final class VideoItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
  
    @NonNull
    public final TextView videoItemTitleText;
  
    @NonNull
    public final LinearLayout videoItemContainer;
  
    @NonNull
    public final View videoItemDivider;
  
    @NonNull
    public final VideoItemView videoItemVideoView;
  
    private VideoItemBinding(@NonNull LinearLayout root, @NonNull TextView videoItemTitleText,
        @NonNull LinearLayout videoItemContainer, @NonNull View videoItemDivider,
        @NonNull VideoItemView videoItemVideoView) {
      this.root = root;
      this.videoItemTitleText = videoItemTitleText;
      this.videoItemContainer = videoItemContainer;
      this.videoItemDivider = videoItemDivider;
      this.videoItemVideoView = videoItemVideoView;
    }
  
    @Override
    @NonNull
    public LinearLayout getRoot() {
      return root;
    }
  
    @NonNull
    public static VideoItemBinding bind(@NonNull View rootView) {
      // Keeps the id of the lookup in progress so the failure message after a break names it.
      int id;
      missingId: {
        id = ResourceIds.videoItemTitleText;
        // Typed as TextView, so any TextView subclass at this id passes the cast that runs on
        // assignment.
        TextView videoItemTitleText = ViewBindings.findChildViewById(rootView, id);
        if (videoItemTitleText == null) {
          break missingId;
        }
  
        id = ResourceIds.videoItemContainer;
        LinearLayout videoItemContainer = ViewBindings.findChildViewById(rootView, id);
        if (videoItemContainer == null) {
          break missingId;
        }
  
        id = ResourceIds.videoItemDivider;
        // The plain View type accepts any view class at this id; only its absence fails.
        View videoItemDivider = ViewBindings.findChildViewById(rootView, id);
        if (videoItemDivider == null) {
          break missingId;
        }
  
        id = ResourceIds.videoItemVideoView;
        VideoItemView videoItemVideoView = ViewBindings.findChildViewById(rootView, id);
        if (videoItemVideoView == null) {
          break missingId;
        }
  
        // The root cast requires a LinearLayout; a different root class throws ClassCastException
        // here.
        return new VideoItemBinding((LinearLayout) rootView, videoItemTitleText, videoItemContainer,
            videoItemDivider, videoItemVideoView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
