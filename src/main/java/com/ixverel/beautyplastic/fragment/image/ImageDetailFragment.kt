package com.ixverel.beautyplastic.fragment.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.databinding.FragmentImageBinding
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.custom.TouchImageView
import com.ixverel.beautyplastic.viewmodel.ViewModel

/**
 * Shows one image whose URL comes from the "vpImg" argument, placing it in binding.frame.
 */
class ImageDetailFragment : BaseBindingFragment<FragmentImageBinding, ViewModel>() {

    companion object {
        @JvmStatic
        fun getInstance(imageUrl: String): ImageDetailFragment {
            val imageDetailFragment = ImageDetailFragment()
            val bundle = Bundle()
            // The key must match the one read in onViewInitialized. Otherwise no image is shown.
            bundle.putString("vpImg", imageUrl)
            imageDetailFragment.arguments = bundle
            return imageDetailFragment
        }
    }

	override fun onViewInitialized(view: View) {
		super.onViewInitialized(view)
		val arg = arguments

		var imageShowView: View? = null
		// With no arguments or no "vpImg" value, nothing is loaded and the loading indicator is
		// never shown.
		if (arg != null) {
			val vpImg = arg.getString("vpImg")
			if (vpImg != null) {
				BLog.d("img data", "url : $vpImg")
				// Clear Glide memory cache before loading new image
				Glide.get(Global.appContext).clearMemory()
				
				// Show loading indicator while image loads
				showLoading()
				
				// URLs that StringUtil.checkGIF accepts get GlideImageView. All others get a
				// zoomable TouchImageView.
				if (StringUtil.checkGIF(vpImg)) {
					imageShowView = GlideImageView(requireContext())
					imageShowView.load(vpImg) {
						// Dismiss loading indicator from the load callback
						dismissLoading()
					}
					imageShowView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
				} else {
					imageShowView = TouchImageView(requireContext())
					imageShowView.load(vpImg) {
						// Dismiss loading indicator from the load callback
						dismissLoading()
					}
					// Reset before setting the zoom to 1.0, so the image always starts unzoomed at
					// full view size.
					imageShowView.resetZoom()
					imageShowView.setZoom(1.0f)
					imageShowView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
				}
				binding?.frame?.addView(imageShowView)
				
				// Fallback: if vpImg is the "null" string, dismiss loading right away
				if ("null" == vpImg) {
					dismissLoading()
				}
			}
		}
	}

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentImageBinding {
		return FragmentImageBinding.inflate(inflater, container, false)
	}
}
