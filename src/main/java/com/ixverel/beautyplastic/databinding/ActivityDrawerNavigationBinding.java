/*
 * Holds direct references to the views of the activity_drawer_navigation layout, so callers can
 * reach them without repeating id lookups. Both inflate overloads end in bind. bind looks up every
 * required id under the root in a fixed order. It throws a NullPointerException naming the first
 * id it cannot find, and otherwise passes all the views to the private constructor. Only bind
 * calls that constructor, so every public field of a returned instance is non-null and points into
 * the tree returned by getRoot. The fields are final, so a binding stays tied to the tree it was
 * built from.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;
import com.ixverel.beautyplastic.view.custom.SwitchTapView;

public final class ActivityDrawerNavigationBinding implements ViewBinding {
  /**
   * The layout's root is private and reached only through getRoot. bind casts the view it receives
   * to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView askedImage;

  @NonNull
  public final RoundRectTextView askedNewBadge;

  @NonNull
  public final AppCompatTextView askedTitle;

  /**
   * Unlike the other text fields, this one is typed as the platform TextView, so only the base
   * TextView API is available on it without a cast.
   */
  @NonNull
  public final TextView badgePoint;

  /**
   * The Barriers and the Groups below are ConstraintLayout helpers that take part in layout rather
   * than draw content. Changing a Group's visibility applies that visibility to every view the
   * Group references.
   */
  @NonNull
  public final Barrier barrierAsked;

  @NonNull
  public final Barrier barrierCoupon;

  @NonNull
  public final Barrier barrierScrap;

  @NonNull
  public final NestedScrollView categoriesScrollView;

  @NonNull
  public final AppCompatImageView couponImage;

  @NonNull
  public final RoundRectTextView couponNewBadge;

  @NonNull
  public final AppCompatTextView couponTitle;

  @NonNull
  public final Group groupAsked;

  @NonNull
  public final Group groupCoupon;

  @NonNull
  public final Group groupScrap;

  /**
   * The four launcher fields are declared in name order, so bind looks them up as first, fourth,
   * second, third, and a missing-view message follows that order.
   */
  @NonNull
  public final LinearLayoutCompat launcherFirstItem;

  @NonNull
  public final LinearLayoutCompat launcherFourthItem;

  @NonNull
  public final LinearLayoutCompat launcherSecondItem;

  @NonNull
  public final LinearLayoutCompat launcherThirdItem;

  @NonNull
  public final View lineBetweenAskedCoupon;

  @NonNull
  public final View lineBetweenScrapAsked;

  @NonNull
  public final LinearLayoutCompat mainCategories;

  @NonNull
  public final LinearLayoutCompat midCategories;

  @NonNull
  public final AppCompatTextView modeTitle;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final MaterialCardView recommendBox;

  @NonNull
  public final AppCompatTextView recommendDesc;

  @NonNull
  public final CircleImageView recommendImage;

  @NonNull
  public final RecyclerView recommendRecyclerView;

  @NonNull
  public final AppCompatTextView recommendTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView scrapImage;

  @NonNull
  public final RoundRectTextView scrapNewBadge;

  @NonNull
  public final AppCompatTextView scrapTitle;

  @NonNull
  public final SwitchTapView switchTap;

  /**
   * Holds a nested binding rather than a view. bind finds the included view by id and wraps it
   * with ViewMainMenuPointComponentBinding.bind, so that component's children are reached through
   * this object's own fields.
   */
  @NonNull
  public final ViewMainMenuPointComponentBinding vMainMenuPointComponent;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. It only stores the references and does no lookups of its own.
   */
  private ActivityDrawerNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView askedImage, @NonNull RoundRectTextView askedNewBadge,
      @NonNull AppCompatTextView askedTitle, @NonNull TextView badgePoint,
      @NonNull Barrier barrierAsked, @NonNull Barrier barrierCoupon, @NonNull Barrier barrierScrap,
      @NonNull NestedScrollView categoriesScrollView, @NonNull AppCompatImageView couponImage,
      @NonNull RoundRectTextView couponNewBadge, @NonNull AppCompatTextView couponTitle,
      @NonNull Group groupAsked, @NonNull Group groupCoupon, @NonNull Group groupScrap,
      @NonNull LinearLayoutCompat launcherFirstItem,
      @NonNull LinearLayoutCompat launcherFourthItem,
      @NonNull LinearLayoutCompat launcherSecondItem,
      @NonNull LinearLayoutCompat launcherThirdItem, @NonNull View lineBetweenAskedCoupon,
      @NonNull View lineBetweenScrapAsked, @NonNull LinearLayoutCompat mainCategories,
      @NonNull LinearLayoutCompat midCategories, @NonNull AppCompatTextView modeTitle,
      @NonNull NavigationBarView navigationBar, @NonNull MaterialCardView recommendBox,
      @NonNull AppCompatTextView recommendDesc, @NonNull CircleImageView recommendImage,
      @NonNull RecyclerView recommendRecyclerView, @NonNull AppCompatTextView recommendTitle,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView scrapImage,
      @NonNull RoundRectTextView scrapNewBadge, @NonNull AppCompatTextView scrapTitle,
      @NonNull SwitchTapView switchTap,
      @NonNull ViewMainMenuPointComponentBinding vMainMenuPointComponent) {
    this.rootView = rootView;
    this.askedImage = askedImage;
    this.askedNewBadge = askedNewBadge;
    this.askedTitle = askedTitle;
    this.badgePoint = badgePoint;
    this.barrierAsked = barrierAsked;
    this.barrierCoupon = barrierCoupon;
    this.barrierScrap = barrierScrap;
    this.categoriesScrollView = categoriesScrollView;
    this.couponImage = couponImage;
    this.couponNewBadge = couponNewBadge;
    this.couponTitle = couponTitle;
    this.groupAsked = groupAsked;
    this.groupCoupon = groupCoupon;
    this.groupScrap = groupScrap;
    this.launcherFirstItem = launcherFirstItem;
    this.launcherFourthItem = launcherFourthItem;
    this.launcherSecondItem = launcherSecondItem;
    this.launcherThirdItem = launcherThirdItem;
    this.lineBetweenAskedCoupon = lineBetweenAskedCoupon;
    this.lineBetweenScrapAsked = lineBetweenScrapAsked;
    this.mainCategories = mainCategories;
    this.midCategories = midCategories;
    this.modeTitle = modeTitle;
    this.navigationBar = navigationBar;
    this.recommendBox = recommendBox;
    this.recommendDesc = recommendDesc;
    this.recommendImage = recommendImage;
    this.recommendRecyclerView = recommendRecyclerView;
    this.recommendTitle = recommendTitle;
    this.recyclerView = recyclerView;
    this.scrapImage = scrapImage;
    this.scrapNewBadge = scrapNewBadge;
    this.scrapTitle = scrapTitle;
    this.switchTap = switchTap;
    this.vMainMenuPointComponent = vMainMenuPointComponent;
  }

  /**
   * Returns the same view bind received, cast to ConstraintLayout. Pass it to setContentView or
   * add it to a container when inflate was called without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawerNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no parent to supply layout
    // parameters. The caller must place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawerNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. A parent, when given, only supplies layout parameters for the
    // root, and attaching is done separately below so bind always runs on the same root.
    View root = inflater.inflate(R.layout.activity_drawer_navigation, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The root is added before bind runs, so a missing id throws after the view is
    // already inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a ConstraintLayout, such as a view inflated
   * elsewhere from this layout. Ids are checked one at a time in field order, and the first null
   * ends the search. For example, a tree missing both asked_image and scrap_title reports only
   * asked_image.
   */
  @NonNull
  public static ActivityDrawerNavigationBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.asked_image;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. The declared type on the left sets the cast, so a view with the right
      // id but a different class throws ClassCastException here instead of the missing-view
      // message.
      AppCompatImageView askedImage = ViewBindings.findChildViewById(rootView, id);
      if (askedImage == null) {
        break missingId;
      }

      id = R.id.asked_new_badge;
      RoundRectTextView askedNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (askedNewBadge == null) {
        break missingId;
      }

      id = R.id.asked_title;
      AppCompatTextView askedTitle = ViewBindings.findChildViewById(rootView, id);
      if (askedTitle == null) {
        break missingId;
      }

      id = R.id.badgePoint;
      TextView badgePoint = ViewBindings.findChildViewById(rootView, id);
      if (badgePoint == null) {
        break missingId;
      }

      id = R.id.barrier_asked;
      Barrier barrierAsked = ViewBindings.findChildViewById(rootView, id);
      if (barrierAsked == null) {
        break missingId;
      }

      id = R.id.barrier_coupon;
      Barrier barrierCoupon = ViewBindings.findChildViewById(rootView, id);
      if (barrierCoupon == null) {
        break missingId;
      }

      id = R.id.barrier_scrap;
      Barrier barrierScrap = ViewBindings.findChildViewById(rootView, id);
      if (barrierScrap == null) {
        break missingId;
      }

      id = R.id.categories_scroll_view;
      NestedScrollView categoriesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesScrollView == null) {
        break missingId;
      }

      id = R.id.coupon_image;
      AppCompatImageView couponImage = ViewBindings.findChildViewById(rootView, id);
      if (couponImage == null) {
        break missingId;
      }

      id = R.id.coupon_new_badge;
      RoundRectTextView couponNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (couponNewBadge == null) {
        break missingId;
      }

      id = R.id.coupon_title;
      AppCompatTextView couponTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponTitle == null) {
        break missingId;
      }

      id = R.id.group_asked;
      Group groupAsked = ViewBindings.findChildViewById(rootView, id);
      if (groupAsked == null) {
        break missingId;
      }

      id = R.id.group_coupon;
      Group groupCoupon = ViewBindings.findChildViewById(rootView, id);
      if (groupCoupon == null) {
        break missingId;
      }

      id = R.id.group_scrap;
      Group groupScrap = ViewBindings.findChildViewById(rootView, id);
      if (groupScrap == null) {
        break missingId;
      }

      id = R.id.launcher_first_item;
      LinearLayoutCompat launcherFirstItem = ViewBindings.findChildViewById(rootView, id);
      if (launcherFirstItem == null) {
        break missingId;
      }

      id = R.id.launcher_fourth_item;
      LinearLayoutCompat launcherFourthItem = ViewBindings.findChildViewById(rootView, id);
      if (launcherFourthItem == null) {
        break missingId;
      }

      id = R.id.launcher_second_item;
      LinearLayoutCompat launcherSecondItem = ViewBindings.findChildViewById(rootView, id);
      if (launcherSecondItem == null) {
        break missingId;
      }

      id = R.id.launcher_third_item;
      LinearLayoutCompat launcherThirdItem = ViewBindings.findChildViewById(rootView, id);
      if (launcherThirdItem == null) {
        break missingId;
      }

      id = R.id.line_between_asked_coupon;
      View lineBetweenAskedCoupon = ViewBindings.findChildViewById(rootView, id);
      if (lineBetweenAskedCoupon == null) {
        break missingId;
      }

      id = R.id.line_between_scrap_asked;
      View lineBetweenScrapAsked = ViewBindings.findChildViewById(rootView, id);
      if (lineBetweenScrapAsked == null) {
        break missingId;
      }

      id = R.id.main_categories;
      LinearLayoutCompat mainCategories = ViewBindings.findChildViewById(rootView, id);
      if (mainCategories == null) {
        break missingId;
      }

      id = R.id.mid_categories;
      LinearLayoutCompat midCategories = ViewBindings.findChildViewById(rootView, id);
      if (midCategories == null) {
        break missingId;
      }

      id = R.id.mode_title;
      AppCompatTextView modeTitle = ViewBindings.findChildViewById(rootView, id);
      if (modeTitle == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.recommend_box;
      MaterialCardView recommendBox = ViewBindings.findChildViewById(rootView, id);
      if (recommendBox == null) {
        break missingId;
      }

      id = R.id.recommend_desc;
      AppCompatTextView recommendDesc = ViewBindings.findChildViewById(rootView, id);
      if (recommendDesc == null) {
        break missingId;
      }

      id = R.id.recommend_image;
      CircleImageView recommendImage = ViewBindings.findChildViewById(rootView, id);
      if (recommendImage == null) {
        break missingId;
      }

      id = R.id.recommend_recycler_view;
      RecyclerView recommendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecyclerView == null) {
        break missingId;
      }

      id = R.id.recommend_title;
      AppCompatTextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrap_image;
      AppCompatImageView scrapImage = ViewBindings.findChildViewById(rootView, id);
      if (scrapImage == null) {
        break missingId;
      }

      id = R.id.scrap_new_badge;
      RoundRectTextView scrapNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (scrapNewBadge == null) {
        break missingId;
      }

      id = R.id.scrap_title;
      AppCompatTextView scrapTitle = ViewBindings.findChildViewById(rootView, id);
      if (scrapTitle == null) {
        break missingId;
      }

      id = R.id.switch_tap;
      SwitchTapView switchTap = ViewBindings.findChildViewById(rootView, id);
      if (switchTap == null) {
        break missingId;
      }

      // The included component is looked up as a plain View because only its nested binding is
      // kept. Its id is checked here, before the component's own bind looks up anything inside it.
      id = R.id.vMainMenuPointComponent;
      View vMainMenuPointComponent = ViewBindings.findChildViewById(rootView, id);
      if (vMainMenuPointComponent == null) {
        break missingId;
      }
      ViewMainMenuPointComponentBinding binding_vMainMenuPointComponent = ViewMainMenuPointComponentBinding.bind(vMainMenuPointComponent);

      // The unchecked cast requires the layout's top element to be a ConstraintLayout. Any other
      // root type throws ClassCastException here, after every child lookup has succeeded.
      return new ActivityDrawerNavigationBinding((ConstraintLayout) rootView, askedImage,
          askedNewBadge, askedTitle, badgePoint, barrierAsked, barrierCoupon, barrierScrap,
          categoriesScrollView, couponImage, couponNewBadge, couponTitle, groupAsked, groupCoupon,
          groupScrap, launcherFirstItem, launcherFourthItem, launcherSecondItem, launcherThirdItem,
          lineBetweenAskedCoupon, lineBetweenScrapAsked, mainCategories, midCategories, modeTitle,
          navigationBar, recommendBox, recommendDesc, recommendImage, recommendRecyclerView,
          recommendTitle, recyclerView, scrapImage, scrapNewBadge, scrapTitle, switchTap,
          binding_vMainMenuPointComponent);
    }
    // id still holds the last value assigned, which is the lookup that returned null.
    // getResourceName gives the full name for the message, for example
    // com.ixverel.beautyplastic:id/asked_image.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
