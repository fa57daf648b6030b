/*
 * Gives typed access to an image card: a FrameLayout root holding a title, an icon, a subtitle, a
 * description, a thumbnail and an actions row. bind alone creates instances. It looks the six
 * children up in declaration order, stops at the first absent id, and turns that id into a
 * NullPointerException carrying its resource name. There is no inflate factory, so callers supply
 * a root already inflated from the matching layout.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ImageCardBinding implements ViewBinding {
            private final FrameLayout root;

            public final AppCompatTextView title;

            /**
             * icon and thumbnail share the GlideImageView type, so the cast cannot tell them
             * apart; only their ids decide which field each lands in.
             */
            public final GlideImageView icon;

            public final AppCompatTextView subtitle;

            public final AppCompatTextView description;

            public final GlideImageView thumbnail;

            public final LinearLayout actions;

            /**
             * Only bind calls this, after every lookup succeeded, so every field is set to a found
             * view.
             */
            private ImageCardBinding(FrameLayout root, AppCompatTextView title,
                GlideImageView icon, AppCompatTextView subtitle, AppCompatTextView description,
                GlideImageView thumbnail, LinearLayout actions) {
              this.root = root;
              this.title = title;
              this.icon = icon;
              this.subtitle = subtitle;
              this.description = description;
              this.thumbnail = thumbnail;
              this.actions = actions;
            }

            @Override
            public FrameLayout getRoot() {
              return root;
            }

            public static ImageCardBinding bind(android.view.View rootView) {
              int id;

              // Order matters only for which id gets reported. If several are missing, title is
              // checked first and so reported before the rest.
              missingId: {
              id = R.id.res_id_image_card_title;
              AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (title == null) {
                break missingId;
              }

              id = R.id.res_id_image_card_icon;
              GlideImageView icon = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
              if (icon == null) {
                break missingId;
              }

              id = R.id.res_id_image_card_subtitle;
              AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (subtitle == null) {
                break missingId;
              }

              id = R.id.res_id_description;
              AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (description == null) {
                break missingId;
              }

              id = R.id.res_id_thumbnail;
              GlideImageView thumbnail = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
              if (thumbnail == null) {
                break missingId;
              }

              // actions is looked up last, so a missing actions row is reported only when all five
              // views above were found.
              id = R.id.res_id_actions;
              LinearLayout actions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
              if (actions == null) {
                break missingId;
              }

              // If the layout's top element is another type, casting the root to FrameLayout
              // throws ClassCastException.
              return new ImageCardBinding((FrameLayout) rootView, title, icon, subtitle, description,
                  thumbnail, actions);
              }
              // The message carries the resource name of whichever lookup broke out of the block.
              String resourceName = rootView.getResources().getResourceName(id);
              throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
