/*
 * Binds a LinearLayoutCompat root holding icons and titles numbered one to three, two badges, one
 * subtitle, a LinearLayout container and a HorizontalScrollView. bind takes an already inflated
 * root and resolves eleven children by id in a fixed nested order. It constructs the binding only
 * when all of them are found; otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;

public final class ScrollTabsBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayoutCompat; getRoot returns it with that type.
     */
    private final LinearLayoutCompat rootView;

    @NonNull
    public final BadgeTextView badgeOne;

    @NonNull
    public final AppCompatImageView iconOne;

    @NonNull
    public final AppCompatTextView titleOne;

    @NonNull
    public final AppCompatTextView subtitleOne;

    /**
     * Filled from R.id.tab_container; the field name and the id differ.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatImageView iconTwo;

    @NonNull
    public final AppCompatTextView titleTwo;

    @NonNull
    public final BadgeTextView badgeTwo;

    @NonNull
    public final AppCompatImageView iconThree;

    @NonNull
    public final AppCompatTextView titleThree;

    @NonNull
    public final HorizontalScrollView scrollView;

    /**
     * Argument order must match the call in bind; several parameters share types, so a swap would
     * compile and bind the wrong view.
     */
    private ScrollTabsBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull BadgeTextView badgeOne,
            @NonNull AppCompatImageView iconOne,
            @NonNull AppCompatTextView titleOne,
            @NonNull AppCompatTextView subtitleOne,
            @NonNull LinearLayout container,
            @NonNull AppCompatImageView iconTwo,
            @NonNull AppCompatTextView titleTwo,
            @NonNull BadgeTextView badgeTwo,
            @NonNull AppCompatImageView iconThree,
            @NonNull AppCompatTextView titleThree,
            @NonNull HorizontalScrollView scrollView) {
        this.rootView = rootView;
        this.badgeOne = badgeOne;
        this.iconOne = iconOne;
        this.titleOne = titleOne;
        this.subtitleOne = subtitleOne;
        this.container = container;
        this.iconTwo = iconTwo;
        this.titleTwo = titleTwo;
        this.badgeTwo = badgeTwo;
        this.iconThree = iconThree;
        this.titleThree = titleThree;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollTabsBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress, which is what the error message
        // reports if that lookup returns null.
        int id;
        id = R.id.badge_one;
        BadgeTextView badgeOne = ViewBindings.findChildViewById(view, id);
        if (badgeOne != null) {
            id = R.id.icon_one;
            AppCompatImageView iconOne = ViewBindings.findChildViewById(view, id);
            if (iconOne != null) {
                id = R.id.title_one;
                AppCompatTextView titleOne = ViewBindings.findChildViewById(view, id);
                if (titleOne != null) {
                    id = R.id.subtitle_one;
                    AppCompatTextView subtitleOne = ViewBindings.findChildViewById(view, id);
                    if (subtitleOne != null) {
                        // Example: if badge_one, icon_one, title_one and subtitle_one resolve but
                        // tab_container does not, control leaves here with id set to
                        // R.id.tab_container.
                        id = R.id.tab_container;
                        LinearLayout container = ViewBindings.findChildViewById(view, id);
                        if (container != null) {
                            id = R.id.icon_two;
                            AppCompatImageView iconTwo = ViewBindings.findChildViewById(view, id);
                            if (iconTwo != null) {
                                id = R.id.title_two;
                                AppCompatTextView titleTwo = ViewBindings.findChildViewById(view, id);
                                if (titleTwo != null) {
                                    // The order differs between sets: the second badge is checked
                                    // after title_two, while badge_one is checked first of all.
                                    id = R.id.badge_two;
                                    BadgeTextView badgeTwo = ViewBindings.findChildViewById(view, id);
                                    if (badgeTwo != null) {
                                        id = R.id.icon_three;
                                        AppCompatImageView iconThree = ViewBindings.findChildViewById(view, id);
                                        if (iconThree != null) {
                                            id = R.id.title_three;
                                            AppCompatTextView titleThree = ViewBindings.findChildViewById(view, id);
                                            if (titleThree != null) {
                                                // The scroller is checked last, so its absence is
                                                // reported only if every other child exists.
                                                id = R.id.scrollView;
                                                HorizontalScrollView scrollView = ViewBindings.findChildViewById(view, id);
                                                if (scrollView != null) {
                                                    // The cast to LinearLayoutCompat happens only after
                                                    // all eleven lookups succeed; another root type
                                                    // throws ClassCastException.
                                                    return new ScrollTabsBinding((LinearLayoutCompat) view, badgeOne, iconOne, titleOne, subtitleOne, container, iconTwo, titleTwo, badgeTwo, iconThree, titleThree, scrollView);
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
        }
        // getResourceName turns the failing id into its full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        // The failure is raised as a NullPointerException carrying that name, so no binding with a
        // null field is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
