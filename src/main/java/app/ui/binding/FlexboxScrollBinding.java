/*
 * Binds a ScrollView root wrapping a FlexboxLayout. inflate expands LayoutIds2.flexboxScroll and
 * passes the new root to bind, which requires the flexbox child by id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.google.android.flexbox.FlexboxLayout;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FlexboxScrollBinding implements ViewBinding {
	private final ScrollView root;

	public final FlexboxLayout tagsLayout;

	private FlexboxScrollBinding(ScrollView root, FlexboxLayout tagsLayout) {
		this.root = root;
		this.tagsLayout = tagsLayout;
	}

	@Override
	public ScrollView getRoot() {
		return root;
	}

	/**
	 * id is set before the lookup so that the exception message can name it. The ScrollView cast
	 * happens only after the child is found.
	 */
	public static FlexboxScrollBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.tags_layout;
			FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
			if (tagsLayout == null) {
				break missingId;
			}

			return new FlexboxScrollBinding((ScrollView) rootView, tagsLayout);
		}

		throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
	}

	/**
	 * Attaches by hand after a detached inflate, so that bind receives the layout root and not the
	 * parent.
	 */
	public static FlexboxScrollBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(LayoutIds2.flexboxScroll, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
