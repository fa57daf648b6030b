package app.review.ui

import android.content.Context
import navigation.openScheme
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.review.ReviewSquare
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import app.core.ModelBinder
import app.sideeffect3.NavigationHelper
import app.ui.toArrayList

class ReviewSquareBinder : ModelBinder<ReviewSquare> {

    override fun bind(data: ReviewSquare, viewModel: MemoViewModel) {
        super.bind(data, viewModel)

        data.detailHandler = { model ->
            openSquareScheme(viewModel, data, model)
        }
    }

    /**
     * Reuses the view-model bind for the detail handler. Only carousel cells also get an image
     * click handler.
     */
    override fun bind(data: ReviewSquare, context: Context, viewModel: MemoViewModel) {
        bind(data, viewModel)

        if (ReviewSquare.ModelType.fromType(data.type) == ReviewSquare.ModelType.CAROUSEL_CELL) {
            data.setImageClickHandler { position ->
                handleCarouselClick(this, data, context, position)
            }
        }
    }

    override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    private fun openSquareScheme(viewModel: MemoViewModel, square: ReviewSquare, model: Model) {
        viewModel.openScheme(square.scheme)
    }

    private fun handleCarouselClick(binder: ReviewSquareBinder, square: ReviewSquare, context: Context, position: Int) {
        binder.openCarouselImage(square, context, position)
    }

    /**
     * Maps a tap to the viewer index. For example, if previewImages[2] sits at index 4 of the
     * non-null items, the viewer opens at 4. A miss (-1) or an out-of-range gridPosition opens at
     * 0.
     */
    private fun openCarouselImage(data: ReviewSquare, context: Context, gridPosition: Int) {
        // Null grid items are dropped, so indices here can differ from the grid's own positions.
        val imageItems = data.images?.imageGridItemList?.filterNotNull() ?: emptyList()
        // With no images, the viewer is never opened.
        if (imageItems.isEmpty()) return
        // Falls back to the first image when the clicked grid item is not in the list
        val entryPosition = data.previewImages.getOrNull(gridPosition)
            ?.let { imageItems.indexOf(it) }
            ?.coerceAtLeast(0) ?: 0
        val imageUrls = imageItems.mapTo(ArrayList<String>()) { it.image ?: "" }
        RedirectHelper.goImageViewer(context, imageUrls, entryPosition, data.images)
    }
}
