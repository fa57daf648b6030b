/*
 * Binds the doctor-detail screen's layout to typed fields so callers can reach its views without
 * repeated ID lookups. Either an inflate overload inflates the layout and hands its root to bind,
 * or a caller passes bind a root that is already inflated. bind looks up each required child by ID
 * in a fixed order and calls the private constructor only if every lookup returns a view. The
 * first lookup that fails ends the search and raises a NullPointerException naming that view's
 * resource. The root ConstraintLayout is stored twice, as rootView and as clSearchDoctorDetail.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BottomTwoButton;
import com.ixverel.beautyplastic.view.custom.BubbleTabLayout;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

/** A type-safe api for accessing layout files. */
public final class ActivitySearchDoctorDetailBinding implements ViewBinding
{
    /** The root Android view that it inflates into. */
    @NonNull
    private final ConstraintLayout rootView;
    
    /** The user interface element: {@link LinearLayoutCompat}. */
    @NonNull
    public final LinearLayoutCompat bottomAskCountBox;
    
    /** The user interface element: {@link LinearLayoutCompat}. */
    @NonNull
    public final LinearLayoutCompat bottomAskCountContents;
    
    /** The user interface element: {@link LinearLayoutCompat}. */
    @NonNull
    public final LinearLayoutCompat bottomAskCountContentsBox;
    
    /** The user interface element: {@link LinearLayoutCompat}. */
    @NonNull
    public final LinearLayoutCompat bottomAskCountContentsNext;
    
    /** The user interface element: {@link AppCompatImageView}. */
    @NonNull
    public final AppCompatImageView bottomAskCountIcon;
    
    /** The user interface element: {@link AppCompatImageView}. */
    @NonNull
    public final AppCompatImageView bottomAskCountIconNext;
    
    /** The user interface element: {@link AppCompatTextView}. */
    @NonNull
    public final AppCompatTextView bottomAskCountText;
    
    /** The user interface element: {@link AppCompatTextView}. */
    @NonNull
    public final AppCompatTextView bottomAskCountTextNext;
    
    /** The user interface element: {@link LinearLayoutCompat}. */
    @NonNull
    public final LinearLayoutCompat bottomBox;
    
    /** The user interface element: {@link BottomTwoButton}. */
    @NonNull
    public final BottomTwoButton bottomTwoButton;
    
    /** The user interface element: {@link BubbleTabLayout}. */
    @NonNull
    public final BubbleTabLayout bubbleTabLayout;
    
    /** The user interface element: {@link View}. */
    @NonNull
    public final View bubbleTabLine;
    
    /** The user interface element: {@link ConstraintLayout}. */
    @NonNull
    public final ConstraintLayout clSearchDoctorDetail;
    
    /** The user interface element: {@link NavigationBarView}. */
    @NonNull
    public final NavigationBarView navigationBar;
    
    /** The user interface element: {@link ViewPager}. */
    @NonNull
    public final ViewPager viewPager;
    
    // Private constructor.
    private ActivitySearchDoctorDetailBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat bottomAskCountBox, @NonNull LinearLayoutCompat bottomAskCountContents, @NonNull LinearLayoutCompat bottomAskCountContentsBox, @NonNull LinearLayoutCompat bottomAskCountContentsNext, @NonNull AppCompatImageView bottomAskCountIcon, @NonNull AppCompatImageView bottomAskCountIconNext, @NonNull AppCompatTextView bottomAskCountText, @NonNull AppCompatTextView bottomAskCountTextNext, @NonNull LinearLayoutCompat bottomBox, @NonNull BottomTwoButton bottomTwoButton, @NonNull BubbleTabLayout bubbleTabLayout, @NonNull View bubbleTabLine, @NonNull ConstraintLayout clSearchDoctorDetail, @NonNull NavigationBarView navigationBar, @NonNull ViewPager viewPager)
    {
        // Set the fields.
        this.rootView = rootView;
        // The constructor only stores references and checks nothing itself, so the non-null
        // guarantee on these final fields rests entirely on bind having checked each lookup before
        // calling it.
        this.bottomAskCountBox = bottomAskCountBox;
        this.bottomAskCountContents = bottomAskCountContents;
        this.bottomAskCountContentsBox = bottomAskCountContentsBox;
        this.bottomAskCountContentsNext = bottomAskCountContentsNext;
        this.bottomAskCountIcon = bottomAskCountIcon;
        this.bottomAskCountIconNext = bottomAskCountIconNext;
        this.bottomAskCountText = bottomAskCountText;
        this.bottomAskCountTextNext = bottomAskCountTextNext;
        this.bottomBox = bottomBox;
        this.bottomTwoButton = bottomTwoButton;
        this.bubbleTabLayout = bubbleTabLayout;
        this.bubbleTabLine = bubbleTabLine;
        this.clSearchDoctorDetail = clSearchDoctorDetail;
        this.navigationBar = navigationBar;
        this.viewPager = viewPager;
    }
    
    /**
     * Works through nested null checks, one per child view, and sets viewId just before each
     * lookup. When a lookup returns null, control falls out of every enclosing if to the shared
     * throw with viewId still naming the view that failed. Example: if bottom_ask_count_box and
     * bottom_ask_count_contents are found but bottom_ask_count_contents_box is not, viewId holds
     * R.id.bottom_ask_count_contents_box and that name goes into the exception.
     */
    public static @NonNull ActivitySearchDoctorDetailBinding bind(final @NonNull View source)
    {
        // Remember the ID being looked up for the error message.
        int viewId = R.id.bottom_ask_count_box;
        
        // Search View with its resource ID.
        final LinearLayoutCompat bottomAskCountBox = ViewBindings.findChildViewById(source, R.id.bottom_ask_count_box);
        // The search goes deeper only when the first of fourteen lookups succeeds; otherwise
        // viewId keeps its initial value for the error message.
        if(bottomAskCountBox != null)
        {
            // If the View is not null.
            // Search other View, too.
            viewId = R.id.bottom_ask_count_contents;
            // findChildViewById returns a generic type, so the cast to LinearLayoutCompat happens
            // at this assignment. A view of another type carrying this ID would fail with
            // ClassCastException instead of the missing-view message.
            final LinearLayoutCompat bottomAskCountContents = ViewBindings.findChildViewById(source, R.id.bottom_ask_count_contents);
            // Each successful check opens the next level, so the order of these blocks is the
            // order in which missing views are reported.
            if(bottomAskCountContents != null)
            {
                // Search View again.
                viewId = R.id.bottom_ask_count_contents_box;
                final LinearLayoutCompat bottomAskCountContentsBox = ViewBindings.findChildViewById(source, R.id.bottom_ask_count_contents_box);
                if(bottomAskCountContentsBox != null)
                {
                    // Search View again.
                    viewId = R.id.bottom_ask_count_contents_next;
                    // Updating viewId before the call, not after, is what lets the single throw at
                    // the end report the correct ID.
                    final LinearLayoutCompat bottomAskCountContentsNext = ViewBindings.findChildViewById(source, R.id.bottom_ask_count_contents_next);
                    if(bottomAskCountContentsNext != null)
                    {
                        // Search View again.
                        viewId = R.id.bottom_ask_count_icon;
                        // Image and text views follow the same pattern, and their declared types
                        // must match the widgets in the layout for the same reason as the
                        // containers above.
                        final AppCompatImageView bottomAskCountIcon = ViewBindings.findChildViewById(source, R.id.bottom_ask_count_icon);
                        if(bottomAskCountIcon != null)
                        {
                            // Search View again.
                            viewId = R.id.bottom_ask_count_icon_next;
                            final AppCompatImageView bottomAskCountIconNext = ViewBindings.findChildViewById(source, R.id.bottom_ask_count_icon_next);
                            if(bottomAskCountIconNext != null)
                            {
                                // Search View again.
                                viewId = R.id.bottom_ask_count_text;
                                AppCompatTextView bottomAskCountText = ViewBindings.findChildViewById(source, R.id.bottom_ask_count_text);
                                if(bottomAskCountText != null)
                                {
                                    // Search View again.
                                    viewId = R.id.bottom_ask_count_text_next;
                                    final AppCompatTextView bottomAskCountTextNext = ViewBindings.findChildViewById(source, R.id.bottom_ask_count_text_next);
                                    // Passing this check means eight lookups have succeeded;
                                    // bottom_box and the custom widgets come next.
                                    if(bottomAskCountTextNext != null)
                                    {
                                        // Search View again.
                                        viewId = R.id.bottom_box;
                                        final LinearLayoutCompat bottomBox = ViewBindings.findChildViewById(source, R.id.bottom_box);
                                        if(bottomBox != null)
                                        {
                                            // Search View again.
                                            viewId = R.id.bottom_two_button;
                                            // Custom widget classes are found the same way; only
                                            // the ID and the declared type tie them to the layout.
                                            final BottomTwoButton bottomTwoButton = ViewBindings.findChildViewById(source, R.id.bottom_two_button);
                                            if(bottomTwoButton != null)
                                            {
                                                // Search View again.
                                                viewId = R.id.bubble_tab_layout;
                                                final BubbleTabLayout bubbleTabLayout = ViewBindings.findChildViewById(source, R.id.bubble_tab_layout);
                                                if(bubbleTabLayout != null)
                                                {
                                                    // Search View again.
                                                    viewId = R.id.bubble_tab_Line;
                                                    // The capital L in bubble_tab_Line must match the ID
                                                    // in the layout exactly, because resource names are
                                                    // case-sensitive. The view is typed as a plain View,
                                                    // so any widget type with this ID is accepted.
                                                    View bubbleTabLine = ViewBindings.findChildViewById(source, R.id.bubble_tab_Line);
                                                    if(bubbleTabLine != null)
                                                    {
                                                        // The root view is also the clSearchDoctorDetail layout.
                                                        final ConstraintLayout clSearchDoctorDetail = (ConstraintLayout) source;
                                                        
                                                        // clSearchDoctorDetail is not looked up: it is the
                                                        // source itself cast to ConstraintLayout, so it
                                                        // needs no null check. If the layout's root were
                                                        // another type, that cast would throw
                                                        // ClassCastException before this point.
                                                        viewId = R.id.navigation_bar;
                                                        final NavigationBarView navigationBar = ViewBindings.findChildViewById(source, R.id.navigation_bar);
                                                        // The navigation bar and view pager are the last two
                                                        // lookups; each still sets viewId first so that a
                                                        // failure is reported by name.
                                                        if(navigationBar != null)
                                                        {
                                                            // Search View again.
                                                            viewId = R.id.view_pager;
                                                            final ViewPager viewPager = ViewBindings.findChildViewById(source, R.id.view_pager);
                                                            // Reaching the return means all fourteen lookups
                                                            // returned views. The same cast root is passed as
                                                            // both rootView and clSearchDoctorDetail.
                                                            if(viewPager != null)
                                                            {
                                                                // Return the Binding.
                                                                return new ActivitySearchDoctorDetailBinding(clSearchDoctorDetail, bottomAskCountBox, bottomAskCountContents, bottomAskCountContentsBox, bottomAskCountContentsNext, bottomAskCountIcon, bottomAskCountIconNext, bottomAskCountText, bottomAskCountTextNext, bottomBox, bottomTwoButton, bubbleTabLayout, bubbleTabLine, clSearchDoctorDetail, navigationBar, viewPager);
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
                }
            }
        }
        
        // Throw a NullPointerException
        // To show which ID does not exist.
        String missingId = source.getResources().getResourceName(viewId);
        // getResourceName turns the integer ID into its readable resource name, so the message
        // identifies the missing view instead of showing a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    /**
     * This overload gives the layout no parent, so the root gets no parent LayoutParams and is not
     * added to any container.
     */
    public static @NonNull ActivitySearchDoctorDetailBinding inflate(final @NonNull LayoutInflater layoutInflater)
    {
        // A null parent is only allowed here because attaching is false; the other overload would
        // call addView on it otherwise.
        return inflate(layoutInflater, null, false);
    }
    
    /**
     * Always inflates with attachToRoot false and calls addView itself when asked. Inflating with
     * attachToRoot true would return the parent instead of the layout root, and bind needs the
     * root. Passing rootViewGroup still lets the inflater build LayoutParams for the root. When
     * isAttachedToRoot is true, rootViewGroup must be non-null or addView throws.
     */
    public static @NonNull ActivitySearchDoctorDetailBinding inflate(final @NonNull LayoutInflater layoutInflater, final @Nullable ViewGroup rootViewGroup, final boolean isAttachedToRoot)
    {
        // Inflate the Binding.
        final View rootView = layoutInflater.inflate(R.layout.activity_search_doctor_detail, rootViewGroup, false);
        
        // Add the layout to its parent if it is attached.
        if(isAttachedToRoot) rootViewGroup.addView(rootView);
        
        // And return its Binding.
        return bind(rootView);
    }
    
    /**
     * Returns the same object stored in clSearchDoctorDetail, so either field gives the screen's
     * top-level ConstraintLayout.
     */
    @Override
    public @NonNull ConstraintLayout getRoot()
    {
        return rootView;
    }
}
