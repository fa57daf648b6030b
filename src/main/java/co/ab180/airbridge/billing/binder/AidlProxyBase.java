/*
 * Client-side binder proxy base. Subclasses take a Parcel from obtainParcel, which already carries
 * the interface token, and fill it with arguments. They then pass it to transactAndReadReply,
 * which sends it to the remote binder. readException rethrows any exception the remote side wrote
 * into the reply.
 */
package co.ab180.airbridge.billing.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class AidlProxyBase implements IInterface {
    private final IBinder binder;
    private final String interfaceDescriptor;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    protected AidlProxyBase(IBinder binder, String interfaceDescriptor) {
        this.binder = binder;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    protected Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(interfaceDescriptor);
        return parcel;
    }

    /**
     * The request parcel is recycled in every case, including failure. On success the caller owns
     * the returned reply. On failure the reply is recycled before the exception propagates.
     */
    protected Parcel transactAndReadReply(int method, Parcel parcel) throws Exception {
        Parcel reply = Parcel.obtain();

        try {
            binder.transact(method, parcel, reply, 0);
            reply.readException();
        } catch (Exception ex) {
            reply.recycle();
            throw ex;
        } finally {
            parcel.recycle();
        }

        return reply;
    }
}
