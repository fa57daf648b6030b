/*
 * Builds the dependency module for one SDK instance by registering its storage, HTTP, option,
 * scrapper, repository, event-packet, signing and migration definitions. Most definitions are
 * built from the instance name or the option values alone. A few are built from other definitions
 * in this module: the database helper and preference store feed the event store, the connection
 * factory feeds the options object, and five event-packet definitions feed the tracking
 * repository. Those inner lookups only work if the beans they ask for are registered here under
 * the same qualifier.
 */
package co.ab180.airbridge.di

import android.content.Context
import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.cache.database.SqlitePreferenceStore
import co.ab180.airbridge.debris.DebrisContext
import co.ab180.airbridge.core.common.debris.module
import co.ab180.airbridge.core.common.debris.qualifier
import co.ab180.airbridge.http.DefaultHttpConnectionFactory
import co.ab180.airbridge.http.HttpConnectionFactory
import co.ab180.airbridge.event.db.EventStore
import co.ab180.airbridge.event.db.EventStoreImpl
import co.ab180.airbridge.storage.database.DatabaseHelper
import co.ab180.airbridge.core.data.db.storage.AppInfo
import co.ab180.airbridge.storage.AppInfoImpl
import co.ab180.airbridge.migration.steps.MigrationManager
import co.ab180.airbridge.core.data.option.AttributionApi
import co.ab180.airbridge.core.data.option.OptionsImpl
import co.ab180.airbridge.core.data.option.TokenHolder
import co.ab180.airbridge.data.repository.AttributionDataSource
import co.ab180.airbridge.data.repository.AttributionProcessor
import co.ab180.airbridge.data.repository.AttributionRepositoryImpl
import co.ab180.airbridge.data.repository.DeeplinkRepositoryImpl
import co.ab180.airbridge.data.repository.DeviceAliasRepository
import co.ab180.airbridge.data.repository.DeviceAliasRepositoryImpl
import co.ab180.airbridge.data.repository.PlacementRepositoryImpl
import co.ab180.airbridge.data.repository.ScreenDefinition
import co.ab180.airbridge.data.repository.SessionRepositoryImpl
import co.ab180.airbridge.data.repository.TrackingLinkRepository
import co.ab180.airbridge.data.repository.TrackingRepository
import co.ab180.airbridge.data.repository.TrackingRepositoryImpl
import co.ab180.airbridge.data.repository.UserRepository
import co.ab180.airbridge.data.repository.UserRepositoryImpl
import co.ab180.airbridge.event.packet.EventBlockRepository
import co.ab180.airbridge.event.packet.EventBlockListRepositoryImpl
import co.ab180.airbridge.event.packet.EventPacketProcessor
import co.ab180.airbridge.event.packet.EventPacketRepositoryImpl
import co.ab180.airbridge.event.packet.EventPacketStorage
import co.ab180.airbridge.event.packet.EventPacketStorageImpl
import co.ab180.airbridge.event.packet.EventTransmitRepository
import co.ab180.airbridge.event.packet.EventTransmitRepositoryImpl
import co.ab180.airbridge.event.packet.GoalDataStore
import co.ab180.airbridge.event.packet.GoalDataStoreImpl
import co.ab180.airbridge.internal.data.scrapper.DeviceInfoProvider
import co.ab180.airbridge.internal.data.scrapper.DispatcherDefinition
import co.ab180.airbridge.internal.data.scrapper.ExpandScrapperImpl
import co.ab180.airbridge.internal.data.scrapper.ScrapperImpl
import co.ab180.airbridge.internal.data.signature.OptionSigner
import co.ab180.airbridge.internal.data.signature.Signer

// Every definition is registered and resolved under the instance name; only the Context is looked up without a qualifier.
fun createModule(instanceName: String, option: AirbridgeOption) = module {
    bean<AppInfo>(qualifier(instanceName)) {
        // Receives both names: the qualifier is instanceName, while option.name is passed through
        // as the app name.
        AppInfoImpl(instanceName, option.name)
    }
    bean<DatabaseHelper>(qualifier(instanceName)) {
        // The database is built from option.name rather than instanceName, so two instances with
        // different instance names but the same option name pass identical arguments here.
        DatabaseHelper(get<Context>(), option.name)
    }
    bean<SqlitePreferenceStore>(qualifier(instanceName)) {
        // The first argument is the fixed literal "airbridge"; only the second, option.name,
        // varies per instance.
        SqlitePreferenceStore(get<Context>(), "airbridge", option.name)
    }
    bean<EventStore>(qualifier(instanceName)) {
        // Constructor order is helper then preference store, both looked up under this instance's
        // qualifier, so this definition needs the two beans above.
        EventStoreImpl(
                get<DatabaseHelper>(qualifier(instanceName)),
                get<SqlitePreferenceStore>(qualifier(instanceName))
        )
    }
    bean<HttpConnectionFactory>(qualifier(instanceName)) {
        // Takes no arguments, so every instance gets the same kind of default factory.
        DefaultHttpConnectionFactory()
    }
    bean<AttributionApi>(qualifier(instanceName)) {
        // The token goes in twice: raw as appToken and parsed through TokenHolder.from, so both
        // forms come from the same option.token value.
        OptionsImpl(
                instanceName = instanceName,
                appName = option.name,
                appToken = option.token,
                tokenHolder = TokenHolder.from(option.token),
                serverDomain = option.serverDomain,
                httpConnectionFactory = get<HttpConnectionFactory>(qualifier(instanceName))
        )
    }
    // Several definitions register an implementation under an interface whose name differs from
    // it, such as ScrapperImpl as DeviceInfoProvider. Callers must resolve by the interface type
    // given in bean, not by the class.
    bean<DeviceInfoProvider>(qualifier(instanceName)) {
        ScrapperImpl(instanceName)
    }
    bean<DispatcherDefinition>(qualifier(instanceName)) {
        ExpandScrapperImpl(instanceName)
    }
    bean<UserRepository>(qualifier(instanceName)) {
        UserRepositoryImpl(instanceName)
    }
    bean<DeviceAliasRepository>(qualifier(instanceName)) {
        DeviceAliasRepositoryImpl(instanceName)
    }
    // AttributionRepositoryImpl is exposed only as AttributionProcessor, while
    // DeeplinkRepositoryImpl, below, is the AttributionDataSource.
    bean<AttributionProcessor>(qualifier(instanceName)) {
        AttributionRepositoryImpl(instanceName)
    }
    bean<AttributionDataSource>(qualifier(instanceName)) {
        DeeplinkRepositoryImpl(instanceName)
    }
    bean<TrackingLinkRepository>(qualifier(instanceName)) {
        PlacementRepositoryImpl(instanceName)
    }
    bean<ScreenDefinition>(qualifier(instanceName)) {
        SessionRepositoryImpl(instanceName)
    }
    bean<EventBlockRepository>(qualifier(instanceName)) {
        EventBlockListRepositoryImpl(instanceName)
    }
    bean<EventPacketProcessor>(qualifier(instanceName)) {
        EventPacketRepositoryImpl(instanceName)
    }
    bean<EventPacketStorage>(qualifier(instanceName)) {
        EventPacketStorageImpl(instanceName)
    }
    bean<EventTransmitRepository>(qualifier(instanceName)) {
        EventTransmitRepositoryImpl(instanceName)
    }
    bean<GoalDataStore>(qualifier(instanceName)) {
        GoalDataStoreImpl(instanceName)
    }
    bean<TrackingRepository>(qualifier(instanceName)) {
        // Arguments are positional; their order must match the TrackingRepositoryImpl constructor.
        // Each one is one of the five event definitions registered just above.
        TrackingRepositoryImpl(
                get<EventBlockRepository>(qualifier(instanceName)),
                get<EventPacketProcessor>(qualifier(instanceName)),
                get<EventPacketStorage>(qualifier(instanceName)),
                get<EventTransmitRepository>(qualifier(instanceName)),
                get<GoalDataStore>(qualifier(instanceName))
        )
    }
    bean<Signer>(qualifier(instanceName)) {
        // OptionSigner receives the whole option object rather than single fields picked out of
        // it.
        OptionSigner(option)
    }
    bean<MigrationManager>(qualifier(instanceName)) {
        // The scope comes straight from DebrisContext.getScope() instead of a get lookup, and is
        // paired with instanceName.
        MigrationManager(DebrisContext.getScope(), instanceName)
    }
}
