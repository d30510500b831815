package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's state, kept in memory: members and their sessions, apps with their praisers,
 * collections, follows, comments, products and uploaded avatars. Seeded from data.json, which also
 * holds what the app can't create (categories, featured members, recommend lists, update
 * information, the splash picture, the feed's ad).
 */
final class Store {
	static final class Member {
		String id, name, password, nickname, icon, back, intro = "", phone = "", email = "", weibo = "", weixin = "",
				qq = "", contact = "", city = "", cate = "", cxycate = "",
				lvli = "", sharelinks = "";
		boolean contactVisible;
		List<String> tags = new ArrayList<>();
	}

	static final class App {
		String id, name, icon, des, intro, size, system, version, apk, weburl, pack, publisher, date, bigid, smallid;
		List<String> shots = new ArrayList<>();
		int downloads, order;
		final LinkedHashSet<String> praisers = new LinkedHashSet<>();
	}

	static final class Comment {
		String id, appId, parentId, memberId, content, time;
	}

	static final class Product {
		String id, memberId, name, links, cons, zhizhe;
	}

	final File dir;
	final JsonObject data;
	final Map<String, Member> members = new LinkedHashMap<>();
	final Map<String, String> sessions = new HashMap<>();
	final Map<String, App> apps = new LinkedHashMap<>();
	final Map<String, LinkedHashSet<String>> collections = new HashMap<>();
	final Map<String, LinkedHashSet<String>> follows = new HashMap<>();
	final List<Comment> comments = new ArrayList<>();
	final List<Product> products = new ArrayList<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	private int seq = 100;
	private final SecureRandom random = new SecureRandom();

	Store(File dir) throws Exception {
		this.dir = dir;
		try (Reader in = new InputStreamReader(new FileInputStream(new File(dir, "data.json")), StandardCharsets.UTF_8)) {
			data = new Gson().fromJson(in, JsonObject.class);
		}
		for (JsonElement e : data.getAsJsonArray("members")) {
			JsonObject o = e.getAsJsonObject();
			Member m = new Member();
			m.id = str(o, "id");
			m.name = str(o, "name");
			m.password = str(o, "password");
			m.nickname = str(o, "nickname");
			m.icon = o.has("icon") ? str(o, "icon") : defaults("avatar");
			m.back = defaults("back");
			m.intro = str(o, "intro");
			m.cate = str(o, "cate");
			m.cxycate = str(o, "cxycate");
			m.city = str(o, "city");
			m.email = str(o, "email");
			m.qq = str(o, "qq");
			m.weixin = str(o, "weixin");
			m.sharelinks = str(o, "sharelinks");
			m.contactVisible = o.has("contactVisible") && o.get("contactVisible").getAsBoolean();
			m.tags = strings(o.getAsJsonArray("tags"));
			members.put(m.id, m);
		}
		for (JsonElement e : data.getAsJsonArray("apps")) {
			JsonObject o = e.getAsJsonObject();
			App a = new App();
			a.id = str(o, "id");
			a.name = str(o, "name");
			a.icon = str(o, "icon");
			a.shots = strings(o.getAsJsonArray("shots"));
			a.publisher = str(o, "publisher");
			a.des = str(o, "des");
			a.intro = str(o, "intro");
			a.size = str(o, "size");
			a.system = str(o, "system");
			a.version = str(o, "version");
			a.downloads = o.get("downloads").getAsInt();
			a.apk = str(o, "apk");
			a.weburl = str(o, "weburl");
			a.pack = str(o, "pack");
			a.date = str(o, "date");
			a.bigid = str(o, "bigid");
			a.smallid = str(o, "smallid");
			a.order = apps.size();
			apps.put(a.id, a);
		}
		JsonObject seeded = data.getAsJsonObject("collections");
		for (String memberId : seeded.keySet()) {
			collections.put(memberId, new LinkedHashSet<>(strings(seeded.getAsJsonArray(memberId))));
		}
	}

	static String str(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	static List<String> strings(JsonArray array) {
		List<String> list = new ArrayList<>();
		if (array != null) {
			for (JsonElement e : array) {
				list.add(e.getAsString());
			}
		}
		return list;
	}

	String defaults(String key) {
		return str(data.getAsJsonObject("defaults"), key);
	}

	String nextId() {
		return String.valueOf(++seq);
	}

	String newSession(Member m) {
		String session = new BigInteger(130, random).toString(32);
		sessions.put(session, m.id);
		return session;
	}

	/** The member whose session the token is, or null. */
	Member session(String token) {
		String id = token == null ? null : sessions.get(token);
		return id == null ? null : members.get(id);
	}

	/**
	 * Checks a sign as the app's UserManager makes it: MD5 hex of value + session, or of the value
	 * alone when no session is sent (signed out).
	 */
	boolean signed(String value, String sign, String token) {
		if (token == null) {
			return md5(value).equals(sign);
		}
		return sessions.containsKey(token) && md5(value + token).equals(sign);
	}

	/** Checks a sign made by the member userId with one of their sessions. */
	boolean signedBy(String userId, String value, String sign) {
		for (Map.Entry<String, String> s : sessions.entrySet()) {
			if (s.getValue().equals(userId) && md5(value + s.getKey()).equals(sign)) {
				return true;
			}
		}
		return false;
	}

	Member byName(String name) {
		for (Member m : members.values()) {
			if (m.name.equals(name)) {
				return m;
			}
		}
		return null;
	}

	Comment comment(String id) {
		for (Comment c : comments) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	LinkedHashSet<String> set(Map<String, LinkedHashSet<String>> map, String key) {
		return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
	}

	/** Collected or followed ids, newest first. */
	List<String> newestFirst(Map<String, LinkedHashSet<String>> map, String key) {
		List<String> list = new ArrayList<>(set(map, key));
		Collections.reverse(list);
		return list;
	}

	List<Member> fans(String memberId) {
		List<Member> list = new ArrayList<>();
		for (Map.Entry<String, LinkedHashSet<String>> f : follows.entrySet()) {
			if (f.getValue().contains(memberId) && members.containsKey(f.getKey())) {
				list.add(members.get(f.getKey()));
			}
		}
		return list;
	}

	boolean following(Member viewer, String memberId) {
		return viewer != null && follows.containsKey(viewer.id) && follows.get(viewer.id).contains(memberId);
	}

	/** Apps newest first: by date, then by the order they came in. */
	List<App> appsNewestFirst() {
		List<App> list = new ArrayList<>(apps.values());
		list.sort(Comparator.comparing((App a) -> a.date).thenComparingInt(a -> a.order).reversed());
		return list;
	}

	List<App> appsOf(String memberId) {
		List<App> list = new ArrayList<>();
		for (App a : appsNewestFirst()) {
			if (a.publisher.equals(memberId)) {
				list.add(a);
			}
		}
		return list;
	}

	List<App> collectedBy(String memberId) {
		List<App> list = new ArrayList<>();
		for (String id : newestFirst(collections, memberId)) {
			if (apps.containsKey(id)) {
				list.add(apps.get(id));
			}
		}
		return list;
	}

	int commentCount(String appId) {
		int n = 0;
		for (Comment c : comments) {
			if (c.appId.equals(appId)) {
				n++;
			}
		}
		return n;
	}

	int collectCount(String appId) {
		int n = 0;
		for (LinkedHashSet<String> ids : collections.values()) {
			if (ids.contains(appId)) {
				n++;
			}
		}
		return n;
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
