/*
 * Connects SsoHandler to the Sina sign-on service: on connect it marks the handler alive, copies
 * the service's package and activity names into SsoHandler's static fields, then starts single
 * sign-on; on disconnect it reports an error and clears the alive flag.
 */
package com.evmeria.android.ilisten;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;

class SsoServiceConnection implements ServiceConnection {
	 final SsoHandler handler;
		private final UMAuthListener listener; 
		SsoServiceConnection(SsoHandler ssoHandler, final UMAuthListener listener){
			handler = ssoHandler;
			this.listener = listener;
			
		}
	
		@Override
		public void onServiceDisconnected(ComponentName name) {
			if (listener != null) {
				listener.onError(new SocializeException("无法连接新浪客户端"), handler.mPlatform);
			}
			handler.isAlive = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			handler.isAlive = true;
			ISsoService service = ISsoService.SsoServiceStub.asInterface(binder);
			try {
				// A RemoteException while reading these names skips the sign-on and tells the
				// listener nothing.
				SsoHandler.ssoPackageName = service.getPackageName();
				SsoHandler.ssoActivityName = service.getActivityName();
				// The result for this sign-on comes back under the Sina request code and is matched on
				// it.
				boolean started = handler.startSingleSignOn(handler.mAuthActivity, handler.mAppId, new String[0],
						LoginPlatform.SINA.getReqCode());
				// A false result from startSingleSignOn is reported as an error, if a listener
				// exists.
				if (!started) {
					if (listener != null) {
						listener.onError(new SocializeException("can`t start singel sign on. "), handler.mPlatform);
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
	}
