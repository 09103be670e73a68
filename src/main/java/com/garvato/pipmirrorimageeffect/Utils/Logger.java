/*
 * Static logging helpers that write to stdout, logcat or a file on external storage. Every method
 * except fullsystemLog and writetofile first checks isDebug, which is false here, so those methods
 * print nothing.
 */
package com.garvato.pipmirrorimageeffect.Utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
    private static boolean isDebug = false;

    public static void systemLog(String message) {
        if (isDebug)
            System.out.println("Party App : " + message);
    }

    public static void logger(String message) {
        if (isDebug)
            Log.e("Party App : ", message);
    }

    public static void logger(String tag, String message) {
        if (isDebug)
            Log.e("Party App: " + tag, message);
    }

    public static void printStackTrace(java.lang.Exception exception) {
        if (isDebug)
            exception.printStackTrace();
    }

    public static void printStackTrace(Error e) {
        if (isDebug)
            e.printStackTrace();
    }

    /**
     * Prints whatever isDebug holds, in slices of at most 4000 characters. A 9000-character
     * message prints 0–4000, 4000–8000, then 8000–9000. An empty message prints nothing.
     */
    public static void fullsystemLog(String message) {
        for (int i = 0; i < message.length(); i += 4000) {
            if (i + 4000 <= message.length()) {
                System.out.println(message.substring(i, i + 4000));
            } else {
                System.out.println(message.substring(i, message.length()));
            }
        }
    }

    /**
     * Appends the message, after a newline and carriage return, to a text file at the external
     * storage root whose name includes the two-digit year. It creates the file first if needed,
     * and IO failures are printed, not thrown.
     */
    public static void writetofile(String message) {
        File root = Environment.getExternalStorageDirectory();
        SimpleDateFormat sdf = new SimpleDateFormat("yy");
        File gpxfile = new File(root, "Trailerpop_" + sdf.format(new Date()) + ".txt");
        try {
            if (!gpxfile.exists()) {
                gpxfile.createNewFile();
            }
            try (FileWriter writer = new FileWriter(gpxfile, true)) {
                writer.write("\n\r " + message);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
