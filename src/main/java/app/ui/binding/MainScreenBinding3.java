/*
 * Binds the main screen layout, a LinearLayout root with ten required child views, from a search
 * input and buttons to a RecyclerView and its empty-state text. inflate delegates to
 * inflateWithParent, which inflates the layout resource, optionally attaches it and passes the
 * root to bind. bind resolves the children one id at a time in a fixed order and returns only
 * after all ten are found. Every public field of a returned binding therefore refers to a view
 * inside getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.CustomEditText;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

import app.resources3.ResourceIds;

public final class MainScreenBinding3 implements ViewBinding {
    private final LinearLayout root;

    public final RoundRectButton actionButton;

    public final AppCompatImageView leftIcon;

    public final AppCompatImageView rightIcon;

    public final CustomEditText searchInput;

    /**
     * contentLayout is a RelativeLayout child found by id; it is separate from the LinearLayout
     * returned by getRoot().
     */
    public final RelativeLayout contentLayout;

    public final TextView placeholderText;

    public final AppCompatButton submitButton;

    public final NavigationBarView navigationBar;

    public final RecyclerView recyclerView;

    /**
     * emptyText is looked up last, so it is searched only when the other nine views all exist.
     */
    public final AppCompatTextView emptyText;

    private MainScreenBinding3(final LinearLayout root, final RoundRectButton actionButton, final AppCompatImageView leftIcon, final AppCompatImageView rightIcon, final CustomEditText searchInput, final RelativeLayout contentLayout, final TextView placeholderText, final AppCompatButton submitButton, final NavigationBarView navigationBar, final RecyclerView recyclerView, final AppCompatTextView emptyText) {
        this.root = root;
        this.actionButton = actionButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.searchInput = searchInput;
        this.contentLayout = contentLayout;
        this.placeholderText = placeholderText;
        this.submitButton = submitButton;
        this.navigationBar = navigationBar;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;

    }

    /**
     * Each step overwrites id before searching, so the value left in id at the throw identifies
     * the first absent view. For example, if the first six views are found but submitButton is
     * not, id equals mainSubmitButton and the message names that resource. navigationBar,
     * recyclerView and emptyText are never searched.
     */
    public static MainScreenBinding3 bind(final View view) {
        int id = ResourceIds.mainActionButton;
        final var actionButton = (RoundRectButton) ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = ResourceIds.mainLeftIcon;
            final var leftIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (leftIcon != null) {
                id = ResourceIds.mainRightIcon;
                final var rightIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (rightIcon != null) {
                    id = ResourceIds.mainSearchInput;
                    final var searchInput = (CustomEditText) ViewBindings.findChildViewById(view, id);
                    if (searchInput != null) {
                        id = ResourceIds.mainContent;
                        final var contentLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                        if (contentLayout != null) {
                            id = ResourceIds.mainPlaceholder;
                            final var placeholderText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (placeholderText != null) {
                                id = ResourceIds.mainSubmitButton;
                                final var submitButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
                                if (submitButton != null) {
                                    // Shares ResourceIds.navigationBar with the home screen
                                    // binding, so the bar in both layouts must carry that same id.
                                    id = ResourceIds.navigationBar;
                                    final var navigationBar = (NavigationBarView) ViewBindings.findChildViewById(view, id);
                                    if (navigationBar != null) {
                                        id = ResourceIds.mainRecyclerView;
                                        final var recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                        if (recyclerView != null) {
                                            id = ResourceIds.mainEmptyText;
                                            final var emptyText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                            if (emptyText != null) {
                                                // Reached only when all ten lookups succeed. The
                                                // root cast requires the layout's top element to be
                                                // a LinearLayout, or it throws ClassCastException.
                                                return new MainScreenBinding3((LinearLayout) view, actionButton, leftIcon, rightIcon, searchInput, contentLayout, placeholderText, submitButton, navigationBar, recyclerView, emptyText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the id in package:type/entry form, specific enough to locate the
        // missing element in the layout file.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Supplies no parent, so the root is inflated without parent LayoutParams and left detached.
     */
    public static MainScreenBinding3 inflate(final LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    public static MainScreenBinding3 inflateWithParent(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // The layout id comes from the generated R.layout class. Passing parent with attach false
        // gives the root correct LayoutParams while keeping the returned view the layout root. The
        // view is then attached manually if requested.
        final var root = inflater.inflate(com.ixverel.beautyplastic.R.layout.main_screen3, parent, false);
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
