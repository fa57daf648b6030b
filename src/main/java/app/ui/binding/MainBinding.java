/*
 * Binds the main screen layout, a LinearLayout root holding an app bar, a collapsing toolbar, a
 * toolbar, title, subtitle and ribbon texts, an action button, a bottom two-button bar, a
 * navigation bar, a swipe-refresh layout, a content layout and a RecyclerView. bind looks up
 * fifteen children one after another; the first absent one ends the search, and its id is reported
 * in a NullPointerException. The inflate overloads build the view from LayoutIds2.main and then go
 * through the same bind, so both entry points enforce the same required set.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixverel.beautyplastic.view.custom.BottomTwoButton;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

/**
 * All fields are set once by the private constructor, which only bind calls, so each reference is
 * non-null for the binding's lifetime.
 */
public final class MainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
  
    @NonNull
    public final AppCompatTextView titleText;
  
    @NonNull
    public final AppBarLayout appBar;
  
    @NonNull
    public final AppCompatTextView subtitleText;
  
    @NonNull
    public final AppCompatButton actionButton;
  
    @NonNull
    public final RoundRectTextView ribbonText;
  
    @NonNull
    public final BottomTwoButton bottomButton;
  
    @NonNull
    public final CollapsingToolbarLayout mainCollapsingToolbar;
  
    @NonNull
    public final AppCompatTextView textOne;
  
    @NonNull
    public final AppCompatTextView textTwo;
  
    /**
     * Uses the same id constant, R.id.stats_panel_label_six, as StatsPanelBinding. The lookup
     * searches only below this binding's rootView.
     */
    @NonNull
    public final AppCompatTextView textThree;
  
    @NonNull
    public final NavigationBarView navigationBar;
  
    /**
     * Bound from R.id.recycler_view, an id without the main_ prefix that the other lookups here
     * use.
     */
    @NonNull
    public final RecyclerView listView;
  
    @NonNull
    public final LinearLayout contentLayout;
  
    @NonNull
    public final SwipeRefreshLayout mainRefreshLayout;
  
    @NonNull
    public final Toolbar toolbar;
  
    /**
     * Parameter names follow the lookup ids, not the public field names: mainRecyclerView becomes
     * listView, statsPanelLabelSix becomes textThree, and the main prefix is dropped except for
     * mainCollapsingToolbar and mainRefreshLayout. Argument order must match the call in bind,
     * since several parameters share the AppCompatTextView type and a swap would still compile.
     */
    private MainBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView mainTitleText,
        @NonNull AppBarLayout mainAppBar, @NonNull AppCompatTextView mainSubtitleText,
        @NonNull AppCompatButton mainActionButton, @NonNull RoundRectTextView mainRibbonText,
        @NonNull BottomTwoButton mainBottomButton,
        @NonNull CollapsingToolbarLayout mainCollapsingToolbar,
        @NonNull AppCompatTextView mainTextOne, @NonNull AppCompatTextView mainTextTwo,
        @NonNull AppCompatTextView statsPanelLabelSix,
        @NonNull NavigationBarView mainNavigationBar,
        @NonNull RecyclerView mainRecyclerView, @NonNull LinearLayout mainContentLayout,
        @NonNull SwipeRefreshLayout mainRefreshLayout, @NonNull Toolbar mainToolbar) {
      this.root = root;
      this.titleText = mainTitleText;
      this.appBar = mainAppBar;
      this.subtitleText = mainSubtitleText;
      this.actionButton = mainActionButton;
      this.ribbonText = mainRibbonText;
      this.bottomButton = mainBottomButton;
      this.mainCollapsingToolbar = mainCollapsingToolbar;
      this.textOne = mainTextOne;
      this.textTwo = mainTextTwo;
      this.textThree = statsPanelLabelSix;
      this.navigationBar = mainNavigationBar;
      this.listView = mainRecyclerView;
      this.contentLayout = mainContentLayout;
      this.mainRefreshLayout = mainRefreshLayout;
      this.toolbar = mainToolbar;
    }
  
    @Override
    @NonNull
    public LinearLayout getRoot() {
      return root;
    }
  
    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
      // Tracks the id currently being looked up; on a break it names the first missing child,
      // because later lookups never run.
      int id;
      missingId: {
        id = R.id.main_title_text;
        // Each lookup casts its result to the declared type on assignment, so a child with a
        // matching id but a different class throws ClassCastException rather than being reported
        // as missing.
        AppCompatTextView mainTitleText = ViewBindings.findChildViewById(rootView, id);
        if (mainTitleText == null) {
          break missingId;
        }
  
        id = R.id.main_app_bar;
        AppBarLayout mainAppBar = ViewBindings.findChildViewById(rootView, id);
        if (mainAppBar == null) {
          break missingId;
        }
  
        id = R.id.main_subtitle_text;
        AppCompatTextView mainSubtitleText = ViewBindings.findChildViewById(rootView, id);
        if (mainSubtitleText == null) {
          break missingId;
        }
  
        id = R.id.main_action_button;
        AppCompatButton mainActionButton = ViewBindings.findChildViewById(rootView, id);
        if (mainActionButton == null) {
          break missingId;
        }
  
        id = R.id.main_ribbon_text;
        RoundRectTextView mainRibbonText = ViewBindings.findChildViewById(rootView, id);
        if (mainRibbonText == null) {
          break missingId;
        }
  
        id = R.id.main_bottom_button;
        BottomTwoButton mainBottomButton = ViewBindings.findChildViewById(rootView, id);
        if (mainBottomButton == null) {
          break missingId;
        }
  
        id = R.id.main_collapsing_toolbar;
        CollapsingToolbarLayout mainCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
        if (mainCollapsingToolbar == null) {
          break missingId;
        }
  
        id = R.id.main_text_one;
        AppCompatTextView mainTextOne = ViewBindings.findChildViewById(rootView, id);
        if (mainTextOne == null) {
          break missingId;
        }
  
        id = R.id.main_text_two;
        AppCompatTextView mainTextTwo = ViewBindings.findChildViewById(rootView, id);
        if (mainTextTwo == null) {
          break missingId;
        }
  
        // If this lookup fails, the exception message names stats_panel_label_six even though the
        // field is textThree, so trace such a failure by the id, not the field name.
        id = R.id.stats_panel_label_six;
        AppCompatTextView statsPanelLabelSix = ViewBindings.findChildViewById(rootView, id);
        if (statsPanelLabelSix == null) {
          break missingId;
        }
  
        id = R.id.main_navigation_bar;
        NavigationBarView mainNavigationBar = ViewBindings.findChildViewById(rootView, id);
        if (mainNavigationBar == null) {
          break missingId;
        }
  
        id = R.id.recycler_view;
        RecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (mainRecyclerView == null) {
          break missingId;
        }
  
        id = R.id.main_content_layout;
        LinearLayout mainContentLayout = ViewBindings.findChildViewById(rootView, id);
        if (mainContentLayout == null) {
          break missingId;
        }
  
        id = R.id.main_refresh_layout;
        SwipeRefreshLayout mainRefreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (mainRefreshLayout == null) {
          break missingId;
        }
  
        id = R.id.main_toolbar;
        Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
        if (mainToolbar == null) {
          break missingId;
        }
  
        // The cast requires the inflated or supplied root to be a LinearLayout; any other root
        // class throws ClassCastException after all fifteen lookups have passed.
        return new MainBinding((LinearLayout) rootView, mainTitleText, mainAppBar, mainSubtitleText,
            mainActionButton, mainRibbonText, mainBottomButton, mainCollapsingToolbar, mainTextOne,
            mainTextTwo, statsPanelLabelSix, mainNavigationBar, mainRecyclerView,
            mainContentLayout, mainRefreshLayout, mainToolbar);
      }
      // Example: if main_ribbon_text is absent, id still equals R.id.main_ribbon_text,
      // getResourceName turns it into its package:id/main_ribbon_text name, and the thrown message
      // ends with that name; the ten later lookups are skipped.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
      // Equivalent to inflating with no parent, so the root gets no layout parameters from a
      // parent and is not attached anywhere.
      return inflate(inflater, null, false);
    }
  
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // The inflater is always told not to attach, so parent only supplies layout parameters; the
      // explicit addView below does the attaching and needs a non-null parent when attachToParent
      // is true.
      View root = inflater.inflate(LayoutIds2.main, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
  }
