/*
 * Binds a settings row rooted at a FrameLayout and exposes its icons, a button, a label, a switch
 * and a badge. The inflate overloads inflate LayoutIds2.layoutSettingsItem, attach it to a parent
 * only when asked, and pass the root to bind. bind resolves ten ids from ResourceIds in field
 * order and throws a NullPointerException naming the first one it cannot find. As a result, every
 * field of a returned binding refers to a view that was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class SettingsItemBinding implements ViewBinding {
            private final FrameLayout root;

            /**
             * icon and arrow share AppCompatImageView, and image and badgeIcon share ImageView, so
             * ids swapped in the layout would still bind without error.
             */
            public final AppCompatImageView icon;

            public final AppCompatImageView arrow;

            public final RoundRectButton button;

            public final LinearLayout container;

            public final ImageView image;

            public final TextView label;

            /**
             * A FrameLayout child, separate from the FrameLayout root. toggle is looked up on its
             * own and is not checked to sit inside this container.
             */
            public final FrameLayout switchContainer;

            public final SwitchCompat toggle;

            public final ImageView badgeIcon;

            public final TextView badgeLabel;

            private SettingsItemBinding(FrameLayout root, AppCompatImageView icon,
                AppCompatImageView arrow, RoundRectButton button, LinearLayout container,
                ImageView image, TextView label, FrameLayout switchContainer, SwitchCompat toggle,
                ImageView badgeIcon, TextView badgeLabel) {
              this.root = root;
              this.icon = icon;
              this.arrow = arrow;
              this.button = button;
              this.container = container;
              this.image = image;
              this.label = label;
              this.switchContainer = switchContainer;
              this.toggle = toggle;
              this.badgeIcon = badgeIcon;
              this.badgeLabel = badgeLabel;
            }

            @Override
            public FrameLayout getRoot() {
              return root;
            }

            /**
             * Inflates detached with no parent, so no layout params are generated from a
             * container.
             */
            public static SettingsItemBinding inflate(LayoutInflater inflater) {
              return inflate(inflater, null, false);
            }

            public static SettingsItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                boolean attachToParent) {
              int id;
          id = LayoutIds2.layoutSettingsItem;
          // Inflated unattached even when attachToParent is true, so the addView below is the only
          // way the row joins parent.
          android.view.View root = inflater.inflate(id, parent, false);
              if (attachToParent) {
                // parent must be non-null when attachToParent is true. The row is added before
                // bind runs, so a bind failure leaves it attached.
                parent.addView(root);
              }
              return bind(root);
            }

            public static SettingsItemBinding bind(android.view.View rootView) {
              int id;

              // The lookup order decides which id is reported when several are missing. For
              // example, with both icon and toggle absent, the message names icon.
              missingId: {
              id = ResourceIds.resIdIcon;
              AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
              if (icon == null) {
                break missingId;
              }

              id = ResourceIds.resIdArrow;
              AppCompatImageView arrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
              if (arrow == null) {
                break missingId;
              }

              id = ResourceIds.resIdButton;
              RoundRectButton button = (RoundRectButton) ViewBindings.findChildViewById(rootView, id);
              if (button == null) {
                break missingId;
              }

              id = ResourceIds.resIdSettingsContainer;
              LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
              if (container == null) {
                break missingId;
              }

              id = ResourceIds.resIdSettingsImage;
              ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
              if (image == null) {
                break missingId;
              }

              id = ResourceIds.resIdSettingsLabel;
              TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
              if (label == null) {
                break missingId;
              }

              id = ResourceIds.resIdSwitchContainer;
              FrameLayout switchContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
              if (switchContainer == null) {
                break missingId;
              }

              // toggle is cast to SwitchCompat, so a plain Switch under this id throws
              // ClassCastException rather than the missing-id exception.
              id = ResourceIds.resIdToggle;
              SwitchCompat toggle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
              if (toggle == null) {
                break missingId;
              }

              id = ResourceIds.resIdBadgeIcon;
              ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
              if (badgeIcon == null) {
                break missingId;
              }

              id = ResourceIds.resIdBadgeLabel;
              TextView badgeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
              if (badgeLabel == null) {
                break missingId;
              }

              // The root is cast to FrameLayout only after all ten children resolved.
              return new SettingsItemBinding((FrameLayout) rootView, icon, arrow, button, container,
                  image, label, switchContainer, toggle, badgeIcon, badgeLabel);
              }
              // id still holds the ResourceIds entry whose lookup returned null.
              String resourceName = rootView.getResources().getResourceName(id);
              throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
