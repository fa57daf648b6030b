/*
 * Either inflate overload inflates viewholder_helpful_tip and passes its root to bind. bind looks
 * up the four child views in a fixed order and hands them, with the root, to the private
 * constructor. If any id finds no view, bind throws a NullPointerException naming that id, so a
 * binding never exists with a view missing.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

/**
 * Binding for viewholder_helpful_tip: typed references to the views the holder looks up, found once in bind.
 */
public final class ViewholderHelpfulTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView surgeryTipDescription;

  @NonNull
  public final LinearLayoutCompat surgeryTipHashtag;

  @NonNull
  public final RoundRectImageView surgeryTipImage;

  @NonNull
  public final AppCompatTextView surgeryTipTitle;

  private ViewholderHelpfulTipBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView surgeryTipDescription, @NonNull LinearLayoutCompat surgeryTipHashtag, @NonNull RoundRectImageView surgeryTipImage, @NonNull AppCompatTextView surgeryTipTitle) {
    this.rootView = rootView;
    this.surgeryTipDescription = surgeryTipDescription;
    this.surgeryTipHashtag = surgeryTipHashtag;
    this.surgeryTipImage = surgeryTipImage;
    this.surgeryTipTitle = surgeryTipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHelpfulTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHelpfulTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can apply the parent's layout
    // params but still return the inflated root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.viewholder_helpful_tip, parent, false);
    // A true attachToParent needs a non-null parent. The one-argument overload always passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHelpfulTipBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id still set to that view's id. For example, if
    // surgery_tip_hashtag is absent, the description was already found, the error names the
    // hashtag, and image and title are never searched.
    missingId: {
      id = R.id.surgery_tip_description;
      AppCompatTextView surgeryTipDescription = ViewBindings.findChildViewById(rootView, id);
      if (surgeryTipDescription == null) {
        break missingId;
      }

      id = R.id.surgery_tip_hashtag;
      LinearLayoutCompat surgeryTipHashtag = ViewBindings.findChildViewById(rootView, id);
      if (surgeryTipHashtag == null) {
        break missingId;
      }

      id = R.id.surgery_tip_image;
      RoundRectImageView surgeryTipImage = ViewBindings.findChildViewById(rootView, id);
      if (surgeryTipImage == null) {
        break missingId;
      }

      id = R.id.surgery_tip_title;
      AppCompatTextView surgeryTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (surgeryTipTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of any other type fails with a
      // ClassCastException.
      return new ViewholderHelpfulTipBinding((LinearLayout) rootView, surgeryTipDescription, surgeryTipHashtag, surgeryTipImage, surgeryTipTitle);
    }
    // getResourceName gives the full package:type/name form of the first id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
