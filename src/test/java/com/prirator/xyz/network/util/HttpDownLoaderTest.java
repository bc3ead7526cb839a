/*
 * Checks that HttpDownLoader replaces an existing file with the bytes the replacement server
 * serves, and that downloading a name the server does not have reports false and leaves no file.
 * The content is published with AppApi.putFile, which returns its URL. Both downloads report
 * through callbacks that append to one list in order, and await waits on that list by count.
 */
package com.prirator.xyz.network.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.AppApi;
import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class HttpDownLoaderTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @Test
    public void aDownloadWritesTheFileTheServerSendsOverTheOldOneAndAMissingOneWritesNothing() throws Exception {
        byte[] content = "tab bar images".getBytes(StandardCharsets.UTF_8);
        String url = AppApi.putFile("tabbar.zip", content);
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File file = new File(dir, "tabbar.zip");
        // Writing a different content first makes the final byte comparison show the file was
        // overwritten, not merely left in place.
        Files.write(file.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        List<Boolean> results = new ArrayList<>();

        new HttpDownLoader().downLoad(url, file.getAbsolutePath(), true, (ok, path) -> results.add(ok));
        // Waiting for the first result before starting the second keeps the list's order fixed as
        // true, then false.
        await(results, 1);
        File missing = new File(dir, "none.zip");
        // Only the name in the URL changes, e.g. .../tabbar.zip becomes .../none.zip, a name never
        // put on the server.
        new HttpDownLoader().downLoad(url.replace("tabbar", "none"), missing.getAbsolutePath(), true, (ok, path) -> results.add(ok));
        await(results, 2);

        // Comparing the whole list as one string checks both the order and the count of results.
        assertEquals("[true, false]", results.toString());
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        // A failed download must not leave an empty or partial file behind.
        assertFalse(missing.exists());
    }

    /** Runs the main looper until the downloads' callbacks have come. */
    private static void await(List<?> results, int count) throws InterruptedException {
        // Unlike the wait in WHttpTest, this one waits for a given count, so it can be called once
        // per download on the same growing list.
        long end = System.currentTimeMillis() + 20000;
        while (results.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(count, results.size());
    }
}
