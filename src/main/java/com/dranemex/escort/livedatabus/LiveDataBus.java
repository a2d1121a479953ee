package com.dranemex.escort.livedatabus;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件总线: one LiveData per key. An observer only receives values set after it subscribed, so a
 * new screen never gets an old event (e.g. a stale "activity_destory").
 */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, BusLiveData<Object>> bus = new HashMap<>();

    private LiveDataBus() {
    }

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        // The type only shapes the cast. A key keeps its first LiveData whatever type later
        // callers pass.
        if (!bus.containsKey(key)) {
            bus.put(key, new BusLiveData<>());
        }
        // Observers of one key must agree on the type; a mismatch fails only where the value is
        // used.
        return (MutableLiveData<T>) bus.get(key);
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    /**
     * Counts the values set; each observer is wrapped with the count at subscription and skips
     * any value that is not newer.
     */
    private static class BusLiveData<T> extends MutableLiveData<T> {
        private int version = 0;

        @Override
        public void setValue(T value) {
            // Counted before super.setValue dispatches, so observers see a version above their
            // start. postValue ends in setValue, so it is counted too.
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            // Only observe is wrapped; observeForever observers also receive the value already
            // held.
            super.observe(owner, new NewValueObserver<>(this, observer));
        }
    }

    private static class NewValueObserver<T> implements Observer<T> {
        private final BusLiveData<T> liveData;
        private final Observer<? super T> observer;
        private final int startVersion;

        NewValueObserver(BusLiveData<T> liveData, Observer<? super T> observer) {
            this.liveData = liveData;
            this.observer = observer;
            // Taken at subscription, so the value already held is skipped on the first dispatch.
            this.startVersion = liveData.version;
        }

        @Override
        public void onChanged(T t) {
            if (liveData.version > startVersion) {
                observer.onChanged(t);
            }
        }
    }
}
