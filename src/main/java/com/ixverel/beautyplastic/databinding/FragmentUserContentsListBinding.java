/*
 * Gives typed access to the views of the fragment_user_contents_list layout, whose FrameLayout
 * root holds a recycler view, a swipe refresh layout and a no-result group of image, text and
 * container. inflate builds the tree and passes its root to bind. bind finds each child by ID in a
 * fixed order and builds the binding only after all are found, so a returned object always has all
 * five children set. The root itself is reached only through getRoot.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class FragmentUserContentsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView noResultImage;

  @NonNull
  public final RelativeLayout noResultLayout;

  @NonNull
  public final AppCompatTextView noResultText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentUserContentsListBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView noResultImage, @NonNull RelativeLayout noResultLayout,
      @NonNull AppCompatTextView noResultText, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.noResultImage = noResultImage;
    this.noResultLayout = noResultLayout;
    this.noResultText = noResultText;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserContentsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserContentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater but attaching is left off, so addView below runs only on
    // request; with attachToParent true, a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_user_contents_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserContentsListBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Lookups run in field order, so when several children are missing only the first one
      // checked, starting with no_result_image, is named in the exception.
      id = R.id.no_result_image;
      AppCompatImageView noResultImage = ViewBindings.findChildViewById(rootView, id);
      if (noResultImage == null) {
        break missingId;
      }

      id = R.id.no_result_layout;
      RelativeLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.no_result_text;
      AppCompatTextView noResultText = ViewBindings.findChildViewById(rootView, id);
      if (noResultText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      return new FragmentUserContentsListBinding((FrameLayout) rootView, noResultImage,
          noResultLayout, noResultText, recyclerView, swipeRefreshLayout);
    }
    // getResourceName turns the int ID into a readable name of the form package:id/entry, so the
    // message reads like Missing required view with ID: package:id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
