// Stand-in for LianLian pay (com.yintong.android.app.IRemoteServiceCallback), an AIDL callback of a
// pay SDK no registry serves: the members MobileSecurePayer implements, with a Stub for a binder
// in this process.
package com.yintong.android.app;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback the app registers with the pay service.
 */
public interface IRemoteServiceCallback extends IInterface {

    /** Asks the app to open one of the pay screens. */
    void startActivity(String packageName, String className, int callingPid, Bundle bundle)
            throws RemoteException;

    boolean isHideLoadingScreen() throws RemoteException;

    /** End of a payment: whether it was paid, and the result JSON string. */
    void payEnd(boolean paid, String result) throws RemoteException;

    /** Binder side of the callback. Only binders of this process are served (no proxy). */
    abstract class Stub extends Binder implements IRemoteServiceCallback {

        private static final String DESCRIPTOR = "com.yintong.android.app.IRemoteServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The callback behind a binder of this process; null for null or another kind of binder. */
        public static IRemoteServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemoteServiceCallback ? (IRemoteServiceCallback) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
