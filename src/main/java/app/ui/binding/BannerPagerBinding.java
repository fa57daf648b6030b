/*
 * Wraps a FrameLayout-rooted pager layout and exposes its indicator, pager, counter and card. bind
 * is the only factory: it looks the four children up in the order indicator, pager, counter, card.
 * The first one missing ends the search with a NullPointerException that names its id. All four
 * must be present, and rootView must be a FrameLayout, or the final cast fails with
 * ClassCastException.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.resources3.ResourceIds;

import com.google.android.material.card.MaterialCardView;

import me.relex.circleindicator.CircleIndicator;

public final class BannerPagerBinding implements ViewBinding {
            /**
             * Typed as FrameLayout, so getRoot returns it without a cast at the call site.
             */
            private final FrameLayout root;

            public final CircleIndicator indicator;

            public final ViewPager pager;

            public final AppCompatTextView counter;

            public final MaterialCardView card;

            private BannerPagerBinding(FrameLayout root, CircleIndicator indicator, ViewPager pager,
                AppCompatTextView counter, MaterialCardView card) {
              this.root = root;
              this.indicator = indicator;
              this.pager = pager;
              this.counter = counter;
              this.card = card;
            }

            @Override
            public FrameLayout getRoot() {
              return root;
            }

            /**
             * There is no inflate factory here, so callers inflate the layout themselves and pass
             * its root.
             */
            public static BannerPagerBinding bind(android.view.View rootView) {
              int id;

              missingId: {
              id = R.id.res_id_indicator;
              // findChildViewById searches below rootView, so a view carrying this id on rootView
              // itself does not count.
              CircleIndicator indicator = (CircleIndicator) ViewBindings.findChildViewById(rootView, id);
              if (indicator == null) {
                break missingId;
              }

              id = R.id.res_id_pager;
              ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
              if (pager == null) {
                break missingId;
              }

              id = R.id.res_id_counter;
              AppCompatTextView counter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
              if (counter == null) {
                break missingId;
              }

              id = R.id.res_id_card;
              MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
              if (card == null) {
                break missingId;
              }

              // The cast runs only after every child was found, so a wrong root type surfaces as
              // ClassCastException, never as the missing-id exception.
              return new BannerPagerBinding((FrameLayout) rootView, indicator, pager, counter, card);
              }
              // id still holds the last id assigned before the break, which is the first lookup
              // that returned null.
              String resourceName = rootView.getResources().getResourceName(id);
              throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
