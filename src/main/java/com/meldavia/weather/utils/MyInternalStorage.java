package com.meldavia.weather.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Text files in the app's private files directory (Context.getFilesDir()).
 */
public class MyInternalStorage {

    private Context context;

    public MyInternalStorage(Context context) {
        this.context = context;
    }

    /**
     * Writes text to the file name, replacing what it held.
     */
    public void save(String name, String text) throws IOException {
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The text of the file name, or "" when there is no such file.
     */
    public String get(String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = context.openFileInput(name)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public void delete(String name) {
        context.deleteFile(name);
    }
}
