/*
 * Binds a LinearLayoutCompat root containing a container LinearLayoutCompat, a RoundRectButton, an
 * AppCompatImageView, a MaterialToolbar and an ExtendedViewPager, each found by its id in that
 * order. inflate builds the hierarchy from LayoutIds2.toolbarPager, optionally attaches it to a
 * parent, and passes it to bind. bind returns the holder when all five children exist, and
 * otherwise throws naming the first missing id. The one-argument inflate uses no parent.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.ixverel.beautyplastic.view.custom.ExtendedViewPager;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarPagerBinding implements ViewBinding {
    private final LinearLayoutCompat rootLayout;
    public final LinearLayoutCompat contentLayout;
    public final RoundRectButton actionButton;
    public final AppCompatImageView iconImage;
    public final MaterialToolbar toolbar;
    public final ExtendedViewPager viewPager;

    private ToolbarPagerBinding(
            LinearLayoutCompat rootLayout,
            LinearLayoutCompat contentLayout,
            RoundRectButton actionButton,
            AppCompatImageView iconImage,
            MaterialToolbar toolbar,
            ExtendedViewPager viewPager
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public static ToolbarPagerBinding bind(View view) {
        // The container field contentLayout is found under the pager_container id, and the button
        // under the pager_button id.
        int id = R.id.pager_container;
        LinearLayoutCompat contentLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
        if (contentLayout != null) {
            id = R.id.pager_button;
            RoundRectButton actionButton = (RoundRectButton) ViewBindings.findChildViewById(view, id);
            if (actionButton != null) {
                id = R.id.icon_image;
                AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (iconImage != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                    if (toolbar != null) {
                        // The view pager is the fifth and last lookup, so a missing pager is
                        // reported only when the four earlier views are present.
                        id = R.id.view_pager;
                        ExtendedViewPager viewPager = (ExtendedViewPager) ViewBindings.findChildViewById(view, id);
                        if (viewPager != null) {
                            return new ToolbarPagerBinding(
                                    (LinearLayoutCompat) view,
                                    contentLayout,
                                    actionButton,
                                    iconImage,
                                    toolbar,
                                    viewPager
                            );
                        }
                    }
                }
            }
        }

        // getResourceName yields the full name of the failed id. It throws
        // Resources.NotFoundException instead if the id is not in view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ToolbarPagerBinding inflate(LayoutInflater inflater) {
        // addToParent is false here, so the null parent is never used for addView, and the root
        // gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static ToolbarPagerBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean addToParent
    ) {
        // Inflating without attaching returns the LinearLayoutCompat root itself, which bind
        // casts. Because attaching happens before bind, the view is already in parent if bind then
        // throws.
        View view = inflater.inflate(LayoutIds2.toolbarPager, parent, false);
        if (addToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }
}
