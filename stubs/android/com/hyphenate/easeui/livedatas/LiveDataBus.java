/*
 * Stand-in for easeui's LiveDataBus (Hyphenate chat UI kit, whose SDK needs native libraries that the JVM
 * cannot load): one LiveData per key for the whole app, so that what one screen posts reaches the others.
 * An observer hears only what is posted after it began to observe, and the same observer may observe from
 * several screens.
 */
package com.hyphenate.easeui.livedatas;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public class LiveDataBus {
    private static final LiveDataBus BUS = new LiveDataBus();
    private final Map<String, BusLiveData<Object>> channels = new HashMap<>();

    public static LiveDataBus get() {
        return BUS;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        return (MutableLiveData<T>) channels.computeIfAbsent(key, k -> new BusLiveData<>());
    }

    private static class BusLiveData<T> extends MutableLiveData<T> {
        private int version;

        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            int since = version;
            super.observe(owner, value -> {
                if (version > since) observer.onChanged(value);
            });
        }
    }
}
