package app.review.view

import com.ixverel.beautyplastic.R

import android.text.TextUtils
import android.view.View
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.resources3.ResourceIds2

/**
 * This class handles the binding of side effect data along with user interaction to the UI
 */
class SideEffectViewHolder(itemView: View) :
    BindingViewHolder<app.ui.binding.PostActionBinding>(itemView) {
    init {
        // Header and footer are hidden once, at construction, and no bind shows them again.
        goneViews(binding.postActionBar.headerView, binding.postActionBar.footerView)
    }

    private fun onSideEffectClicked(effect: SideEffect, view: View) {
        effect.invokeDetailHandler()
    }

    private fun isDetailReview(effect: SideEffect): Boolean {
        return "side_effect_review.detail" == effect.type
    }

    /**
     * Adds nothing beyond the base cleanup.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
    }

    /**
     * Binds a [Model] to this view holder, triggering the necessary updates on the UI.
     * @param model The model containing data for side effect entry.
     */
    override fun bindItem(model: Model) {
        bindSideEffect(model as SideEffect)
    }

    /**
     * Binds data to the view components. This method sets the data and configures
     * UI elements accordingly.
     * @param data The [SideEffect] data to be bound to the view.
     */
    fun bindSideEffect(data: SideEffect) {
        // Only non-detail entries get an item click, a 4-line ellipsized text and the more button.
        // Detail entries only hide the more button.
        if (!isDetailReview(data)) {
            itemView.setOnClickListener { onSideEffectClicked(data, it) }
            binding.postActionBar.contentText.also {
                it.maxLines = 4
                it.ellipsize = TextUtils.TruncateAt.END
            }
            showViews(binding.postActionBar.moreButton)
        } else goneViews(binding.postActionBar.moreButton)
        binding.postActionBar.profileView.setProfile(data)
        if (data.images.isNotEmpty()) {
            showViews(binding.postActionBar.imageIcon)
        } else goneViews(binding.postActionBar.imageIcon)
        // Subcategories come first, then surgeryRe. For example, ["A","B"] + ["C"] gives "A, B,
        // C".
        binding.postActionBar.tagText.text = (data.subcategories + data.surgeryRe).joinToString(", ")
        // The blind notice shows only outside the blind page, and only for the user's own blinded
        // post.
        if (!data.isBlindPage) {
            if (data.isBlind == true && data.isMine == true) {
                showViews(binding.postActionBar.blindNotice)
            } else goneViews(binding.postActionBar.blindNotice)
        } else goneViews(binding.postActionBar.blindNotice)
        binding.postActionBar.blindMessageText.text = data.blindMessage
        binding.postActionBar.contentText.text = data.getTrimmedText()
        binding.postActionBar.postInfoView.setPostInfo(data)
        binding.postActionView.setPostOption(data)
        if (!data.surgeryDate.isNullOrEmpty() || !data.hospitalName.isNullOrEmpty()) {
            showViews(binding.postActionBar.surgeryInfoText)
            // With both values, the result is "hospital separator label date". With the hospital
            // only, it is the hospital. With the date only, it is "label date".
            binding.postActionBar.surgeryInfoText.text = if (!data.surgeryDate.isNullOrEmpty() && !data.hospitalName.isNullOrEmpty()) {
                String.format(
                    "%s %s %s",
                    data.hospitalName,
                    Global.requireAppContext().getString(R.string.info_separator), Global.requireAppContext().getString(R.string.surgery_date_label) + " " + data.surgeryDate
                )
            } else if (!data.hospitalName.isNullOrEmpty()) {
                data.hospitalName
            } else Global.requireAppContext().getString(R.string.surgery_date_label) + " " + data.surgeryDate
        } else goneViews(binding.postActionBar.surgeryInfoText)
        // Post actions are hidden for the user's own blinded post.
        if (data.isBlind == true && data.isMine == true) goneViews(binding.postActionView)
        else showViews(binding.postActionView)
        // Repeats the blind-notice and post-action rules with the new blind value, so later
        // changes update the views without a rebind.
        data.setIsBlindHandler {
            if (!data.isBlindPage && it && data.isMine == true) {
                showViews(binding.postActionBar.blindNotice)
            } else goneViews(binding.postActionBar.blindNotice)
            if (it && data.isMine == true) goneViews(binding.postActionView)
            else showViews(binding.postActionView)
        }
    }

    /**
     * Provides a way to create and return a ViewBinding for this ViewHolder's view.
     * @param itemView The View for which the ViewBinding should be created.
     */
    override fun createBinding(itemView: View) = app.ui.binding.PostActionBinding.bind(itemView)
}
