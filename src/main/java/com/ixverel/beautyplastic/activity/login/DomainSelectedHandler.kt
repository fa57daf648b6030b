/*
 * Handles a domain picked from the domain choices by recording whether the pick was empty and
 * writing it into the shared domain state. An empty pick also moves focus to the domain field
 * after a delay.
 */
package com.ixverel.beautyplastic.activity.login

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DomainSelectedHandler(
    private val isDomainEmpty: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val focusRequester: FocusRequester,
    private val domainState: MutableState<String>,
) : (String) -> Unit {

    override fun invoke(domain: String) {
        // An empty selection means the domain is typed by hand, so focus its field
        if (domain.isEmpty()) {
            isDomainEmpty.value = true
            // Launched in scope so that invoke returns at once, while the 500 ms wait runs inside
            // the coroutine.
            scope.launch { requestFocusAfterDelay(focusRequester) }
        } else {
            isDomainEmpty.value = false
        }
        // This runs in both branches, so an empty pick also writes an empty domain.
        setDomainText(domainState, domain)
    }
}
