/*
 * Binds a LinearLayout layout with a constraint content area, a badge, a header row, a
 * ComposeView, several text views and two option rows. bind resolves the eleven children one at a
 * time, assigning each id to id before its lookup. It returns a binding only when every lookup
 * finds a view. The first absent child ends the search, and the NullPointerException names its
 * resource. The root is cast to LinearLayout only after all lookups pass.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixverel.beautyplastic.view.custom.BadgeTextView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderDetailBinding implements ViewBinding {
	private final LinearLayout rootView;

	public final LinearLayout headerLayout;

	public final BadgeTextView badgeText;

	public final AppCompatTextView summaryText;

	public final AppCompatTextView totalText;

	public final ConstraintLayout contentLayout;

	public final AppCompatTextView footerText;

	public final LinearLayout optionsTwoLayout;

	public final AppCompatTextView noteText;

	public final LinearLayout optionsLayout;

	public final ComposeView composeContainer;

	public final AppCompatTextView optionOneText;

	/**
	 * Many parameters share a type (four LinearLayouts including the root, and five
	 * AppCompatTextViews), so the argument order in bind must track this list exactly. A swap
	 * would still compile but would bind the wrong views.
	 */
	private OrderDetailBinding(LinearLayout rootView, ConstraintLayout contentLayout,
			BadgeTextView badgeText, LinearLayout headerLayout, ComposeView composeContainer,
			AppCompatTextView summaryText, AppCompatTextView totalText, LinearLayout optionsLayout,
			AppCompatTextView optionOneText, LinearLayout optionsTwoLayout, AppCompatTextView noteText,
			AppCompatTextView footerText) {
		this.rootView = rootView;
		this.contentLayout = contentLayout;
		this.badgeText = badgeText;
		this.headerLayout = headerLayout;
		this.composeContainer = composeContainer;
		this.summaryText = summaryText;
		this.totalText = totalText;
		this.optionsLayout = optionsLayout;
		this.optionOneText = optionOneText;
		this.optionsTwoLayout = optionsTwoLayout;
		this.noteText = noteText;
		this.footerText = footerText;
	}

	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * Trace with header_layout as the only missing child: the content and badge lookups succeed,
	 * id then holds the header_layout id, and the break jumps to the throw. No later views are
	 * searched, and the message names header_layout.
	 */
	public static OrderDetailBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.content_layout;
			ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}

			BadgeTextView badgeText = ViewBindings.findChildViewById(rootView, id = R.id.badge_text);
			if (badgeText == null) {
				break missingId;
			}

			LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id = R.id.header_layout);
			if (headerLayout == null) {
				break missingId;
			}

			// The ComposeView is required like the plain views. A layout without it fails here,
			// before the text views are searched.
			ComposeView composeContainer = ViewBindings.findChildViewById(rootView, id = R.id.compose_container);
			if (composeContainer == null) {
				break missingId;
			}

			AppCompatTextView summaryText = ViewBindings.findChildViewById(rootView, id = R.id.summary_text);
			if (summaryText == null) {
				break missingId;
			}

			AppCompatTextView totalText = ViewBindings.findChildViewById(rootView, id = R.id.total_text);
			if (totalText == null) {
				break missingId;
			}

			LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id = R.id.options_layout);
			if (optionsLayout == null) {
				break missingId;
			}

			AppCompatTextView optionOneText = ViewBindings.findChildViewById(rootView, id = R.id.option_one_text);
			if (optionOneText == null) {
				break missingId;
			}

			// The second options row is a separate id from options_layout, and each is looked up
			// independently.
			LinearLayout optionsTwoLayout = ViewBindings.findChildViewById(rootView, id = R.id.options_two_layout);
			if (optionsTwoLayout == null) {
				break missingId;
			}

			AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id = R.id.note_text);
			if (noteText == null) {
				break missingId;
			}

			AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id = R.id.footer_text);
			if (footerText == null) {
				break missingId;
			}

			// The arguments follow the constructor order, not the field declaration order.
			return new OrderDetailBinding((LinearLayout) rootView, contentLayout, badgeText, headerLayout, composeContainer, summaryText, totalText, optionsLayout, optionOneText, optionsTwoLayout, noteText, footerText);
		}

		// id still holds the failing lookup's id, because each lookup assigned it just before the
		// null check.
		throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
	}
}
