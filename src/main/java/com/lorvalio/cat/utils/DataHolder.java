/*
 * Holds one process-wide map that screens use to pass objects to each other by string key.
 */
package com.lorvalio.cat.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面之间传递不便放进 Intent 的数据
 */
public class DataHolder {
    /**
     * Created once when the class loads, so every caller shares the same map.
     */
    private static final DataHolder INSTANCE = new DataHolder();
    private final Map<String, Object> data = new HashMap<>();

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public void setData(String key, Object value) {
        // Setting an existing key replaces its old value; entries are never removed here.
        data.put(key, value);
    }

    public Object getData(String key) {
        // Returns null for a key that was never set.
        return data.get(key);
    }
}
