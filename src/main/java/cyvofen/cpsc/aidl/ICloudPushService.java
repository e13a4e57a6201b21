/*
 * Written by hand in the form that the aidl tool generates from:
 *
 * package cyvofen.cpsc.aidl;
 * interface ICloudPushService {
 *     int connect(String host, int port);
 *     void disconnect();
 *     void register();
 *     int receipt(String appId, String msgId);
 *     int bindUser(String appId, String casToken);
 *     int unBindUser(String appId);
 *     int login(String account, String password, String resource);
 *     boolean isConnected();
 *     boolean isAuthenticated();
 *     void sendHeartbeat();
 * }
 */
package cyvofen.cpsc.aidl;

/**
 * Binder interface of the push service. A caller gets an instance from asInterface. When both
 * sides share a process it is the service's own Stub; otherwise it is a Proxy that turns each call
 * into a synchronous Parcel transaction. Int results are codes chosen by the implementing service,
 * and booleans travel as 0 or 1.
 */
public interface ICloudPushService extends android.os.IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements cyvofen.cpsc.aidl.ICloudPushService
    {
        /**
         * This string is written at the head of every request, checked by enforceInterface and
         * used by queryLocalInterface, so the stub and all its clients must carry the same string.
         */
        private static final java.lang.String DESCRIPTOR = "cyvofen.cpsc.aidl.ICloudPushService";

        /** Construct the stub and attach it to the interface. */
        public Stub()
        {
            // Attaching under the descriptor is what lets asInterface hand this very object back
            // to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an cyvofen.cpsc.aidl.ICloudPushService interface,
         * generating a proxy if needed.
         */
        public static cyvofen.cpsc.aidl.ICloudPushService asInterface(android.os.IBinder obj)
        {
            // A null binder gives null rather than a proxy, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            // For a binder in this process, queryLocalInterface returns the object attached in the
            // Stub constructor. For a binder in another process it returns null, and a Proxy wraps
            // the binder instead.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof cyvofen.cpsc.aidl.ICloudPushService))) {
                return ((cyvofen.cpsc.aidl.ICloudPushService) iin);
            }
            // Each call with a remote binder builds a new Proxy, and all proxies for one binder
            // send to the same remote object.
            return new cyvofen.cpsc.aidl.ICloudPushService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            // Each case reads the arguments in exactly the order the Proxy wrote them after the
            // token, runs the implementation, and then writes a no-exception header before any
            // result. Changing the order on only one side makes the other side misread the parcel.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // The system's descriptor query is answered without a token check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_connect: {
                    // enforceInterface reads the token the proxy wrote and throws
                    // SecurityException if it names another interface. A request meant for a
                    // different interface is therefore refused before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    // Arguments come out in declaration order, host before port, matching the
                    // Proxy's writes.
                    int _result = this.connect(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_disconnect: {
                    // Methods without a result write only the no-exception header, which the
                    // proxy's readException consumes.
                    data.enforceInterface(DESCRIPTOR);
                    this.disconnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_register: {
                    data.enforceInterface(DESCRIPTOR);
                    this.register();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_receipt: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    int _result = this.receipt(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_bindUser: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    int _result = this.bindUser(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_unBindUser: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    // unBindUser takes a single string; a null appId travels as a null string and
                    // arrives as null.
                    int _result = this.unBindUser(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_login: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    int _result = this.login(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isConnected();
                    reply.writeNoException();
                    // The boolean goes out as an int, 1 for true and 0 for false, matching the
                    // proxy's nonzero test.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_isAuthenticated: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isAuthenticated();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_sendHeartbeat: {
                    data.enforceInterface(DESCRIPTOR);
                    this.sendHeartbeat();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder, which answers its own system codes and returns
            // false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements cyvofen.cpsc.aidl.ICloudPushService
        {
            /**
             * If the remote process has died, transact on this binder throws DeadObjectException,
             * a RemoteException, which each method passes on to its caller.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder()
            {
                return mRemote;
            }

            /**
             * Not part of the interface; it reports the same descriptor the stub checks.
             */
            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public int connect(java.lang.String host, int port) throws android.os.RemoteException
            {
                // Parcels come from a shared pool. The finally block returns both even when
                // transact or readException throws, so every obtain is matched by a recycle.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    // The token goes first so the stub's enforceInterface can check it before host
                    // and port are read.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(host);
                    _data.writeInt(port);
                    // Flag 0 makes the call synchronous: the calling thread waits until the stub
                    // has written the reply. A call from the main thread therefore holds that
                    // thread for the whole remote call.
                    mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
                    // readException consumes the header the stub wrote and rethrows here any
                    // exception the stub reported, so it has to run before the result is read.
                    _reply.readException();
                    // The result is only assigned when nothing was thrown, so the return below is
                    // only reached with a value.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void disconnect() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_disconnect, _data, _reply, 0);
                    // Even without a result, the call waits for the reply and checks it, so a
                    // failure reported by the service surfaces here as an exception.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void register() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_register, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int receipt(java.lang.String appId, java.lang.String msgId) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    // msgId is written second, after appId, to match the order in which the stub
                    // reads its two strings.
                    _data.writeString(msgId);
                    mRemote.transact(Stub.TRANSACTION_receipt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int bindUser(java.lang.String appId, java.lang.String casToken) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    _data.writeString(casToken);
                    // bindUser has the same layout as receipt, two strings and one int result;
                    // only the transaction code tells them apart.
                    mRemote.transact(Stub.TRANSACTION_bindUser, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int unBindUser(java.lang.String appId) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appId);
                    mRemote.transact(Stub.TRANSACTION_unBindUser, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int login(java.lang.String account, java.lang.String password, java.lang.String resource) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(account);
                    _data.writeString(password);
                    _data.writeString(resource);
                    // The three strings go in the order account, password, resource, and the stub
                    // reads them back in that same order.
                    mRemote.transact(Stub.TRANSACTION_login, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isConnected() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isConnected, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int reads as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isAuthenticated() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // isAuthenticated has its own transaction code, +8, even though its request
                    // carries only the token, just like isConnected at +7.
                    mRemote.transact(Stub.TRANSACTION_isAuthenticated, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void sendHeartbeat() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // sendHeartbeat is also synchronous, so each heartbeat waits for the service
                    // to finish before returning.
                    mRemote.transact(Stub.TRANSACTION_sendHeartbeat, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in method order, from connect at +0 to
         * sendHeartbeat at +9. Both ends must agree, so appending a method keeps the existing
         * codes, while inserting one shifts every later code.
         */
        static final int TRANSACTION_connect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_disconnect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_register = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_receipt = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_bindUser = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_unBindUser = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_login = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_isConnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_isAuthenticated = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_sendHeartbeat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    }

    /**
     * The methods below are implemented by a Stub subclass in the service and forwarded by Proxy.
     * Through a proxy, each one can throw RemoteException when the binder call fails.
     */
    public int connect(java.lang.String host, int port) throws android.os.RemoteException;

    public void disconnect() throws android.os.RemoteException;

    public void register() throws android.os.RemoteException;

    public int receipt(java.lang.String appId, java.lang.String msgId) throws android.os.RemoteException;

    public int bindUser(java.lang.String appId, java.lang.String casToken) throws android.os.RemoteException;

    public int unBindUser(java.lang.String appId) throws android.os.RemoteException;

    public int login(java.lang.String account, java.lang.String password, java.lang.String resource) throws android.os.RemoteException;

    public boolean isConnected() throws android.os.RemoteException;

    public boolean isAuthenticated() throws android.os.RemoteException;

    public void sendHeartbeat() throws android.os.RemoteException;
}
