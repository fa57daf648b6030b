package com.ixverel.beautyplastic.start

import com.ixverel.beautyplastic.backend.BackendStandIn

/**
 * One backend stand-in for all the job tests of a run. The app's Retrofit clients are built once
 * per class loader, with the base URL of the first stand-in, so a second stand-in on another port
 * would not be reached; this one runs until the JVM ends.
 */
object JobsBackend {
    val standIn: BackendStandIn by lazy { BackendStandIn().start() }
}
