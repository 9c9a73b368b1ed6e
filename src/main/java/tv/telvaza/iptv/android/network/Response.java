/*
 * Carries one request's result value and the session cookie, if any.
 */
package tv.telvaza.iptv.android.network;

public class Response<T> {

	/**
	 * Both fields are set directly by HttpHelper and stay null when not filled.
	 */
	T value;
	String cookie;

	public T getValue() {
		return value;
	}
	public String getCookie() {
		return cookie;
	}

}
