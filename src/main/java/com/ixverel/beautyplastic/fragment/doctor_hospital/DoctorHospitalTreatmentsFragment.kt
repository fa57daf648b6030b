/*
 * Hosts a two-tab pager that switches between a doctor treatments page and a hospital treatments
 * page, and shows an info button only while the doctor page is selected. Incoming scheme paths
 * pick a tab index and push it into a subject, and a subscription moves the pager once the view is
 * bound. Scroll-to-top requests go to whichever child page is current.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.databinding.FragmentDoctorHospitalTreatmentsBinding
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.adapter.SimpleTabPageAdapter
import com.ixverel.beautyplastic.view.dialog.DoctorSortInfoBottomSheetDialog
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.Observable
import rx.subjects.BehaviorSubject

class DoctorHospitalTreatmentsFragment :
    BaseBindingFragment<FragmentDoctorHospitalTreatmentsBinding, ViewModel>(), SchemeReceivable,
    ScrollTopInterface {

    private lateinit var pagerAdapter: SimpleTabPageAdapter

    /**
     * Holds the latest requested tab index and replays it to new subscribers, so a scheme received
     * before the view is bound still selects the tab later.
     */
    private val moveViewPagerPosition = BehaviorSubject.create<Int>()

    /**
     * Titles are paired with fragments by position, so this order must match the order of the
     * fragments list.
     */
    private enum class DoctorHospitalTreatmentsTabType(val text: String) {
        DOCTOR("의사"),
        HOSPITAL("병원")
    }

    /**
     * List order sets the pager positions: index 0 is the doctor page and index 1 is the hospital
     * page.
     */
    private val fragments: List<Fragment> by lazy {
        listOf(
            DoctorTreatmentsFragment.newInstance(),
            HospitalTreatmentsFragment.newInstance()
        )
    }

    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        EventTracker.shared.sendMainDocHospTab(AppServiceType.Type.TREATMENTS)
    }


    override fun bindViews() {
        super.bindViews()

        // combineLatest emits only after both sources have emitted. The filter then passes a pair
        // only when the bind value is true, and the subscription ends at DESTROY_VIEW.
        Observable.combineLatest(viewBindEvent, moveViewPagerPosition) { image, scroll ->
            image to scroll
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filter { it.first && (it.second != null) }
            .subscribe {
                binding?.viewPager?.currentItem = it.second
            }

        binding?.info?.setOnClickListener {
            DoctorSortInfoBottomSheetDialog()
                .show(childFragmentManager, "DoctorSortInfoBottomSheetDialog")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * For example, main/doctor_hospital/treatments/hospital gives index 1. The tab move is queued
     * and the full scheme is also forwarded to that child if it implements SchemeReceivable.
     */
    override fun receiveScheme(scheme: String) {
        // Expected path: main/doctor_hospital/treatments/{doctor|hospital}
        val uri = Uri.parse(scheme)
        if (uri.pathSegments.getOrNull(0) != "main") {
            return
        }
        if (uri.pathSegments.getOrNull(1) != "doctor_hospital") {
            return
        }
        if (uri.pathSegments.getOrNull(2) != "treatments") {
            return
        }
        val index = if (uri.pathSegments.getOrNull(3) == "doctor") {
            fragments.indexOfFirst { it is DoctorTreatmentsFragment }
        } else if (uri.pathSegments.getOrNull(3) == "hospital") {
            fragments.indexOfFirst { it is HospitalTreatmentsFragment }
        } else {
            -1
        }
        // A missing or unknown fourth segment gives -1, so neither the tab move nor the forwarding
        // happens.
        if (index == -1) {
            return
        }
        moveViewPagerPosition.onNext(index)
        (fragments.getOrNull(index) as? SchemeReceivable)?.receiveScheme(scheme)
    }

    override fun scrollTop() {
        // With no binding there is no current page, so the call does nothing.
        val position = binding?.viewPager?.currentItem ?: return
        (fragments.getOrNull(position) as? ScrollTopInterface).apply {
            this?.scrollTop()
        }
    }

    override fun scrollTopVisibility(isShow: Boolean) {
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        pagerAdapter = SimpleTabPageAdapter(childFragmentManager).apply {
            binding?.viewPager?.adapter = this
            // Setting the limit to the page count keeps every page alive when switching tabs.
            binding?.viewPager?.offscreenPageLimit = fragments.size
            binding?.bubbleTabLayout?.setupWithViewPager(binding?.viewPager)

            // zip stops at the shorter sequence, so a fragment without a matching tab type would
            // not be added.
            fragments.zip(DoctorHospitalTreatmentsTabType.values()).forEach { (fragment, tabType) ->
                addFragmentWithTitle(fragment, tabType.text)
            }

        }

        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                binding?.let {
                    // Out-of-range positions also hide the info button.
                    it.info.visibility = if (fragments.size > position) {
                        if (fragments[position] is DoctorTreatmentsFragment) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    } else {
                        View.GONE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // Refreshes the pager after the fragments and titles were added to the adapter.
        pagerAdapter.notifyDataSetChanged()

    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDoctorHospitalTreatmentsBinding {
        return FragmentDoctorHospitalTreatmentsBinding.inflate(
            inflater,
            container,
            false
        )
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            DoctorHospitalTreatmentsFragment().apply {
                // No arguments are put into the bundle, so the fragment takes no setup data.
                arguments = Bundle().apply {
                }
            }
    }
}
