/*
 * Generic response envelope with a code, a message and typed data; throwExceptionIfError is the
 * check to run before trusting getData.
 */
package com.nd.hy.android.hermes.assist.base;

import java.io.Serializable;

/**
 * The envelope of the net endpoint's answers: code 0 with the data, or another code with the
 * server's message.
 */
public class BaseEntry<T> implements Serializable {

    private int code;

    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void throwExceptionIfError() throws BizException {
        // Any nonzero code throws: code 401 throws a BizException holding the server's message,
        // which may be null.
        if (code != 0) {
            throw new BizException(message);
        }
    }
}
