/*
 * String helpers for emptiness checks, fallbacks, price formatting and resource lookups through
 * AppContext. isEmpty treats null, whitespace-only text and the literal "null" as empty, and most
 * of the other checks here build on it.
 */
package app.util;

import android.text.TextUtils;

import app.core.AppContext;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    static {
        Pattern
                .compile("[\u00A0-\uD7FF\uF900-\uFDCF\uFDF0-\uFFEF"
                        + "\ud800\udc00-\ud83f\udffd"
                        + "\ud840\udc00-\ud87f\udffd"
                        + "\ud880\udc00-\ud8bf\udffd"
                        + "\ud8c0\udc00-\ud8ff\udffd"
                        + "\ud900\udc00-\ud93f\udffd"
                        + "\ud940\udc00-\ud97f\udffd"
                        + "\ud980\udc00-\ud9bf\udffd"
                        + "\ud9c0\udc00-\ud9ff\udffd"
                        + "\uda00\udc00-\uda3f\udffd"
                        + "\uda40\udc00-\uda7f\udffd"
                        + "\uda80\udc00-\udabf\udffd"
                        + "\udac0\udc00-\udaff\udffd"
                        + "\udb00\udc00-\udb3f\udffd"
                        + "\udb44\udc00-\udb7f\udffd"
                        + "&&[^\u00A0" + "[\u2000-\u200a]" + "\u2028" + "\u2029"
                        + "\u202f" + "\u3000" + "]]");
    }

    /**
     * Wraps the second part in parentheses only when both parts are present: ("Tea","Large") gives
     * "Tea(Large)", ("","Large") gives "Large", ("Tea",null) gives "Tea", and two empty parts give
     * "".
     */
    public static String joinWithParentheses(String main, String bracket) {
        StringBuilder builder = new StringBuilder(4);
        boolean notEmpty = isNotEmpty(main);
        if (notEmpty) {
            builder.append(main);
        }
        if (isNotEmpty(bracket)) {
            if (notEmpty) {
                builder.append("(");
            }
            builder.append(bracket);
            if (notEmpty) {
                builder.append(")");
            }
        }
        return builder.toString();
    }

    /**
     * The resource text serves as a format pattern that takes exactly one string argument.
     */
    public static String formatString(int resId, String var) {
        String resString = getResourceString(resId);
        return String.format(resString, var);
    }

    public static String formatPrice(BigDecimal price) {
        String amount = "";
        if (price != null) {
            // Rounds to two decimals, half up, without exponent notation: 2.345 gives "2.35", 1E+3
            // gives "1000.00", and null gives "".
            amount = price.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        }
        return amount;
    }

    public static String defaultIfEmpty(String str, String defaultString) {
        // Because this uses isEmpty, "  " and "null" also fall back; an empty default yields "".
        return StringUtils.isEmpty(str) ? (StringUtils.isEmpty(defaultString) ? "" : defaultString) : str;
    }

    public static String orDashIfEmpty(String str) {
        // TextUtils.isEmpty only tests null or zero length, so "  " and "null" are returned as
        // they are, unlike isEmpty.
        return TextUtils.isEmpty(str) ? "--" : str;
    }

    public static String getResourceString(int resId) {
        return AppContext.getInstance().getString2(resId);
    }


    public static String formatResourceArgs(int resId, Object... args) {
        try {
            // A single empty string argument is swapped for a space before formatting. A single
            // non-String argument throws ClassCastException here, which is caught, and formatting
            // then proceeds with the original args.
            if (args.length == 1) {
                String arg = (String) args[0];
                if (TextUtils.isEmpty(arg)) {
                    return AppContext.getInstance().getFormattedString(resId, " ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppContext.getInstance().getFormattedString(resId, args);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isEmpty(String str) {
        // The trim check already covers zero length; the literal "null" is matched
        // case-sensitively.
        return str == null || "".equals(str.trim()) || "null".equals(str)
                || str.length() == 0;
    }

    public static boolean isNumeric(String str) {
        boolean result = false;
        if (isNotEmpty(str)) {
            // Matches ASCII digits only, and the isNotEmpty guard makes "" false: "123" passes,
            // while "-1", "1.5" and " 12" fail.
            Pattern p = Pattern.compile("[0-9]*");
            Matcher m = p.matcher(str);
            result = m.matches();
        }
        return result;
    }
}
