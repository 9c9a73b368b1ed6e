/*
 * Downloads a URL to a file in the background. If a partial file already exists, it resumes with
 * an HTTP Range request. Progress in kilobytes goes to an optional target, which can be a
 * ProgressBar, ProgressDialog, WaterLevelView or ProgressListener. doInBackground runs
 * downloadFile under a partial wake lock. Each publishProgress call reaches updateProgress through
 * onProgressUpdate and handleProgress. onPostExecute then hands either the returned error text or
 * the stored resultPath to the MessageListener. The params are read in this order: URL, file name,
 * directory, maximum folder size in MB as a String, then a Boolean that, when false, discards any
 * cached copy first.
 */
package tv.telvaza.iptv.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.telvaza.iptv.android.StringRes;
import tv.telvaza.iptv.android.classes.download.ProgressListener;
import tv.telvaza.iptv.android.view.WaterLevelView;

public class DownloadTask extends AsyncTask<Object, Integer, String> {

	private Context context;
	private String resultPath = null;
	private MessageListener listener;
	/**
	 * totalSize holds the expected size in kilobytes, or -1 when no length is known. retryCount
	 * limits retries after a negative Content-Length to two.
	 */
	private int totalSize, retryCount;
	private Object target;

	public DownloadTask(Context context, Object target,
			MessageListener listener) {
		super();
		this.context = context;
		this.target = target;
		this.listener = listener;
	}

	private void updateProgress(int progress) {
		if (isCancelled())
			return;
		if (target instanceof ProgressBar)
			((ProgressBar) target).setProgress(progress);
		else if (target instanceof ProgressDialog) {
			// The dialog is redrawn only when progress has grown by more than a thousandth of
			// totalSize. For example, with 50000 KB the dialog updates after steps larger than 50
			// KB. Sizes are multiplied by 1024 before formatting because they are held in KB.
			if (progress - ((ProgressDialog) target).getProgress() > totalSize / 1000) {
				((ProgressDialog) target).setProgress(progress);
				((ProgressDialog) target)
						.setProgressNumberFormat(TextFormat.formatSize(progress * 1024L)
								+ "/" + TextFormat.formatSize(totalSize * 1024L));
			}
		} else if (target instanceof WaterLevelView) {
			// The water level falls as the download grows: 250 of 1000 KB gives 0.75. The guard
			// skips an unknown (-1) or zero total.
			if (totalSize > 0)
				((WaterLevelView) target).setWaterLevel(1 - (float) progress
						/ (float) totalSize);
		} else if (target instanceof ProgressListener) {
			((ProgressListener) target).onProgress(progress, totalSize);
		}
	}

	private void updateVisibility(int visibility) {
		// Any exception from showing, cancelling or hiding the target is printed and swallowed.
		try {
			if (target instanceof ProgressBar)
				((ProgressBar) target).setVisibility(visibility);
			else if (target instanceof ProgressDialog) {
				if (visibility == View.VISIBLE)
					((ProgressDialog) target).show();
				else
					((ProgressDialog) target).cancel();
			} else if (target instanceof WaterLevelView) {
				if (visibility == View.VISIBLE)
					((WaterLevelView) target).show();
				else
					((WaterLevelView) target).hide();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * totalSize is set for every kind of target. Only the bar and the dialog also get a new
	 * maximum.
	 */
	private void setProgressMax(int value) {
		totalSize = value;
		if (target instanceof ProgressBar)
			((ProgressBar) target).setMax(value);
		else if (target instanceof ProgressDialog)
			((ProgressDialog) target).setMax(value);
	}

	/**
	 * Each file's length is truncated to whole megabytes before it is added, so three 0.9 MB files
	 * sum to 0. Subdirectories are added recursively.
	 */
	public long directorySizeMb(File dir) {
		long result = 0;
		if (dir.listFiles() != null)
			for (File fileEntry : dir.listFiles()) {
				if (fileEntry.isFile())
					result += fileEntry.length() / 1024 / 1024;
				else
					result += directorySizeMb(fileEntry);
			}
		return result;
	}

	/**
	 * Returns null on success, leaving the path in resultPath. Otherwise it returns a message to
	 * show, or null for a silent failure.
	 */
	protected String downloadFile(Object... params) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// The partial wake lock keeps the CPU running during the transfer and is released in the
		// finally block.
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				getClass().getName());
		wl.acquire();
		BufferedInputStream input = null;
		FileOutputStream fileOutput = null;
		HttpURLConnection connection = null;
		File outputFile = null;
		try {
			URL url = new URL((String) params[0]);
			String fileName = params.length > 1 ? (String) params[1]
					: FileUtils.getLastSegment(url.toString(), "/");
			String path;

			if (params.length > 2)
				path = (String) params[2];
			else {
				File cacheDir = context.getExternalCacheDir();
				if (cacheDir == null)
					cacheDir = Environment.getExternalStorageDirectory();
				// Without an explicit directory, files go to "apks" under the external cache dir,
				// or under the external storage root if there is none.
				path = String.format("%s/apks", cacheDir.getPath());
			}
			File downloadDir = new File(path);

			if (!downloadDir.exists()) {
				if (!downloadDir.mkdir())
					return context.getString(StringRes.could_not_access_to_storage);
			}

			if (params.length > 3) {
				// A non-numeric limit throws before any connection exists, so the catch block
				// returns null.
				int maxFolderSize = Integer.parseInt((String) params[3]);
				if (maxFolderSize > 0
						&& directorySizeMb(downloadDir) > maxFolderSize) {
					// Only direct children are removed. mkdir afterwards makes sure the directory
					// is present.
					clearDirectory(downloadDir);
					downloadDir.mkdir();
				}
			}

			// A Boolean false forces a fresh download by deleting the stored file, so no Range
			// request is sent.
			if (params.length > 4 && params[4] instanceof Boolean
					&& !(Boolean) (params[4])) {
				File oldCacheFile = new File(downloadDir.getPath() + "/"
						+ fileName);
				if (oldCacheFile.exists())
					oldCacheFile.delete();
			}
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("http.keepAlive", "false");
			long downloaded = 0;
			outputFile = new File(String.format("%s/%s", path, fileName));
			// The stored file's length becomes both the resume offset and the starting value of
			// downloaded.
			if (outputFile.exists()) {
				downloaded = outputFile.length();
				connection.setRequestProperty("Range",
						"bytes=" + outputFile.length() + "-");
			}
			connection.setDoInput(true);
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(20000);
			int contentSize = -1;
			// Reading a header sends the request, so the timeouts set above apply to it.
			String headerContentLength = connection
					.getHeaderField("Content-Length");
			// A server that ignores the Range header answers 200 with the whole file, which then
			// replaces the stored bytes.
			if (connection.getResponseCode() == 200)
				downloaded = 0;
			if (headerContentLength != null && headerContentLength.length() > 0) {
				long contentLength = Long.parseLong(headerContentLength);
				// For a negative length, the stored file is deleted and the whole download is
				// retried, at most twice. If the delete fails, null is returned.
				if (contentLength < 0 && retryCount < 2) {
					retryCount++;
					if (outputFile.delete()) {
						return downloadFile(params);
					}
					return null;
				}
				if (contentLength > 0 && downloadDir.getFreeSpace() < contentLength) {
					String notEnoughSpace = context.getString(StringRes.not_enogh_space);
					// The message gives the shortfall: a 100 MB body with 60 MB free reports 40
					// MB.
					return String.format(notEnoughSpace, TextFormat.formatSize(contentLength-downloadDir.getFreeSpace()));
				}
				// The maximum counts stored bytes too: 2048000 stored plus 1024000 remaining gives
				// 3000 KB, the same unit the progress uses.
				contentSize = (int) ((contentLength + downloaded) / 1024);
			}
			if (target != null) {
				try {
					setProgressMax(contentSize);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// download the file

			if (contentSize > 0 || connection.getResponseCode() == 200
					|| connection.getResponseCode() == 206) {
				// A known positive length, or a 200 or 206 answer of any length (a small or chunked
				// body), streams a body. Otherwise the response code alone decides the result below.
				input = new BufferedInputStream(connection.getInputStream());
				// When resuming a ranged answer, the file is opened for appending so the new range
				// follows the stored bytes.
				if (downloaded == 0)
					fileOutput = new FileOutputStream(outputFile);
				else
					fileOutput = new FileOutputStream(outputFile, true);
				BufferedOutputStream output = new BufferedOutputStream(fileOutput, 1024);
				byte data[] = new byte[1024];
				int count;
				// Each chunk adds to downloaded, which is published as whole KB so that it matches
				// totalSize.
				while ((count = input.read(data, 0, 1024)) >= 0) {
					// each chunk is written through a new buffer over the file stream
					if (count < 1024) {
						output = new BufferedOutputStream(fileOutput, count);
					} else {
						output = new BufferedOutputStream(fileOutput, 1024);
					}
					output.write(data, 0, count);
					downloaded += count;
					publishProgress((int) (downloaded / 1024));
					// Cancellation is checked after every chunk. When cancelled, the method
					// returns null without setting resultPath.
					if (isCancelled()) {
						break;
					}
				}
				if (isCancelled()) {
					output.close();
					return null;
				}
				output.close();
				resultPath = outputFile.toString();
			} else if (connection.getResponseCode() == 416) {
				resultPath = outputFile.toString();
			} else {
				return "Server returned HTTP " + connection.getResponseCode()
						+ " " + connection.getResponseMessage();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Without a connection, an exception is a silent failure. A 416 reached through an
			// exception still counts as success. Any other exception returns its text.
			if (connection == null)
				return null;
			try {
				if (connection.getResponseCode() == 416) {
					resultPath = outputFile.toString();
					return null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
			return e.toString();
		} finally {
			try {
				new Thread((new StreamCloser(this, input, fileOutput, connection)))
						.start();
			} catch (Exception ignored) {
			}
			// The wake lock is released right after the closer thread starts, without waiting for
			// it to finish.
			wl.release();
		}
		return null;
	}

	/**
	 * Runs on the UI thread. An error string goes to showError. Otherwise showMessage gets the
	 * file path. If no path was stored, it shows a toast and passes null.
	 */
	protected void handleResult(String result) {
		if (target != null)
			updateVisibility(View.GONE);
		if (result != null) {
			listener.showError(result);
		} else {
			if (resultPath == null) {
				Toast.makeText(context, "خطا در دریافت", Toast.LENGTH_LONG)
						.show();
				listener.showMessage(null);
			} else
				listener.showMessage(resultPath);

		}
	}

	protected void handleProgress(Integer... progress) {
		if (target != null)
			updateProgress(progress[0]);
		super.onProgressUpdate(progress);
	}

	/**
	 * Only direct children are deleted, and a non-directory argument is ignored. A subdirectory
	 * that still has contents stays, because File.delete does not remove it.
	 */
	public void clearDirectory(File dir) {
		if (dir.isDirectory()) {
			if (dir.listFiles() == null)
				return;
			File[] children = dir.listFiles();

			for (File child : children) {
				child.delete();
			}
		}

	}

	protected void cancelWith(String message) {
		// AsyncTask's default onCancelled(Result) calls onCancelled(), which hides the target.
		super.onCancelled(message);
	}

	@Override
	protected String doInBackground(Object... params) {
		return downloadFile(params);
	}

	@Override
	protected void onCancelled() {
		if (target != null)
			updateVisibility(View.GONE);
		super.onCancelled();
	}

	@Override
	protected void onCancelled(String message) {
		cancelWith(message);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (target != null) {
			// The target is shown and reset to 0 on the UI thread before the download starts.
			// totalSize is still 0 at this point, so a WaterLevelView is left unchanged.
			updateVisibility(View.VISIBLE);
			updateProgress(0);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		handleProgress(progress);
	}
}
