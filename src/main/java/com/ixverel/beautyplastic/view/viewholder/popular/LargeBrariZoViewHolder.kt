/*
 * Shows a slide's images in an auto-advancing pager with a page indicator; it has no counter and
 * no height adjustment. bindSlide creates the adapter as a local and attaches it to the pager. It
 * then starts a lifecycle-bound coroutine that turns one page every 3 seconds, and attaches the
 * indicator to the pager when there is more than one page. clearSubscriptions cancels the
 * coroutine and detaches the adapter when the holder is released.
 */
package com.ixverel.beautyplastic.view.viewholder.popular

import app.benefit.ImagePagerAdapter
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.Slide
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.IndicatorPagerBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LargeBrariZoViewHolder(itemView: View) : BindingViewHolder<IndicatorPagerBinding>(itemView) {

    companion object {}

    /**
     * Cancelled on each rebind and in clearSubscriptions, so at most one loop drives this pager.
     */
    private var autoScrollJob: Job? = null

    override fun createBinding(itemView: View): IndicatorPagerBinding {
        return IndicatorPagerBinding.bind(itemView)
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        autoScrollJob?.cancel()
        autoScrollJob = null
        binding.pager.adapter = null
    }

    override fun bindItem(item: Model) {
        bindSlide(item as Slide)
    }

    fun bindSlide(slide: Slide) {
        // A missing banner or list gives an adapter with count 0, which hides the indicator.
        val images = slide.banner?.brariZoList?.toCollection(ArrayList()) ?: ArrayList()
        val adapter = ImagePagerAdapter(images, slide.type)
        binding.pager.adapter = adapter

        // Auto-advance the pager every 3 seconds while the activity is resumed
        autoScrollJob?.cancel()
        // With a non-AppCompatActivity context there is no auto-scroll. Otherwise the block reruns
        // on each resume and is cancelled on pause.
        autoScrollJob = (itemView.context as? AppCompatActivity)?.lifecycleScope?.launch {
            (itemView.context as? AppCompatActivity)?.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The loop captures this bind's local adapter, so a later bind cannot change what
                // it counts; it relies on being cancelled instead.
                adapter.notifyDataSetChanged()
                if (adapter.count > 1) {
                    binding.indicator.visibility = View.VISIBLE
                    while (true) {
                        delay(3000)
                        val count = adapter.count
                        val currentPage = binding.pager.currentItem
                        // With 3 pages at index 2 this gives -1, which ViewPager clamps to 0, so
                        // the pager wraps back to the first page.
                        val newPage = if (currentPage < count - 1) currentPage + 1 else currentPage - count
                        binding.pager.setCurrentItem(newPage, true)
                    }
                } else {
                    binding.indicator.visibility = View.GONE
                }
            }
        }

        // The indicator is attached to the pager only when there are several pages; the coroutine
        // repeats the same visibility choice on each resume.
        if (adapter.count > 1) {
            binding.indicator.setViewPager(binding.pager)
            binding.indicator.visibility = View.VISIBLE
        } else {
            binding.indicator.visibility = View.GONE
        }
    }
}
