/*
 * Lists extra writable storage mount points from /proc/mounts, where each space-separated line
 * gives the device in field 0 and the mount point in field 1. A line is kept only for /dev/block
 * devices other than mtdblock, outside secure and asec paths. Its mount point must also be an
 * existing readable, writable directory that is not the primary external storage. Read errors are
 * swallowed, so the result holds what was found so far, or is empty if the file cannot be opened.
 */
package tv.telvaza.iptv.android.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class MountedStorage {
    public static ArrayList<String> getMountedStorages() {
        BufferedReader bReader = null;
        ArrayList<String> storagePaths = new ArrayList<>();
        try {
            bReader = new BufferedReader(new FileReader("/proc/mounts"));
            String line;
            while ((line = bReader.readLine()) != null) {
                String[] data = line.split(" ");
                if (data[0].contains("/dev/block/") && !data[0].contains("/dev/block/mtdblock")
                        && !data[1].contains("/secure") && !data[1].contains("/mnt/asec")) {
                    File file = new File(data[1]);
                    if (file.exists() && file.isDirectory() && file.canRead()
                            && file.canWrite() && !data[1].equalsIgnoreCase(Environment.getExternalStorageDirectory().toString())) {
                        storagePaths.add(data[1]);
                    }
                }
            }
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        } finally {
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (IOException e) {
                }
            }
        }
        return storagePaths;
    }
}
