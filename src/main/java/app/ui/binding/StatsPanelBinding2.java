/*
 * Binds a LinearLayout-rooted panel with six required children and exposes them as public final
 * fields. The children are a nested LinearLayout and five text views, one of them a rounded custom
 * type. bind resolves the children in a fixed order and either builds the binding with all six or
 * throws on the first one that is absent. getRoot returns the root view given to bind.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class StatsPanelBinding2 implements ViewBinding {
    /**
     * The root is itself a LinearLayout, distinct from the content field, which is a LinearLayout
     * found below it.
     */
    private final LinearLayout rootView;
    public final LinearLayout content;
    public final AppCompatTextView title;
    public final RoundRectTextView badge;
    public final AppCompatTextView subtitle;
    public final AppCompatTextView icon;
    public final AppCompatTextView arrow;

    private StatsPanelBinding2(
            LinearLayout root,
            LinearLayout content,
            AppCompatTextView title,
            RoundRectTextView badge,
            AppCompatTextView subtitle,
            AppCompatTextView icon,
            AppCompatTextView arrow) {
        this.rootView = root;
        this.content = content;
        this.title = title;
        this.badge = badge;
        this.subtitle = subtitle;
        this.icon = icon;
        this.arrow = arrow;
    }

    /**
     * tl holds the ID of the current lookup. For example, if the content layout, title and badge
     * are found but the subtitle is not, tl is R.id.stats_subtitle at the throw and its resource
     * name appears in the message.
     */
    public static StatsPanelBinding2 bind(View view) {
        int tl;
        tl = R.id.stats_content;
        LinearLayout textBottomLayout = (LinearLayout) ViewBindings.findChildViewById(view, tl);
        if (textBottomLayout != null) {
            tl = R.id.stats_title;
            AppCompatTextView textTag2 = (AppCompatTextView) ViewBindings.findChildViewById(view, tl);
            if (textTag2 != null) {
                tl = R.id.stats_badge;
                // The badge is cast to RoundRectTextView, so a plain text view with this ID in the
                // layout would throw ClassCastException rather than the missing-view error.
                RoundRectTextView textTag = (RoundRectTextView) ViewBindings.findChildViewById(view, tl);
                if (textTag != null) {
                    tl = R.id.stats_subtitle;
                    AppCompatTextView textTagA = (AppCompatTextView) ViewBindings.findChildViewById(view, tl);
                    if (textTagA != null) {
                        tl = R.id.stats_icon;
                        AppCompatTextView textTagB = (AppCompatTextView) ViewBindings.findChildViewById(view, tl);
                        if (textTagB != null) {
                            tl = R.id.stats_arrow;
                            AppCompatTextView textTagC = (AppCompatTextView) ViewBindings.findChildViewById(view, tl);
                            if (textTagC != null) {
                                return new StatsPanelBinding2((LinearLayout) view, textBottomLayout, textTag2, textTag, textTagA, textTagB, textTagC);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(tl)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
