/*
 * Binds a screen built in a ConstraintLayout with header and section texts, a navigation bar, two
 * guidelines, a scroll view, a content layout, a message input and a confirm button. The
 * one-argument inflate forwards to the three-argument one, which inflates
 * LayoutIds2.navigation_screen and passes the new root to bind. bind finds fifteen children by
 * R.id constants in a fixed order and fails on the first absent one. The lookups for the date,
 * time, menu and link ids end up in fields named firstCode through fourthCode, so for those four
 * views the field names and id names differ.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class NavigationScreenBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatTextView headerText;

    public final AppCompatTextView subtitleText;

    /**
     * Holds the view found under navigation_screen_date_text; secondCode holds the time_text view.
     */
    public final AppCompatTextView firstCode;

    public final AppCompatTextView secondCode;

    /**
     * Guidelines are ConstraintLayout positioning helpers. They are bound like any other child and
     * must exist for bind to succeed.
     */
    public final Guideline startGuideline;

    public final Guideline endGuideline;

    public final AppCompatTextView sectionTitle;

    public final NavigationBarView navigationBar;

    /**
     * Holds the view found under navigation_screen_menu_text; fourthCode holds the link_text view.
     */
    public final AppCompatTextView thirdCode;

    public final AppCompatTextView fourthCode;

    public final AppCompatTextView actionText;

    public final RoundRectButton confirmButton;

    public final LinearLayout contentLayout;

    /**
     * scrollView and contentLayout are each found by their own id. Nothing here checks that one
     * contains the other.
     */
    public final ScrollView scrollView;

    public final AppCompatEditText messageInput;

    /**
     * Parameter names follow the ids, not the fields: dateText, timeText, menuText and linkText
     * land in firstCode, secondCode, thirdCode and fourthCode. Eight parameters are
     * AppCompatTextView, so a misordered call still compiles.
     */
    private NavigationScreenBinding(ConstraintLayout root, AppCompatTextView headerText,
            AppCompatTextView subtitleText, AppCompatTextView dateText, AppCompatTextView timeText,
            Guideline startGuideline, Guideline endGuideline, AppCompatTextView sectionTitle,
            NavigationBarView navigationBar, AppCompatTextView menuText, AppCompatTextView linkText,
            AppCompatTextView actionText, RoundRectButton confirmButton, LinearLayout contentLayout,
            ScrollView scrollView, AppCompatEditText messageInput) {
        this.root = root;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.firstCode = dateText;
        this.secondCode = timeText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.sectionTitle = sectionTitle;
        this.navigationBar = navigationBar;
        this.thirdCode = menuText;
        this.fourthCode = linkText;
        this.actionText = actionText;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.messageInput = messageInput;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * rootView must be a ConstraintLayout. The cast runs only after all fifteen children are
     * found.
     */
    public static NavigationScreenBinding bind(View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.navigation_screen_header_text;
            AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.navigation_screen_subtitle_text;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // To trace where this view is used, look for firstCode, the field it is stored in.
            id = R.id.navigation_screen_date_text;
            AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.navigation_screen_time_text;
            AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.navigation_screen_start_guideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.navigation_screen_end_guideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.navigation_screen_section_title;
            AppCompatTextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle == null) {
                break missingId;
            }

            id = R.id.navigation_screen_navigation_bar;
            NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.navigation_screen_menu_text;
            AppCompatTextView menuText = ViewBindings.findChildViewById(rootView, id);
            if (menuText == null) {
                break missingId;
            }

            id = R.id.navigation_screen_link_text;
            AppCompatTextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            id = R.id.navigation_screen_action_text;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.navigation_screen_confirm_button;
            RoundRectButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.navigation_screen_content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.navigation_screen_scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.navigation_screen_message_input;
            AppCompatEditText messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) {
                break missingId;
            }

            // Positional order matters here: dateText is the fourth argument, counting rootView,
            // and becomes firstCode. Swapping any two AppCompatTextView arguments compiles and
            // misassigns fields.
            return new NavigationScreenBinding((ConstraintLayout) rootView, headerText, subtitleText,
                    dateText, timeText, startGuideline, endGuideline, sectionTitle, navigationBar,
                    menuText, linkText, actionText, confirmButton, contentLayout, scrollView,
                    messageInput);
        }
        // Reached only through a break, with id still set to the constant of the view that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent and false, so the root comes back detached and without layout params
     * from a container.
     */
    public static NavigationScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NavigationScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned view the new root. true would return parent, and
        // bind would then search and cast parent instead.
        View root = inflater.inflate(LayoutIds2.navigation_screen, parent, false);
        // parent must be non-null whenever this is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
