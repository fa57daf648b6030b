/*
 * Requests a guide bottom sheet for an event ask memo. It carries the deny reason and an optional
 * name and next scheme.
 */
package app.request

import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.model.content.event.EventAskMemoEnterDenyReason

data class EventAskMemoGuideBottomSheet(
    val denyReason: EventAskMemoEnterDenyReason,
    val name: String?,
    val nextScheme: String?
) : SideEffect.BottomDialog()
