/*
 * Builds a typed view holder over a LinearLayoutCompat root containing a card, a nested layout, an
 * image, a frame, a title, a rounded text, five plain texts and an info text. bind looks up each
 * of the twelve children under rootView using R.id constants, in a fixed sequence, and throws a
 * NullPointerException naming the first id that is absent. Only when all twelve are found does it
 * call the private constructor, so every public field of a returned binding is non-null. Callers
 * supply an already inflated tree; the class has no inflate method.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.card.MaterialCardView;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class CompatCardBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayoutCompat root;

  public final MaterialCardView cardView;

  public final LinearLayoutCompat innerLayout;

  public final HospitalInfoTextView infoText;

  public final FrameLayout frameLayout;

  public final GlideImageView imageView;

  public final AppCompatTextView fifthText;

  public final AppCompatTextView firstText;

  public final AppCompatTextView fourthText;

  public final AppCompatTextView secondText;

  public final AppCompatTextView thirdText;

  public final AppCompatTextView titleText;

  public final RoundRectTextView roundText;

  /**
   * Argument order follows the lookup order in bind, not the field declaration order. A swapped
   * pair of AppCompatTextView arguments would still compile but would bind views to the wrong
   * fields.
   */
  private CompatCardBinding(LinearLayoutCompat root, LinearLayoutCompat innerLayout,
      MaterialCardView cardView, AppCompatTextView titleText, RoundRectTextView roundText,
      AppCompatTextView firstText, AppCompatTextView secondText, GlideImageView imageView,
      AppCompatTextView thirdText, FrameLayout frameLayout, AppCompatTextView fourthText,
      AppCompatTextView fifthText, HospitalInfoTextView infoText) {
    this.root = root;
    this.innerLayout = innerLayout;
    this.cardView = cardView;
    this.titleText = titleText;
    this.roundText = roundText;
    this.firstText = firstText;
    this.secondText = secondText;
    this.imageView = imageView;
    this.thirdText = thirdText;
    this.frameLayout = frameLayout;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.infoText = infoText;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Each lookup casts the found view to its field's type, so a layout that reuses an id on a
   * different widget class fails with ClassCastException, not with the missing-view message.
   */
  public static CompatCardBinding bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Twelve lookups share one id variable. For example, if card_first_text and card_image are
    // both absent, id is card_first_text at the break, and the message names only that one.
    missingId: {
      id = R.id.card_inner_layout;
      LinearLayoutCompat innerLayout = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.card_title_text;
      AppCompatTextView titleText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_round_text;
      RoundRectTextView roundText = (RoundRectTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (roundText == null) {
        break missingId;
      }

      id = R.id.card_first_text;
      AppCompatTextView firstText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.card_second_text;
      AppCompatTextView secondText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.card_image;
      GlideImageView imageView = (GlideImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.card_third_text;
      AppCompatTextView thirdText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.card_frame_layout;
      FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.card_fourth_text;
      AppCompatTextView fourthText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.card_fifth_text;
      AppCompatTextView fifthText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.card_info_text;
      HospitalInfoTextView infoText = (HospitalInfoTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // rootView is cast only here, after all children are found, so a root of the wrong type is
      // reported only once the children have all passed.
      return new CompatCardBinding((LinearLayoutCompat) rootView, innerLayout, cardView, titleText, roundText, firstText, secondText, imageView, thirdText, frameLayout, fourthText, fifthText, infoText);
    }
    // getResourceName gives the full resource name for id, which is appended to the fixed message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
