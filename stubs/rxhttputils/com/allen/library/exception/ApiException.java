/*
 * Stand-in for RxHttpUtils' ApiException (com.allen.library.exception), which no registry here
 * serves: a failed request as a code plus a message the screen can show. handleException turns
 * transport, HTTP and parse errors into one.
 */
package com.allen.library.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

public class ApiException extends Exception {

    // Codes for failures that never reached the server's own answer. They sit apart from the
    // server's codes (200, 100, 1001, 40xxx, 60xxx); an HTTP error keeps its status code.
    private static final int UNKNOWN = 9000;
    private static final int PARSE_ERROR = 9001;
    private static final int NETWORK_ERROR = 9002;
    private static final int CONNECT_ERROR = 9003;
    private static final int TIMEOUT_ERROR = 9004;
    private static final int UNKNOWN_HOST = 9005;

    private final int code;

    /** The message is the cause's own message, so a server text passed in is shown as it is. */
    public ApiException(Throwable cause, int code) {
        super(cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            int status = ((HttpException) e).code();
            return new ApiException(new Throwable("网络错误（HTTP " + status + "）", e), status);
        }
        // Malformed JSON can come as Gson's MalformedJsonException, an IOException, so parse errors
        // are checked before the network ones.
        if (e instanceof JsonParseException || e instanceof MalformedJsonException
                || e instanceof JSONException || e instanceof ParseException) {
            return new ApiException(new Throwable("数据解析错误", e), PARSE_ERROR);
        }
        if (e instanceof ConnectException) {
            return new ApiException(new Throwable("连接服务器失败，请检查网络", e), CONNECT_ERROR);
        }
        if (e instanceof InterruptedIOException) {
            return new ApiException(new Throwable("网络连接超时，请稍后再试", e), TIMEOUT_ERROR);
        }
        if (e instanceof UnknownHostException) {
            return new ApiException(new Throwable("无法连接服务器，请检查网络", e), UNKNOWN_HOST);
        }
        if (e instanceof IOException) {
            return new ApiException(new Throwable("网络异常，请稍后再试", e), NETWORK_ERROR);
        }
        return new ApiException(new Throwable("未知错误", e), UNKNOWN);
    }
}
