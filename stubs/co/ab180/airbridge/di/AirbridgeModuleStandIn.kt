// Stand-in for the attribution SDK's storage and network module. The project's copy of it
// (di/AirbridgeModule.kt) and the repositories it wires stay out of the build: they are written
// against another version of the SDK's storage interfaces, and attribution is an outside ad service,
// which is not rebuilt here. This module registers nothing, so the SDK's runtime finds no
// repositories and sends nothing. Delete this file when AirbridgeModule.kt comes into the build.
package co.ab180.airbridge.di

import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.core.common.debris.module
import co.ab180.airbridge.debris.Module

fun createModule(instanceName: String, option: AirbridgeOption): Module = module { }
