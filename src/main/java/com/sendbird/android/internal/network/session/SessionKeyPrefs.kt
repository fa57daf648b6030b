/*
 * Private names, visible only within this file, for a preference file and its seed and session-key
 * entries.
 */
package com.sendbird.android.internal.network.session

private const val PREFERENCE_FILE_NAME = "com.sendbird.sdk.messaging.keystore"

private const val PREFERENCE_KEY_SEED = "PREFERENCE_KEY_SEED"

private const val PREFERENCE_KEY_SESSION_KEY = "PREFERENCE_KEY_SESSION_KEY"
