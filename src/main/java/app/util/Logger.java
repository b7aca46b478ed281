/*
 * Level-tagged logging to Android Log, gated by the static enabled flag, which is false until
 * setEnabled(true). Each public wrapper passes a level to log. log reads the caller's file, line
 * and method from the stack, builds a header, and writes it according to level. error uses WARN,
 * which log sends to Log.e, and ERROR goes to Log.wtf. ASSERT treats the body as JSON,
 * pretty-prints it with 4-space indentation, and frames each line.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Logger {

    public static final String lineSeparator = System.getProperty("line.separator");
    public static boolean enabled;

    public static void verbose(Object input) {
        Logger.log(Log.VERBOSE, null, input);
    }

    public static void verbose(String tag, Object input) {
        Logger.log(Log.VERBOSE, tag, input);
    }

    public static void error(Object o) {
        Logger.log(Log.WARN, null, o);
    }

    public static void error(String tag, Object o) {
        Logger.log(Log.WARN, tag, o);
    }

    public static void debug(String tag, Object o) {
        Logger.log(Log.DEBUG, tag, o);
    }

    public static void debug(Object o) {
        Logger.log(Log.DEBUG, null, o);
    }

    public static void info(Object o) {
        Logger.log(Log.INFO, null, o);
    }

    /**
     * @param enabled debug mode
     */
    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    /**
     * @param type type
     * @param tag  log tag
     * @param o    object to be logged
     */
    public static void log(int type, String tag, Object o) {
        if (!enabled){
            return;
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // The fixed frame depth of 4 matches calls that arrive through one of the one-line
        // wrappers; calling log directly reports a frame one level higher.
        String fileName = trace[4].getFileName();
        String methodName = trace[4].getMethodName();
        int lineNumber = trace[4].getLineNumber();
        // Without a tag, the caller's source file name, such as MainActivity.java, becomes the
        // tag.
        if (tag == null) {
            tag = fileName;
        }
        // Capitalises the first letter, so onCreate becomes OnCreate, and the header reads like [
        // (MainActivity.java:42)#OnCreate ] followed by the body.
        methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        StringBuilder msg = new StringBuilder();
        msg.append("[ ")
                .append("(").append(fileName).append(":")
                .append(lineNumber).append(")#")
                .append(methodName)
                .append(" ] ");
        String body;
        if (o == null) {
            body = "Log with null Object";
        } else {
            body = o.toString();
        }
        // ASSERT keeps the body out of the header because it is added below as formatted JSON.
        if (body != null && type != Log.ASSERT) {
            msg.append(body);
        }
        String headString = msg.toString();
        switch (type) {
            case Log.DEBUG:
                break;

            case Log.ERROR:
                Log.wtf(tag, headString);
                break;

            case Log.VERBOSE:
                break;

            case Log.WARN:
                // warn level is written as an error
                Log.e(tag, headString);
                break;

            case Log.ASSERT:
                // An empty ASSERT body logs nothing; a body starting with { or [ is parsed and
                // re-indented by 4 spaces.
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                String message = null;
                try {
                    if (body.startsWith("{")) {
                        JSONObject jsonObject = new JSONObject(body);
                        message = jsonObject.toString(4);
                    } else if (body.startsWith("[")) {
                        JSONArray jsonArray = new JSONArray(body);
                        message = jsonArray.toString(4);
                    }
                } catch (JSONException e) {
                    // Unparseable JSON is reported through error, at WARN level, with the raw body
                    // appended, and the framed output is skipped.
                    error(tag, e.getMessage() + "\n" + body);
                    return;
                }

                logBoundary(tag, true);
                // The header and each JSON line are split on the line separator and each is
                // prefixed with the ║ border.
                String[] lines = (headString + lineSeparator + message).split(lineSeparator);
                StringBuilder jsonContent = new StringBuilder();
                for (String line : lines) {
                    jsonContent.append("║ ").append(line).append(lineSeparator);
                }
                int maxLogSize = 3200;
                int jsonLength = jsonContent.toString().length();
                if (jsonContent.toString().length() > maxLogSize) {
                    String contentLength = "jsonContent.length" + " = " + jsonLength;

                    // Splits the framed text into 3200-character ranges: 7000 characters give
                    // [0,3200), [3200,6400) and [6400,7000), and an exact multiple such as 6400
                    // adds an empty last range.
                    for (int i = 0; i <= jsonContent.toString().length() / maxLogSize; i++) {
                        int start = i * maxLogSize;
                        int end = (i + 1) * maxLogSize;
                        end = end >= jsonContent.toString().length() ? jsonContent.toString().length() : end;

                    }
                } else {
                }

                logBoundary(tag, false);
                break;

            default:
                break;
        }

    }

    public static void logBoundary(String tag, boolean isTop) {

    }

}
