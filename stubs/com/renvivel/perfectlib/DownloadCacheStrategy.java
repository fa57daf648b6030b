// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): whether downloads come from
// the cache first or the network first.
package com.renvivel.perfectlib;

public enum DownloadCacheStrategy {
    CACHE_FIRST
}
