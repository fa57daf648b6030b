package co.ab180.airbridge.google.advertisingid;

import android.os.IBinder;
import android.os.Parcel;

import co.ab180.airbridge.billing.binder.AidlProxyBase;
import co.ab180.airbridge.core.device.vendor.common.aidl.ParcelUtils;

/**
 * Binder client for the advertising id service. Each call sends a request with no arguments, and
 * neither method throws: failures fall back to "" or false.
 */
public class AdvertisingIdProxy extends AidlProxyBase {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    /**
     * These codes must match what the remote service expects for each call; a wrong code reaches a
     * different remote method.
     */
    private static final int GET_ID_TRANSACTION = 0x00000001;
    private static final int IS_LIMIT_AD_TRACKING_TRANSACTION = 0x00000002;

    public AdvertisingIdProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }

    /**
     * Returns the advertising id string from the Google Play service.
     *
     * @return AdvertisingId string from the Google Play Service on success, empty string on failure
     */
    public String getId() {
        String value = "";
        Parcel reply = null;

        // Any exception, including a failed transaction, is swallowed so callers get the empty
        // default instead of an error.
        try {
            Parcel data = obtainParcel();
            reply = transactAndReadReply(GET_ID_TRANSACTION, data);

            String result = reply.readString();
            reply.readException();

            // A null string in the reply keeps the empty default.
            if (result != null) {
                value = result;
            }

        } catch (Exception ignored) {
        } finally {
            // reply stays null when obtaining or sending the request failed, so recycle only a
            // reply that was received.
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

            // If reading the reply throws, value keeps its false default.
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
