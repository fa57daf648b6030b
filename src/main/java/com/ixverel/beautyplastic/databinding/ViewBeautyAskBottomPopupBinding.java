/*
 * Binds the bottom popup layout, a LinearLayoutCompat root holding two tappable ConstraintLayout
 * areas, each with a title, a subtitle and an image. Callers reach the areas through writeConsult
 * and writeEventAskMemo, and the text and images inside them through the other six fields. Both
 * inflate methods create a detached view tree, attach it only on request, and delegate to bind.
 * bind resolves the eight ids in a fixed order and throws on the first one it cannot find. It
 * casts the root only after every child is found, so a missing child is reported before a root of
 * the wrong type.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewBeautyAskBottomPopupBinding implements ViewBinding {
  /**
   * Root returned by getRoot; set from the cast in bind, so the layout root must be a
   * LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView subTitleWriteConsult;

  @NonNull
  public final AppCompatTextView subTitleWriteEventAskMemo;

  @NonNull
  public final AppCompatTextView titleWriteConsult;

  @NonNull
  public final AppCompatTextView titleWriteEventAskMemo;

  /**
   * A container rather than a leaf view, so a listener set on it covers its whole area, including
   * the title, subtitle and image inside it.
   */
  @NonNull
  public final ConstraintLayout writeConsult;

  @NonNull
  public final AppCompatImageView writeConsultImage;

  /**
   * The second container, structured like writeConsult with its own title, subtitle and image
   * fields.
   */
  @NonNull
  public final ConstraintLayout writeEventAskMemo;

  @NonNull
  public final AppCompatImageView writeEventAskMemoImage;

  private ViewBeautyAskBottomPopupBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView subTitleWriteConsult,
      @NonNull AppCompatTextView subTitleWriteEventAskMemo,
      @NonNull AppCompatTextView titleWriteConsult,
      @NonNull AppCompatTextView titleWriteEventAskMemo, @NonNull ConstraintLayout writeConsult,
      @NonNull AppCompatImageView writeConsultImage,
      @NonNull ConstraintLayout writeEventAskMemo,
      @NonNull AppCompatImageView writeEventAskMemoImage) {
    this.rootView = rootView;
    this.subTitleWriteConsult = subTitleWriteConsult;
    this.subTitleWriteEventAskMemo = subTitleWriteEventAskMemo;
    this.titleWriteConsult = titleWriteConsult;
    this.titleWriteEventAskMemo = titleWriteEventAskMemo;
    this.writeConsult = writeConsult;
    this.writeConsultImage = writeConsultImage;
    this.writeEventAskMemo = writeEventAskMemo;
    this.writeEventAskMemoImage = writeEventAskMemoImage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBeautyAskBottomPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not applied; the popup host must size
    // the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBeautyAskBottomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does, so attachToParent true needs a
    // non-null parent, while a parent with false only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.view_beauty_ask_bottom_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All eight ids must exist among rootView's descendants and match their field classes; otherwise
   * this throws instead of returning a partial binding.
   */
  @NonNull
  public static ViewBeautyAskBottomPopupBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Subtitles and titles are looked up before the containers and images, so when a container and
    // its title are both missing the title's id is the one reported.
    missingId: {
      id = R.id.sub_title_write_consult;
      AppCompatTextView subTitleWriteConsult = ViewBindings.findChildViewById(rootView, id);
      if (subTitleWriteConsult == null) {
        break missingId;
      }

      id = R.id.sub_title_write_event_ask_memo;
      AppCompatTextView subTitleWriteEventAskMemo = ViewBindings.findChildViewById(rootView, id);
      if (subTitleWriteEventAskMemo == null) {
        break missingId;
      }

      id = R.id.title_write_consult;
      AppCompatTextView titleWriteConsult = ViewBindings.findChildViewById(rootView, id);
      if (titleWriteConsult == null) {
        break missingId;
      }

      id = R.id.title_write_event_ask_memo;
      AppCompatTextView titleWriteEventAskMemo = ViewBindings.findChildViewById(rootView, id);
      if (titleWriteEventAskMemo == null) {
        break missingId;
      }

      id = R.id.write_consult;
      ConstraintLayout writeConsult = ViewBindings.findChildViewById(rootView, id);
      if (writeConsult == null) {
        break missingId;
      }

      id = R.id.write_consult_image;
      AppCompatImageView writeConsultImage = ViewBindings.findChildViewById(rootView, id);
      if (writeConsultImage == null) {
        break missingId;
      }

      id = R.id.write_event_ask_memo;
      ConstraintLayout writeEventAskMemo = ViewBindings.findChildViewById(rootView, id);
      if (writeEventAskMemo == null) {
        break missingId;
      }

      id = R.id.write_event_ask_memo_image;
      AppCompatImageView writeEventAskMemoImage = ViewBindings.findChildViewById(rootView, id);
      if (writeEventAskMemoImage == null) {
        break missingId;
      }

      // The five text and image arguments of the same type must stay in constructor order, since
      // swapping two AppCompatTextView values would still compile.
      return new ViewBeautyAskBottomPopupBinding((LinearLayoutCompat) rootView,
          subTitleWriteConsult, subTitleWriteEventAskMemo, titleWriteConsult,
          titleWriteEventAskMemo, writeConsult, writeConsultImage, writeEventAskMemo,
          writeEventAskMemoImage);
    }
    // getResourceName turns the id of the failed lookup into its full resource name, which the
    // message then appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
