/*
 * Gives typed access to a CircleIndicator and a ViewPager that sit under a ConstraintLayout root;
 * bind finds both or throws.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import app.resources3.ResourceIds;

public final class IndicatorPagerBinding implements ViewBinding {
   private final ConstraintLayout root;
   public final CircleIndicator indicator;
   public final ViewPager pager;

   private IndicatorPagerBinding(ConstraintLayout root, CircleIndicator indicator, ViewPager pager) {
      this.root = root;
      this.indicator = indicator;
      this.pager = pager;
   }

   public static IndicatorPagerBinding bind(View view) {
      // The indicator is checked first. If both are absent, the message names circle_indicator;
      // view_pager is reported only when the indicator exists.
      int id = R.id.circle_indicator;
      CircleIndicator indicator = (CircleIndicator)ViewBindings.findChildViewById(view, id);
      if (indicator != null) {
         id = R.id.view_pager;
         ViewPager pager = (ViewPager)ViewBindings.findChildViewById(view, id);
         if (pager != null) {
            // The root cast is unchecked and fails with ClassCastException for any other layout
            // type.
            return new IndicatorPagerBinding((ConstraintLayout)view, indicator, pager);
         }
      }

      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
