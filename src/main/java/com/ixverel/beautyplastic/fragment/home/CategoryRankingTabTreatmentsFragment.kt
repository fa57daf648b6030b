/*
 * Shows a treatment category ranking screen for the FavoriteCategory passed in the "category"
 * argument. The view model fetches an ad background and the category list, and once both have
 * arrived the fragment inserts the background header and builds one ViewPager page and tab per
 * named subcategory. As the app bar collapses, the host activity's navigation bar fades in.
 * scrollTop forwards to the visible page and re-expands the app bar.
 */
package com.ixverel.beautyplastic.fragment.home

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.home.PopularContentTreatmentsActivity
import com.ixverel.beautyplastic.databinding.FragmentCategoryRankingTabTreatmentsBinding
import com.ixverel.beautyplastic.fragment.BindingViewModelFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.model.adapter.ModelViewHolderMapper
import com.ixverel.beautyplastic.model.content.category.CategoryAdBackground
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.adapter.SimpleTabPageAdapter
import com.ixverel.beautyplastic.viewmodel.home.CategoryRankingTabTreatmentsViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.Observable

@StabilityInferred(parameters = 0)
class CategoryRankingTabTreatmentsFragment: BindingViewModelFragment<FragmentCategoryRankingTabTreatmentsBinding, CategoryRankingTabTreatmentsViewModel>(), ScrollTopInterface {

    /**
     * Lazily read from the arguments, using the typed getParcelable on API 33 and later and the
     * untyped call below that; null when there are no arguments or no "category" key.
     */
    private val currentCategory by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("category", FavoriteCategory::class.java)
            } else {
                it.getParcelable<FavoriteCategory>("category")
            }
        }
    }

    /**
     * Pages are added to the child fragment manager, and pagerAdapter.fragments is indexed by
     * ViewPager position in scrollTop.
     */
    private val pagerAdapter by lazy {
        SimpleTabPageAdapter(childFragmentManager)
    }

    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        EventTracker.shared.sendViewRecommendedContents(currentCategory, AppServiceType.Type.TREATMENTS)
    }

    override fun bindViews() {
        super.bindViews()

        // verticalOffset is 0 when the bar is fully expanded and negative as it collapses; for
        // example, -50 gives alpha 0.5, and -100 or below is clamped to 1.0.
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            (activity as? PopularContentTreatmentsActivity)?.setNavigationBarAlpha((-verticalOffset / 100f).coerceIn(0.0f, 1.0f))
        })

        (binding?.dummy?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // The margin is set only when the dummy view's layout params are MarginLayoutParams.
            topMargin = ViewUtil.getStatusBarHeight()
        }
    }

    override fun initData() {
        super.initData()

        // Both fetches are needed, because onViewInitialized waits for one emission from each
        // stream before drawing anything.
        viewModel?.fetchBackground()
        viewModel?.fetchCategories()
    }

    override fun scrollTop() {
        binding?.viewPager?.let { viewPager ->
            val currentFragment = pagerAdapter.fragments.getOrNull(viewPager.currentItem)
            (currentFragment as? ScrollTopInterface)?.scrollTop()
        }

        binding?.appBar?.setExpanded(true)
    }

    override fun scrollTopVisibility(isShow: Boolean) {}

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)

        // combineLatest emits only after both streams have emitted, and take(1) builds the UI from
        // the first pair only, so later background or category emissions are ignored.
        Observable.combineLatest(viewModel?.backgroundChanged, viewModel?.categoriesChanged) { background, categories -> background to categories }
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .distinctUntilChanged()
            .take(1)
            .subscribe { (background, categories) ->
                setupBackground(background)
                setupCategories(categories)
            }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCategoryRankingTabTreatmentsBinding {
        return FragmentCategoryRankingTabTreatmentsBinding.inflate(inflater, container, false)
    }

    /**
     * Reads the same argument as currentCategory and returns no view model when it is missing.
     */
    override fun createViewModel(): CategoryRankingTabTreatmentsViewModel? {
        val category = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("category", FavoriteCategory::class.java)
            } else {
                it.getParcelable<FavoriteCategory>("category")
            }
        }
        return category?.let {
            CategoryRankingTabTreatmentsViewModel(it)
        }
    }

    private fun setupBackground(background: CategoryAdBackground) {
        // The new view holder is bound to the background model first and then inserted as the
        // container's first child below.
        ModelViewHolderMapper.createViewHolder(binding?.container, R.layout.viewholder_category_ad_background).apply {
            bind2(background)

            background.bindData(requireContext(), viewModel!!)
        }.let {
            // 기존 배경 뷰홀더가 있으면 제거하고 새 배경 뷰홀더로 교체
            val existViewHolder = binding?.container?.getChildAt(0)

            // A first child is treated as an earlier background only if it is a ConstraintLayout;
            // any other first child stays, and the new view goes in front of it.
            if (existViewHolder is ConstraintLayout) {
                binding?.container?.removeViewAt(0)
            }

            binding?.container?.addView(it.itemView, 0)
            binding?.container?.visibility = View.VISIBLE
        }
    }

    /**
     * Pages are built from the subcategories of the category whose name matches the current one;
     * if none matches, or its subcategories are null, the pager and tabs stay hidden.
     */
    private fun setupCategories(categories: List<FavoriteCategory>) {
        categories.firstOrNull {
            it.name == currentCategory?.name
        }?.subCategories?.let { subCategories ->
            binding?.viewPager?.let { viewPager ->
                viewPager.adapter = pagerAdapter
                binding?.bubbleTabLayout?.setupWithViewPager(viewPager)

                binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    override fun onPageSelected(position: Int) {
                        // Subcategories with a null name get no page, so they are dropped here too
                        // to keep positions aligned; with [A, null, B], position 1 is B.
                        val subCategory = subCategories.filter { it?.name != null }.getOrNull(position)

                        EventTracker.shared.sendClickCategoryRakingMidCategory(subCategory?.name, AppServiceType.Type.TREATMENTS)
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                })
            }

            subCategories.forEach {
                // return@forEach skips a subcategory with a null name, so no fragment is created
                // for it.
                pagerAdapter.addFragmentWithTitle(SubCategoryRankingListTreatmentsFragment.newInstance(it), it?.name ?: return@forEach)
            }

            // Notified once after every page has been added, so the tabs set up above pick up all
            // titles.
            pagerAdapter.notifyDataSetChanged()

            binding?.viewPager?.visibility = View.VISIBLE
            binding?.bubbleTabLayout?.visibility = View.VISIBLE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(currentCategory: FavoriteCategory): CategoryRankingTabTreatmentsFragment {
            return CategoryRankingTabTreatmentsFragment().apply {
                arguments = Bundle().apply {
                    // The argument is stored under the same "category" key that currentCategory
                    // and createViewModel read.
                    putParcelable("category", currentCategory)
                }
            }
        }
    }
}
