/*
 * Declares the ONE store install referrer runner by fixing InstallReferrerRunnerBase's result type
 * to OneStoreReferrer.
 */
package co.ab180.airbridge.installreferrer

import co.ab180.airbridge.internal.platform.collecting.common.InstallReferrerRunnerBase
import co.ab180.airbridge.internal.platform.collecting.installreferrer.model.OneStoreReferrer

internal interface OneStoreInstallReferrerRunner : InstallReferrerRunnerBase<OneStoreReferrer>
