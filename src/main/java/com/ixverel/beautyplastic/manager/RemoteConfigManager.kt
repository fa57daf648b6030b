package com.ixverel.beautyplastic.manager

import androidx.core.content.ContextCompat

import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.etc.BLog
import io.hackle.android.HackleApp
import io.hackle.sdk.common.Variation

object RemoteConfigManager {
    private val configSettings: FirebaseRemoteConfigSettings = remoteConfigSettings {
        // 3600 * 12 = 43200 seconds, so fetches reuse cached values for 12 hours.
        minimumFetchIntervalInSeconds = 3600 * 12L
    }

    /**
     * Lazy, so settings and defaults are applied on first access rather than when the object
     * loads.
     */
    val remoteConfig: FirebaseRemoteConfig by lazy {
        Firebase.remoteConfig.apply {
            setConfigSettingsAsync(configSettings)
            // 원격 구성값이 없는 경우에 기본값을 리턴하는 기능 설정
            setDefaultsAsync(RemoteConfigKey.defaultValues())
        }
    }

    /**
     * Firebase Remote Config 설정한 리스너 이벤트 처리
     */
    private fun onFetchComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            // True only when fetched values replaced the active ones.
            val updated = task.result
            BLog.d(msg = "Config params updated: $updated")
        } else {
            BLog.d(msg = "Fetch failed")
        }
    }

    /**
     * Firebase remote config 초기화
     */
    fun init() {
        // Fetch failure is only logged; defaults or the last activated values stay in use.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                onFetchComplete(task)
            }
    }


    /**
     * 디버깅용 토큰을 로그로 출력하는 함수.
     *
     * @param tokenListener 테스트용 토큰을 리턴해줌.
     */
    fun printTestToken(tokenListener: ((String?) -> Unit)? = null) {
        // false reuses a cached, still-valid token instead of forcing a refresh.
        FirebaseInstallations.getInstance().getToken(false)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    BLog.d(msg = "Test Token(Instant ID): ${task.result?.token}")
                    tokenListener?.let {
                        tokenListener(task.result?.token ?: null)
                    }
                } else {
                    BLog.e(msg = "Installations : Unable to get Installation ID")
                }
            }
    }

    /**
     * Defaults are read from Global.appContext when the enum first loads, so the context must be
     * set before then.
     */
    enum class RemoteConfigKey(val paramName: String, val defaultValue: Any) {
        PassPopupTitleText("passPopupTitleText",
                Global.appContext.getString(R.string.user_verification_title)),
        PassPopupSubTitleText("passPopupSubTitleText",
                Global.appContext.getString(R.string.user_verification_sub_title)),
        PassPopupSubTitleTextColor("passPopupSubTitleTextColor",
                "#${ContextCompat.getColor(Global.appContext, R.color.primary_text_color).toUInt().toString(16).substring(2)}"),
        PassPopupBody1Text("passPopupBody1Text",
                Global.appContext.getString(R.string.user_verification_body_1)),
        PassPopupBody2Text("passPopupBody2Text",
                Global.appContext.getString(R.string.user_verification_body_2)),
        PassPopupPositiveButtonText("passPopupPositiveButtonText",
                Global.appContext.getString(R.string.user_verification_positive_button)),
        PassPopupNegativeButtonText("passPopupNegativeButtonText",
                Global.appContext.getString(R.string.user_verification_negative_button)),

        EventDetailNameStyle("eventDetailNameStyle", "normal"),
        EventDetailNameSize("eventDetailNameSize", 26),
        /**
         * Unlike the text color default, this has no leading "#".
         */
        EventDetailRateColor("eventDetailRateColor", "e4b59d"),
        EventDetailRateSize("eventDetailRateSize", 13),
        EventDetailPriceStyle("eventDetailPriceStyle", "normal"),
        EventDetailPriceSize("eventDetailPriceSize", 14),
        ;

        companion object {
            /**
             * If two entries shared a paramName, the later default would win.
             */
            fun defaultValues(): Map<String, Any> {
                return RemoteConfigKey.values().map {
                    it.paramName to it.defaultValue
                }.toMap()
            }
        }
    }

    /**
     * Hackle A/B tests the app reads. Each answers the variation Hackle assigns, else the control
     * group, A; a variation, once read, stays the same until [clearCache].
     */
    enum class HackleABTestKey {
        BabiSaleHomeTabs,
        EventDetailCalraTor,
        EventReservation,
        Exhibition,
        HomeRenewal,
        HomeRenewalDataCollection,
        HospitalListPopularEvents,
        OnboardingSkip,
        PrepaymentName,
        ReviewDetail,
        ReviewSensitiveAgreement,
        SearchDoctorTabLanding,
        SearchEventSearchBox,
        SearchHospitalTabLanding,
        SearchPrepaymentTabRemoval,
        TreatmentAttributeExposure,
        TreatmentsTabDefault,
        VisitPayment,
    }

    /**
     * Hackle feature flags the app reads; each is off.
     */
    enum class HackleFeatureFlagKey {
        PointRewardChuseokTheme,
    }

    private val hackleVariations = mutableMapOf<HackleABTestKey, Variation>()

    fun getHackleABTestVariation(key: HackleABTestKey): Variation =
        synchronized(hackleVariations) { hackleVariations.getOrPut(key) { HackleApp.getInstance().variation(key.name, Variation.A) } }

    suspend fun getHackleABTestVariationAsync(key: HackleABTestKey): Variation = getHackleABTestVariation(key)

    fun getHackleVariation(key: HackleABTestKey): Variation = getHackleABTestVariation(key)

    fun getVariation(key: HackleABTestKey): Variation = getHackleABTestVariation(key)

    fun isFeatureOn(key: HackleFeatureFlagKey): Boolean = false

    /**
     * Forgets the variations read so far (on logout), so the next user's are read afresh.
     */
    fun clearCache() {
        synchronized(hackleVariations) { hackleVariations.clear() }
    }

    /**
     * Whether Hackle's user explorer (the in-app A/B test switcher of debug builds) is shown. The
     * Hackle SDK is not part of this build, so only the switch is kept.
     */
    var userExplorerShown: Boolean = false
        private set

    fun showUserExplorer() {
        userExplorerShown = true
    }

    fun hideUserExplorer() {
        userExplorerShown = false
    }

    /**
     * An event that a web page sends to Hackle. The Hackle SDK is not part of this build, so the
     * event is only logged.
     */
    fun sendHackleEvent(event: String) {
        BLog.d(msg = "Hackle event: $event")
    }
}
