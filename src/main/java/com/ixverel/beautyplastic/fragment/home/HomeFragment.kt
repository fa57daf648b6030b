/*
 * Hosts two child home screens, one per service type, switches between them from a navigation bar,
 * and drives a chain of onboarding popups. bindViews starts the navigation controller, then
 * watches the current service type together with the fragment's visible-to-user event. When a
 * surgery or treatments tab is shown while visible, the favorite-categories sheet appears once per
 * type. Its dismissal leads to the marketing-push sheet and then the drawer tooltip. Deep-link
 * schemes with the path main/home/<type> update the shared current service type and are passed on
 * to the matching child.
 */
package com.ixverel.beautyplastic.fragment.home

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.AppServiceNavigationBarComponent
import com.ixverel.beautyplastic.databinding.FragmentHomeBinding
import com.ixverel.beautyplastic.delegate.AppServiceNavigationController
import com.ixverel.beautyplastic.extension.registerPermissionForActivityResult
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.BrazeSender
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.view.dialog.FavoriteCategoriesBottomSheetDialog
import com.ixverel.beautyplastic.view.dialog.MarketingPushBottomSheetDialog
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.MultipartBody
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject

class HomeFragment : BaseBindingFragment<FragmentHomeBinding, ViewModel>(),
    SchemeReceivable, ScrollTopInterface {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): ViewModel {
        return ViewModel()
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        /**
         * Lives in the companion, so every instance shares one subject; a PublishSubject does not
         * replay, so only subscribers present when notifyUpdateHomeMain runs see its true value.
         */
        val updateHomeMain: PublishSubject<Boolean> = PublishSubject.create()

        fun notifyUpdateHomeMain() {
            updateHomeMain.onNext(true)
        }
    }

    /**
     * Owns the navigation bar state; bindViews must call initAppServiceNavigationController before
     * the subscribe calls that follow it.
     */
    private val appServiceNavigationController = AppServiceNavigationController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
    }

    override fun initViews(view: View) {
        super.initViews(view)
        // When viewModel is null the composable renders nothing; tab clicks are routed to
        // moveToPage.
        binding?.appServiceNavigationBar?.setContent {
            viewModel?.run {
                AppServiceNavigationBarComponent(
                    appServiceNavigationController = appServiceNavigationController,
                    viewModel = this,
                    onClickTab = this@HomeFragment::moveToPage
                )
            } ?: Unit
        }
    }

    /**
     * As a property initializer, this registration runs when the fragment is constructed, before
     * any click can launch it. The toast text carries today's date, formatted as year.month.day in
     * the device locale.
     */
    private val pushPermissionResult: ActivityResultLauncher<String> = registerPermissionForActivityResult { granted ->
        val today = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date())
        if (granted) {
            context?.showToast("$today 예시앱 마케팅 정보 수신을 동의하였습니다.")
        } else {
            context?.showToast("알림을 켜고 할인정보를 받아보세요.\n$today 마케팅 정보 수신 동의")
        }
    }

    /**
     * Puts the base service type first; it is evaluated once per instance, so a later change to
     * baseServiceType does not reorder it.
     */
    private val serviceTypes: List<AppServiceType.Type> = if (AppServiceType.baseServiceType.value == AppServiceType.Type.TREATMENTS) {
        listOf(AppServiceType.Type.TREATMENTS, AppServiceType.Type.SURGERY)
    } else {
        listOf(AppServiceType.Type.SURGERY, AppServiceType.Type.TREATMENTS)
    }

    override fun bindViews() {
        super.bindViews()
        appServiceNavigationController.initAppServiceNavigationController(serviceTypes)
        appServiceNavigationController.subscribeNotification(subscriptions)
        appServiceNavigationController.subscribeService(subscriptions)
        appServiceNavigationController.subscribeMenuRedDot(subscriptions)
        appServiceNavigationController.subscribeTooltip(lifecycleScope, subscriptions)

        // combineLatest emits only after both sources have emitted. The filter drops pairs while
        // the fragment is hidden. distinctUntilChanged then suppresses a repeat of the same type
        // after hide and show. debounce keeps only the last of rapid switches within 200 ms and
        // moves emissions off the main thread, so observeOn is needed before showing dialogs. The
        // subscription ends at DESTROY_VIEW.
        Observable.combineLatest(
            AppServiceType.currentServiceType.asObservable(),
            getVisibleToUserEvent().asObservable()
        ) { value, fragmentEvent ->
            Pair(value, fragmentEvent)
        }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .filter { it.second }
            .map { it.first }
            .distinctUntilChanged()
            .debounce(200L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // For example, switching to MY_REGION skips the categories sheet and goes straight
                // to the push consent check.
                when (it) {
                    AppServiceType.Type.SURGERY, AppServiceType.Type.TREATMENTS -> {
                        if (!isShownFavoriteCategoriesPopup()) {
                            showFavoriteCategoriesPopup(it)
                        }
                    }

                    AppServiceType.Type.MY_REGION -> {
                        afterDismissFavoriteCategoriesPopup("관심 시술의 할인정보가\n있을 때 알려드릴까요?")
                    }

                    else -> Unit
                }
            }
    }

    /**
     * Reads the current service type, not the emitted value, and looks up the per-type flag kept
     * in SessionHelper; any other type counts as not shown.
     */
    private fun isShownFavoriteCategoriesPopup(): Boolean {
        return when (AppServiceType.currentServiceType.value) {
            AppServiceType.Type.SURGERY -> SessionHelper.isSurgeryFavoriteCategoriesPopup
            AppServiceType.Type.TREATMENTS -> SessionHelper.isTreatmentsFavoriteCategoriesPopup
            else -> false
        }
    }

    /**
     * A null type or a detached fragment (no context) shows nothing and leaves the flags
     * untouched.
     */
    private fun showFavoriteCategoriesPopup(serviceType: AppServiceType.Type?) {
        if (serviceType == null) { return }
        val context = context ?: return

        FavoriteCategoriesBottomSheetDialog(context, serviceType)
            .setDismissListener {
                afterDismissFavoriteCategoriesPopup("관심 시술의 할인정보가\n있을 때 알려드릴까요?")
            }
            .show()

        // The flag is set right after show(), not on dismiss, so the sheet appears at most once
        // per type even if the user closes it at once.
        when (AppServiceType.currentServiceType.value) {
            AppServiceType.Type.SURGERY -> SessionHelper.isSurgeryFavoriteCategoriesPopup = true
            AppServiceType.Type.TREATMENTS -> SessionHelper.isTreatmentsFavoriteCategoriesPopup = true
            else -> Unit
        }
    }

    /**
     * Chains the push consent check before the drawer tooltip, so the tooltip waits until the push
     * sheet is dismissed or skipped.
     */
    private fun afterDismissFavoriteCategoriesPopup(title: String) {
        checkMarketingPushPopup(title) {
            appServiceNavigationController.showDrawerNavigationTooltip()
        }
    }

    /**
     * Once the push agreement popup has been shown, the listener runs at once and no sheet
     * appears.
     */
    private fun checkMarketingPushPopup(
        title: String,
        afterDismissListener: (() -> Unit)? = null
    ) {
        try {
            if (PreferencesHelper.isShownPushAgreementPopup) {
                afterDismissListener?.invoke()
                return
            }

            // From Android 13 notifications need the POST_NOTIFICATIONS runtime permission, so Yes
            // launches the permission request and the toast comes from pushPermissionResult; the
            // agreement request is sent whatever the user grants.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                MarketingPushBottomSheetDialog()
                    .setTitle(title)
                    .setOnYesListener {
                        pushPermissionResult.launch(Manifest.permission.POST_NOTIFICATIONS)
                        requestMarketingPushOn()
                    }
                    .setOnDismissListener(afterDismissListener)
                    .show(childFragmentManager, MarketingPushBottomSheetDialog::class.java.simpleName)

            } else {
                // Below Android 13 no runtime permission exists; a null agreement counts as not
                // agreed, and Yes shows the toast directly.
                if (SessionHelper.isEventPushAgreed != true) {
                    MarketingPushBottomSheetDialog()
                        .setTitle(title)
                        .setOnYesListener {
                            val today = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date())
                            context?.showToast("$today 예시앱 마케팅 정보 수신을 동의하였습니다.")
                            requestMarketingPushOn()
                        }
                        .setOnDismissListener(afterDismissListener)
                        .show(childFragmentManager, MarketingPushBottomSheetDialog::class.java.simpleName)
                }
            }

        } catch (e: Exception) {

        }
    }


    /**
     * childFragmentManager throws when the fragment has no host, hence the host check. The lookup
     * by class simple name reuses a child the manager has restored, instead of adding a duplicate.
     * Being lazy, the first access decides: one made before attach caches a fresh instance.
     */
    private val homeSurgeryFragment by lazy {
        (if (host != null) childFragmentManager.findFragmentByTag(HomeSurgeryComposeFragment::class.java.simpleName) else null) as? HomeSurgeryComposeFragment
            ?: HomeSurgeryComposeFragment.newInstance()
    }
    private val homeTreatmentsFragment by lazy {
        (if (host != null) childFragmentManager.findFragmentByTag(HomeTreatmentsComposeFragment::class.java.simpleName) else null) as? HomeTreatmentsComposeFragment
            ?: HomeTreatmentsComposeFragment.newInstance()
    }

    /**
     * Types other than SURGERY and TREATMENTS return without any transaction.
     */
    fun moveToPage(tabType: AppServiceType.Type) {
        val tabFragment: Fragment = when (tabType) {
            AppServiceType.Type.SURGERY -> homeSurgeryFragment
            AppServiceType.Type.TREATMENTS -> homeTreatmentsFragment
            else -> return
        }

        childFragmentManager.beginTransaction().run {
            // Hides every child first, so only the target stays visible; scrollTop relies on that.
            childFragmentManager.fragments.forEach { this.hide(it) }
            if (tabFragment.isAdded) {
                show(tabFragment)
            } else {
                // The tag must match the simple-name lookup in the lazy properties so a restored
                // child is found again.
                add(R.id.fragment_container, tabFragment, tabFragment.javaClass.simpleName)
            }
            // Runs synchronously, so isAdded is already true on the next call; allowing state loss
            // lets a tab switch go through after onSaveInstanceState.
            commitNowAllowingStateLoss()
        }
    }

    /**
     * For example, a URI whose path is /main/home/treatments passes both checks and selects
     * TREATMENTS; a path with no third segment selects nothing and returns.
     */
    override fun receiveScheme(scheme: String) {
        val data = android.net.Uri.parse(scheme)
        if (data.pathSegments.getOrNull(0) != "main") { return }
        if (data.pathSegments.getOrNull(1) != "home") { return }

        val type: AppServiceType.Type? = when (data.pathSegments.getOrNull(2)) {
            "surgery" -> AppServiceType.Type.SURGERY
            "treatments" -> AppServiceType.Type.TREATMENTS
            else -> null
        }

        if (type != null) {
            // Pushing to the shared subject also feeds the popup pipeline in bindViews. The full
            // scheme is then passed to the child, which may be created here by the lazy property.
            AppServiceType.currentServiceType.onNext(type)
            when (type) {
                AppServiceType.Type.SURGERY -> homeSurgeryFragment.receiveScheme(scheme)
                AppServiceType.Type.TREATMENTS -> homeTreatmentsFragment.receiveScheme(scheme)
                else -> Unit
            }
        }
    }

    override fun checkReceiveScheme(data: android.net.Uri, vararg routeID: String): Boolean {
        return super.checkReceiveScheme(data, *routeID)
    }

    /**
     * Children hidden by moveToPage report isVisible false, so this reaches the tab on screen, if
     * it implements ScrollTopInterface.
     */
    override fun scrollTop() {
        (childFragmentManager.fragments.filter { it.isVisible }.getOrNull(0) as? ScrollTopInterface)?.scrollTop()
    }

    override fun scrollTopVisibility(isShow: Boolean) {

    }

    /**
     * Touching both lazy properties creates whichever child does not exist yet.
     */
    fun updateDiscountVoucherFloatingButton(visibility: Boolean) {
        homeSurgeryFragment.updateDiscountVoucherFloatingButton(visibility)
        homeTreatmentsFragment.updateDiscountVoucherFloatingButton(visibility)
    }

    /**
     * Sends event_push=1 as a multipart form to users/update. In the callback passed to
     * NetworkManager.request, it marks the session as agreed and sets push_noti_status for user
     * tracking.
     */
    private fun requestMarketingPushOn() {
        val multiPartBuilder = MultipartBody.Builder()
        multiPartBuilder.setType(MultipartBody.FORM)
        multiPartBuilder.addFormDataPart("event_push", "1")
        NetworkManager.request(DataRequestService.api().postMemberData("users", "update", multiPartBuilder.build())) {
            SessionHelper.isEventPushAgreed = true
            BrazeSender.setUserAttributesCustomBoolean("push_noti_status", true)
        }
    }
}
