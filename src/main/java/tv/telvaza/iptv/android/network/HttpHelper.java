/*
 * Static helpers that send HTTP GET and POST requests to the server, add a token query parameter
 * to each URL, and return a Response holding the body and any session cookie the server set. fetch
 * and postJson use HttpURLConnection; on failure they log, pass the error message to
 * ServerConfig.clearSession and return null. fetchOrThrow and postText use the Apache
 * DefaultHttpClient; on failure they call clearSession and rethrow the exception. The static
 * timeouts and the wrapJsonResult flag are shared by every caller. For stream results the
 * connection is left open, and the returned InputStream belongs to the caller.
 */
package tv.telvaza.iptv.android.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.ServerConfig;
import tv.telvaza.iptv.android.network.json.ResponseParser;

public class HttpHelper {

    /**
     * When true, json responses are parsed with the extra name "result" passed to
     * ResponseParser.parseStream. The flag is static and mutable, so changing it affects every
     * later fetch and postJson call.
     */
    static public boolean wrapJsonResult = false;
    /**
     * Timeouts are in milliseconds. connectTimeout is used by fetch and postJson; readTimeout is
     * applied only in fetch.
     */
    public static int connectTimeout = 5000;
    public static int readTimeout = 30 * 1000;
    private static Gson gson = new Gson();

    /**
     * Appends the global IptvApi.token rather than the cookie argument, sends cookie as a
     * JSESSIONID cookie, and returns null on any failure.
     */
    public static <T> Response<T> fetch(Class<T> type, ResponseType responseType, String cookie, String url, String... header) {

        url = appendToken(url, IptvApi.token);

        HttpURLConnection conn = null;

        try {
            Response<T> response = new Response<T>();

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);

            if (cookie != null)
                conn.addRequestProperty("Cookie", "JSESSIONID=" + cookie);

            // header is read as alternating name and value, so ("Accept", "text/plain") sets one
            // header. With an odd count, index i + 1 throws, and the call returns null.
            if (header != null && header.length > 0)
                for (int i = 0; i < header.length; i += 2)
                    conn.setRequestProperty(header[i], header[i + 1]);

            conn.connect();

            // Only the first Set-Cookie value is examined. When there is none, response.cookie
            // stays null.
            List<String> cookieHeaders = conn.getHeaderFields().get("Set-Cookie");
            if (cookieHeaders != null) {

                String c = cookieHeaders.get(0);

                // For example, "JSESSIONID=abc123; Path=/" yields "abc123". Any other cookie, or a
                // JSESSIONID without attributes, is stored whole, with its name and attributes.
                if (c.contains(";") && c.startsWith("JSESSIONID")) {

                    // strip the "JSESSIONID=" prefix and the attributes after ';'
                    String jSession = c.substring(11, c.indexOf(';'));

                    response.cookie = jSession;
                } else {
                    response.cookie = c;
                }
            }

            // xml matches no case, so value stays null while any cookie is still returned.
            switch (responseType) {
                case plain:
                    BufferedReader reader = new BufferedReader(new BufferedReader(
                            new InputStreamReader(conn.getInputStream(), Charset.forName("UTF-8"))));

                    String line = "";
                    String result = "";

                    // the first line has its '%' signs escaped before decoding, so they stay as they are
                    line = reader.readLine();
                    if (line != null)
                        line = URLDecoder.decode(line.replace("%", "%25"), "UTF-8");

                    // Every line, the last one included, gets "\r\n", so the body "a" becomes
                    // "a\r\n". Later lines are decoded without escaping, so '+' becomes a space
                    // and a stray '%' throws, which makes fetch return null.
                    while (line != null) {
                        result += line + "\r\n";

                        line = reader.readLine();
                        if (line != null)
                            line = URLDecoder.decode(line, "UTF-8");
                    }

                    response.value = (T) result;

                    break;
                case stream:
                    response.value = (T) conn.getInputStream();
                    // the caller reads the stream, and closing it releases the connection
                    conn = null;
                    break;
                case json:

                    if (!wrapJsonResult)
                        response.value = ResponseParser.parseStream(type, conn.getInputStream());
                    else
                        response.value = ResponseParser.parseStream(type, conn.getInputStream(), "result");

                    break;
            }


            return response;

        } catch (Throwable ex) {
            // Any Throwable, including a decoding or parsing error, is logged with the URL, and
            // its message is handed to clearSession before null is returned.
            Log.d("***live***", String.format("exp = %s \n\nurl = %s", ex.getMessage(), url));
            ServerConfig.clearSession(ex.getMessage(), AppConfig.getInstance().getContext());
        } finally {
            // conn is null here only for stream results or when opening the connection failed, so
            // a stream handed to the caller is not closed.
            if (conn != null)
                try {
                    conn.disconnect();
                } catch (Exception exx) {
                    exx.printStackTrace();
                }
        }

        return null;
    }

    /**
     * Uses the cookie argument as the token query value and does not send it as a Cookie header.
     * The header arguments are not sent. The JSON body is written as UTF-8.
     */
    public static <T> Response<T> postJson(Class<T> type, ResponseType responseType, String cookie, String url, String postJson, String... header) {

        url = appendToken(url, cookie);

        HttpURLConnection conn = null;

        try {
            Response<T> response = new Response<T>();

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connectTimeout);

            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestMethod("POST");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0");
            conn.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

            // Send post request
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            // A null postJson throws here; the exception is caught, and the method returns null.
            wr.write(postJson.getBytes(Charset.forName("UTF-8")));
            wr.flush();
            wr.close();

            // Reading the response headers after the body is written completes the request and
            // waits for the server's reply.
            List<String> cookieHeaders = conn.getHeaderFields().get("Set-Cookie");

            if (cookieHeaders != null) {

                String c = cookieHeaders.get(0);

                if (c.contains(";") && c.startsWith("JSESSIONID")) {
                    // strip the "JSESSIONID=" prefix and the attributes after ';'
                    String jSession = c.substring(11, c.indexOf(';'));
                    response.cookie = jSession;
                } else {
                    response.cookie = c;

                }
            }

            switch (responseType) {
                case plain:
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader buffRead = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer sb = new StringBuffer();

                    String inputStr;
                    // Lines are joined with a bare '\r' and are not URL-decoded, so "a\nb" becomes
                    // "a\rb\r".
                    while ((inputStr = buffRead.readLine()) != null) {
                        sb.append(inputStr);
                        sb.append('\r');
                    }

                    buffRead.close();

                    response.value = (T) sb.toString();

                    break;
                case stream:
                    response.value = (T) conn.getInputStream();
                    // the caller reads the stream, and closing it releases the connection
                    conn = null;
                    break;
                case json:

                    if (!wrapJsonResult)
                        response.value = ResponseParser.parseStream(type, conn.getInputStream());
                    else
                        response.value = ResponseParser.parseStream(type, conn.getInputStream(), "result");

                    break;
            }

            return response;
        } catch (Exception ex) {
            Log.d("***live***", String.format("exp = %s \n\nurl = %s", ex.getMessage(), url));
            ServerConfig.clearSession(ex.getMessage(), AppConfig.getInstance().getContext());
        } finally {
            if (conn != null)
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        return null;
    }

    /**
     * type and responseType are not used: value is always the body as a String, and cookie is
     * never set. The cookie argument is added only as the token query value.
     */
    public static <T> Response<T> fetchOrThrow(Class<T> type, ResponseType responseType, String cookie, String url, String... header) throws Exception {

        DefaultHttpClient httpClient = null;

        url = appendToken(url, cookie);

        HttpGet httpGet = new HttpGet(url);

        HttpResponse httpResponse = null;

        InputStream is = null;

        if (header != null && header.length > 0) {
            for (int i = 0; i < header.length; i += 2) {
                httpGet.addHeader(header[i], header[i + 1]);
            }
        }

        String userAgent = buildUserAgent();

        httpGet.addHeader("User-Agent", userAgent);

        try {
            HttpParams httpParameters = new BasicHttpParams();
            // Set the timeout in milliseconds until a connection is established.
            int timeoutConnection = 30*1000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            httpClient = new DefaultHttpClient(httpParameters);

            // Making HTTP Request
            httpResponse = httpClient.execute(httpGet);

            int code = httpResponse.getStatusLine().getStatusCode();

            // Any status outside 200 to 299 throws. For example, 404 gives the message
            // "errorCode|404", which reaches clearSession and then the caller.
            if (code < 200 || code >= 300)
                throw new Exception("errorCode|" + String.valueOf(httpResponse.getStatusLine().getStatusCode()));

            is = httpResponse.getEntity().getContent();

            Response<T> response = new Response<T>();

            // If the entity has no content stream, value stays null.
            if (is != null) {

                response.value = (T) readStream(is);

            }

            return response;
        } catch (Exception ex) {
            // The same exception is rethrown after clearSession, so callers see the original
            // status message.
            ServerConfig.clearSession(ex.getMessage(), AppConfig.getInstance().getContext());

            ex.printStackTrace();

            throw ex;
        }
    }

    /**
     * Posts content as UTF-8 with a JSON or form content type. The cookie is sent both as the
     * token query value and as a JSESSIONID cookie scoped to the request host. Connecting may take
     * up to 20 s, and waiting for data up to 120 s.
     */
    public static <T> Response<T> postText(String cookie, String url, String content, boolean isJson) throws IOException, URISyntaxException {

        HttpResponse httpResponse = null;

        InputStream is = null;
        try {
            url = appendToken(url, cookie);

            HttpParams httpParameters = new BasicHttpParams();
            // Set the timeout in milliseconds until a connection is established.
            int timeoutConnection = 20000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 120000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            HttpClient httpclient = new DefaultHttpClient(httpParameters);

            HttpPost httppost = new HttpPost(new URL(url).toURI());

            HttpEntity stringEntity = new StringEntity(content, HTTP.UTF_8);

            httppost.setEntity(stringEntity);

            httppost.setHeader("Content-Type", isJson ? "application/json" : "application/x-www-form-urlencoded");

            httppost.setHeader("Accept-Encoding", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");


            String userAgent = buildUserAgent();

            httppost.setHeader("Accept-Language", "en-US");

            httppost.setHeader("User-Agent", userAgent);


            CookieStore cookieStore = new BasicCookieStore();

            HttpContext httpContext = new BasicHttpContext();
            httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);

            BasicClientCookie sessionCookie = new BasicClientCookie("JSESSIONID", cookie);
            // a cookie is sent only to its domain
            sessionCookie.setDomain(httppost.getURI().getHost());
            cookieStore.addCookie(sessionCookie);

            // Making HTTP Request
            httpResponse = httpclient.execute(httppost, httpContext);

            String resultSt = EntityUtils.toString(httpResponse.getEntity());

            Response<T> response = new Response<T>();


            // The store holds the JSESSIONID that was sent plus any cookies the server set. The
            // first entry's value is returned, and this may be the cookie passed in.
            List<Cookie> cookies = ((CookieStore) httpContext.getAttribute(ClientContext.COOKIE_STORE)).getCookies();

            if (cookies.size() > 0) {
                response.cookie = cookies.get(0).getValue();
            }

            response.value = (T) resultSt;

            return response;
        } catch (Exception ex) {
            Log.d("***live***", String.format("exp = %s \n\nurl = %s", ex.getMessage(), url));
            ServerConfig.clearSession(ex.getMessage(), AppConfig.getInstance().getContext());

            ex.printStackTrace();

            throw ex;
        }
    }

    /**
     * Builds "versionName (MODEL; Android/RELEASE; Mobile/operator)". For example, version "2.3"
     * gives "2.3 (MODEL; Android/RELEASE; Mobile/OPERATOR)". Returns "" if the package info cannot
     * be found.
     */
    private static String buildUserAgent() {
        String userAgent = "";

        try {
            PackageInfo pInfo = AppConfig.getInstance().getContext().getPackageManager().getPackageInfo(AppConfig.getInstance().getContext().getPackageName(), 0);

            // getSimOperatorName may be empty, giving a "Mobile/)" ending.
            TelephonyManager tas = (TelephonyManager) AppConfig.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);

            userAgent = pInfo.versionName + " (" + android.os.Build.MODEL + "; Android/" + android.os.Build.VERSION.RELEASE + "; Mobile/" + tas.getSimOperatorName() + ")";

            return userAgent;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            return "";
        }
    }

    /**
     * Joins lines with no separator, so "a\nb" becomes "ab". Decodes with the platform default
     * charset and closes the stream.
     */
    private static String readStream(InputStream is) throws IOException {
        String result = "";

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        String line = "";

        while ((line = reader.readLine()) != null) {
            result += line;
        }

        is.close();

        return result;
    }

    private static String appendToken(String url, String cookie) {
        String token = String.format("token=%s", cookie);

        String fullUrl = url;

        int index = fullUrl.indexOf("?");

        // Requires index > 0, so a URL that starts with '?' gets a second '?'.
        if (index > 0) {
            fullUrl += String.format("&%s", token);
        } else {
            fullUrl += String.format("?%s", token);
        }
        return fullUrl;
    }
}
