/*
 * Holds typed references to a ConstraintLayout root and eight child views of the layout for
 * writing a hospital real-time talk entry. The children are a card input box, a hospital image, an
 * input count, an edit text, a navigation bar, a next button, a rating bar and a title. Instances
 * come only from bind, reached directly with an inflated root or through either inflate overload.
 * bind resolves the children by id in declaration order and returns a binding only when all eight
 * exist; otherwise it throws, naming the first missing id. So every public field of a constructed
 * binding is non-null.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RatingBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ActivityWriteHospitalRealTimeTalkRealInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView eventAskMemoInputBox;

  @NonNull
  public final RoundRectImageView hospitalImage;

  @NonNull
  public final AppCompatTextView inputCount;

  @NonNull
  public final AppCompatEditText inputText;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RoundRectButton nextButton;

  @NonNull
  public final RatingBarView ratingBar;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private so that only bind, after checking every lookup, can create an instance.
   */
  private ActivityWriteHospitalRealTimeTalkRealInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView eventAskMemoInputBox, @NonNull RoundRectImageView hospitalImage,
      @NonNull AppCompatTextView inputCount, @NonNull AppCompatEditText inputText,
      @NonNull NavigationBarView navigationBar, @NonNull RoundRectButton nextButton,
      @NonNull RatingBarView ratingBar, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.eventAskMemoInputBox = eventAskMemoInputBox;
    this.hospitalImage = hospitalImage;
    this.inputCount = inputCount;
    this.inputText = inputText;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
    this.ratingBar = ratingBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteHospitalRealTimeTalkRealInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteHospitalRealTimeTalkRealInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation and done by hand afterwards, so bind receives the
    // layout's root rather than the parent. Passing true for attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_write_hospital_real_time_talk_real_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteHospitalRealTimeTalkRealInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each break skips the return at the end of this block and falls through to the throw after
    // it.
    missingId: {
      id = R.id.event_ask_memo_input_box;
      MaterialCardView eventAskMemoInputBox = ViewBindings.findChildViewById(rootView, id);
      if (eventAskMemoInputBox == null) {
        break missingId;
      }

      id = R.id.hospital_image;
      RoundRectImageView hospitalImage = ViewBindings.findChildViewById(rootView, id);
      if (hospitalImage == null) {
        break missingId;
      }

      id = R.id.input_count;
      AppCompatTextView inputCount = ViewBindings.findChildViewById(rootView, id);
      if (inputCount == null) {
        break missingId;
      }

      id = R.id.input_text;
      AppCompatEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.next_button;
      RoundRectButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBarView ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // Title is the last lookup; getting past it means all eight children were found.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityWriteHospitalRealTimeTalkRealInfoBinding((ConstraintLayout) rootView,
          eventAskMemoInputBox, hospitalImage, inputCount, inputText, navigationBar, nextButton,
          ratingBar, title);
    }
    // getResourceName turns the integer id in id into its package:type/entry name. For example, if
    // hospital_image is found but input_count is absent, id was last set to input_count, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
