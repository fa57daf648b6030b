// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): told a download's progress,
// from 0 to 1.
package com.renvivel.common.network;

public interface ProgressCallback {
    void onProgressChange(double progress);
}
