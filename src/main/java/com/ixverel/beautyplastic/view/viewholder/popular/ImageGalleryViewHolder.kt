/*
 * Shows an ImageSlide as a banner that can be swiped without end, with a "current / total"
 * counter. bindByModel builds or reuses an ImageGalleryAdapter and sizes the pager to a 375:240
 * ratio of the window width. It then swaps in a new page listener and jumps either to the
 * remembered page or to a start page in the middle of the range. The adapter reports a huge page
 * count and maps each page to an image by modulo. clearSubscriptions detaches the adapter from the
 * pager.
 */
package com.ixverel.beautyplastic.view.viewholder.popular

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixverel.beautyplastic.databinding.ViewholderImageGalleryBinding
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.model.content.image.ImageSlide
import com.ixverel.beautyplastic.model.content.image.ImageSlideItem
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ImageGalleryViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderImageGalleryBinding, ImageSlide>(itemView) {

    private val bannerViewPager by lazy { binding.bannerViewpager }
    private val bannerCountTextView by lazy { binding.countText }

    private var adapter: ImageGalleryAdapter? = null
    /**
     * Holds the last page selected for the bound slide; while it is null, the next bind jumps to
     * the mid-range start page.
     */
    private var currentPosition: Int? = null
    private var boundSlide: ImageSlide? = null
    /**
     * Kept so that a rebind can remove the old listener rather than stack another one on the
     * reused pager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    // 화면 너비 기준 375:240 비율의 배너 높이
    private fun getBrariZoHeight(type: String?): Int {
        // The type argument is not used here; for example, a 1080px-wide window gives 1080 * 240 /
        // 375 = 691px.
        return ViewUtil.windowWidth * 240 / 375
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        bannerViewPager.adapter = null
    }

    override fun bindByModel(data: ImageSlide) {
        try {
            // Viewpager
            val pagerImageUrlList = data.imageSlideList?.toCollection(ArrayList())
                ?: arrayListOf()
            // Rebuilt when a different slide is bound; rebinding the same slide reuses this adapter and its list.
            if (adapter == null || boundSlide != data) {
                adapter = ImageGalleryAdapter(pagerImageUrlList)
                currentPosition = null
                boundSlide = data
            }
            bannerViewPager.adapter = adapter
            bannerViewPager.layoutParams.height = getBrariZoHeight(data.type)
            bannerViewPager.requestLayout()
            bannerCountTextView.setText("1 / " + pagerImageUrlList.size)

            pageChangeListener?.let { bannerViewPager.removeOnPageChangeListener(it) }
            bannerViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Modulo folds the virtual page index back onto the image list, so the counter
                    // cycles through 1..size.
                    bannerCountTextView.setText((position % pagerImageUrlList.size + 1).toString() + " / " + pagerImageUrlList.size)
                    currentPosition = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            }.also { pageChangeListener = it })
            adapter?.notifyDataSetChanged()
            // Restores the remembered page, or else starts at 1073741823 minus half the list size
            // rounded up, so that there are pages to swipe in both directions; with 3 images this
            // gives 1073741823 - 2 = 1073741821.
            bannerViewPager.currentItem = currentPosition ?: (1073741823 - Math.ceil((pagerImageUrlList.size.toDouble() / 2)).toInt())

            // Any non-empty list reports Integer.MAX_VALUE pages, so the counter is hidden only
            // when there are no images.
            bannerCountTextView.visibility = if ((adapter?.count ?: 0) > 1) View.VISIBLE else View.GONE

        } catch (e: Exception) {
            // Any exception while binding is only logged, and the views keep whatever updates were
            // made before it.
            BLog.e(msg = "bindByModel() : " + e.message)
        }
    }

    // 배너 이미지 어댑터
    class ImageGalleryAdapter(private val dataList: List<ImageSlideItem>) : PagerAdapter() {

        override fun getCount(): Int {
            // 이미지가 없으면 페이지도 없음
            if (dataList.isEmpty()) return 0
            // The huge count lets the pager scroll far either way, and instantiateItem maps each
            // page back to an image with modulo.
            return Integer.MAX_VALUE
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return (view == obj)
        }

        override fun instantiateItem(view: ViewGroup, position: Int): Any {
            // For example, with 3 images, page 10 shows image 10 % 3 = 1.
            val realPosition = position % dataList.size
            val imageView = GlideImageView(view.context)

            imageView.scaleType = ImageView.ScaleType.FIT_XY
            imageView.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            imageView.requestLayout()

            try {
                val imageSlideItem = dataList[realPosition]
                imageView.load(imageSlideItem.image)
                imageView.setOnClickListener { imageSlideItem.runDetail() }
            } catch (e: Exception) {
                // A failed lookup or load is only logged, and the empty image view is still added
                // as the page.
                BLog.e(msg = "setImageFromUrl() : " + e.message)
            }

            view.addView(imageView)

            return imageView
        }


        @Deprecated("Deprecated in Java")
        override fun destroyItem(pager: View, position: Int, view: Any) {
            // Clears the loaded image before the page view is removed from the pager.
            if (view is GlideImageView) {
                view.clear()
            }

            if (pager is ViewPager && view is View) {
                pager.removeView(view)
            }
        }
    }

    override fun createBinding(itemView: View): ViewholderImageGalleryBinding =
        ViewholderImageGalleryBinding.bind(itemView)
}
