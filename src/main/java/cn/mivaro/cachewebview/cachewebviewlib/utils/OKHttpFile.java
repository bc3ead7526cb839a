package cn.mivaro.cachewebview.cachewebviewlib.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;

import okio.BufferedSource;
import okio.ByteString;
import okio.GzipSource;
import okio.Okio;
import okio.Source;

/**
 * Reads a cached response directly from an OkHttp cache directory on disk.
 */
public class OKHttpFile {

    /**
     * Each cache entry is two files: key.0 holds the headers and key.1 holds the body.
     */
    private static final int ENTRY_METADATA = 0;
    private static final int ENTRY_BODY = 1;

    /**
     * 读取okhttp3缓存的数据
     *
     * @param okhttpFolder okhttp3缓存的文件夹
     * @param url 需要匹配的字符串
     * @return 完整缓存文件输入流
     */
    public static InputStream getCacheFile(File okhttpFolder, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        boolean isGzip = false;
        // This is the same key OkHttp derives: the lowercase hex MD5 of the UTF-8 URL text, 32
        // characters. url must therefore match the request URL exactly.
        String key = ByteString.encodeUtf8(url.toString()).md5().hex();
        File metaFile = new File(okhttpFolder.getAbsolutePath(), key + "." + ENTRY_METADATA);
        File dataFile = new File(okhttpFolder.getAbsolutePath(), key + "." + ENTRY_BODY);
        if (!metaFile.exists() || !dataFile.exists()) {
            return null;
        }

        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(metaFile), 1024);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Any header line containing both words marks the body as gzip; header names are
                // matched in any case (HTTP/2 sends them in lower case). The body file stores such
                // responses still compressed.
                if (line.toLowerCase().contains("content-encoding") && line.contains("gzip")) {
                    //说明采用了gzip编码
                    isGzip = true;
                    break;
                }
            }
            bufferedReader.close();

            // The caller owns the returned stream and must close it.
            FileInputStream fileInputStream = new FileInputStream(dataFile);
            if (!isGzip) {
                return fileInputStream;
            } else {
                Source source = Okio.source(fileInputStream);
                GzipSource gzipSource = new GzipSource(source);
                BufferedSource bufferedSource = Okio.buffer(gzipSource);
                // Decompresses while reading, so the caller gets the plain body.
                return bufferedSource.inputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
