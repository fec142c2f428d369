/*
 * Streams an HTTP download to a local file on the caller's thread and reports whole-percent
 * progress to a Handler as it goes. The result is true only after a 200 answer has been fully
 * written. Other statuses give false, and I/O errors reach the caller.
 */
package com.belrero.zhbz.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载（更新包）：下载到本地文件，并把下载进度发给handler
 */
public class NetworkManager {

	/** UpdataServers shows msg.obj (Integer, 0-100) of this what in its notification. */
	static final int PROGRESS = 106;

	/** Built as a field initialiser of UpdataServers, before the service has a base context. */
	public NetworkManager(Context context) {
	}

	/**
	 * 下载url到filePath。Progress goes out whenever the whole percent changes, and only when the
	 * server gives the length.
	 *
	 * @return true when the server answered 200 and the whole body was written
	 */
	public boolean urlDownloadToFile(Context context, String url, String filePath, Handler handler)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(60 * 1000);
		try {
			// A non-200 answer returns before the output file is opened, so no file is created or
			// overwritten.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// This is -1 when the server gives no length; total > 0 then fails and no progress is
			// sent.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(filePath);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int lastPercent = -1;
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					done += read;
					if (total > 0) {
						// done is a long, so done * 100 cannot overflow on large files; 3 MB of a
						// 6 MB body gives 50.
						int percent = (int) (done * 100 / total);
						if (percent != lastPercent) {
							lastPercent = percent;
							Message msg = new Message();
							msg.what = PROGRESS;
							msg.obj = percent;
							handler.sendMessage(msg);
						}
					}
				}
			} finally {
				in.close();
				out.close();
			}
			return true;
		} finally {
			// The finally blocks close both streams and the connection even when a read, a write
			// or the status request throws.
			conn.disconnect();
		}
	}
}
