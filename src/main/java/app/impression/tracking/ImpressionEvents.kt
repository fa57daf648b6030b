/*
 * Converts a model and the impression context stored on it into an ImpressionItem; the object
 * fields come from the model only when it is a DiffItem and are null otherwise.
 */
package app.impression.tracking

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.user_tracking.EventTracker
import impressions.DiffItem
import impressions.ImpressionItem

fun Model.toImpressionEvent(): ImpressionItem {
    val context = this.getUblImpressionContext()
    val item = this as? DiffItem
    // Without a stored context, navigation comes from EventTracker.defaultExtraData() and
    // objectIndex falls back to 1.
    val baseNavigation = context?.navigation ?: EventTracker.defaultExtraData()
    val navigationData = baseNavigation
    
    return ImpressionItem(
        scheme = this.impressionScheme,
        ublCategory = item?.ublCategory(),
        objectType = item?.objectType(),
        objectId = item?.objectId(),
        objectSection = context?.objectSection,
        objectIndex = context?.objectIndex ?: 1,
        extra = context?.extra,
        navigation = navigationData?.copy()
    )
}
