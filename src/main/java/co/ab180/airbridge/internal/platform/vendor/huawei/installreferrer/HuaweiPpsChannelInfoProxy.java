package co.ab180.airbridge.internal.platform.vendor.huawei.installreferrer;

import android.os.IBinder;
import android.os.Parcel;

import co.ab180.airbridge.billing.binder.AidlProxyBase;

/**
 * Binder client for the HUAWEI channel info service. Errors from the transaction or the read
 * propagate.
 */
public class HuaweiPpsChannelInfoProxy extends AidlProxyBase {
    private static final String DESCRIPTOR = "com.huawei.android.hms.ppskit.IPPSChannelInfoService";
    private static final int GET_CHANNEL_INFO_TRANSACTION = 0x00000001;

    public HuaweiPpsChannelInfoProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }

    /**
     * Returns the channelInfo string from the HUAWEI service.
     *
     * @return channel info string read from the HUAWEI service reply
     */
    public String getChannelInfo() throws Exception {
        Parcel data = obtainParcel();
        Parcel reply = transactAndReadReply(GET_CHANNEL_INFO_TRANSACTION, data);

        // The string is returned as read, so a null from the service reaches the caller unchanged.
        String value = reply.readString();
        reply.recycle();
        return value;
    }
}
