/*
 * A container screen that switches between a surgery child fragment and a treatments child
 * fragment inside fragment_container. In onViewInitialized the navigation bar is filled with both
 * service types, with AppServiceType.baseServiceType first. The bar's selection callback calls
 * moveToPage, which hides every child and then shows or adds the target. A scheme whose path is
 * main/doctor_hospital/{surgery|treatments} publishes the chosen type to
 * AppServiceType.currentServiceType and is handed to the matching child. Scroll-to-top requests go
 * to whichever child is visible.
 */
package com.ixverel.beautyplastic.fragment.doctor_hospital

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.databinding.FragmentDoctorHospitalBinding
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.view.custom.OnAppServiceSyncListener
import com.ixverel.beautyplastic.viewmodel.ViewModel

class DoctorHospitalFragment :
    BaseBindingFragment<FragmentDoctorHospitalBinding, ViewModel>(),
    SchemeReceivable,
    ScrollTopInterface,
    OnAppServiceSyncListener {
    /**
     * Both children are taken from the restored children by tag, or created on first use, and then
     * reused, so scheme forwarding and page switching always reach the same instances.
     */
    private val doctorHospitalSurgeryFragment by lazy {
        // The tag is the class simple name, the same tag moveToPage uses when adding, so a child
        // restored after recreation is found here instead of being created twice.
        childFragmentManager.findFragmentByTag(DoctorHospitalSurgeryFragment::class.java.simpleName)
            as? DoctorHospitalSurgeryFragment ?: DoctorHospitalSurgeryFragment.newInstance()
    }
    private val doctorHospitalTreatmentsFragment by lazy {
        childFragmentManager.findFragmentByTag(DoctorHospitalTreatmentsFragment::class.java.simpleName)
            as? DoctorHospitalTreatmentsFragment ?: DoctorHospitalTreatmentsFragment.newInstance()
    }

    companion object {
        @JvmStatic
        fun newInstance(): DoctorHospitalFragment {
            val fragment = DoctorHospitalFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    /**
     * Only path segments main, doctor_hospital, then surgery or treatments have any effect. For
     * example, segments main, doctor_hospital, treatments yield TREATMENTS, while an unknown or
     * missing third segment ends in null and does nothing.
     */
    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)
        // path: main/doctor_hospital/{surgery|treatments}
        if (uri.pathSegments.getOrNull(0) != "main") return
        if (uri.pathSegments.getOrNull(1) != "doctor_hospital") return
        uri.pathSegments.getOrNull(2).let {
            when (it) {
                "surgery" -> AppServiceType.Type.SURGERY
                "treatments" -> AppServiceType.Type.TREATMENTS
                else -> null
            }
        }?.let {
            // The type is published before forwarding. The matching child, created lazily if
            // needed, then receives the unchanged scheme string.
            AppServiceType.currentServiceType.onNext(it)
            when (it) {
                AppServiceType.Type.SURGERY -> doctorHospitalSurgeryFragment.receiveScheme(scheme)
                AppServiceType.Type.TREATMENTS -> doctorHospitalTreatmentsFragment.receiveScheme(scheme)
                else -> Unit
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentDoctorHospitalBinding {
        // The single-argument inflate is used, so the root is inflated with no parent and the
        // container argument is ignored.
        return FragmentDoctorHospitalBinding.inflate(layoutInflater)
    }

    /**
     * Only the first visible child is asked. If no child is visible, or that child is not a
     * ScrollTopInterface, nothing happens.
     */
    override fun scrollTop() {
        (childFragmentManager.fragments.firstOrNull { it.isVisible } as? ScrollTopInterface)
            ?.scrollTop()
    }

    override fun scrollTopVisibility(isShow: Boolean) {
    }

    override fun syncCurrentServiceType() {
        // Returns when the fragment is not attached, so a sync that arrives before attach or after
        // removal leaves the binding alone.
        if (!isAdded) return
        binding?.appServiceNavigationBar?.syncCurrentServiceType()
    }

    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        binding?.apply {
            appServiceNavigationBar?.run {
                // The base service type goes first, and any other value, including null, falls
                // back to SURGERY first. For example, base TREATMENTS gives [TREATMENTS, SURGERY].
                val list =
                    when (AppServiceType.baseServiceType.value) {
                        AppServiceType.Type.SURGERY -> {
                            listOf(AppServiceType.Type.SURGERY, AppServiceType.Type.TREATMENTS)
                        }
                        AppServiceType.Type.TREATMENTS -> {
                            listOf(AppServiceType.Type.TREATMENTS, AppServiceType.Type.SURGERY)
                        }
                        else -> {
                            listOf(AppServiceType.Type.SURGERY, AppServiceType.Type.TREATMENTS)
                        }
                    }
                init(list) { _, type ->
                    type ?: return@init
                    moveToPage(type)
                }
            }
        }
    }

    private fun moveToPage(serviceType: AppServiceType.Type) {
        // Only SURGERY and TREATMENTS map to a child; any other type returns before a transaction
        // is started.
        val targetFragment: BaseBindingFragment<*, *> =
            when (serviceType) {
                AppServiceType.Type.SURGERY -> {
                    doctorHospitalSurgeryFragment
                }
                AppServiceType.Type.TREATMENTS -> {
                    doctorHospitalTreatmentsFragment
                }
                else -> {
                    return
                }
            }
        // The lookup uses the same simple-name tag as add, so a child that is already added is
        // shown rather than added again.
        val fragment = childFragmentManager.findFragmentByTag(targetFragment.javaClass.simpleName)
        childFragmentManager.beginTransaction()
            .apply {
                // Every child is hidden first, so after the commit only the target child is
                // visible.
                childFragmentManager.fragments.forEach {
                    hide(it)
                }
                if (fragment != null) {
                    show(fragment)
                } else {
                    add(
                        R.id.fragment_container,
                        targetFragment,
                        targetFragment.javaClass.simpleName,
                    )
                }
            }
            .commitNowAllowingStateLoss()
    }

    override fun bindViews() {
        super.bindViews()
        binding?.apply {
            // Null-safe calls skip binding when the view or the bar is absent.
            appServiceNavigationBar?.bind()
        }
    }
}
