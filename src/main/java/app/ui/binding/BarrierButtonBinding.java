/*
 * Wraps an already inflated ConstraintLayout and holds typed references to its seven required
 * children: a title, a Barrier, a RoundRectButton, three text labels and an image. The static bind
 * method is the only way to build the binding. It looks up each child in a fixed order and stops
 * at the first one that is absent. Callers inflate the layout themselves and pass its root view
 * in.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.RoundRectButton;

import app.resources3.ResourceIds;

public final class BarrierButtonBinding implements ViewBinding {
   private final ConstraintLayout root;
   public final AppCompatTextView title;
   public final Barrier barrier;
   public final RoundRectButton button;
   public final AppCompatTextView labelOne;
   public final AppCompatTextView labelTwo;
   public final AppCompatTextView labelThree;
   public final AppCompatImageView icon;

   private BarrierButtonBinding(ConstraintLayout root, AppCompatTextView title, Barrier barrier, RoundRectButton button, AppCompatTextView labelOne, AppCompatTextView labelTwo, AppCompatTextView labelThree, AppCompatImageView icon) {
      this.root = root;
      this.title = title;
      this.barrier = barrier;
      this.button = button;
      this.labelOne = labelOne;
      this.labelTwo = labelTwo;
      this.labelThree = labelThree;
      this.icon = icon;
   }

   public static BarrierButtonBinding bind(View view) {
      // The id variable is reassigned before every lookup. When a check fails, it still holds the
      // id of the first child that was not found, and the error below reports that id.
      int id = ResourceIds.barrierTitle;
      AppCompatTextView title = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
      if (title != null) {
         id = ResourceIds.barrier;
         Barrier barrier = (Barrier)ViewBindings.findChildViewById(view, id);
         if (barrier != null) {
            id = ResourceIds.barrierButton;
            RoundRectButton button = (RoundRectButton)ViewBindings.findChildViewById(view, id);
            if (button != null) {
               id = ResourceIds.labelOne;
               AppCompatTextView labelOne = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
               if (labelOne != null) {
                  id = ResourceIds.labelTwo;
                  AppCompatTextView labelTwo = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                  if (labelTwo != null) {
                     id = ResourceIds.labelThree;
                     AppCompatTextView labelThree = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
                     if (labelThree != null) {
                        id = ResourceIds.barrierIcon;
                        AppCompatImageView icon = (AppCompatImageView)ViewBindings.findChildViewById(view, id);
                        if (icon != null) {
                           // The root is cast to ConstraintLayout without a check, so a root of
                           // another type fails here with a ClassCastException even when every
                           // child exists.
                           return new BarrierButtonBinding((ConstraintLayout)view, title, barrier, button, labelOne, labelTwo, labelThree, icon);
                        }
                     }
                  }
               }
            }
         }
      }

      // Turns the numeric id into its full resource name for the message. This is reached only
      // when a lookup returned null, never after a successful return.
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
