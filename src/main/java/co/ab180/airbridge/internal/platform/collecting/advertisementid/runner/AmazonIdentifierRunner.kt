/*
 * Contract for a runner whose request yields IdentifierInfoDto or null; the Amazon implementation
 * reads system settings.
 */
package co.ab180.airbridge.internal.platform.collecting.advertisementid.runner

import co.ab180.airbridge.internal.platform.collecting.common.InstallReferrerRunnerBase
import co.ab180.airbridge.internal.platform.collecting.advertisementid.model.IdentifierInfoDto

internal interface AmazonIdentifierRunner : InstallReferrerRunnerBase<IdentifierInfoDto>
