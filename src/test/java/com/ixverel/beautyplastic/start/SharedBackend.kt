package com.ixverel.beautyplastic.start

import com.ixverel.beautyplastic.backend.BackendStandIn

/**
 * One backend stand-in for every test class of a run: the app's Retrofit clients (ServerUrlConfig,
 * ApiFactory) are built once per sandbox with the first base URL they read, so a second stand-in
 * on another port would not be reached by the classes that follow.
 */
object SharedBackend {
    val backend: BackendStandIn by lazy { BackendStandIn().start() }
}
