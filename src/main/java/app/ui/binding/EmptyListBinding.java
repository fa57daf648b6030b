/*
 * Holds typed references to an empty view, a RecyclerView and a SwipeRefreshLayout inside a
 * ConstraintLayout root. inflate builds the view tree from the empty_list layout and hands the
 * root to bind. bind looks up each child by id and either returns a complete binding or throws,
 * naming the first id it could not find.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixverel.beautyplastic.view.custom.EmptyView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout whose root is a ConstraintLayout.
 */
public final class EmptyListBinding implements ViewBinding {
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private final ConstraintLayout root;

  private EmptyListBinding(@NonNull ConstraintLayout root, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmptyListBinding bind(@NonNull View view) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this labeled block
    // leaves id holding the one that failed. For example, if the empty view is found but the
    // RecyclerView is not, id equals R.id.recycler_view when the message is built.
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView)ViewBindings.findChildViewById(view, id);
      if (emptyView == null)
        break missingId; 
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);
      if (recyclerView == null)
        break missingId; 
      id = R.id.refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)ViewBindings.findChildViewById(view, id);
      if (swipeRefreshLayout != null)
        return new EmptyListBinding((ConstraintLayout)view, emptyView, recyclerView, swipeRefreshLayout); 
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static EmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int i = LayoutIds2.empty_list;
    // attachToRoot is false so that inflate returns the layout root rather than parent, which the
    // cast in bind needs. parent still supplies layout parameters, and attachment is done
    // separately only when asked.
    View root = inflater.inflate(i, parent, false);
    if (attachToParent)
      parent.addView(root); 
    return bind(root);
  }
}
