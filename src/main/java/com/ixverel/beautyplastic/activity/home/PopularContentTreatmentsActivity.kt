/*
 * Shows popular treatments for one category, driven by the launching intent's FavoriteCategory and
 * variation extras, which seed the view model. bindViews waits for the view model's current
 * category and favorite regions, then picks one of three fragment types by variation and places it
 * in the container once. The navigation bar starts transparent, and setNavigationBarAlpha can fade
 * it in, which also tints the status bar. The regional flags required by
 * PopularTreatmentsRegionalValueHolder live in the view model rather than in the activity. A
 * scroll-top button forwards to the visible fragment when it implements ScrollTopInterface.
 */
package com.ixverel.beautyplastic.activity.home

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityPopularContentTreatmentsBinding
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.fragment.home.CategoryRankingListTreatmentsFragment
import com.ixverel.beautyplastic.fragment.home.CategoryRankingTabTreatmentsFragment
import com.ixverel.beautyplastic.fragment.home.PopularContentListTreatmentsFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.HomePopularSectionHeader
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.viewmodel.home.PopularContentTreatmentsViewModel
import com.ixverel.beautyplastic.viewmodel.home.PopularTreatmentsRegionalValueHolder
import com.trello.rxlifecycle.android.ActivityEvent
import rx.Observable

class PopularContentTreatmentsActivity :
    BaseBindingActivity<ActivityPopularContentTreatmentsBinding, PopularContentTreatmentsViewModel>(),
    PopularTreatmentsRegionalValueHolder {

    companion object {
        /**
         * Both extras may be null. The keys must match those read by the variation delegate and
         * createViewModel.
         */
        fun newInstance(context: Context, category: FavoriteCategory?, variation: String?) =
            Intent(context, PopularContentTreatmentsActivity::class.java).apply {
                putExtra("category", category)
                putExtra("variation", variation)
            }
    }

    /**
     * Read from the intent on first access, and shared by createViewModel and the fragment choice
     * in bindViews.
     */
    private val variation: String? by lazy {
        intent?.getStringExtra("variation")
    }

    /**
     * Each regional flag delegates to the view model. Until the view model exists, reads give
     * false and writes are dropped.
     */
    override var popularReviewRegional: Boolean
        get() = getViewModel()?.popularReviewRegional ?: false
        set(value) {
            getViewModel()?.popularReviewRegional = value
        }

    override var popularEventRegional: Boolean
        get() = getViewModel()?.popularEventRegional ?: false
        set(value) {
            getViewModel()?.popularEventRegional = value
        }

    override var popularDiscountEventRegional: Boolean
        get() = getViewModel()?.popularDiscountEventRegional ?: false
        set(value) {
            getViewModel()?.popularDiscountEventRegional = value
        }

    override var popularHospitalRegional: Boolean
        get() = getViewModel()?.popularHospitalRegional ?: false
        set(value) {
            getViewModel()?.popularHospitalRegional = value
        }

    private fun initNavigationBar() {
        setNavigationBarTransparent()
    }

    /**
     * test A ~ C 분기에 따른 fragment 교체 함수
     */
    private fun moveToPage(fragment: Fragment) {
        // Nothing happens if the binding is absent. commitAllowingStateLoss lets the replace run
        // even after state was saved, so the change may be lost if the activity is later restored.
        getBinding()?.fragmentContainer?.id?.let { fragmentId ->
            supportFragmentManager.beginTransaction().replace(fragmentId, fragment).commitAllowingStateLoss()
        }
    }

    private fun setNavigationBarTransparent() {
        // The title gets alpha 0, so only the white back button and menu icons show over the
        // content at first.
        getBinding()?.navigationBar?.setNavigationTitleColor(
            ColorUtils.setAlphaComponent(
                ContextCompat.getColor(this, R.color.grey_900), 0
            )
        )
        getBinding()?.navigationBar?.setNavigationBackButtonColor(
            ContextCompat.getColor(this, R.color.white)
        )
        getBinding()?.navigationBar?.setMenus(arrayOf(
            NavigationBarView.NavigationMenu(
                NavigationBarView.IconMenu(
                    R.drawable.ic_nav_search, R.color.white
                )
            ) {
                RedirectHelper.goSearch(this)
            },
            NavigationBarView.NavigationMenu(
                NavigationBarView.IconMenu(
                    R.drawable.ic_nav_all, R.color.white
                )
            ) {
                RedirectHelper.goDrawerNavigation(this)
            }
        ))
    }

    /**
     * For example, alpha 0.5 gives (255 * 0.5).toInt() = 127 as the alpha of white.
     */
    private fun setStatusBarAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float) {
        window.statusBarColor = ColorUtils.setAlphaComponent(
            ContextCompat.getColor(this, R.color.white), (255 * alpha).toInt()
        )
    }

    fun setNavigationBarAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float) {
        getBinding()?.navigationBar?.setNavigationTitleColor(
            ColorUtils.setAlphaComponent(
                ContextCompat.getColor(this, R.color.grey_900), (255 * alpha).toInt()
            )
        )
        getBinding()?.navigationBar?.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                ContextCompat.getColor(this, R.color.white), (255 * alpha).toInt()
            )
        )
        // Icons blend from white at alpha 0 to grey_600 at alpha 1, so they stay visible as the
        // white bar background becomes opaque.
        val color = ColorUtils.blendARGB(
            ContextCompat.getColor(this, R.color.white),
            ContextCompat.getColor(this, R.color.grey_600),
            alpha
        )
        getBinding()?.navigationBar?.setNavigationBackButtonColor(color)
        getBinding()?.navigationBar?.setNavigationItemColor(color)
        setStatusBarAlpha(alpha)
    }

    override fun bindViews() {
        super.bindViews()
        getBinding()?.navigationBar?.setBackAction {
            finish()
        }
        // Keeps the title in step with the current category. A null category or name gives an
        // empty title.
        getViewModel()?.currentCategory?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe {
            getBinding()?.navigationBar?.title = it?.name.orEmpty()
        }
        // Pairs each category with the regions, and distinctUntilChanged drops repeated equal
        // pairs. The variation check ignores case: "a" picks the list fragment with regions, "B"
        // picks the tab fragment and "c" picks the ranking list. Any other value, including null,
        // falls back to the list fragment. A null category maps to null and is filtered out.
        // Because of take(1), only the first non-null pair places a fragment, and later category
        // or region changes do not replace it.
        Observable.combineLatest(
            getViewModel()?.currentCategory,
            getViewModel()?.favoriteRegions?.asObservable(),
            { first, second ->
                first to second
            }
        ).compose(bindUntilEvent(ActivityEvent.DESTROY)).distinctUntilChanged().map { (category
                                                                                        , regions
        ) ->
            if (category == null) null
            else if ("A".equals(variation, true)) PopularContentListTreatmentsFragment.newInstance(
                category, regions
            )
            else if ("B".equals(variation, true)) CategoryRankingTabTreatmentsFragment.newInstance(
                category
            )
            else if ("C".equals(variation, true)) CategoryRankingListTreatmentsFragment.newInstance(
                category
            )
            else PopularContentListTreatmentsFragment.newInstance(
                category, regions
            )
        }.filterNotNull().take(1).subscribe {
            moveToPage(it)
        }
        // Region changes published through HomePopularSectionHeader are passed into the view model
        // as a list.
        HomePopularSectionHeader.notifyChangeFavoriteRegion.asObservable()
            .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe {
            getViewModel()?.submitFavoriteRegions(it.toArrayList())
        }
        getBinding()?.scrollTop?.setOnClickListener{
            // Takes the first visible fragment the manager holds. If it is not a
            // ScrollTopInterface, the click does nothing.
            val fragment = supportFragmentManager.fragments.find{ it.isVisible}

            if(fragment is ScrollTopInterface){
                fragment.scrollTop()
            }
        }
    }

    override fun initData() {
        super.initData()
        // These calls only start loading. Results reach the screen through the observables
        // subscribed in bindViews.
        getViewModel()?.fetchFavoriteCategories()
        getViewModel()?.fetchFavoriteRegions()
    }

    override fun initViews() {
        super.initViews()
        // The dimmed strip spans the status bar plus the navigation bar height, so it covers the
        // whole area the transparent bar overlays.
        getBinding()?.backgroundDimmedTop?.layoutParams?.height = ViewUtil.statusBarHeight +
                resources.getDimension(R.dimen.navigation_bar_height).toInt()
        initNavigationBar()
    }

    override fun createBinding(layoutInflater: LayoutInflater) =
        ActivityPopularContentTreatmentsBinding.inflate(layoutInflater)

    /**
     * On API 33 and up the class-typed getParcelableExtra is used. Older versions need the
     * deprecated generic form, hence the suppression.
     */
    @Suppress("DEPRECATION")
    override fun createViewModel(savedInstanceState: Bundle?) = PopularContentTreatmentsViewModel(
        if (Build.VERSION.SDK_INT >= 33) intent?.getParcelableExtra("category", FavoriteCategory::class.java)
        else intent?.getParcelableExtra<FavoriteCategory>("category"),
        variation
    )
}
