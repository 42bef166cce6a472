package com.velteto.xt.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns picker Uris into local files.
 */
public class FileUtil {

	/**
	 * Returns the file system path behind a picker Uri: document Uris of the external storage,
	 * downloads and media providers (API 19+), other content: Uris through their _data column, and
	 * file: Uris directly. Returns null when no path can be found.
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
			return getDocumentPath(context, uri);
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	@TargetApi(19)
	private static String getDocumentPath(Context context, Uri uri) {
		String authority = uri.getAuthority();
		String docId = DocumentsContract.getDocumentId(uri);
		if ("com.android.externalstorage.documents".equals(authority)) {
			String[] split = docId.split(":", 2);
			if ("primary".equalsIgnoreCase(split[0])) {
				return split.length > 1
						? Environment.getExternalStorageDirectory() + "/" + split[1]
						: Environment.getExternalStorageDirectory().getPath();
			}
			return null;
		}
		if ("com.android.providers.downloads.documents".equals(authority)) {
			if (docId.startsWith("raw:")) {
				return docId.substring(4);
			}
			try {
				Uri contentUri = ContentUris.withAppendedId(
						Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
				return getDataColumn(context, contentUri, null, null);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		if ("com.android.providers.media.documents".equals(authority)) {
			String[] split = docId.split(":", 2);
			if (split.length < 2) {
				return null;
			}
			Uri contentUri;
			if ("image".equals(split[0])) {
				contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			} else if ("video".equals(split[0])) {
				contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			} else if ("audio".equals(split[0])) {
				contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			} else {
				contentUri = MediaStore.Files.getContentUri("external");
			}
			return getDataColumn(context, contentUri, "_id=?", new String[] { split[1] });
		}
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection,
			String[] selectionArgs) {
		String column = MediaStore.MediaColumns.DATA;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { column }, selection,
					selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(column);
				if (index >= 0) {
					return cursor.getString(index);
				}
			}
		} catch (RuntimeException e) {
			// Providers without a _data column or without access give no path.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Returns the File for a Uri: the path of a file: Uri, otherwise the path found by
	 * {@link #getPath(Context, Uri)}; null when there is none.
	 */
	public static File getFile(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String path = "file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath()
				: getPath(context, uri);
		return path == null ? null : new File(path);
	}

	/**
	 * Reads the whole file. Returns null when the file is null or cannot be read.
	 */
	public static byte[] getBytesFromFile(File file) {
		if (file == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
