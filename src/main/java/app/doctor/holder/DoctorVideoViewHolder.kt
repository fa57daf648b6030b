/*
 * Binds one OneDoctor model into a video card with a photo, cover, avatar, name, title, view-count
 * summary, favorite and like toggles, and a more button. Each view is found by id on first use
 * through the companion find helpers. bind2 first calls clearSubscriptions, which also clears the
 * image views, then loads images and text, sets checked states, wires click listeners that call
 * the model's invoke*Handler methods, and registers model handlers that later update the summary
 * and toggle states. Views and rate events both rebuild the summary from the model's formatted
 * view count.
 */
package app.doctor.holder

import com.ixverel.beautyplastic.R

import android.view.View
import android.widget.TextView
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.view.custom.CheckableImageButton
import com.ixverel.beautyplastic.view.custom.CircleImageView
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder

class DoctorVideoViewHolder(itemView: View) : BaseViewHolder(itemView) {
    companion object {
        /**
         * The Int event is ignored; the summary is recomputed from the model, which is cast to
         * OneDoctor.
         */
        private fun bindSummary(holder: DoctorVideoViewHolder, value: Model, event: Int) {
            holder.summaryView.text = holder.buildSummary(value as OneDoctor)
        }
        /**
         * requireViewById throws if the layout has no view with that id, so each lookup fails on
         * first access, not silently.
         */
        private fun findAvatarView(itemView: View) = itemView.requireViewById<CircleImageView>(R.id.avatar_image_view)
        private fun findCoverView(itemView: View) = itemView.requireViewById<GlideImageView>(R.id.cover_image_view)
        private fun findFavoriteButton(itemView: View) = (itemView.requireViewById<CheckableImageButton>(R.id.favorite_button))
        private fun findLikeButton(itemView: View) = (itemView.requireViewById<CheckableImageButton>(R.id.like_button))
        private fun findMoreView(itemView: View) = itemView.requireViewById<View>(R.id.more_button)
        private fun findPhotoView(itemView: View) = itemView.requireViewById<GlideImageView>(R.id.photo_image_view)
        private fun findTitleView(itemView: View) = itemView.requireViewById<TextView>(R.id.title_view)
        private fun findNameView(itemView: View) = itemView.requireViewById<TextView>(R.id.name_view)
        private fun findSubtitleView(itemView: View) = itemView.requireViewById<TextView>(R.id.subtitle_view)
        private fun findSummaryView(itemView: View) = itemView.requireViewById<TextView>(R.id.summary_view)
        /**
         * These click helpers cast to OneDoctor; bind2 only attaches them inside its OneDoctor
         * check, so the cast holds for listeners set there.
         */
        private fun onFavoriteClick(value: Model, v: View) {
            (value as OneDoctor).invokeLikeHandler()
        }
        private fun onItemClick(value: Model, v: View) {
            (value as OneDoctor).invokeDetailHandler()
        }
        private fun onLikeClick(value: Model, v: View) {
            (value as OneDoctor).invokeScrapHandler()
        }
        private fun onMoreClick(value: Model, v: View) {
            (value as OneDoctor).invokeShareHandler()
        }
        private fun onSubtitleClick(value: Model, v: View) {
            (value as OneDoctor).invokeGoHomeHandler()
        }
        /**
         * Fired by rate changes, yet it rebuilds the same view-count summary; the Boolean event is
         * not used.
         */
        private fun refreshSummary(holder: DoctorVideoViewHolder, value: Model, event: Boolean) {
            holder.summaryView.text = holder.buildSummary(value as OneDoctor)
        }
        private fun setFavoriteChecked(holder: DoctorVideoViewHolder, event: Boolean) {
            holder.favoriteButton?.isChecked = event
        }
        private fun setLikeChecked(holder: DoctorVideoViewHolder, event: Boolean) {
            holder.likeButton?.isChecked = event
        }
    }
    private val avatarView by lazy { findAvatarView(itemView) }
    private val coverView by lazy { findCoverView(itemView) }
    private val favoriteButton by lazy { findFavoriteButton(itemView) }
    private val likeButton by lazy { findLikeButton(itemView) }
    private val moreButton by lazy { findMoreView(itemView) }
    private val nameView by lazy { findNameView(itemView) }
    private val photoView by lazy { findPhotoView(itemView) }
    private val titleView by lazy { findTitleView(itemView) }
    private val subtitleView by lazy { findSubtitleView(itemView) }
    private val summaryView by lazy { findSummaryView(itemView) }
    // Reads the view type before returning the formatted view count
    private fun buildSummary(onedoctor: OneDoctor) = onedoctor.viewType.let {
        onedoctor.formatViews()
    }
    /**
     * Subscriptions and image loads are cleared before anything else. For a null or non-OneDoctor
     * value, binding stops there, and text and listeners from the previous item stay on the views.
     */
    override fun bind2(value: Model?) {
        clearSubscriptions()
        if (value is OneDoctor) {
            photoView?.apply {
                load(value.thumbnail)
            }
            // Falls back to the thumbnail when the model has no profile photo.
            avatarView?.load(value.profilePhoto ?: value.thumbnail)
            nameView?.text = value.getDoctorInfo()
            titleView.text = value.title
            summaryView.text = buildSummary(value)
            subtitleView?.setOnClickListener { onSubtitleClick(value, it) }
            coverView?.load(value.thumbnail)
            favoriteButton?.let {
                // isLiked is nullable; null shows the favorite button unchecked.
                it.isChecked = value.isLiked ?: false
            }
            likeButton?.let {
                // The takeIf always keeps the value, so this is null-to-false: true checks, false
                // or null unchecks.
                it.isChecked = (value.isScraped?.takeIf { _ -> true } ?: false)
            }
            itemView.setOnClickListener { onItemClick(value, it) }
            favoriteButton?.setOnClickListener { onFavoriteClick(value, it) }
            moreButton?.setOnClickListener { onMoreClick(value, it) }
            likeButton?.setOnClickListener { onLikeClick(value, it) }
            // Handlers are registered after the initial values are shown, so only later model
            // changes go through them, each calling back into this holder.
            value.setIsLikedHandler { setFavoriteChecked(this, it) }
            value.setViewsHandler { bindSummary(this, value, it) }
            value.setRateHandler { refreshSummary(this, value, it) }
            value.setIsScrapedHandler { setLikeChecked(this, it) }
        }
    }

    /**
     * Runs the base clearing first, then drops the photo and cover images and resets the avatar so
     * a recycled card shows none of the previous item's images.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        photoView?.clear()
        coverView?.clear()
        avatarView?.reset()
    }


}
