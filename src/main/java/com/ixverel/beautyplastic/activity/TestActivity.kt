/*
 * Test screen that preloads a few images through Glide and, on a button tap, cycles through them
 * with a cross-fade between two image views. testImageCrossFade takes one item off its list on
 * each call and calls itself again when each fade ends, until only one image is left. Each button
 * tap passes in a copy, so testImages stays intact for later taps.
 */
package com.ixverel.beautyplastic.activity

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.databinding.ActivityTestBinding
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class TestActivity : BaseBindingActivity<ActivityTestBinding, ActionViewModel>() {

  var selectedFilters: ArrayList<FilterDataV6> = ArrayList()

  val testImages = arrayListOf(
    "https://images.example/reviews/288245c8f3e85d1a0eeb8e0035bc1110/original/d161dec4e41a28f6297771c9ac9fde00/1.jpg",
    "https://media-bucket.example/da_banner/sprint/202347/img_ad_banner_top_713596_1.png",
    "https://images.example/etc/t_c893_1564708276.jpg",
    "https://images.example/images/bdef980f05902f9cad99d31769476cbd/etc_1622533978.jpg"
  )

  override fun createBinding(layoutInflater: LayoutInflater): ActivityTestBinding {
    return ActivityTestBinding.inflate(layoutInflater)
  }

  override fun bindViews() {
    super.bindViews()
  }

  override fun initViews() {
    super.initViews()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)


    binding?.testButton?.setOnClickListener {
      testImageCrossFade(ArrayList(testImages))
    }

    // Warms Glide's cache so the later loads appear quickly.
    testImages.forEach {
      Glide.with(Global.appContext).load(it).preload()

    }
  }

  /**
   * Example: [a,b,c] shows a in front of b, then fades. The next call, with [b,c], shows b in
   * front of c. With [c] left, next is null and it stops.
   */
  fun testImageCrossFade(images: ArrayList<String>) {
    if (images.isEmpty()) return
    val current = images.removeFirst()
    val next = images.firstOrNull() ?: return
    binding?.testForward?.load(current) {
      binding?.testForward?.alpha = 1f
      binding?.testBackward?.alpha = 0f
    }
    binding?.testBackward?.load(next)
    // Waits one second on the main thread, then starts both 100 ms fades.
    Handler(Looper.getMainLooper()).postDelayed({
      binding?.testForward?.animate()?.alpha(0f)?.setDuration(100)?.setListener(object: Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
          testImageCrossFade(images)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

      })
      binding?.testBackward?.animate()?.alpha(1f)?.setDuration(100)
    }, 1000)
  }


  companion object {
    private const val TAG = "TestActivity"
  }
}
