/*
 * Gives typed, non-null access to the seven views of the fragment_notification_list layout, whose
 * root must be a LinearLayout. Both inflate overloads funnel into bind, which can also be called
 * directly on a view inflated elsewhere. bind resolves the ids one by one and throws at the first
 * missing one. Otherwise it builds an immutable binding whose getRoot returns the LinearLayout
 * root.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class FragmentNotificationListBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns the same object typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton allDeleteButton;

  /**
   * <p>整個全部刪除的layout視圖.</p>
   */
  @NonNull
  public final LinearLayout allDeleteLayout;

  /**
   * <p>查無資料時視圖.</p>
   */
  @NonNull
  public final AppCompatImageView noResultImage;

  @NonNull
  public final RelativeLayout noResultLayout;

  @NonNull
  public final TextView noResultText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Every argument comes from bind after its null checks, so the public fields need no further
   * null handling.
   */
  private FragmentNotificationListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton allDeleteButton, @NonNull LinearLayout allDeleteLayout,
      @NonNull AppCompatImageView noResultImage, @NonNull RelativeLayout noResultLayout,
      @NonNull TextView noResultText, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.allDeleteButton = allDeleteButton;
    this.allDeleteLayout = allDeleteLayout;
    this.noResultImage = noResultImage;
    this.noResultLayout = noResultLayout;
    this.noResultText = noResultText;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching. With attachToParent true, the root is
    // added below with addView, and a null parent would make that call throw.
    View root = inflater.inflate(R.layout.fragment_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and the id variable is overwritten before each one. After a
    // break it therefore identifies the first view that was not found, which the code after this
    // block reports.
    missingId: {
      id = R.id.all_delete_button;
      AppCompatButton allDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (allDeleteButton == null) {
        break missingId;
      }

      id = R.id.all_delete_layout;
      LinearLayout allDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (allDeleteLayout == null) {
        break missingId;
      }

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
      TextView noResultText = ViewBindings.findChildViewById(rootView, id);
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

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentNotificationListBinding((LinearLayout) rootView, allDeleteButton,
          allDeleteLayout, noResultImage, noResultLayout, noResultText, recyclerView,
          swipeRefreshLayout);
    }
    // Builds the message from the resource name of the failing id, for example one ending in
    // id/all_delete_button. The exception type is NullPointerException even though nothing was
    // dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
