/*
 * Sets up tap behaviour for home section headers by their type string. Ranking treatment headers
 * keep their earlier handler and send a click tracking call before it. Region headers get a
 * handler that opens a bottom sheet for choosing favorite regions. Headers of any other type are
 * left unchanged.
 */
package com.ixverel.beautyplastic.fragment.home

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.domain.usecase.region.UpdateUserFavoriteRegionGroupUseCase
import com.ixverel.beautyplastic.fragment.filter.InnerFilterFavoriteRegionComposeFragment
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.dialog.ContentFiltersBottomSheetDialog
import com.ixverel.beautyplastic.view.dialog.InnerContentFilters
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.filter.InnerFilterRegionComposeViewModel

/**
 * The fragment manager is kept so that the region handler can show the dialog later, when the
 * header is tapped, rather than when it is bound.
 */
class HomeSectionHeaderSideEffectBinder(private val fragmentManager: FragmentManager) : DataBinder<SectionHeader> {
    override fun bind(data: SectionHeader, context: Context, viewModel: ActionViewModel) {}

    override fun bind(data: SectionHeader, viewModel: ActionViewModel) {
        super.bind(data, viewModel)
        if (data.type == "section.table.ranking.treatments") {
            val oldDetailHandler = data.detailHandler
            data.detailHandler = {
                EventTracker.shared.sendClickHomeRanking(data, (viewModel as? AppServiceTypeHolder)?.serviceType)
                oldDetailHandler?.invoke(it)
            }
        } else if (data.type == SectionHeader.ModelType.REGION.type) {

            // Unlike the ranking branch, this replaces any earlier handler instead of wrapping it,
            // so the only thing a tap does is open the dialog.
            data.detailHandler = {
                ContentFiltersBottomSheetDialog()
                .setInnerFragments(
                    arrayListOf<InnerContentFilters>(
                        InnerFilterFavoriteRegionComposeFragment.create(
                            InnerFilterRegionComposeViewModel.RegionMode.FAVORITE
                        )
                    )
                )
                .setOnSubmitListener {
                    // Each submit creates a new use case and passes it the selection that the
                    // sheet reports.
                    UpdateUserFavoriteRegionGroupUseCase().invoke(it)
                }
                .setFavoriteSelection(true)
                .show(fragmentManager, "CFD_FavoriteRegion")
            }
        }
    }
}
