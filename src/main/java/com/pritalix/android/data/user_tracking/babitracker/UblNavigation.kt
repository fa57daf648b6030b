/*
 * Names tracking navigation points as enum constants, each with a fixed navigation string and an
 * optional JSON detail string in navigationSub. Each constant is one shared instance, so a
 * navigationSub set by one caller is seen by every other user of that constant until it is
 * replaced.
 */
package com.pritalix.android.data.user_tracking.babitracker

import com.pritalix.android.data.util.GsonUtil
import org.json.JSONObject

enum class UblNavigation(var navigation: String) {
    WRITE_REVIEW_RATING_STAR("procedure_review_write_star_rating"),
    WRITE_REVIEW_STEP_ONE("procedure_review_write_step_one"),
    WRITE_REVIEW_STEP_TWO("procedure_review_write_step_two"),
    WRITE_REVIEW_STEP_THREE("procedure_review_write_step_three"),
    WRITE_REVIEW_STEP_FOUR("procedure_review_write_step_four"),
    WRITE_REVIEW_BEAUTY_CONCERNS("procedure_review_write_beauty_concerns"),
    WRITE_REVIEW_PART("procedure_review_write_part"),
    WRITE_REVIEW_DOCTOR("procedure_review_write_doctor"),
    WRITE_REVIEW_DONE("procedure_review_write_done"),

    // 온보딩
    ONBOARDING_STEP_ONE("onboarding.step.one"),
    ONBOARDING_STEP_TWO("onboarding.step.two"),
    ONBOARDING_SUCCESS("onboarding.success"),

    NONE("none");

    /**
     * Holds a JSON object string or null; the setters below return the same constant so calls can
     * be chained.
     */
    var navigationSub: String? = null

    fun withNavigationSub(navigationSubMap: Map<String, Any?>) : UblNavigation {
        navigationSub = GsonUtil.noEscapingGson.toJson(navigationSubMap)
        return this
    }

    /**
     * Adds one key to the stored JSON: from null, ("a", 1) gives {"a":1}, and a later ("b", 2)
     * gives {"a":1,"b":2}. If the stored text does not parse as a JSON object, the exception is
     * swallowed and navigationSub stays as it was.
     */
    fun appendNavigationSub(key: String, value: Any?) : UblNavigation {
        val navigationSub2 = navigationSub
        if (navigationSub2 == null) {
            return withNavigationSub(mapOf(key to value))
        }

        try {
            val jsonObject = JSONObject(navigationSub2)
            jsonObject.put(key, value)
            navigationSub = jsonObject.toString()
        } catch (e: Exception) {}
        return this
    }
}
