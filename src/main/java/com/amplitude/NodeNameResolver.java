/*
 * Single-method interface returning a String for a SessionReplayPixelCopier and a
 * DelegatingLogger.
 */
package com.amplitude;

public interface NodeNameResolver {

    public String resolve(SessionReplayPixelCopier viewTreeNode, DelegatingLogger withLoggedMetadata);
}
