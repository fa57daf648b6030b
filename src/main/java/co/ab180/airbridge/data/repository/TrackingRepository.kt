/*
 * Merges the five event interfaces into one type, so a single object can serve block checks,
 * packet processing, packet storage, transmission and goal data.
 */
package co.ab180.airbridge.data.repository

import co.ab180.airbridge.event.packet.EventBlockRepository
import co.ab180.airbridge.event.packet.EventPacketProcessor
import co.ab180.airbridge.event.packet.EventPacketStorage
import co.ab180.airbridge.event.packet.EventTransmitRepository
import co.ab180.airbridge.event.packet.GoalDataStore

internal interface TrackingRepository :
    EventBlockRepository,
    EventPacketProcessor,
    EventPacketStorage,
    EventTransmitRepository,
    GoalDataStore
