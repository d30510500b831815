/*
 * Builds form-encoded requests for the app's backend and runs each one on a new thread. send
 * resolves the url and encodes the params once on the caller's thread; request then does the
 * blocking HTTP exchange, and the body or the failure is posted to the main looper for the
 * listener. The static builders make ordered parameter maps whose action entry names the
 * operation, with every other value turned into a string. Null values are dropped during encoding.
 */
package com.valterel.network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends one request to the app's backend off the main thread and answers its listener on the main
 * thread. The server is told what is asked by the "action" value of the params; the id only comes
 * back to the listener. The system property onejian.api.url, when set, replaces every url.
 */
public class ApiClient {
	/**
	 * Used when neither the property nor the caller gives a url.
	 */
	static final String DEFAULT_URL = "http://api.example/api/index.php";
	/**
	 * Receives every reply of this client; one client can have several requests in flight at once,
	 * and they are told apart only by id.
	 */
	private final ResponseListener listener;

	public ApiClient(ResponseListener listener) {
		this.listener = listener;
	}

	public void get(int id, String url, Map<String, String> params) {
		send(id, url, params, false);
	}

	public void post(int id, String url, Map<String, String> params) {
		send(id, url, params, true);
	}

	/**
	 * Order of choice: a non-empty property wins, then a non-empty url, then DEFAULT_URL. For
	 * example, with no property set and a url that is null or empty, the default is used.
	 */
	static String baseUrl(String url) {
		String configured = System.getProperty("onejian.api.url");
		if (configured != null && configured.length() > 0) {
			return configured;
		}
		return url != null && url.length() > 0 ? url : DEFAULT_URL;
	}

	private void send(final int id, String url, Map<String, String> params, final boolean post) {
		// The url is read here, on the caller's thread, so a later change to the property does not
		// affect a request that was already sent.
		final String target = baseUrl(url);
		final String query = encode(params);
		// The Handler is created on the caller's thread but bound to the main looper, so replies
		// reach the main thread whichever thread called get or post.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A GET appends the query after ? or, when the url already holds a query,
					// after &. For example, a target ending in index.php becomes
					// index.php?action=tags, and one ending in ?v=1 becomes ?v=1&action=tags. A
					// POST keeps the url and sends the query as its body.
					final String body = request(post ? target : target + (target.contains("?") ? "&" : "?") + query, post ? query : null);
					main.post(new Runnable() {
						@Override
						public void run() {
							listener.onSuccess(id, body);
						}
					});
				} catch (final Exception e) {
					// Any exception, including the non-200 one thrown by request, becomes onError
					// with its message behind a fixed prefix. For example, a 500 reply gives the
					// prefix followed by HTTP 500 and the url.
					main.post(new Runnable() {
						@Override
						public void run() {
							listener.onError(id, new ErrorInfo("网络请求失败：" + e.getMessage()));
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Performs one blocking exchange: a non-null form means a POST with that body, and null means
	 * a GET. Only code 200 counts as success and returns the body decoded as UTF-8; any other code
	 * throws.
	 */
	private static String request(String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Allows 15 s to connect and 30 s per read; exceeding either throws
		// SocketTimeoutException, which send reports through onError.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		try {
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				// The body must be fully written and closed before getResponseCode, which
				// completes the request and waits for the reply.
				out.close();
			}
			int code = conn.getResponseCode();
			// Other 2xx codes, such as 204, are also treated as errors here.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + code + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Reads in 8 KB chunks until the end of the stream and buffers the whole body before
			// decoding, so a multi-byte UTF-8 character split across two chunks still decodes
			// intact.
			for (int n; (n = in.read(buffer)) != -1; ) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			// Runs on success and on every exception, so the connection is always released.
			conn.disconnect();
		}
	}

	/** Form/query encoding; null values are left out. */
	private static String encode(Map<String, String> params) {
		// Produces key=value pairs joined by &, with both sides URL-encoded as UTF-8 and spaces
		// turned into +. For example, {action=search, keyword=a b} gives
		// action=search&keyword=a+b. Null params give an empty string.
		StringBuilder sb = new StringBuilder();
		if (params == null) {
			return "";
		}
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getValue() == null) {
					continue;
				}
				// The separator goes before every written pair except the first, so a skipped null
				// value never leaves a stray &.
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// The Java platform always supports UTF-8, so this path is not expected to run.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/** The params of one request: its action name, then name/value pairs. */
	private static Map<String, String> params(String action, Object... pairs) {
		// LinkedHashMap keeps insertion order, so action always comes first in the encoded string,
		// followed by the pairs in the order given.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("action", action);
		// pairs alternates names and values and must have even length, or pairs[i + 1] throws.
		// Each value goes through String.valueOf, so page 2 becomes "2", while null stays null and
		// encode leaves it out. A repeated name keeps its first position but takes the later
		// value.
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1] == null ? null : String.valueOf(pairs[i + 1]));
		}
		return map;
	}

	public static Map<String, String> appListParams(int type, int page) {
		return params("applist", "type", type, "page", page);
	}

	public static Map<String, String> appDetailParams(String appId, String token) {
		return params("appdetail", "appid", appId, "token", token);
	}

	public static Map<String, String> praiseParams(String appId, String userId, String sign, String token) {
		return params("praise", "appid", appId, "userid", userId, "sign", sign, "token", token);
	}

	public static Map<String, String> collectParams(String appId, String sign, String token) {
		return params("collect", "appid", appId, "sign", sign, "token", token);
	}

	public static Map<String, String> commentListParams(String appId, String sign, String token, int page) {
		return params("commentlist", "appid", appId, "sign", sign, "token", token, "page", page);
	}

	public static Map<String, String> sendCommentParams(String replyId, String appId, String userId, String content, String sign, String token) {
		return params("sendcomment", "replyid", replyId, "appid", appId, "userid", userId, "content", content, "sign", sign, "token", token);
	}

	public static Map<String, String> deleteCommentParams(String appId, String replyId, String sign, String token, String userId, String commentId) {
		// commentId is sent under the name messageid.
		return params("deletecomment", "appid", appId, "replyid", replyId, "sign", sign, "token", token, "userid", userId, "messageid", commentId);
	}

	public static Map<String, String> oneCommentParams(String appId, String token, String messageId, int page) {
		return params("onecomment", "appid", appId, "token", token, "messageid", messageId, "page", page);
	}

	public static Map<String, String> commentParams(String messageId, String appId, String userId, String content, String sign, String token) {
		return params("replycomment", "messageid", messageId, "appid", appId, "userid", userId, "content", content, "sign", sign, "token", token);
	}

	/** attentype 1 follows, 2 unfollows. */
	public static Map<String, String> sendAttentionParams(String userId, String curUserId, int attentype, String sign, String token) {
		return params("attention", "userid", userId, "curuserid", curUserId, "attentype", attentype, "sign", sign, "token", token);
	}

	public static Map<String, String> userAttentionParams(String userId, String sign, String token) {
		return params("userattention", "userid", userId, "sign", sign, "token", token);
	}

	public static Map<String, String> userFansParams(String userId, String sign, String token) {
		return params("userfans", "userid", userId, "sign", sign, "token", token);
	}

	public static Map<String, String> collectionParams(String token, int page, String userId) {
		return params("collectionlist", "token", token, "page", page, "userid", userId);
	}

	public static Map<String, String> deleteCollectionParams(String appId, String token) {
		return params("deletecollection", "appid", appId, "token", token);
	}

	public static Map<String, String> userSoftParams(String userId, String token, String curUserId) {
		return params("usersoft", "userid", userId, "token", token, "curuserid", curUserId);
	}

	public static Map<String, String> userInfoParams(String userId, String token, String currentUser) {
		return params("userinfo", "userid", userId, "sign", token, "token", currentUser);
	}

	public static Map<String, String> loginParams(String username, String password, String token) {
		return params("login", "username", username, "password", password, "token", token);
	}

	/** type 2 registers a programmer (程序员, the box "我是程序员"), 1 anyone else. */
	public static Map<String, String> registerParams(String username, String password, String id, String contact, String tags, int type) {
		return params("register", "username", username, "password", password, "id", id, "contact", contact, "tags", tags, "type", type);
	}

	/**
	 * With no pairs the map holds only action, so the whole query is action=tags.
	 */
	public static Map<String, String> tagsParams() {
		return params("tags");
	}

	public static Map<String, String> saveTagsParams(String userId, String tags, String sign) {
		return params("savetags", "userid", userId, "tags", tags, "sign", sign);
	}

	public static Map<String, String> changePasswordParams(String newPassword, String oldPassword, String token, String sign) {
		return params("changepassword", "newpassword", newPassword, "oldpassword", oldPassword, "token", token, "sign", sign);
	}

	public static Map<String, String> userEditParams(String field, String value, String userId, String sign, int contactState) {
		return params("useredit", "field", field, "value", value, "userid", userId, "sign", sign, "contactstate", contactState);
	}

	public static Map<String, String> userEditPicParams(String image, String userId, String sign) {
		return params("usereditpic", "image", image, "userid", userId, "sign", sign);
	}

	/** key is "city" or "area". */
	public static Map<String, String> userCityParams(String userId, String key, String code, String name, String sign) {
		return params("usercity", "userid", userId, "key", key, "code", code, "name", name, "sign", sign);
	}

	public static Map<String, String> shareParams(String userId, String name, String website, String intro, String sign, String token) {
		return params("share", "userid", userId, "name", name, "website", website, "intro", intro, "sign", sign, "token", token);
	}

	public static Map<String, String> postZhuopinParams(String userId, String name, String cons, String links, String zhizhe) {
		return params("postzhuopin", "userid", userId, "name", name, "cons", cons, "links", links, "zhizhe", zhizhe);
	}

	public static Map<String, String> allZhuopinParams(int page, int size) {
		// For example, allZhuopinParams(1, 20) encodes to action=allzhuopin&page=1&size=20.
		return params("allzhuopin", "page", page, "size", size);
	}

	public static Map<String, String> userZhuopinPageParams(String userId, int page) {
		return params("userzhuopin", "userid", userId, "page", page);
	}

	public static Map<String, String> deleteZhuopinParams(String id, String userId, String sign) {
		return params("deletezhuopin", "id", id, "userid", userId, "sign", sign);
	}

	public static Map<String, String> searchParams(int page, String keyword) {
		return params("search", "page", page, "keyword", keyword);
	}

	public static Map<String, String> searchTagsParams() {
		return params("searchtags");
	}

	public static Map<String, String> categoryParams(String type) {
		return params("category", "type", type);
	}

	public static Map<String, String> categoryConsParams(String bigId, String smallId, int page) {
		return params("categorycons", "bigid", bigId, "smallid", smallId, "page", page);
	}

	public static Map<String, String> specialParams() {
		return params("special");
	}

	public static Map<String, String> moduleParams(String module, String userId, String sign, String token, int page) {
		return params("module", "module", module, "userid", userId, "sign", sign, "token", token, "page", page);
	}

	public static Map<String, String> xiaojianParams(String userId, String type) {
		return params("xiaojian", "userid", userId, "type", type);
	}

	public static Map<String, String> specialGameParams(String appId, int page) {
		return params("specialgame", "appid", appId, "page", page);
	}

	public static Map<String, String> programmerParams(String type, int page) {
		return params("programmer", "type", type, "page", page);
	}

	public static Map<String, String> checkupParams(int versionCode) {
		return params("checkup", "versioncode", versionCode);
	}

	public static Map<String, String> splashPicParams() {
		return params("splashpic");
	}
}
