/*
 * Serializable version data from the server: a numeric code plus version, app-version and server
 * names.
 */
package tv.telvaza.iptv.android.model;

import java.io.Serializable;

import tv.telvaza.iptv.android.util.VersionParser;

public class VersionInfo implements Serializable {
    /**
     * ChannelListTask compares this code with the app's build number to decide whether to stop
     * with error 5001.
     */
    private int versionCode;
    private String versionName, appVersionName, serverName;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Parsed again from versionName on every call and never stored, so it can differ from
     * versionCode.
     */
    public int getVersionNumber() {
        return VersionParser.parseVersionCode(versionName);
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }
}
