/*
 * Gives typed, final references to the container, navigation bar, WebView, title and subtitle of
 * the web page layout, whose root must be a ConstraintLayout. Both inflate overloads end in the
 * three-argument one, which creates LayoutIds2.webPage, attaches it only on request, and passes
 * the root to bind. bind resolves the five ids in turn and throws a NullPointerException naming
 * the first one missing; otherwise it builds the binding from the views it found.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class WebPageBinding implements ViewBinding {

  public final FrameLayout container;

  public final NavigationBarView navigationBar;

  public final WebView webView;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  private final ConstraintLayout root;

  private WebPageBinding(ConstraintLayout root, FrameLayout container,
                         NavigationBarView navigationBar, WebView webView, AppCompatTextView titleText,
                         AppCompatTextView subtitleText) {
    this.root = root;
    this.container = container;
    this.navigationBar = navigationBar;
    this.webView = webView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent type to build params
   * from, and the view stays detached until the caller places it.
   */
  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, the addView below attaches
    // the view and needs a non-null parent.
    View root = inflater.inflate(LayoutIds2.webPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with that view's id.
    int id;
    missingId: {
      id = R.id.web_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.web_navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // Found by id like the other views; a view with this id that is not a WebView throws
      // ClassCastException on assignment rather than producing the missing-view error.
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.web_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.web_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new WebPageBinding((ConstraintLayout) rootView, container, navigationBar, webView,
          titleText, subtitleText);
    }
    // Runs only after a break, with id still holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
