/*
 * Binds a LinearLayout root to a title text, a subtitle text and a RoundRectImageView, looked up
 * by R.id in bind, which throws an exception naming the first missing one. There is no inflate
 * method, so the tree must already exist.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class TwoTextImageBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayout root;

  public final RoundRectImageView imageView;

  public final TextView subtitleText;

  public final TextView titleText;

  private TwoTextImageBinding(LinearLayout root, TextView titleText, TextView subtitleText,
      RoundRectImageView imageView) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.imageView = imageView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Title and subtitle are typed as TextView, so any TextView subclass under those ids passes the
   * cast; the image must be a RoundRectImageView.
   */
  public static TwoTextImageBinding bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image_title_text;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.round_image;
      RoundRectImageView imageView = (RoundRectImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new TwoTextImageBinding((LinearLayout) rootView, titleText, subtitleText, imageView);
    }
    // For example, with subtitle_text absent, the title lookup succeeds, id becomes
    // R.id.subtitle_text, and this line builds the message from that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
