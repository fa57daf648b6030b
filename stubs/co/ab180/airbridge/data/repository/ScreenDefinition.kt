// Stand-in for the attribution SDK's session contract, written from its implementer
// SessionRepositoryImpl.
package co.ab180.airbridge.data.repository

internal interface ScreenDefinition {
    fun refreshSessionTime(timeInMillis: Long): Long
    fun renewSessionIfExpired(currentTimeInMillis: Long): Boolean
    fun updateEnabledState(enabled: Boolean?): Boolean
}
