/*
 * Binds a search header whose root is a LinearLayout to twelve typed child views: a text input
 * with its icon, two linear and two relative container layouts, and six text views. Only bind is
 * offered, so the header must be inflated elsewhere. bind checks each id in a fixed order and
 * constructs the binding only when all twelve are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchHeaderBinding implements ViewBinding {
  private final LinearLayout root;

  /**
   * Plain EditText rather than an AppCompat or custom input, so the layout must declare a view of
   * that type or a subclass under R.id.search_input.
   */
  public final EditText searchInput;

  public final AppCompatImageView searchIcon;

  public final LinearLayout filterLayout;

  public final LinearLayout resultsLayout;

  public final RelativeLayout headerLayout;

  public final RelativeLayout footerLayout;

  /**
   * The six text fields use plain TextView, so any TextView subclass in the layout fits them.
   */
  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView hintText;

  public final TextView actionText;

  public final TextView countText;

  public final TextView statusText;

  private SearchHeaderBinding(LinearLayout rootView, EditText searchInput,
      AppCompatImageView searchIcon, LinearLayout filterLayout, LinearLayout resultsLayout,
      RelativeLayout headerLayout, RelativeLayout footerLayout, TextView titleText,
      TextView subtitleText, TextView hintText, TextView actionText, TextView countText,
      TextView statusText) {
    this.root = rootView;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.filterLayout = filterLayout;
    this.resultsLayout = resultsLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.actionText = actionText;
    this.countText = countText;
    this.statusText = statusText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static SearchHeaderBinding bind(View rootView) {
    // Starts unset; the first assignment happens inside the block before any lookup, so it is
    // always set when the failure path reads it.
    int id;
    missingId: {
      id = R.id.search_input;
      // findChildViewById is generic, so a view found under this id but of a different type would
      // fail with ClassCastException at this assignment rather than returning null.
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_icon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.results_layout;
      LinearLayout resultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultsLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Lookups stop at the first null, so with both titles missing only search_title_text is
      // reported.
      id = R.id.search_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.search_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Casting the root to LinearLayout requires the layout's top view to be that type.
      return new SearchHeaderBinding((LinearLayout) rootView, searchInput, searchIcon, filterLayout,
          resultsLayout, headerLayout, footerLayout, titleText, subtitleText, hintText, actionText,
          countText, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a header without the status line passes the first eleven lookups and then
    // reports R.id.status_text's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
