/*
 * Serves as the single TrackingRepository by forwarding every call, unchanged, to whichever of the
 * five constructor collaborators implements that interface. It holds no state of its own. Callers
 * see one object while blocking, processing, storage and transmission stay in separate classes,
 * and any ordering rules come from those collaborators.
 */
package co.ab180.airbridge.data.repository

import co.ab180.airbridge.common.AirbridgeEventType
import co.ab180.airbridge.internal.data.remote.model.GoalData
import co.ab180.airbridge.event.packet.EventBlockRepository
import co.ab180.airbridge.event.packet.EventPacketProcessor
import co.ab180.airbridge.event.packet.EventPacketStorage
import co.ab180.airbridge.event.packet.EventTransmitRepository
import co.ab180.airbridge.event.packet.GoalDataStore
import co.ab180.airbridge.internal.domain.event.model.EventSeed

internal class TrackingRepositoryImpl(
    private val eventBlockRepository: EventBlockRepository,
    private val eventPacketProcessor: EventPacketProcessor,
    private val eventPacketStorage: EventPacketStorage,
    private val eventTransmitRepository: EventTransmitRepository,
    private val goalDataStore: GoalDataStore,
) : TrackingRepository {

    override fun getLastUpdatedTime(): Long {
        return eventBlockRepository.getLastUpdatedTime()
    }

    /**
     * The last-sent time goes to the packet processor, while the last-updated time getters and
     * setters go to the block repository, so the two are handled by different collaborators.
     */
    override fun setLastSentTime(time: Long) {
        eventPacketProcessor.setLastSentTime(time)
    }

    override fun updateEventTransmitIntervalTimestamp(time: Long): Long {
        return eventTransmitRepository.updateEventTransmitIntervalTimestamp(time)
    }

    override fun getGoalData(type: AirbridgeEventType): GoalData? {
        return goalDataStore.getGoalData(type)
    }

    override fun isAllEventBlocked(): Boolean {
        return eventBlockRepository.isAllEventBlocked()
    }

    override fun isOrganicOrDeeplinkOpen(): Boolean {
        return eventBlockRepository.isOrganicOrDeeplinkOpen()
    }

    override suspend fun sendEventPacket(
        event: EventSeed,
        sessionId: String?,
    ): String? {
        return eventPacketProcessor.sendEventPacket(event, sessionId)
    }

    override fun isEventPacketBlocked(event: EventSeed): Boolean {
        return eventBlockRepository.isEventPacketBlocked(event)
    }

    /**
     * Unlike flush below, which goes to packet storage and takes no argument, this suspends and
     * passes the optional except event through to the processor.
     */
    override suspend fun flushEventPackets(except: EventSeed?) {
        return eventPacketProcessor.flushEventPackets(except)
    }

    /**
     * The sender callback and the returned Int are whatever the transmit repository defines;
     * nothing is added here.
     */
    override suspend fun trackEvent(sender: (Map<String, List<String>>) -> Unit): Int {
        return eventTransmitRepository.trackEvent(sender)
    }

    override suspend fun updateEventBlockList() {
        eventBlockRepository.updateEventBlockList()
    }

    override fun serializePacket(event: EventSeed): String {
        return eventPacketProcessor.serializePacket(event)
    }

    override fun setLastUpdatedTime(time: Long) {
        eventBlockRepository.setLastUpdatedTime(time)
    }

    override fun storeEvent(
        event: EventSeed,
        sessionId: String,
        packet: String,
    ) {
        eventPacketStorage.storeEvent(event, sessionId, packet)
    }

    override fun setGoalData(type: AirbridgeEventType, data: GoalData) {
        goalDataStore.setGoalData(type, data)
    }

    override fun flush() {
        eventPacketStorage.flush()
    }
}
