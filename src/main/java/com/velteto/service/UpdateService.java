package com.velteto.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's APK from "varApkUrl", reporting progress 0..100 to the
 * ResultReceiver "download" with DOWNLOAD_FLAG, or a failure with DOWNLOAD_ERROR_FLAG, then hands
 * the APK to the installer.
 */
public class UpdateService extends IntentService {
	public static final int DOWNLOAD_FLAG = 1;
	public static final int DOWNLOAD_ERROR_FLAG = 2;

	public UpdateService() {
		super("UpdateService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ResultReceiver receiver = intent.getParcelableExtra("download");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(intent.getStringExtra("varApkUrl")).openConnection();
			File apk = new File(getExternalCacheDir(), "xt_" + intent.getIntExtra("versionCode", 0) + ".apk");
			InputStream in = null;
			OutputStream out = null;
			try {
				int length = conn.getContentLength();
				in = conn.getInputStream();
				out = new FileOutputStream(apk);
				byte[] buffer = new byte[8192];
				long done = 0;
				int last = -1;
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
					done += n;
					int progress = length > 0 ? (int) (done * 100 / length) : 0;
					if (progress != last && progress < 100) {
						send(receiver, DOWNLOAD_FLAG, progress);
						last = progress;
					}
				}
			} finally {
				try {
					if (out != null) out.close();
					if (in != null) in.close();
				} finally {
					conn.disconnect();
				}
			}
			send(receiver, DOWNLOAD_FLAG, 100);
			// hands the package to the installer through the manifest's FileProvider, with a read
			// grant (a file:// Uri leaving the app is refused); a service starts it in a new task
			Intent install = new Intent(Intent.ACTION_VIEW);
			Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
			install.setDataAndType(uri, "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(install);
		} catch (Exception e) {
			receiver.send(DOWNLOAD_ERROR_FLAG, new Bundle());
		}
	}

	private static void send(ResultReceiver receiver, int flag, int progress) {
		Bundle data = new Bundle();
		data.putInt("progress", progress);
		receiver.send(flag, data);
	}
}
