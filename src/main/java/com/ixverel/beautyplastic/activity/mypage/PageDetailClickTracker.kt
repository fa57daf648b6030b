/*
 * Wraps each bound model's detail handler so that opening a detail first runs the old handler and
 * then sends a click event. bind saves data.detailHandler and replaces it with a closure that
 * calls trackDetailClick, and bindWithContext simply delegates to bind. The model's concrete type
 * picks the section name and the id that are sent.
 */
package com.ixverel.beautyplastic.activity.mypage

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.event.hasTreatmentAttributes
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import org.json.JSONObject

/**
 * 상세 클릭 시 클릭 트래킹을 함께 보내도록 연결하는 ModelBinder입니다.
 */
internal class PageDetailClickTracker : ModelBinder<Model> {
    /**
     * Binding the same model twice wraps the handler twice, so one click would then send two
     * events.
     */
    override fun bind(data: Model, viewModel: ActionViewModel) {
        super.bind(data, viewModel)
        // The old handler must be read before it is replaced, or the new closure would have
        // nothing to forward to.
        val originalHandler = data.detailHandler
        data.detailHandler = { model ->
            trackDetailClick(originalHandler, model)
        }
    }

    override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    override fun bindWithContext(data: Model, context: Context, viewModel: ActionViewModel) {
        bind(data, viewModel)
    }

    /**
     * The callback runs before tracking, so navigation still happens when no event is sent, and a
     * null callback is skipped while tracking continues.
     */
    private fun trackDetailClick(callback: ((Model) -> Unit)?, model: Model) {
        callback?.invoke(model)
        val isEvent = (model is Event)
        // A type not listed here maps to an empty section, and that skips the send below.
        val objectSection = when (model) {
            is Event -> "event"
            is Review -> "procedure.review"
            is EventAskMemo -> "ask_event.review"
            is Hospital -> "hospital"
            is SearchDoctor -> "doctor"
            is Talk -> "talk"
            is OneDoctor -> "video"
            else -> ""
        }
        // Events report eventIdText, and every other model reports its id.
        val id = when {
            isEvent -> (model as Event).eventIdText
            else -> model.id
        }
        if (objectSection.isNotEmpty()) {
            // Only events carry extra data, a JSON object such as
            // {"is_standard_procedure_information":true}, and other types send null.
            val extra = when (model) {
                is Event -> org.json.JSONObject(
                    mapOf(
                        "is_standard_procedure_information" to model.hasTreatmentAttributes()
                    )
                ).toString()

                else -> null
            }
            // objectIndex is set only for an Event that has an impression context, and it is null
            // otherwise.
            UblTracker.send(
                navigation = EventTracker.getNavigation(),
                category = UblCategory.CLICK,
                objectSection = objectSection,
                objectIndex = (model as? Event)?.getUblImpressionContext()?.objectIndex?.toLong(),
                objectId = id,
                extra = extra
            )
        }
    }
}
