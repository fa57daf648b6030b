// Stand-in for the Hackle SDK's client (io.hackle:hackle-android-sdk, HackleApp), which no registry
// here serves. It holds no experiments of its own: a test's variation is set on this machine by the
// system property `hackle.variation.<experiment>` (e.g. -Dhackle.variation.HomeRenewal=B), keyed by
// the experiment's name as the app names it; a test with none set answers the default, A.
package io.hackle.android

import io.hackle.sdk.common.Variation

class HackleApp private constructor() {
    fun variation(experimentKey: String, defaultVariation: Variation = Variation.A): Variation =
        System.getProperty("hackle.variation.$experimentKey")
            ?.let { value -> Variation.values().firstOrNull { it.name == value.trim().uppercase() } }
            ?: defaultVariation

    companion object {
        private val instance = HackleApp()

        @JvmStatic
        fun getInstance(): HackleApp = instance
    }
}
