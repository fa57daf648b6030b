/*
 * Wraps the fragment_auto_complete_search_keyword layout, whose root is a ConstraintLayout with no
 * child views exposed, so the binding holds only the root. bind has no lookups that can fail; it
 * only rejects a null view and then casts it.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;

public final class FragmentAutoCompleteSearchKeywordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentAutoCompleteSearchKeywordBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoCompleteSearchKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoCompleteSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, false keeps the inflater from attaching; addView below attaches
    // only on request and then needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_auto_complete_search_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoCompleteSearchKeywordBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only place a null rootView is reported, with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when rootView is not a ConstraintLayout.
    return new FragmentAutoCompleteSearchKeywordBinding((ConstraintLayout) rootView);
  }
}
