/*
 * Binds a LinearLayout that holds one AppCompatButton and one text label. The binding is built
 * either from a view the caller already has (bind) or by inflating the layout first (inflate),
 * which then passes its result to bind.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class ButtonTextBinding implements ViewBinding {
   private final LinearLayout root;
   public final AppCompatButton button;
   public final AppCompatTextView label;

   private ButtonTextBinding(LinearLayout root, AppCompatButton button, AppCompatTextView label) {
      this.root = root;
      this.button = button;
      this.label = label;
   }

   public static ButtonTextBinding bind(View view) {
      // Both children are required. Because id follows the lookups, the action_label id is
      // reported only when the button was found and the label was not.
      int id = R.id.action_button;
      AppCompatButton button = (AppCompatButton)ViewBindings.findChildViewById(view, id);
      if (button != null) {
         id = R.id.action_label;
         AppCompatTextView label = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
         if (label != null) {
            return new ButtonTextBinding((LinearLayout)view, button, label);
         }
      }

      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ButtonTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates detached and adds the view by hand only when asked, so the root is already in
      // parent before bind runs; if bind then throws, the view stays attached. A null parent with
      // attachToParent true fails at addView.
      View root = inflater.inflate(LayoutIds2.buttonTextLayout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return this.root;
   }
}
