/*
 * Holds one process-wide connector that binds FloatMenuService through ServiceBinding and forwards
 * show, hide and refresh calls to the bound service. The service reference is the shared state. It
 * is set in onServiceConnected and cleared on disconnect or release, and every forwarding call
 * does nothing while it is null. connect must come first, and the menu appears once the binder
 * arrives.
 */
package com.sdk.inner.ui.floatmenu;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

public class FloatMenuConnector implements
		ServiceBinding.ConnectionCallback {
	private ServiceBinding connection;
	private FloatMenuService service;

	private FloatMenuConnector() {
	}

	/**
	 * Class initialization of the holder creates the instance lazily on the first getInstance
	 * call, and the JVM makes that thread-safe.
	 */
	private static class SingletonHolder {
		private static final FloatMenuConnector INSTANCE = new FloatMenuConnector();
	}

	public static FloatMenuConnector getInstance() {
		return SingletonHolder.INSTANCE;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		service = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// The cast holds because the only service this connector binds is FloatMenuService, whose
		// onBind returns a LocalBinder.
		FloatMenuService.LocalBinder localBinder = (FloatMenuService.LocalBinder) binder;
		this.service = localBinder.getService();
		if (this.service != null) {
			this.service.showMenu();
		}
	}

	/**
	 * Already connected: only shows the menu. Otherwise an earlier binding is let go and a new one
	 * is made; the menu shows on connect.
	 */
	public void connect(Context context) {
		if (service != null) {
			service.showMenu();
			return;
		}
		if (connection != null) {
			connection.unbind();
		}
		connection = new ServiceBinding(context, FloatMenuService.class, this);
		connection.bind();
	}

	public void showMenu() {
		if (service != null) {
			service.showMenu();
		}
	}

	public void hideMenu() {
		if (service != null) {
			service.hideMenu();
		}
	}

	public void refreshMenu() {
		if (service != null) {
			service.refreshMenu();
		}
	}

	public void release() {
		if (service != null) {
			service.hideMenu();
			service.releaseMenus();
		}
		if (connection != null) {
			connection.unbind();
		}
		// connection is kept here, so the next connect calls unbind on it again; the calls here do
		// not clear its flags, so ServiceBinding may call unbindService a second time.
		service = null;
	}

}
