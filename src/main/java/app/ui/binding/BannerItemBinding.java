/*
 * Binds a banner item layout to typed fields. inflate adds the layout's views directly into a
 * caller-supplied parent and then calls bind on that parent, which looks up the content, image and
 * label children beneath it. bind checks each id in a fixed order and stops at the first one it
 * cannot find, reporting that id's resource name in a NullPointerException. The returned object
 * only holds the views it found and does no further work.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class BannerItemBinding implements ViewBinding {
            /**
             * This is the view passed to bind. When the binding comes from inflate, it is the
             * parent, not a view from the layout itself.
             */
            private final View root;

            public final ConstraintLayout content;

            public final GlideImageView image;

            public final TextView label;

            private BannerItemBinding(View root, ConstraintLayout content,
                GlideImageView image, TextView label) {
              this.root = root;
              this.content = content;
              this.image = image;
              this.label = label;
            }

            @Override
            public View getRoot() {
              return root;
            }

            public static BannerItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
              // parent is mandatory because the layout is inflated straight into it and then bound
              // through it.
              if (parent == null) {
                throw new NullPointerException("parent");
              }
              int id;
          id = LayoutIds2.layoutBannerItem;
          // The two-argument inflate attaches the new views to parent because parent is non-null,
          // so they become its children and bind(parent) can find them.
          inflater.inflate(id, parent);
              return bind(parent);
            }

            public static BannerItemBinding bind(android.view.View rootView) {
              int id;

              // Each lookup stores its id before searching. A break leaves id holding the one that
              // was missing, which the code after the block turns into a name.
              missingId: {
              id = R.id.res_id_content;
              ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
              if (content == null) {
                break missingId;
              }

              id = R.id.res_id_image;
              GlideImageView image = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
              if (image == null) {
                break missingId;
              }

              id = R.id.res_id_label;
              TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
              if (label == null) {
                break missingId;
              }

              return new BannerItemBinding(rootView, content, image, label);
              }
              // Reached only through a break. getResourceName turns the missing id into a readable
              // package:type/entry name for the message.
              String resourceName = rootView.getResources().getResourceName(id);
              throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
