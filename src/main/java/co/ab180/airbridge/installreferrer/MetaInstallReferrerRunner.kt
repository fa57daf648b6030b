/*
 * Declares the Meta install referrer runner by fixing InstallReferrerRunnerBase's result type to
 * MetaReferrer.
 */
package co.ab180.airbridge.installreferrer

import co.ab180.airbridge.internal.platform.collecting.common.InstallReferrerRunnerBase
import co.ab180.airbridge.internal.platform.collecting.installreferrer.model.MetaReferrer

internal interface MetaInstallReferrerRunner : InstallReferrerRunnerBase<MetaReferrer>
