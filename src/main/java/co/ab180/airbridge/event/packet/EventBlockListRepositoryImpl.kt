package co.ab180.airbridge.event.packet

import co.ab180.airbridge.internal.core.di.lazyInject
import co.ab180.airbridge.internal.core.di.qualifier
import co.ab180.airbridge.internal.core.log.Logger
import co.ab180.airbridge.internal.data.api.AttributionApi
import co.ab180.airbridge.event.db.EventStore
import co.ab180.airbridge.storage.SdkStorage
import co.ab180.airbridge.internal.data.remote.model.EventCategory
import co.ab180.airbridge.internal.data.remote.response.EventBlockListResult
import co.ab180.airbridge.internal.domain.event.model.EventSeed
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EventBlockListRepositoryImpl(
    private val qualifierName: String,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : EventBlockRepository {
    private val api by lazyInject(AttributionApi::class.java, qualifier(qualifierName))
    private val storage by lazyInject(EventStore::class.java, qualifier(qualifierName))
    private val state by lazyInject(SdkStorage::class.java, qualifier(qualifierName))

    override fun getLastUpdatedTime(): Long = state.sessionTimeout

    override suspend fun updateEventBlockList() {
        withContext(dispatcher) {
            val response: EventBlockListResult = api.getEventBlockList()
            storage.eventBlockList = response.eventBlockCategories
            state.debugMode = response.eventBlockAll
            state.appName = response.eventBlockUpdatedTimestamp?.toString()
            Logger.of(qualifierName).d("Event block list updated: count={${response.eventBlockCategories.size}} all={${response.eventBlockAll}}")
        }
    }

    override fun setLastUpdatedTime(timeInMillis: Long) {
        state.sessionTimeout = timeInMillis
    }

    override fun isAllEventBlocked(): Boolean = state.debugMode

    override fun isEventPacketBlocked(event: EventSeed): Boolean {
        return if (state.debugMode) {
            Logger.of(qualifierName).d("All event packets are ignored")
            true
        } else {
            var categories = event.eventType.code.toString()
            event.goalData?.category?.takeIf {
                it.isNotEmpty()
            }?.let { category ->
                // Event code and goal category are joined by "$$"
                categories += "\$\$$category"
            }
            if (storage.isCategoryBlocked(categories)) {
                Logger.of(qualifierName).d("Event packet is ignored by block categories={$categories}")
                return true
            }
            false
        }
    }

    override fun isOrganicOrDeeplinkOpen(): Boolean =
        storage.isCategoryBlocked(EventCategory.ORGANIC_OPEN.code.toString()) ||
            storage.isCategoryBlocked(EventCategory.DEEPLINK_OPEN.code.toString())
}
