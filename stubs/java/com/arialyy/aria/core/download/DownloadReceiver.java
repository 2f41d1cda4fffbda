package com.arialyy.aria.core.download;

import com.arialyy.aria.ProxyClassCounter;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Part of the Aria replacement: the downloads of one object. register() finds the object's
 * generated "$$DownloadListenerProxy" through ProxyClassCounter, as the generated code expects.
 */
public class DownloadReceiver {
    private static final Map<Object, AbsSchedulerListener<DownloadTask, ?>> proxies = new WeakHashMap<>();
    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    @SuppressWarnings("unchecked")
    public void register() {
        Set<String> classes = new ProxyClassCounter().getDownloadCounter();
        String name = obj.getClass().getName();
        if (classes == null || !classes.contains(name)) {
            return;
        }
        try {
            AbsSchedulerListener<DownloadTask, ?> proxy = (AbsSchedulerListener<DownloadTask, ?>)
                    Class.forName(name + "$$DownloadListenerProxy").newInstance();
            proxy.setListener(obj);
            synchronized (proxies) {
                proxies.put(obj, proxy);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public DownloadTarget load(String url) {
        return new DownloadTarget(this, url);
    }

    /** The proxy registered for this receiver's object, or null. */
    AbsSchedulerListener<DownloadTask, ?> listener() {
        synchronized (proxies) {
            return proxies.get(obj);
        }
    }
}
