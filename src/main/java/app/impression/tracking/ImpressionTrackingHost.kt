/*
 * Lets an implementer tag models with impression contexts; overriding defaultConfig changes the
 * config used by the default trackModels.
 */
package app.impression.tracking

import com.ixverel.beautyplastic.model.Model
import impressions.ImpressionInjectionConfig

interface ImpressionTrackingHost {
    fun trackModels(models: List<Model>) {
        ImpressionTracker.trackModels(models, defaultConfig())
    }

    fun defaultConfig(): ImpressionInjectionConfig = ImpressionInjectionConfig()
}
