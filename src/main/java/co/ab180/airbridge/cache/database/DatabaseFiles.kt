package co.ab180.airbridge.cache.database

import java.io.File

class DatabaseFiles constructor(
        private val mainDatabaseFile: File
) {
    fun getFile(): File {
        return mainDatabaseFile
    }

    private fun sidecarFile(suffix: String): File {
        return File(mainDatabaseFile.parentFile, mainDatabaseFile.name + suffix)
    }



    // Moves the main database file and its sidecar files onto the other set's paths.
    fun copyFrom(other: DatabaseFiles) {
        mainDatabaseFile.moveTo(other.mainDatabaseFile)
        // Each sidecar keeps its suffix on the new path. Sidecars that don't exist are skipped,
        // because moveTo returns false for a missing source.
        SIDECAR_SUFFIXES.forEach { suffix ->
            sidecarFile(suffix).moveTo(other.sidecarFile(suffix))
        }
    }

    companion object {
        private val SIDECAR_SUFFIXES = listOf("-journal", "-wal", "-shm")
    }
}
