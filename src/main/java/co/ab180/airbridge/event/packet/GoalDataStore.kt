/*
 * Declares reading and writing GoalData for each event type; a read returns null when none is
 * available.
 */
package co.ab180.airbridge.event.packet

import co.ab180.airbridge.common.AirbridgeEventType
import co.ab180.airbridge.internal.data.remote.model.GoalData

internal interface GoalDataStore {
    fun getGoalData(type: AirbridgeEventType): GoalData?
    fun setGoalData(type: AirbridgeEventType, data: GoalData)
}
