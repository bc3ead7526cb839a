/*
 * Keeps decoded bitmaps in one process-wide LRU memory cache, keyed by string and sized to a
 * quarter of the VM's maximum heap, with sizes counted in kilobytes. A second static map records
 * which keys were added for each Context class, so a page can drop all of its images at once
 * through clearBitmapGroup. Adds insert only when the key is absent. The bulk-removal methods walk
 * a snapshot copy of the keys rather than the live cache while they remove entries.
 */
package com.prirator.xyz.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.collection.LruCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * android 图片缓存类
 */
public class LruCacheUtils {
    // Bitmap图片Lru缓存
    private static LruCache<String, Bitmap> cacheBitMap;
    //获取虚拟机允许提供给当前应用的最大内存
    private static long MAX_MEMORY = Runtime.getRuntime().maxMemory();
    //开辟一个tag的图集
    private static HashMap<String, List<String>> tagGroupAndKeys = new HashMap<>();

    static {
        // Capacity is in KB so that it matches sizeOf: maxMemory bytes /1024 gives KB, and /4
        // takes a quarter, e.g. a 256 MB heap gives 65536 KB.
        cacheBitMap = new LruCache<String, Bitmap>((int) (MAX_MEMORY / 1024 / 4)) {
            @Override
            protected int sizeOf(String key, Bitmap item) {
                // Entry weight in KB, e.g. a 1080-wide ARGB_8888 row is 4320 bytes, times 1920
                // rows is 8,294,400 bytes, /1024 = 8100; integer division makes bitmaps under 1 KB
                // weigh 0.
                return item.getRowBytes() * item.getHeight() / 1024;
            }
            // Evicted or replaced bitmaps are only dropped from the map, not recycled, so views
            // still showing them keep working.
            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {}
        };
    }

    /**
     * 加载内存图片（缓存中没有该key时才放入）
     */
    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        Bitmap old = cacheBitMap.get(key);
        // An existing entry wins and the new bitmap is ignored; null key or value is skipped
        // because LruCache.put rejects nulls.
        if (old == null && key != null && bitmap != null) {
            cacheBitMap.put(key, bitmap);
        }
    }

    /**
     * 加载内存图包
     * 将bitmap缓存至内存，并开辟一个组的关系表
     * 一个fragment申请了10张图片，那么就应该制作一个10张图片集合
     */
    public static void addBitmapToMemoryCacheGroup(String key, Bitmap bitmap, Context context) {
        // Groups are keyed by the Context's class name, so every instance of the same Activity
        // class shares one list, and a key added twice appears twice.
        List<String> imagePacks = tagGroupAndKeys.get(context.getClass().getName());
        if (imagePacks == null) {
            imagePacks = new ArrayList<>();
        }
        imagePacks.add(key);
        //将图包放入table表中
        tagGroupAndKeys.put(context.getClass().getName(), imagePacks);
        // The key is recorded in the group even when the cache already held that key and this put
        // is skipped.
        addBitmapToMemoryCache(key, bitmap);
    }

    /**
     * 清除该页面的图包在内存中的图片
     */
    public static void clearBitmapGroup(Context context) {
        List<String> imagePacks = tagGroupAndKeys.get(context.getClass().getName());
        if (imagePacks != null && imagePacks.size() != 0) {
            for (String key : imagePacks) {
                clearOneBitmap(key);
            }
            // The group entry is set to null rather than removed; the null check in
            // addBitmapToMemoryCacheGroup then starts a fresh list.
            tagGroupAndKeys.put(context.getClass().getName(), null);
        }
    }

    /**
     * 从内存中取出图片（根据key(路径)找到一张图片）
     */
    public static Bitmap getBitmapFromMemoryCache(String key) {
        if (key == null) return null;
        return cacheBitMap.get(key);
    }

    /**
     * 清除内存图片缓存中的图片
     */
    public static void clearBitmapMemoryCache() {
        // Empties the whole cache and then only requests a collection from the VM.
        if (cacheBitMap != null && cacheBitMap.size() > 0) {
            cacheBitMap.evictAll();
            System.gc();
        }
    }

    /**
     * 根据把要忽略的图片的url传进来，然后清楚其他的图片集合
     */
    public static void clearBitmapIgnoreUrls(List<String> ignoreUrls) {
        if (cacheBitMap == null || cacheBitMap.size() <= 0) {
            return;
        }
//获取内存中所有的图片，然后去掉参数传进来的图片的集合，之后剩余的都remove
        Set<String> keySets = cacheBitMap.snapshot().keySet();
        // snapshot() is a copy, so removing ignored keys here leaves the cache untouched; what
        // remains are the keys to evict.
        keySets.removeAll(ignoreUrls);

        Iterator<String> keys = keySets.iterator();
        while (keys.hasNext()) {
            cacheBitMap.remove(keys.next());
        }

        System.gc();
    }

    /**
     * 清除缓存中的单个图片
     */
    public static void clearOneBitmap(String key) {
        // Null, empty or whitespace-only keys are ignored, which also covers the null passed by
        // the Bitmap overload when nothing matched.
        if (key == null || key.trim().equals("")) {
            return;
        }
        cacheBitMap.remove(key);
    }

    /**
     * 通过传进一个Bitmap，去得到key，然后删除
     */
    public static void clearOneBitmap(Bitmap bitmap) {
        // Linear search by identity (==), not equals; the first key mapped to that exact instance
        // is removed. Each get also marks the entry as recently used.
        Set<String> keys = cacheBitMap.snapshot().keySet();
        Iterator<String> iterator = keys.iterator();
        String key = null;
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (getBitmapFromMemoryCache(next) == bitmap) {
                key = next;
                break;
            }
        }
        clearOneBitmap(key);
    }

    /**
     * 清除缓存中的多个图片，传入数量
     */
    public static void clearSomeBitmap(int clearnum) {
        // LruCache snapshots are ordered from least to most recently accessed, so this removes the
        // clearnum oldest entries, e.g. 10 cached and clearnum 3 removes the three oldest; zero or
        // negative removes none.
        Set<String> keys = cacheBitMap.snapshot().keySet();
        Object[] keyArray = keys.toArray();
        for (int index = 0; index < clearnum && index < keyArray.length; ++index) {
            cacheBitMap.remove((String) keyArray[index]);
        }
    }
}
