/*
 * Binds the home screen layout: a LinearLayout root holding a compose view, a fragment container,
 * a navigation bar and a RecyclerView. inflate delegates to inflateWithParent, which inflates the
 * layout, optionally attaches it and ends in bind. bind looks up the four children in a fixed
 * order and builds the binding only when each one is present, so the public fields of a returned
 * instance are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class HomeScreenBinding2 implements ViewBinding {
    private final LinearLayout root;

    public final BabiThemeComposeView composeView;

    public final FragmentContainerView fragmentContainer;

    public final NavigationBarView navigationBar;

    public final RecyclerView recyclerView;

    private HomeScreenBinding2(final LinearLayout root, final BabiThemeComposeView composeView, final FragmentContainerView fragmentContainer, final NavigationBarView navigationBar, final RecyclerView recyclerView) {
        this.root = root;
        this.composeView = composeView;
        this.fragmentContainer = fragmentContainer;
        this.navigationBar = navigationBar;
        this.recyclerView = recyclerView;

    }

    /**
     * id is reassigned before each lookup, so when a check fails it still holds the id of the
     * first missing view. For example, if the compose view is found but the fragment container is
     * not, the exception names homeFragmentContainer's resource, and the navigation bar and
     * RecyclerView are never searched.
     */
    public static HomeScreenBinding2 bind(final View view) {
        int id = ResourceIds.homeComposeView;
        final var composeView = (BabiThemeComposeView) ViewBindings.findChildViewById(view, id);
        if (composeView != null) {
            id = ResourceIds.homeFragmentContainer;
            final var fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
            if (fragmentContainer != null) {
                // This id comes from the same ResourceIds.navigationBar that the main screen
                // binding uses, so both layouts must give their bar that id.
                id = ResourceIds.navigationBar;
                final var navigationBar = (NavigationBarView) ViewBindings.findChildViewById(view, id);
                if (navigationBar != null) {
                    id = ResourceIds.homeRecyclerView;
                    final var recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        // The cast assumes the layout's top element is a LinearLayout. Otherwise
                        // this throws ClassCastException even though all four children were found.
                        return new HomeScreenBinding2((LinearLayout) view, composeView, fragmentContainer, navigationBar, recyclerView);
                    }
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Entry point with no parent, so the root is inflated without parent LayoutParams and left
     * detached.
     */
    public static HomeScreenBinding2 inflate(final LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false makes the call return the layout root rather than parent.
     * The root is then attached by hand when asked, so bind always gets the LinearLayout.
     */
    public static HomeScreenBinding2 inflateWithParent(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final var root = inflater.inflate(LayoutIds2.homeScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
