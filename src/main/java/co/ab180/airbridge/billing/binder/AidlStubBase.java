/*
 * Server-side binder base. The constructor registers the object as the local implementation for
 * its descriptor. onTransact sends each incoming call first through handleDefaultTransaction and
 * then to handleTransaction, which subclasses override.
 */
package co.ab180.airbridge.billing.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AidlStubBase extends Binder implements IInterface {
    protected AidlStubBase(String interfaceDescriptor) {
        attachInterface(this, interfaceDescriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    protected boolean handleDefaultTransaction(int method, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0xFFFFFF, which is IBinder.LAST_CALL_TRANSACTION, go to Binder's own
        // handling. User codes first have their interface token checked by enforceInterface, which
        // throws SecurityException on a mismatch. They then return false, so handleTransaction
        // runs.
        if (method > 0xFFFFFF) {
            return super.onTransact(method, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return false;
    }

    /**
     * Returns false, so every user transaction is treated as unknown until a subclass overrides
     * this.
     */
    protected boolean handleTransaction(int method, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    public boolean onTransact(int method, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (handleDefaultTransaction(method, data, reply, flags)) return true;
        return handleTransaction(method, data, reply, flags);
    }
}
