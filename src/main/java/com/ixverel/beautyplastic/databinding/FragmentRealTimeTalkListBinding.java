/*
 * Binds the fragment_real_time_talk_list layout, which exposes no child views by ID, so the
 * binding holds only its ConstraintLayout root. Both inflate overloads end in bind, which only
 * checks for null and casts.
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

public final class FragmentRealTimeTalkListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentRealTimeTalkListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRealTimeTalkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealTimeTalkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_real_time_talk_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealTimeTalkListBinding bind(@NonNull View rootView) {
    // No child lookup dereferences rootView here, so this explicit check is what turns a null
    // argument into a NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new FragmentRealTimeTalkListBinding((ConstraintLayout) rootView);
  }
}
