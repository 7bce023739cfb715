/*
 * Checks that extracting a zip archive with FileUtils.unzipFile writes the entries that stay
 * inside the target folder and drops one whose name steps up out of it. The archive is built in a
 * temporary folder with two entries, each holding its own name as UTF-8 bytes, so an extracted
 * file can be checked against its name.
 */
package com.cn.bravetro.helper.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner supplies the Android framework classes on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class UnzipGuardTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An entry whose name climbs out of the target is skipped; the others are still extracted. */
    @Test
    public void unzipSkipsEntryOutsideTarget() throws Exception {
        File zip = tmp.newFile("data.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"sound/tone.wav", "../evil.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes(UTF_8));
                out.closeEntry();
            }
        }
        // The target sits one level below reader, so "../evil.txt" would land in reader, inside
        // the temporary folder, where the assertion looks for it.
        File book = new File(tmp.getRoot(), "reader/book");
        FileUtils.unzipFile(zip.getPath(), book.getPath());
        assertFalse(new File(book.getParentFile(), "evil.txt").exists());
        assertEquals("sound/tone.wav", new String(Files.readAllBytes(new File(book, "sound/tone.wav").toPath()), UTF_8));
    }
}
