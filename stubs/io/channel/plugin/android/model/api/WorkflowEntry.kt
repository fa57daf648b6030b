// Stand-in for the Channel.io plugin's workflow entry model (io.channel:plugin-android), which no registry here serves.
package io.channel.plugin.android.model.api

/** The workflow a chat was started from. */
class WorkflowEntry
