/*
 * Binds a detail screen layout with a ConstraintLayout root, looking up ten child views and
 * exposing them, plus the root, as public final fields. A binding can start from an existing view
 * through bind, or the class can create the view through inflate and inflateWithParent, both of
 * which end in bind. bottomLayout is never looked up: bind passes the root for both rootView and
 * bottomLayout, so those two fields always refer to one object. A missing required child stops
 * binding with a NullPointerException that names that child's resource.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, and both inflate paths go through it.
 */
public final class DetailPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Refers to the same object as rootView, so changing its children or layout parameters changes
   * the root as well.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Bound from R.id.detail_recycler_view; the binding holds only the view, not any adapter or
   * layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView countView;

  /**
   * Stores the references as given with no checks of its own; bind is the caller that guarantees
   * they are non-null.
   */
  private DetailPageBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView titleView, @NonNull final AppCompatTextView subtitleView,
      @NonNull final AppCompatImageButton closeButton,
      @NonNull final ConstraintLayout headerLayout, @NonNull final ConstraintLayout contentLayout,
      @NonNull final ConstraintLayout footerLayout, @NonNull final FrameLayout frameContainer,
      @NonNull final ConstraintLayout topLayout, @NonNull final ConstraintLayout bottomLayout,
      @NonNull final RecyclerView recyclerView, @NonNull final AppCompatTextView countView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.closeButton = closeButton;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.frameContainer = frameContainer;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.recyclerView = recyclerView;
    this.countView = countView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the children in field order and throws NullPointerException at the first absent ID,
   * leaving later IDs unexamined. The root cast that supplies bottomLayout sits between the
   * topLayout and recyclerView lookups. Because of that, a root that is not a ConstraintLayout
   * throws ClassCastException before the last two lookups run, unlike sibling bindings that cast
   * the root last.
   */
  @NonNull
  public static DetailPageBinding bind(@NonNull final View rootView) {
    final AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.detail_title);
    if (titleView == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.detail_title);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView subtitleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.detail_subtitle);
    if (subtitleView == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.detail_subtitle);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.detail_close_button);
    if (closeButton == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.detail_close_button);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detail_header_layout);
    if (headerLayout == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.detail_header_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detail_content_layout);
    if (contentLayout == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.detail_content_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detail_footer_layout);
    if (footerLayout == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.detail_footer_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.detail_frame_container);
    if (frameContainer == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.detail_frame_container);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detail_top_layout);
    if (topLayout == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.detail_top_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The root layout itself also serves as the bottom layout.
    final ConstraintLayout root = (ConstraintLayout) rootView;
    final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.detail_recycler_view);
    if (recyclerView == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.detail_recycler_view);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView countView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.detail_count);
    if (countView == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.detail_count);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // Both root arguments come from the single cast made earlier, so no second cast is needed
    // here.
    return new DetailPageBinding(root, titleView, subtitleView, closeButton, headerLayout,
        contentLayout, footerLayout, frameContainer, topLayout, root, recyclerView, countView);
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not turned into LayoutParams,
   * and the caller must add the returned root to a container itself.
   */
  @NonNull
  public static DetailPageBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * Inflates against parent so that the root's layout_* attributes produce LayoutParams for that
   * parent type. It always passes false to the inflater, so the returned view is the layout's own
   * root and not parent, and it calls addView by hand when attachToParent is true. parent must be
   * non-null whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static DetailPageBinding inflateWithParent(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(LayoutIds2.detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the inflated root, not on parent, so views elsewhere in parent that share an
    // ID cannot satisfy them.
    return bind(root);
  }
}
