// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): told how a download goes.
package com.renvivel.common.network;

public interface DownloadStateMonitor {
    DownloadStateMonitor NOP = new DownloadStateMonitor() {
        @Override
        public void onUIClick() {
        }

        @Override
        public void onDownloadStart() {
        }

        @Override
        public void onDownloadComplete() {
        }

        @Override
        public void onAbort() {
        }

        @Override
        public void onFailed(Throwable throwable) {
        }
    };

    void onUIClick();

    void onDownloadStart();

    void onDownloadComplete();

    void onAbort();

    void onFailed(Throwable throwable);
}
