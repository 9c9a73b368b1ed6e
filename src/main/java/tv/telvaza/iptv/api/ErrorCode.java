/*
 * Codes sent with error broadcasts for connection, login and playback failures.
 */
package tv.telvaza.iptv.api;

public enum ErrorCode {
    CONNECTION_ERROR,
    LOGIN_FAILED_SERVER_IS_FULL,
    LOGIN_FAILED_BAD_CREDENTIALS,
    LOGIN_FAILED,
    PLAY_FAILED_NOT_LOGIN,
    PLAY_FAILED_NO_SUCH_CONTENT,
    PLAY_FAILED_PERMITION_DENIED,
    PLAY_FAILED_CONTENT_NOT_BOUGHT,
    PLAY_FAILED_WRONG_QUALITY,
}
