/*
 * Keeps typed references into an inflated R.layout.viewholder_comment_filter tree: a LinearLayout
 * root, one checkbox and two text views. Both inflate methods inflate the layout and pass the root
 * to bind; bind looks up the three children in order, checkbox first, and throws a
 * NullPointerException naming the first absent id. A binding therefore exists only when all three
 * children are present, and the root's type is checked by the cast when the binding is built.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderCommentFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkboxBestFirst;

  @NonNull
  public final AppCompatTextView textviewCommentAsc;

  @NonNull
  public final AppCompatTextView textviewCommentDesc;

  private ViewholderCommentFilterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkboxBestFirst, @NonNull AppCompatTextView textviewCommentAsc,
      @NonNull AppCompatTextView textviewCommentDesc) {
    this.rootView = rootView;
    this.checkboxBestFirst = checkboxBestFirst;
    this.textviewCommentAsc = textviewCommentAsc;
    this.textviewCommentDesc = textviewCommentDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCommentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given a parent's layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCommentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the root itself; parent, when given, still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.viewholder_comment_filter, parent, false);
    // attachToParent true requires a non-null parent, and the root is added before bind can throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCommentFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each id is assigned before its lookup, so the id left after a break is the one that failed.
    missingId: {
      id = R.id.checkbox_best_first;
      AppCompatCheckBox checkboxBestFirst = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBestFirst == null) {
        break missingId;
      }

      id = R.id.textview_comment_asc;
      AppCompatTextView textviewCommentAsc = ViewBindings.findChildViewById(rootView, id);
      if (textviewCommentAsc == null) {
        break missingId;
      }

      id = R.id.textview_comment_desc;
      AppCompatTextView textviewCommentDesc = ViewBindings.findChildViewById(rootView, id);
      if (textviewCommentDesc == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a missing child is reported before
      // a wrong root type would raise a ClassCastException.
      return new ViewholderCommentFilterBinding((LinearLayout) rootView, checkboxBestFirst,
          textviewCommentAsc, textviewCommentDesc);
    }
    // The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
