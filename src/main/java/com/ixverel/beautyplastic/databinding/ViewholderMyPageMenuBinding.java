/*
 * Gives typed access to an inflated menu row layout: its root ConstraintLayout and one
 * AccessoryLabelItemView child. Both inflate overloads end in bind, which finds the child by id
 * and either builds the holder or throws with the id's resource name.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.AccessoryLabelItemView;

public final class ViewholderMyPageMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AccessoryLabelItemView menuItem;

  private ViewholderMyPageMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccessoryLabelItemView menuItem) {
    this.rootView = rootView;
    this.menuItem = menuItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderMyPageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMyPageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned view is the layout's own root rather than
    // the parent, and bind can cast it.
    View root = inflater.inflate(R.layout.viewholder_my_page_menu, parent, false);
    if (attachToParent) {
      // parent is marked nullable but is dereferenced here, so attachToParent set to true needs a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMyPageMenuBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and is reported by its resource id.
    int id;
    missingId: {
      id = R.id.menu_item;
      AccessoryLabelItemView menuItem = ViewBindings.findChildViewById(rootView, id);
      if (menuItem == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ViewholderMyPageMenuBinding((ConstraintLayout) rootView, menuItem);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as a layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
