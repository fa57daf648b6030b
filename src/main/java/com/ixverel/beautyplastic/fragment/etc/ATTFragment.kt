/*
 * Shows a confirmation screen that records in preferences that it has been shown as soon as it is
 * created, and removes itself when the confirm button is tapped by popping the host activity's
 * back stack.
 */
package com.ixverel.beautyplastic.fragment.etc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixverel.beautyplastic.databinding.FragmentAttBinding
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.viewmodel.ViewModel

class ATTFragment : BaseBindingFragment<FragmentAttBinding, ViewModel>() {
    override fun bindViews() {
        // Pops the activity's fragment manager rather than a child manager, so this only dismisses
        // the page when it was added there with a back-stack entry.
        binding?.btnConfirm?.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAttBinding {
        return FragmentAttBinding.inflate(inflater, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(): ATTFragment {
            return ATTFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is written at creation, so the page counts as shown even if the user leaves
        // without tapping confirm.
        PreferencesHelper.setAttPageShown()
    }
}
