/*
 * Part of the WMS server stand-in: a refused request. The server answers it with the envelope's
 * non-200 code and the message the app shows.
 */
package com.brilarix.wmsserver;

public class WmsException extends RuntimeException {
    /** General error; the app plays its error sound (40400) for it. */
    public static final int ERROR = 40400;

    public final int code;

    public WmsException(String msg) {
        this(ERROR, msg);
    }

    public WmsException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
