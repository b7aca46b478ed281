/*
 * Stand-in for a part of the Android-BLE library (2.5.x, not served) that the app vendored under
 * app.bluetooth and whose rest is absent: the mark of the class a part is registered for.
 */
package app.bluetooth.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RegisteredFor {
    Class<?> value();
}
