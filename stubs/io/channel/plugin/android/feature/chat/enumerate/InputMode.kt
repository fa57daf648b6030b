// Stand-in for the Channel.io plugin's chat input modes (io.channel:plugin-android), which no registry here serves.
package io.channel.plugin.android.feature.chat.enumerate

enum class InputMode { Command }
