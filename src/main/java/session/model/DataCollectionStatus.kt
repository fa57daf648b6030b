package session.model

import com.google.firebase.sessions.DataCollectionState

/**
 * A data model for data collection status.
 *
 * @param performance The data collection state for performance.
 * @param crashlytics The data collection state for crashlytics.
 * @param sessionSamplingRate The session sampling rate.
 */
data class DataCollectionStatus(
    val performance: DataCollectionState,
    val crashlytics: DataCollectionState,
    val sessionSamplingRate: Double,
)
