/*
 * Binds a BlindInfo row in one of two layouts. When a restore reservation is set, it shows only a
 * reservation title. Otherwise it shows the request, change, expiry and reason lines, the contents
 * and truth text, an action button and a footer that a row click expands or collapses. bindItem
 * casts the model and hands it to bindInfo, which picks bindDetails or bindEmpty. The
 * toggleButton's checked state is the only expand state, and it survives rebinding.
 */
package app.viewholder

import com.ixverel.beautyplastic.R

import android.view.View
import android.view.ViewGroup
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.BlindInfo
import com.ixverel.beautyplastic.model.content.etc.BlindItemType
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.LinearFormBinding
import app.resources3.ResourceIds2

class BlindInfoHolder(itemView: View) : BindingViewHolder<LinearFormBinding>(itemView) {

    companion object {
        /**
         * Flips toggleButton and shows or hides footerLayout to match. The delayed transition on
         * the window's root view starts before the visibility change, so that change animates over
         * 100 ms.
         */
        private fun onRootClick(holder: BlindInfoHolder, view: View) {
            (view.rootView as? ViewGroup)?.let { rootView ->
                TransitionManager.beginDelayedTransition(rootView, AutoTransition().apply {
                    duration = 100L
                })
            }
            holder.binding.toggleButton.isChecked = !holder.binding.toggleButton.isChecked
            if (holder.binding.toggleButton.isChecked) {
                holder.showViews(holder.binding.footerLayout)
            } else {
                holder.goneViews(holder.binding.footerLayout)
            }
        }

        private fun onInfoClick(info: BlindInfo, view: View) {
            info.invokeDetailHandler()
        }
    }

    private fun bindDetails(info: BlindInfo) {
        showViews(
            binding.fifthText,
            binding.firstText,
            binding.sixthText,
            binding.secondText,
            binding.thirdText,
            binding.fourthText,
            binding.actionButton,
            binding.toggleButton
        )
        // The when is used as a value and has no else, so it must name every BlindItemType value
        // to compile. The four post-like types share one label.
        binding.titleText.text = binding.root.context.getString(R.string.blind_info_title_fmt,
            binding.root.context.getString(when(info.itemType) {
                BlindItemType.TALK,
                BlindItemType.COMMENT,
                BlindItemType.REVIEW,
                BlindItemType.SIDE_EFFECT -> R.string.my_blind_history_type_post
                BlindItemType.PREPAYMENT_REVIEW -> R.string.my_blind_history_type_prepayment_review
                BlindItemType.EVENT_ASK_MEMO -> R.string.my_blind_history_type_event_ask
            })
        )
        // Null fields become empty strings, so a missing value leaves an empty slot in the
        // formatted label instead of the text null.
        binding.fifthText.text = String.format(Global.requireAppContext().getString(R.string.blind_info_request_fmt), info.requestor ?: "").toSpanned()
        binding.firstText.text = String.format(Global.requireAppContext().getString(R.string.blind_info_change_fmt), info.changedAt ?: "").toSpanned()
        binding.sixthText.text = String.format(Global.requireAppContext().getString(R.string.blind_info_expire_fmt), info.restoreExpireAt ?: "").toSpanned()
        binding.secondText.text = String.format(Global.requireAppContext().getString(R.string.blind_info_reason_fmt), info.reason ?: "").toSpanned()
        binding.thirdText.text = info.contents ?: ""
        binding.fourthText.text = info.truth ?: ""
        binding.actionButton.setOnClickListener { onInfoClick(info, it) }

        // Reapplies whatever checked state is left on toggleButton, since a recycled holder keeps
        // it from its previous item.
        if (binding.toggleButton.isChecked) {
            showViews(binding.footerLayout)
        } else {
            goneViews(binding.footerLayout)
        }
        binding.root.setOnClickListener {
            onRootClick(this, it)
        }
    }

    private fun bindEmpty(info: BlindInfo) {
        // The checked state of toggleButton is only hidden here, not reset, so a later bindDetails
        // picks it up again.
        goneViews(
            binding.fifthText,
            binding.firstText,
            binding.sixthText,
            binding.secondText,
            binding.thirdText,
            binding.fourthText,
            binding.actionButton,
            binding.toggleButton,
            binding.footerLayout
        )
        binding.titleText.text = binding.root.context.getString(
            R.string.blind_info_title_reserve_fmt,
            info.formatRestoreReservationDate()
        )
        // Clears any row click set by an earlier bindDetails on this recycled holder, so a
        // reserved row cannot toggle the hidden footer.
        binding.root.setOnClickListener(null)
    }

    override fun createBinding(itemView: View): LinearFormBinding =
        LinearFormBinding.bind(itemView)

    override fun bindItem(model: Model) {
        bindInfo(model as BlindInfo)
    }

    /**
     * For example, a restoreReservationAt of null or an empty string gives length 0 and the
     * detailed layout, and any non-empty value gives the reservation layout.
     */
    fun bindInfo(blindInfo: BlindInfo) {
        // 해제 예약 여부로, 화면을 나눔
        if ((blindInfo.restoreReservationAt?.length ?: 0) > 0) {
            bindEmpty(blindInfo)
        } else {
            bindDetails(blindInfo)
        }
    }
}
