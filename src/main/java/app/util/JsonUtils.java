/*
 * Converts between objects and JSON with a new Gson for each call. toJson lets Gson exceptions
 * propagate, while toJsonSafe and mapToJson return null on failure, and fromJson logs the error at
 * warn level and returns null.
 */
package app.util;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class JsonUtils {

    public static String toJson(List<?> variable) {
        Gson gson = new Gson();
        String json = gson.toJson(variable);
        return json;
    }

    public static String toJsonSafe(Object object) {
        Gson gson = new Gson();
        String output = null;
        try {
            output = gson.toJson(object);
        } catch (Exception e) {
            //ignore
        }
        return output;
    }

    public static String mapToJson(Map<?, ?> map) {
        String json = null;
        try {
            Gson gson = new Gson();
            json = gson.toJson(map);
        } catch (Exception e) {
            return json;
        }
        return json;
    }

    public static <T> T fromJson(String src, Class<T> variable) {
        Gson gson = new Gson();
        T t = null;
        try {
            // Malformed text or a type mismatch throws inside Gson and ends in the catch below,
            // giving null.
            t = (T) gson.fromJson(src, variable);
        } catch (Exception e) {
            Logger.error("lal-error:" + e.getMessage() + "string:" + e.toString());
            return t;
        }
        return t;
    }

}
