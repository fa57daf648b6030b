/*
 * Shows an Event's or PrepaymentEvent's target, side effect and date range in labeled rows, hiding
 * each label and value pair whose value is null or empty. The text views are found through lazy
 * delegates on first use, and requireViewById throws if an id is missing from the layout.
 */
package app.ui.eventask

import com.ixverel.beautyplastic.R

import android.view.View
import android.widget.TextView
import app.resources3.ResourceIds
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.view.viewholder.BaseViewHolder

class EventInfoViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Each lookup runs once, on first access, and the found view is kept for as long as the holder
     * lives.
     */
    private val titleLabel by lazy { findTitleLabel(itemView) }
    private val titleValue by lazy { findTitleValue(itemView) }
    private val dateLabel by lazy { findDateLabel(itemView) }
    private val dateValue by lazy { findDateValue(itemView) }
    private val firstLabel by lazy { findFirstLabel(itemView) }
    private val firstValue by lazy { findFirstValue(itemView) }
    private val secondLabel by lazy { findSecondLabel(itemView) }
    private val secondValue by lazy { findSecondValue(itemView) }

    private fun findDateValue(view: View): TextView = view.requireViewById(R.id.date_value)

    private fun findDateLabel(view: View): TextView = view.requireViewById(R.id.date_label)

    private fun findTitleValue(view: View): TextView = view.requireViewById(R.id.title_value)

    private fun findTitleLabel(view: View): TextView = view.requireViewById(R.id.title_label)

    private fun findSecondValue(view: View): TextView = view.requireViewById(R.id.second_value)

    private fun findSecondLabel(view: View): TextView = view.requireViewById(R.id.second_label)

    private fun findFirstValue(view: View): TextView = view.requireViewById(R.id.first_value)

    private fun findFirstLabel(view: View): TextView = view.requireViewById(R.id.first_label)

    override fun bind2(model: Model?) {
        // Both types yield five values in the same order, and the destructuring works by position,
        // so the third value, hospitalName, is skipped. Any other model, or null, returns before
        // any view is touched, leaving whatever an earlier bind showed.
        val (first, second, _, start, end) = when (model) {
            is Event -> listOf(
                model.target,
                model.sideEffect,
                model.hospitalName,
                model.startDate,
                model.endDate
            )
            is PrepaymentEvent -> listOf(
                model.target,
                model.sideEffect,
                model.hospitalName,
                model.startDate,
                model.endDate
            )
            else -> return
        }
        // The title row is always made visible, but its text is not set here.
        showViews(titleLabel, titleValue)
        // Only start decides whether the date row shows. Start "a" with end "b" gives "a ~ b", and
        // a null end is formatted as "null".
        if (start.isNullOrEmpty()) {
            goneViews(dateLabel, dateValue)
        } else {
            showViews(dateLabel, dateValue)
            dateValue.text = String.format("%s ~ %s", start, end)
        }
        // first and second follow the same rule: shown with their text when non-empty, otherwise
        // gone.
        if (!first.isNullOrEmpty()) {
            showViews(firstLabel, firstValue)
            firstValue.text = first
        } else {
            goneViews(firstLabel, firstValue)
        }
        if (!second.isNullOrEmpty()) {
            showViews(secondLabel, secondValue)
            secondValue.text = second
        } else {
            goneViews(secondLabel, secondValue)
        }
    }

}
