/*
 * Gives typed access to a page layout rooted in a ConstraintLayout holding a NavigationBarView and
 * a WebView. inflate creates the tree from LayoutIds2.webPage, attaches it to parent only on
 * request, and hands the inflated root to bind. bind resolves the navigation bar, then the web
 * view, and throws with the name of the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.NavigationBarView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class WebPageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final WebView webView;

  private WebPageBinding2(@NonNull ConstraintLayout rootView,
      @NonNull NavigationBarView navigationBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is neither given generated layout params nor
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; a non-null parent
    // still provides layout params.
    View root = inflater.inflate(LayoutIds2.webPage, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding2 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.navigationBar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // Only reached once the navigation bar was found, so a layout lacking both views reports
      // ResourceIds.navigationBar.
      id = ResourceIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, or it throws ClassCastException after both
      // children were found.
      return new WebPageBinding2((ConstraintLayout) rootView, navigationBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
