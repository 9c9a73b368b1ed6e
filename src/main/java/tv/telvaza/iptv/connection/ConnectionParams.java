/*
 * Holds one connection's credentials, server, port and timeout, and reports errors to the app as
 * broadcasts. Recognised error text is mapped to an ErrorCode, and any other text is sent as it
 * is, in both cases under "ARG_ERROR" in a bundle. Only a non-empty bundle is sent. matches
 * compares the stored settings with a candidate set field by field.
 */
package tv.telvaza.iptv.connection;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tv.telvaza.iptv.api.ErrorCode;

public class ConnectionParams {

    long lastUpdate = -1;
    private String username;
    private String password;
    private String server;
    private int port;
    private int timeoutMs;
    private final Context context;

    public ConnectionParams(String username, String password, String server, int port, int timeoutMs, Context context) {
        this.username = username;
        this.password = password;
        this.server = server;
        this.port = port;
        this.timeoutMs = timeoutMs;
        this.context = context;
    }

    /**
     * Uses a 5000 ms timeout.
     */
    public ConnectionParams(String username, String password, String server, int port, Context context) {
        this(username, password, server, port, 5000, context);
    }

    private static void sendBroadcast(Bundle bundle, Context context) {
        if (bundle.size() > 0) {
            // The package name is followed directly by "ERROR_MESSAGE_HANDLE", with no separator
            // between them.
            Intent intent = new Intent(context.getPackageName() + "ERROR_MESSAGE_HANDLE");
            intent.putExtras(bundle);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for this action
            // and replaces its extras with this bundle.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }
    public static void broadcastErrorMessage(String errorMessage, Context context) {
        Bundle bundle = new Bundle();
        // A null message leaves the bundle empty, so nothing is sent.
        if (errorMessage != null) {
            // Connection wording is checked first, so a message holding both "Login failed" and
            // "timed out" reports CONNECTION_ERROR.
            if (errorMessage.contains("failed to connect") || errorMessage.contains("timed out")) {
                bundle.putSerializable("ARG_ERROR", ErrorCode.CONNECTION_ERROR);
            } else if (errorMessage.contains("Login failed")) {
                // the server's code follows the prefix and one separator character; with none, it is ""
                String errorCodeStr = errorMessage.substring(Math.min("Login failed".length() + 1, errorMessage.length()));
                // For "Login failed 312" the substring starts at index 13 and gives "312". Codes
                // other than 312 and 406 leave the bundle empty, so nothing is sent.
                if (errorCodeStr.equals("312"))
                    bundle.putSerializable("ARG_ERROR", ErrorCode.LOGIN_FAILED_SERVER_IS_FULL);
                else if (errorCodeStr.equals("406"))
                    bundle.putSerializable("ARG_ERROR", ErrorCode.LOGIN_FAILED_BAD_CREDENTIALS);
            } else {
                bundle.putSerializable("ARG_ERROR", errorMessage);
            }
        }
        sendBroadcast(bundle, context);
    }

    public static void broadcastErrorCode(ErrorCode errorCode, Context context) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_ERROR", errorCode);
        sendBroadcast(bundle, context);
    }

    public void setLastUpdate(long time) {
        lastUpdate = time;
    }

    public boolean matches(String username, String password, String server, int port) {
        // A null on either side of any compared string makes the result false, even when both
        // sides are null.
        return this.username != null && username != null && this.username.equals(username) && this.password != null && password != null && this.password.equals(password) && this.server != null && server != null && this.server.equals(server) && this.port == port;
    }
}
