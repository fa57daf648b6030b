/*
 * Builds the dependency module for one app id: each component type is bound to a factory that
 * constructs its implementation with that id. Every binding carries the id's qualifier, so a
 * lookup made for one id matches only beans registered under that same id. The factories for the
 * event pipeline, the SDK tracker and the tracker chain find their collaborators by scanning all
 * beans in this.modules for the first one matching a type name and the same qualifier. Because
 * that lookup runs only when a factory lambda is invoked, a binding may depend on one added later
 * in the block. A missing or wrongly typed collaborator raises DefinitionNotFoundException at that
 * moment, not while the module is being built.
 */
@file:JvmName("DefinitionModules")

package co.ab180.airbridge.definitions

import co.ab180.airbridge.debris.Bean
import co.ab180.airbridge.debris.DefinitionNotFoundException
import co.ab180.airbridge.debris.Module
import co.ab180.airbridge.debris.DebrisModuleDefinition as ModuleDefinition
import co.ab180.airbridge.debris.ModuleRegistry
import co.ab180.airbridge.core.common.debris.module
import co.ab180.airbridge.core.common.debris.qualifier
import co.ab180.airbridge.data.repository.TrackingRepository
import co.ab180.airbridge.core.definitions.deeplink.CoreComponent
import co.ab180.airbridge.internal.domain.core.CoreComponentImpl
import co.ab180.airbridge.core.definitions.device.DeviceComponent
import co.ab180.airbridge.internal.domain.device.DeviceComponentImpl
import co.ab180.airbridge.domain.event.AttributionComponent
import co.ab180.airbridge.domain.event.AttributionComponentImpl
import co.ab180.airbridge.domain.event.ConfigComponent
import co.ab180.airbridge.domain.event.ConfigComponentImpl
import co.ab180.airbridge.domain.event.EventPipeline
import co.ab180.airbridge.core.definitions.event.EventTracker2
import co.ab180.airbridge.domain.event.SdkComponentImpl
import co.ab180.airbridge.domain.event.ServiceComponent
import co.ab180.airbridge.internal.domain.event.plugin.createPlugins
import co.ab180.airbridge.internal.domain.events.EventComponent
import co.ab180.airbridge.internal.domain.events.EventComponentImpl
import co.ab180.airbridge.core.definitions.tracker.TrackerComponent
import co.ab180.airbridge.internal.domain.tracker.TrackerComponentImpl
import co.ab180.airbridge.internal.domain.tracker.definition.TrackerDefinition
import co.ab180.airbridge.internal.domain.tracker.definition.TrackerDefinitionImpl
import co.ab180.airbridge.internal.domain.tracker.definition.TrackerProvider
import co.ab180.airbridge.internal.domain.tracker.definition.TrackerProviderImpl

// Every definition is registered under a qualifier named after the given id.
fun createModule(appInfoId: String): Module {

    // Each Bean receives a factory lambda rather than an instance, so none of the implementations
    // below are constructed until their lambda is invoked.
    return module {
        beans.add(Bean(CoreComponent::class.java, { CoreComponentImpl(appInfoId) }, qualifier(appInfoId)))
        ModuleDefinition(this)
        beans.add(Bean(DeviceComponent::class.java, { DeviceComponentImpl(appInfoId) }, qualifier(appInfoId)))
        ModuleDefinition(this)
        beans.add(Bean(EventComponent::class.java, { EventComponentImpl(appInfoId) }, qualifier(appInfoId)))
        ModuleDefinition(this)
        beans.add(Bean(ConfigComponent::class.java, { ConfigComponentImpl(appInfoId) }, qualifier(appInfoId)))
        ModuleDefinition(this)
        beans.add(
            Bean(
                EventPipeline::class.java,
                {
                    // TrackingRepository is not bound anywhere in this block, so this lookup must
                    // find it among the beans of another module reachable through this.modules,
                    // under the same qualifier. If no bean matches, or the match is not a
                    // TrackingRepository, creating the pipeline throws.
                    EventPipeline(
                        appInfoId,
                        createPlugins(
                            this.modules
                                .flatMap(Module::beans)
                                .firstOrNull { it.matches(TrackingRepository::class.java.name, qualifier(appInfoId)) }
                                ?.get(this)
                                ?.let { it as? TrackingRepository }
                                ?: throw DefinitionNotFoundException("Definition not found : ${TrackingRepository::class.java.name}")
                        )
                    )
                },
                qualifier(appInfoId)
            )
        )
        ModuleDefinition(this)
        beans.add(Bean(AttributionComponent::class.java, { AttributionComponentImpl(appInfoId) }, qualifier(appInfoId)))
        ModuleDefinition(this)
        beans.add(
            Bean(
                EventTracker2::class.java,
                {
                    // The binding is keyed by EventTracker2 but builds SdkComponentImpl, which
                    // needs the ServiceComponent and ConfigComponent for the same id.
                    // ServiceComponent is added further down, and this works only because the
                    // lookup waits until the factory runs. Either lookup failing throws
                    // DefinitionNotFoundException.
                    SdkComponentImpl(
                        appInfoId,
                        this.modules
                            .flatMap(Module::beans)
                            .firstOrNull { it.matches(ServiceComponent::class.java.name, qualifier(appInfoId)) }
                            ?.get(this)
                            ?.let { it as? ServiceComponent }
                            ?: throw DefinitionNotFoundException("Definition not found : ${ServiceComponent::class.java.name}"),
                        this.modules
                            .flatMap(Module::beans)
                            .firstOrNull { it.matches(ConfigComponent::class.java.name, qualifier(appInfoId)) }
                            ?.get(this)
                            ?.let { it as? ConfigComponent }
                            ?: throw DefinitionNotFoundException("Definition not found : ${ConfigComponent::class.java.name}"),
                    )
                },
                qualifier(appInfoId)
            )
        )
        ModuleDefinition(this)
        // Bound to ServiceComponent(appInfoId) itself rather than to a separate implementation
        // type. The SDK tracker factory above finds it by this qualifier.
        beans.add(Bean(ServiceComponent::class.java, { ServiceComponent(appInfoId) }, qualifier(appInfoId)))
        ModuleDefinition(this)
        beans.add(
            Bean(
                TrackerComponent::class.java,
                {
                    // Resolving TrackerComponent starts a chain: this factory looks up
                    // TrackerDefinition, whose factory in turn looks up TrackerProvider. One
                    // request can therefore build the provider, then the definition, then the
                    // component.
                    TrackerComponentImpl(
                        appInfoId,
                        this.modules
                            .flatMap(Module::beans)
                            .firstOrNull { it.matches(TrackerDefinition::class.java.name, qualifier(appInfoId)) }
                            ?.get(this)
                            ?.let { it as? TrackerDefinition }
                            ?: throw DefinitionNotFoundException("Definition not found : ${TrackerDefinition::class.java.name}")
                    )
                },
                qualifier(appInfoId)
            )
        )
        ModuleDefinition(this)
        beans.add(
            Bean(
                TrackerDefinition::class.java,
                {
                    // Looks up TrackerProvider, which is bound last in this block. If the provider
                    // is absent, both this definition and any TrackerComponent built on it fail
                    // with DefinitionNotFoundException.
                    TrackerDefinitionImpl(
                        appInfoId,
                        this.modules
                            .flatMap(Module::beans)
                            .firstOrNull { it.matches(TrackerProvider::class.java.name, qualifier(appInfoId)) }
                            ?.get(this)
                            ?.let { it as? TrackerProvider }
                            ?: throw DefinitionNotFoundException("Definition not found : ${TrackerProvider::class.java.name}")
                    )
                },
                qualifier(appInfoId)
            )
        )
        ModuleDefinition(this)
        // The end of the tracker chain: its factory needs only the app id, so it resolves without
        // looking up any other bean.
        beans.add(Bean(TrackerProvider::class.java, { TrackerProviderImpl(appInfoId) }, qualifier(appInfoId)))
        ModuleDefinition(this)
    }
}
