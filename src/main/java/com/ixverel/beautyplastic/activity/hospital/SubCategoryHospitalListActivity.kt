/*
 * Shows the hospital list for one mid-level category, where the user can switch between its
 * sub-categories and apply filters. The launch extras are read lazily and passed to the view model
 * in createViewModel. bindViews subscribes to the view model's sub-category and data-change
 * streams, each bound until DESTROY, and pushes the results into the sub-category strip, filter
 * container, empty view and scroll-top button. Sub-category clicks and filter changes are written
 * back into the view model. A page-view event then carries a navigation map built from the service
 * type and the current sub-category.
 */
package com.ixverel.beautyplastic.activity.hospital

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivitySubCategoryDoctorHospitalListBinding
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.doctor_hospital.SubCategoryHospitalListViewModel
import com.trello.rxlifecycle.android.ActivityEvent

class SubCategoryHospitalListActivity : DataListBindingActivity<ActivitySubCategoryDoctorHospitalListBinding, SubCategoryHospitalListViewModel>() {

    private val serviceType by lazy {
        // Falls back to SURGERY when the intent or extra is missing. A string that names no
        // constant makes valueOf throw IllegalArgumentException.
        intent?.getStringExtra(EXTRA_SERVICE_TYPE)?.let { AppServiceType.Type.valueOf(it) }
            ?: AppServiceType.Type.SURGERY
    }

    private val midCategory by lazy {
        // On SDK 33 and above the typed getParcelableExtra overload is used, and on older versions
        // the generic one; the result is null when the intent or extra is absent.
        intent?.let { if (Build.VERSION.SDK_INT >= 33) it.getParcelableExtra(EXTRA_CATEGORY, Category::class.java) else it.getParcelableExtra<Category>(EXTRA_CATEGORY) }
    }

    private val initialSubCategoryId by lazy {
        intent?.getStringExtra(EXTRA_SUB_CATEGORY_ID)
    }

    private val parentCategoryId by lazy {
        intent?.getStringExtra(EXTRA_PARENT_CATEGORY_ID)
    }

    private val sort by lazy {
        intent?.getStringExtra(EXTRA_SORT)
    }

    companion object {
        private const val EXTRA_SERVICE_TYPE = "service_type"
        private const val EXTRA_CATEGORY = "category"
        private const val EXTRA_PARENT_CATEGORY_ID = "parent_category_id"
        private const val EXTRA_SUB_CATEGORY_ID = "sub_category_id"
        private const val EXTRA_SORT = "sort"
    }

    private fun setupFilters() {
        // The view model is the source of both lists, and an empty list is used when it is null.
        // This runs after each sub-category emission and each click, so the container mirrors the
        // view model's filters at that moment.
        binding?.filterContainer?.filters = viewModel?.filters ?: emptyList()
        binding?.filterContainer?.selectedFilters = viewModel?.selectedFilters ?: emptyList()
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeUpdate()

        viewModel?.subCategories
                ?.compose(bindUntilEvent<List<FavoriteCategory?>>(ActivityEvent.DESTROY))
                ?.subscribe { subCategories ->
                    binding?.navigationBar?.title = viewModel?.title.orEmpty()
                    binding?.subCategories?.setupSubCategories(subCategories.filterNotNull())
                    setupFilters()
                }

        viewModel?.dataChanged
                ?.asObservable()
                ?.compose(bindUntilEvent<Boolean>(ActivityEvent.DESTROY))
                ?.filter { it }
                ?.subscribe {
                    // The two views are mutually exclusive: a null or empty dataList shows
                    // emptyView and hides scrollTop, and any items reverse that.
                    binding?.scrollTop?.setVisibility(if (viewModel?.dataList.isNullOrEmpty()) View.GONE else View.VISIBLE)
                    binding?.emptyView?.setVisibility(if (viewModel?.dataList.isNullOrEmpty()) View.VISIBLE else View.GONE)
                }

        // A click that is not a FavoriteCategory sets currentCategory to null. The page-view event
        // is sent last, so ublNavigation, read at send time, already holds the new sub-category
        // id.
        binding?.subCategories?.onItemClickListener = { category ->
            viewModel?.currentCategory = category as? FavoriteCategory
            setupFilters()
            if (category.id == viewModel?.midCategory?.id) {
                viewModel?.midCategory
            }
            EventTracker.shared.sendUblPageViewEvent(ublNavigation)
        }

        binding?.filterContainer?.filterChanged
            ?.compose(bindUntilEvent<List<FilterDataV6>>(ActivityEvent.DESTROY))
            ?.subscribe { filters ->
                viewModel?.selectedFilters = filters
            }

    }

    /**
     * This is rebuilt on every access. SURGERY and TREATMENTS give their detail navigation, with
     * "subcategory_id" taken from currentCategory (possibly null), and any other type gives NONE.
     */
    override val ublNavigation: UblNavigation get() {
        return when (serviceType) {
            AppServiceType.Type.SURGERY -> UblNavigation.SURGERY_HOSPITAL_DETAIL.setNavigationMap(mapOf("subcategory_id" to viewModel?.currentCategory?.id))
            AppServiceType.Type.TREATMENTS -> UblNavigation.TREATMENTS_HOSPITAL_DETAIL.setNavigationMap(mapOf("subcategory_id" to viewModel?.currentCategory?.id))
            else -> UblNavigation.NONE
        }
    }

    override fun initViews() {
        super.initViews()

        binding?.navigationBar?.title = viewModel?.midCategory?.name.orEmpty()
        binding?.emptyView?.emptyTitle = getString(R.string.no_hospital_result)
        binding?.subCategories?.apply {
            val color = when (serviceType) {
                // TREATMENTS tints the strip with treatment_700, and every other service type uses
                // primary_700.
                AppServiceType.Type.TREATMENTS -> ContextCompat.getColor(this@SubCategoryHospitalListActivity, R.color.treatment_700)
                else -> ContextCompat.getColor(this@SubCategoryHospitalListActivity, R.color.primary_700)
            }
            contentsColor = color
        }
    }

    override fun scrollTop() {
        super.scrollTop()
        // Posted so the app bar expands on a later main-looper pass, after super.scrollTop has
        // returned, and not inline.
        binding?.appbar?.post {
            binding?.appbar?.setExpanded(true, true)
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivitySubCategoryDoctorHospitalListBinding {
        return ActivitySubCategoryDoctorHospitalListBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): SubCategoryHospitalListViewModel {
        // Turns the sort extra into the sort filter the list starts with
        val sortFilter = sort?.let { FilterType.Sort.Type.from(it) }?.let { sortType ->
            val key = when (sortType) {
                FilterType.Sort.Type.POPULAR -> "popular"
                FilterType.Sort.Type.LOW_PRICE -> "low_price"
                FilterType.Sort.Type.HIGH_PRICE -> "high_price"
                FilterType.Sort.Type.MAX_SCORE -> "popular"
                FilterType.Sort.Type.RECENT -> "recent"
                FilterType.Sort.Type.PAYMENT -> "popular"
                else -> sortType.key
            }
            FilterDataV6(FilterDataV6.Key.SORT, key, sortType.text)
        }

        // parentCategoryId, initialSubCategoryId and midCategory may each be null here.
        return SubCategoryHospitalListViewModel(serviceType, midCategory, parentCategoryId, initialSubCategoryId, sortFilter)
    }

}
