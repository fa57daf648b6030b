/*
 * Binds an already-inflated list row, whose root must be a LinearLayout, to typed references for
 * its content layout, cover image and three text views. There is no inflate method, so the row
 * view has to be created elsewhere and handed to bind. bind looks each child up in a fixed order
 * and builds the binding only when all five are present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding implements ViewBinding {
  /**
   * Same object as the view given to bind, narrowed to LinearLayout by the cast at construction.
   */
  private final LinearLayout root;

  public final LinearLayout contentLayout;

  public final RoundRectImageView coverImage;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView detailText;

  private ListItemBinding(LinearLayout rootView, LinearLayout contentLayout,
      RoundRectImageView coverImage, AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatTextView detailText) {
    this.root = rootView;
    this.contentLayout = contentLayout;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ListItemBinding bind(View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path; id always holds
    // the last id tried, which is the missing one.
    missingId: {
      id = ResourceIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.coverImage;
      RoundRectImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ResourceIds.listTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.listSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.detailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row root is not a LinearLayout, even when every
      // child was found.
      return new ListItemBinding((LinearLayout) rootView, contentLayout, coverImage, titleText,
          subtitleText, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
