/*
 * Defines a one-method binder callback by hand, in the layout that aidl produces. A caller in
 * another process holds a Proxy, which writes the interface token, the action string and a flagged
 * Bundle into a Parcel and transacts. The receiving Stub checks the token, reads the same fields
 * in the same order and calls its own response. Proxy and Stub must agree on the descriptor, the
 * transaction code and the field order, or the token check fails or the fields are misread.
 * asInterface chooses between the local Stub and a Proxy.
 */
package cn.renleno.common.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the player calls over binder for the actions it publishes, in the form aidl generates
 * for {@code void response(String action, in Bundle result)}.
 */
public interface IAidlCallback extends IInterface {

    void response(String action, Bundle result) throws RemoteException;

    /**
     * Binder on the receiving side: each incoming transaction is unpacked and handed to response.
     */
    abstract class Stub extends Binder implements IAidlCallback {
        /**
         * This is the interface token that Proxy writes and enforceInterface checks, so both sides
         * must use the same string.
         */
        private static final String DESCRIPTOR = "cn.renleno.common.ipc.IAidlCallback";
        /**
         * Call codes must lie between FIRST_CALL_TRANSACTION and LAST_CALL_TRANSACTION, because
         * codes outside that range, such as INTERFACE_TRANSACTION, are the framework's own.
         */
        static final int TRANSACTION_response = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering under the descriptor is what lets queryLocalInterface in asInterface
            // hand same-process callers this object directly.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local Stub itself when the binder lives in this process, otherwise a proxy that
         * sends each call as a transaction.
         */
        public static IAidlCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAidlCallback) {
                return (IAidlCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The framework sends this to ask a binder which interface it implements, and the
                // descriptor is the answer.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_response: {
                    data.enforceInterface(DESCRIPTOR);
                    String action = data.readString();
                    // The int written by Proxy says whether a Bundle follows: 1 means present, 0
                    // means null.
                    Bundle result = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    response(action, result);
                    // This marks success, so reply.readException on the proxy side returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAidlCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // The raw remote binder is returned, so it can be passed on again, for example
                // under KEY_BINDER.
                return mRemote;
            }

            @Override
            public void response(String action, Bundle result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(action);
                    if (result != null) {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make the call synchronous: the caller blocks until the remote
                    // onTransact returns.
                    mRemote.transact(TRANSACTION_response, data, reply, 0);
                    // This rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels come from the pool and are recycled on every path, including
                    // when an exception is thrown.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
