/*
 * Shows popular surgery content for one favorite category, which is read from the launch intent
 * and handed to the view model. Once the current category and the favorite regions have both
 * arrived, bindViews places a single list fragment in the container. The navigation bar starts
 * with a transparent title and white icons. setNavigationBarAlpha fades it toward an opaque white
 * bar with grey icons and tints the status bar to match. The regional flags in the holder
 * interface are passed through to the view model, and initData asks the view model to fetch
 * favorite categories and regions.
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
import com.ixverel.beautyplastic.databinding.ActivityPopularContentSurgeryBinding
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.fragment.home.PopularContentListSurgeryFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.HomePopularSectionHeader
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.viewmodel.home.PopularContentSurgeryViewModel
import com.ixverel.beautyplastic.viewmodel.home.PopularSurgeryRegionalValueHolder
import com.trello.rxlifecycle.android.ActivityEvent
import rx.Observable

class PopularContentSurgeryActivity :
    BaseBindingActivity<ActivityPopularContentSurgeryBinding, PopularContentSurgeryViewModel>(),
    PopularSurgeryRegionalValueHolder {

    companion object {
        /**
         * The category may be null; it is stored under the "category" extra, which createViewModel
         * reads back.
         */
        fun newInstance(context: Context, category: FavoriteCategory?): Intent {
            return Intent(context, PopularContentSurgeryActivity::class.java).apply {
                putExtra("category", category)
            }
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityPopularContentSurgeryBinding {
        return ActivityPopularContentSurgeryBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): PopularContentSurgeryViewModel {
        val category = intent?.let {
            // API 33 added the typed getParcelableExtra, and older releases use the deprecated
            // untyped form. A missing intent or extra yields null, which reaches the view model
            // unchanged.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("category", FavoriteCategory::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableExtra<FavoriteCategory>("category")
            }
        }
        return PopularContentSurgeryViewModel(category)
    }

    override fun bindViews() {
        super.bindViews()
        binding?.navigationBar?.setBackAction {
            finish()
        }
        // Keeps the bar title in step with the current category; a null category or name shows an
        // empty title.
        viewModel?.currentCategory
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe {
                binding?.navigationBar?.title = it?.name.orEmpty()
            }

        // Pairs the latest category with the latest region list. Pairs with a null category are
        // filtered out, and take(1) means only the first usable pair builds a fragment, so later
        // category or region changes do not replace the page from here.
        Observable.combineLatest(
            viewModel?.currentCategory,
            viewModel?.favoriteRegions?.asObservable()
        ) { category, regions ->
            return@combineLatest category to regions
        }
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.distinctUntilChanged()
            ?.map { (category, regions) ->
                category ?: return@map null
                return@map PopularContentListSurgeryFragment.newInstance(category, regions)
            }
            ?.filterNotNull()
            ?.take(1)
            ?.subscribe {
                moveToPage(it)
            }

        // Region changes broadcast by the popular section header are copied into a list and handed
        // to the view model.
        HomePopularSectionHeader.notifyChangeFavoriteRegion
            .asObservable()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe {
                viewModel?.submitFavoriteRegions(it.toArrayList())
            }

        binding?.scrollTop?.setOnClickListener {
            // Scrolls the first visible fragment if it implements ScrollTopInterface; otherwise
            // the click does nothing.
            val scrollView = supportFragmentManager.fragments
                .firstOrNull { it.isVisible } as? ScrollTopInterface
            scrollView?.scrollTop()
        }
    }

    /**
     * Each regional flag reads false while there is no view model, and a value set at that time is
     * dropped.
     */
    override var popularEventRegional: Boolean
        get() {
            return viewModel?.popularEventRegional == true
        }
        set(value) {
            viewModel?.popularEventRegional = value
        }
    override var popularHospitalRegional: Boolean
        get() {
            return viewModel?.popularHospitalRegional == true
        }
        set(value) {
            viewModel?.popularHospitalRegional = value
        }
    override var popularReviewRegional: Boolean
        get() {
            return viewModel?.popularReviewRegional == true
        }
        set(value) {
            viewModel?.popularReviewRegional = value
        }

    /**
     * The activity instance is the lock. commitAllowingStateLoss lets the replacement run even
     * after state is saved, but then the change may not survive a restore.
     */
    @Synchronized
    fun moveToPage(targetFragment: Fragment) {
        binding?.fragmentContainer?.let {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(it.id, targetFragment)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    override fun initData() {
        super.initData()
        viewModel?.fetchFavoriteCategories()
        viewModel?.fetchFavoriteRegions()
    }

    override fun initViews() {
        super.initViews()
        // The dimmed strip covers the status bar plus the navigation bar. For example, a 63 px
        // status bar and a 147.0 px dimension give 210; getDimension returns pixels as a float,
        // and toInt truncates them.
        binding?.backgroundDimmedTop?.layoutParams?.apply {
            this.height = ViewUtil.statusBarHeight +
                    resources.getDimension(R.dimen.navigation_bar_height).toInt()
        }
        initNavigationBar()
    }

    private fun initNavigationBar() {
        setNavigationBarTransparent()
    }

    private fun setNavigationBarTransparent() {
        binding?.navigationBar?.apply {
            // Alpha 0 hides the title while the bar is see-through, and the back button and menu
            // icons stay white.
            this.setNavigationTitleColor(
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(
                        this@PopularContentSurgeryActivity,
                        R.color.grey_900
                    ), 0
                )
            )
            this.setNavigationBackButtonColor(ContextCompat.getColor(
                this@PopularContentSurgeryActivity,
                R.color.white
            ))
            // Two white icon menus: one opens search, the other opens the drawer navigation.
            this.setMenus(arrayOf(
                NavigationBarView.NavigationMenu(
                    menu = NavigationBarView.IconMenu(
                        R.drawable.ic_nav_search,
                        R.color.white
                    )
                ) {
                    RedirectHelper.goSearch(this@PopularContentSurgeryActivity)
                },
                NavigationBarView.NavigationMenu(
                    menu = NavigationBarView.IconMenu(
                        R.drawable.ic_nav_all,
                        R.color.white
                    )
                ) {
                    RedirectHelper.goDrawerNavigation(this@PopularContentSurgeryActivity)
                }
            ))
        }
    }

    /**
     * At alpha 0 the bar and title are transparent and the icons are white; at 1 the bar is opaque
     * white with a grey_900 title and grey_600 icons. At 0.5, 255 × 0.5 = 127.5 truncates to alpha
     * 127, and the icons take a colour halfway between white and grey_600.
     */
    fun setNavigationBarAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float) {
        val whiteColor = ContextCompat.getColor(this, R.color.white)
        val grey600Color = ContextCompat.getColor(this, R.color.grey_600)
        binding?.navigationBar?.setNavigationTitleColor(
            ColorUtils.setAlphaComponent(
                ContextCompat.getColor(this, R.color.grey_900),
                (255 * alpha).toInt()
            )
        )
        binding?.navigationBar?.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                ContextCompat.getColor(this, R.color.white),
                (255 * alpha).toInt()
            )
        )
        val mixColor = ColorUtils.blendARGB(whiteColor, grey600Color, alpha)
        binding?.navigationBar?.setNavigationBackButtonColor(mixColor)
        binding?.navigationBar?.setNavigationItemColor(mixColor)
        setStatusBarAlpha(alpha)
    }

    private fun setStatusBarAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float) {
        // Applies the same alpha to a white status bar; for example, alpha 0.2 gives 51.
        window.statusBarColor = ColorUtils.setAlphaComponent(
            ContextCompat.getColor(this, R.color.white), (alpha * 255).toInt()
        )
    }
}
