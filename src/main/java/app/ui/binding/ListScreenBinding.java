/*
 * Binds the list screen layout, a ConstraintLayout root with a banner, a NavigationBarView, a
 * RoundRectButton, a RecyclerView and a SwipeRefreshLayout. inflate, with or without a parent,
 * builds the tree from LayoutIds2.listScreen and calls bind. bind resolves the five children
 * through ResourceIds constants in order. It either stores them in final public fields or throws,
 * naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixverel.beautyplastic.view.custom.BannerTextView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final BannerTextView bannerView;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RoundRectButton actionButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Only bind calls this, after each view has passed its null check.
   */
  private ListScreenBinding(@NonNull ConstraintLayout rootLayout, @NonNull BannerTextView bannerView,
      @NonNull NavigationBarView navigationBar, @NonNull RoundRectButton actionButton,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootLayout = rootLayout;
    this.bannerView = bannerView;
    this.navigationBar = navigationBar;
    this.actionButton = actionButton;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup, so after a break it names the child that was not found.
    int id;
    missingId: {
      id = ResourceIds.listBanner;
      // The lookup's result is cast to BannerTextView on assignment. A view with this ID of
      // another class throws ClassCastException rather than breaking.
      BannerTextView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // Same ResourceIds.navigationBar constant that ItemDetailBinding2 looks up.
      id = ResourceIds.navigationBar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = ResourceIds.listActionButton;
      RoundRectButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.listRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.listRefreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // All five lookups passed. rootView must itself be a ConstraintLayout for the cast to
      // succeed.
      return new ListScreenBinding((ConstraintLayout) rootView, bannerView, navigationBar,
          actionButton, recyclerView, refreshLayout);
    }
    // Example: with no listRecyclerView in the tree, the first three lookups pass and id is left
    // at listRecyclerView. That ID's resource name ends the message, and listRefreshLayout is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly. bind
    // then runs on the already attached root.
    View root = inflater.inflate(LayoutIds2.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
