/*
 * Shows a popup dialog with an image and yes/no buttons, built from a Popup passed in the
 * arguments. onCreate reads the Popup and dismisses at once if it is absent. onCreateView inflates
 * the binding and onViewCreated wires the views. The image and the ok button both try scheme
 * navigation, log "yes" and dismiss, while the no button logs "no" and dismisses. The binding
 * lives only between onCreateView and onDestroyView.
 */
package com.ixverel.beautyplastic.fragment.event

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.DialogPopupEventBinding
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.user.Popup
import com.ixverel.beautyplastic.user_tracking.EventTracker

const val EXTRA_POPUP = "extra_popup"

class EventPopupDialog : DialogFragment() {

    private var _binding: DialogPopupEventBinding? = null
    /**
     * requireNotNull throws if the binding is read outside the view lifecycle, such as after
     * onDestroyView has cleared it.
     */
    private val binding get() = requireNotNull(_binding)
    private var popup: Popup? = null

    private fun initView() {
        binding.ivThumb.load(popup?.image)
        binding.ivThumb.setOnClickListener {
            moveToSchemePage()
            EventTracker.shared.sendSurgeryEventPopupClick("yes")
            dismiss()
        }

        binding.tvOk.text = popup?.ok
        binding.tvOk.setOnClickListener {
            moveToSchemePage()
            EventTracker.shared.sendSurgeryEventPopupClick("yes")
            dismiss()
        }

        binding.tvNo.text = popup?.no
        binding.tvNo.setOnClickListener {
            EventTracker.shared.sendSurgeryEventPopupClick("no")
            dismiss()
        }
    }

    private fun moveToSchemePage() {
        // Navigation runs only when a popup exists and its image string is non-empty; otherwise a
        // tap just logs and dismisses.
        popup?.takeIf { it.image.isNotEmpty() }?.let { popup ->
            SchemeHandler.push(activity, popup.scheme)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // let returns Unit, which is non-null, so the elvis branch runs only when there are no
        // arguments or no Popup is stored under EXTRA_POPUP.
        arguments?.getParcelable<Popup>(EXTRA_POPUP)?.let {
            popup = it
        } ?: dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        _binding = DialogPopupEventBinding.inflate(inflater, container, false)

        // _binding was assigned on the previous line, so the assertion holds.
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The screen name is set only while the dialog is attached to an activity.
        activity?.let {
            EventTracker.shared.setScreenName(
                it,
                Global.appContext.getString(R.string.page_event_popup)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    companion object {
        @JvmStatic
        fun newInstance(popup: Popup) =
            EventPopupDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_POPUP, popup)
                }
            }
    }
}
