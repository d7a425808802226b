/*
 * Stores string and int values in one private preferences file, reached through a lazily created
 * singleton. Every call gets the file from BaseApplication.getApp(), so the application's onCreate
 * must have run first.
 */
package com.brilarix.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilarix.baselibs.BaseApplication;

import java.util.Map;

/**
 * @description SharedPreferences 存储，所有数据存于同一个文件
 */
public class SPUtils {

    private static final String SP_NAME = "spUtils";
    private static SPUtils instance;

    public static SPUtils getInstance() {
        if (instance == null) {
            synchronized (SPUtils.class) {
                if (instance == null) {
                    instance = new SPUtils();
                }
            }
        }
        return instance;
    }

    // Looked up on each use, so the preferences always belong to the current application.
    private SharedPreferences getSp() {
        return BaseApplication.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but a read made right after already sees the new
        // value.
        getSp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    /**
     * @return the stored value, or "" when the key is missing
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return getSp().getString(key, defaultValue);
    }

    /**
     * A key stored as a string makes getInt throw ClassCastException, so each key must keep one
     * type.
     */
    public int getInt(String key, int defaultValue) {
        return getSp().getInt(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        // The map holds every key of the shared file, string and int values together.
        return getSp().getAll();
    }

    public void remove(String key) {
        getSp().edit().remove(key).apply();
    }
}
