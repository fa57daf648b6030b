// Stand-in for the attribution SDK's parcel helper that its binder proxies (install referrer,
// advertising id) use: a typed object is written as a presence flag followed by the object.
package co.ab180.airbridge.core.device.vendor.common.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static <T> T createTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }

    public static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value) {
        if (value != null) {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
