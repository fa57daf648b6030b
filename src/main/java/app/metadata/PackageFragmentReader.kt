/*
 * Reads a version header from a stream and parses a protobuf package fragment only if that version
 * is compatible, then closes the stream.
 */
package app.metadata

import java.io.InputStream

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

fun InputStream.readPackageFragment(): Pair<ProtoBuf.PackageFragment?, MetadataVersion> {
    return use { stream ->
        val version = MetadataVersion.read(stream)
        // When the version is incompatible, parsing is skipped, and the caller still gets the
        // version with a null fragment.
        val fragment = if (version.isCompatible()) {
            val extensionRegistry =
                ExtensionRegistryLite.newInstance()
            MetadataExtensions.registerAll(extensionRegistry)
            ProtoBuf.PackageFragment.parseFrom(stream, extensionRegistry)
        } else {
            null
        }
        fragment to version
    }
}
