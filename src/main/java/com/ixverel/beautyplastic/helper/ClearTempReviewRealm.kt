/*
 * Returns Realm's default instance each time it is invoked, as a no-argument function.
 */
package com.ixverel.beautyplastic.helper

import io.realm.Realm

internal object ClearTempReviewRealm : () -> Realm {
    override fun invoke(): Realm {
        return Realm.getDefaultInstance()
    }
}
