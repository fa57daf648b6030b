/*
 * Binds a selectable card whose root is a MaterialCardView holding a checkbox, a badge and four
 * text views. bind is the only factory: it searches beneath the root for each id in turn and, on
 * the first miss, throws a NullPointerException naming that id. Only when all six children exist
 * does it cast the root and build the binding.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;

public final class SelectableCardBinding implements ViewBinding {
            /**
             * Kept as MaterialCardView so getRoot hands callers the card type without a cast.
             */
            private final MaterialCardView root;

            /**
             * The checkbox is found like any other child. bind neither reads nor changes its
             * checked state.
             */
            public final AppCompatCheckBox checkbox;

            public final BadgeTextView badge;

            public final AppCompatTextView title;

            public final AppCompatTextView subtitle;

            public final AppCompatTextView price;

            public final AppCompatTextView detail;

            private SelectableCardBinding(MaterialCardView root, AppCompatCheckBox checkbox,
                BadgeTextView badge, AppCompatTextView title, AppCompatTextView subtitle,
                AppCompatTextView price, AppCompatTextView detail) {
              this.root = root;
              this.checkbox = checkbox;
              this.badge = badge;
              this.title = title;
              this.subtitle = subtitle;
              this.price = price;
              this.detail = detail;
            }

            @Override
            public MaterialCardView getRoot() {
              return root;
            }

            public static SelectableCardBinding bind(android.view.View rootView) {
              int id;

              // The labeled block gives all six lookups one exit. After a break, id names the
              // lookup that failed.
              missingId: {
              id = R.id.res_id_checkbox;
              AppCompatCheckBox checkbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
              if (checkbox == null) {
                break missingId;
              }

              id = R.id.res_id_badge;
              BadgeTextView badge = (BadgeTextView) ViewBindings.findChildViewById(rootView, id);
              if (badge == null) {
                break missingId;
              }

              id = R.id.res_id_title;
              AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (title == null) {
                break missingId;
              }

              // subtitle is found under res_id_card_subtitle, so a rename of that id in the layout
              // must be matched here.
              id = R.id.res_id_card_subtitle;
              AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (subtitle == null) {
                break missingId;
              }

              id = R.id.res_id_price;
              AppCompatTextView price = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (price == null) {
                break missingId;
              }

              // detail is checked last, so it is named in the error only when the five views above
              // were found.
              id = R.id.res_id_detail;
              AppCompatTextView detail = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (detail == null) {
                break missingId;
              }

              // The cast runs after the lookups. A root of another type raises ClassCastException
              // instead of the missing-id exception.
              return new SelectableCardBinding((MaterialCardView) rootView, checkbox, badge, title,
                  subtitle, price, detail);
              }
              // The resource name in the message is that of the first absent child.
              String resourceName = rootView.getResources().getResourceName(id);
              throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
