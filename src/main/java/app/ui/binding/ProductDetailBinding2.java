/*
 * Binds a LinearLayoutCompat row split into left and right panels, with title, icon, subtitle,
 * footer, price, badge image and caption views. bind finds the nine children in a fixed order and
 * returns the binding when all of them exist. Otherwise it throws a NullPointerException named
 * after the first id not found. The root is cast only after the last lookup succeeds.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductDetailBinding2 implements ViewBinding {
	private final LinearLayoutCompat rootView;

	/**
	 * Both panels share the LinearLayoutCompat type with the root, so the constructor's first
	 * three arguments could be swapped without a compile error. bind passes them as root, left,
	 * right.
	 */
	public final LinearLayoutCompat leftPanel;

	public final LinearLayoutCompat rightPanel;

	public final AppCompatTextView titleText;

	public final AppCompatImageView iconImage;

	public final AppCompatTextView subtitleText;

	public final AppCompatTextView priceText;

	public final AppCompatTextView captionText;

	public final LinearLayout footerLayout;

	public final AppCompatImageView badgeImage;

	/**
	 * Constructor order matches bind's lookup order rather than field order. Keep the two in step
	 * when adding a view.
	 */
	private ProductDetailBinding2(LinearLayoutCompat rootView, LinearLayoutCompat leftPanel,
			LinearLayoutCompat rightPanel, AppCompatTextView titleText, AppCompatImageView iconImage,
			AppCompatTextView subtitleText, LinearLayout footerLayout, AppCompatTextView priceText,
			AppCompatImageView badgeImage, AppCompatTextView captionText) {
		this.rootView = rootView;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
		this.titleText = titleText;
		this.iconImage = iconImage;
		this.subtitleText = subtitleText;
		this.footerLayout = footerLayout;
		this.priceText = priceText;
		this.badgeImage = badgeImage;
		this.captionText = captionText;
	}

	@Override
	public LinearLayoutCompat getRoot() {
		return rootView;
	}

	public static ProductDetailBinding2 bind(View rootView) {
		int id;
		missingId: {
			// Each later lookup reassigns id inline. For example, if only the price view is
			// missing, six lookups succeed, id becomes the price_text id, and the exception
			// reports that name.
			id = R.id.left_panel;
			LinearLayoutCompat leftPanel = ViewBindings.findChildViewById(rootView, id);
			if (leftPanel == null) {
				break missingId;
			}

			LinearLayoutCompat rightPanel = ViewBindings.findChildViewById(rootView, id = R.id.right_panel);
			if (rightPanel == null) {
				break missingId;
			}

			AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id = R.id.title_text);
			if (titleText == null) {
				break missingId;
			}

			AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id = R.id.icon_image);
			if (iconImage == null) {
				break missingId;
			}

			AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id = R.id.subtitle_text);
			if (subtitleText == null) {
				break missingId;
			}

			// The footer is a plain LinearLayout, not the compat variant. The declared type must
			// match the layout, or the assignment throws ClassCastException.
			LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id = R.id.footer_layout);
			if (footerLayout == null) {
				break missingId;
			}

			AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id = R.id.price_text);
			if (priceText == null) {
				break missingId;
			}

			AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id = R.id.badge_image);
			if (badgeImage == null) {
				break missingId;
			}

			AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id = R.id.caption_text);
			if (captionText == null) {
				break missingId;
			}

			// Reached only when all nine views were found. The cast to LinearLayoutCompat happens
			// here.
			return new ProductDetailBinding2((LinearLayoutCompat) rootView, leftPanel, rightPanel, titleText, iconImage, subtitleText, footerLayout, priceText, badgeImage, captionText);
		}

		throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
	}
}
