/*
 * Supplies two kinds of download task key: a shared NULL key that is equal only to itself, and
 * Guid keys that compare by their guid string. DownloadTask.Builder starts from NULL, so every
 * task built without setKey shares that one instance.
 */
package com.renvivel.common.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * Provides download key utilities and implementations.
 */
public final class DownloadKey {
    /**
     * Default key used when no key is set.
     */
    @NonNull
    public static final DownloadTask.Key NULL;

    static {
        // Equality and hash are identity-based, so NULL never equals a Guid, even one whose guid
        // is "null-key".
        final DownloadTask.Key k = DownloadTask.Key.class.cast(new DownloadTask.Key() {
            @Override
            public boolean equals(@Nullable final Object obj) {
                return this == obj;
            }

            @Override
            public int hashCode() {
                return System.identityHashCode(this);
            }

            @Override
            public String toString() {
                return "null-key";
            }
        });

        NULL = k;
    }

    private DownloadKey() {
    }

    /**
     * Guid-based download task key.
     */
    public static class Guid
            extends DownloadTask.Key {
        private final String guid;

        /**
         * Keys are made through make, which throws NullPointerException for a null guid.
         */
        private Guid(String guid) {
            this.guid = Objects.requireNonNull(guid);
        }

        @NonNull
        public static DownloadTask.Key make(@NonNull final String guid) {
            return new Guid(guid);
        }

        /**
         * make("a") equals another make("a") although they are different objects, so both hash
         * alike and match as map keys.
         */
        @Override
        public boolean equals(@Nullable final Object obj) {
            if (!(obj instanceof Guid)) {
                return false;
            }

            return guid.equals(((Guid) obj).guid);
        }

        /**
         * Get the guid instance.
         */
        @NonNull
        public String getGuid() {
            return guid;
        }

        @Override
        public int hashCode() {
            return guid.hashCode();
        }

        @NonNull
        @Override
        public String toString() {
            return guid;
        }
    }
}
