package com.velteto.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The background reminder service, started and stopped by the reminder switch in OptionActivity.
 * While started it keeps one ClientConServerThread running; it cannot be bound.
 */
public class XTService extends Service {
	private ClientConServerThread thread;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A repeated start keeps the thread that is already running.
		if (thread == null || !thread.isAlive()) {
			thread = new ClientConServerThread();
			thread.start();
		}
		// Restarted by the system after being killed, as the reminders are still on.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		super.onDestroy();
	}
}
