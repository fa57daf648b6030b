/*
 * Deprecated binder client for another install-referrer service. The request carries only the
 * package name as a plain string, is sent as transaction 1, and the reply is decoded into a
 * Bundle.
 */
package co.ab180.airbridge.onestore.installreferrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import co.ab180.airbridge.billing.binder.AidlProxyBase;
import co.ab180.airbridge.core.device.vendor.common.aidl.ParcelUtils;

@Deprecated
public class OneStoreInstallReferrerProxy extends AidlProxyBase {
    private static final String DESCRIPTOR = "com.onestore.android.external.installreferrer.IGetInstallReferrerService";
    private static final int GET_INSTALL_REFERRER_TRANSACTION = 0x00000001;

    public OneStoreInstallReferrerProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }

    /**
     * Returns the referrer Bundle from the ONESTORE service.
     *
     * @return Bundle on success.
     */
    public Bundle getInstallReferrer(String packageName) throws Exception {
        Parcel data = obtainParcel();
        // Written with writeString rather than as a typed object, so the remote side must read a
        // bare string first.
        data.writeString(packageName);
        Parcel reply = transactAndReadReply(GET_INSTALL_REFERRER_TRANSACTION, data);
        Bundle value = ParcelUtils.createTypedObject(reply, Bundle.CREATOR);
        reply.recycle();
        return value;
    }
}
