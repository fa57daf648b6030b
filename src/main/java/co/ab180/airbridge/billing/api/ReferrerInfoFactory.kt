/*
 * Picks one identifier: the advertising id if usable, otherwise the Android id unless preferAdId
 * is set, and finally iid.
 */
@file:JvmName("ReferrerInfoFactory")

package co.ab180.airbridge.billing.api

fun resolve(
    advertisingId: String?,
    androidId: String?,
    iid: String?,
    preferAdId: Boolean,
): String? {
    // The all-zero advertising id is treated as absent.
    val cleanAdId = advertisingId.takeUnless {
        it == "00000000-0000-0000-0000-000000000000"
    }

    return if (preferAdId) {
        cleanAdId ?: iid
    } else {
        cleanAdId ?: androidId ?: iid
    }
}
