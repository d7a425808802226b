/*
 * Part of the WMS server stand-in: the request body the app posts, i.e. the app's RequestBase
 * (requestEntity, the session fields copied from the logged-in user, paging and the operation code).
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Request {
    /** A JSON object, a bare string or number, or absent. */
    public JsonElement requestEntity;
    public String userid;
    public String version;
    public String warehouse;
    public String warehouseName;
    public String token;
    public Integer start;
    public Integer limit;
    public Integer code;

    /**
     * The entity's field as a string; null when the entity is not an object or lacks the field.
     */
    public String field(String name) {
        if (requestEntity == null || !requestEntity.isJsonObject()) {
            return null;
        }
        JsonObject entity = requestEntity.getAsJsonObject();
        if (!entity.has(name) || entity.get(name).isJsonNull()) {
            return null;
        }
        return entity.get(name).getAsString();
    }
}
