/*
 * Keeps one lazily created bus shared through getInstance until disposeInstance clears it. Posts
 * made from a background thread are handed to a main-looper Handler, so subscribers always run on
 * the main thread. A list of registered objects filters out repeated register or unregister calls
 * before they reach Otto.
 */
package com.prisalin.clddst.function.Calendar.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.List;

/**
 * Otto {@link Bus} that delivers posts from other threads on the main thread and ignores repeated
 * registration or unregistration of the same object.
 */
public final class MainThreadBus extends Bus {

	private static MainThreadBus instance;
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Membership is checked with contains, so equals decides what counts as already registered or
	 * not registered.
	 */
	private List registeredObjects = new ArrayList();

	public static MainThreadBus getInstance() {
		if (instance == null) {
			instance = new MainThreadBus();
		}
		return instance;
	}

	public static void disposeInstance() {
		instance = null;
	}

	private MainThreadBus() {
		super(ThreadEnforcer.ANY);
	}

	@Override public void post(final Object event) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			super.post(event);
		} else {
			mainHandler.post(new Runnable() {
				@Override public void run() {
					post(event);
				}
			});
		}
	}

	@Override public void register(Object object) {
		if (registeredObjects.contains(object)) return;
		registeredObjects.add(object);
		super.register(object);
	}

	@Override public void unregister(Object object) {
		if (!registeredObjects.contains(object)) return;
		registeredObjects.remove(object);
		super.unregister(object);
	}
}
