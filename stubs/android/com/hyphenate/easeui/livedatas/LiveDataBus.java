/*
 * Stand-in for easeui's LiveDataBus (Hyphenate chat UI kit, whose SDK needs native libraries that the JVM
 * cannot load): one LiveData per key for the whole app, so that what one screen posts reaches the others.
 */
package com.hyphenate.easeui.livedatas;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

public class LiveDataBus {
    private static final LiveDataBus BUS = new LiveDataBus();
    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    public static LiveDataBus get() {
        return BUS;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        return (MutableLiveData<T>) channels.computeIfAbsent(key, k -> new MutableLiveData<>());
    }
}
