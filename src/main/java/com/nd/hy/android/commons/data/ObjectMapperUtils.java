/*
 * Holds one shared Jackson ObjectMapper, built once when the class loads.
 */
package com.nd.hy.android.commons.data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The one ObjectMapper the clients share. Properties a model does not declare are skipped.
 */
public class ObjectMapperUtils {

    /**
     * With FAIL_ON_UNKNOWN_PROPERTIES off, extra JSON fields do not make reading fail.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static ObjectMapper getMapperInstance() {
        return MAPPER;
    }
}
