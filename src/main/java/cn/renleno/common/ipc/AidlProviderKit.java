package cn.renleno.common.ipc;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Reaches the player's content provider through ContentResolver.call. An action is sent as the
 * method name (Action.name()) with its value in the extras; the provider's answer is the returned
 * Bundle. A callback is registered by sending its binder under KEY_BINDER with METHOD_ADD_LISTENER
 * or METHOD_REMOVE_LISTENER.
 */
public class AidlProviderKit {

    /**
     * Method names the provider answers besides the actions.
     */
    public static final String METHOD_ADD_LISTENER = "addListener";
    public static final String METHOD_REMOVE_LISTENER = "removeListener";
    /**
     * Extras key of the IAidlCallback binder; the provider turns it back with
     * IAidlCallback.Stub.asInterface.
     */
    public static final String KEY_BINDER = "binder";

    private ContentResolver mContentResolver;
    private Uri mUri;

    /**
     * A provider call needs no connection to be set up first, so the listener is told at once.
     */
    public void init(Context context, String uri, OnInitStateListener onInitStateListener) {
        mContentResolver = context.getContentResolver();
        mUri = Uri.parse(uri);
        if (onInitStateListener != null) {
            onInitStateListener.initComplete();
        }
    }

    public Bundle doAction(String actionName) throws RemoteException {
        return doAction(actionName, null);
    }

    public Bundle doAction(String actionName, Bundle extras) throws RemoteException {
        return call(actionName, extras);
    }

    public void addListener(IAidlCallback callback) throws RemoteException {
        call(METHOD_ADD_LISTENER, getBinderExtras(callback));
    }

    public void removeListener(IAidlCallback callback) throws RemoteException {
        call(METHOD_REMOVE_LISTENER, getBinderExtras(callback));
    }

    public void release() {
        mContentResolver = null;
        mUri = null;
    }

    private Bundle getBinderExtras(IAidlCallback callback) {
        Bundle extras = new Bundle();
        extras.putBinder(KEY_BINDER, callback.asBinder());
        return extras;
    }

    /**
     * A missing or failing provider is reported as a RemoteException, as a failed binder call
     * would be.
     */
    private Bundle call(String method, Bundle extras) throws RemoteException {
        if (mContentResolver == null) {
            throw new RemoteException("AidlProviderKit is not initialised");
        }
        try {
            return mContentResolver.call(mUri, method, null, extras);
        } catch (RuntimeException e) {
            throw new RemoteException(e.toString());
        }
    }

    public interface OnInitStateListener {
        void initComplete();
    }
}
