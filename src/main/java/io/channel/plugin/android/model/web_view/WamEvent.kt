/*
 * Models the events exchanged with a web view as a sealed set of three data classes, each pairing
 * a wamId with its own typed attributes and a fixed type string.
 */
package io.channel.plugin.android.model.web_view

import io.channel.com.google.gson.annotations.SerializedName

internal sealed interface WamEvent {
    val wamId: String
    /**
     * Declared as Any so each subclass can narrow it to its own nested Attributes class.
     */
    val attributes: Any
    val type: String

    data class Command(
        override val wamId: String,
        override val attributes: Attributes
    ) : WamEvent {
        /**
         * Set in the class body, so it is left out of equals, hashCode, copy and toString.
         */
        override val type: String = "command"

        data class Attributes(
            val appId: String,
            val name: String,
            val params: Map<String, String>?
        )
    }

    data class Close(
        override val wamId: String,
        override val attributes: Attributes
    ) : WamEvent {
        override val type: String = "close"

        data class Attributes(
            val wamEvent: Command?
        )
    }

    data class AuthTokenUpdated(
        override val wamId: String,
        override val attributes: Attributes
    ) : WamEvent {
        override val type: String = "onAuthTokenUpdated"

        /**
         * Gson reads and writes these fields under the snake_case names given here.
         */
        data class Attributes(
            @SerializedName("access_token")
            val accessToken: String,
            @SerializedName("expires_at")
            val expiresAt: Long,
            @SerializedName("refresh_token")
            val refreshToken: String,
            @SerializedName("refresh_token_expires_at")
            val refreshTokenExpiresAt: Long
        )
    }
}
