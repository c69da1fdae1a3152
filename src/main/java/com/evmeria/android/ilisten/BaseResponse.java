/*
 * Abstract base for responses built from a JSON object, with a SUCCESS or FAIL result code; this
 * constructor ignores the JSON.
 */
package com.evmeria.android.ilisten;

import org.json.JSONObject;

public abstract class BaseResponse {
    
    /**
     * Result status.
     */
    public static enum ResultCode {
        
        SUCCESS,
        FAIL
    }
    
    public BaseResponse(JSONObject json) {
    }
}
