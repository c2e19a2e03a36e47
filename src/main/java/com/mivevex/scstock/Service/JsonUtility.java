/*
 * Converts objects to and from JSON with a new Gson per call; parsing without a type yields Gson's
 * generic maps, lists, strings and numbers.
 */
package com.mivevex.scstock.Service;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtility {


    public static String getStringFromObject(Object object) {
        return new Gson().toJson(object);
    }

    public static Object getObjectFromString(String data, Type type) {
        return new Gson().fromJson(data, type);
    }

    public static Object getObjectFromString(String data) {
        return new Gson().fromJson(data, Object.class);
    }
}
