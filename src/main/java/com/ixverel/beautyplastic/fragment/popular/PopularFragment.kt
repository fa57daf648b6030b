/*
 * Shows the popular home tab as a list fragment backed by a PopularListViewModel, whose adapter is
 * built in onCreate from the view model's dataList. bindViews subscribes the view model's update
 * and deletion streams, reloads the list when the shared updatePopular stream emits true, and
 * reports impressions as section headers attach. customBinding wraps click handlers of slides and
 * one-doctor items so tracking fires before the previous handler runs, and gives footers a
 * scroll-to-top action. The scroll-to-top button fades in and out through scrollTopVisibility,
 * which a flag guards while an animation runs.
 */
package com.ixverel.beautyplastic.fragment.popular

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import android.widget.ImageButton

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.fragment.DataListFragment
import com.ixverel.beautyplastic.helper.EventTracker
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.banner.Slide
import com.ixverel.beautyplastic.model.content.etc.Footer
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.view.viewholder.common.SectionHeaderViewHolder
import com.ixverel.beautyplastic.viewmodel.popular.PopularListViewModel
import com.trello.rxlifecycle.android.FragmentEvent

class PopularFragment : DataListFragment<PopularListViewModel>() {

    companion object {
        fun newInstance() = PopularFragment().apply {
            arguments = Bundle()
        }
    }

    override fun getPageTitle(): String {
        return Global.appContext.getString(R.string.page_popular)
    }

    override fun getLayoutId(): Int = R.layout.fragment_popular_list

    override fun bindViews() {
        super.bindViews()
        viewModel?.apply {
            subscribeUpdate()
            subscribeUpdateReviewPolicy()
            subscribeDeletion()
            subscribeSpecificDeletion()
        }
        // The subscription ends on the fragment's DESTROY event, and false values are filtered
        // out, so only a true emission reloads the list.
        PopularListViewModel.updatePopular
            .asObservable()
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .filter { it }
            .subscribe { refreshPopular() }

        // Only section header holders with a non-null title send an impression; all other holders
        // attaching are ignored.
        adapter?.setOnViewAttachedToWindowCallback {
            if (it is SectionHeaderViewHolder) {
                it.headerTitle?.also { title ->
                    EventTracker.shared.sendHomeContentImpression(title)
                }
            }
        }

        scrollOnTopButton?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                EventTracker.shared.scrollTop()
                scrollTop()
                // The button is hidden right after the jump, since the list is now at its top.
                scrollTopVisibility(false)
            }
        })
    }

    private fun refreshPopular() {
        // The refresh is skipped while the fragment is hidden. onHiddenChanged calls this both
        // when the tab is hidden and when it is shown, but only the shown case loads.
        if (!isHidden) {
            showLoading()
            viewModel?.refresh {
                dismissLoading()
            }
        }
    }

    override fun customBinding(list: List<Model>) {
        list.forEach { model ->
            when (model) {
                is Slide -> {
                    model.banner?.brariZoList?.forEachIndexed { index, b ->
                        val handler = b.detailHandler
                        // The previous handler is captured first and invoked last, so the tracking
                        // events are added in front of the existing click behavior rather than
                        // replacing it.
                        b.detailHandler = {
                            when (model.type) {
                                "slidesmall.cell" ->
                                    EventTracker.shared.sendFunnelHomeSmallBanner()
                                "slide.cell" -> {
                                    // The position is one-based: the banner at index 0 is reported
                                    // as 1.
                                    EventTracker.shared.sendHomeMainBannerClick(it.id, index + 1)
                                    EventTracker.shared.sendFunnelHomeBanner()
                                }
                            }
                            handler?.invoke(it)
                        }
                    }
                }
                is OneDoctor -> {
                    val handler = model.detailHandler
                    model.detailHandler = {
                        EventTracker.shared.sendHometabOnemin()
                        handler?.invoke(it)
                    }
                }
                is Footer -> {
                    model.scrollOnTopHandler = {
                        scrollTop()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = PopularListViewModel().apply {
            adapter = ModelRecyclerAdapter(
                dataList = dataList
            )
        }
        EventTracker.shared.sendFunnelHomeTabView()
        EventTracker.shared.sendMainHomeTab()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        refreshPopular()
    }

    /**
     * Looked up from rootView on first access and then cached by lazy.
     */
    private val scrollOnTopButton by lazy {
        rootView?.findViewById<ImageButton>(R.id.scroll_on_top)
    }

    private var isStartAnimation = false
    override fun scrollTopVisibility(visible: Boolean) {
        // Calls that arrive while a fade is running are dropped, so rapid scroll events cannot
        // start a competing animation.
        if (isStartAnimation) return
        // Only alpha exactly 1f counts as shown. For example, visible=true at alpha 1f returns
        // early, and so does visible=false at any alpha below 1f.
        if ((scrollOnTopButton?.alpha == 1f) == visible) return

        scrollOnTopButton?.animate()
            ?.alpha(if (visible) 1F else 0F)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    isStartAnimation = true
                    // The button becomes VISIBLE when a fade-in starts so that the fade can be
                    // seen. A fade-out sets GONE only in onAnimationEnd, once alpha has reached 0.
                    if (visible) {
                        scrollOnTopButton?.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    isStartAnimation = false
                    if (!visible) {
                        scrollOnTopButton?.visibility = View.GONE
                    }
                }
            })?.start()
    }
}
