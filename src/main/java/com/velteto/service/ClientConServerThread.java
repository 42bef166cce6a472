package com.velteto.service;

/**
 * The reminder thread that XTService keeps running while it is started. It opens no connection:
 * it only waits, and ends when flag turns false or XTService interrupts it on destroy.
 */
public class ClientConServerThread extends Thread {
	/**
	 * Whether reminders are on. True in each new process; OptionActivity's reminder switch clears
	 * it when turned off and sets it again when turned on.
	 */
	public static volatile boolean flag = true;

	@Override
	public void run() {
		while (flag && !isInterrupted()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
