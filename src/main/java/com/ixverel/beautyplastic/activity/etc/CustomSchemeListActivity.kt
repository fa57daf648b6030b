/*
 * Opens a filterable list screen from the extras of a custom-scheme intent. The companion's
 * getIntent packs the extras, and the activity reads them back: content and section are required,
 * while location, the categories and sort are optional. Those values go into
 * CustomSchemeListViewModel. bindViews then shows the view model's cover and header and its filter
 * types, and passes the user's filter choices back into the view model.
 */
package com.ixverel.beautyplastic.activity.etc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityCustomSchemeListBinding
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.etc.CustomSchemeListViewModel
import com.trello.rxlifecycle.android.ActivityEvent

@StabilityInferred(parameters = 0)
class CustomSchemeListActivity: DataListBindingActivity<ActivityCustomSchemeListBinding, CustomSchemeListViewModel>() {

    /**
     * Read lazily from the intent; its only use here is as the "scheme" entry of the navigation
     * map.
     */
    private val scheme: String? by lazy { intent.getStringExtra(SCHEME) }

    /**
     * Null when the sort extra is absent or FilterType.Sort.Type.from does not recognise it;
     * otherwise it becomes a SORT filter whose history name is the type's text.
     */
    private val sort: FilterDataV6? by lazy {
        intent.getStringExtra(SORT)?.let { sort ->
            FilterType.Sort.Type.from(sort)?.let { type ->
                FilterDataV6(
                    key = FilterDataV6.Key.SORT,
                    value = when (type) {
                        FilterType.Sort.Type.POPULAR -> "popular"
                        FilterType.Sort.Type.RECENT -> "recent"
                        FilterType.Sort.Type.LOW_PRICE -> "low_price"
                        FilterType.Sort.Type.HIGH_PRICE -> "high_price"
                        // PAYMENT sends the same value as POPULAR. Any type not listed falls
                        // through to its own key.
                        FilterType.Sort.Type.PAYMENT -> "popular"
                        else -> type.key
                    },
                    historyName = type.text
                )
            }
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityCustomSchemeListBinding {
        return ActivityCustomSchemeListBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): CustomSchemeListViewModel? {
        // A missing content extra, or one that parses to UNKNOWN, finishes the activity and
        // returns a null view model. finish() returns Unit, so let turns it into null.
        val content = intent.getStringExtra(CONTENT)?.let { CustomSchemeListViewModel.Content.fromString(it).takeIf { content -> content != CustomSchemeListViewModel.Content.UNKNOWN } } ?: return finish().let { null }
        // Lowercased before use, so "Main" and "main" give the same section. A missing extra also
        // closes the screen.
        val section = intent.getStringExtra(SECTION)?.lowercase() ?: return finish().let { null }
        // Location and both categories are optional and pass through as null when absent.
        val location = intent.getStringExtra(LOCATION)

        val mainCategory = intent.getStringExtra(MAIN_CATEGORY)

        val midCategory = intent.getStringExtra(MID_CATEGORY)
        return CustomSchemeListViewModel(
            content = content,
            section = section,
            location = location,
            mainCategory = mainCategory,
            midCategory = midCategory,
            sort = sort
        )
    }

    /**
     * Every subscription here uses bindUntilEvent(DESTROY), so it ends with the activity.
     */
    override fun bindViews() {
        super.bindViews()

        // Set cover image
        viewModel?.cover?.let { binding?.cover?.setImageResource(it) }

        // Set header
        viewModel?.header?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            binding?.header?.text = it
        }

        // Show filters
        viewModel?.filterTypes?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { filters ->
            if (!filters.isNullOrEmpty()) {
                // A non-empty list shows the container and its divider together and hands the
                // filters to the container.
                binding?.filterContainer?.visibility = View.VISIBLE
                binding?.filterDivider?.visibility = View.VISIBLE
                binding?.filterContainer?.filters = filters
            } else {
                // A null or empty list hides both views. The filters already set on the container
                // are left as they were.
                binding?.filterContainer?.visibility = View.GONE
                binding?.filterDivider?.visibility = View.GONE
            }
        }

        // Selected filters changed.
        binding?.filterContainer?.filterChanged?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { filters ->
            viewModel?.selectedFilters = filters
        }

        // Preset selected filters
        binding?.filterContainer?.selectedFilters = viewModel?.selectedFilters ?: emptyList()
    }

    override val screenName: String get() {
        // Resolved through the application context rather than this activity.
        return Global.appContext.getString(R.string.page_scheme_list)
    }

    override val ublNavigation: UblNavigation get() {
        // The scheme value may be null if the intent had no scheme extra.
        return UblNavigation.SCHEME.setNavigationMap(
            mapOf(
                "scheme" to scheme,
            )
        )
    }

    companion object {
        private const val SCHEME = "scheme"
        private const val CONTENT = "content"
        private const val SECTION = "section"
        private const val LOCATION = "location"
        private const val MAIN_CATEGORY = "main_category"
        private const val MID_CATEGORY = "mid_category"
        private const val SORT = "sort"

        /**
         * Content and section are nullable here, but createViewModel finishes the activity when
         * either is null. Each key matches the one read above.
         */
        fun getIntent(context: Context, scheme: String, content: String?, section: String?, location: String?, mainCategory: String?, midCategory: String?, sort: String?): Intent {
            return Intent(context, CustomSchemeListActivity::class.java).apply {
                putExtra(SCHEME, scheme)
                putExtra(CONTENT, content)
                putExtra(SECTION, section)
                putExtra(LOCATION, location)
                putExtra(MAIN_CATEGORY, mainCategory)
                putExtra(MID_CATEGORY, midCategory)
                putExtra(SORT, sort)
            }
        }
    }
}
