/*
 * Carries one unit of work for MainService. The code, parameters and result callback are fixed at
 * construction, while the data slot is filled in later through setData.
 */
package com.jf.qqt.client.logic;

import java.util.Map;

/**
 * A value object that wraps a request code, the request
 * parameters, the callback for the result and the
 * result data.
 */
public class ServiceRequest {
    /**
     * Request type code. Callers pass their own value, for example 8 when saving a timer.
     */
    private int code = 0;
    private Object data;
    /**
     * Raw Map, so the keys and values are whatever the caller put in, for example "content" mapped
     * to a String.
     */
    private Map params;
    private ResultCallback listener;

    public ServiceRequest(int code, Map paramMap, ResultCallback listener) {
        this.code = code;
        params = paramMap;
        this.listener = listener;
    }

    public int getCode() {
        return code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Map getParams() {
        return params;
    }

    public ResultCallback getListener() {
        return listener;
    }

    public Object getData() {
        return data;
    }
}
