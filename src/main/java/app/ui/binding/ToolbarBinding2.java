/*
 * Binds a toolbar layout rooted at a ConstraintLayout that holds a barrier, two guidelines, back
 * and menu buttons, a tooltip and a divider. inflate builds the layout from
 * LayoutIds2.layoutToolbar, adds it to a parent when asked, and binds it. bind requires all seven
 * children, looked up in field order, and throws a NullPointerException with the resource name of
 * the first missing one. The barrier and guidelines are bound like ordinary views, so they must
 * exist in the layout too.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.TooltipView;

public final class ToolbarBinding2 implements ViewBinding {
            private final ConstraintLayout root;

            /**
             * The barrier and the two guidelines are ConstraintLayout helpers. Binding them only
             * requires their ids to be present beneath the root.
             */
            public final Barrier barrier;

            public final Guideline startGuide;

            public final Guideline endGuide;

            /**
             * Both buttons are CheckableImageButton, so their ids alone decide which field each
             * lands in.
             */
            public final CheckableImageButton backButton;

            public final CheckableImageButton menuButton;

            public final TooltipView tooltip;

            /**
             * Typed as a plain View, so the divider can be any view class.
             */
            public final View divider;

            private ToolbarBinding2(ConstraintLayout root, Barrier barrier, Guideline startGuide,
                Guideline endGuide, CheckableImageButton backButton, CheckableImageButton menuButton,
                TooltipView tooltip, View divider) {
              this.root = root;
              this.barrier = barrier;
              this.startGuide = startGuide;
              this.endGuide = endGuide;
              this.backButton = backButton;
              this.menuButton = menuButton;
              this.tooltip = tooltip;
              this.divider = divider;
            }

            @Override
            public ConstraintLayout getRoot() {
              return root;
            }

            /**
             * Only the three-argument form exists here. Pass null and false to inflate a detached
             * toolbar.
             */
            public static ToolbarBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                boolean attachToParent) {
              int id;
          id = LayoutIds2.layoutToolbar;
          // Inflating with false lets parent supply layout params without attaching the view.
          // Attaching is left to addView below.
          android.view.View root = inflater.inflate(id, parent, false);
              // When attachToParent is true, parent must be non-null. The view is added before
              // bind and stays attached if bind throws.
              if (attachToParent) {
                parent.addView(root);
              }
              return bind(root);
            }

            public static ToolbarBinding2 bind(android.view.View rootView) {
              int id;

              missingId: {
              id = R.id.res_id_barrier;
              Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
              if (barrier == null) {
                break missingId;
              }

              id = R.id.res_id_start_guide;
              Guideline startGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
              if (startGuide == null) {
                break missingId;
              }

              id = R.id.res_id_end_guide;
              Guideline endGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
              if (endGuide == null) {
                break missingId;
              }

              id = R.id.res_id_back_button;
              CheckableImageButton backButton = (CheckableImageButton) ViewBindings.findChildViewById(rootView, id);
              if (backButton == null) {
                break missingId;
              }

              id = R.id.res_id_menu_button;
              CheckableImageButton menuButton = (CheckableImageButton) ViewBindings.findChildViewById(rootView, id);
              if (menuButton == null) {
                break missingId;
              }

              id = R.id.res_id_tooltip;
              TooltipView tooltip = (TooltipView) ViewBindings.findChildViewById(rootView, id);
              if (tooltip == null) {
                break missingId;
              }

              id = R.id.res_id_divider;
              // This lookup has no cast, so it can fail only when the id is absent.
              View divider = ViewBindings.findChildViewById(rootView, id);
              if (divider == null) {
                break missingId;
              }

              // The ConstraintLayout cast runs after all seven children are found.
              return new ToolbarBinding2((ConstraintLayout) rootView, barrier, startGuide, endGuide,
                  backButton, menuButton, tooltip, divider);
              }
              // id holds the first of the seven ids whose view was not found.
              String resourceName = rootView.getResources().getResourceName(id);
              throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
