/*
 * Shows one region's home-tab content list. newInstance puts the region into the arguments, and
 * createViewModel reads it back to build the view model. bindViews starts the view model's update
 * and deletion subscriptions, shows the scroll-top button only while data exists, and sends swipe
 * refreshes to both the view model and the parent fragment. customBinding wraps the click handlers
 * of ad slides and launcher items so that each click also sends a tracking event. onAttach must
 * run before a refresh can reach the parent.
 */
package com.ixverel.beautyplastic.fragment.home

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinding.FragmentHomeMyRegionListBinding
import com.ixverel.beautyplastic.extension.ifNullOrEmpty
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.DisplayAdSlide
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.model.content.etc.SectionTableLauncher
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.custom.OnRefreshListener
import com.ixverel.beautyplastic.viewmodel.home.HomeMyRegionListViewModel
import com.trello.rxlifecycle.android.FragmentEvent

class HomeMyRegionListFragment : DataListBindingFragment<FragmentHomeMyRegionListBinding, HomeMyRegionListViewModel>() {

    /**
     * A region whose destination is null counts as the main region, and isMainRegion is null when
     * there is no region at all. A missing id is sent as "0", and a missing tab title is replaced
     * by a fixed fallback title.
     */
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        val region = getViewModel()?.region
        val isMainRegion = region?.let { it.destination == null }
        val regionId = region?.regionId.ifNullOrEmpty { "0" }
        EventTracker.shared.sendMainHomeTab(AppServiceType.Type.MY_REGION, region?.tabTitle.ifNullOrEmpty { "전국" }, isMainRegion, regionId)
    }

    /**
     * This is set in onAttach only when the parent fragment implements OnRefreshListener;
     * otherwise it stays null and refreshes are not forwarded.
     */
    private var onRefreshListener: OnRefreshListener? = null

    override fun bindViews() {
        super.bindViews()
        getViewModel()?.subscribeUpdate()
        getViewModel()?.subscribeUpdateReviewPolicy()
        getViewModel()?.subscribeDeletion()
        getViewModel()?.subscribeSpecificDeletion()

        // Only true emissions update the button. The subscription ends at DESTROY_VIEW so that it
        // never touches a binding that has been released.
        getViewModel()?.dataChanged
            ?.asObservable()
            ?.filter { it }
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe {
                binding?.scrollTop?.visibility = if (getViewModel()?.dataList?.isNotEmpty() == true) View.VISIBLE else View.GONE
            }
        binding?.scrollTop?.setOnClickListener {
            scrollTop()
        }

        binding?.swipeRefreshLayout?.setOnRefreshListener {
            // The loading indicator is dismissed in the refresh callback, but the parent is
            // notified at once rather than after the refresh completes.
            getViewModel()?.refresh {
                dismissLoading()
            }
            onRefreshListener?.onRefresh()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeMyRegionListBinding {
        return FragmentHomeMyRegionListBinding.inflate(inflater)
    }

    override fun createViewModel(): HomeMyRegionListViewModel {
        // The lazy delegate is read only once, on the return line. API 33 and above use the typed
        // getParcelable, while older versions fall back to the untyped overload. The value is null
        // when there are no arguments or the key is absent.
        val region: Region? by lazy {
            arguments?.let { bundle ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(EXTRA_SELECTED_REGION, Region::class.java)
                } else {
                    bundle.getParcelable(EXTRA_SELECTED_REGION)
                }
            }
        }
        return HomeMyRegionListViewModel(region)
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)
        list.forEach { model ->
            if (model is DisplayAdSlide) {
                // The existing handler is captured before it is replaced, so the default click
                // still runs first and the banner event follows it.
                model.items.forEach { item ->
                    val useDefaultItemClickHandler: ((Model) -> Unit)? = item.detailHandler
                    item.detailHandler = { model ->
                        useDefaultItemClickHandler?.invoke(model)
                        EventTracker.shared.sendClickMyLocationBanner(model.id, getViewModel()?.region?.tabTitle.ifNullOrEmpty { "전국" })
                    }
                }
            }
            if (model is SectionTableLauncher) {
                model.items.forEachIndexed { index, item ->
                    item.detailHandler = handler@{ model ->
                        val context = context ?: return@handler
                        val category = model as? FavoriteCategory ?: return@handler
                        val currentServiceType = AppServiceType.getCurrentServiceType().value
                        when {
                            !category.scheme.isNullOrEmpty() -> {
                                SchemeHandler.push(context as? Activity, category.scheme, category.name)
                            }

                            else -> {
                                RedirectHelper.goPopularContent(context, category, currentServiceType)
                            }
                        }
                        EventTracker.shared.sendLauncherIconClick((item as? FavoriteCategory)?.name, index, AppServiceType.Type.MY_REGION, "홈", (item as? FavoriteCategory)?.badge?.text, getViewModel()?.region?.tabTitle)
                    }
                    // Stores null under the "long_click" key, replacing any handler set there
                    // earlier.
                    item.handlers["long_click"] = null
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onRefreshListener = parentFragment as? OnRefreshListener
    }

    companion object {
        @JvmStatic
        fun newInstance(region: Region?): HomeMyRegionListFragment = HomeMyRegionListFragment()
            .apply {
                // The region may be null, and it is stored under the same key that createViewModel
                // reads back.
                arguments = Bundle().apply {
                    putParcelable(EXTRA_SELECTED_REGION, region)
                }
            }
    }
}
