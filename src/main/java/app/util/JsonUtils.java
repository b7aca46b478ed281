package app.util;

import h.k.b.d_2;

import java.util.List;
import java.util.Map;

public class JsonUtils {

    /**
     * Exceptions from serialising propagate to the caller, unlike the methods below.
     */
    public static String toJson(List<?> variable) {
        d_2 gson = new d_2();
        String json = gson.r(variable);
        return json;
    }

    /**
     * Returns null on any failure.
     */
    public static String toJsonSafe(Object object) {
        d_2 gson = new d_2();
        String output = null;
        try {
            output = gson.r(object);
        } catch (Exception e) {
            //ignore
        }
        return output;
    }

    public static String mapToJson(Map<?, ?> map) {
        String json = null;
        try {
            d_2 gson = new d_2();
            json = gson.r(map);
        } catch (Exception e) {
            return json;
        }
        return json;
    }

    /**
     * Returns null on failure and logs the exception, so callers must null-check.
     */
    public static <T> T fromJson(String src, Class<T> variable) {
        d_2 gson = new d_2();
        T t = null;
        try {
            t = (T) gson.i(src, variable);
        } catch (Exception e) {
            Logger.error("lal-error:" + e.getMessage() + "string:" + e.toString());
            return t;
        }
        return t;
    }

}
