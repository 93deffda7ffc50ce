/*
 * Static factories that copy their arguments straight into new ResourceMessage and RequestMessage
 * objects, with no checks, so a null argument becomes a null field.
 */
package com.nd.hy.android.error.log.util;

import com.nd.hy.android.error.log.model.RequestMessage;
import com.nd.hy.android.error.log.model.ResourceMessage;
import com.nd.hy.android.error.log.model.ResourceType;

/** Builds the parts of an error message that name the resource and the request. */
public class ErrorMessageBuilder {

    /**
     * Each call returns a new object, so it can be set on an UploadErrorMessage without being
     * shared.
     */
    public static ResourceMessage buildResourceMessage(ResourceType type, String title, String id, String url) {
        ResourceMessage msg = new ResourceMessage();
        msg.type = type;
        msg.title = title;
        msg.id = id;
        msg.url = url;
        return msg;
    }

    public static RequestMessage buildRequestMessage(String url, String params, String status, String response) {
        RequestMessage msg = new RequestMessage();
        msg.url = url;
        msg.params = params;
        msg.status = status;
        msg.response = response;
        return msg;
    }
}
