/*
 * Stand-in for RxHttpUtils' GsonAdapter (com.allen.library.gson), which no registry here serves:
 * the Gson that the Retrofit converter reads and writes the server's JSON with.
 */
package com.allen.library.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonAdapter {

    public static Gson buildGson() {
        return new GsonBuilder().create();
    }
}
