/*
 * Hosts a two-tab pager that pairs a doctor surgery list with a hospital surgery list and routes
 * deep links to the matching tab. onViewInitialized builds the adapter, links the tab layout to
 * the pager and adds a page listener that toggles the info button. bindViews combines the
 * view-bind signal with a requested tab index, so the pager moves only after viewBindEvent emits
 * true. receiveScheme pushes that index and forwards the link to the child, while scrollTop passes
 * the request to whichever child is on screen.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.databinding.FragmentDoctorHospitalSurgeryBinding
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.view.adapter.SimpleTabPageAdapter
import com.ixverel.beautyplastic.view.dialog.DoctorSortInfoBottomSheetDialog
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.Observable
import rx.subjects.BehaviorSubject

class DoctorHospitalSurgeryFragment : BaseBindingFragment<FragmentDoctorHospitalSurgeryBinding, ViewModel>(),
    SchemeReceivable,
    ScrollTopInterface {

    companion object {

        @JvmStatic
        fun newInstance(): DoctorHospitalSurgeryFragment {
            return DoctorHospitalSurgeryFragment().apply {
                arguments = Bundle()
            }
        }
    }

    private lateinit var pagerAdapter: SimpleTabPageAdapter
    /**
     * A BehaviorSubject keeps the latest requested index, so an index pushed by receiveScheme
     * before bindViews subscribes is still delivered on subscription.
     */
    private val moveViewPagerPosition = BehaviorSubject.create<Int>()
    /**
     * Lazy, so the adapter, the page listener, deep-link lookup and scrollTop all share the same
     * two child instances; list order sets tab order and must line up with
     * DoctorHospitalSurgeryTabType.
     */
    private val fragments: List<Fragment> by lazy {
        listOf(
            DoctorSurgeryFragment.newInstance(),
            HospitalSurgeryFragment.newInstance(),
        )
    }

    // region Override functions
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        EventTracker.shared.sendMainDocHospTab(type = AppServiceType.Type.SURGERY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDoctorHospitalSurgeryBinding {
        return FragmentDoctorHospitalSurgeryBinding.inflate(inflater, container, false)
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        pagerAdapter = SimpleTabPageAdapter(childFragmentManager)
        binding?.viewPager?.adapter = pagerAdapter
        binding?.viewPager?.apply {
            // The limit equals the child count, so swiping between tabs keeps both pages alive
            // instead of recreating them.
            offscreenPageLimit = fragments.size
        }

        binding?.bubbleTabLayout?.setupWithViewPager(binding?.viewPager)

        // zip pairs entries by position and stops at the shorter list: DOCTOR titles the doctor
        // list and HOSPITAL titles the hospital list, and an extra fragment or enum entry would
        // get no tab.
        fragments.zip(DoctorHospitalSurgeryTabType.values()).forEach { pair ->
            pagerAdapter.addFragmentWithTitle(
                fragment = pair.first,
                title = pair.second.text
            )
        }

        binding?.viewPager?.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // The size check keeps the index inside the list; the info button shows only
                    // while the selected child is a DoctorSurgeryFragment.
                    binding?.info?.isVisible = fragments.size > position && fragments[position] is DoctorSurgeryFragment
                }

            }
        )

        pagerAdapter.notifyDataSetChanged()
    }

    override fun bindViews() {
        super.bindViews()

        // combineLatest emits only once both sources have emitted, then again on each new value
        // from either.
        Observable.combineLatest(viewBindEvent, moveViewPagerPosition) { doneBind, position ->
            Pair(doneBind, position)
        }
            .compose(bindUntilEvent<Pair<Boolean, Int>>(FragmentEvent.DESTROY_VIEW))
            .filter {
                // Drops combined values until the bind flag is true.
                it.first && it.second != null
            }
            .subscribe {
                binding?.viewPager?.currentItem = it.second
            }

        binding?.info?.setOnClickListener {
            DoctorSortInfoBottomSheetDialog().show(childFragmentManager, "DoctorSortInfoBottomSheetDialog")
        }
    }

    /**
     * 프래그먼트 화면에서 처리 가능한 딥링크인지 확인하는 함수입니다.
     * @param uri
     * @param schemes
     */
    override fun checkReceiveScheme(uri: Uri, vararg schemes: String): Boolean {
        return super.checkReceiveScheme(uri, *schemes)
    }

    /**
     * 딥링크를 받아서 화면을 처리하는 로직을 수행하는 함수입니다.
     * @param scheme checkReceivable 함수로 확인한 후에 호출되는 함수입니다.
     */
    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)
        // Walks the path one segment at a time; for example, a path
        // main/doctor_hospital/surgery/hospital yields index 1. Any other segment at any level, or
        // an unknown fourth segment (-1, dropped by takeIf), does nothing.
        when(uri.pathSegments.getOrNull(0)) {
            "main" -> {
                when(uri.pathSegments.getOrNull(1)) {
                    "doctor_hospital" -> {
                        when(uri.pathSegments.getOrNull(2)) {
                            "surgery" -> {
                                when(uri.pathSegments.getOrNull(3)) {
                                    "doctor" -> fragments.indexOfFirst { it is DoctorSurgeryFragment }
                                    "hospital" -> fragments.indexOfFirst { it is HospitalSurgeryFragment }
                                    else -> -1
                                }.takeIf { it != -1 }?.also {
                                    // The tab switch is requested first, then the same link goes
                                    // to the child if it implements SchemeReceivable.
                                    moveViewPagerPosition.onNext(it)
                                    (fragments.getOrNull(it) as? SchemeReceivable)?.receiveScheme(scheme = scheme)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // endregion

    // region Scroll Top
    override fun scrollTop() {
        // Returns quietly when the binding or pager is missing; the request reaches the current
        // child only if it implements ScrollTopInterface.
        val position = binding?.viewPager?.currentItem ?: return
        (fragments.getOrNull(position) as? ScrollTopInterface)?.scrollTop()
    }

    override fun scrollTopVisibility(isShow: Boolean) {
    }
    // endregion

    private enum class DoctorHospitalSurgeryTabType(
        val text: String,
    ) {
        /**
         * Entry order must follow the fragments list, because titles are matched to children by
         * position.
         */
        DOCTOR("의사"),
        HOSPITAL("병원"),
    }
}
