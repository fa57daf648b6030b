/*
 * Turns a "raw.more.image" more-button model on the prepayment event detail screen into a click
 * handler that expands the content in place. On tap, the handler marks the full image as shown. It
 * then puts the disclaimer and the prepayment events where the more model sat, and removes the
 * more model.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentEventDetailViewModel

class ContentMoreBinder: ModelBinder<ContentMore> {
    override fun supports(model: Model) = super.supports(model)
    /**
     * Nothing is drawn here; the binder only supplies the click handler in attachDetailHandler.
     */
    override fun bind(data: ContentMore, context: Context, viewModel: ActionViewModel) { /* no-op */ }

    override fun attachDetailHandler(data: ContentMore, viewModel: ActionViewModel) {
        // Outside a PrepaymentEventDetailViewModel, no handler is set.
        val vm = viewModel as? PrepaymentEventDetailViewModel ?: return
        if (data.type == "raw.more.image") {
            // The handler closes over vm and looks the models up again at tap time, so it acts on
            // the list as it is then. If no ContentMore is left, the full image is still expanded
            // but nothing is inserted or removed.
            data.detailHandler = detailHandler@{
                // 전체 이미지를 펼쳐서 보여준다
                vm.items.firstOrNull { it is Image && it.type == "raw.image.full" }?.let {
                    (it as? Image)?.isShowFull = true
                }

                // 더보기 모델과 그 위치
                val contentMore = vm.items.firstOrNull { it is ContentMore } ?: return@detailHandler
                // The index is captured before the inserts. Removal below goes by reference rather
                // than by this index, since inserting at the index can push the more model further
                // down.
                val index = vm.items.indexOf(contentMore)

                // 더보기가 있던 자리에 비고지글 추가
                vm.disclaimer?.let { vm.insertModel(index, it) }
                // This insert uses the same captured index as the disclaimer insert, not a
                // position that advances after it.
                vm.insertAll(index, vm.prepaymentEvents)

                // 더보기 모델을 삭제
                vm.removeModel(contentMore)
            }
        }
    }
}
