/*
 * Binds a stats panel whose LinearLayoutCompat root holds two badge views, a nested
 * LinearLayoutCompat container, three LinearLayout rows and ten text labels. bind looks up all
 * sixteen children in a fixed order and either returns a binding holding every one of them or
 * throws a NullPointerException naming the first id that was not found. This class has no inflate
 * method, so callers inflate the layout themselves or take the view from a parent and then call
 * bind.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.BadgeTextView;

/**
 * Every field is final and set once by the private constructor, which is reached only from bind
 * after all lookups succeed.
 */
public final class StatsPanelBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat root;
  
    @NonNull
    public final BadgeTextView statsPanelBadgeOne;
  
    @NonNull
    public final LinearLayoutCompat statsPanelContainerOne;
  
    @NonNull
    public final BadgeTextView statsPanelBadgeTwo;
  
    @NonNull
    public final AppCompatTextView statsPanelLabelOne;
  
    @NonNull
    public final AppCompatTextView statsPanelLabelTwo;
  
    @NonNull
    public final LinearLayout statsPanelRowOne;
  
    @NonNull
    public final AppCompatTextView statsPanelLabelThree;
  
    @NonNull
    public final AppCompatTextView statsPanelLabelFour;
  
    @NonNull
    public final LinearLayout statsPanelRowTwo;
  
    @NonNull
    public final AppCompatTextView statsPanelLabelFive;
  
    /**
     * Its id constant is also bound by MainBinding as textThree; each binding resolves it only
     * within its own root, so the two fields can refer to different views.
     */
    @NonNull
    public final AppCompatTextView statsPanelLabelSix;
  
    @NonNull
    public final LinearLayout statsPanelRowThree;
  
    @NonNull
    public final AppCompatTextView statsPanelLabelSeven;
  
    @NonNull
    public final AppCompatTextView statsPanelLabelEight;
  
    @NonNull
    public final AppCompatTextView statsPanelLabelNine;
  
    @NonNull
    public final AppCompatTextView statsPanelLabelTen;
  
    /**
     * Takes the sixteen children in the same order bind finds them; many share the
     * AppCompatTextView or LinearLayout types, so a reordered argument list would still compile
     * while wiring labels to the wrong fields.
     */
    private StatsPanelBinding(@NonNull LinearLayoutCompat root,
        @NonNull BadgeTextView statsPanelBadgeOne,
        @NonNull LinearLayoutCompat statsPanelContainerOne,
        @NonNull BadgeTextView statsPanelBadgeTwo, @NonNull AppCompatTextView statsPanelLabelOne,
        @NonNull AppCompatTextView statsPanelLabelTwo, @NonNull LinearLayout statsPanelRowOne,
        @NonNull AppCompatTextView statsPanelLabelThree, @NonNull AppCompatTextView statsPanelLabelFour,
        @NonNull LinearLayout statsPanelRowTwo, @NonNull AppCompatTextView statsPanelLabelFive,
        @NonNull AppCompatTextView statsPanelLabelSix, @NonNull LinearLayout statsPanelRowThree,
        @NonNull AppCompatTextView statsPanelLabelSeven,
        @NonNull AppCompatTextView statsPanelLabelEight,
        @NonNull AppCompatTextView statsPanelLabelNine,
        @NonNull AppCompatTextView statsPanelLabelTen) {
      this.root = root;
      this.statsPanelBadgeOne = statsPanelBadgeOne;
      this.statsPanelContainerOne = statsPanelContainerOne;
      this.statsPanelBadgeTwo = statsPanelBadgeTwo;
      this.statsPanelLabelOne = statsPanelLabelOne;
      this.statsPanelLabelTwo = statsPanelLabelTwo;
      this.statsPanelRowOne = statsPanelRowOne;
      this.statsPanelLabelThree = statsPanelLabelThree;
      this.statsPanelLabelFour = statsPanelLabelFour;
      this.statsPanelRowTwo = statsPanelRowTwo;
      this.statsPanelLabelFive = statsPanelLabelFive;
      this.statsPanelLabelSix = statsPanelLabelSix;
      this.statsPanelRowThree = statsPanelRowThree;
      this.statsPanelLabelSeven = statsPanelLabelSeven;
      this.statsPanelLabelEight = statsPanelLabelEight;
      this.statsPanelLabelNine = statsPanelLabelNine;
      this.statsPanelLabelTen = statsPanelLabelTen;
    }
  
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
      return root;
    }
  
    @NonNull
    public static StatsPanelBinding bind(@NonNull View rootView) {
      // Last id attempted; after a break it identifies the failed lookup, because lookups stop at
      // the first null.
      int id;
      missingId: {
        id = R.id.stats_panel_badge_one;
        // The assignment casts to BadgeTextView, so a child with this id but another view class
        // throws ClassCastException instead of taking the missing-view path.
        BadgeTextView statsPanelBadgeOne = ViewBindings.findChildViewById(rootView, id);
        if (statsPanelBadgeOne == null) {
          break missingId;
        }
  
        id = R.id.stats_panel_container_one;
        // Must be a LinearLayoutCompat, matching the root's own class; a plain LinearLayout at
        // this id would fail the cast.
        LinearLayoutCompat statsPanelContainerOne = ViewBindings.findChildViewById(rootView, id);
        if (statsPanelContainerOne == null) {
          break missingId;
        }
  
        id = R.id.stats_panel_badge_two;
        BadgeTextView statsPanelBadgeTwo = ViewBindings.findChildViewById(rootView, id);
        if (statsPanelBadgeTwo == null) {
          break missingId;
        }
  
        id = R.id.stats_panel_label_one;
        // Labels one through ten are all AppCompatTextView; a plain TextView at any of these ids
        // would fail the cast, since AppCompatTextView is its subclass, not its parent.
        AppCompatTextView statsPanelLabelOne = ViewBindings.findChildViewById(rootView, id);
        if (statsPanelLabelOne == null) {
          break missingId;
        }
  
        id = R.id.stats_panel_label_two;
        AppCompatTextView statsPanelLabelTwo = ViewBindings.findChildViewById(rootView, id);
        if (statsPanelLabelTwo == null) {
          break missingId;
        }
  
        id = R.id.stats_panel_row_one;
        // Rows are typed as android.widget.LinearLayout, unlike the root and container, so a
        // LinearLayoutCompat here would not pass the cast.
        LinearLayout statsPanelRowOne = ViewBindings.findChildViewById(rootView, id);
        if (statsPanelRowOne == null) {
          break missingId;
        }
  
        id = R.id.stats_panel_label_three;
        AppCompatTextView statsPanelLabelThree = ViewBindings.findChildViewById(rootView, id);
        if (statsPanelLabelThree == null) {
          break missingId;
        }
  
        id = R.id.stats_panel_label_four;
        AppCompatTextView statsPanelLabelFour = ViewBindings.findChildViewById(rootView, id);
        if (statsPanelLabelFour == null) {
          break missingId;
        }
  
        id = R.id.stats_panel_row_two;
        LinearLayout statsPanelRowTwo = ViewBindings.findChildViewById(rootView, id);
        if (statsPanelRowTwo == null) {
          break missingId;
        }
  
        id = R.id.stats_panel_label_five;
        AppCompatTextView statsPanelLabelFive = ViewBindings.findChildViewById(rootView, id);
        if (statsPanelLabelFive == null) {
          break missingId;
        }
  
        id = R.id.stats_panel_label_six;
        AppCompatTextView statsPanelLabelSix = ViewBindings.findChildViewById(rootView, id);
        if (statsPanelLabelSix == null) {
          break missingId;
        }
  
        id = R.id.stats_panel_row_three;
        LinearLayout statsPanelRowThree = ViewBindings.findChildViewById(rootView, id);
        if (statsPanelRowThree == null) {
          break missingId;
        }
  
        id = R.id.stats_panel_label_seven;
        AppCompatTextView statsPanelLabelSeven = ViewBindings.findChildViewById(rootView, id);
        if (statsPanelLabelSeven == null) {
          break missingId;
        }
  
        id = R.id.stats_panel_label_eight;
        AppCompatTextView statsPanelLabelEight = ViewBindings.findChildViewById(rootView, id);
        if (statsPanelLabelEight == null) {
          break missingId;
        }
  
        id = R.id.stats_panel_label_nine;
        AppCompatTextView statsPanelLabelNine = ViewBindings.findChildViewById(rootView, id);
        if (statsPanelLabelNine == null) {
          break missingId;
        }
  
        id = R.id.stats_panel_label_ten;
        AppCompatTextView statsPanelLabelTen = ViewBindings.findChildViewById(rootView, id);
        if (statsPanelLabelTen == null) {
          break missingId;
        }
  
        // Reached only when all sixteen lookups returned non-null; the root cast then requires a
        // LinearLayoutCompat and throws ClassCastException for any other class.
        return new StatsPanelBinding((LinearLayoutCompat) rootView, statsPanelBadgeOne,
            statsPanelContainerOne, statsPanelBadgeTwo, statsPanelLabelOne, statsPanelLabelTwo,
            statsPanelRowOne, statsPanelLabelThree, statsPanelLabelFour, statsPanelRowTwo,
            statsPanelLabelFive, statsPanelLabelSix, statsPanelRowThree, statsPanelLabelSeven,
            statsPanelLabelEight, statsPanelLabelNine, statsPanelLabelTen);
      }
      // Example: with stats_panel_row_two missing, the first eight lookups succeed, the ninth
      // breaks with id set to that constant, and the message ends with its resource name; the
      // seven later lookups never run.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
