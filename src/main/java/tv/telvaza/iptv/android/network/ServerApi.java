/*
 * Builds each request URL by appending a REST path to a base and hands the call to HttpHelper,
 * taking the reply as plain text. Failures behave differently by method. fetchResource returns
 * null on any exception. The log, crash, version and application calls throw. The calls built on
 * fetchUrl return whatever HttpHelper.fetch gives.
 */
package tv.telvaza.iptv.android.network;

/**
 * The server calls IptvApi makes, over HttpHelper. Bases are server URLs ending in "/".
 */
public class ServerApi {

    public static Response<String> fetchUrl(String sessionId, String url) {
        return HttpHelper.fetch(String.class, ResponseType.plain, sessionId, url);
    }

    public static Response<String> fetchResource(String sessionId, String url, String body) {
        try {
            // A null return means the post failed, so callers cannot tell it apart from a missing
            // response by value alone.
            return HttpHelper.postText(sessionId, url, body, true);
        } catch (Exception e) {
            return null;
        }
    }

    public static Response<String> postRecord(String data, String url) throws Exception {
        // Log and crash posts send no session id.
        return HttpHelper.postText(null, url + "rest/logs", data, true);
    }

    public static Response<String> postCrashReport(String data, String url) throws Exception {
        return HttpHelper.postText(null, url + "rest/crash", data, true);
    }

    public static Response<String> fetchVersion(String sessionId, String lang, String base) throws Exception {
        // With base "B/" and lang "en", the URL is "B/rest/v2/version?lang=en".
        return HttpHelper.fetchOrThrow(String.class, ResponseType.plain, sessionId, base + "rest/v2/version?lang=" + lang);
    }

    public static Response<String> fetchApplications(String sessionId, String packageName, String base, boolean updated, String releaseApi, int timeout) throws Exception {
        // The updated flag is appended as "true" or "false".
        return HttpHelper.fetchOrThrow(String.class, ResponseType.plain, sessionId, base + "rest/v2/applications?packageName=" + packageName + "&updated=" + updated);
    }

    public static Response<String> checkPostPaid(String sessionId, String base) {
        return fetchUrl(sessionId, base + "rest/isPostPaid");
    }

    public static void logout(String base) {
        // The reply is discarded and no session id is sent, so nothing reports whether the logout
        // succeeded.
        fetchUrl(null, base + "rest/v2/auth/logout");
    }

    public static void accessLogout(String liveBase) {
        fetchUrl(null, liveBase + "api/logout");
    }
}
