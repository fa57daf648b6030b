package com.ixverel.beautyplastic.activity.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.compose.ComposeActivity
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.RankingSectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingEventViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingReviewRankingViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingViewModel
import kotlin.reflect.KClass

class CategoryRankingActivity: ComposeActivity<CategoryRankingViewModel>()
{

    companion object {
        fun newInstance(context: Context, category: FavoriteCategory?, serviceType: AppServiceType.Type?): Intent {
            val intent = Intent(context, CategoryRankingActivity::class.java)
            intent.putExtra("category", category)
            // The service type is stored as its enum name string, and a null type puts a null
            // extra, so the reader must map the name back to the enum.
            intent.putExtra("service_type", serviceType?.name)
            return intent
        }
    }

    @Composable
    override fun ComposeContent(value: Int) {
        // Zero content insets keep the Scaffold from padding for system bars. The Surface below
        // adds safeDrawing padding for the sides and bottom only, leaving the top edge-to-edge.
        Scaffold(contentWindowInsets = WindowInsets(0, 0, 0, 0)) {
            Surface(modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .consumeWindowInsets(it)
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
                )) {

                CategoryRankingActivityContent()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar is transparent with the light style, and ComposeContent pads only the
        // sides and bottom, so content draws under the status bar.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                CategoryRankingViewModel(
                    category,
                    serviceType,
                )
            }
        }
    }

    override fun viewModelClass(): KClass<CategoryRankingViewModel> = CategoryRankingViewModel::class

    class RegionEventSideEffectBinder(
        override val serviceType: AppServiceType.Type,
    ): DataBinder<Event>, AppServiceTypeHolder {
        /**
         * This overload does nothing; all handler wrapping happens in the overload without a
         * Context.
         */
        override fun bind(data: Event, context: Context, viewModel: ViewModel) {
        }

        override fun bind(data: Event, viewModel: ViewModel) {
            super.bind(data, viewModel)
            // The current handler is captured before it is replaced, so the wrapper can still
            // delegate to it.
            val clickHandler = data.detailHandler
            data.detailHandler = RegionEventBindHandler(
                event = data,
                binder = this,
                clickHandler = clickHandler
            )
        }
    }

    class ReviewRankingSectionHeaderSideEffectBinder(
        override val serviceType: AppServiceType.Type
    ): DataBinder<RankingSectionHeader>, AppServiceTypeHolder {
        override fun bind(
            data: RankingSectionHeader,
            context: Context,
            viewModel: ViewModel
        ) {
        }

        override fun bind(
            data: RankingSectionHeader,
            viewModel: ViewModel
        ) {
            super.bind(data, viewModel)
            // Any other view model type returns here after super.bind, leaving detailHandler
            // unchanged.
            val model = viewModel as? CategoryRankingReviewRankingViewModel ?: return

            val clickHandler = data.detailHandler
            data.detailHandler = ReviewRankingSectionHeaderBindHandler(
                viewModel = model,
                data = data,
                binder = this,
                clickHandler = clickHandler,
            )
        }
    }

    class ReviewSectionTableHorizontalSideEffectBinder(
        override val serviceType: AppServiceType.Type
    ): DataBinder<SectionTableHorizontal>, AppServiceTypeHolder {
        override fun bind(
            data: SectionTableHorizontal,
            context: Context,
            viewModel: ViewModel
        ) {
        }

        override fun bind(
            data: SectionTableHorizontal,
            viewModel: ViewModel
        ) {
            // If the view model is not a CategoryRankingReviewRankingViewModel, no item handler is
            // changed.
            val model = viewModel as? CategoryRankingReviewRankingViewModel ?: return

            // Only the first ContentMore gets the wrapper; any later ones keep their handlers.
            // When there is none, this is null and the block below is skipped.
            val contentMore: ContentMore? = data.items.filterIsInstance<ContentMore>().firstOrNull()
            val clickHandler = contentMore?.detailHandler
            if (contentMore != null) {
                contentMore.detailHandler = ReviewSectionTableHorizontalBindHandler(
                    viewModel = model,
                    binder = this,
                    data = data,
                    clickHandler = clickHandler,
                    contentMore = contentMore
                )
            }

            // Track event clicks before running each event's original handler
            data.items.forEach {
                if (it is Event) {
                    val clickHandler = it.detailHandler
                    // The lambda parameter shadows the view model named model. A click whose
                    // argument is not an Event is neither tracked nor forwarded.
                    it.detailHandler = { model  ->
                        if (model is Event) {
                            EventTracker.shared.sendClickCategoryHomeEvent(model, serviceType)
                            // Here it is the forEach item captured at bind time, not the click
                            // argument.
                            clickHandler?.invoke(it)

                        }
                    }
                }
            }
        }
    }

    class EventRankingSectionHeaderSideEffectBinder(
        override val serviceType: AppServiceType.Type
    ): DataBinder<RankingSectionHeader>, AppServiceTypeHolder {
        override fun bind(
            data: RankingSectionHeader,
            context: Context,
            viewModel: ViewModel
        ) {
        }

        override fun bind(
            data: RankingSectionHeader,
            viewModel: ViewModel
        ) {
            super.bind(data, viewModel)
            // Any other view model type returns here after super.bind, leaving detailHandler
            // unchanged.
            val model = viewModel as? CategoryRankingEventViewModel ?: return

            val clickHandler = data.detailHandler
            data.detailHandler = EventRankingSectionHeaderBindHandler(
                viewModel = model,
                data = data,
                binder = this,
                clickHandler = clickHandler,
            )
        }
    }

    class EventSectionTableHorizontalSideEffectBinder(
        override val serviceType: AppServiceType.Type
    ): DataBinder<SectionTableHorizontal>, AppServiceTypeHolder {
        override fun bind(
            data: SectionTableHorizontal,
            context: Context,
            viewModel: ViewModel
        ) {
        }

        override fun bind(
            data: SectionTableHorizontal,
            viewModel: ViewModel
        ) {
            // If the view model is not a CategoryRankingEventViewModel, no item handler is
            // changed.
            val model = viewModel as? CategoryRankingEventViewModel ?: return

            // Only the first ContentMore gets the wrapper; when there is none, nothing is wrapped
            // for "more".
            val contentMore: ContentMore? = data.items.filterIsInstance<ContentMore>().firstOrNull()
            val clickHandler = contentMore?.detailHandler
            if (contentMore != null) {
                contentMore.detailHandler = EventSectionTableHorizontalBindHandler(
                    viewModel = model,
                    binder = this,
                    data = data,
                    clickHandler = clickHandler,
                    contentMore = contentMore
                )
            }

            // Track event clicks before running each event's original handler
            data.items.forEach {
                if (it is Event) {
                    val clickHandler = it.detailHandler
                    // A click whose argument is not an Event is neither tracked nor forwarded to
                    // the previous handler.
                    it.detailHandler = { model  ->
                        if (model is Event) {
                            EventTracker.shared.sendClickCategoryHomeEvent(model, serviceType)
                            // The previous handler receives the captured list item, not the click
                            // argument.
                            clickHandler?.invoke(it)

                        }
                    }
                }
            }
        }
    }

}
