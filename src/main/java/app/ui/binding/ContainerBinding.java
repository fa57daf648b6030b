/*
 * Wraps a view that must be a LinearLayout. There are no child lookups, so binding costs only a
 * null check and a cast.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
            private final LinearLayout root;

            private ContainerBinding(LinearLayout root) {
              this.root = root;
            }

            @Override
            public LinearLayout getRoot() {
              return root;
            }

            public static ContainerBinding bind(android.view.View rootView) {
              // The explicit check gives a NullPointerException naming rootView. A view that is
              // not a LinearLayout still fails, with ClassCastException on the cast.
              if (rootView == null) {
                throw new NullPointerException("rootView");
              }
              return new ContainerBinding((LinearLayout) rootView);
            }
        }
