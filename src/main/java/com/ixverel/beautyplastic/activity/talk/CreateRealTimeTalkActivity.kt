/*
 * Runs a two-step flow for creating a real-time talk. On creation it shows a form fragment, then
 * pushes a cover-image fragment once the form reports a name and description through the
 * OnRealTimeTalkListener callbacks. When an image arrives, it hands all three values to
 * RealTimeTalkManager off the main thread and shows a loading state around the request. On success
 * it opens the new talk's detail screen, returns RESULT_OK and closes itself.
 */
package com.ixverel.beautyplastic.activity.talk

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityCreateRealTimeTalkBinding
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.fragment.community.CreateJoinRealTimeTalkCoverImageFragment
import com.ixverel.beautyplastic.fragment.community.CreateRealTimeTalkFormFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateRealTimeTalkActivity :
    BaseBindingActivity<ActivityCreateRealTimeTalkBinding, ActionViewModel>(), OnRealTimeTalkListener {
  /**
   * These values start empty or null and are filled by the listener callbacks; creation sends
   * whatever they hold at that moment, so the form step must come before the image step.
   */
  private var name: String = ""
  private var description: String? = null
  private var image: Image? = null

  override fun createBinding(layoutInflater: LayoutInflater) =
      ActivityCreateRealTimeTalkBinding.inflate(layoutInflater)

  /**
   * Added on the back stack so Back returns to the form, and given the stored name and
   * description.
   */
  private fun goSetupCoverImagePage() {
    supportFragmentManager
        .beginTransaction()
        .add(
            R.id.fragment_container_view,
            CreateJoinRealTimeTalkCoverImageFragment.newInstance(name, description))
        .addToBackStack(null)
        .commitAllowingStateLoss()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The form is the first step and is not put on the back stack, so Back from it leaves the
    // activity.
    supportFragmentManager
        .beginTransaction()
        .add(
            R.id.fragment_container_view,
            CreateRealTimeTalkFormFragment.newInstance(),
        )
        .commitAllowingStateLoss()

    EventTracker.shared.sendViewCreateLiveChat()
  }

  override fun setRealTimeTalkForm(name: String, description: String?) {
    this.name = name
    this.description = description
    goSetupCoverImagePage()
  }

  override fun setRealTimeTalkImage(image: Image) {
    this.image = image

    // Creation runs on the IO dispatcher, and its start and end handlers post showLoading and
    // dismissLoading to the main dispatcher, whichever thread the manager calls them on.
    CoroutineScope(Dispatchers.IO).launch {
      createGroupChat(
          {
            CoroutineScope(Dispatchers.Main).launch { showLoading() }
          },
          {
            CoroutineScope(Dispatchers.Main).launch { dismissLoading() }
          })
    }
  }

  /**
   * Passes the stored fields and four callbacks to RealTimeTalkManager in this order: start,
   * success with the channel URL, failure routed to showToast, and end.
   */
  private fun createGroupChat(startHandler: () -> Unit, endHandler: () -> Unit) {
    RealTimeTalkManager.createRealTimeTalk(
        name,
        description,
        image,
        startHandler,
        { channelUrl ->
          EventTracker.shared.sendCreateLiveChat()
          // After a 300 ms delay on the main looper, it opens the detail screen and then finishes
          // with RESULT_OK so the caller knows a talk was created.
          Handler(Looper.getMainLooper())
              .postDelayed(
                  {
                    RedirectHelper.goRealTimeTalkDetail(this, channelUrl)
                    setResult(Activity.RESULT_OK)
                    finish()
                  },
                  300)
        },
        this::showToast,
        endHandler)
  }
}
