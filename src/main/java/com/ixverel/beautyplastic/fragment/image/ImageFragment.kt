/*
 * Shows one image inside the binding's frame, from a URL passed in the fragment arguments.
 * newInstance stores the URL under "vpImg", and onViewInitialized reads it back. It then clears
 * Glide's memory cache, shows the loading indicator and adds a view built for that URL. GIF URLs
 * get a GlideImageView and all other URLs get a TouchImageView, and either view hides the loading
 * indicator from its load callback.
 */
package com.ixverel.beautyplastic.fragment.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.fragment.BindingViewModelFragment
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.custom.TouchImageView
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import app.ui.binding.FrameBinding
import log.AppLog

class ImageFragment : BindingViewModelFragment<FrameBinding, MemoViewModel>() {

  companion object {
    @JvmStatic
    fun newInstance(imageUrl: String): ImageFragment {
      return ImageFragment().apply {
        arguments = Bundle().apply {
          putString("vpImg", imageUrl)
        }
      }
    }
  }

  override fun onViewInitialized(view: View) {
    super.onViewInitialized(view)
    // Without arguments or a stored URL, the let block is skipped, so no view is added and no
    // loading indicator is shown.
    val url = arguments?.getString("vpImg")
    url?.let {
      AppLog.debug("img data", "url : $it")
      com.bumptech.glide.Glide.get(Global.requireAppContext()).clearMemory()
      showLoading()
      val imageView: View = if(FormatUtils.isGifUrl(url)) {
        GlideImageView(requireContext()).apply {
          loadThen(url) {
            hideLoading()
          }

          // FrameLayout.LayoutParams 설정
          layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, // 너비: 부모에 맞춤
            ViewGroup.LayoutParams.MATCH_PARENT  // 높이: 부모에 맞춤
          )
        }
      } else {
        TouchImageView(requireContext()).apply {
          val t = this
          loadThen(url) {
            hideLoading()
          }
          // Zoom is reset to scale 1 so the view starts unzoomed whatever state it had before.
          t.resetZoom()
          t.setZoom(1f)

          // FrameLayout.LayoutParams 설정
          layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, // 너비: 부모에 맞춤
            ViewGroup.LayoutParams.MATCH_PARENT  // 높이: 부모에 맞춤
          )
        }
      }

      binding?.frame?.addView(imageView)
      // A URL equal to the text "null" hides the indicator straight away instead of waiting on the
      // load callback.
      if("null"==url) {
        hideLoading()
      }
    }
  }

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FrameBinding {
    return FrameBinding.inflate(inflater, container, false)
  }
}
