package com.umeng.socialize.media;

/**
 * Stand-in for the share service's media type: something a share carries, held locally or at a
 * URL.
 */
public interface UMediaObject {

	boolean isUrlMedia();

	String toUrl();
}
