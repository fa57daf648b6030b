package co.ab180.airbridge.internal.platform.vendor.huawei.identifier;

import android.os.IBinder;
import android.os.Parcel;

import co.ab180.airbridge.billing.binder.AidlProxyBase;
import co.ab180.airbridge.core.device.vendor.common.aidl.ParcelUtils;

/**
 * Binder client for the HUAWEI identifier service. It mirrors AdvertisingIdProxy: no arguments,
 * and failures return "" or false instead of throwing.
 */
public class OpenDeviceIdentifierProxy extends AidlProxyBase {
    private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
    /**
     * The remote service maps each code to a call; a wrong code reaches a different remote method.
     */
    private static final int GET_ID_TRANSACTION = 0x00000001;
    private static final int IS_LIMIT_AD_TRACKING_TRANSACTION = 0x00000002;

    public OpenDeviceIdentifierProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }

    /**
     * Returns the advertising id string from the HUAWEI service.
     *
     * @return AdvertisingId string from the HUAWEI service on success, empty string on failure
     */
    public String getId() {
        String value = "";
        Parcel reply = null;

        // Every exception is swallowed, so a missing or failing service looks the same as an empty
        // id.
        try {
            Parcel data = obtainParcel();
            reply = transactAndReadReply(GET_ID_TRANSACTION, data);

            String result = reply.readString();
            reply.readException();

            // A null string from the service keeps the empty default.
            if (result != null) {
                value = result;
            }

        } catch (Exception ignored) {
        } finally {
            // reply is null when obtaining or sending the request failed; recycle only a received
            // reply.
            if (reply != null) {
                reply.recycle();
            }
        }
        return value;
    }

    /**
     * Determines whether or not the user has disabled advertising tracking preferences.
     *
     * @return The tracking preference on success, false on failure
     */
    public boolean isLimitAdTrackingEnabled() {
        boolean value = false;
        Parcel reply = null;

        try {
            Parcel data = obtainParcel();
            reply = transactAndReadReply(IS_LIMIT_AD_TRACKING_TRANSACTION, data);

            // A failed read leaves value at false.
            value = ParcelUtils.readBoolean(reply);
        } catch (Exception ignored) {
        } finally {
            if (reply != null) {
                reply.recycle();
            }
        }
        return value;
    }
}
