/*
 * Fills an AskedEventCell from an Asked model and keeps it in step with later changes to that
 * model. bindByModel sets the image, title, hospital info and date, then wires the button clicks.
 * It then calls setupEventAskMemo and setupWritable to style the memo area and the buttons. It
 * also installs a viewUpdateHandler on the model so that later changes run those same two methods
 * again. appliedAskType runs last. clearSubscriptions resets the cell.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderAskedEventCellBinding
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.user.AskType
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.AskedEventCell
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class AskedEventViewHolder(
    itemView: View
) : ModelBindingViewHolder<ViewholderAskedEventCellBinding, Asked>(itemView) {
    /**
     * Created on first access from the binding, then reused for every later bind of this holder.
     */
    private val askedEventCell: AskedEventCell by lazy {
        binding.askedEventCell
    }

    /**
     * Only HOSPITAL has an effect: it sets hospital info again with the region and a null name,
     * replacing the name shown earlier in bindByModel. A null askType returns at once and leaves
     * the view as bound.
     */
    private fun appliedAskType(asked: Asked, askType: AskType?) {
        askType ?: return
        when (askType) {
            AskType.HOSPITAL -> {
                askedEventCell.binding.askedEventHospitalInfo.setHospitalInfo(asked.region, null)
            }
            else -> {}
        }
    }

    /**
     * Both branches set the background and every section they touch, so a reused cell does not
     * keep the previous model's memo state.
     */
    private fun setupEventAskMemo(eventAskMemo: EventAskMemo?) {
        if (eventAskMemo != null) {
            askedEventCell.setBackgroundColor(ContextCompat.getColor(Global.appContext, R.color.grey_100))
            setViewsVisible(askedEventCell.binding.writtenEventAskedMemo)

            // Null scores and a null price fall back to 0, so a memo with a null realPrice shows
            // the price string for 0.
            askedEventCell.binding.eventAskedTrustScore.setProgress(eventAskMemo.trustScore ?: 0)
            askedEventCell.binding.eventAskedScore.setRatingStarCount(eventAskMemo.starScore ?: 0)
            askedEventCell.binding.eventAskedRealPrice.text = StringUtil.toPriceString(eventAskMemo.realPrice ?: 0)

            if (eventAskMemo.isBlind) {
                setViewsVisible(askedEventCell.binding.blindInfoBox)
            } else {
                setViewsGone(askedEventCell.binding.blindInfoBox)
            }
        } else {
            askedEventCell.setBackgroundColor(ContextCompat.getColor(Global.appContext, R.color.white))
            setViewsGone(askedEventCell.binding.writtenEventAskedMemo)
            setViewsGone(askedEventCell.binding.blindInfoBox)
        }
    }

    /**
     * The write button has three colour states: a memo exists (primary_700 outline on white), no
     * memo and writable, or no memo and not writable (grey_400).
     */
    private fun setupWritable(asked: Asked, eventAskMemo: EventAskMemo?) {
        if (eventAskMemo != null) {
            askedEventCell.binding.writeButton.apply {
                buttonStrokeColor = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.primary_700))
                buttonColor = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.white))
                setTextColor(ContextCompat.getColor(Global.appContext, R.color.primary_700))
            }
        } else {
            if (asked.isWritable != false) {
                askedEventCell.binding.writeButton.apply {
                    buttonStrokeColor = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.primary_600))
                    buttonColor = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.primary_600))
                    setTextColor(ContextCompat.getColor(Global.appContext, R.color.white))
                }
            } else {
                askedEventCell.binding.writeButton.apply {
                    buttonStrokeColor = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.grey_400))
                    buttonColor = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.grey_400))
                    setTextColor(ContextCompat.getColor(Global.appContext, R.color.white))
                }
            }
        }


        // The select button is restyled grey only when the model is dimmed; otherwise its colours
        // are left unchanged.
        if (asked.isDimmed) {
            askedEventCell.binding.selectButton.apply {
                buttonStrokeColor = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.grey_300))
                buttonColor = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.grey_300))
                setTextColor(ContextCompat.getColor(Global.appContext, R.color.white))
            }
        }

        // Order sets precedence. A blind memo shows confirm, any other memo shows modify, and
        // isWritable == false shows the disabled text. Otherwise, true or null, it shows write.
        askedEventCell.binding.writeButton.text = when {
            eventAskMemo != null && eventAskMemo.isBlind -> Global.appContext.getString(R.string.do_confirm)
            eventAskMemo != null -> Global.appContext.getString(R.string.modify_text)
            asked.isWritable == false -> Global.appContext.getString(R.string.disable_event_ask_write_memo)
            else -> Global.appContext.getString(R.string.do_write)
        }
        // Enabled when a memo exists or isWritable is exactly true.
        askedEventCell.binding.writeButton.isEnabled = eventAskMemo != null || asked.isWritable == true

        // The unwritten-memo section appears only when there is neither a selectType nor a memo.
        if (asked.selectType == null && eventAskMemo == null) {
            setViewsVisible(askedEventCell.binding.unwrittenEventAskedMemo)
        } else {
            setViewsGone(askedEventCell.binding.unwrittenEventAskedMemo)
        }
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // Runs after the base cleanup, so the cell is reset whenever the holder drops its
        // subscriptions.
        askedEventCell.reset()
    }

    override fun bindByModel(data: Asked) {
        askedEventCell.binding.askedEventImage.load(data.image)
        askedEventCell.binding.askedEventTitleText.text = data.name

        askedEventCell.binding.askedEventHospitalInfo.setHospitalInfo(
            region = data.region,
            hosName = data.hospitalName
        )

        // Both the date label and its value are hidden together when askedAt is null or empty.
        if(data.askedAt.isNullOrEmpty()){
            setViewsGone(
                askedEventCell.binding.askedEventTimeText,
                askedEventCell.binding.titleAskedEventDate,
            )
        }else{
            setViewsVisible(
                askedEventCell.binding.askedEventTimeText,
                askedEventCell.binding.titleAskedEventDate,
            )
            askedEventCell.binding.askedEventTimeText.text = data.askedAt
        }

        val writeButton = askedEventCell.binding.writeButton
        // This only hides the write button when a selectType is present; it does not make it
        // visible.
        if (data.selectType != null) {
            setViewsGone(writeButton)
        }
        writeButton.setOnClickListener {
            // The blind flag is read at click time, so a memo set later by the model changes which
            // detail opens.
            if (data.eventAskMemo?.isBlind == true) {
                data.runDetail()
            } else {
                data.runWriteDetail()
            }
        }
        val selectButton = askedEventCell.binding.selectButton
        val selectType = data.selectType
        // The label comes from selectType.textResId. Tapping opens write detail, just as the write
        // button does.
        if (selectType != null) {
            setViewsVisible(selectButton)
            askedEventCell.binding.selectButton.text = selectButton.resources.getString(selectType.textResId)

            selectButton.setOnClickListener {
                data.runWriteDetail()
            }
        }

        // The memo section is drawn once now. The handler set below draws it again with whatever
        // model it is passed.
        setupEventAskMemo(data.eventAskMemo)
        // Refresh the memo section and write button whenever the model reports a change
        data.viewUpdateHandler = {
            setupEventAskMemo(it.eventAskMemo)
            setupWritable(it, it.eventAskMemo)
        }

        // Called after the handler is installed, so the first draw and later updates go through
        // the same styling.
        setupWritable(data, data.eventAskMemo)

        // Tapping the written-memo area always opens write detail.
        askedEventCell.binding.writtenEventAskedMemo.setOnClickListener {
            data.runWriteDetail()
        }
        // The whole cell opens detail only when isWritable is exactly true. Otherwise the listener
        // is cleared, so a reused cell does not keep a previous model's action.
        if (data.isWritable == true) {
            askedEventCell.setOnClickListener {
                data.runDetail()
            }
        } else {
            askedEventCell.setOnClickListener(null)
        }

        // Runs last so the HOSPITAL override of the hospital info is what stays on screen.
        appliedAskType(data, data.askType)
    }

    /**
     * Binds the layout already inflated in itemView rather than inflating a new one.
     */
    override fun createBinding(itemView: View): ViewholderAskedEventCellBinding {
        return ViewholderAskedEventCellBinding.bind(itemView)
    }
}
