/*
 * Binds a tabbed section laid out as a LinearLayout root with a header layout, a divider, a tag
 * button, a flexbox, two icons, two RelativeLayout rows, a TabLayout and a ViewPager. bind checks
 * ten children in order and throws a NullPointerException naming the first missing id; the inflate
 * overloads create the view from LayoutIds2.tabs and pass it through the same bind. The binding
 * only collects references: it does not connect the TabLayout to the ViewPager or set any
 * listeners, so callers do that after binding.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.ixverel.beautyplastic.view.custom.TagButtonView;

public final class TabsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
  
    @NonNull
    public final LinearLayout tabsHeaderLayout;
  
    /**
     * Typed as plain View, so any view class at this id passes; the other lookups need their exact
     * declared type or a subclass.
     */
    @NonNull
    public final View tabsDivider;
  
    @NonNull
    public final TagButtonView tabsTagButton;
  
    @NonNull
    public final FlexboxLayout tabsFlexLayout;
  
    @NonNull
    public final AppCompatImageView tabsIconOne;
  
    @NonNull
    public final RelativeLayout tabsRowOne;
  
    @NonNull
    public final RelativeLayout tabsRowTwo;
  
    @NonNull
    public final AppCompatImageView tabsIconTwo;
  
    @NonNull
    public final TabLayout tabsTabLayout;
  
    @NonNull
    public final ViewPager tabsViewPager;
  
    /**
     * Argument order must follow bind's call; the paired RelativeLayout and AppCompatImageView
     * parameters could be swapped without a compile error.
     */
    private TabsBinding(@NonNull LinearLayout root, @NonNull LinearLayout tabsHeaderLayout,
        @NonNull View tabsDivider, @NonNull TagButtonView tabsTagButton,
        @NonNull FlexboxLayout tabsFlexLayout, @NonNull AppCompatImageView tabsIconOne,
        @NonNull RelativeLayout tabsRowOne, @NonNull RelativeLayout tabsRowTwo,
        @NonNull AppCompatImageView tabsIconTwo, @NonNull TabLayout tabsTabLayout,
        @NonNull ViewPager tabsViewPager) {
      this.root = root;
      this.tabsHeaderLayout = tabsHeaderLayout;
      this.tabsDivider = tabsDivider;
      this.tabsTagButton = tabsTagButton;
      this.tabsFlexLayout = tabsFlexLayout;
      this.tabsIconOne = tabsIconOne;
      this.tabsRowOne = tabsRowOne;
      this.tabsRowTwo = tabsRowTwo;
      this.tabsIconTwo = tabsIconTwo;
      this.tabsTabLayout = tabsTabLayout;
      this.tabsViewPager = tabsViewPager;
    }
  
    @Override
    @NonNull
    public LinearLayout getRoot() {
      return root;
    }
  
    @NonNull
    public static TabsBinding bind(@NonNull View rootView) {
      // Holds the id of the current lookup so the failure message can name the first child not
      // found.
      int id;
      missingId: {
        id = R.id.tabs_header_layout;
        LinearLayout tabsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabsHeaderLayout == null) {
          break missingId;
        }
  
        id = R.id.tabs_divider;
        View tabsDivider = ViewBindings.findChildViewById(rootView, id);
        if (tabsDivider == null) {
          break missingId;
        }
  
        id = R.id.tabs_tag_button;
        TagButtonView tabsTagButton = ViewBindings.findChildViewById(rootView, id);
        if (tabsTagButton == null) {
          break missingId;
        }
  
        id = R.id.tabs_flex_layout;
        FlexboxLayout tabsFlexLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabsFlexLayout == null) {
          break missingId;
        }
  
        id = R.id.tabs_icon_one;
        AppCompatImageView tabsIconOne = ViewBindings.findChildViewById(rootView, id);
        if (tabsIconOne == null) {
          break missingId;
        }
  
        id = R.id.tabs_row_one;
        RelativeLayout tabsRowOne = ViewBindings.findChildViewById(rootView, id);
        if (tabsRowOne == null) {
          break missingId;
        }
  
        id = R.id.tabs_row_two;
        RelativeLayout tabsRowTwo = ViewBindings.findChildViewById(rootView, id);
        if (tabsRowTwo == null) {
          break missingId;
        }
  
        id = R.id.tabs_icon_two;
        AppCompatImageView tabsIconTwo = ViewBindings.findChildViewById(rootView, id);
        if (tabsIconTwo == null) {
          break missingId;
        }
  
        id = R.id.tabs_tab_layout;
        TabLayout tabsTabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabsTabLayout == null) {
          break missingId;
        }
  
        id = R.id.tabs_view_pager;
        // This is the androidx.viewpager ViewPager; a ViewPager2, a separate class, at this id
        // would throw ClassCastException here.
        ViewPager tabsViewPager = ViewBindings.findChildViewById(rootView, id);
        if (tabsViewPager == null) {
          break missingId;
        }
  
        // The root cast needs a LinearLayout; reaching here means every one of the ten lookups
        // succeeded.
        return new TabsBinding((LinearLayout) rootView, tabsHeaderLayout, tabsDivider, tabsTagButton,
            tabsFlexLayout, tabsIconOne, tabsRowOne, tabsRowTwo, tabsIconTwo, tabsTabLayout,
            tabsViewPager);
      }
      // Example: a layout without tabs_flex_layout passes the first three lookups, breaks on the
      // fourth with id set to that constant, and throws with its resource name in the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  
    @NonNull
    public static TabsBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates without a parent, so no parent layout parameters apply and the view stays
      // detached.
      return inflate(inflater, null, false);
    }
  
    @NonNull
    public static TabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // Attachment is deferred, so parent only supplies layout parameters; parent must be non-null
      // when attachToParent is true, since addView is then called on it.
      View root = inflater.inflate(LayoutIds2.tabs, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
  }
