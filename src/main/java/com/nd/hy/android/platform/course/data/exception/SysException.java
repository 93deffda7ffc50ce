/*
 * Unchecked, so callers need not declare or catch it; it carries only a message.
 */
package com.nd.hy.android.platform.course.data.exception;

/**
 * A failure of the course data layer (unchecked).
 */
public class SysException extends RuntimeException {

    public SysException(String message) {
        super(message);
    }
}
