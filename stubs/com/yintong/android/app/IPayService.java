// Stand-in for LianLian pay (com.yintong.android.app.IPayService), an AIDL interface of a pay SDK no
// registry serves: the members MobileSecurePayer calls, with a Stub for a binder in this process.
package com.yintong.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The pay service: pay(orderJson) returns the result JSON string; registered callbacks also get
 * payEnd with it.
 */
public interface IPayService extends IInterface {

    String pay(String orderJson) throws RemoteException;

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

    /** Binder side of the service. Only binders of this process are served (no proxy). */
    abstract class Stub extends Binder implements IPayService {

        private static final String DESCRIPTOR = "com.yintong.android.app.IPayService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a binder of this process; null for null or another kind of binder. */
        public static IPayService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPayService ? (IPayService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
