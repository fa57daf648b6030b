/*
 * Shows a banner slide as a swipeable image pager with a "current / total" page counter, and turns
 * pages automatically. bindSlide builds an ImagePagerAdapter from the slide's images and sizes the
 * pager to a fixed aspect ratio of the card width. It then replaces the page listener that keeps
 * the counter in step, and starts a coroutine that advances one page every autoScrollDelay ms
 * while the hosting activity is resumed. clearSubscriptions cancels that coroutine and detaches
 * the adapter, so a recycled holder stops paging.
 */
package com.ixverel.beautyplastic.view.viewholder.popular

import app.benefit.ImagePagerAdapter
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.Slide
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.BannerPagerBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BrariZoViewHolder(itemView: View) : BindingViewHolder<BannerPagerBinding>(itemView) {

    /**
     * Pause between automatic page turns, in milliseconds.
     */
    val autoScrollDelay = 3000L
    private val cardView by lazy { binding.card }
    private val pageCounter by lazy { binding.counter }
    private val viewPager by lazy { binding.pager }
    private val indicator by lazy { binding.indicator }
    /**
     * The auto-scroll loop reads this field on every tick, so it always uses the adapter from the
     * latest bind.
     */
    private var adapter: ImagePagerAdapter? = null
    /**
     * Kept so the next bind can remove it first; without that, each rebind would add another
     * listener that writes to the counter.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private var autoScrollJob: Job? = null

    override fun createBinding(itemView: View): BannerPagerBinding {
        return BannerPagerBinding.bind(itemView)
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        autoScrollJob?.cancel()
        viewPager.adapter = null
    }

    override fun bindItem(model: Model) {
        // The cast is unchecked, and it sits outside bindSlide's try, so a model that is not a
        // Slide throws ClassCastException here.
        bindSlide(model as Slide)
    }

    fun bindSlide(slide: Slide) {
        try {
            // A missing banner or list gives an empty list, so the adapter is still created and
            // attached.
            val images = slide.banner?.brariZoList?.toCollection(ArrayList()) ?: ArrayList()
            adapter = ImagePagerAdapter(images, slide.type)
            viewPager.adapter = adapter
            val height = computeImageHeight(slide.type)
            viewPager.layoutParams.height = height
            viewPager.requestLayout()
            pageCounter.text = "1 / ${images.size}"

            pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}
                override fun onPageScrollStateChanged(p0: Int) {}
                override fun onPageSelected(position: Int) {
                    // Uses this bind's images list, so the total always matches the adapter it was
                    // built with.
                    pageCounter.text = "${position + 1} / ${images.size}"
                }
            }.also { pageChangeListener = it })

            // Auto-advance the pager while the activity is resumed
            autoScrollJob?.cancel()
            // Only an AppCompatActivity context gets auto-scroll; with any other context the job
            // stays null. repeatOnLifecycle runs the block each time the activity reaches RESUMED
            // and cancels it when the activity drops below that, so paging pauses off-screen and
            // restarts with a full delay.
            autoScrollJob = (itemView.context as? AppCompatActivity)?.lifecycleScope?.launch {
                (itemView.context as? AppCompatActivity)?.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    adapter?.notifyDataSetChanged()
                    // The counter's visibility is decided again on every resume, and a single page
                    // hides it.
                    if (adapter?.count ?: 0 > 1) {
                        (pageCounter as? View?)?.visibility = View.VISIBLE
                        while (true) {
                            delay(autoScrollDelay)
                            val adp = adapter ?: break
                            val itemCount = adp.count
                            val currentItem = viewPager.currentItem
                            // On the last page, for example index 3 of 4, this gives 3 - 4 = -1;
                            // ViewPager clamps a negative index to 0, so the pager wraps back to
                            // the first page.
                            val next = if (currentItem < itemCount - 1) currentItem + 1 else currentItem - itemCount
                            viewPager.setCurrentItem(next, true)
                        }
                    } else {
                        (pageCounter as? View?)?.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {}
    }

    // Height for a 1356x320 banner at the card's width (screen width minus card margins)
    private fun computeImageHeight(type: String?): Int {
        // Adds the card's start and end margins; layout params without margins count as 0.
        val margin = (cardView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginStart + it.marginEnd
        } ?: 0
        val w = ViewUtils.getScreenWidth() - margin
        // For example, a 1080 px screen with 32 px of margins gives w = 1048, and 1048 * 320 /
        // 1356 = 247 px (integer division).
        return w * 320 / 1356
    }
}
