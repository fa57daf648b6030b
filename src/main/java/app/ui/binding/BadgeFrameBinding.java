/*
 * Holds typed references to the child views of a layout whose root is a FrameLayout, so callers
 * reach a badge text, an image, five text views and an info row without repeated lookups. The
 * static bind method resolves each child by id in a fixed order. It stops at the first child it
 * cannot find and throws; otherwise it passes all of them to the private constructor. There is no
 * inflate method here, so the view tree must already exist before bind is called, and every public
 * field of a returned binding is final and non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class BadgeFrameBinding implements androidx.viewbinding.ViewBinding {
  private final FrameLayout root;

  public final BadgeTextView badgeText;

  public final LinearLayout infoLayout;

  public final AppCompatTextView fifthText;

  public final AppCompatTextView firstText;

  public final AppCompatTextView fourthText;

  public final RoundRectImageView imageView;

  public final AppCompatTextView secondText;

  public final AppCompatTextView thirdText;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   * The parameter order differs from the field declaration order and must match the call at the
   * end of bind.
   */
  private BadgeFrameBinding(FrameLayout root, BadgeTextView badgeText, AppCompatTextView firstText,
      AppCompatTextView secondText, RoundRectImageView imageView, AppCompatTextView thirdText,
      LinearLayout infoLayout, AppCompatTextView fourthText, AppCompatTextView fifthText) {
    this.root = root;
    this.badgeText = badgeText;
    this.firstText = firstText;
    this.secondText = secondText;
    this.imageView = imageView;
    this.thirdText = thirdText;
    this.infoLayout = infoLayout;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * rootView must be a FrameLayout, since the success path casts it; any other type fails with
   * ClassCastException, and only after every child has been found.
   */
  public static BadgeFrameBinding bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.badgeText;
      BadgeTextView badgeText = (BadgeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // id is reassigned before each lookup so that a break leaves it naming the failing view:
      // with the badge present but this text missing, the exception names this id rather than the
      // badge's.
      id = ResourceIds.badgeFirstText;
      AppCompatTextView firstText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.badgeSecondText;
      AppCompatTextView secondText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.imageView;
      RoundRectImageView imageView = (RoundRectImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      AppCompatTextView thirdText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ResourceIds.badgeInfoLayout;
      LinearLayout infoLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ResourceIds.badgeFourthText;
      AppCompatTextView fourthText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ResourceIds.badgeFifthText;
      AppCompatTextView fifthText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      return new BadgeFrameBinding((FrameLayout) rootView, badgeText, firstText, secondText, imageView, thirdText, infoLayout, fourthText, fifthText);
    }
    // Reached only through a break; the resource name turns the numeric id into a readable name
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
