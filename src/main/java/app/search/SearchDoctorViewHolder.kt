/*
 * Binds one SearchDoctor search result into a reusable thumbnail list row. bindItem casts the
 * generic Model and passes it to bindDoctor, which fills badges, image, description, hospital
 * name, counts and specialty tags in turn, then points the like button and the row click at the
 * item's own handlers. Each part shows or hides its views depending on whether the data has a
 * value. Container views are decided only after their children are set. clearSubscriptions clears
 * the avatar and restores the default visibility before the row is reused.
 */
package app.search

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.resources3.ColorRes
import app.resources3.ResourceIds2
import app.resources3.StyleRes
import app.ui.binding.ThumbnailListItemBinding
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

// ----------------------------------------------------------
// UI Logic
// ----------------------------------------------------------
class SearchDoctorViewHolder(itemView: View) : BindingViewHolder<ThumbnailListItemBinding>(itemView) {

    // Override methods
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // Clears the previous photo, then makes the avatar and both footer texts visible again,
        // because bindDescription may have set the footers to gone for the last item.
        binding.avatar.clearImage()
        // UI cleanup
        showDefaultViews()
    }

    override fun bindItem(item: Model) {
        // The cast throws ClassCastException for any other Model, so this holder must only receive
        // SearchDoctor items.
        this.bindDoctor(item as SearchDoctor)
    }

    // Binding method
    fun bindDoctor(
        data: SearchDoctor
    ) {
        // Update Badges
        bindBadges(data)

        // Load Profile Image
        bindImage(data)

        // Set footer texts
        bindDescription(data)

        // Update name
        bindName(data)

        // Update Doctor Info Panel
        bindStats(data)

        // Render Specialty Tags
        bindTags(data)

        // Handle Like Button
        binding.actionButton.apply {
            // Comparing with true also leaves the button unchecked when isLiked is null.
            isChecked = (data.isLiked == true)
            // setOnClickListener replaces the previous listener, so a reused row calls only the
            // current item's handler.
            setOnClickListener { data.runLike() }
        }

        // Handle item click
        itemView.setOnClickListener {
            data.invokeDetailHandler()
        }
    }

    // Review / Ask / QnA counts
    private fun bindStats(
        data: SearchDoctor
    ) {
        // All three counts follow one pattern. The exact string "0" sets the row to gone. Any
        // other value is put into a resource format, and two spans are applied at fixed character
        // offsets of the formatted text, not of the count itself. The formatted text must
        // therefore be long enough for those offsets, or setSpan throws IndexOutOfBoundsException.
        val reviewCount = data.reviewCountText
        if (reviewCount != "0") {
            val format = Global.requireAppContext().getString(ResourceIds2.reviewCountFormat)
            val text = String.format(format, reviewCount)
            val content = SpannableString(text)
            val color = ContextCompat.getColor(Global.requireAppContext(), ColorRes.countHighlight)
            // Characters 0 to 3 get the highlight color, character 4 stays plain, and bold runs
            // from 5 to the end.
            content.setSpan(ForegroundColorSpan(color), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            content.setSpan(StyleSpan(Typeface.BOLD), 5, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.infoText.text = content
            binding.infoText.showViews()
        } else {
            binding.infoText.goneViews()
        }

        val askCount = data.askCountText
        if (askCount != "0") {
            val format = Global.requireAppContext().getString(ResourceIds2.askCountFormat)
            val text = String.format(format, askCount)
            val content = SpannableString(text)
            val color = ContextCompat.getColor(Global.requireAppContext(), ColorRes.countHighlight)
            // Here the offsets are shorter: characters 0 to 1 get the color, 2 stays plain, and
            // bold runs from 3 to the end.
            content.setSpan(ForegroundColorSpan(color), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            content.setSpan(StyleSpan(Typeface.BOLD), 3, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.subtitle.text = content
            binding.subtitle.showViews()
        } else {
            binding.subtitle.goneViews()
        }

        val answerCount = data.qnaAnswerCountText
        if (answerCount != "0") {
            val format = Global.requireAppContext().getString(ResourceIds2.answerCountFormat)
            val text = String.format(format, answerCount)
            val content = SpannableString(text)
            val color = ContextCompat.getColor(Global.requireAppContext(), ColorRes.countHighlight)
            content.setSpan(ForegroundColorSpan(color), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            content.setSpan(StyleSpan(Typeface.BOLD), 3, content.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            binding.title.text = content
            binding.title.showViews()
        } else {
            binding.title.goneViews()
        }

        // Show the box only if any of its rows is visible
        binding.infoBox.apply {
            // This runs after all three rows are set, so it reflects this item. When all three
            // counts are "0", the whole box is gone.
            if (children.any { it.visibility == View.VISIBLE }) {
                showViews()
            } else {
                goneViews()
            }
        }
    }

    // Hospital name
    private fun bindName(
        data: SearchDoctor
    ) {
        binding.priceText.text = data.hospitalNameOrDefault
    }

    // Show views that binding may have hidden
    private fun showDefaultViews() {
        binding.avatar.visibility = View.VISIBLE
        binding.footerText.visibility = View.VISIBLE
        binding.footerTextSecondary.visibility = View.VISIBLE
    }

    // Create tag badge views (+N handling)
    private val maxTagsToDisplay = 3

    private fun bindTags(data: SearchDoctor) {
        // A null subject list is treated as empty, which leaves no tags and hides the panel.
        val subjects = data.subject ?: emptyList()
        val visibleItems = subjects.take(maxTagsToDisplay).toMutableList()

        // Example: five subjects give tags for the first three plus a fourth tag "+2". Exactly
        // three subjects give no "+" tag.
        if (subjects.size > maxTagsToDisplay) {
            visibleItems += ("+" + (subjects.size - maxTagsToDisplay))
        }
        // Clear existing
        binding.rightPanel.removeAllViews()
        // Add new
        visibleItems.map { item -> createTagView(item) }.forEach(binding.rightPanel::addView)
        // If any tag available - show panel
        if (visibleItems.isNotEmpty()) {
            binding.rightPanel.showViews()
        } else {
            binding.rightPanel.goneViews()
        }
    }

    // Single tag view
    private fun createTagView(text: String): RoundRectTextView {
        // The tagText style comes through the ContextThemeWrapper. Background color, a 4 dp corner
        // radius and padding of 4 dp horizontal by 2 dp vertical are then set in code and
        // converted to pixels.
        val tagView = RoundRectTextView(ContextThemeWrapper(itemView.context, StyleRes.tagText))
        tagView.text = text
        tagView.backgroundViewColor =
            ColorStateList.valueOf(ContextCompat.getColor(Global.requireAppContext(), ColorRes.tagBackground))
        tagView.backgroundCornerRadius = dpIntToPx(4).toFloat()
        tagView.setPadding(dpIntToPx(4), dpIntToPx(2), dpIntToPx(4), dpIntToPx(2))
        return tagView
    }

    // Profile photo and video indicator
    private fun bindImage(data: SearchDoctor) {
        binding.avatar.loadUrl(data.profilePhoto)
        // The video icon appears only when profileVideo is non-null and non-empty.
        if (!data.profileVideo.isNullOrEmpty()) {
            binding.icon.showViews()
        } else {
            binding.icon.goneViews()
        }
    }

    // Name/position and specialties
    private fun bindDescription(data: SearchDoctor) {
        // Set Main Footer logic
        if (!data.name.isNullOrEmpty()) {
            binding.footerText.showViews()
            // A null position is replaced by an empty string, so the text keeps a trailing space
            // after the name.
            binding.footerText.text = String.format("%s %s", data.name, data.position ?: "")
        } else {
            binding.footerText.goneViews()
        }
        // Set Bottom Footer
        if (data.specialtiesRaw != null) {
            binding.footerTextSecondary.showViews()
            val format = Global.requireAppContext().getString(ResourceIds2.specialtiesFormat)
            binding.footerTextSecondary.text = String.format(format, data.specialtiesRaw)
        } else {
            binding.footerTextSecondary.goneViews()
        }
    }

    // Badges
    private fun bindBadges(data: SearchDoctor) {
        // Handle Ad
        if (data.isAd == true) {
            // Visibility depends on isAd alone. The colors below are set either way, so a hidden
            // tagView is still recolored.
            binding.tagView.showViews()
        } else {
            binding.tagView.goneViews()
        }
        // Handle Dark Badge
        if (data.isDarkBadge == true) {
            // Both branches set the background and the text color, so a reused view never keeps
            // the dark colors of a previous item.
            binding.tagView.backgroundViewColor =
                    ColorStateList.valueOf(
                            ContextCompat.getColor(binding.tagView.context, ColorRes.darkBadgeBackground)
                    )
            binding.tagView.setTextColor(
                ContextCompat.getColor(binding.tagView.context, ColorRes.darkBadgeText)
            )
        } else {
            binding.tagView.backgroundViewColor =
                ColorStateList.valueOf(
                        ContextCompat.getColor(binding.tagView.context, ColorRes.tagBackground)
                )
            binding.tagView.setTextColor(
                ContextCompat.getColor(binding.tagView.context, ColorRes.badgeText)
            )
        }
        if (data.askBadge == true) {
            binding.statusBadge.showViews()
        } else {
            binding.statusBadge.goneViews()
        }
        // The badgeContainer check that follows sees only the badges set so far. The rank badge is
        // set after it.
        if (data.videoCount > 0) {
            binding.secondaryBadge.showViews()
        } else {
            binding.secondaryBadge.goneViews()
        }
        // If none available, hide
        if (binding.badgeContainer.children.any { it.visibility == View.VISIBLE }) {
            binding.badgeContainer.showViews()
        } else {
            binding.badgeContainer.goneViews()
        }
        // Badge content
        val content = data.rankBadgeType
        // A null or empty rankBadgeType hides the badge. Its text is still assigned below in both
        // cases.
        binding.badge.visibility = if (!content.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.badge.text = data.rankBadgeType
    }

    override fun createBinding(itemView: View): ThumbnailListItemBinding {
        // Binds the already inflated itemView rather than inflating a new layout.
        return ThumbnailListItemBinding.bind(itemView)
    }
}
