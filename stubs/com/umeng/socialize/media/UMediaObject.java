package com.umeng.socialize.media;

/**
 * Stand-in for the share service's media type: something a share carries.
 */
public interface UMediaObject {
}
