/*
 * Turns a ResultCode into a message from the app's string resources, or into an empty string for
 * codes without a case.
 */
package tv.telvaza.iptv.android.util;

import android.content.Context;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.StringRes;
import tv.telvaza.iptv.android.model.ResultCode;

public class ErrorMessages {
  public static String getErrorMessage(ResultCode errorCode, Context context) {
    String errorMessage;
    // The null check comes before the switch, so a missing Context gives this fixed text for any
    // code.
    if (context == null) {
      return "unknown error";
    }

    // A null errorCode makes this enum switch throw NullPointerException.
    switch (errorCode) {
      case FAILED:
        errorMessage = context.getString(StringRes.connection_error);
        break;
      case SERVER_VERSION_ERROR:
        // The format receives two values in order: the version name from getVersionInfo, then
        // AppConfig's own version name.
        errorMessage = String.format(context.getString(StringRes.server_version_error), AppConfig.getInstance().getVersionInfo().getVersionName(), AppConfig.getInstance().getVersionName());
        break;
      case USER_CREDENTIAL_ERROR:
        errorMessage = context.getString(StringRes.user_credential_error);
        break;
      case SERVER_FULL_ERROR:
        errorMessage = context.getString(StringRes.server_full_error);
        break;
      case LIVE_SERVER_ADDRESS_ERROR:
        errorMessage = context.getString(StringRes.live_server_address_error);
        break;
      case ACCESS_SERVER_ADDRESS_ERROR:
        errorMessage = context.getString(StringRes.access_server_address_error);
        break;
      case LIVE_SERVER_LOGIN_ERROR:
        errorMessage = context.getString(StringRes.live_server_login_error);
        break;
      case SERVER_MULTI_SESSION_ERROR:
        errorMessage = context.getString(StringRes.server_multi_session_error);
        break;
      case NETWORK_NOT_CONNECTED:
        errorMessage = context.getString(StringRes.network_disconnected);
        break;
      // Any other code yields an empty string, never null.
      default:
        errorMessage = "";
    }
    return errorMessage;
  }
}
