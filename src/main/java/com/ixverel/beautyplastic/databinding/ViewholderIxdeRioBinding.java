/*
 * Binds the viewholder_babi_queen layout to six typed views under a ConstraintLayout root. inflate
 * builds the tree and passes the root to bind, which looks up each child by id in a fixed order.
 * bind returns an instance only when all six are found, and otherwise throws with the first
 * missing id. The field ixdeRioCandidates is filled from the view whose id is
 * babi_queen_candidates, so the field name and the resource name differ, and a search for one will
 * not turn up the other.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.UnderlineTextView;

public final class ViewholderIxdeRioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat ixdeRioCandidates;

  @NonNull
  public final RoundRectButton button;

  @NonNull
  public final CircleImageView couponImage;

  @NonNull
  public final UnderlineTextView couponName;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * subTitle and title are both AppCompatTextView, so swapping them would compile but show text in
   * the wrong view; the order must match the call in bind.
   */
  private ViewholderIxdeRioBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat ixdeRioCandidates, @NonNull RoundRectButton button,
      @NonNull CircleImageView couponImage, @NonNull UnderlineTextView couponName,
      @NonNull AppCompatTextView subTitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.ixdeRioCandidates = ixdeRioCandidates;
    this.button = button;
    this.couponImage = couponImage;
    this.couponName = couponName;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderIxdeRioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderIxdeRioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is viewholder_babi_queen. parent only provides layout parameters,
    // and attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_babi_queen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderIxdeRioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // This is the first lookup, so if babi_queen_candidates is absent it is the id reported,
      // whatever else is missing.
      id = R.id.babi_queen_candidates;
      LinearLayoutCompat ixdeRioCandidates = ViewBindings.findChildViewById(rootView, id);
      if (ixdeRioCandidates == null) {
        break missingId;
      }

      id = R.id.button;
      RoundRectButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.coupon_image;
      CircleImageView couponImage = ViewBindings.findChildViewById(rootView, id);
      if (couponImage == null) {
        break missingId;
      }

      id = R.id.coupon_name;
      UnderlineTextView couponName = ViewBindings.findChildViewById(rootView, id);
      if (couponName == null) {
        break missingId;
      }

      id = R.id.sub_title;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Getting here means all six lookups returned views; the cast requires a ConstraintLayout
      // root, otherwise ClassCastException is thrown.
      return new ViewholderIxdeRioBinding((ConstraintLayout) rootView, ixdeRioCandidates,
          button, couponImage, couponName, subTitle, title);
    }
    // If only title is missing, the five earlier lookups succeed and id holds R.id.title when the
    // loop breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
