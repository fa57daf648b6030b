/*
 * Abstract binder stub that receives results. handleTransaction decodes a Bundle from incoming
 * transaction 1 and hands it to onResult, which subclasses implement.
 */
package co.ab180.airbridge.samsung.installreferrer;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import co.ab180.airbridge.billing.binder.AidlStubBase;
import co.ab180.airbridge.core.device.vendor.common.aidl.ParcelUtils;

/**
 * Binder stub that receives the install referrer result from the Samsung agent.
 */

public abstract class SamsungInstallReferrerResultCallback extends AidlStubBase {
    private static final String DESCRIPTOR = "com.sec.android.app.samsungapps.lib.IInstallReferrerAgentResultCallback";
    private static final int ON_RESULT_TRANSACTION = 0x00000001;

    public SamsungInstallReferrerResultCallback() {
        super(DESCRIPTOR);
    }

    public abstract void onResult(Bundle data) throws RemoteException;

    @Override
    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == ON_RESULT_TRANSACTION) {
            onResult(ParcelUtils.createTypedObject(data, Bundle.CREATOR));
            return true;
        }
        // Codes other than 1 are not handled here and return false; nothing is written to reply in
        // either case.
        return false;
    }
}
