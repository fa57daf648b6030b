/*
 * Builds one full-size image page per model for a ViewPager and chooses what to load by the cell
 * type given at construction. Each page view is its own key, so isViewFromObject compares by
 * identity, and destroyItem clears and removes that same view. No page state is saved or restored.
 */
package app.benefit

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.BrariZo
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.image.ImageSlideItem
import com.ixverel.beautyplastic.view.custom.GlideImageView
import log.AppLog
import android.os.Parcelable

class ImagePagerAdapter(
    private val dataList: List<Model>,
    private val cellType: String?
) : PagerAdapter() {

    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(arg0: Parcelable?, arg1: ClassLoader?) {
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun isViewFromObject(v: View, key: Any): Boolean {
        return v === key
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val imageView = GlideImageView(context)
        imageView.setScaleType(ImageView.ScaleType.FIT_XY)
        imageView.setLayoutParams(
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )
        imageView.requestLayout()

        try {
            val data = dataList[position]

            // Slide cells show banners, every other cell type shows images
            if ((cellType == "slidesmall.cell") 
                    || (cellType == "slide.cell")
                    || (cellType == "slidelarge.cell")) {
                // In slide cells only BrariZo models load; any other model leaves the page
                // empty.
                if (data is BrariZo) {
                    imageView.loadWithType(data.image, 1)
                }
            } else {
                if (data is Image) {
                    // Outside slide cells, both Image and ImageSlideItem load with type 2; any
                    // other model leaves the page empty.
                    imageView.loadWithType(data.image, 2)
                } else if (data is ImageSlideItem) {
                    imageView.loadWithType(data.image, 2)
                }
            }

            // The model is looked up again at click time, so each page opens the detail of the
            // model at its own position.
            imageView.setOnClickListener { v -> dataList[position].invokeDetailHandler() }

        } catch (e: Exception) {
            // Any exception while loading is only logged; the page view is still added and
            // returned.
            AppLog.error(message = "setImageFromUrl() : " + e.message)
        }

        // Index 0 puts the new page first among the container's children.
        container.addView(imageView, 0)

        return imageView
    }

    override fun destroyItem(container: View, position: Int, `object`: Any) {
        // A destroyed page's image is cleared first, and the view is removed only when the
        // container is a ViewPager.
        if (`object` is GlideImageView) {
            `object`.clear()
        }

        if (container is ViewPager && `object` is View) {
            container.removeView(`object`)
        }
    }

    override fun finishUpdate(container: View) {
    }

    override fun startUpdate(container: View) {
    }
}
