/*
 * Binds the search screen layout: a ConstraintLayout root holding a header, navigation bar, logo,
 * recycler view and search bar. Instances come from bind on an existing view or from inflate,
 * which creates the searchScreen layout and then calls bind. bind looks up the five children by
 * R.id in a fixed order and throws on the first one missing, so a returned binding has all fields
 * set.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.SearchBarView;

public final class SearchScreenBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final LinearLayout header;

    public final NavigationBarView navigationBar;

    public final AppCompatImageView logo;

    public final RecyclerView recyclerView;

    public final SearchBarView searchBar;

    private SearchScreenBinding(ConstraintLayout root, LinearLayout header, NavigationBarView navigationBar, AppCompatImageView logo, RecyclerView recyclerView, SearchBarView searchBar) {
        this.root = root;
        this.header = header;
        this.navigationBar = navigationBar;
        this.logo = logo;
        this.recyclerView = recyclerView;
        this.searchBar = searchBar;
    }

    public static SearchScreenBinding bind(View view) {
        // IDs here come from the app's R class, while the layout itself is inflated through
        // LayoutIds2.
        int id = R.id.header;
        LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(view, id);
        // findChildViewById returns null when no view below the root carries the ID, which this
        // branch turns into a NullPointerException naming that ID.
        if (header == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            id = R.id.navigationBar;
            NavigationBarView navigationBar = (NavigationBarView) ViewBindings.findChildViewById(view, id);
            if (navigationBar == null) {
                String missingId = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                id = R.id.logo;
                AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (logo == null) {
                    String missingId = view.getResources().getResourceName(id);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                } else {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView == null) {
                        String missingId = view.getResources().getResourceName(id);
                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                    } else {
                        id = R.id.search_bar;
                        SearchBarView searchBar = (SearchBarView) ViewBindings.findChildViewById(view, id);
                        if (searchBar == null) {
                            String missingId = view.getResources().getResourceName(id);
                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                        } else {
                            // The root cast fails with ClassCastException if the view passed to
                            // bind is not a ConstraintLayout.
                            return new SearchScreenBinding((ConstraintLayout) view, header, navigationBar, logo, recyclerView, searchBar);
                        }
                    }
                }
            }
        }
    }

    /**
     * With a null parent the inflater cannot build layout params for the root from a container, so
     * the root's own layout attributes are not applied until it is attached somewhere.
     */
    public static SearchScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's root; attaching separately
        // keeps bind working on that root instead of on parent.
        View view = inflater.inflate(LayoutIds2.searchScreen, parent, false);
        // attachToParent true requires a non-null parent; the one-argument overload never takes
        // this branch.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
