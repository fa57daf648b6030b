// Stand-in for the Channel.io plugin's saved command input (io.channel:plugin-android), which no registry here serves.
package io.channel.plugin.android.model

/** A command the user was typing, kept per chat: the command's id and its text. */
data class SavedCommand(val commandId: String, val text: String)
