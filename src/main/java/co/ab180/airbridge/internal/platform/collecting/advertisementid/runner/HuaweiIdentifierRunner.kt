package co.ab180.airbridge.internal.platform.collecting.advertisementid.runner

import co.ab180.airbridge.internal.platform.collecting.common.InstallReferrerRunnerBase
import co.ab180.airbridge.internal.platform.collecting.advertisementid.model.IdentifierInfoDto

/**
 * Contract for a runner whose request yields IdentifierInfoDto or null; the Huawei implementation
 * uses HuaweiAdvertisingIdClient.
 */
internal interface HuaweiIdentifierRunner : InstallReferrerRunnerBase<IdentifierInfoDto>
