/*
 * Hosts the sub-category event list screen in Compose. Launch extras are read once to build the
 * screen's view model through a factory, and they also choose its sort filter and category
 * fetcher. When content is composed, a filter view model is created that pulls its items from the
 * loaded page. Both models are then handed to the screen along with navigation and back callbacks.
 */
package com.ixverel.beautyplastic.activity.event

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.event.SubCategoryEventListComposeViewModel
import com.ixverel.beautyplastic.viewmodel.event.SubCategoryEventListPageData
import app.category3.CategoryFetcher
import app.category3.PartsHomeCategoryFetcher
import filtersource.FilterItemsSource
import kotlin.reflect.KClass

/**
 * DEPRECATION covers the untyped parcelable getters used below API 33.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class SubCategoryEventListComposeActivity : BaseComposeActivity<SubCategoryEventListComposeViewModel>() {

    override fun viewModelClass(): KClass<SubCategoryEventListComposeViewModel> {
        return SubCategoryEventListComposeViewModel::class
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        // Falls back to SURGERY when the extra is missing; a name that matches no enum constant
        // makes valueOf throw.
        val serviceType = AppServiceType.Type.valueOf(intent.getStringExtra("service_type") ?: "SURGERY")
        val eventActivity = intent?.getStringExtra("event_activity")
        val targetMajorCategoryId = intent?.getStringExtra("category_id")
        val dummyMidCategory = intent?.let {
            // API 33 and later use the typed getter; older releases use the untyped one.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("midCategory", Category::class.java)
            } else {
                it.getParcelableExtra<Category>("midCategory")
            }
        }
        val targetMiddleCategoryId = intent?.getStringExtra("sub_category_id")
        val sort = intent?.getStringExtra("sort")
        val baseFilters = intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArrayListExtra("base_filters", FilterDataV6::class.java)
            } else {
                it.getParcelableArrayListExtra<FilterDataV6>("base_filters")
            }
        } ?: emptyList()
        val referrerType = intent?.getStringExtra("referrer_type")
        val region = intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("region", Region::class.java)
            } else {
                it.getParcelableExtra<Region>("region")
            }
        }
        // Defaults to false; this flag also decides which category fetcher is built.
        val isFromMain = intent?.getBooleanExtra("is_from_main", false) ?: false

        // The initializer runs when the view model is first created and uses the extra values
        // captured above.
        return viewModelFactory {
            initializer {
                // The parcelled mid category is kept only if it is a FavoriteCategory; otherwise
                // it becomes null.
                SubCategoryEventListComposeViewModel(
                    serviceType = serviceType,
                    categoryPageData = SubCategoryEventListPageData(
                        eventActivity = eventActivity,
                        category = dummyMidCategory as? FavoriteCategory,
                        targetMajorCategoryId = targetMajorCategoryId,
                        targetMiddleCategoryId = targetMiddleCategoryId,
                        sortFilter = sort?.let {
                            // An unknown sort key yields no sort filter, while a known key is
                            // mapped to its filter value, for example PAYMENT is sent as popular,
                            // with the type's text2 as the label.
                            FilterType.Sort.Type.fromKey(it)?.let { sortType ->
                                FilterDataV6(
                                    id = FilterDataV6.Key.SORT,
                                    value = when (sortType) {
                                        FilterType.Sort.Type.RECENT -> "recent"
                                        FilterType.Sort.Type.POPULAR, FilterType.Sort.Type.PAYMENT -> "popular"
                                        FilterType.Sort.Type.LOW_PRICE -> "low_price"
                                        FilterType.Sort.Type.HIGH_PRICE -> "high_price"
                                        else -> sortType.key
                                    },
                                    text = sortType.text2
                                )
                            }
                        },
                        baseFilters = baseFilters,
                        referrerType = referrerType,
                        region = region,
                        isFromMain = isFromMain
                    ),
                    categoryFetcher = if (isFromMain) {
                        // Launches from main use the parts-home fetcher; all other launches use
                        // the default category fetcher.
                        PartsHomeCategoryFetcher()
                    } else {
                        CategoryFetcher()
                    }
                )
            }
        }
    }

    @Composable
    override fun ComposeContent(contentType: Int) {
        // Nothing is composed while the view model is absent.
        val viewModel = this.viewModel ?: return

        // The key makes the same filter model be reused across recompositions. Its items source
        // casts uiState to Success, so it must be read only after the page has loaded.
        val filterViewModel = viewModel<FilterViewModel>(
            key = "sub_category_event_filter",
            factory = FilterViewModel.provideFactory(
                FilterItemsSource {
                    (viewModel.uiState.value as SubCategoryEventListComposeViewModel.Success).pageData.items
                },
                viewModel.filterConfig()
            )
        )

        // Back finishes the activity.
        SubCategoryEventListComposeScreen(
            viewModel = viewModel,
            filterViewModel = filterViewModel,
            ublNavigationProvider = this::getUblNavigation,
            onBackClick = { finish() }
        )
    }
}
