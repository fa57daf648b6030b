/*
 * A fragment that hands its binding and view model to DataListBindingFragment and reports a view
 * event through the visibility hook. A floating button click sends a click event and opens the Q&A
 * write screen.
 */
package com.ixverel.beautyplastic.fragment.community

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixverel.beautyplastic.databinding.FragmentDoctorQnaAskBinding
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.fragment.FabClickInterface
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.talk.DoctorQnaAskViewModel

class DoctorQnaAskFragment : DataListBindingFragment<FragmentDoctorQnaAskBinding, DoctorQnaAskViewModel>(), FabClickInterface {
    override val sendAmplitudeEventVisible: (() -> Unit)? = { EventTracker.shared.sendViewDoctorQnaAsk() }

    override fun fabClick() {
        // The click event is sent even when the redirect below is skipped.
        EventTracker.shared.sendClickDoctorQnaAskFloatingButton()
        // The context is null when the fragment is not attached, and then no screen is opened.
        this.context?.let { RedirectHelper.goStartQnaWrite(it) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDoctorQnaAskBinding = FragmentDoctorQnaAskBinding.inflate(inflater)
    override fun createViewModel(): DoctorQnaAskViewModel = DoctorQnaAskViewModel()
}
