/*
 * Produces image cache keys by passing the input through SdCardFileUtils.sanitizeName.
 */
package com.evmeria.android.ilisten;

public class DefaultKeyGenerator implements KeyGenerator {

	@Override
	public String generate(String charSequence) {
		return SdCardFileUtils.sanitizeName(charSequence);
	}

}
