/*
 * Binds the item detail layout, whose root is a LinearLayoutCompat, to 24 typed child views: check
 * boxes, labels and texts, three cards, flexbox rows, an image switcher with image views, a
 * NavigationBarView and a RoundRectButton. Both inflate overloads build the tree from
 * LayoutIds2.itemDetail and hand it to bind. bind resolves each child through a ResourceIds
 * constant in a fixed order. Either every lookup succeeds and the binding is built with all views,
 * or a NullPointerException names the first ID not found. getRoot exposes the otherwise private
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDetailBinding2 implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from ViewBinding's
   * View to LinearLayoutCompat.
   */
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

  @NonNull
  public final AppCompatCheckBox checkBox1;

  @NonNull
  public final AppCompatCheckBox checkBox2;

  @NonNull
  public final AppCompatCheckBox checkBox3;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FlexboxLayout flexRow1;

  @NonNull
  public final FlexboxLayout flexRow2;

  @NonNull
  public final FlexboxLayout flexRow3;

  @NonNull
  public final ImageSwitcher imageSwitcher;

  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final AppCompatImageView imageThree;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RoundRectButton actionButton;

  @NonNull
  public final MaterialCardView cardThree;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textTwo;

  @NonNull
  public final AppCompatTextView textThree;

  /**
   * Private so that instances come only from bind, which guarantees each argument is non-null. The
   * parameter order matches the argument order in bind's return statement.
   */
  private ItemDetailBinding2(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootLayout,
      @NonNull AppCompatCheckBox checkBox1, @NonNull AppCompatCheckBox checkBox2,
      @NonNull AppCompatCheckBox checkBox3, @NonNull TextView titleView,
      @NonNull MaterialCardView cardOne, @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView labelTwo, @NonNull AppCompatTextView labelThree,
      @NonNull LinearLayout container, @NonNull FlexboxLayout flexRow1,
      @NonNull FlexboxLayout flexRow2, @NonNull FlexboxLayout flexRow3,
      @NonNull ImageSwitcher imageSwitcher, @NonNull AppCompatImageView imageOne,
      @NonNull AppCompatImageView imageTwo, @NonNull AppCompatImageView imageThree,
      @NonNull MaterialCardView cardTwo, @NonNull NavigationBarView navigationBar,
      @NonNull RoundRectButton actionButton, @NonNull MaterialCardView cardThree,
      @NonNull TextView subtitleView, @NonNull AppCompatTextView textOne,
      @NonNull AppCompatTextView textTwo, @NonNull AppCompatTextView textThree) {
    this.rootLayout = rootLayout;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.titleView = titleView;
    this.cardOne = cardOne;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.container = container;
    this.flexRow1 = flexRow1;
    this.flexRow2 = flexRow2;
    this.flexRow3 = flexRow3;
    this.imageSwitcher = imageSwitcher;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.cardTwo = cardTwo;
    this.navigationBar = navigationBar;
    this.actionButton = actionButton;
    this.cardThree = cardThree;
    this.subtitleView = subtitleView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @NonNull
  public static ItemDetailBinding2 bind(@NonNull View rootView) {
    // id tracks the lookup in progress. After a break it still holds the ID that returned null,
    // which the error message needs.
    int id;
    // Every lookup below breaks out of this labeled block on null, skipping the return and landing
    // on the throw.
    missingId: {
      id = ResourceIds.detailCheckBox1;
      // The found view is cast to the variable's type on assignment. A child with this ID but of
      // another class throws ClassCastException instead of reaching the null check.
      AppCompatCheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = ResourceIds.detailCheckBox2;
      AppCompatCheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = ResourceIds.detailCheckBox3;
      AppCompatCheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = ResourceIds.detailTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Example: if detailCardOne is absent, the four lookups above succeed and this one returns
      // null. id stays detailCardOne, the exception message carries its resource name, and the
      // views after it are never searched.
      id = ResourceIds.detailCardOne;
      MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = ResourceIds.detailLabelOne;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.detailLabelTwo;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.detailLabelThree;
      AppCompatTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds.detailContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.detailFlexRow1;
      FlexboxLayout flexRow1 = ViewBindings.findChildViewById(rootView, id);
      if (flexRow1 == null) {
        break missingId;
      }

      id = ResourceIds.detailFlexRow2;
      FlexboxLayout flexRow2 = ViewBindings.findChildViewById(rootView, id);
      if (flexRow2 == null) {
        break missingId;
      }

      id = ResourceIds.detailFlexRow3;
      FlexboxLayout flexRow3 = ViewBindings.findChildViewById(rootView, id);
      if (flexRow3 == null) {
        break missingId;
      }

      id = ResourceIds.detailImageSwitcher;
      ImageSwitcher imageSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (imageSwitcher == null) {
        break missingId;
      }

      id = ResourceIds.detailImageOne;
      AppCompatImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ResourceIds.detailImageTwo;
      AppCompatImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ResourceIds.detailImageThree;
      AppCompatImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = ResourceIds.detailCardTwo;
      MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      // Uses the same ResourceIds.navigationBar constant as ListScreenBinding, so each layout
      // needs its bar under that ID for its bind to succeed.
      id = ResourceIds.navigationBar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = ResourceIds.detailActionButton;
      RoundRectButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.detailCardThree;
      MaterialCardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = ResourceIds.detailSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.detailTextOne;
      AppCompatTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ResourceIds.detailTextTwo;
      AppCompatTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ResourceIds.detailTextThree;
      AppCompatTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // Reached only when all 24 lookups found a view. The root must be a LinearLayoutCompat, or
      // this cast throws ClassCastException.
      return new ItemDetailBinding2((androidx.appcompat.widget.LinearLayoutCompat) rootView, checkBox1,
          checkBox2, checkBox3, titleView, cardOne, labelOne, labelTwo, labelThree, container,
          flexRow1, flexRow2, flexRow3, imageSwitcher, imageOne, imageTwo, imageThree, cardTwo,
          navigationBar, actionButton, cardThree, subtitleView, textOne, textTwo, textThree);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message. This
    // line is only reached through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: nothing is attached, and the root's layout params from
    // the XML are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, then attaches with addView. When a
    // parent is given, the root still gets layout params built for that parent.
    View root = inflater.inflate(LayoutIds2.itemDetail, parent, false);
    // parent must be non-null on this path, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws with the root already added to parent.
    return bind(root);
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootLayout;
  }
}
