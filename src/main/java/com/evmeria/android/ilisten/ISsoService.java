/*
 * Defines a binder interface with two methods by hand. The stub side answers incoming transactions
 * by calling its own implementation, and Proxy turns the same two calls into transactions on a
 * remote binder. Both sides use one descriptor and fixed transaction codes, which must match those
 * of the service on the other end. Each reply carries an exception header followed by a single
 * string. asInterface returns the stub itself when the binder lives in this process, and otherwise
 * wraps the binder in a Proxy.
 */
package com.evmeria.android.ilisten;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The single sign-on service a platform's client app offers: it names the package and activity
 * that sign the user in.
 */
public interface ISsoService extends IInterface {

	String getPackageName() throws RemoteException;

	String getActivityName() throws RemoteException;

	/**
	 * The service's binder, and asInterface to reach it from a connection.
	 */
	abstract class SsoServiceStub extends Binder implements ISsoService {
		static final String DESCRIPTOR = "com.sina.sso.RemoteSSO";
		/**
		 * The codes start at FIRST_CALL_TRANSACTION; swapping them would make the proxy receive
		 * the activity name when it asks for the package.
		 */
		static final int TRANSACTION_GET_PACKAGE_NAME = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_GET_ACTIVITY_NAME = IBinder.FIRST_CALL_TRANSACTION + 1;

		public SsoServiceStub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static ISsoService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			// queryLocalInterface returns the object attached under DESCRIPTOR only for a binder
			// in this process, so same-process callers skip parceling.
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof ISsoService) {
				return (ISsoService) local;
			}
			return new Proxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == TRANSACTION_GET_PACKAGE_NAME || code == TRANSACTION_GET_ACTIVITY_NAME) {
				// enforceInterface throws a SecurityException when the caller's interface token is
				// not DESCRIPTOR.
				data.enforceInterface(DESCRIPTOR);
				String result = code == TRANSACTION_GET_PACKAGE_NAME ? getPackageName() : getActivityName();
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			// Any other code, including the framework's own interface query, goes to Binder's
			// default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ISsoService {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public String getPackageName() throws RemoteException {
				return call(TRANSACTION_GET_PACKAGE_NAME);
			}

			@Override
			public String getActivityName() throws RemoteException {
				return call(TRANSACTION_GET_ACTIVITY_NAME);
			}

			private String call(int code) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(code, data, reply, 0);
					// readException rethrows an exception the service wrote before the string is
					// read, and the finally block recycles both parcels on every path.
					reply.readException();
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
