/*
 * Hosts the event tab: a Compose navigation bar plus two child exhibition fragments, one per
 * service type, swapped inside a child container. Incoming schemes pass a check in receiveScheme
 * and are pushed onto a BehaviorSubject. The subscription set up in bindViews reads them, picks
 * the target child from the third path segment and forwards the scheme to it. moveToPage hides all
 * children and shows or adds the chosen one, and scroll-to-top requests go to whichever child is
 * visible.
 */
package com.ixverel.beautyplastic.fragment.event

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.AppServiceNavigationBarComponent
import com.ixverel.beautyplastic.databinding.FragmentEventBinding
import com.ixverel.beautyplastic.delegate.AppServiceNavigationController
import com.ixverel.beautyplastic.delegate.AppServiceNavigationDelegate
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.view.custom.OnAppServiceSyncListener
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.subjects.BehaviorSubject

class EventFragment : BaseBindingFragment<FragmentEventBinding, ViewModel>(), SchemeReceivable, ScrollTopInterface, OnAppServiceSyncListener {

    companion object {
        @JvmStatic
        fun newInstance(): EventFragment {
            val fragment = EventFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEventBinding {
        return FragmentEventBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): ViewModel {
        return ViewModel()
    }

    override fun bindViews() {
        super.bindViews()

        // The tab order passed here comes from serviceTypes, fixed when the fragment was
        // constructed.
        appServiceNavigationController.initAppServiceNavigationController(serviceTypes)
        appServiceNavigationController.subscribeNotification(subscriptions)
        appServiceNavigationController.subscribeService(subscriptions)
        appServiceNavigationController.subscribeMenuRedDot(subscriptions)

        // The subscription ends at DESTROY_VIEW, and a recreated view subscribes again; the
        // BehaviorSubject replays its latest value, so a scheme received before this point is
        // still handled.
        moveToPageSubject.asObservable().compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .filter {
                    it.isNotEmpty()
                }
                .subscribe { scheme ->
                    moveToPageSubject.onNext("")

                    // Segment index 2 is the third path segment: surgery or treatments selects a
                    // type, and any other or missing segment ends the handler before anything
                    // changes.
                    val type = when (scheme.toUri().pathSegments.getOrNull(2)) {
                        "surgery" -> AppServiceType.Type.SURGERY
                        "treatments" -> AppServiceType.Type.TREATMENTS
                        else -> return@subscribe
                    }
                    // The shared current service type is updated before the child receives the
                    // scheme.
                    AppServiceType.currentServiceType.onNext(type)

                    val fragment = when (type) {
                        AppServiceType.Type.SURGERY -> surgeryFragment
                        AppServiceType.Type.TREATMENTS -> treatmentsFragment
                        else -> return@subscribe
                    }
                    // Reading surgeryFragment or treatmentsFragment creates the child on first
                    // use, even if moveToPage has not added it yet.
                    fragment.receiveScheme(scheme)
                }
    }

    override fun receiveScheme(scheme: String) {
        val uri = Uri.parse(scheme)
        // Schemes that fail the main/event check are dropped here and never reach the subject.
        if(!checkReceiveScheme(uri, "main", "event")) {
            return
        }

        // Only queues the scheme; the bindViews subscription does the actual routing.
        moveToPageSubject.onNext(scheme)
    }

    /**
     * Evaluated once at construction: a TREATMENTS base type puts treatments first, and any other
     * value, including null, puts surgery first.
     */
    private val serviceTypes: List<AppServiceType.Type> = if (AppServiceType.baseServiceType.value == AppServiceType.Type.TREATMENTS)
            listOf(AppServiceType.Type.TREATMENTS, AppServiceType.Type.SURGERY)
        else
            listOf(AppServiceType.Type.SURGERY, AppServiceType.Type.TREATMENTS)

    private val appServiceNavigationController: AppServiceNavigationDelegate = AppServiceNavigationController()
    private val moveToPageSubject: BehaviorSubject<String> by lazy {
        BehaviorSubject.create<String>()
    }

    fun moveToPage(serviceType: AppServiceType.Type) {
        val fragment = when(serviceType) {
            AppServiceType.Type.SURGERY -> surgeryFragment
            AppServiceType.Type.TREATMENTS -> treatmentsFragment
            else -> return
        }

        // Without a binding, for example after the view is destroyed, the call does nothing.
        val id = binding?.fragmentContainer?.id ?: return
        val transaction = childFragmentManager.beginTransaction()
        // Every child is hidden, including the target; the show or add below makes only the target
        // visible.
        childFragmentManager.fragments.forEach {
            transaction.hide(it)
        }
        if (fragment.isAdded) transaction.show(fragment)
        else transaction.add(id, fragment, serviceType.tabTitle)
        // Runs the transaction synchronously and does not throw if state was already saved.
        transaction.commitNowAllowingStateLoss()
    }

    private val surgeryFragment by lazy { EventExhibitionFragment.newInstance(AppServiceType.Type.SURGERY) }
    private val treatmentsFragment by lazy { EventExhibitionFragment.newInstance(AppServiceType.Type.TREATMENTS) }

    private fun showGuideTooltip(currentServiceType: AppServiceType.Type) {
        val baseServiceType = AppServiceType.baseServiceType.value ?: return
        // Shows only while the base tab is current and the stored flag says the tooltip has not
        // been shown yet.
        if (currentServiceType != baseServiceType || PreferencesHelper.isShownOtherTabGuideTooltipInEvent()) {
            return
        }
        showOtherTabGuideTooltipInEvent(baseServiceType)
    }

    private fun showOtherTabGuideTooltipInEvent(defaultTab: AppServiceType.Type) {
        if (!isAdded) {
            return
        }
        val context = context ?: return
        val imageView = AppCompatImageView(context).apply {
            // The image points to the other tab: a SURGERY default shows the treatments hint,
            // otherwise the surgery hint.
            setImageResource(if (defaultTab == AppServiceType.Type.SURGERY)
                R.drawable.tooltip_tap_change_treatments
            else
                R.drawable.tooltip_tap_change_surgery)
        }
        val window = PopupWindow(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        val anchor = binding?.appServiceNavigationBar ?: return
        window.showAsDropDown(anchor)
        // Dismiss the tooltip after three seconds
        binding?.root?.postDelayed({
            // Any exception from dismiss inside the delayed callback is swallowed.
            try {
                window.dismiss()
            } catch (e: Exception) {
            }
        }, 3000)
        // Setting the flag makes the check in showGuideTooltip return early on later calls.
        PreferencesHelper.setShownOtherTabGuideTooltipInEvent()
    }

    override fun scrollTopVisibility(isShow: Boolean) {

    }

    override fun scrollTop() {
        // Takes the first visible child; if none is visible or it does not implement
        // ScrollTopInterface, nothing happens.
        val sti = childFragmentManager.fragments.firstOrNull { it.isVisible } as? ScrollTopInterface
        sti?.scrollTop()
    }

    override fun syncCurrentServiceType() {
        // Skipped while the fragment is detached.
        if (isAdded) {
            appServiceNavigationController.syncCurrentServiceType()
        }
    }

    override fun setupView(view: View) {
        super.setupView(view)

        binding?.appServiceNavigationBar?.setContent {
            // With a null viewModel the bar renders nothing; a tab selection from the component
            // switches children through moveToPage.
            viewModel?.let { vm ->
                AppServiceNavigationBarComponent(appServiceNavigationController, vm) {
                    moveToPage(it)
                }
            }
        }
    }
}
