/*
 * Handles a doctor event ask response that the server accepted. It calls onSuccess, parses the
 * body into an Ask and sends purchase tracking. It then stores the raw body, copies the body's
 * category arrays onto the event and sends apply tracking. Last, it queues the event's closed tag
 * for deletion and tells the memo list to update.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.toDataJsonObject
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.model.content.event.Ask
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker

import retrofit2.Response

internal class EventAskViewModelSubmitAskEvent2(
    private val onSuccess: () -> Unit,
    private val viewModel: EventAskViewModel,
    private val event: Event
) : (Response<String>) -> Unit
{
    override operator fun invoke(response: Response<String>) {
        onSuccess()

        // If the body does not parse to an Ask, only onSuccess has run and every later step is
        // skipped.
        val ask = viewModel.parseData(response.body()) as? Ask ?: return

        // The parsed Ask must carry an id and a price; the non-null assertions throw otherwise.
        EventTracker.shared.sendEventPurchase(event, ask.categoryName, ask.id!!, ask.price!!)

        viewModel.responseVariable.set(response.body())


        val json = response.body()?.toDataJsonObject()
        // A field becomes null when the body or its key is absent; an array that is present is
        // read as a list of strings.
        event.mainCategory = json?.getOrNull("main_category")?.asJsonArray?.map { it.asString }
        event.mainCategoryId = json?.getOrNull("main_category_id")?.asJsonArray?.map { it.asString }
        event.midCategory = json?.getOrNull("mid_category")?.asJsonArray?.map { it.asString }
        event.subCategory = json?.getOrNull("sub_category")?.asJsonArray?.map { it.asString }

        // Apply tracking is sent after the category fields are set, so it sees the values from
        // this response.
        EventTracker.shared.sendEventApply(event, ask.price, viewModel.isSpecialDiscount())

        ContentDeletionHelper.setDeleteSpecificVariable(
            Event(event.id).apply {
                type = "event.cell.tag_close_small"
            }
        )

        EventAskMemoListViewModel.notifyUpdateEventAskMemoList()
    }
}
