/*
 * Serializable holder of one error's text, carried inside an UploadErrorMessage.
 */
package com.nd.hy.android.error.log.model;

import java.io.Serializable;

/** What went wrong, in words. */
public class ErrorMessage implements Serializable {

    public String message;
}
