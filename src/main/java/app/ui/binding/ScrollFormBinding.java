/*
 * Gives typed access to a form layout: a LinearLayoutCompat root containing a ScrollView, a
 * content layout and a footer. inflate builds the layout, attaches it only when asked, and passes
 * the root to bind. bind looks up the three children in order. It builds the binding, or throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final LinearLayoutCompat footer;

  @NonNull
  public final ScrollView scroll;

  private ScrollFormBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat contentLayout, @NonNull ScrollView scroll,
      @NonNull LinearLayoutCompat footer) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.scroll = scroll;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists, so callers must always pass both a parent, which may be
   * null, and the attach flag.
   */
  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself, which bind casts.
    // The parent, when given, still sets the root's layout params.
    View root = inflater.inflate(LayoutIds2.layoutScrollForm, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // contentLayout is looked up before the scroll view that presumably holds it. The order only
      // affects which id is reported when several are missing.
      id = R.id.res_id_content_layout;
      @Nullable
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.res_id_scroll;
      @Nullable
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.res_id_footer;
      @Nullable
      LinearLayoutCompat footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat. The cast happens after all three lookups pass.
      return new ScrollFormBinding((LinearLayoutCompat) rootView, contentLayout, scroll, footer);
    }
    // Reached only via break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
