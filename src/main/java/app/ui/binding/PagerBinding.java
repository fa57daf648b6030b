/*
 * Binds a FrameLayout-rooted layout holding a required ViewPager and a required text view. It
 * resolves them in that order and throws NullPointerException with the resource name of the first
 * one not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.resources3.ResourceIds;

public final class PagerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ViewPager viewPager;
    public final AppCompatTextView indicatorView;

    private PagerBinding(FrameLayout rootView, ViewPager viewPager, AppCompatTextView indicatorView) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.indicatorView = indicatorView;
    }

    public static PagerBinding bind(View view) {
        int idViewPager = ResourceIds.pagerViewPager;
        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, idViewPager);
        if (viewPager != null) {
            idViewPager = ResourceIds.pagerIndicator;
            AppCompatTextView indicatorView = (AppCompatTextView) ViewBindings.findChildViewById(view, idViewPager);
            if (indicatorView != null) {
                return new PagerBinding((FrameLayout) view, viewPager, indicatorView);
            }
        }
        // idViewPager is reassigned to the indicator ID before the second lookup. So when the
        // pager exists but the indicator does not, the message names ResourceIds.pagerIndicator
        // rather than the pager.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(idViewPager)));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
