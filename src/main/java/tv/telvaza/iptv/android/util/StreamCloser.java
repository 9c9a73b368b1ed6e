package tv.telvaza.iptv.android.util;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Closes a download's streams and connection off the download thread. If closing input throws,
 * output is still closed and the connection still disconnected.
 */
class StreamCloser implements Runnable {
	final BufferedInputStream input;
	final FileOutputStream output;
	final HttpURLConnection connection;
	final DownloadTask task;

	StreamCloser(DownloadTask task, BufferedInputStream input,
			FileOutputStream output, HttpURLConnection connection) {
		this.task = task;
		this.input = input;
		this.output = output;
		this.connection = connection;
	}

	public void run() {
		try {
			if (input != null)
				input.close();
		} catch (IOException ignored) {
		}
		try {
			if (output != null)
				output.close();
		} catch (IOException ignored) {
		}

		if (connection != null)
			connection.disconnect();
	}
}
