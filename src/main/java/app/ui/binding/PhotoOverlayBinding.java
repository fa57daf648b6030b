/*
 * Binds a ConstraintLayout root holding two Barriers, a RoundRectImageView and four text views.
 * bind looks them up in its own order: both barriers, texts two and four, the photo, then texts
 * one and three. It returns a binding only when all seven exist, and otherwise throws naming the
 * first id that is missing.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class PhotoOverlayBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Barrier barrierOne;

  public final Barrier barrierTwo;

  public final RoundRectImageView photoView;

  public final AppCompatTextView textOne;

  public final AppCompatTextView textThree;

  public final AppCompatTextView textTwo;

  public final AppCompatTextView textFour;

  /**
   * The parameter order puts textThree before textTwo, and the return in bind follows that same
   * order. Because both are AppCompatTextView, swapping them in only one place would still compile
   * but silently cross the two fields.
   */
  private PhotoOverlayBinding(ConstraintLayout rootView, Barrier barrierOne, Barrier barrierTwo,
      RoundRectImageView photoView, AppCompatTextView textOne, AppCompatTextView textThree,
      AppCompatTextView textTwo, AppCompatTextView textFour) {
    this.rootView = rootView;
    this.barrierOne = barrierOne;
    this.barrierTwo = barrierTwo;
    this.photoView = photoView;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
    this.textFour = textFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoOverlayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.photo_barrier_one;
      // The barriers are required like any other view: a layout without photo_barrier_one fails
      // here, before any text view is searched.
      Barrier barrierOne = ViewBindings.findChildViewById(rootView, id);
      if (barrierOne == null) {
        break missingId;
      }

      id = R.id.photo_barrier_two;
      Barrier barrierTwo = ViewBindings.findChildViewById(rootView, id);
      if (barrierTwo == null) {
        break missingId;
      }

      id = R.id.photo_text_two;
      AppCompatTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.photo_text_four;
      AppCompatTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.photo_view;
      RoundRectImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.photo_text_one;
      AppCompatTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.photo_text_three;
      AppCompatTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // The arguments follow constructor order, not lookup order; for example, textTwo, found
      // third, is passed seventh, after textThree.
      return new PhotoOverlayBinding((ConstraintLayout) rootView, barrierOne, barrierTwo, photoView,
          textOne, textThree, textTwo, textFour);
    }
    // Only the id current at the break is named. With photo_view and photo_text_one both absent,
    // the message names photo_view, because the block exits at that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
