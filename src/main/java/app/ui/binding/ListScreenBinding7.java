/*
 * Binds a ConstraintLayout screen with a title, two guidelines, a RecyclerView and a round-rect
 * button. bind looks up the five children one by one. It either returns all of them in a binding
 * or throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding7 implements ViewBinding {
	private final ConstraintLayout rootView;

	/**
	 * Filled from the list_title_text id.
	 */
	public final AppCompatTextView titleText;

	/**
	 * The field name differs from its id: bind fills it from the recycler_view id.
	 */
	public final RecyclerView itemList;

	public final RoundRectTextView emptyButton;

	/**
	 * Guidelines are constraint helpers placed as children of the layout, so they are found like
	 * any other view, and a layout without them makes bind fail.
	 */
	public final Guideline startGuide;

	public final Guideline endGuide;

	private ListScreenBinding7(ConstraintLayout rootView, AppCompatTextView titleText,
			Guideline startGuide, Guideline endGuide, RecyclerView itemList,
			RoundRectTextView emptyButton) {
		this.rootView = rootView;
		this.titleText = titleText;
		this.startGuide = startGuide;
		this.endGuide = endGuide;
		this.itemList = itemList;
		this.emptyButton = emptyButton;
	}

	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static ListScreenBinding7 bind(View rootView) {
		int id;
		missingId: {
			id = R.id.list_title_text;
			AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			// Reassigns id inline so that, if this lookup returns null, the exception names
			// start_guide rather than the title id.
			Guideline startGuide = ViewBindings.findChildViewById(rootView, id = R.id.start_guide);
			if (startGuide == null) {
				break missingId;
			}

			Guideline endGuide = ViewBindings.findChildViewById(rootView, id = R.id.end_guide);
			if (endGuide == null) {
				break missingId;
			}

			RecyclerView itemList = ViewBindings.findChildViewById(rootView, id = R.id.recycler_view);
			if (itemList == null) {
				break missingId;
			}

			RoundRectTextView emptyButton = ViewBindings.findChildViewById(rootView, id = R.id.empty_button);
			if (emptyButton == null) {
				break missingId;
			}

			// The root is cast only after all five children are found. The arguments follow the
			// constructor order: title, start guide, end guide, list, button.
			return new ListScreenBinding7((ConstraintLayout) rootView, titleText, startGuide, endGuide, itemList, emptyButton);
		}

		throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
	}
}
