/*
 * Part of the WMS server stand-in: the response envelope, serialized as the app's BaseData
 * {code, msg, data}. The app treats code 200 as success and shows msg otherwise.
 */
package com.brilarix.wmsserver;

import java.util.Collections;
import java.util.List;

public class Reply {
    public int code;
    public String msg;
    public Object data;

    private Reply(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply(200, "成功", data);
    }

    public static Reply ok(Object data, String msg) {
        return new Reply(200, msg, data);
    }

    /** A list answer, the app's ResponseListBase / TaskList {list}. */
    public static Reply okList(List<?> list) {
        return ok(Collections.singletonMap("list", list));
    }

    public static Reply error(int code, String msg) {
        return new Reply(code, msg, null);
    }
}
