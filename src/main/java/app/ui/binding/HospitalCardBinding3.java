/*
 * Binds a ConstraintLayout card layout holding fifteen named children: text views, images, nested
 * layouts, a material card and custom views. The binding is created only through bind, from a view
 * that is already inflated. bind resolves every child by id in a fixed order and returns a binding
 * only when all of them are present. Otherwise it throws a NullPointerException naming the first
 * id that was not found.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HospitalCardBinding3 implements ViewBinding {
	private final ConstraintLayout rootView;

	public final RoundRectTextView actionButton;

	public final LinearLayout infoLayout;

	public final MaterialCardView cardView;

	public final AppCompatImageView coverImage;

	public final AppCompatTextView nameText;

	public final AppCompatTextView ratingText;

	public final RoundRectImageView bannerImage;

	public final AppCompatTextView openingText;

	public final AppCompatTextView addressText;

	public final TextView phoneText;

	public final ConstraintLayout bottomBar;

	public final AppCompatImageView markerImage;

	public final HospitalInfoTextView hospitalInfo;

	public final AppCompatTextView reviewText;

	public final AppCompatTextView distanceText;

	/**
	 * Parameter order follows the lookup order in bind, not the field declaration order. The call
	 * in bind must keep matching this list: many parameters share the AppCompatTextView type, so a
	 * swap would compile and yet bind the wrong views.
	 */
	private HospitalCardBinding3(ConstraintLayout rootView, RoundRectTextView actionButton,
			LinearLayout infoLayout, MaterialCardView cardView, AppCompatImageView coverImage,
			AppCompatTextView nameText, RoundRectImageView bannerImage, AppCompatTextView ratingText,
			AppCompatTextView addressText, TextView phoneText, HospitalInfoTextView hospitalInfo,
			AppCompatImageView markerImage, ConstraintLayout bottomBar, AppCompatTextView openingText,
			AppCompatTextView distanceText, AppCompatTextView reviewText) {
		this.rootView = rootView;
		this.actionButton = actionButton;
		this.infoLayout = infoLayout;
		this.cardView = cardView;
		this.coverImage = coverImage;
		this.nameText = nameText;
		this.bannerImage = bannerImage;
		this.ratingText = ratingText;
		this.addressText = addressText;
		this.phoneText = phoneText;
		this.hospitalInfo = hospitalInfo;
		this.markerImage = markerImage;
		this.bottomBar = bottomBar;
		this.openingText = openingText;
		this.distanceText = distanceText;
		this.reviewText = reviewText;
	}

	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static HospitalCardBinding3 bind(View rootView) {
		// Each lookup assigns id inline, so id always holds the id of the lookup just attempted,
		// and the throw below reads it after a break. For example, if cover_image is absent, the
		// first three lookups succeed, id then holds the cover_image id, and the message names
		// that resource.
		int id;
		missingId: {
			id = R.id.action_button;
			RoundRectTextView actionButton = ViewBindings.findChildViewById(rootView, id);
			if (actionButton == null) {
				break missingId;
			}

			LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id = R.id.info_layout);
			if (infoLayout == null) {
				break missingId;
			}

			MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id = R.id.card_view);
			if (cardView == null) {
				break missingId;
			}

			AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id = R.id.cover_image);
			if (coverImage == null) {
				break missingId;
			}

			AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id = R.id.name_text);
			if (nameText == null) {
				break missingId;
			}

			RoundRectImageView bannerImage = ViewBindings.findChildViewById(rootView, id = R.id.banner_image);
			if (bannerImage == null) {
				break missingId;
			}

			AppCompatTextView ratingText = ViewBindings.findChildViewById(rootView, id = R.id.rating_text);
			if (ratingText == null) {
				break missingId;
			}

			AppCompatTextView addressText = ViewBindings.findChildViewById(rootView, id = R.id.address_text);
			if (addressText == null) {
				break missingId;
			}

			// This is the only plain TextView among the children. findChildViewById infers its
			// return type from the assignment, so if the layout holds a different view type under
			// this id, this line throws ClassCastException.
			TextView phoneText = ViewBindings.findChildViewById(rootView, id = R.id.phone_text);
			if (phoneText == null) {
				break missingId;
			}

			HospitalInfoTextView hospitalInfo = ViewBindings.findChildViewById(rootView, id = R.id.hospital_info);
			if (hospitalInfo == null) {
				break missingId;
			}

			AppCompatImageView markerImage = ViewBindings.findChildViewById(rootView, id = R.id.marker_image);
			if (markerImage == null) {
				break missingId;
			}

			ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id = R.id.bottom_bar);
			if (bottomBar == null) {
				break missingId;
			}

			AppCompatTextView openingText = ViewBindings.findChildViewById(rootView, id = R.id.opening_text);
			if (openingText == null) {
				break missingId;
			}

			AppCompatTextView distanceText = ViewBindings.findChildViewById(rootView, id = R.id.distance_text);
			if (distanceText == null) {
				break missingId;
			}

			AppCompatTextView reviewText = ViewBindings.findChildViewById(rootView, id = R.id.review_text);
			if (reviewText == null) {
				break missingId;
			}

			// The root is cast to ConstraintLayout only after all fifteen lookups pass.
			return new HospitalCardBinding3((ConstraintLayout) rootView, actionButton, infoLayout, cardView, coverImage, nameText, bannerImage, ratingText, addressText, phoneText, hospitalInfo, markerImage, bottomBar, openingText, distanceText, reviewText);
		}

		// Builds the message from the resource name of the last id tried. It is thrown as a
		// NullPointerException even though nothing was dereferenced, so callers that catch it can
		// see the missing id in the text.
		throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
	}
}
