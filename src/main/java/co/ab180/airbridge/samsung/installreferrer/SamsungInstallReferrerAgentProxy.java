/*
 * Binder client that asks an install-referrer agent for data. requestInstallReferrer sends a
 * Bundle plus the callback's binder as transaction 1 and reads nothing from the reply. Any result
 * therefore arrives later through the SamsungInstallReferrerResultCallback passed in.
 */
package co.ab180.airbridge.samsung.installreferrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import co.ab180.airbridge.billing.binder.AidlProxyBase;
import co.ab180.airbridge.core.device.vendor.common.aidl.ParcelUtils;

public class SamsungInstallReferrerAgentProxy extends AidlProxyBase {
    private static final String DESCRIPTOR = "com.sec.android.app.samsungapps.lib.IInstallReferrerAgentAPI";
    private static final int REQUEST_INSTALL_REFERRER_TRANSACTION = 0x00000001;

    public SamsungInstallReferrerAgentProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }

    /**
     * Request install referrer.
     *
     * @param packageName Request data of application.
     * @param resultCallback Callback receiving the result.
     */
    public void requestInstallReferrer(Bundle packageName, SamsungInstallReferrerResultCallback resultCallback) throws Exception {
        Parcel data = obtainParcel();
        ParcelUtils.writeTypedObject(data, packageName);
        // Written after the Bundle, matching the order in which the remote reads arguments; a null
        // callback sends a null binder.
        data.writeStrongBinder(resultCallback != null ? resultCallback.asBinder() : null);
        Parcel reply = transactAndReadReply(REQUEST_INSTALL_REFERRER_TRANSACTION, data);
        reply.recycle();
    }
}
