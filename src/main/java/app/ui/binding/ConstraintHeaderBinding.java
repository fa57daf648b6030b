/*
 * Binds a ConstraintLayout root holding a header text and a list layout. inflate builds the view
 * tree from LayoutIds2.constraintHeader and hands it to bind. bind looks up both children in turn
 * and either returns the binding or throws, naming the first missing id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintHeaderBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final LinearLayoutCompat listLayout;

	/**
	 * This is the same object as the root view, because bind passes the cast root for both
	 * constructor arguments.
	 */
	public final ConstraintLayout container;

	public final AppCompatTextView headerText;

	private ConstraintHeaderBinding(ConstraintLayout rootView, ConstraintLayout container,
			AppCompatTextView headerText, LinearLayoutCompat listLayout) {
		this.rootView = rootView;
		this.container = container;
		this.headerText = headerText;
		this.listLayout = listLayout;
	}

	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static ConstraintHeaderBinding bind(View rootView) {
		ConstraintLayout rootViewGroup;
		int id;
		missingId: {
			// The cast runs before any lookup, so a root of another type fails with
			// ClassCastException even when both children exist.
			rootViewGroup = (ConstraintLayout) rootView;
			id = R.id.header_text;
			AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
			if (headerText == null) {
				break missingId;
			}

			LinearLayoutCompat listLayout = ViewBindings.findChildViewById(rootView, id = R.id.list_layout);
			if (listLayout == null) {
				break missingId;
			}

			return new ConstraintHeaderBinding(rootViewGroup, rootViewGroup, headerText, listLayout);
		}

		throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
	}

	/**
	 * Inflates with attach set to false and adds the view by hand, because inflating with attach
	 * true returns the parent rather than the new root, and bind needs the layout's own root. The
	 * parent still supplies layout parameters. Passing attachToParent true with a null parent
	 * fails at addView.
	 */
	public static ConstraintHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(LayoutIds2.constraintHeader, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
