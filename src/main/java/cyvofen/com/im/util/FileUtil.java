/*
 * Extracts a zip archive into a folder by streaming one entry at a time through a single reused 8
 * KB buffer. Each entry name is resolved against the destination folder, and its canonical path is
 * compared with the destination's canonical path. Directory entries become folders, and file
 * entries have any missing parent folders made before their bytes are written.
 */
package cyvofen.com.im.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtil {

    /**
     * Unpacks the zip file into destDir, keeping the folders inside it. Existing files are
     * overwritten; entries that would land outside destDir are skipped.
     */
    public static void unZipFolder(String zipFileString, String outPathString) throws IOException {
        File destDir = new File(outPathString);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // The trailing separator stops a sibling folder such as out2 from passing as a folder
        // inside out, since its path also starts with out.
        String destPath = destDir.getCanonicalPath() + File.separator;
        InputStream in = new FileInputStream(zipFileString);
        ZipInputStream zis = new ZipInputStream(in);
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                try {
                    int count;
                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive, so this loop copies exactly one file.
                    while ((count = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
                zis.closeEntry();
            }
        } finally {
            zis.close();
        }
    }
}
