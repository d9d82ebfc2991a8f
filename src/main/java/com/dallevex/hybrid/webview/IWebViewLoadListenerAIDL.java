/*
 * Declares a Binder listener interface for page-load events, written in the shape of a generated
 * AIDL stub. Stub receives calls: onTransact checks the interface token, reads arguments in the
 * order the sender wrote them, calls the matching abstract method and writes an empty no-exception
 * reply. asInterface returns the local object when the binder lives in this process and otherwise
 * wraps it in Proxy. Proxy turns each call into a Parcel, makes a synchronous transact and
 * rethrows any exception the remote side reported. Transaction codes, argument order and the
 * descriptor string must match on both sides, or calls land on the wrong method or fail the token
 * check.
 */
package com.dallevex.hybrid.webview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWebViewLoadListenerAIDL extends IInterface {
    /**
     * When called through a Proxy, each method can throw RemoteException if the transaction fails.
     */
    public void onPageStarted(String url) throws RemoteException;
    public void onDomContentLoaded(String url) throws RemoteException;
    public void onProgressChanged(int newProgress) throws RemoteException;
    public void onPageFinished(String url) throws RemoteException;
    public void onReceivedError(int errCode, String description, String failingUrl) throws RemoteException;

    public static abstract class Stub extends Binder implements IWebViewLoadListenerAIDL {
        private static final String DESCRIPTOR = "com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL";
        /**
         * Proxy and onTransact must use the same number for each method. Changing only one side
         * sends calls to the wrong method.
         */
        static final int TRANSACTION_onPageStarted = 1;
        static final int TRANSACTION_onDomContentLoaded = 2;
        static final int TRANSACTION_onProgressChanged = 3;
        static final int TRANSACTION_onPageFinished= 4;
        static final int TRANSACTION_onReceivedError = 5;

        public Stub() {
            // This string must equal the one used by queryLocalInterface, enforceInterface and the
            // Proxy's interface token. Otherwise asInterface misses the local object and incoming
            // calls fail the token check.
            this.attachInterface(this, "com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
        }

        /**
         * A null binder gives null. A binder from this process returns the Stub itself, so calls
         * run directly without parceling, and any other binder gets a Proxy.
         */
        public static IWebViewLoadListenerAIDL asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                return (IWebViewLoadListenerAIDL)(iin != null && iin instanceof IWebViewLoadListenerAIDL?(IWebViewLoadListenerAIDL)iin: new Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String url;
            switch(code) {
                // This code is answered by writing the descriptor string, without checking an
                // interface token.
                case 1598968902:
                    reply.writeString("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    return true;
                case TRANSACTION_onPageStarted:
                    data.enforceInterface("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    url = data.readString();
                    this.onPageStarted(url);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDomContentLoaded:
                    data.enforceInterface("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    url = data.readString();
                    this.onDomContentLoaded(url);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onProgressChanged:
                    data.enforceInterface("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    // The int is read in the same position where Proxy.onProgressChanged wrote it.
                    int progress = data.readInt();
                    this.onProgressChanged(progress);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPageFinished:
                    data.enforceInterface("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    url = data.readString();
                    this.onPageFinished(url);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onReceivedError:
                    data.enforceInterface("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    // The read order of int, then string, then string matches the write order in
                    // Proxy.onReceivedError. Reordering either side garbles the arguments.
                    int errorCode = data.readInt();
                    String description = data.readString();
                    String failingUrl = data.readString();
                    this.onReceivedError(errorCode, description, failingUrl);
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not listed above are left to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IWebViewLoadListenerAIDL {
            /**
             * This is the remote binder that every call is sent through. asBinder returns it
             * rather than the Proxy.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL";
            }
            @Override
            public void onPageStarted(String url) throws RemoteException {
                // Parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    _data.writeString(url);
                    // Flags of 0 make a synchronous call, so the caller blocks until the remote
                    // onTransact returns.
                    this.mRemote.transact(TRANSACTION_onPageStarted, _data, _reply, 0);
                    // Rethrows an exception written by the remote side. After writeNoException it
                    // returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onDomContentLoaded(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    _data.writeString(url);
                    this.mRemote.transact(TRANSACTION_onDomContentLoaded, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPageFinished(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    _data.writeString(url);
                    this.mRemote.transact(TRANSACTION_onPageFinished, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description, String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    // The error code is written before the two strings to match the read order in
                    // onTransact.
                    _data.writeInt(errorCode);
                    _data.writeString(description);
                    _data.writeString(url);
                    this.mRemote.transact(TRANSACTION_onReceivedError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onProgressChanged(int newProgress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dallevex.hybrid.webview.IWebViewLoadListenerAIDL");
                    // Only the progress int follows the token, matching the single readInt on the
                    // receiving side.
                    _data.writeInt(newProgress);
                    this.mRemote.transact(TRANSACTION_onProgressChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
