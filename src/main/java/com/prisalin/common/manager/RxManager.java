/*
 * Process-wide event bus: any object passed to postEvent reaches current subscribers of
 * onReceiveEvent whose requested type matches it. Callers keep their Subscriptions under a tag
 * with register and cancel them together with unRegister(tag).
 */
package com.prisalin.common.manager;

import com.prisalin.common.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Description：RxJava事件总线管理
 */

public class RxManager {
    private final static String TAG = RxManager.class.getSimpleName();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RxManager mInstance;
    /* 订阅 */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());
    //管理观察源（包含订阅与取消订阅）
    private final HashMap<Object, List<Subscription>> mMap = new HashMap<>();

    private RxManager() {
    }

    public static RxManager getInstance() {
        if (mInstance == null) {
            synchronized (RxManager.class) {
                if (mInstance == null) {
                    mInstance = new RxManager();
                }
            }
        }

        return mInstance;
    }

    // BUS
    public void postEvent(Object event) {
        // PublishSubject delivers only to observers already subscribed, with no replay of earlier
        // events; the SerializedSubject wrapper keeps concurrent postEvent calls from overlapping.
        mBus.onNext(event);
    }

    public <T> Observable<T> onReceiveEvent(Class<T> eventType) {
        // ofType drops events that are not instances of eventType and casts the rest, e.g.
        // onReceiveEvent(String.class) ignores a posted Integer.
        return mBus.ofType(eventType);
    }

    public void register(Object tag, Subscription subscription) {
        // A null tag or subscription is ignored; one tag can collect many subscriptions, appended
        // in order.
        if ((subscription == null) || (tag == null)) {
            return;
        }
        if (mMap.containsKey(tag)) {
            mMap.get(tag).add(subscription);
        } else {
            List<Subscription> subs = new ArrayList<>();
            subs.add(subscription);
            mMap.put(tag, subs);
        }
    }

    public void unRegister(Object tag) {
        List<Subscription> subs = mMap.get(tag);
        if (ListUtils.isEmpty(subs)) return;

        ListIterator<Subscription> iterator = subs.listIterator();
        while (iterator.hasNext()) {
            Subscription subscription = iterator.next();
            // Only still-active subscriptions are cancelled and removed from the list;
            // already-cancelled ones stay until the whole entry is dropped below.
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                iterator.remove();
            }
        }

        // 需要清空subscriptions, 不然一直在map键值对List<Subscription>中存放着
        mMap.remove(tag);
    }
}
