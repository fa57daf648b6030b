/*
 * Wraps a ConstraintLayout whose one required child is a BabiThemeComposeView. bind is the only
 * factory, so the caller must inflate the layout and pass its root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView;

import app.resources3.ResourceIds;

public final class ThemeComposeBinding implements ViewBinding {
   private final ConstraintLayout root;
   public final BabiThemeComposeView composeView;

   private ThemeComposeBinding(ConstraintLayout root, BabiThemeComposeView composeView) {
      this.root = root;
      this.composeView = composeView;
   }

   public static ThemeComposeBinding bind(View rootView) {
      // A single lookup, so unlike the nested checks in the other bindings, the missing id is read
      // straight from the constant when the child is absent.
      BabiThemeComposeView composeView = (BabiThemeComposeView)ViewBindings.findChildViewById(rootView, ResourceIds.themeComposeView);
      if (composeView == null) {
         int missingId = ResourceIds.themeComposeView;
         String missingName = rootView.getResources().getResourceName(missingId);
         throw new NullPointerException("Missing required view with ID: ".concat(missingName));
      } else {
         // The cast is unchecked; a root of another type throws ClassCastException.
         return new ThemeComposeBinding((ConstraintLayout)rootView, composeView);
      }
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
