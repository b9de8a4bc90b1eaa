/*
 * Closes streams quietly.
 */
package com.hz.sdk.core.utils;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    /**
     * Closes each non-null stream, ignoring failures.
     */
    public static void closeIO(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                // Only IOException is swallowed; a runtime exception from close leaves the method
                // and skips the remaining streams.
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
