// Stand-in for the attribution SDK's collecting module (install referrers, device data). The
// project's copy of it (internal/modules/ModuleFactory.kt) and the referrer and ad-id runners it
// wires stay out of the build (see di/AirbridgeModuleStandIn.kt). This module registers nothing, so
// no referrer or device data is collected. Delete this file when ModuleFactory.kt comes into the
// build.
package co.ab180.airbridge.internal.modules

import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.core.common.debris.module
import co.ab180.airbridge.debris.Module

fun createModule(airbridgeName: String, option: AirbridgeOption): Module = module { }
