/*
 * Renders a BlindInfo card in one of two modes chosen in bindByModel. Blind mode shows requester,
 * dates, reason and quoted contents, plus a detail section that expands and collapses. Restoring
 * mode shows only a title with the restore reservation date and a fixed body. Because the holder
 * is reused, each mode resets the visibility and click listener the other mode may have set. In
 * blind mode, the checked state of buttonPageStatus alone decides whether layoutBlindInfoDetail is
 * shown, both at bind time and on each tap.
 */
package com.ixverel.beautyplastic.view.viewholder.etc

import android.view.View
import android.view.ViewGroup

import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderBlindInfoBinding
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.content.etc.BlindInfo
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class BlindInfoViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderBlindInfoBinding, BlindInfo>(itemView) {

    override fun createBinding(itemView: View): ViewholderBlindInfoBinding {
        return ViewholderBlindInfoBinding.bind(itemView)
    }

    override fun bindByModel(data: BlindInfo) {
        // Restoring mode needs a restoreReservationAt that is neither null nor empty; an empty
        // string falls through to blind mode, the same as null.
        if (data.restoreReservationAt != null
            && data.restoreReservationAt.isNotEmpty()) {
            setupRestoringContents(data)
        }else {
            setupBlindContents(data)
        }
    }

    private fun setupBlindContents(data: BlindInfo) {
        setViewsVisible(
            binding.textviewRequester,
            binding.textviewBlindDate,
            binding.textviewRestoreDate,
            binding.textviewBlindReason,
            binding.textviewBlindWitchContext,
            binding.textviewReasonOfRequester,
            binding.buttonBlindReason,
            binding.buttonPageStatus
        )
        binding.apply {
            blindInfoTitle.text = root.context.getString(R.string.blind_info_text)
            blindInfoBody.text = root.context.getString(R.string.blind_info_sub_text)
            // Each field is put into a format string and the result is parsed as HTML; a null
            // field becomes an empty string so the format still gets an argument.
            textviewRequester.text = String.format(Global.appContext.getString(R.string.blind_requester),
                data.requestor ?: "").fromHtml()
            textviewBlindDate.text = String.format(Global.appContext.getString(R.string.blind_date),
                data.changedAt ?: "").fromHtml()
            textviewRestoreDate.text = String.format(Global.appContext.getString(R.string.blind_restore_date),
                data.restoreExpireAt ?: "").fromHtml()
            textviewBlindReason.text = String.format(Global.appContext.getString(R.string.blind_reason),
                data.reason ?: "").fromHtml()
            textviewBlindWitchContext.text = data.contents ?: ""
            textviewReasonOfRequester.text = data.truth ?: ""


            buttonBlindReason.setOnClickListener {
                data.runDetail()
            }

            // The toggle's checked state is never reset here, so a reused view keeps the detail
            // section open or closed as it was last left.
            if (buttonPageStatus.isChecked) setViewsVisible(
                layoutBlindInfoDetail
            ) else setViewsGone(
                layoutBlindInfoDetail
            )
            // Tapping the card toggles the detail section with a short animation
            root.setOnClickListener {
                // The transition is started on the window's root view rather than the card, and is
                // skipped if that root is not a ViewGroup.
                it.rootView.let { rootView ->
                    if (rootView is ViewGroup) {
                        AutoTransition().apply {
                            duration = 100
                            // This must run before the visibility change below so that the change
                            // is captured and animated over 100 ms.
                            TransitionManager.beginDelayedTransition(rootView, this)
                        }
                    }
                }

                // The toggle is flipped first, and then its new state is applied to the detail
                // layout.
                buttonPageStatus.isChecked = !buttonPageStatus.isChecked
                if (buttonPageStatus.isChecked) setViewsVisible(
                    layoutBlindInfoDetail
                ) else setViewsGone(
                    layoutBlindInfoDetail
                )
            }
        }
    }

    private fun setupRestoringContents(data: BlindInfo) {
        // layoutBlindInfoDetail is hidden too, since blind mode may have left it visible on this
        // reused view.
        setViewsGone(
            binding.textviewRequester,
            binding.textviewBlindDate,
            binding.textviewRestoreDate,
            binding.textviewBlindReason,
            binding.textviewBlindWitchContext,
            binding.textviewReasonOfRequester,
            binding.buttonBlindReason,
            binding.buttonPageStatus,
            binding.layoutBlindInfoDetail
        )
        binding.apply {
            blindInfoTitle.text = String.format(
                root.context.getString(R.string.blind_info_restored_at_title),
                data.formatRestoreReservationDate()
            )
            blindInfoBody.text = root.context.getString(R.string.blind_info_restored_at_body)
            // Clears the toggle listener from blind mode, so tapping a restoring card does
            // nothing.
            root.setOnClickListener(null)
        }
    }
}
