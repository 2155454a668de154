/*
 * Sends binder transactions through the wrapped handle and returns the reply parcel. The request
 * parcel is recycled on every path, but the reply is recycled only on failure, so callers must
 * recycle a returned reply.
 */
package ipc.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy implements d_2, IInterface {
    public final IBinder remote;

    public RemoteProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel transactAndRead(Parcel parcel, int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(i, parcel, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply, before the caller can
            // read it.
            obtain.readException();
            return obtain;
        } catch (RemoteException | RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
