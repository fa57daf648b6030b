/*
 * Binds the main screen layout, rooted in a ConstraintLayout, by resolving nine required children.
 * One of those children is an included layout wrapped in its own ImageTextBinding rather than kept
 * as a raw view. inflate and inflateWithParent inflate the layout and pass the result to bind.
 * bind runs the lookups in a fixed order, binds the included layout as soon as its view is found,
 * and throws on the first missing child. The fields, including the nested binding, give callers
 * direct access to the bound views.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class MainScreenBinding4 implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout panel;
    public final LinearLayout contentLayout;
    public final FragmentContainerView fragmentContainer;
    public final RoundRectButton actionButton;
    public final NavigationBarView navBar;
    public final RecyclerView list;
    /**
     * Holds the result of ImageTextBinding.bind on the view found with R.id.main_image_text, not
     * the view itself.
     */
    public final ImageTextBinding info;
    public final ScrollView scrollView;
    public final AppCompatImageView closeIcon;

    /**
     * Parameters are matched to fields by position, and several parameter names differ from the
     * field they fill.
     */
    private MainScreenBinding4(
            ConstraintLayout rootLayout,
            FrameLayout bottomSheet,
            LinearLayout l,
            FragmentContainerView fragmentContainerView,
            RoundRectButton roundButton,
            NavigationBarView navigationBarView,
            RecyclerView rv,
            ImageTextBinding imageTextBinding,
            ScrollView scrollView,
            AppCompatImageView imageView) {
        this.rootView = rootLayout;
        this.panel = bottomSheet;
        this.contentLayout = l;
        this.fragmentContainer = fragmentContainerView;
        this.actionButton = roundButton;
        this.navBar = navigationBarView;
        this.list = rv;
        this.info = imageTextBinding;
        this.scrollView = scrollView;
        this.closeIcon = imageView;
    }

    /**
     * i is updated before each lookup so the throw names the child that was missing. For example,
     * if everything up to the recycler is found but main_image_text is not, i equals
     * R.id.main_image_text when the chain exits.
     */
    public static MainScreenBinding4 bind(View view) {
        int i = R.id.main_bottom_sheet;
        FrameLayout bottomSheetRoot = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (bottomSheetRoot != null) {
            i = R.id.main_content_layout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = R.id.fragment_container;
                FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
                if (fragmentContainer != null) {
                    i = R.id.main_round_button;
                    RoundRectButton roundButton = (RoundRectButton) ViewBindings.findChildViewById(view, i);
                    if (roundButton != null) {
                        i = R.id.main_navigation_bar;
                        NavigationBarView navBar = (NavigationBarView) ViewBindings.findChildViewById(view, i);
                        if (navBar != null) {
                            i = R.id.main_recycler;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                            if (recyclerView != null) {
                                i = R.id.main_image_text;
                                View imageTextView = ViewBindings.findChildViewById(view, i);
                                if (imageTextView != null) {
                                    // The included view is bound immediately, before the scroll
                                    // view and close button are looked up. An exception from
                                    // ImageTextBinding.bind therefore propagates out of this
                                    // method, and the remaining lookups never run.
                                    ImageTextBinding imageTextBinding = ImageTextBinding.bind(imageTextView);
                                    i = R.id.main_scroll;
                                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, i);
                                    if (scrollView != null) {
                                        i = R.id.main_close_button;
                                        AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                                        if (closeButton != null) {
                                            // The ConstraintLayout cast of the root happens only
                                            // after every lookup has succeeded.
                                            return new MainScreenBinding4((ConstraintLayout) view, bottomSheetRoot, linearLayout, fragmentContainer, roundButton, navBar, recyclerView, imageTextBinding, scrollView, closeButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static MainScreenBinding4 inflate(LayoutInflater layoutInflater) {
        // No parent means the root is not attached and gets no parent layout params.
        return inflateWithParent(layoutInflater, null, false);
    }

    public static MainScreenBinding4 inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        // attachToRoot is false and addView is called separately, so bind receives the inflated
        // root itself, not the parent. attach true requires a non-null parent.
        View inflate = layoutInflater.inflate(LayoutIds2.mainScreen, viewGroup, false);
        if (attach) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
