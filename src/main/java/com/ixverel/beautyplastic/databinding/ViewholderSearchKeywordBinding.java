/*
 * Binds the viewholder_search_keyword layout, exposing its ConstraintLayout root, the keyword text
 * view and an image button stored as removeRecentSearchQuery. inflate builds the tree and bind
 * resolves both children by id. A binding is returned only when both are present; otherwise bind
 * throws a NullPointerException that names the missing id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderSearchKeywordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView keywordText;

  @NonNull
  public final AppCompatImageButton removeRecentSearchQuery;

  private ViewholderSearchKeywordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView keywordText,
      @NonNull AppCompatImageButton removeRecentSearchQuery) {
    this.rootView = rootView;
    this.keywordText = keywordText;
    this.removeRecentSearchQuery = removeRecentSearchQuery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and attaching is done by addView instead. addView throws a
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.viewholder_search_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchKeywordBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // keyword_text is checked first, so a layout lacking both children reports keyword_text rather
    // than remove_recent_search_query.
    missingId: {
      id = R.id.keyword_text;
      AppCompatTextView keywordText = ViewBindings.findChildViewById(rootView, id);
      if (keywordText == null) {
        break missingId;
      }

      id = R.id.remove_recent_search_query;
      AppCompatImageButton removeRecentSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (removeRecentSearchQuery == null) {
        break missingId;
      }

      return new ViewholderSearchKeywordBinding((ConstraintLayout) rootView, keywordText,
          removeRecentSearchQuery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
