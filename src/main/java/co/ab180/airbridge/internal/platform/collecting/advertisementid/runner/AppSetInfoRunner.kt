/*
 * Contract for a runner whose request yields AppSetInfoDto or null, with a close step.
 */
package co.ab180.airbridge.internal.platform.collecting.advertisementid.runner

import co.ab180.airbridge.internal.platform.collecting.common.InstallReferrerRunnerBase
import co.ab180.airbridge.internal.platform.collecting.advertisementid.model.AppSetInfoDto

internal interface AppSetInfoRunner : InstallReferrerRunnerBase<AppSetInfoDto>
