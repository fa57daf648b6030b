// Stand-in for the Channel.io plugin's user model (renamed copy, com.dordavel.channel.plugin.android), which no registry here serves.
package com.dordavel.channel.plugin.android.model.rest

/** The messenger's view of the booted user; a higher version is a newer state. */
data class User(
    val id: String,
    val memberId: String? = null,
    val name: String? = null,
    val language: String? = null,
    val version: Long = 0,
)
