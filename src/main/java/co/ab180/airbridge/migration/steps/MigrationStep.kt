/*
 * Base for one migration step: the version it belongs to plus the work migrate performs.
 */
package co.ab180.airbridge.migration.steps

import co.ab180.airbridge.retry.Version
import java.io.IOException

internal abstract class MigrationStep(major: Int, minor: Int, patch: Int) {
    val version: Version = Version(major, minor, patch)

    @Throws(IOException::class)
    abstract fun migrate()
}
