package com.evmeria.android.ilisten;

/**
 * NORMAL shares the entity's content; SHAKE the message set for a shake share, once.
 */
public enum ShareType {
	/**
	 * ShareEntity starts with this value until setShareType changes it.
	 */
	NORMAL,
	SHAKE
}
