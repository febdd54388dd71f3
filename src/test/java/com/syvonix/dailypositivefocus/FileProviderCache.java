/*
 * Gives tests one static clear() that empties FileProvider's static sCache map by reflection. Call
 * it before any code that shares a file in a new test.
 */
package com.syvonix.dailypositivefocus;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps its paths in a static cache, while Robolectric gives every test its own files
 * directory: a test that shares a file clears the cache first.
 */
public final class FileProviderCache {
    private FileProviderCache() {
    }

    /**
     * Throws if FileProvider has no field named sCache. get(null) works because the field is
     * static.
     */
    public static void clear() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
