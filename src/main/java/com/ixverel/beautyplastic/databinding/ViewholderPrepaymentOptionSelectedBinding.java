/*
 * Wraps the viewholder_prepayment_option_selected layout as an object holding its root
 * ConstraintLayout plus a count box, a close image, name and price texts, and count, minus and
 * plus text views. inflate builds the layout and passes the root to bind, and bind can also be
 * called on an existing root. bind looks up all seven ids in a fixed order and builds the object
 * only when each is present, otherwise it throws and names the first one missing.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderPrepaymentOptionSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout boxCount;

  @NonNull
  public final AppCompatImageView imageClose;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AppCompatTextView textPrice;

  @NonNull
  public final TextView viewMinus;

  @NonNull
  public final TextView viewPlus;

  /**
   * textCount, viewMinus and viewPlus are all TextView, and textName and textPrice are both
   * AppCompatTextView. Swapping same-typed arguments in the call from bind would compile but bind
   * the wrong view, so that call must keep this order.
   */
  private ViewholderPrepaymentOptionSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout boxCount, @NonNull AppCompatImageView imageClose,
      @NonNull TextView textCount, @NonNull AppCompatTextView textName,
      @NonNull AppCompatTextView textPrice, @NonNull TextView viewMinus,
      @NonNull TextView viewPlus) {
    this.rootView = rootView;
    this.boxCount = boxCount;
    this.imageClose = imageClose;
    this.textCount = textCount;
    this.textName = textName;
    this.textPrice = textPrice;
    this.viewMinus = viewMinus;
    this.viewPlus = viewPlus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentOptionSelectedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPrepaymentOptionSelectedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent only supplies layout params. It is added to parent below
    // only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.viewholder_prepayment_option_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPrepaymentOptionSelectedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The first missing view stops the lookups. Example: with box_count and image_close present
    // but text_count absent, the break happens at text_count, and text_name through view_plus are
    // not looked up.
    missingId: {
      id = R.id.box_count;
      LinearLayout boxCount = ViewBindings.findChildViewById(rootView, id);
      if (boxCount == null) {
        break missingId;
      }

      id = R.id.image_close;
      AppCompatImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.text_count;
      // Declared as a plain TextView, so any TextView subclass with this id passes the implicit
      // cast.
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_name;
      AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_price;
      AppCompatTextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.view_minus;
      TextView viewMinus = ViewBindings.findChildViewById(rootView, id);
      if (viewMinus == null) {
        break missingId;
      }

      id = R.id.view_plus;
      TextView viewPlus = ViewBindings.findChildViewById(rootView, id);
      if (viewPlus == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new ViewholderPrepaymentOptionSelectedBinding((ConstraintLayout) rootView, boxCount,
          imageClose, textCount, textName, textPrice, viewMinus, viewPlus);
    }
    // id holds whichever lookup failed, so the message ends with its entry, for example
    // id/view_plus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
