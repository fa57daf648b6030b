/*
 * Binder client for an install-referrer service. getInstallReferrer writes the caller's Bundle
 * into a request parcel, sends it as transaction 1 through the base class's transactAndReadReply,
 * and decodes the reply into a Bundle. Exceptions propagate to the caller.
 */
package co.ab180.airbridge.google.installreferrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import co.ab180.airbridge.billing.binder.AidlProxyBase;
import co.ab180.airbridge.core.device.vendor.common.aidl.ParcelUtils;

public class GoogleInstallReferrerProxy extends AidlProxyBase {
    private static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    private static final int GET_INSTALL_REFERRER_TRANSACTION = 0x00000001;

    public GoogleInstallReferrerProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }

    /**
     * Returns the referrer Bundle from the Google Play service.
     *
     * @return Bundle on success.
     */
    public Bundle getInstallReferrer(Bundle params) throws Exception {
        Parcel data = obtainParcel();
        ParcelUtils.writeTypedObject(data, params);
        Parcel reply = transactAndReadReply(GET_INSTALL_REFERRER_TRANSACTION, data);
        Bundle value = ParcelUtils.createTypedObject(reply, Bundle.CREATOR);
        // The Bundle is decoded before the reply is recycled, since a recycled parcel can no
        // longer be read.
        reply.recycle();
        return value;
    }
}
