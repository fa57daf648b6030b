/*
 * Binds the home screen layout, whose ConstraintLayout root holds a button, a title, a navigation
 * bar, a list, a footer and a refresh layout. Both inflate overloads end in the three-argument
 * one. It inflates the home_screen_alt layout, adds it to a parent when asked, and passes the new
 * root to bind. bind resolves the six children in a fixed order and throws a NullPointerException
 * naming the first id it cannot find, so it never returns a partly bound object.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class HomeScreenBinding implements ViewBinding {
            private final ConstraintLayout root;

            public final RoundRectButton button;

            public final AppCompatTextView title;

            public final NavigationBarView navigation;

            public final RecyclerView list;

            public final LinearLayout footer;

            public final SwipeRefreshLayout refresh;

            /**
             * Private, so instances come only from bind after every view was found. Each argument
             * is stored unchanged.
             */
            private HomeScreenBinding(ConstraintLayout root, RoundRectButton button,
                AppCompatTextView title, NavigationBarView navigation, RecyclerView list,
                LinearLayout footer, SwipeRefreshLayout refresh) {
              this.root = root;
              this.button = button;
              this.title = title;
              this.navigation = navigation;
              this.list = list;
              this.footer = footer;
              this.refresh = refresh;
            }

            @Override
            public ConstraintLayout getRoot() {
              return root;
            }

            /**
             * Inflates detached with no parent, so the root gets no layout params from a
             * container.
             */
            public static HomeScreenBinding inflate(LayoutInflater inflater) {
              return inflate(inflater, null, false);
            }

            public static HomeScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
                boolean attachToParent) {
              int id;
          id = com.ixverel.beautyplastic.R.layout.home_screen_alt;
          // Passing parent with false lets the inflater build layout params suited to parent
          // without adding the view yet.
          android.view.View root = inflater.inflate(id, parent, false);
              // When attachToParent is true, parent must be non-null or addView throws
              // NullPointerException. The view is added before bind runs, so if bind then fails
              // the view stays attached.
              if (attachToParent) {
                parent.addView(root);
              }
              return bind(root);
            }

            public static HomeScreenBinding bind(android.view.View rootView) {
              int id;

              missingId: {
              id = R.id.res_id_home_button;
              RoundRectButton button = (RoundRectButton) ViewBindings.findChildViewById(rootView, id);
              if (button == null) {
                break missingId;
              }

              id = R.id.res_id_home_title;
              AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (title == null) {
                break missingId;
              }

              id = R.id.res_id_navigation;
              NavigationBarView navigation = (NavigationBarView) ViewBindings.findChildViewById(rootView, id);
              if (navigation == null) {
                break missingId;
              }

              // Unlike the other lookups, the list is found under the recycler_view id. The layout
              // must put that id on a RecyclerView, or the cast fails with ClassCastException
              // rather than the missing-id exception.
              id = R.id.recycler_view;
              RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
              if (list == null) {
                break missingId;
              }

              id = R.id.res_id_home_footer;
              LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
              if (footer == null) {
                break missingId;
              }

              id = R.id.res_id_refresh;
              SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
              if (refresh == null) {
                break missingId;
              }

              // The root is cast to ConstraintLayout only after all six children resolved.
              return new HomeScreenBinding((ConstraintLayout) rootView, button, title, navigation,
                  list, footer, refresh);
              }
              // id names the first child that was not found, in the order of the lookups above.
              String resourceName = rootView.getResources().getResourceName(id);
              throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
