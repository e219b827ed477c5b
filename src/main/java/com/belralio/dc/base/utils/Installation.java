/*
 * Makes the id on the first call and then returns the copy cached in sID. If the INSTALLATION file
 * in the app's files directory is missing, a random UUID text is written to it first. The file is
 * then read back whole, so the same id comes back after restarts until the app's data is cleared.
 */
package com.belralio.dc.base.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * An id made once per installation and kept in the app's files; the app logs in with it.
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    private static String sID = null;

    /**
     * Synchronized, so two first calls at once cannot each write their own UUID.
     */
    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    FileOutputStream out = new FileOutputStream(installation);
                    out.write(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
                    out.close();
                }
                FileInputStream in = new FileInputStream(installation);
                // The buffer is as long as the file; a read of -1 from an empty file is clamped to
                // length 0.
                byte[] bytes = new byte[(int) installation.length()];
                int read = in.read(bytes);
                in.close();
                sID = new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8);
            } catch (IOException e) {
                // Any I/O failure is rethrown unchecked, and sID stays null, so the next call
                // tries again.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }
}
