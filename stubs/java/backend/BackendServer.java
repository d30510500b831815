package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the app's backend (the server behind ".../api/index.php"), which can't be had here.
 * Not a rebuild of it: a small working replacement on 127.0.0.1 that keeps its state in memory
 * ({@link Store}) and answers each request that network.ApiClient sends, dispatched on the
 * request's "action" value, in the JSON that the app's Bean classes read. Images and files that
 * answers name are served from stubs/backend/ under /files/; /download/{appid} serves an app's
 * package and counts the download.
 * <p>
 * Start: {@code java -cp <classes>:<gson.jar> backend.BackendServer [port] [data dir]} from the
 * repository root (port 0 picks a free one; data dir defaults to stubs/backend).
 */
public final class BackendServer {
	private static final int PAGE = 10;
	private static final List<String> USER_FIELDS = java.util.Arrays.asList("nickname", "userintro", "userphone",
			"useremail", "userweibo", "userweixin", "userqq", "usercontact", "userlvli", "sharelinks", "usercate",
			"usercxycate");
	private static final List<String> CONTACT_FIELDS = java.util.Arrays.asList("userphone", "useremail", "userweibo",
			"userweixin", "userqq", "usercontact");

	private final HttpServer http;
	private final Store store;

	private BackendServer(HttpServer http, Store store) {
		this.http = http;
		this.store = store;
	}

	/** Starts the stand-in with the data in stubs/backend (relative to the working directory). */
	public static BackendServer start(int port) throws Exception {
		return start(port, new File("stubs/backend"));
	}

	public static BackendServer start(int port, File dataDir) throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		BackendServer server = new BackendServer(http, new Store(dataDir));
		http.createContext("/", server::handle);
		http.start();
		return server;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The URL to put in the system property onejian.api.url. */
	public String getApiUrl() {
		return "http://127.0.0.1:" + getPort() + "/api/index.php";
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		BackendServer server = start(port, new File(args.length > 1 ? args[1] : "stubs/backend"));
		System.out.println("Backend stand-in: " + server.getApiUrl());
	}

	/** One request: its params (query string and form body) and the base URL files are named under. */
	static final class Req {
		final Map<String, String> p;
		final String base;

		Req(Map<String, String> p, String base) {
			this.p = p;
			this.base = base;
		}

		/** The value, or null when absent or empty. */
		String get(String key) {
			String v = p.get(key);
			return v == null || v.isEmpty() ? null : v;
		}

		String text(String key) {
			String v = p.get(key);
			return v == null ? "" : v.trim();
		}

		int num(String key, int fallback) {
			try {
				return Integer.parseInt(p.get(key).trim());
			} catch (RuntimeException e) {
				return fallback;
			}
		}

		String url(String file) {
			return file == null || file.isEmpty() ? "" : base + "/files/" + file;
		}
	}

	private void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
			if (path.startsWith("/files/")) {
				serveFile(ex, path.substring("/files/".length()));
			} else if (path.startsWith("/download/")) {
				download(ex, path.substring("/download/".length()));
			} else {
				Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
				params.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
				Object answer;
				synchronized (store) {
					answer = dispatch(new Req(params, base));
				}
				if (answer == null) {
					send(ex, 400, "text/plain; charset=utf-8", ("unknown action: " + params.get("action")).getBytes(StandardCharsets.UTF_8));
				} else {
					String json = new GsonBuilder().disableHtmlEscaping().create().toJson(answer);
					send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (NotFound e) {
			sendQuietly(ex, 404, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			sendQuietly(ex, 500, String.valueOf(e));
		}
	}

	private Object dispatch(Req r) {
		String action = r.text("action");
		switch (action) {
			case "applist": return appList(r);
			case "appdetail": return appDetail(r);
			case "praise": return praise(r);
			case "collect": return collect(r);
			case "commentlist": return commentList(r);
			case "sendcomment": return sendComment(r, r.get("replyid"));
			case "replycomment": return sendComment(r, r.get("messageid"));
			case "deletecomment": return deleteComment(r);
			case "onecomment": return oneComment(r);
			case "attention": return attention(r);
			case "userattention": return userList(r, false);
			case "userfans": return userList(r, true);
			case "collectionlist": return collectionList(r);
			case "deletecollection": return deleteCollection(r);
			case "usersoft": return userSoft(r);
			case "userinfo": return userInfo(r);
			case "login": return login(r);
			case "register": return register(r);
			case "tags": return obj("state", 1, "list", tagList(Collections.<String>emptyList()));
			case "savetags": return saveTags(r);
			case "changepassword": return changePassword(r);
			case "useredit": return userEdit(r);
			case "usereditpic": return userEditPic(r);
			case "usercity": return userCity(r);
			case "share": return share(r);
			case "postzhuopin": return postProduct(r);
			case "allzhuopin": return products(r, null, r.num("size", PAGE));
			case "userzhuopin": return products(r, r.text("userid"), PAGE);
			case "deletezhuopin": return deleteProduct(r);
			case "search": return search(r);
			case "searchtags": return searchTags();
			case "category": return category(r);
			case "categorycons": return categoryApps(r);
			case "special": return special(r);
			case "module": return module(r);
			case "xiaojian": return xiaojian(r);
			case "specialgame": return recommendList(r);
			case "programmer": return programmers(r);
			case "checkup": return checkUpdate(r);
			case "splashpic": return splash(r);
			default: return null;
		}
	}

	// ---- apps ----

	private Object appList(Req r) {
		List<Store.App> all = store.appsNewestFirst();
		List<Store.App> page = page(all, r.num("page", 1), PAGE);
		if (page.isEmpty()) {
			return obj("state", 0);
		}
		List<Object> rows = new ArrayList<>();
		for (Store.App a : page) {
			Map<String, Object> row = appRow(r, a);
			int i = all.indexOf(a);
			// the feed shows a date line over the first app of each day
			row.put("time", i > 0 && all.get(i - 1).date.equals(a.date) ? "" : a.date);
			rows.add(row);
		}
		JsonObject ad = store.data.getAsJsonObject("ad");
		if (ad != null && r.num("page", 1) == 1) {
			// page 1 ends with the ad of data.json: its picture big, a tap opens its link
			rows.add(obj("appid", "", "appname", Store.str(ad, "name"), "des", Store.str(ad, "des"),
					"icon", r.url(Store.str(ad, "pic")), "adpic", r.url(Store.str(ad, "pic")), "usericon", "", "time", "",
					"links", "", "adlinks", Store.str(ad, "link"), "isad", "1"));
		}
		return obj("state", 1, "applist", rows);
	}

	private Object appDetail(Req r) {
		Store.App a = app(r.get("appid"));
		Store.Member viewer = store.session(r.get("token"));
		Store.Member pub = store.members.get(a.publisher);
		List<Object> praisers = new ArrayList<>();
		List<String> ids = new ArrayList<>(a.praisers);
		Collections.reverse(ids);
		for (String id : ids) {
			praisers.add(obj("memberid", id, "memberphoto", r.url(store.members.get(id).icon)));
		}
		List<String> shots = new ArrayList<>();
		for (String s : a.shots) {
			shots.add(r.url(s));
		}
		return obj("appid", a.id, "name", a.name, "icon", r.url(a.icon), "des", a.des, "weburl", a.weburl,
				"downloadUrl", downloadUrl(r, a), "appstoreid", a.id, "pack", a.pack, "point", "",
				"screenfirst", r.url(a.shots.isEmpty() ? store.defaults("screenshot") : a.shots.get(0)),
				"screenshot", shots,
				"col", viewer != null && store.set(store.collections, viewer.id).contains(a.id) ? 1 : 0,
				"ispra", viewer != null && a.praisers.contains(viewer.id) ? 1 : 0,
				"praisecount", String.valueOf(a.praisers.size()), "praise", praisers,
				"items", obj("size", a.size, "version", a.version, "introduction", a.intro, "system", a.system,
						"downloadnum", String.valueOf(a.downloads)),
				"pubmember", obj("memberid", pub.id, "membernick", pub.nickname, "memberphoto", r.url(pub.icon)));
	}

	private Object praise(Req r) {
		String token = r.get("token");
		Store.Member m = store.session(token);
		String userId = r.text("userid");
		String appId = r.text("appid");
		if (m == null || !m.id.equals(userId) || !store.signed(userId + appId, r.get("sign"), token)) {
			return obj("state", "2");
		}
		Store.App a = store.apps.get(appId);
		if (a == null) {
			return obj("state", "3");
		}
		if (!a.praisers.remove(m.id)) {
			a.praisers.add(m.id);
		}
		return obj("state", "1", "praise", String.valueOf(a.praisers.size()));
	}

	private Object collect(Req r) {
		String token = r.get("token");
		Store.Member m = store.session(token);
		String appId = r.text("appid");
		if (m == null || !store.signed(appId, r.get("sign"), token) || !store.apps.containsKey(appId)) {
			return obj("state", 2);
		}
		Set<String> mine = store.set(store.collections, m.id);
		if (mine.remove(appId)) {
			return obj("state", 0);
		}
		mine.add(appId);
		return obj("state", 1);
	}

	private Object collectionList(Req r) {
		String userId = r.get("userid");
		Store.Member m = userId != null ? store.members.get(userId) : store.session(r.get("token"));
		if (m == null) {
			return obj("state", 2);
		}
		List<Store.App> all = store.collectedBy(m.id);
		List<Store.App> page = page(all, r.num("page", 1), PAGE);
		if (page.isEmpty()) {
			return obj("state", 2);
		}
		return obj("state", 1, "lastpage", last(all, r.num("page", 1)), "userinfo",
				memberRow(r, m, store.session(r.get("token"))), "applist", appRows(r, page));
	}

	private Object deleteCollection(Req r) {
		Store.Member m = store.session(r.get("token"));
		if (m == null) {
			return obj("state", 2);
		}
		store.set(store.collections, m.id).remove(r.text("appid"));
		return obj("state", 1);
	}

	private Object userSoft(Req r) {
		String token = r.get("token");
		if (token != null) {
			Store.Member viewer = store.session(token);
			if (viewer == null || !viewer.id.equals(r.text("curuserid"))) {
				return obj("state", 2);
			}
		}
		List<Store.App> apps = store.appsOf(r.text("userid"));
		if (apps.isEmpty()) {
			return obj("state", 3);
		}
		return obj("state", 1, "applist", appRows(r, apps));
	}

	private Object share(Req r) {
		String token = r.get("token");
		Store.Member m = store.session(token);
		String userId = r.text("userid");
		if (m == null || !m.id.equals(userId) || !store.signed(userId, r.get("sign"), token)) {
			return obj("state", "2");
		}
		if (r.text("name").isEmpty()) {
			return obj("state", "3");
		}
		Store.App a = new Store.App();
		a.id = store.nextId();
		a.name = r.text("name");
		a.weburl = r.text("website");
		a.des = r.text("intro");
		a.intro = r.text("intro");
		a.icon = store.defaults("appicon");
		a.size = a.system = a.version = a.apk = a.pack = a.bigid = a.smallid = "";
		a.publisher = m.id;
		a.date = LocalDate.now().toString();
		a.order = store.apps.size();
		store.apps.put(a.id, a);
		return obj("state", "1", "appid", a.id);
	}

	private Object search(Req r) {
		String keyword = r.text("keyword").toLowerCase(Locale.ROOT);
		List<Store.App> found = new ArrayList<>();
		for (Store.App a : store.appsNewestFirst()) {
			String text = (a.name + " " + a.des + " " + a.intro + " " + store.members.get(a.publisher).nickname)
					.toLowerCase(Locale.ROOT);
			if (!keyword.isEmpty() && text.contains(keyword)) {
				found.add(a);
			}
		}
		// no match is status 1 with no rows: the app clears its list and says so itself
		return obj("status", 1, "code", 200, "message", "", "data", obj("AppList", appRows(r, page(found, r.num("page", 1), PAGE))));
	}

	/** The most praised, then most downloaded apps, as the search page's recommended tags. */
	private Object searchTags() {
		List<Store.App> apps = new ArrayList<>(store.apps.values());
		apps.sort((x, y) -> x.praisers.size() != y.praisers.size() ? y.praisers.size() - x.praisers.size()
				: y.downloads - x.downloads);
		List<Object> game = new ArrayList<>();
		for (Store.App a : apps.subList(0, Math.min(PAGE, apps.size()))) {
			game.add(obj("pid", a.id, "pname", a.name));
		}
		return game.isEmpty() ? obj("state", 2) : obj("state", 1, "game", game);
	}

	private Object category(Req r) {
		JsonObject all = store.data.getAsJsonObject("categories");
		if (!all.has(r.text("type"))) {
			return obj("state", 3);
		}
		List<Object> list = new ArrayList<>();
		for (JsonElement e : all.getAsJsonArray(r.text("type"))) {
			JsonObject c = e.getAsJsonObject();
			list.add(obj("name", Store.str(c, "name"), "pic", r.url(Store.str(c, "pic")), "bigid", Store.str(c, "bigid"),
					"smallid", Store.str(c, "smallid"), "resources", inCategory(Store.str(c, "bigid"), Store.str(c, "smallid")).size()));
		}
		return obj("state", 1, "list", list);
	}

	private Object categoryApps(Req r) {
		List<Store.App> all = inCategory(r.text("bigid"), r.text("smallid"));
		return appPage(r, all, null);
	}

	private List<Store.App> inCategory(String bigId, String smallId) {
		List<Store.App> list = new ArrayList<>();
		for (Store.App a : store.appsNewestFirst()) {
			if (a.bigid.equals(bigId) && (smallId.isEmpty() || a.smallid.equals(smallId))) {
				list.add(a);
			}
		}
		return list;
	}

	// ---- featured members, celebrity page, programmers ----

	private Object special(Req r) {
		List<Object> list = new ArrayList<>();
		for (JsonElement e : store.data.getAsJsonArray("special")) {
			JsonObject s = e.getAsJsonObject();
			Store.Member m = store.members.get(Store.str(s, "userid"));
			String cate = Store.str(s, "cate");
			int count = "1".equals(cate) ? store.collectedBy(m.id).size() : store.appsOf(m.id).size();
			list.add(obj("userid", m.id, "nickname", m.nickname, "icon", r.url(m.icon), "cate", cate, "pcount", String.valueOf(count)));
		}
		return obj("state", 1, "applist", list);
	}

	private Object module(Req r) {
		String userId = r.text("userid");
		String token = r.get("token");
		if (!store.signed(userId, r.get("sign"), token)) {
			return obj("state", 3);
		}
		Store.Member m = store.members.get(userId);
		if (m == null) {
			return obj("state", 2);
		}
		List<Store.App> all = "getothercol".equals(r.text("module")) ? store.collectedBy(m.id) : store.appsOf(m.id);
		return appPage(r, all, memberRow(r, m, store.session(token)));
	}

	private Object xiaojian(Req r) {
		Store.Member m = store.members.get(r.text("userid"));
		List<Object> lists = new ArrayList<>();
		for (JsonElement e : store.data.getAsJsonArray("recommend")) {
			JsonObject l = e.getAsJsonObject();
			lists.add(obj("appid", Store.str(l, "id"), "appname", Store.str(l, "name"), "icon", r.url(Store.str(l, "icon")),
					"userid", Store.str(l, "userid"), "des", l.getAsJsonArray("apps").size() + "款应用"));
		}
		return obj("state", 1, "userinfo", m != null ? memberRow(r, m, null) : obj("state", 0), "applist", lists);
	}

	private Object recommendList(Req r) {
		for (JsonElement e : store.data.getAsJsonArray("recommend")) {
			JsonObject l = e.getAsJsonObject();
			if (Store.str(l, "id").equals(r.text("appid"))) {
				List<Store.App> all = new ArrayList<>();
				for (String id : Store.strings(l.getAsJsonArray("apps"))) {
					if (store.apps.containsKey(id)) {
						all.add(store.apps.get(id));
					}
				}
				return appPage(r, all, memberRow(r, store.members.get(Store.str(l, "userid")), null));
			}
		}
		return obj("state", 2);
	}

	private Object programmers(Req r) {
		List<Store.Member> all = new ArrayList<>();
		for (Store.Member m : store.members.values()) {
			if (!m.cate.isEmpty() && m.cate.equals(r.text("type"))) {
				all.add(m);
			}
		}
		List<Store.Member> page = page(all, r.num("page", 1), PAGE);
		if (page.isEmpty()) {
			return obj("state", 2);
		}
		List<Object> rows = new ArrayList<>();
		for (Store.Member m : page) {
			rows.add(memberRow(r, m, null));
		}
		return obj("state", 1, "userlist", rows);
	}

	// ---- comments ----

	private Object commentList(Req r) {
		String token = r.get("token");
		String appId = r.text("appid");
		if (token != null && !store.signed(appId, r.get("sign"), token)) {
			return obj("state", 3);
		}
		Store.Member viewer = store.session(token);
		List<Store.Comment> top = new ArrayList<>();
		for (Store.Comment c : store.comments) {
			if (c.appId.equals(appId) && c.parentId.isEmpty()) {
				top.add(0, c);
			}
		}
		List<Store.Comment> page = page(top, r.num("page", 1), PAGE);
		if (page.isEmpty()) {
			return obj("state", 0, "plcount", store.commentCount(appId));
		}
		List<Object> list = new ArrayList<>();
		for (Store.Comment c : page) {
			list.add(commentRow(r, c, viewer, replies(c.id)));
		}
		return obj("state", 1, "plcount", store.commentCount(appId), "list", list);
	}

	private Object oneComment(Req r) {
		Store.Comment c = store.comment(r.text("messageid"));
		if (c == null) {
			return obj("state", "2");
		}
		return obj("state", "1", "list", commentRow(r, c, store.session(r.get("token")),
				page(replies(c.id), r.num("page", 1), PAGE)));
	}

	private List<Store.Comment> replies(String parentId) {
		List<Store.Comment> list = new ArrayList<>();
		for (Store.Comment c : store.comments) {
			if (c.parentId.equals(parentId)) {
				list.add(c);
			}
		}
		return list;
	}

	/** A comment (replyTo null) or a reply to the top comment that replyTo names. */
	private Object sendComment(Req r, String replyTo) {
		String token = r.get("token");
		Store.Member m = store.session(token);
		String appId = r.text("appid");
		if (m == null || !m.id.equals(r.text("userid")) || !store.signed(appId, r.get("sign"), token)) {
			return obj("state", "2");
		}
		Store.Comment parent = replyTo == null ? null : store.comment(replyTo);
		if (parent != null && !parent.parentId.isEmpty()) {
			parent = store.comment(parent.parentId);
		}
		if (!store.apps.containsKey(appId) || r.text("content").isEmpty() || (replyTo != null && parent == null)) {
			return obj("state", "3");
		}
		Store.Comment c = new Store.Comment();
		c.id = store.nextId();
		c.appId = appId;
		c.parentId = parent == null ? "" : parent.id;
		c.memberId = m.id;
		c.content = r.text("content");
		c.time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
		store.comments.add(c);
		return obj("state", "1", "messageid", c.id);
	}

	private Object deleteComment(Req r) {
		String token = r.get("token");
		Store.Member m = store.session(token);
		if (m == null || !m.id.equals(r.text("userid")) || !store.signed(r.text("appid"), r.get("sign"), token)) {
			return obj("state", 2);
		}
		Store.Comment c = store.comment(r.text("messageid"));
		if (c == null || !c.memberId.equals(m.id)) {
			return obj("state", 3);
		}
		store.comments.removeIf(x -> x == c || x.parentId.equals(c.id));
		return obj("state", 1);
	}

	// ---- members ----

	private Object login(Req r) {
		String name = r.text("username");
		if (!Store.md5(name).equals(r.get("token"))) {
			return obj("state", "2");
		}
		Store.Member m = store.byName(name);
		if (m == null) {
			return obj("state", "3");
		}
		if (!m.password.equals(r.text("password"))) {
			return obj("state", "4");
		}
		return obj("state", "1", "userid", m.id, "session", store.newSession(m));
	}

	private Object register(Req r) {
		String name = r.text("username");
		if (!Store.md5(name).equals(r.get("id"))) {
			return obj("state", "3");
		}
		if (name.isEmpty() || r.text("password").isEmpty()) {
			return obj("state", "4");
		}
		if (store.byName(name) != null) {
			return obj("state", "2");
		}
		Store.Member m = new Store.Member();
		m.id = store.nextId();
		m.name = name;
		m.nickname = name;
		m.password = r.text("password");
		m.contact = r.text("contact");
		m.cate = r.num("type", 1) == 2 ? "程序员" : "";
		m.tags = splitTags(r.text("tags"));
		m.icon = store.defaults("avatar");
		m.back = store.defaults("back");
		store.members.put(m.id, m);
		return obj("state", "1", "userid", m.id, "session", store.newSession(m));
	}

	private Object userInfo(Req r) {
		String userId = r.text("userid");
		String token = r.get("token");
		if (!store.signed(userId, r.get("sign"), token)) {
			return obj("state", 2);
		}
		Store.Member m = store.members.get(userId);
		if (m == null) {
			return obj("state", 3);
		}
		return obj("state", 1, "userlist", memberRow(r, m, store.session(token)));
	}

	private Object attention(Req r) {
		String token = r.get("token");
		Store.Member m = store.session(token);
		if (m == null) {
			return obj("state", "7");
		}
		String me = r.text("curuserid");
		if (!m.id.equals(me) || !store.signed(me, r.get("sign"), token)) {
			return obj("state", "6");
		}
		String target = r.text("userid");
		if (!store.members.containsKey(target) || target.equals(me)) {
			return obj("state", "3");
		}
		Set<String> mine = store.set(store.follows, me);
		if (r.num("attentype", 0) == 1) {
			mine.add(target);
			return obj("state", "2");
		}
		mine.remove(target);
		return obj("state", "4");
	}

	/** The members that userid follows, or (fans) those following userid. */
	private Object userList(Req r, boolean fans) {
		String userId = r.text("userid");
		String token = r.get("token");
		if (!store.signed(userId, r.get("sign"), token)) {
			return obj("state", 2);
		}
		List<Store.Member> list = new ArrayList<>();
		if (fans) {
			list = store.fans(userId);
		} else {
			for (String id : store.newestFirst(store.follows, userId)) {
				list.add(store.members.get(id));
			}
		}
		if (list.isEmpty()) {
			return obj("state", 3);
		}
		Store.Member viewer = store.session(token);
		List<Object> rows = new ArrayList<>();
		for (Store.Member m : list) {
			rows.add(memberRow(r, m, viewer));
		}
		return obj("state", 1, "userlist", rows);
	}

	private Object saveTags(Req r) {
		String userId = r.text("userid");
		if (!store.signedBy(userId, userId, r.get("sign"))) {
			return obj("state", 2);
		}
		store.members.get(userId).tags = splitTags(r.text("tags"));
		return obj("state", 1);
	}

	private Object changePassword(Req r) {
		String token = r.get("token");
		Store.Member m = store.session(token);
		if (m == null) {
			return obj("state", "3");
		}
		if (!store.signed(token, r.get("sign"), token)) {
			return obj("state", "2");
		}
		if (!m.password.equals(r.text("oldpassword"))) {
			return obj("state", "5");
		}
		if (r.text("newpassword").isEmpty()) {
			return obj("state", "4");
		}
		m.password = r.text("newpassword");
		store.sessions.values().removeIf(id -> id.equals(m.id));
		return obj("state", "1");
	}

	private Object userEdit(Req r) {
		String userId = r.text("userid");
		if (!store.signedBy(userId, userId, r.get("sign"))) {
			return obj("state", "2");
		}
		String field = r.text("field");
		if (!USER_FIELDS.contains(field)) {
			return obj("state", "4");
		}
		Store.Member m = store.members.get(userId);
		String v = r.text("value");
		switch (field) {
			case "nickname": m.nickname = v; break;
			case "userintro": m.intro = v; break;
			case "userphone": m.phone = v; break;
			case "useremail": m.email = v; break;
			case "userweibo": m.weibo = v; break;
			case "userweixin": m.weixin = v; break;
			case "userqq": m.qq = v; break;
			case "usercontact": m.contact = v; break;
			case "userlvli": m.lvli = v; break;
			case "sharelinks": m.sharelinks = v; break;
			case "usercate": m.cate = v; break;
			default: m.cxycate = v; break;
		}
		if (CONTACT_FIELDS.contains(field)) {
			m.contactVisible = r.num("contactstate", 0) == 1;
		}
		return obj("state", "1");
	}

	private Object userEditPic(Req r) {
		String userId = r.text("userid");
		if (!store.signedBy(userId, userId, r.get("sign"))) {
			return obj("state", 2);
		}
		String image = r.get("image");
		if (image == null) {
			return obj("state", 3);
		}
		byte[] bytes = Base64.getMimeDecoder().decode(image);
		boolean jpeg = bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
		String name = "upload-" + userId + "-" + store.nextId() + (jpeg ? ".jpg" : ".png");
		store.uploads.put(name, bytes);
		Store.Member m = store.members.get(userId);
		m.icon = name;
		return obj("state", 1, "usericon", r.url(name));
	}

	private Object userCity(Req r) {
		String userId = r.text("userid");
		if (!store.signedBy(userId, userId, r.get("sign"))) {
			return obj("state", 2);
		}
		Store.Member m = store.members.get(userId);
		if ("city".equals(r.text("key"))) {
			m.city = r.text("name");
		} else {
			m.cxycate = r.text("name");
		}
		return obj("state", 1);
	}

	// ---- products ----

	private Object postProduct(Req r) {
		Store.Member m = store.members.get(r.text("userid"));
		if (m == null) {
			return obj("state", "2");
		}
		if (r.text("name").isEmpty()) {
			return obj("state", "3");
		}
		Store.Product p = new Store.Product();
		p.id = store.nextId();
		p.memberId = m.id;
		p.name = r.text("name");
		p.links = r.text("links");
		p.cons = r.text("cons");
		p.zhizhe = r.text("zhizhe");
		store.products.add(0, p);
		return obj("state", "1", "id", p.id);
	}

	/** Products of one member (all when page is 0) or of everyone, newest first. */
	private Object products(Req r, String userId, int size) {
		List<Store.Product> all = new ArrayList<>();
		for (Store.Product p : store.products) {
			if (userId == null || p.memberId.equals(userId)) {
				all.add(p);
			}
		}
		int page = r.num("page", 1);
		List<Store.Product> shown = page <= 0 ? all : page(all, page, size);
		if (shown.isEmpty()) {
			return obj("state", 2);
		}
		List<Object> rows = new ArrayList<>();
		for (Store.Product p : shown) {
			rows.add(obj("id", p.id, "name", p.name, "links", p.links, "cons", p.cons, "zhizhe", p.zhizhe,
					"pic", r.url(store.defaults("product"))));
		}
		return obj("state", 1, "applist", rows);
	}

	private Object deleteProduct(Req r) {
		String userId = r.text("userid");
		if (!store.signedBy(userId, userId, r.get("sign"))) {
			return obj("state", 2);
		}
		boolean removed = store.products.removeIf(p -> p.id.equals(r.text("id")) && p.memberId.equals(userId));
		return obj("state", removed ? 1 : 3);
	}

	// ---- update, splash ----

	private Object checkUpdate(Req r) {
		JsonObject u = store.data.getAsJsonObject("update");
		if (u.get("versioncode").getAsInt() <= r.num("versioncode", 0)) {
			return obj("state", 0);
		}
		return obj("state", 1, "list", obj("url", r.url(Store.str(u, "file")), "des", Store.str(u, "des"),
				"size", Store.str(u, "size"), "version", Store.str(u, "version"), "updatetime", Store.str(u, "updatetime"),
				"appname", Store.str(u, "appname")));
	}

	private Object splash(Req r) {
		String pic = store.data.has("splash") ? store.data.get("splash").getAsString() : "";
		return pic.isEmpty() ? obj("state", 0) : obj("state", 1, "pic", r.url(pic));
	}

	// ---- rows ----

	private Map<String, Object> appRow(Req r, Store.App a) {
		Store.Member pub = store.members.get(a.publisher);
		return obj("appid", a.id, "appname", a.name, "icon", r.url(a.icon), "des", a.des, "time", a.date,
				"userid", pub.id, "usericon", r.url(pub.icon), "userimg", r.url(pub.icon),
				"praise", String.valueOf(a.praisers.size()), "plcount", String.valueOf(store.commentCount(a.id)),
				"colcount", String.valueOf(store.collectCount(a.id)), "links", "", "adlinks", "", "isad", "0",
				"adpic", "", "apptype", "1", "cate", a.bigid, "downurl", downloadUrl(r, a), "downloadUrl", downloadUrl(r, a));
	}

	private List<Object> appRows(Req r, List<Store.App> apps) {
		List<Object> rows = new ArrayList<>();
		for (Store.App a : apps) {
			rows.add(appRow(r, a));
		}
		return rows;
	}

	/** One page of apps with lastpage; state 2 when the page holds nothing (past page 1). */
	private Object appPage(Req r, List<Store.App> all, Object userinfo) {
		int number = r.num("page", 1);
		List<Store.App> page = page(all, number, PAGE);
		if (page.isEmpty() && (number > 1 || userinfo == null)) {
			return obj("state", 2);
		}
		Map<String, Object> answer = obj("state", 1, "lastpage", last(all, number), "applist", appRows(r, page));
		if (userinfo != null) {
			answer.put("userinfo", userinfo);
		}
		return answer;
	}

	private String downloadUrl(Req r, Store.App a) {
		return a.apk.isEmpty() ? "" : r.base + "/download/" + a.id;
	}

	/** A member as UserListBean; contact details only for the member or when made visible. */
	private Map<String, Object> memberRow(Req r, Store.Member m, Store.Member viewer) {
		boolean contact = m.contactVisible || (viewer != null && viewer.id.equals(m.id));
		return obj("state", 1, "userid", m.id, "nickname", m.nickname, "usericon", r.url(m.icon),
				"userspecialbackimage", r.url(m.back), "userintro", m.intro, "usertags", String.join(",", m.tags),
				"usertagsisselect", tagList(m.tags), "usercity", m.city, "usercate", m.cate, "usercxycate", m.cxycate,
				"userlvli", m.lvli, "sharelinks", m.sharelinks,
				"userphone", contact ? m.phone : "", "useremail", contact ? m.email : "",
				"userweibo", contact ? m.weibo : "", "userweixin", contact ? m.weixin : "",
				"userqq", contact ? m.qq : "", "usercontact", contact ? m.contact : "",
				"usersoft", String.valueOf(store.appsOf(m.id).size()), "userbatt", String.valueOf(store.fans(m.id).size()),
				"useratt", String.valueOf(store.set(store.follows, m.id).size()),
				"usershoucangcount", String.valueOf(store.collectedBy(m.id).size()),
				"attstate", store.following(viewer, m.id) ? "1" : "0");
	}

	private Map<String, Object> commentRow(Req r, Store.Comment c, Store.Member viewer, List<Store.Comment> replies) {
		Map<String, Object> row = commentFields(r, c, viewer);
		List<Object> subs = new ArrayList<>();
		for (Store.Comment s : replies) {
			subs.add(commentFields(r, s, viewer));
		}
		row.put("subcommentlist", subs);
		return row;
	}

	/** isdel 1 marks a comment that the viewer wrote and so may delete. */
	private Map<String, Object> commentFields(Req r, Store.Comment c, Store.Member viewer) {
		Store.Member author = store.members.get(c.memberId);
		return obj("messageid", c.id, "appid", c.appId, "parentid", c.parentId, "memberid", author.id,
				"membernick", author.nickname, "memberphoto", r.url(author.icon), "content", c.content, "time", c.time,
				"isdel", viewer != null && viewer.id.equals(c.memberId) ? 1 : 0);
	}

	private List<Object> tagList(List<String> selected) {
		List<Object> list = new ArrayList<>();
		for (String tag : Store.strings(store.data.getAsJsonArray("tags"))) {
			list.add(obj("tag", tag, "selected", selected.contains(tag)));
		}
		return list;
	}

	private static List<String> splitTags(String tags) {
		List<String> list = new ArrayList<>();
		for (String t : tags.split("[,，\\s]+")) {
			if (!t.isEmpty() && !list.contains(t)) {
				list.add(t);
			}
		}
		return list;
	}

	private Store.App app(String id) {
		Store.App a = id == null ? null : store.apps.get(id);
		if (a == null) {
			throw new NotFound("no app " + id);
		}
		return a;
	}

	private static <T> List<T> page(List<T> all, int page, int size) {
		int from = (Math.max(page, 1) - 1) * size;
		return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	private static boolean last(List<?> all, int page) {
		return Math.max(page, 1) * PAGE >= all.size();
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	// ---- HTTP ----

	private void serveFile(HttpExchange ex, String name) throws Exception {
		byte[] bytes = store.uploads.get(name);
		File file = new File(store.dir, name);
		if (bytes == null && name.matches("[A-Za-z0-9._-]+") && !name.equals("data.json") && file.isFile()) {
			bytes = Files.readAllBytes(file.toPath());
		}
		if (bytes == null) {
			throw new NotFound("no file " + name);
		}
		send(ex, 200, contentType(name), bytes);
	}

	private void download(HttpExchange ex, String appId) throws Exception {
		String apk;
		synchronized (store) {
			Store.App a = app(appId);
			if (a.apk.isEmpty()) {
				throw new NotFound("no package for app " + appId);
			}
			a.downloads++;
			apk = a.apk;
		}
		send(ex, 200, contentType(apk), Files.readAllBytes(new File(store.dir, apk).toPath()));
	}

	private static String contentType(String name) {
		if (name.endsWith(".png")) {
			return "image/png";
		}
		if (name.endsWith(".jpg")) {
			return "image/jpeg";
		}
		return name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
	}

	private static Map<String, String> parse(String encoded) throws Exception {
		Map<String, String> map = new HashMap<>();
		if (encoded == null || encoded.isEmpty()) {
			return map;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return map;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void sendQuietly(HttpExchange ex, int code, String message) {
		try {
			send(ex, code, "text/plain; charset=utf-8", String.valueOf(message).getBytes(StandardCharsets.UTF_8));
		} catch (Exception ignored) {
			ex.close();
		}
	}

	private static final class NotFound extends RuntimeException {
		NotFound(String message) {
			super(message);
		}
	}
}
