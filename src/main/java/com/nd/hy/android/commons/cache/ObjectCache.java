/*
 * Each key maps to a file named by URL-encoding String.valueOf(key), in a folder per cache name.
 * put writes the value with Java serialization; get reads it back and casts it to type. Any
 * failure yields null from get and no entry from put.
 */
package com.nd.hy.android.commons.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A named cache of Serializable values on files: one file per key under the app's cache folder.
 */
public class ObjectCache<K, V> {

    private final File dir;

    private final Class<V> type;

    public ObjectCache(Context context, String name, Class<V> type) {
        // Caches of different names live in different folders, so equal keys do not collide.
        this.dir = new File(new File(context.getCacheDir(), "object_cache"), name);
        this.type = type;
    }

    /**
     * The value stored under key, or null when there is none or it can no longer be read.
     */
    public V get(K key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // A value of another class fails the cast and is reported as absent, like an
            // unreadable file.
            return type.cast(in.readObject());
        } catch (Exception e) {
            return null;
        }
    }

    public void put(K key, V value) {
        // The folder is made on every put because it may have been removed along with the cache;
        // the result is not checked, and a failure shows up in the write.
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject((Serializable) value);
        } catch (Exception e) {
            // The file is already truncated when the write fails, so deleting it leaves no entry,
            // not even the earlier value.
            file(key).delete();
        }
    }

    private File file(K key) {
        try {
            // Example: the key "a/b" becomes the file "a%2Fb", and a null key becomes "null".
            return new File(dir, URLEncoder.encode(String.valueOf(key), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
