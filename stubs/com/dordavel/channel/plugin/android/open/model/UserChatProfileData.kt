// Stand-in for the Channel.io plugin's chat profile data (renamed copy, com.dordavel.channel.plugin.android), which no registry here serves.
package com.dordavel.channel.plugin.android.open.model

/** Profile fields attached to a user chat, by field name. */
data class UserChatProfileData(val profile: Map<String, Any?>)
