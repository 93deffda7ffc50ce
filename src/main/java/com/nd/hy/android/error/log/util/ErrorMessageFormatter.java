/*
 * Serializes an UploadErrorMessage to JSON with one shared Jackson ObjectMapper. A serialization
 * failure is rethrown unchecked as IllegalArgumentException, so callers need no catch.
 */
package com.nd.hy.android.error.log.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.error.log.model.UploadErrorMessage;

/** An error message as the JSON text that is uploaded. */
public class ErrorMessageFormatter {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String format(UploadErrorMessage msg) {
        try {
            return MAPPER.writeValueAsString(msg);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
