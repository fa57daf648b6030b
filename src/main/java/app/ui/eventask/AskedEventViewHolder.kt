/*
 * Binds an Asked item into a list row, filling the image, title, hospital info, ask time, a memo
 * section and two buttons, and routing taps to handlers stored on the item. bindAsked is the entry
 * point, reached through bindItem. It sets the fixed fields and listeners, then runs bindMemo and
 * bindButtons. It also registers viewUpdateHandler on the item, so a later memo change repaints
 * those two parts without a full rebind. The cell view is looked up once through a lazy and
 * reused, and clearSubscriptions resets it when the holder is recycled.
 */
package app.ui.eventask

import com.ixverel.beautyplastic.R

import android.content.res.ColorStateList
import android.view.View

import androidx.core.content.ContextCompat

import app.resources3.ColorRes
import resources.ResourceIds

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.user.AskType
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.AskedEventCell
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

import app.ui.binding.AskedEventCellBinding

class AskedEventViewHolder(itemView: View) : BindingViewHolder<AskedEventCellBinding>(itemView) {
    /**
     * Tapping the memo layout hands the item to writeDetailHandler; if no handler is set, the tap
     * does nothing.
     */
    private fun onDetailClick(data: Asked, view: View) {
        data.writeDetailHandler?.invoke(data)
    }

    /**
     * Used for the whole-cell tap, which bindAsked wires only for writable items; it calls the
     * item's detail handler, not the write handler.
     */
    private fun onFavoriteClick(data: Asked, view: View) {
        data.invokeDetailHandler()
    }

    /**
     * With a memo, the row gets the memo background and shows scores and price, each defaulting to
     * 0 when missing (realPrice null is formatted as 0 won). Without a memo, the row turns white
     * and both the memo layout and the blind label are hidden.
     */
    private fun bindMemo(memo: EventAskMemo?) {
        if (memo != null) {
            cell.setBackgroundColor(ContextCompat.getColor(Global.Companion.appContext(), R.color.memo_background))
            showViews(cell.binding.memoLayout)

            cell.binding.scoreView
                .setupProgress(memo.trustScore ?: 0)
            cell.binding.ratingView
                .ratingStarCount = memo.starScore ?: 0

            cell.binding.priceText
                .apply {
                    text = FormatUtils.formatWonAmount(memo.realPrice ?: 0)
                }

            if (memo.isBlind) {
                showViews(cell.binding.blindLabel)

            } else {
                goneViews(cell.binding.blindLabel)

            }
        } else {
            cell.setBackgroundColor(ContextCompat.getColor(Global.Companion.appContext(), R.color.white))
            goneViews(cell.binding.memoLayout)

            goneViews(cell.binding.blindLabel)
        }
    }

    /**
     * Styles are picked in priority order: any memo gives an outlined white button; otherwise
     * isWritable exactly false gives the disabled colors; anything else, including isWritable
     * null, gives the primary fill.
     */
    private fun bindButtons(data: Asked, memo: EventAskMemo?) {
        if (memo != null) {
            cell.binding.actionButton
                .apply {
                    buttonStrokeColor = ColorStateList.valueOf(ContextCompat.getColor(Global.Companion.appContext(), R.color.memo_button_outline))
                    buttonColor = ColorStateList.valueOf(ContextCompat.getColor(Global.Companion.appContext(), R.color.white))
                    setTextColor(ContextCompat.getColor(Global.Companion.appContext(), R.color.memo_button_outline))
                }
        } else if (data.isWritable == false) {
            cell.binding.actionButton
                .apply {
                    buttonStrokeColor = ColorStateList.valueOf(ContextCompat.getColor(Global.Companion.appContext(), R.color.disabled_button))
                    buttonColor = ColorStateList.valueOf(ContextCompat.getColor(Global.Companion.appContext(), R.color.disabled_button))
                    setTextColor(ContextCompat.getColor(Global.Companion.appContext(), R.color.white))
                }
        } else {
            cell.binding.actionButton
                .apply {
                    buttonStrokeColor = ColorStateList.valueOf(ContextCompat.getColor(Global.Companion.appContext(), R.color.primary))
                    buttonColor = ColorStateList.valueOf(ContextCompat.getColor(Global.Companion.appContext(), R.color.primary))
                    setTextColor(ContextCompat.getColor(Global.Companion.appContext(), R.color.white))
                }
        }

        // The secondary button is recolored only for dimmed items; when the item is not dimmed,
        // its colors are left as they were.
        if (data.isDimmed) {
            cell.binding.secondaryButton.apply {
                buttonStrokeColor = ColorStateList.valueOf(ContextCompat.getColor(Global.Companion.appContext(), R.color.dimmed_button))
                buttonColor = ColorStateList.valueOf(ContextCompat.getColor(Global.Companion.appContext(), R.color.dimmed_button))
                setTextColor(ContextCompat.getColor(Global.Companion.appContext(), R.color.white))
            }
        }

        cell.binding.actionButton
            .apply {
                // Label priority: a blind memo first, then any memo, then not writable, then the
                // write prompt.
                text = if (memo?.isBlind == true) {
                    Global.Companion.appContext().getString(ResourceIds.memoBlind)
                } else if (memo != null) {
                    Global.Companion.appContext().getString(ResourceIds.memoWritten)
                } else if (data.isWritable == false) {
                    Global.Companion.appContext().getString(ResourceIds.memoUnavailable)
                } else {
                    Global.Companion.appContext().getString(ResourceIds.memoWrite)
                }
                // Enabled only with a memo or isWritable exactly true. Example: no memo and
                // isWritable null gives the primary style and the write label, but a disabled
                // button.
                isEnabled = (memo != null) or (data.isWritable == true)
            }

        // The empty-memo hint appears only when the item has neither a select type nor a memo.
        if ((data.selectType == null) && memo == null) {
            showViews(cell.binding.emptyMemoLabel)
        } else {
            goneViews(cell.binding.emptyMemoLabel)
        }
    }

    /**
     * For HOSPITAL asks, hospital info is set again with the region and a null name, replacing
     * what bindAsked set first; other ask types leave it unchanged.
     */
    private fun bindHospital(data: Asked, askType: AskType?){
        when (askType) {
            AskType.HOSPITAL -> cell.binding.hospitalInfo.setHospitalInfo(data.region, null)
            else -> {}
        }
    }

    /**
     * Resolved on the first access to cell and kept for the life of the holder.
     */
    private val cellLazy = lazy {
        findCell(this)
    }

    private fun findCell(holder: AskedEventViewHolder): AskedEventCell {
        return holder.binding.askedEventCell
    }

    /**
     * A blind memo opens the detail handler; a missing or non-blind memo goes to the write
     * handler.
     */
    private fun onMemoClick(data: Asked, view: View) {
        if (data.eventAskMemo?.isBlind == true) {
            data.invokeDetailHandler()
        } else {
            data.writeDetailHandler?.invoke(data)
        }
    }

    private fun onAskClick(data: Asked, view: View) {
        data.writeDetailHandler?.invoke(data)
    }

    private val cell inline get() = cellLazy.value


    override fun createBinding(itemView: View) =
        AskedEventCellBinding.bind(itemView)

    override fun clearSubscriptions() {
        super.clearSubscriptions()

        cell.reset()
    }

    /**
     * Any model that is not an Asked fails this cast with ClassCastException.
     */
    override fun bindItem(model: Model) {
        bindAsked(model as Asked)
    }

    fun bindAsked(data: Asked) {
        cell.binding.image
            .load(data.image)

        cell.binding.titleText
            .apply {
                text = data.name
            }

        cell.binding.hospitalInfo
            .setHospitalInfo(data.region, data.hospitalName)

        // The time text and its divider are shown or hidden together, and only a non-empty askedAt
        // shows them.
        if (data.askedAt.isNullOrEmpty().not()) {
            showViews(cell.binding.askedAtText, cell.binding.askedAtDivider)

            cell.binding.askedAtText
                .apply {
                    text = data.askedAt
                }
        } else {
            goneViews(cell.binding.askedAtText, cell.binding.askedAtDivider)
        }

        // The action button is hidden when a select type is present, but its click listener is
        // attached in every case.
        cell.binding.actionButton
            .apply {
                if (data.selectType != null) {
                    goneViews(this)
                }
            }
            .setOnClickListener { likeButton ->
                onMemoClick(data, likeButton)
            }

        // Only a non-null selectType shows this button, gives it that type's text resource, and
        // routes its taps to onAskClick.
        cell.binding.secondaryButton
            .apply {
                data.selectType?.let { selectType ->
                    showViews(this)
                    text = resources.getString(selectType.textResId)
                    setOnClickListener { buttonView ->
                        onAskClick(data, buttonView)
                    }
                }
            }


        // Both bindMemo and bindButtons rerun when the item reports an update, so the button
        // styles and labels follow the updated memo.
        bindMemo(data.eventAskMemo)

        // Re-binds the memo section and buttons whenever the item reports an update
        data.viewUpdateHandler = { updatedData ->
            bindMemo(updatedData.eventAskMemo)
            bindButtons(data, updatedData.eventAskMemo)
        }

        // This first paint runs after the handler is registered, so later updates and the initial
        // bind take the same path.
        bindButtons(data, data.eventAskMemo)


        cell.binding.memoLayout
            .setOnClickListener { detailView ->
                onDetailClick(data, detailView)
            }

        // The listener is cleared when the item is not writable, so a recycled row does not keep
        // the previous item's tap action.
        if (data.isWritable == true) {
            cell.setOnClickListener { cellView ->
                onFavoriteClick(data, cellView)
            }
        } else {
            cell.setOnClickListener(null)
        }

        // This runs last, so a HOSPITAL ask's hospital info wins over the earlier setHospitalInfo
        // call.
        bindHospital(data, data.askType)
    }
}
