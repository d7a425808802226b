/*
 * Part of the WMS server stand-in: the request body the app posts, i.e. the app's RequestBase
 * (requestEntity, the session fields copied from the logged-in user, paging and the operation code).
 */
package com.brilarix.wmsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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

    /** The entity's field as an int; null when absent, blank or not a number. */
    public Integer intField(String name) {
        String value = field(name);
        try {
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The entity sent as a bare string (search text); null when absent or an object. */
    public String text() {
        if (requestEntity == null || !requestEntity.isJsonPrimitive()) {
            return null;
        }
        return requestEntity.getAsString();
    }

    /**
     * The page of the list the request asks for: start is the page index the app counts (0, 1,
     * 2, ...) and limit the page size; without limit the whole list.
     */
    public <T> List<T> page(List<T> all) {
        if (limit == null || limit <= 0) {
            return all;
        }
        int from = Math.min(all.size(), (start == null ? 0 : start) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }
}
