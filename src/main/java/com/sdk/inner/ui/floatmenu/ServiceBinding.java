package com.sdk.inner.ui.floatmenu;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 获取Service
 */
public class ServiceBinding implements
		ServiceConnection {
	private final Context context;
	private final Class<? extends Service> serviceClass;

	private boolean isBinding = false;
	private boolean isBound = false;
	private ConnectionCallback callback;

	public ServiceBinding(Context context,
			Class<? extends Service> serviceClass, ConnectionCallback callback) {
		this.context = context;
		this.serviceClass = serviceClass;
		this.callback = callback;
	}

	/**
	 * isBinding stops a second bindService call while the first is still pending.
	 */
	public void bind() {
		if (!this.isBinding) {
			this.isBinding = true;
			context.bindService(new Intent(this.context, this.serviceClass),
					this, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * unbindService is called whenever bindService was, connected or not, so no registered
	 * connection is left behind.
	 */
	public void unbind() {
		if (this.isBinding || this.isBound) {
			context.unbindService(this);
			this.isBound = false;
		}
		this.isBinding = false;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		this.isBinding = false;
		this.isBound = true;
		this.callback.onServiceConnected(name, binder);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// The callback runs before isBound is cleared; the binding remains registered and can
		// reconnect, so it counts as binding until it connects again or is unbound.
		this.callback.onServiceDisconnected(name);
		this.isBound = false;
		this.isBinding = true;
	}

	public interface ConnectionCallback {
		void onServiceDisconnected(ComponentName name);

		void onServiceConnected(ComponentName name, IBinder binder);
	}
}
