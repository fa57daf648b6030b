/*
 * Binds a stats card whose root is a MaterialCardView and exposes its twenty-one child views: text
 * values, captions, notes, labels, dividers, a spacer, an icon, a flexbox for tags and a
 * constraint Group. It has no inflate method and is built through bind, which ProductCardBinding3
 * calls on its embedded stats view. bind walks the ids in one fixed order and either returns a
 * binding with every field set or throws for the first id it cannot find.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout whose root is a MaterialCardView.
 */
public final class StatsCardBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView caption1;

  @NonNull
  public final AppCompatTextView caption2;

  @NonNull
  public final AppCompatTextView caption3;

  /**
   * The dividers are typed as plain View, so any view class is accepted at their ids without a
   * cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final AppCompatTextView note1;

  @NonNull
  public final AppCompatTextView note2;

  @NonNull
  public final AppCompatTextView note3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider2;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Typed exactly as Space, so the layout must use Space or a subclass at stats_spacer, or the
   * cast in bind fails.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final AppCompatTextView value1;

  @NonNull
  public final AppCompatTextView value2;

  @NonNull
  public final AppCompatTextView value3;

  @NonNull
  public final AppCompatTextView value4;

  @NonNull
  public final AppCompatTextView priceLabel;

  @NonNull
  public final TextViewCompatTint tintLabel;

  /**
   * A FlexboxLayout from the flexbox library, found and cast like the other children.
   */
  @NonNull
  public final FlexboxLayout tagLayout;

  @NonNull
  public final AppCompatTextView label1;

  /**
   * A ConstraintLayout Group that refers to other views by id. It is required like every other
   * child here.
   */
  @NonNull
  public final Group group;

  /**
   * Private and returned by getRoot, which narrows the ViewBinding return type to
   * MaterialCardView. bind's cast of the passed view enforces that type.
   */
  private final MaterialCardView root;

  /**
   * Parameters follow bind's lookup order, not field declaration order. Callers outside this class
   * cannot use the constructor, so bind is the only entry point.
   */
  private StatsCardBinding(@NonNull MaterialCardView root, @NonNull Group group,
      @NonNull AppCompatTextView label1, @NonNull View divider1, @NonNull AppCompatTextView value1,
      @NonNull AppCompatTextView value2, @NonNull AppCompatTextView value3,
      @NonNull AppCompatTextView value4, @NonNull FlexboxLayout tagLayout,
      @NonNull AppCompatTextView caption1, @NonNull AppCompatTextView caption2,
      @NonNull AppCompatTextView caption3, @NonNull View divider2,
      @NonNull AppCompatTextView note1, @NonNull AppCompatTextView note2,
      @NonNull View divider3, @NonNull AppCompatTextView note3, @NonNull View divider4,
      @NonNull Space spacer, @NonNull TextViewCompatTint tintLabel,
      @NonNull AppCompatTextView priceLabel, @NonNull AppCompatImageView icon) {
    this.root = root;
    this.group = group;
    this.label1 = label1;
    this.divider1 = divider1;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
    this.tagLayout = tagLayout;
    this.caption1 = caption1;
    this.caption2 = caption2;
    this.caption3 = caption3;
    this.divider2 = divider2;
    this.note1 = note1;
    this.note2 = note2;
    this.divider3 = divider3;
    this.note3 = note3;
    this.divider4 = divider4;
    this.spacer = spacer;
    this.tintLabel = tintLabel;
    this.priceLabel = priceLabel;
    this.icon = icon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static StatsCardBinding bind(@NonNull View view) {
    int id;
    // Every lookup writes its id into id before searching. Breaking out of this block therefore
    // leaves id naming the failed view for the shared message below.
    missingId: {
      // Order decides what is reported: if both stats_group and stats_icon are missing, only
      // stats_group is named, since checking stops at the first failure.
      id = R.id.stats_group;
      Group group = (Group)ViewBindings.findChildViewById(view, id);
      if (group == null)
        break missingId; 
      id = R.id.stats_label1;
      AppCompatTextView label1 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (label1 == null)
        break missingId; 
      id = R.id.stats_divider1;
      View divider1 = ViewBindings.findChildViewById(view, id);
      if (divider1 == null)
        break missingId; 
      id = R.id.stats_value1;
      AppCompatTextView value1 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (value1 == null)
        break missingId; 
      id = R.id.stats_value2;
      AppCompatTextView value2 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (value2 == null)
        break missingId; 
      id = R.id.stats_value3;
      AppCompatTextView value3 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (value3 == null)
        break missingId; 
      id = R.id.stats_value4;
      AppCompatTextView value4 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (value4 == null)
        break missingId; 
      id = R.id.stats_tag_layout;
      FlexboxLayout flexboxLayout = (FlexboxLayout)ViewBindings.findChildViewById(view, id);
      if (flexboxLayout == null)
        break missingId; 
      id = R.id.stats_caption1;
      AppCompatTextView caption1 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (caption1 == null)
        break missingId; 
      id = R.id.stats_caption2;
      AppCompatTextView caption2 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (caption2 == null)
        break missingId; 
      id = R.id.stats_caption3;
      AppCompatTextView caption3 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (caption3 == null)
        break missingId; 
      id = R.id.stats_divider2;
      View divider2 = ViewBindings.findChildViewById(view, id);
      if (divider2 == null)
        break missingId; 
      id = R.id.stats_note1;
      AppCompatTextView note1 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (note1 == null)
        break missingId; 
      id = R.id.stats_note2;
      AppCompatTextView note2 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (note2 == null)
        break missingId; 
      id = R.id.stats_divider3;
      View divider3 = ViewBindings.findChildViewById(view, id);
      if (divider3 == null)
        break missingId; 
      id = R.id.stats_note3;
      AppCompatTextView note3 = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (note3 == null)
        break missingId; 
      id = R.id.stats_divider4;
      View divider4 = ViewBindings.findChildViewById(view, id);
      if (divider4 == null)
        break missingId; 
      id = R.id.stats_spacer;
      // An exact cast to Space. A different view class at this id raises ClassCastException rather
      // than the missing-view exception.
      Space space = (Space)ViewBindings.findChildViewById(view, id);
      if (space == null)
        break missingId; 
      id = R.id.stats_tint_label;
      TextViewCompatTint textViewCompatTint = (TextViewCompatTint)ViewBindings.findChildViewById(view, id);
      if (textViewCompatTint == null)
        break missingId; 
      id = R.id.stats_price_label;
      AppCompatTextView priceLabel = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (priceLabel == null)
        break missingId; 
      id = R.id.stats_icon;
      AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, id);
      // The final check is inverted: success returns, and a missing icon falls through to the
      // throw with id equal to R.id.stats_icon.
      if (appCompatImageView != null)
        return new StatsCardBinding((MaterialCardView)view, group, label1, divider1, value1, value2, value3, value4, flexboxLayout, caption1, caption2, caption3, divider2, note1, note2, divider3, note3, divider4, space, textViewCompatTint, priceLabel, appCompatImageView); 
    }
    // When called from ProductCardBinding3.bind, this exception propagates out of that method
    // unchanged, naming the stats card child.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
