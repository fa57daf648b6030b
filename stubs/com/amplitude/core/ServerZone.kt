// Stand-in for the data region of the Amplitude SDK (com.amplitude:analytics-android, module core),
// which no registry here serves.
package com.amplitude.core

enum class ServerZone {
    US,
    EU,
}
