/*
 * Satisfies TooltipRepository by passing each tooltip-shown query and mark call straight to the
 * injected TooltipStore, adding no logic.
 */
package app.localdata

import app.localsource.TooltipStore
import app.tooltip.TooltipRepository

class LocalStorageAdapter(
    private val localDataSource: TooltipStore
) : TooltipRepository {

    override fun isTooltipShown(): Boolean{
        return localDataSource.isTooltipShown()
    }

    override fun markTooltipShown(){
        localDataSource.markTooltipShown()
    }
}
