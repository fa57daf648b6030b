/*
 * Binds a ConstraintLayout that hosts a FragmentContainerView together with a NavigationBarView.
 * Either inflate overload builds the host layout and routes its root through bind. bind finds both
 * children by id and throws, naming the first one not present.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.ixverel.beautyplastic.view.custom.NavigationBarView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout whose root is a ConstraintLayout.
 */
public final class HostBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final NavigationBarView navigationBar;

  private final ConstraintLayout root;

  private HostBinding(@NonNull ConstraintLayout root,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull NavigationBarView navigationBar) {
    this.root = root;
    this.fragmentContainer = fragmentContainer;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HostBinding bind(@NonNull View view) {
    int id;
    // Only two lookups run here. A missing fragment container breaks out at once. A missing
    // navigation bar falls past the final check, which leaves id set to R.id.navigation_bar.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainerView = (FragmentContainerView)ViewBindings.findChildViewById(view, id);
      if (fragmentContainerView == null)
        break missingId; 
      id = R.id.navigation_bar;
      NavigationBarView navigationBarView = (NavigationBarView)ViewBindings.findChildViewById(view, id);
      if (navigationBarView != null)
        return new HostBinding((ConstraintLayout)view, fragmentContainerView, navigationBarView); 
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static HostBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is returned detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    int i = LayoutIds2.host;
    // The parent, when given, only shapes the root's layout parameters during inflation. Attaching
    // happens below, and a true attachToParent requires a non-null parent because addView is
    // called on it.
    View root = inflater.inflate(i, parent, false);
    if (attachToParent)
      parent.addView(root); 
    return bind(root);
  }
}
