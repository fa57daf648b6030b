/*
 * Binds an Event or a PrepaymentEvent to a disclaimer row that shows a date range, a target and
 * side-effect text. Each title and value pair is hidden when its source value is null or empty.
 * All views are looked up lazily the first time they are used. Any other model type returns early
 * and leaves the views as they were.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.View
import android.widget.TextView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder

class EventDetailDisclaimerViewHolder(itemView: View) : ModelViewHolder(itemView) {

    private val eventDateTitleText: TextView by lazy {
        itemView.findViewById(R.id.event_date_title_text)
    }

    private val eventDateText: TextView by lazy {
        itemView.findViewById(R.id.event_date_text)
    }

    private val eventTargetTitleText: TextView by lazy {
        itemView.findViewById(R.id.event_target_title_text)
    }

    private val eventTargetText: TextView by lazy {
        itemView.findViewById(R.id.event_target_text)
    }

    private val eventSideEffectTitleText: TextView by lazy {
        itemView.findViewById(R.id.event_side_effect_title_text)
    }

    private val eventSideEffectText: TextView by lazy {
        itemView.findViewById(R.id.event_side_effect_text)
    }

    private val eventNoteTitleText: TextView by lazy {
        itemView.findViewById(R.id.title_event_detail_note)
    }

    private val eventNoteText : TextView by lazy {
        itemView.findViewById(R.id.event_detail_note)
    }

    override fun bindData(data: Model?) {
        // Both model types are flattened into the same five-slot list so that one destructuring
        // serves either of them. The third slot is discarded.
        val (target, sideEffect, _, startDate, endDate) = when (data) {
            is Event -> with(data) { listOf(target, sideEffect, hospitalName, startDate, endDate) }
            is PrepaymentEvent -> with((data)) { listOf(target, sideEffect, hospitalName, startDate, endDate) }
            else -> return
        }
        // The note title and text are made visible for every supported model, and their text is
        // not set here.
        setViewsVisible(eventNoteTitleText, eventNoteText)

        // Only startDate decides whether the date pair is shown. endDate is inserted as it is, so
        // start "A" and end "B" become "A ~ B".
        if(startDate.isNullOrEmpty())
            setViewsGone(eventDateTitleText,eventDateText)
        else {
            setViewsVisible(eventDateTitleText,eventDateText)
            eventDateText.text = "%s ~ %s".format(startDate, endDate)
        }

        // Target and side effect follow the same pattern: a null or empty value hides both the
        // title and the value, and otherwise the text is written.
        if(target.isNullOrEmpty())
            setViewsGone(eventTargetTitleText,eventTargetText)
        else {
            setViewsVisible(eventTargetTitleText,eventTargetText)
            eventTargetText.text = target
        }

        if(sideEffect.isNullOrEmpty())
            setViewsGone(eventSideEffectTitleText,eventSideEffectText)
        else {
            setViewsVisible(eventSideEffectTitleText,eventSideEffectText)
            eventSideEffectText.text = sideEffect
        }
    }
}
