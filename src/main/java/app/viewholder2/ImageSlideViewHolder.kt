/*
 * Shows an ImageSlide as a swipeable pager with a "current / total" counter. Each bind makes a new
 * adapter for the slide list and sizes the pager from the screen width. It then rewires the page
 * listener and moves to a saved or middle page. The adapter reports Int.MAX_VALUE pages and wraps
 * each position onto the list with a modulo, so swiping never reaches an end. The selected
 * position is kept across binds of the same ImageSlide instance and dropped for any other.
 */
package app.viewholder2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import log.AppLog
import app.ui.binding.PagerBinding
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.ImageSlide
import com.ixverel.beautyplastic.model.content.image.ImageSlideItem
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class ImageSlideViewHolder(itemView: View) : BindingViewHolder<PagerBinding>(itemView) {
    private val pager by lazy { (binding as PagerBinding).pager }
    private val pageCounter by lazy { (binding as PagerBinding).indicator }

    private var adapter: ImageSlideAdapter? = null
    private var savedPosition: Int? = null
    private var boundSlides: ImageSlide? = null
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        pager.adapter = null
    }

    override fun createBinding(itemView: View): PagerBinding {
        return PagerBinding.bind(itemView)
    }

    override fun bindItem(model: Model) = bindImageSlides(model as ImageSlide)

    fun bindImageSlides(data: ImageSlide) {
        try {
            val list = data.imageSlideList?.toCollection(ArrayList()) ?: ArrayList()
            // Identity check: a different ImageSlide object, even an equal one, starts again from
            // the middle page.
            if (data !== boundSlides) savedPosition = null
            boundSlides = data
            // Each bind attaches an adapter for its own list.
            ensureAdapter(list)
            adjustHeightPager(data.type)
            // Starts at "1 / n" and is hidden below when there are at most one slide.
            pageCounter.setText("1 / ${list.size}")
            // Cleared first, so listeners from earlier binds, holding older lists, don't pile up.
            pager.clearOnPageChangeListeners()
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Wraps the pager index onto the list; e.g. 3 slides, position 5 gives 5 % 3 +
                    // 1 = "3 / 3".
                    pageCounter.setText("${position % list.size + 1} / ${list.size}")
                    savedPosition = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            adapter?.notifyDataSetChanged()
            // Start near the middle of the endless page range so both directions can be swiped
            pager.currentItem =
                savedPosition ?: (Int.MAX_VALUE / 2 - Math.ceil(list.size.toDouble() / 2).toInt())
            pageCounter.visibility = if (list.size <= 1) View.GONE else View.VISIBLE
        } catch (e: Exception) {
        }
    }

    private fun ensureAdapter(list: ArrayList<ImageSlideItem>) {
        // Always a fresh adapter rather than an updated one, so pages from the previous list are
        // rebuilt.
        adapter = ImageSlideAdapter(list)
        pager.adapter = adapter
    }

    private fun adjustHeightPager(type: String?) {
        val height = calcPagerHeight(type)
        pager.layoutParams.height = height
        pager.requestLayout()
    }

    private fun calcPagerHeight(type: String?): Int {
        // Fixed 240:375 height-to-width ratio with integer division, e.g. 1080 px wide gives
        // 259200 / 375 = 691 px.
        return ViewUtils.getScreenWidth() * 240 / 375
    }

    class ImageSlideAdapter(private val slides: List<ImageSlideItem>) : PagerAdapter() {

        // Endless paging; positions are wrapped onto the slide list
        override fun getCount(): Int {
            // An empty list reports zero pages, so instantiateItem's modulo is never reached with
            // size zero.
            return if (slides.isEmpty()) 0 else Int.MAX_VALUE
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Pages are keyed by the view itself, matching instantiateItem returning that view.
            return view === `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Maps the huge pager position onto a real slide index.
            val realPosition = position % slides.size
            val context = container.context
            val photoView = GlideImageView(context)
            photoView.setScaleType(ImageView.ScaleType.FIT_XY)
            photoView.setLayoutParams(
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            )
            photoView.requestLayout()
            try {
                val imageItem = slides[realPosition]
                photoView.load(imageItem.image)
                photoView.setOnClickListener { imageItem.invokeDetailHandler() }
            } catch (e: Exception) {
                // On failure the error is logged and the page is still added, without an image.
                AppLog.log(message = "setImageFromUrl() : " + e.message)
            }
            container.addView(photoView)
            return photoView
        }

        override fun destroyItem(pager: View, position: Int, view: Any) {
            // The image is cleared before the page view is removed from the pager.
            if (view is GlideImageView)
                view.clear()
            if (pager is ViewPager && view is View)
                pager.removeView(view)
        }
    }
}
