/*
 * Lets the user choose between two service types with a single toggle, then sends the choice to
 * the server. initViews seeds serviceType from AppServiceType.selectedTypeSubject and paints the
 * screen through updateViews, and each toggle change flips serviceType and repaints. Confirm posts
 * the preference. onPreferenceSaved, passed as the request's response callback, then stores the
 * type locally, sets a Braze attribute and calls finish. That finish goes to the main screen
 * instead of closing when the "go_to_main" extra is true. The back icon and the system back press
 * work only when the "can_go_back" extra is true.
 */
package com.ixverel.beautyplastic.activity.etc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.resources3.DrawableRes
import app.resources3.ResourceIds2
import app.tracking.BrazeTracker
import app.ui.binding.SettingsItemBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import retrofit2.Response

class BaseServiceTypeSelectActivity : BaseBindingActivity<SettingsItemBinding, MemoViewModel>() {
    /**
     * Read lazily because the launching intent is not attached yet when fields are initialised; a
     * missing extra gives false.
     */
    private val canGoBack by lazy { readCanGoBack() }
    /**
     * Kept as the starting type when selectedTypeSubject yields null in initViews.
     */
    private var serviceType = AppServiceType.Type.SURGERY

    // 이벤트 핸들러 (Kotlin 스타일)
    private fun onBackClick(v: View) = finish()
    /**
     * Checked means TREATMENTS and unchecked means SURGERY. updateViews sets isChecked to the
     * value it already has, and CompoundButton only notifies on a real change, so this listener
     * does not loop.
     */
    private fun onTypeToggled(button: CompoundButton, isChecked: Boolean) {
        serviceType = if (isChecked) {
            AppServiceType.Type.TREATMENTS
        } else {
            AppServiceType.Type.SURGERY
        }
        updateViews()
    }

    /**
     * The tracking event is sent right after the request is queued, without waiting for its
     * response.
     */
    private fun onConfirmClick(v: View) {
        savePreference()

        EventTracker.trackServiceTypeSelect(serviceType)
    }

    private fun readCanGoBack(): Boolean = intent.getBooleanExtra("can_go_back", false)

    private fun savePreference() {
        // The enum constant name is sent, for example "TREATMENTS", while Braze later receives
        // tabTitle instead.
        val api = ApiFactory.apiService.post("users/update", mapOf("service_preference" to serviceType.name))
        // The lambdas are passed in this order: setupActivityHelper, onPreferenceSaved with the
        // response, null for the third slot, then releaseActivityHelper. When each one runs is
        // decided by NetworkManager.
        NetworkManager.enqueueRequest(
            api,
            { setupActivityHelper() },
            { onPreferenceSaved(it) },
            null,
            { releaseActivityHelper() }
        )
    }

    /**
     * The response body is not read. The local type only changes here, after the server call, and
     * finish may redirect depending on "go_to_main".
     */
    private fun onPreferenceSaved(response: Response<*>) {
        AppServiceType.saveType(serviceType)

        // Braze 설정 커스텀 속성 설정
        BrazeTracker.setCustomStringAttribute("onboarding_preference", serviceType.tabTitle)

        finish()
    }

    private fun isBackAllowed(): Boolean = canGoBack

    /**
     * Both branches set the same nine views, so switching types fully overwrites the previous
     * look. For example, TREATMENTS hides image, shows badgeIcon, checks the toggle and formats
     * the button text with treatments_label. Any other Type value leaves the views unchanged.
     */
    private fun updateViews() {
        when (serviceType) {
            AppServiceType.Type.SURGERY -> {
                binding?.container?.background = AppCompatResources.getDrawable(this, DrawableRes.surgery_background)
                binding?.arrow?.setImageDrawable(AppCompatResources.getDrawable(this, DrawableRes.surgery_image))
                binding?.label?.setTextColor(ContextCompat.getColor(Global.appContext, ColorRes.surgery_color))
                binding?.image?.visibility = View.VISIBLE
                binding?.badgeLabel?.setTextColor(ContextCompat.getColor(Global.appContext, ColorRes.inactive_text))
                binding?.badgeIcon?.visibility = View.GONE
                binding?.toggle?.isChecked = false
                binding?.button?.text = String.format(Global.appContext.getString(ResourceIds2.confirm_button_format), Global.appContext.getString(ResourceIds2.surgery_label))
                binding?.button?.setBackgroundColor(ContextCompat.getColor(Global.appContext, ColorRes.surgery_color))
            }

            AppServiceType.Type.TREATMENTS -> {
                binding?.container?.background = AppCompatResources.getDrawable(this, DrawableRes.treatments_background)
                binding?.arrow?.setImageDrawable(AppCompatResources.getDrawable(this, DrawableRes.treatments_image))
                binding?.label?.setTextColor(ContextCompat.getColor(Global.appContext, ColorRes.inactive_text))
                binding?.image?.visibility = View.GONE
                binding?.badgeLabel?.setTextColor(ContextCompat.getColor(Global.appContext, ColorRes.treatments_color))
                binding?.badgeIcon?.visibility = View.VISIBLE
                binding?.toggle?.isChecked = true
                binding?.button?.text = String.format(Global.appContext.getString(ResourceIds2.confirm_button_format), Global.appContext.getString(ResourceIds2.treatments_label))
                binding?.button?.setBackgroundColor(ContextCompat.getColor(Global.appContext, ColorRes.treatments_color))
            }

            else -> {}
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): SettingsItemBinding = SettingsItemBinding.inflate(inflater)

    override fun bindViewModel() {
        super.bindViewModel()

        binding?.icon?.setOnClickListener(::onBackClick)

        binding?.toggle?.setOnCheckedChangeListener(::onTypeToggled)

        binding?.button?.setOnClickListener(::onConfirmClick)
    }
    override fun initViews() {
        super.initViews()
        binding?.icon?.visibility = if (isBackAllowed()) View.VISIBLE else View.GONE
        // A null from e() keeps the current serviceType, which is SURGERY unless it was already
        // changed.
        serviceType = AppServiceType.selectedTypeSubject.e() ?: serviceType
        updateViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetworkHelper.refreshUserInfo()
    }    // 화면 종료 후 넘어갈 곳을 지정한다.
    /**
     * This override also covers the back icon and the exit after saving, since both call finish.
     */
    override fun finish() {
        // 넘어갈 곳이 지정되있을 경우 오버라이드 안한다.
        when (intent.getBooleanExtra("go_to_main", false)) {
            true -> RedirectHelper.goAppServiceTypeMain(this)
            else -> super.finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // When back is not allowed, the press is swallowed and the screen stays open.
        when (isBackAllowed()) {
            true -> super.onBackPressed()
            else -> {}
        }
    }

    override val ublNavigation: UblNavigation get() = UblNavigation.SECTION_SETTING
}
