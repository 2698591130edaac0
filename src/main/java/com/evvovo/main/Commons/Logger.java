/*
 * Writes debug log lines tagged with the simple name of the given class.
 */
package com.evvovo.main.Commons;

import android.util.Log;

public class Logger {

    public static void d(Class className, String msg) {
        Log.d(className.getSimpleName(), msg);
    }
}
