/*
 * Otto bus held as a lazily created shared instance. It accepts posts from any thread but delivers
 * them on the main thread, and it tracks registrations so that repeated register or unregister
 * calls for one object are ignored.
 */
package com.prisalin.clddst.function.wallet.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.List;

public final class MainThreadBus extends Bus {
    private static MainThreadBus instance;

    private MainThreadBus() {
        super(ThreadEnforcer.ANY);
    }

    public static MainThreadBus getInstance() {
        if (instance == null) {
            instance = new MainThreadBus();
        }
        return instance;
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List registered = new ArrayList<Object>();

    /**
     * Drops the shared bus; the next getInstance builds a new one with an empty registration list.
     */
    public static void disposeInstance() {
        instance = null;
    }

    @Override
    public void post(final Object event) {
        // Off the main thread the event goes to the main looper, where this method runs again and
        // takes the first branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    post(event);
                }
            });
        }
    }

    @Override
    public void register(Object o) {
        if (registered.contains(o)) return;
        registered.add(o);
        super.register(o);
    }

    @Override
    public void unregister(Object o) {
        if (!registered.contains(o)) return;
        registered.remove(o);
        super.unregister(o);
    }
}
