package tv.telvaza.iptv.android;

import android.content.Context;
import android.content.SharedPreferences;

import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.connection.ConnectionParams;
import tv.telvaza.iptv.api.ErrorCode;

public class ServerConfig {
    String username, password, server, analyticsServer;
    int port;

    public ServerConfig() {
    }

    public ServerConfig(String username, String password, String server, int port) {
        this.username = username;
        this.password = password;
        this.server = server;
        this.port = port;
    }

    /**
     * The message variant also clears the EventTracker caches, which the ErrorCode variant does
     * not.
     */
    static public void clearSession(String message, Context context) {
        ConnectionParams.broadcastErrorMessage(message, context);
        if (EventTracker.isInitialized()) {
            if (EventTracker.getInstance() != null)
                EventTracker.getInstance().reset(false);
            EventTracker.getInstance().clearCaches();
        }

    }

    static public void clearSession(ErrorCode errorCode, Context context) {
        ConnectionParams.broadcastErrorCode(errorCode, context);
        if (EventTracker.isInitialized()) {
            EventTracker.getInstance().reset(false);
        }

    }

    public ServerConfig(SharedPreferences preferences, String prefix, String defaultUsername, String defaultPassword, String defaultServer, int defaultPort) {

        // An empty stored value falls back to the default just as a missing key does.
        username = preferences.getString(prefix + ".username", defaultUsername);
        if (username.length() == 0)
            username = defaultUsername;
        password = preferences.getString(prefix + ".password", defaultPassword);
        if (password.length() == 0)
            password = defaultPassword;
        server = preferences.getString(prefix + ".server", defaultServer);
        if (server.length() == 0)
            server = defaultServer;
        try {
            // The port is kept as a string under ".port2". A value that fails to parse, such as
            // "abc", yields defaultPort.
            port = Integer.valueOf(preferences.getString(prefix + ".port2", String.valueOf(defaultPort)));
        } catch (Exception ex) {
            port = defaultPort;

        }
        // The fallback is the field itself, which is still null here, so a missing key leaves it
        // null until getAnalyticsServer fills it in.
        analyticsServer = preferences.getString(prefix + ".analyticsServer",
                analyticsServer);

    }

    public String getUsername() {
        return username;
    }


    /**
     * This only stages puts on the editor, so the caller must commit or apply them. A blank server
     * is skipped, which leaves the previously stored one in place.
     */
    public void saveTo(SharedPreferences.Editor editor, String prefix) {
        if (username != null) editor.putString(prefix + ".username", username);
        if (password != null) editor.putString(prefix + ".password", password);
        if (server != null && server.trim().length() > 0)
            editor.putString(prefix + ".server", server.trim());
        if (analyticsServer != null && analyticsServer.trim().length() > 0)
            editor.putString(prefix + ".analyticsServer", analyticsServer
                    .trim());
        editor.putString(prefix + ".port2", String.valueOf(port));
    }

    public String getPassword() {
        return password;
    }

    public String getServer() {
        return server;
    }

    public String getExplorerUrl() {
        return String.format("%s%s:8098/%s/explorer/", server.contains("://") ? "" : "http://", server, AppConfig.getInstance().getAppName());
    }

    public String getBaseUrl() {
        return String.format("%s%s:%s/%s/", server.contains("://") ? "" : "http://", server, port, AppConfig.getInstance().getAppName());
    }

    public String getApiUrl() {
        return String.format("%s%s:8098/%s/", server.contains("://") ? "" : "http://", server,
                AppConfig.getInstance().getAppName());
    }

    public String getAnalyticsUrl() {
        // Pairs the analytics host with the main configured port.
        return String.format("%s%s:%s/analytics/", getAnalyticsServer().contains("://") ? "" : "http://",
                getAnalyticsServer(), port);
    }

    public String getAnalyticsServer() {
        // Stores the default domain in the field on first use, so a later saveTo persists it.
        if (analyticsServer == null || analyticsServer.equals("")) {
            analyticsServer = AppConfig.getInstance().getDefaultDomain();
        }
        return analyticsServer;
    }

    public int getPort() {
        return port;
    }

    /** Base URL ending in "/": the server itself when it is such a URL (live), else getBaseUrl. */
    public String getServerAddress() {
        return server.endsWith("/") ? server : getBaseUrl();
    }

    public String getHost() {
        return server.replace("http://", "").replace("https://", "");
    }

}
