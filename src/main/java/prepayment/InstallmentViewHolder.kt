/*
 * Binds the interest-free installment card, which has two collapsible sections and an action
 * button. The collapsed state of each section lives on the PrepaymentEvent, not in the holder. So
 * bindEvent restores toggle text, selection and group visibility from the model each time a holder
 * is reused. Click listeners are reset on every bind to capture the current event. Each toggle
 * flips its flag on the event and then updates the views from the new value, while the action
 * button only forwards a named handler key to the event.
 */
package prepayment

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.view.custom.RoundRectButton
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.ProductCardBinding3
import app.ui.attachAutoTransition as attachChangeBoundsTransition
import com.ixverel.beautyplastic.R

/**
 * 무이자 할부 ViewHolder
 */
class InstallmentViewHolder(itemView: View): BindingViewHolder<ProductCardBinding3>(itemView) {

    /**
     * Done once per holder: hides tagLayout inside statsInfo and shows tintLabel, which serves as
     * the first toggle.
     */
    init {
        binding.statsInfo.run {
            goneViews(tagLayout)
            showViews(tintLabel)
        }
    }

    /**
     * 첫 번째 섹션 접기/펼치기 버튼
     */
    private val primaryToggleView: TextViewCompatTint by lazy {
        binding.statsInfo.tintLabel
    }

    /**
     * 첫 번째 접기/펼치기 섹션
     */
    private val primaryExpandableGroup: Group by lazy {
        binding.statsInfo.group
    }

    /**
     * 두 번째 섹션 접기/펼치기 버튼
     */
    private val secondaryToggleView: TextViewCompatTint by lazy {
        binding.tagText
    }

    /**
     * 두 번째 접기/펼치기 섹션
     */
    private val secondaryExpandableGroup: Group by lazy {
        binding.group
    }

    private val actionButton: RoundRectButton by lazy {
        binding.actionButton
    }

    private fun onPrimaryToggleClick(event: PrepaymentEvent, view: View) {
        event.run {
            // The flag is flipped first; selection, label and visibility below all read the new
            // value. Selected means expanded, and a collapsed section shows the open label.
            isInsuranceViewCollapsed = !isInsuranceViewCollapsed
            primaryToggleView.isSelected = !isInsuranceViewCollapsed
            primaryToggleView.text = if (isInsuranceViewCollapsed) {
                Global.requireAppContext().getString(R.string.settings_gesture_preview_button_text_open)
            } else {
                Global.requireAppContext().getString(R.string.settings_gesture_preview_button_text_close)
            }
            // The transition runs over the hierarchy root so surrounding views animate their
            // bounds too. It must begin before the visibility change so the starting layout is
            // captured.
            val parent = primaryExpandableGroup.rootView as ViewGroup
            TransitionManager.beginDelayedTransition(parent, ChangeBounds())
            if (isInsuranceViewCollapsed) {
                goneViews(primaryExpandableGroup)
            } else {
                showViews(primaryExpandableGroup)
            }
        }
    }

    private fun onSecondaryToggleClick(event: PrepaymentEvent, view: View) {
        event.run {
            // Same flow as the first toggle, keyed on isUnusedRefundCollapsed; the transition
            // comes from attachChangeBoundsTransition on the group instead.
            isUnusedRefundCollapsed = !isUnusedRefundCollapsed
            secondaryToggleView.isSelected = !isUnusedRefundCollapsed
            secondaryToggleView.text = if (isUnusedRefundCollapsed) {
                Global.requireAppContext().getString(R.string.settings_gesture_preview_button_text_open)
            } else {
                Global.requireAppContext().getString(R.string.settings_gesture_preview_button_text_close)
            }
            secondaryExpandableGroup.attachChangeBoundsTransition()
            if (isUnusedRefundCollapsed) {
                goneViews(secondaryExpandableGroup)
            } else {
                showViews(secondaryExpandableGroup)
            }
        }
    }

    private fun onActionClick(event: PrepaymentEvent, actionButton: View) {
        event.invokeHandlerFor("show_interest_free_installment_card")
    }

    override fun createBinding(itemView: View): ProductCardBinding3 = ProductCardBinding3.bind(itemView)

    override fun bindItem(model: Model) {
        bindEvent(model as PrepaymentEvent)
    }

    fun bindEvent(event: PrepaymentEvent) {
        // Mirrors the click handlers without animation: a collapsed section gets the open label
        // and is gone, and an expanded one gets the close label and is shown.
        primaryToggleView.isSelected = !event.isInsuranceViewCollapsed
        primaryToggleView.text = Global.requireAppContext().getString(if (event.isInsuranceViewCollapsed) R.string.settings_gesture_preview_button_text_open else R.string.settings_gesture_preview_button_text_close)
        if (event.isInsuranceViewCollapsed) goneViews(primaryExpandableGroup) else showViews(primaryExpandableGroup)
        secondaryToggleView.isSelected = !event.isUnusedRefundCollapsed
        secondaryToggleView.text = Global.requireAppContext().getString(if (event.isUnusedRefundCollapsed) R.string.settings_gesture_preview_button_text_open else R.string.settings_gesture_preview_button_text_close)
        if (event.isUnusedRefundCollapsed) goneViews(secondaryExpandableGroup) else showViews(secondaryExpandableGroup)
        // Listeners are replaced on each bind so a reused holder acts on the event it currently
        // shows.
        primaryToggleView.setOnClickListener {
            onPrimaryToggleClick(event, it)
        }
        secondaryToggleView.setOnClickListener {
            onSecondaryToggleClick(event, it)
        }
        actionButton.setOnClickListener {
            onActionClick(event, it)
        }
    }
}
