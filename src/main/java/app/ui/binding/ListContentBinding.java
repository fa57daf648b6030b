/*
 * Exposes the single RecyclerView inside a ConstraintLayout-rooted layout. bind finds it under
 * res_id_list and throws a NullPointerException naming that id when it is absent; otherwise it
 * casts the root and stores both.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class ListContentBinding implements ViewBinding {
            private final ConstraintLayout root;

            public final RecyclerView list;

            private ListContentBinding(ConstraintLayout root, RecyclerView list) {
              this.root = root;
              this.list = list;
            }

            @Override
            public ConstraintLayout getRoot() {
              return root;
            }

            public static ListContentBinding bind(android.view.View rootView) {
              int id;

              // Even with one lookup, the labeled block carries the missing id to the shared error
              // path below.
              missingId: {
              id = R.id.res_id_list;
              RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
              if (list == null) {
                break missingId;
              }

              // The root is cast only after the list was found.
              return new ListContentBinding((ConstraintLayout) rootView, list);
              }
              // Here id can only be res_id_list, the one lookup made.
              String resourceName = rootView.getResources().getResourceName(id);
              throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
