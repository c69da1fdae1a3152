/*
 * Connects HttpTools to the signed-in user held by MyAppliction: it supplies the current token for
 * requests and, when HttpTools reports the token invalid, logs the user out silently.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.core.MyAppliction;

class TokenHandler implements HttpTools.HttpToolsHandler {
	final AppInitializer initializer;
	
	TokenHandler(AppInitializer initializer) {
		this.initializer = initializer;
	}
	
	@Override
	public void tokenInvalidate() {
		MyAppliction.getInstance().logoutSilent();
	}

	@Override
	public String getToken() {
		return MyAppliction.getInstance().getUserToken();
	}
}
