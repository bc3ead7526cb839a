/*
 * Robolectric tests for the web cache helpers. A local server serves one asset, an OkHttp client
 * with a disk cache loads it, and OKHttpFile.getCacheFile must read the stored body back by URL,
 * with and without gzip. Other tests cover FileUtil.deleteDirs on nested folders and the URL
 * extension and MD5 helpers.
 */
package cn.mivaro.cachewebview.cachewebviewlib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class WebCacheTest {
    private static final String RESOURCE = "/static/route_mapping_config.json";

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileUtil.copy(in, out);
        return out.toByteArray();
    }

    /** Loads the resource once through an OkHttp client that caches into the folder. */
    private static String load(File folder, boolean gzip) throws Exception {
        // A new client with a 1 MiB cache in the given folder, so each test's entries stay in its
        // own folder.
        OkHttpClient client = new OkHttpClient.Builder().cache(new Cache(folder, 1024 * 1024)).build();
        Request.Builder request = new Request.Builder().url(ReplacementServer.get().url() + RESOURCE);
        // OkHttp asks for gzip by default; identity asks the server for an uncompressed body
        // instead.
        if (!gzip)
            request.header("Accept-Encoding", "identity");
        try (Response response = client.newCall(request.build()).execute()) {
            assertEquals(200, response.code());
            // Reading the body to its end is what lets OkHttp finish writing the cache entry.
            response.body().bytes();
            // The final request URL is returned because getCacheFile looks entries up by URL.
            return response.request().url().toString();
        }
    }

    @Test
    public void aLoadedResourceIsServedFromTheCacheTheSecondTime() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "web");
        String url = load(folder, true);

        InputStream cached = OKHttpFile.getCacheFile(folder, url);
        assertArrayEquals(Files.readAllBytes(new File("src/main/assets/route_mapping_config.json").toPath()), read(cached));
    }

    @Test
    public void aPlainBodyIsServedAsStoredAndAnUnknownOrEmptyUrlFindsNothing() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain");
        String url = load(folder, false);

        assertArrayEquals(Files.readAllBytes(new File("src/main/assets/route_mapping_config.json").toPath()),
                read(OKHttpFile.getCacheFile(folder, url)));
        // A different query string makes a different URL, so nothing is found.
        assertNull(OKHttpFile.getCacheFile(folder, url + "?v=2"));
        assertNull(OKHttpFile.getCacheFile(folder, ""));
    }

    @Test
    public void clearingTheCacheFolderKeepsItsFoldersUnlessItselfGoesToo() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clear");
        File inner = new File(folder, "inner");
        inner.mkdirs();
        Files.write(new File(inner, "a.js").toPath(), new byte[]{1});
        Files.write(new File(folder, "b.css").toPath(), new byte[]{2});

        // With false, files go but folders stay: inner is kept, now empty, and b.css is gone.
        FileUtil.deleteDirs(folder.getPath(), false);
        assertArrayEquals(new String[]{"inner"}, folder.list());
        assertEquals(0, inner.list().length);

        // With true, the folder itself is removed too.
        FileUtil.deleteDirs(folder.getPath(), true);
        assertFalse(folder.exists());
    }

    @Test
    public void theExtensionOfAUrlIgnoresItsQueryAndFragmentAndTheMd5KeyKeepsLeadingZeros() {
        // The query and fragment are cut off before the extension is taken, and the upper-case JS
        // comes back lower case.
        assertEquals("js", MimeTypeMapUtils.getFileExtensionFromUrl("http://h/a/App.JS?v=1.2#top"));
        // The dot in a folder name does not count: the last segment has no dot, so the result is
        // empty.
        assertEquals("", MimeTypeMapUtils.getFileExtensionFromUrl("http://h/a.b/page"));
        // The digest is upper-case hex. The expected value starts with 0, so formatting that
        // dropped leading zeros would fail.
        assertEquals("0CC175B9C0F1B6A831C399E269772661", MD5Utils.getMD5("a"));
    }
}
