/*
 * Supplies one full-size GlideImageView per model to a classic ViewPager banner. instantiateItem
 * builds the view, loads an image according to modeBanner and the item's type, and returns the
 * view itself as the page key, which isViewFromObject compares by identity. destroyItem clears the
 * view and removes it from the pager, and no page state is saved or restored.
 */
package com.ixverel.beautyplastic.view.adapter

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.BrariZo
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.image.ImageSlideItem
import com.ixverel.beautyplastic.view.custom.GlideImageView

/**
 * When modeBanner is null or any value other than the three slide modes, instantiateItem uses the
 * Image and ImageSlideItem branches.
 */
class ImageBannerPagerAdapter(private val dataList: List<Model>, private val modeBanner: String?) : PagerAdapter() {

    override fun getCount(): Int {
        return dataList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun startUpdate(container: View) {}

    override fun saveState(): Parcelable? { return null }

    override fun restoreState(arg0: Parcelable?, arg1: ClassLoader?) {}

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        // The default ratio of 2 applies to Image and ImageSlideItem; the slide modes switch
        // BrariZo to 1.
        var ratio = 2

        val context = view.context
        val imageView = GlideImageView(context)

        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // MATCH_PARENT makes each page fill the pager, and FIT_XY stretches the image to that box
        // without keeping its aspect ratio.
        imageView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.requestLayout()

        try {
            val item = dataList[position]

            // In the three slide modes only BrariZo items get an image, and Image or
            // ImageSlideItem items stay blank.
            if (modeBanner == "slidesmall.cell" || modeBanner == "slide.cell" || modeBanner == "slidelarge.cell") {
                if (item is BrariZo) {
                    ratio = 1
                    imageView.loadWithType(item.image, ratio)
                }
            }
            else if (item is Image) {
                imageView.loadWithType(item.image, ratio)
            } else if (item is ImageSlideItem) {
                val modelImg = item
                imageView.loadWithType(modelImg.image, ratio)
            }

            // The listener reads dataList when the click happens, and every page is clickable,
            // including the blank ones.
            imageView.setOnClickListener {
                dataList[position].runDetail()
            }
        } catch (e: Exception) {
            BLog.e("setImageFromUrl() : " + e.message)
        }

        view.addView(imageView, 0)

        return imageView

    }

    override fun finishUpdate(container: View) {}

    override fun destroyItem(pager: View, position: Int, view: Any) {
        if (view is GlideImageView)
            view.clear()
        if (pager is ViewPager && view is View) {
            pager.removeView(view)
        }
    }
}
