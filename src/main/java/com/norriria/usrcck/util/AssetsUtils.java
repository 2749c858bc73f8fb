package com.norriria.usrcck.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads files packed in the app's assets.
 */
public class AssetsUtils {

    /**
     * Returns the whole asset as UTF-8 text; a missing asset throws IOException.
     */
    public static String readAssetsString(Context context, String fileName) throws IOException {
        // try-with-resources closes the asset stream even when a read throws.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Copies in 4 KB chunks until read returns -1, so any size works and an empty asset
            // gives "".
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The charset-name overload exists on every API level, unlike toString(Charset).
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
