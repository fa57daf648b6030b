/*
 * Shows a scrollable list of display-ad content for a scheme passed in the launch intent,
 * optionally tagged with a service section. The view model is built from those extras, and its
 * title and floating-button streams update the navigation bar and button until the activity is
 * destroyed. Two scroll listeners on the recycler view restart header animations and horizontal
 * auto-scrolling when scrolling settles and stop them while it moves. Lists handed to
 * customBinding get ranking numbers and event click handlers.
 */
package com.ixverel.beautyplastic.activity.etc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityDisplayAdvertisingBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.pxToDp
import com.ixverel.beautyplastic.extension.toDrawable
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.etc.DisplayAdRanking
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.DisplayAdHeaderViewHolder
import com.ixverel.beautyplastic.view.viewholder.etc.HorizontalAutoScrollingViewHolder
import com.ixverel.beautyplastic.viewmodel.etc.DisplayAdvertisingViewModel
import com.trello.rxlifecycle.android.ActivityEvent

class DisplayAdvertisingActivity :
    DataListBindingActivity<ActivityDisplayAdvertisingBinding, DisplayAdvertisingViewModel>() {

    /**
     * Read lazily from the intent; null when the extra is absent.
     */
    private val scheme: String? by lazy { intent.getStringExtra("scheme") }
    /**
     * The safe cast makes a missing or differently typed extra yield null instead of throwing.
     */
    private val section: AppServiceType.Type? by lazy { intent.getSerializableExtra("section") as? AppServiceType.Type }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityDisplayAdvertisingBinding {
        return ActivityDisplayAdvertisingBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): DisplayAdvertisingViewModel {
        // A null scheme reaches the view model as an empty string, while the section is passed
        // through and may be null.
        return DisplayAdvertisingViewModel(scheme ?: "", section)
    }

    override fun bindViews() {
        super.bindViews()

        binding?.navigationBar?.apply {
            setVisibleBackToHome(false)
        }

        viewModel?.apply {
            // bindUntilEvent(DESTROY) ends each subscription when the activity is destroyed, so
            // the callbacks stop touching the binding after that.
            daContentTitle.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe {
                binding?.navigationBar?.title = it
            }
            daFab.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe {
                setupFab(it)
            }
            subscribeUpdate()
        }

        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false only when the list cannot move further up, and
                // dy < 0 requires upward motion, so this fires on an upward scroll that reaches
                // the top. At the top, child index i is looked up as adapter position i, and each
                // header found has its animation finished and then started, replaying it from the
                // beginning.
                if (!recyclerView.canScrollVertically(-1) && dy < 0) {
                    // scrolled to TOP
                    binding?.recyclerView?.children?.forEachIndexed { index, _ ->
                        (recyclerView.findViewHolderForAdapterPosition(index) as? DisplayAdHeaderViewHolder)?.let { viewHolder ->
                            viewHolder.finishHeaderAnimation()
                            viewHolder.startHeaderAnimation()
                        }
                    }
                }
            }
        })

        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Stops header animations and auto-scrolling on every attached child. It is used for
            // each non-idle scroll state.
            private fun stopAllAnimations() {
                binding?.recyclerView?.children?.forEach { child ->
                    (binding?.recyclerView?.getChildViewHolder(child) as? DisplayAdHeaderViewHolder)?.stopHeaderAnimation()
                    (binding?.recyclerView?.getChildViewHolder(child) as? HorizontalAutoScrollingViewHolder)?.stopAutoScrolling()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scroll is stopped it will animate
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only attached children are visited. Each matching holder is stopped before
                    // being started again, so every restart begins from a stopped state.
                    binding?.recyclerView?.children?.forEach { child ->
                        (recyclerView.getChildViewHolder(child) as? DisplayAdHeaderViewHolder)?.apply {
                            stopHeaderAnimation()
                            startHeaderAnimation()
                        }
                        (recyclerView.getChildViewHolder(child) as? HorizontalAutoScrollingViewHolder)?.apply {
                            stopAutoScrolling()
                            startAutoScrolling()
                        }
                    }
                } else {
                    // Dragging and settling states both land here, so nothing animates while the
                    // list moves.
                    stopAllAnimations()
                }
            }
        })

        // Item changes, such as those signalled through dataUpdated, are shown without
        // RecyclerView's default item animations.
        binding?.recyclerView?.itemAnimator = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // page view is tracked only when a scheme is available
        scheme?.takeIf { it.isNotEmpty() }?.let { scheme ->
            amplitudePageViewEvent.onNext {
                // The lambda is only queued on amplitudePageViewEvent; when it runs is decided by
                // that stream's subscriber.
                EventTracker.shared.sendViewDisplayAdvertising(scheme)
            }
        }
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)
        list.forEachIndexed { index, model ->
            if (model is DisplayAdRanking) {
                // Ranks start at 1: cell 0 gets rank 1 and cell 2 gets rank 3. Every cell also
                // receives the section, which may be null.
                model.contents?.forEachIndexed { cellIndex, cell ->
                    cell.rank = cellIndex + 1
                    cell.serviceType = section
                }
                // Emits the ranking model's list index after its cells are changed.
                viewModel?.dataUpdated?.onNext(index)
            } else if (model is Event) {
                // On click, the handler pushes the event's scheme and reports the position as the
                // list index minus the first Event's index. Events at indices 2, 3 and 4 report 0,
                // 1 and 2, but any non-Event item between events is counted too.
                model.detailHandler = {
                    SchemeHandler.push(scheme = model.scheme)
                    val tracker = EventTracker()
                    val index2 = (list as Collection<*>).indexOfFirst { it is Event }
                    tracker.sendClickDisplayAdDetailEvent(index - index2)
                }
            }
        }
    }

    override fun createRecyclerAdapter(): ModelRecyclerAdapter {
        return object : ModelRecyclerAdapter() {
            override fun onBindViewHolder(holder: ModelViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                // Padding and auto-scroll time of 4_000 are applied on every bind of such a
                // holder.
                if (holder is HorizontalAutoScrollingViewHolder) {
                    val width = ViewUtil.getWindowWidth().pxToDp()
                    // The right padding is 12dp on windows wider than 320dp and 14dp otherwise: a
                    // 360dp window gets 12dp, and exactly 320dp gets 14dp. The left padding is
                    // always 12dp.
                    val horizontalPadding = if (width > 320f) 12.dpToPx() else 14.dpToPx()
                    holder.setPadding(12.dpToPx(), 0, horizontalPadding, 0)
                    holder.setAutoScrollTime(4_000L)
                }
            }
        }
    }

    private fun setupFab(data: DisplayAdvertisingViewModel.DAFab) {
        // With a null or empty title, nothing is changed, so a later empty value leaves an already
        // shown button as it was.
        if (!data.title.isNullOrEmpty()) {
            binding?.fabButton?.text = data.title
            binding?.fabButton?.icon = data.icon?.toDrawable()
            binding?.fabButton?.setOnClickListener {
                SchemeHandler.push(this@DisplayAdvertisingActivity, data.scheme)
            }
            binding?.fabButton?.visibility = View.VISIBLE
        }
    }

    companion object {

        fun getIntent(context: Context, scheme: String, section: AppServiceType.Type? = null): Intent {
            return Intent(context, DisplayAdvertisingActivity::class.java).apply {
                putExtra("scheme", scheme)
                // Only a non-null section is stored, matching the nullable read of the "section"
                // extra. The scheme is always stored.
                if (section != null) {
                    putExtra("section", section)
                }
            }
        }
    }

}
