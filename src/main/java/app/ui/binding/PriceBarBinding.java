/*
 * Binds a price bar layout rooted in a ConstraintLayout to four required children: two text views,
 * a LinearLayoutCompat and a rounded image. bind finds them in a fixed order and hands them to the
 * private constructor. The first absent id ends the search and is reported by name in a
 * NullPointerException.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class PriceBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public and final, so callers can change the views but cannot replace the references.
   */
  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final RoundRectImageView thumbImage;

  @NonNull
  public final AppCompatTextView footerText;

  private PriceBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView headerText, @NonNull LinearLayoutCompat contentLayout,
      @NonNull RoundRectImageView thumbImage, @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.contentLayout = contentLayout;
    this.thumbImage = thumbImage;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceBarBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by resource name.
    int id;
    // For example, if price_bar_content is missing, id holds that id at the break. The thumb and
    // footer lookups are skipped, and the message ends with the resource name of
    // price_bar_content.
    missingId: {
      id = R.id.price_bar_header_text;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.price_bar_content;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.price_bar_thumb_image;
      // The generic lookup result is cast to RoundRectImageView on assignment, so a view of
      // another class under this id raises a ClassCastException rather than taking the missing-id
      // path.
      RoundRectImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.price_bar_footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast after all four lookups, so a root that is not a ConstraintLayout fails
      // with a ClassCastException only when every child was found.
      return new PriceBarBinding((ConstraintLayout) rootView, headerText, contentLayout, thumbImage,
          footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
