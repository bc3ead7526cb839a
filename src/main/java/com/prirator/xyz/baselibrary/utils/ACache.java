/*
 * Stores strings and Serializable objects as one file per key under a named folder of the app's
 * cache directory. Every write goes through write, which puts a decimal deadline line first and
 * the value bytes after it, and every read goes through read, which strips that line and drops
 * entries whose deadline has passed. Strings are stored as UTF-8 and objects as Java serialization
 * bytes, so getAsString and getAsObject must match the put that wrote the key.
 */
package com.prirator.xyz.baselibrary.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * 本地文件缓存：每个缓存名一个目录（在应用的缓存目录下），每个key一个文件。
 * 文件的第一行是过期时刻（毫秒，0为不过期），其后是值：字符串为UTF-8文本，对象为Java序列化。
 */
public class ACache {

    private static final String DEFAULT_NAME = "ACache";

    /**
     * One cache folder per instance; two instances made with the same name share the same files.
     */
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        return get(context, DEFAULT_NAME);
    }

    public static ACache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        // Creates the folder on first use so later writes have somewhere to go; it is already
        // there on later calls.
        dir.mkdirs();
        return new ACache(dir);
    }

    public void put(String key, String value) {
        // Deadline 0 means the entry never expires.
        write(key, 0, value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * @param saveTime 保存的秒数，过期后读出为null
     */
    public void put(String key, String value, int saveTime) {
        // Multiplying by 1000L keeps the sum in long, so a large saveTime can't overflow int;
        // saveTime 60 gives a deadline 60000 ms after now.
        write(key, System.currentTimeMillis() + saveTime * 1000L, value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        // Objects are always written with deadline 0, so they never expire.
        write(key, 0, bytes.toByteArray());
    }

    /**
     * 没有或已过期时为null
     */
    public String getAsString(String key) {
        byte[] value = read(key);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    public String getAsString(String key, String defaultValue) {
        String value = getAsString(key);
        return value == null ? defaultValue : value;
    }

    /**
     * 没有、已过期或不是对象时为null
     */
    public Object getAsObject(String key) {
        byte[] value = read(key);
        if (value == null) {
            return null;
        }
        // A key written with a string value normally fails the stream header check and returns
        // null.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(value))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public void remove(String key) {
        file(key).delete();
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, e.g. "abc" gives "96354".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /**
     * Written to a temporary file first and renamed, so a read from another thread never sees a
     * half-written entry.
     */
    private void write(String key, long deadline, byte[] value) {
        // The thread id in the temp name keeps two threads writing the same key at once from
        // sharing one temp file.
        File temp = new File(dir, file(key).getName() + "." + Thread.currentThread().getId() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            // The header line is the deadline as text, e.g. "0\n" for no expiry.
            out.write((deadline + "\n").getBytes(StandardCharsets.UTF_8));
            out.write(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // If the rename fails, the temp file is removed so no stray partial copy is left, and the
        // caller gets an exception.
        if (!temp.renameTo(file(key))) {
            temp.delete();
            throw new IllegalStateException("ACache: can't write " + key);
        }
    }

    private byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        byte[] content;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            content = bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
        int end = 0;
        // Finds the first newline; if there is none, end equals the length and the whole content
        // is read as the deadline.
        while (end < content.length && content[end] != '\n') {
            end++;
        }
        long deadline = Long.parseLong(new String(content, 0, end, StandardCharsets.UTF_8));
        // Expired entries are deleted while being read, so the next read finds no file.
        if (deadline != 0 && System.currentTimeMillis() > deadline) {
            file.delete();
            return null;
        }
        // For content "0\nhi" (length 4, end 1) the value is 2 bytes copied from offset 2; the max
        // and min keep a header-only file as an empty value.
        byte[] value = new byte[Math.max(content.length - end - 1, 0)];
        System.arraycopy(content, Math.min(end + 1, content.length), value, 0, value.length);
        return value;
    }
}
