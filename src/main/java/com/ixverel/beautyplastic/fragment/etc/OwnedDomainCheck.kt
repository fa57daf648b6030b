/*
 * Exposes validateOwnedDomain as a function object of type (Uri) -> Boolean.
 */
package com.ixverel.beautyplastic.fragment.etc

import android.net.Uri

internal object OwnedDomainCheck : (Uri) -> Boolean {
    override fun invoke(url: Uri): Boolean = validateOwnedDomain(url)
}
