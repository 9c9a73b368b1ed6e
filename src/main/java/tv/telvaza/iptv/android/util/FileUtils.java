/*
 * Keeps an "iptv" cache directory and provides URL helpers plus a cached downloader. init creates
 * the singleton, and getInstance throws until init has run. The directory goes under external
 * cache storage when that is readable and writable, and under internal cache otherwise.
 * downloadFile stores a URL at cacheDir/subPath/filename.extension and reuses the file until it is
 * three days old.
 */
package tv.telvaza.iptv.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileUtils {

    private static FileUtils instance;
    private File cacheDir;

    FileUtils(Context context) {
        cacheDir = context.getExternalCacheDir();
        if (cacheDir == null || !cacheDir.canWrite() || !cacheDir.canRead())
            cacheDir = context.getCacheDir();
        cacheDir = new File(cacheDir, "iptv");
        if (!cacheDir.exists())
            cacheDir.mkdir();
    }

    public static String getFileExtension(String path) {
        String result = null;
        if (path.indexOf("?") > -1) {
            path = path.substring(0, path.indexOf("?"));
        }
        if (path.lastIndexOf(".") != -1) {
            result = path.substring(path.lastIndexOf("."));
            if (result.indexOf("%") > -1)
                result = result.substring(0, result.indexOf("%"));
            if (result.indexOf("/") > -1)
                result = result.substring(0, result.indexOf("/"));
            result = result.toLowerCase();
            result = result.substring(1);
        }
        return result;
    }

    public static String getLastSegment(String string, String delimiter) {
        return string.substring(string.lastIndexOf(delimiter) + 1);
    }

    public static FileUtils getInstance() {
        if (instance == null)
            throw new RuntimeException("FileUtils not init!");
        return instance;
    }

    public static void init(Context context) {
        instance = new FileUtils(context);
    }

    /**
     * The numeric id is turned into the file name, so each id maps to one cached file per subPath
     * and extension.
     */
    public String downloadCached(String downloadUrl, String subPath, long filename,
                                 String fileExtension) {
        return downloadFile(downloadUrl, subPath, String.valueOf(filename), fileExtension);
    }

    /**
     * Returns the absolute path of the cached file, or null when filename is null or any I/O
     * fails. A fresh cached file is returned without any network access.
     */
    public String downloadFile(String downloadUrl, String subPath, String filename,
                               String fileExtension) {
        String filePath = null;
        if (filename != null) {
            InputStream input = null;
            OutputStream output = null;
            try {
                File folder = new File(cacheDir, subPath);
                if (!folder.exists())
                    folder.mkdirs();
                filePath = folder.getAbsolutePath()
                        .concat(File.separator)
                        .concat(filename)
                        .concat(".").concat(fileExtension);
                File outputFile = new File(filePath);
                // 3 * 24 * 60 * 60 * 1000 is 259200000 ms, which fits in an int. A file at least
                // that old is downloaded again over the old copy.
                if (!outputFile.exists() || System.currentTimeMillis() - outputFile.lastModified() >= 3 * 24 * 60 * 60 * 1000) {
                    URL url = new URL(downloadUrl);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // download the file
                    input = connection.getInputStream();
                    output = new FileOutputStream(outputFile);

                    // Reads in 100000-byte chunks until end of stream.
                    byte data[] = new byte[100000];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                }
            } catch (IOException e) {
                // Any I/O failure makes the method return null, and a file cut short is deleted so
                // that it is not taken as cached.
                if (output != null)
                    new File(filePath).delete();
                filePath = null;
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException ignored) {
                    }
                }
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return filePath;
    }

}
