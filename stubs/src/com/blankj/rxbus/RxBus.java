// Stand-in for Blankj's RxBus (package com.blankj.rxbus): the bus keeps each subscriber's subscriptions; unregister disposes and forgets them.
package com.blankj.rxbus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    /**
     * Nothing here ever fills this map, since this stub has no subscribe methods, so unregister
     * never has anything to dispose, unlike RxBus.
     */
    private final Map<Object, List<Disposable>> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /**
     * 取消 subscriber 的全部订阅；没有订阅时什么也不做。
     */
    public synchronized void unregister(Object subscriber) {
        List<Disposable> list = subscriptions.remove(subscriber);
        if (list != null) {
            for (Disposable disposable : list) {
                disposable.dispose();
            }
        }
    }
}
