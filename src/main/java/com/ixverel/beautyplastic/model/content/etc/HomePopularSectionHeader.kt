/*
 * Acts as a home-screen section header that sets up two click handlers when its data is bound. One
 * switches between favorite-region and general popular content, and the other opens a bottom-sheet
 * filter for choosing favorite regions. The toggle pushes its state to hideFavoriteRegionBadge,
 * sends a tracking event and passes the choice to the bound view model if it implements
 * OnChangedPopularContentListener. Submitted regions go out on notifyChangeFavoriteRegion. Both
 * handlers stay null until bindData runs.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import android.content.Context
import android.text.SpannableString

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinder.etc.SectionHeaderBinder
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.model.ModelLayoutBindable
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.ViewModel

import androidx.fragment.app.FragmentActivity

import com.ixverel.beautyplastic.fragment.filter.InnerFilterFavoriteRegionComposeFragment
import com.ixverel.beautyplastic.view.dialog.ContentFiltersBottomSheetDialog
import com.ixverel.beautyplastic.view.dialog.InnerContentFilters
import com.ixverel.beautyplastic.viewmodel.filter.InnerFilterRegionComposeViewModel

import kotlin.jvm.JvmField

import rx.subjects.PublishSubject

class HomePopularSectionHeader(
) : SectionHeader(),
    ModelLayoutBindable, ModelDataBindable {

    init {
        // Runs after SectionHeader's constructor, so this type string is the one the header keeps.
        type = "section.header.home_popular"
    }

    companion object {

        /**
         * Companion subjects are shared by every instance, so an emission from any header reaches
         * every subscriber; lazy creates each subject once, on first access.
         */
        val notifyChangeFavoriteRegion: PublishSubject<List<FilterDataV6>> by lazy {
            PublishSubject.create()
        }
        val hideFavoriteRegionBadge: PublishSubject<Boolean> by lazy {
            PublishSubject.create()
        }
    }

    @JvmField
    var homePopularTitle: SpannableString? = null

    @JvmField
    var homePopularFilterText: String? = null

    @JvmField
    var isHomePopularFavoriteSelected: Boolean = false

    @JvmField
    var hasBeenBadgeHidden: Boolean = false

    var toggleRegionalHandler: ((Boolean) -> Unit)? = null

    var goRegionalFilterHandler: (() -> Unit)? = null

    @JvmField
    var popularContentType: PopularContentType? = null

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        SectionHeaderBinder().bind(this, context, viewModel)
        // The handler captures this bind's context and viewModel, and a later bind replaces it;
        // the tracked title uses the plain title when homePopularTitle is null.
        this.toggleRegionalHandler = { isFavoriteSelected ->

            hideFavoriteRegionBadge.onNext(isFavoriteSelected)
            val title = this.homePopularTitle?.toString() ?: this.title
            EventTracker.shared.sendRecommendedContentsLocationTypeSelect(
                isFavoriteSelected,
                title,
                AppServiceType.currentServiceType.value
            )
            if (viewModel is OnChangedPopularContentListener) {
                viewModel.onChanged(isFavoriteSelected, popularContentType)
            }
        }

        this.goRegionalFilterHandler = {
            val activity = context as? FragmentActivity
            activity?.supportFragmentManager?.let {
                val contentCategoryFilterDialog = ContentFiltersBottomSheetDialog()
                    .setInnerFragments(arrayListOf<InnerContentFilters>(
                        InnerFilterFavoriteRegionComposeFragment.create(
                            InnerFilterRegionComposeViewModel.RegionMode.FAVORITE,
                        )
                    ))
                    .setOnSubmitListener {
                        notifyChangeFavoriteRegion.onNext(it)
                    }
                    .setFavoriteSelection(true)
                contentCategoryFilterDialog.show(it, "CFD_FavoriteRegion")
            }
        }
    }

    override fun getLayoutId(): Int
        = R.layout.viewholder_section_header_home_popular

    enum class PopularContentType {
        REVIEW, EVENT, HOSPITAL, DISCOUNT_EVENT
    }
}
