/*
 * Binds the footer_view layout, whose root must be a LinearLayout, to four typed child views: one
 * image view and three text views. Either inflate overload creates the view tree and passes its
 * root to bind. bind finds each child by ID in a fixed order and constructs the binding only if
 * all four exist. A missing child stops the search at once and raises an exception naming that
 * child's resource.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class FooterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageviewPritalixBi;

  @NonNull
  public final AppCompatTextView textviewInquiry;

  @NonNull
  public final AppCompatTextView textviewPrivacy;

  @NonNull
  public final AppCompatTextView textviewUseAgree;

  private FooterViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageviewPritalixBi, @NonNull AppCompatTextView textviewInquiry,
      @NonNull AppCompatTextView textviewPrivacy, @NonNull AppCompatTextView textviewUseAgree) {
    this.rootView = rootView;
    this.imageviewPritalixBi = imageviewPritalixBi;
    this.textviewInquiry = textviewInquiry;
    this.textviewPrivacy = textviewPrivacy;
    this.textviewUseAgree = textviewUseAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params suited to that container, while false keeps the
    // inflater from attaching it; the attach step below runs only on request. Precondition: parent
    // must be non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set again before every lookup, so after a break it still holds the ID that failed. For
    // example, if the first two views exist but textview_privacy does not, id holds
    // textview_privacy.
    missingId: {
      id = R.id.imageview_pritalix_bi;
      AppCompatImageView imageviewPritalixBi = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPritalixBi == null) {
        break missingId;
      }

      id = R.id.textview_inquiry;
      AppCompatTextView textviewInquiry = ViewBindings.findChildViewById(rootView, id);
      if (textviewInquiry == null) {
        break missingId;
      }

      id = R.id.textview_privacy;
      AppCompatTextView textviewPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textviewPrivacy == null) {
        break missingId;
      }

      id = R.id.textview_use_agree;
      AppCompatTextView textviewUseAgree = ViewBindings.findChildViewById(rootView, id);
      if (textviewUseAgree == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new FooterViewBinding((LinearLayout) rootView, imageviewPritalixBi, textviewInquiry,
          textviewPrivacy, textviewUseAgree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
