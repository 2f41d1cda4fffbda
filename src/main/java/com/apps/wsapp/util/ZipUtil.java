/*
 * Extracts a zip archive into a folder one entry at a time and recreates each entry's folders. It
 * returns true when every entry is written and false on any I/O failure.
 */
package com.apps.wsapp.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded lesson package.
 */
public class ZipUtil {

    /** Unpacks every entry of the zip file into the folder, keeping the entries' paths. */
    public static boolean upzipFile(String zipPath, String destDir) {
        // Entries are read in archive order from one stream, and in.read returns only the current
        // entry's bytes until that entry ends.
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // The parent folders are made first because an archive may list a file before its
                // folder entry, or without one.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            // A failure partway through still returns false, and the files already written stay on
            // disk.
            L.i("main", "upzipFile:" + e);
            return false;
        }
    }
}
