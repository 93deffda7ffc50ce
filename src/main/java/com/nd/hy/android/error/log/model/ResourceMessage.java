/*
 * Serializable plain holder naming a resource by type, title, id and URL, filled in by
 * ErrorMessageBuilder.
 */
package com.nd.hy.android.error.log.model;

import java.io.Serializable;

/** The resource an error happened on (ErrorMessageBuilder.buildResourceMessage). */
public class ResourceMessage implements Serializable {

    public ResourceType type;
    public String title;
    public String id;
    public String url;
}
