/*
 * Shows the home tab of a hospital detail screen as a data-bound list. The Hospital read from the
 * fragment arguments builds the view model. customBinding then attaches handlers to each item:
 * section headers and video items ask the host to switch pages, and the info cell gets
 * copy-address and map actions. A floating button opens the real-time talk scheme and is shown
 * only while that scheme is non-empty, checked again whenever the view model reports changed data.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.FragmentHospitalDetailHomeBinding
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.fragment.search.OnPageChangeListener
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.YoutubeVideoModel
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.viewmodel.hospital.HospitalDetailHomeViewModel
import com.trello.rxlifecycle.android.FragmentEvent

class HospitalDetailHomeFragment : DataListBindingFragment<FragmentHospitalDetailHomeBinding, HospitalDetailHomeViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(hospital: Hospital) = HospitalDetailHomeFragment().apply {
            arguments = Bundle().apply {
                putParcelable("hospital", hospital)
            }
        }
    }

    /**
     * This is null when the arguments are missing or hold no hospital, and then createViewModel
     * returns null.
     */
    private val hospital by lazy {
        arguments?.run {
            // API 33 added the class-typed getParcelable overload; older versions fall back to the
            // untyped one.
            if (Build.VERSION.SDK_INT >= 33)
                getParcelable("hospital", Hospital::class.java)
            else
                getParcelable<Hospital>("hospital")
        }
    }

    private fun copyAddressToClipboard() {
        val addressString = viewModel?.hospital?.address
        // A null or empty address does nothing, so no empty clip and no toast appear.
        if(!addressString.isNullOrEmpty()) {
            val clipboard: ClipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(getString(R.string.app_name), addressString)
            clipboard.setPrimaryClip(clip)
            requireActivity().showToast(getString(R.string.copy_address_clipboard))
        }
    }

    private fun goToMap() {
        val locationMapUrl = viewModel?.hospital?.locationMapUrl
        // With no map URL no intent is sent; otherwise ACTION_VIEW lets the system pick an app for
        // the parsed URL.
        if(!locationMapUrl.isNullOrEmpty()) {
            val url = Uri.parse(locationMapUrl)
            val intent = Intent(Intent.ACTION_VIEW, url)
            startActivity(intent)
        }
    }
    
    private fun setupHospitalRealTimeTalkButton() {
        val realtalkScheme = viewModel?.hospital?.realtalkScheme
        binding?.fabButton?.let {
            // The button is visible only when realtalkScheme is non-null and non-empty; with a
            // null binding the update is skipped.
            it.visibility = if (realtalkScheme.isNullOrEmpty() == false) View.VISIBLE else View.GONE
        }
    }
    
    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeUpdate()
        viewModel?.subscribeUpdateReviewPolicy()
        // The subscription ends at DESTROY_VIEW, so a recreated view does not keep the old
        // listener, and only true emissions refresh the button.
        viewModel?.dataChanged?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe { 
                setupHospitalRealTimeTalkButton()
            }

        // If realtalkScheme is null when tapped, nothing happens.
        binding?.fabButton?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                viewModel?.hospital?.realtalkScheme?.let { realtalkScheme ->
                    SchemeHandler.push(requireActivity(), realtalkScheme)
                }
            }
        })
    }

    override fun customBinding(list: List<Model>) {
        super.customBinding(list)
        
        list.forEach { item ->
            if(item is SectionHeader) {
                item.detailHandler = {
                    onPageChangeListener?.requestPageChange(item)
                }
            }
            else if(item is YoutubeVideoModel) {
                // Videos have no section header of their own, so a header with id "youtubes" is
                // built only to request that page switch.
                item.detailHandler = {
                    onPageChangeListener?.let {
                        val sectionHeader = SectionHeader()
                        sectionHeader.id = "youtubes"
                        it.requestPageChange(sectionHeader)
                    }
                }
            }
            else if(item is Hospital) {
                // Only the "hospital.info.cell" type gets the copy_address and show_map handlers;
                // other Hospital items are left as they are.
                if(item.type == "hospital.info.cell") {
                    // Copy address to Clipboard
                    item.handlers["copy_address"] = {
                        copyAddressToClipboard()
                    }

                    // Open the map
                    item.handlers["show_map"] = {
                        goToMap()
                    }
                }
            }
        }
    }

    /**
     * 부모로부터 PageChangeListener 를 매핑한다.
     */
    private var onPageChangeListener: OnPageChangeListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is tried first, then the context; if neither implements
        // OnPageChangeListener it stays null and page-change taps do nothing.
        onPageChangeListener = activity as? OnPageChangeListener ?: context as? OnPageChangeListener
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference means handlers fired after detach do nothing and no longer hold
        // the activity.
        onPageChangeListener = null
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHospitalDetailHomeBinding {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        return FragmentHospitalDetailHomeBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): HospitalDetailHomeViewModel? {
        // A missing hospital yields no view model.
        return hospital?.let {
            HospitalDetailHomeViewModel(it)
        }
    }
}
