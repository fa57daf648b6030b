/*
 * Gives typed access to the eleven child views of a CoordinatorLayout screen: a content
 * LinearLayout, a flexbox, a tag button, a navigation bar, a scroll-to-top button, an icon, a tab
 * layout, a search bar, a view pager and two plain views. The one-argument inflate delegates to
 * the three-argument form with no parent, which inflates the home layout and passes its root to
 * bind. bind resolves every child in a fixed order and constructs the binding only once all are
 * present, so every public field is non-null afterwards.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;
import com.ixverel.beautyplastic.view.custom.SearchBarView;
import com.ixverel.beautyplastic.view.custom.TagButtonView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout whose root is a CoordinatorLayout.
 */
public final class HomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final ScrollTopButton scrollTopButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final View divider;

  @NonNull
  public final View separator;

  @NonNull
  public final TagButtonView tagView;

  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout.
   */
  private final CoordinatorLayout root;

  /**
   * Arguments follow the order in which bind finds the views, not the order the fields are
   * declared in.
   */
  private HomeBinding(@NonNull CoordinatorLayout root, @NonNull View divider,
      @NonNull LinearLayout contentLayout, @NonNull View separator, @NonNull TagButtonView tagView,
      @NonNull FlexboxLayout flexbox, @NonNull NavigationBarView navigationBar,
      @NonNull ScrollTopButton scrollTopButton, @NonNull AppCompatImageView icon,
      @NonNull TabLayout tabLayout, @NonNull SearchBarView searchBar,
      @NonNull ViewPager viewPager) {
    this.root = root;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.separator = separator;
    this.tagView = tagView;
    this.flexbox = flexbox;
    this.navigationBar = navigationBar;
    this.scrollTopButton = scrollTopButton;
    this.icon = icon;
    this.tabLayout = tabLayout;
    this.searchBar = searchBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeBinding bind(@NonNull View view) {
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path after it. id
    // is reassigned before every search, so it always names the view that was missing.
    missingId: {
      // Check order decides which id is reported: when several views are absent, only the first
      // one checked here is named, because lookups stop at the first failure.
      id = R.id.home_divider;
      // divider and separator are kept as plain View, so no cast is made and any view class under
      // these ids is accepted.
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null)
        break missingId; 
      id = R.id.home_content;
      LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
      if (linearLayout == null)
        break missingId; 
      id = R.id.home_separator;
      View separator = ViewBindings.findChildViewById(view, id);
      if (separator == null)
        break missingId; 
      id = R.id.home_tag_button;
      TagButtonView tagButtonView = (TagButtonView)ViewBindings.findChildViewById(view, id);
      if (tagButtonView == null)
        break missingId; 
      id = R.id.home_flexbox;
      FlexboxLayout flexboxLayout = (FlexboxLayout)ViewBindings.findChildViewById(view, id);
      if (flexboxLayout == null)
        break missingId; 
      id = R.id.navigation_bar;
      NavigationBarView navigationBarView = (NavigationBarView)ViewBindings.findChildViewById(view, id);
      if (navigationBarView == null)
        break missingId; 
      id = R.id.scroll_top_button;
      ScrollTopButton scrollTopButton = (ScrollTopButton)ViewBindings.findChildViewById(view, id);
      if (scrollTopButton == null)
        break missingId; 
      id = R.id.home_icon;
      AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, id);
      if (appCompatImageView == null)
        break missingId; 
      id = R.id.home_tab_layout;
      TabLayout tabLayout = (TabLayout)ViewBindings.findChildViewById(view, id);
      if (tabLayout == null)
        break missingId; 
      id = R.id.search_bar;
      SearchBarView searchBarView = (SearchBarView)ViewBindings.findChildViewById(view, id);
      if (searchBarView == null)
        break missingId; 
      id = R.id.home_view_pager;
      ViewPager viewPager = (ViewPager)ViewBindings.findChildViewById(view, id);
      // The last lookup inverts the test: success returns from inside the block, so falling
      // through reaches the throw with id equal to R.id.home_view_pager.
      if (viewPager != null)
        return new HomeBinding((CoordinatorLayout)view, divider, linearLayout, separator, tagButtonView, flexboxLayout, navigationBarView, scrollTopButton, appCompatImageView, tabLayout, searchBarView, viewPager); 
    }
    // getResourceName turns the numeric id into its package-qualified name for the message. It
    // throws Resources.NotFoundException if the id is unknown to the view's resources.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Form for callers without a parent: nothing is attached, and the root gets no parent-derived
    // layout parameters during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    int i = LayoutIds2.home;
    // attachToRoot is false so the returned view is the layout root itself, which bind casts to
    // CoordinatorLayout. Attaching, when requested, happens on the next line and needs a non-null
    // parent.
    View root = inflater.inflate(i, parent, false);
    if (attachToParent)
      parent.addView(root); 
    return bind(root);
  }
}
