package co.ab180.airbridge.identity

import co.ab180.airbridge.Airbridge

// Compares the given id against the name the current (default) SDK instance is registered under
internal fun isCurrentDeviceId(deviceId: String) =
    deviceId == Airbridge.INSTANCE.qualifierName()
