package co.ab180.airbridge.identity

import co.ab180.airbridge.Airbridge

// Compares the given id against the value held by the current SDK instance
internal fun isCurrentDeviceId(deviceId: String) =
    deviceId == SdkInfo.getVersion()
