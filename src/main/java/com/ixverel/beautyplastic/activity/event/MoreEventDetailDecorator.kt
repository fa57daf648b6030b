/*
 * On event detail screens, gives "more" models their click behaviour. A MORE_EVENT model gets a
 * new handler. That handler shows the full raw image, puts the disclaimer event in the model's
 * place in the list and sends a UBL click. The personal-event bottom "more" model keeps its
 * existing handler, wrapped with a tracking call. Other view models and other models are left
 * unchanged. bindData does nothing, so all the work happens in decorate.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel

class MoreEventDetailDecorator : ModelBinder<ContentMore> {

    override fun bindData(data: ContentMore, context: Context, viewModel: ActionViewModel) {
    }

    override fun decorate(data: ContentMore, viewModel: ActionViewModel) {
        super.decorate(data, viewModel)

        if (viewModel is EventDetailViewModel) {
            // For the expand model, any existing handler is replaced rather than wrapped.
            if (data.type == ContentMore.ModelType.MORE_EVENT.type) {
                data.detailHandler = { item ->
                    viewModel.items
                        .firstOrNull { it is Image && it.type == "raw.image.full" }?.run {
                            (this as? Image)?.isShowFull = true
                        }

                    // 더보기 모델 -> event 로 변경
                    viewModel.items.firstOrNull {
                        // This looks up the first expand-type model in the list, not necessarily
                        // the item that was clicked.
                        it?.type == ContentMore.ModelType.MORE_EVENT.type
                    }?.run {
                        // The index is read before inserting, so the disclaimer lands in the more
                        // model's slot. For example, if the more model is at 5, the disclaimer
                        // goes in at 5, the more model shifts to 6, and then it is removed.
                        val index = viewModel.items.indexOf(this)
                        // When there is no disclaimer event, the more model is still removed and
                        // the click is still logged.
                        viewModel.getDisclaimerEvent()?.run {
                            viewModel.insertModel(index, this)
                        }

                        viewModel.removeModel(this)

                        // UBL Tracking
                        UblTracker.send(
                            category = UblCategory.CLICK,
                            navigation = EventTracker.navigationHolder.currentNavigation(),
                            objectSection = "시술정보",
                            objectType = "button",
                            objectId = "더보기",
                        )
                    }
                }
            } else if (data.id == EventDetailViewModel.EventDetailSectionId.PERSONAL_EVENT.id + "_bottom_more") {
                // The old handler is kept and called after the tracking call. If it is null, only
                // tracking runs.
                data.detailHandler = data.detailHandler.let { originHandler ->
                    // Event Tracking
                    { item -> EventTracker.trackPersonalEventMoreClick()
                        originHandler?.invoke(item)
                    }
                }
            }
        }
    }

}
