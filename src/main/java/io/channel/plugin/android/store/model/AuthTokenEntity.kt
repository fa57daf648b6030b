/*
 * Turns an API auth token into a stored entity keyed by channel, user and app. It pulls the
 * channel and user ids out of the token's scope strings and offers expiry checks against the
 * current time.
 */
package io.channel.plugin.android.store.model

import io.channel.plugin.android.model.api.AuthToken
import io.channel.plugin.android.model.entity.Entity
import io.channel.plugin.android.util.TimeUtils

data class AuthTokenEntity(
    val channelId: String,
    val userId: String,
    val appId: String,
    val accessToken: String,
    val accessTokenExpiresAt: Long,
    val refreshToken: String,
    val refreshTokenExpiresAt: Long
) : Entity {

    /**
     * Joins the three ids with hyphens: channel c1, user u2 and app a3 give c1-u2-a3.
     */
    override val id: String
        get() = "$channelId-$userId-$appId"

    /**
     * Only a time strictly later than the expiry counts as expired; an equal time does not.
     */
    val isAccessTokenExpired: Boolean
        get() = TimeUtils.currentTimestamp > accessTokenExpiresAt

    val isRefreshTokenExpired: Boolean
        get() = TimeUtils.currentTimestamp > refreshTokenExpiresAt

    companion object {

        /**
         * Returns the second hyphen-separated block, so channel-42-x gives 42, while channel or an
         * empty string splits into one block and gives empty.
         */
        private fun getMetaInScope(scope: String): String {
            val blocks = scope.split("-")
            return if (1 <= blocks.lastIndex) {
                blocks[1]
            } else {
                ""
            }
        }

        fun of(
            authToken: AuthToken,
            appId: String
        ): AuthTokenEntity {

            with(authToken) {
                // The first scope entry containing the word is used; if none matches, the empty
                // fallback yields an empty id.
                val channelId = getMetaInScope(scope.firstOrNull { it.contains("channel") } ?: "")
                val userId = getMetaInScope(scope.firstOrNull { it.contains("user") } ?: "")

                return AuthTokenEntity(
                    channelId = channelId,
                    userId = userId,
                    appId = appId,
                    accessToken = this.accessToken,
                    accessTokenExpiresAt = this.expiresAt,
                    refreshToken = this.refreshToken,
                    refreshTokenExpiresAt = this.refreshTokenExpiresAt
                )
            }
        }
    }
}
