// Stand-in for the app's server: the HTTP front of WebMobile.asmx and WebMobileUp.asmx (127.0.0.1 only).
package oaserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * POST <base>WebMobile.asmx/<Method>: form fields 3DES-encrypted with the call's key (PARAMETER_KEY,
 * or chars 1-8 of the session's varParamKey when strAuthorizationCode is sent); the reply JSON is
 * encrypted with the same key unless plain=1. POST <base>WebMobileUp.asmx/<Method>: plain both ways.
 * GET <base><path> serves app.apk and uploaded files.
 */
public class Server {
	public static final String MAIN = "WebMobile.asmx";
	public static final String UP = "WebMobileUp.asmx";
	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Set<String> CLEAR = new HashSet<String>(Arrays.asList("apkNo", "sign", "strAuthorizationCode", "plain"));
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final Map<Integer, Server> RUNNING = new HashMap<Integer, Server>();

	public final int port;
	/** http://127.0.0.1:<port>/ : the base of uploaded paths (LogOn's OAUploadUrl) and of app.apk. */
	public final String base;
	public final Db db;
	/** Print one line per call. */
	public volatile boolean log;
	private final Map<String, Handler> methods = new HashMap<String, Handler>();
	private final Set<String> open = new HashSet<String>();
	private final Map<String, Handler> uploads = new HashMap<String, Handler>();
	/** varParamKey -> varPerCode. */
	private final Map<String, String> sessions = new HashMap<String, String>();
	/** path below base -> bytes. */
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int fileCount;
	private final SecureRandom random = new SecureRandom();
	private final HttpServer http;
	private final ExecutorService pool;

	/** The families of methods; a new family is one more line here. */
	private void families() {
		Account.register(this);
		Upload.register(this);
		Security.register(this);
		Personnel.register(this);
		Flow.register(this);
		News.register(this);
		Supply.register(this);
		Asset.register(this);
		Book.register(this);
		Car.register(this);
		Hr.register(this);
		Work.register(this);
	}

	/** A running server on 127.0.0.1:port with a fresh copy of the seed (the running one if there is). */
	public static synchronized Server start(int port) {
		Server s = RUNNING.get(port);
		if (s == null) {
			try {
				s = new Server(port);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			RUNNING.put(s.port, s);
		}
		return s;
	}

	public void stop() {
		synchronized (Server.class) {
			RUNNING.remove(port);
		}
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws InterruptedException {
		Server s = start(Integer.getInteger("server.port", 8703));
		s.log = true;
		System.out.println("oaserver listening on " + s.base + MAIN + " and " + s.base + UP);
		new CountDownLatch(1).await();
	}

	private Server(int port) throws IOException {
		db = Db.load();
		families();
		InetAddress host = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(host, port), 0);
		this.port = http.getAddress().getPort();
		String h = host.getHostAddress();
		base = "http://" + (h.indexOf(':') >= 0 ? "[" + h + "]" : h) + ":" + this.port + "/";
		files.put("app.apk", apk());
		pool = Executors.newFixedThreadPool(8, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "oaserver");
				t.setDaemon(true);
				return t;
			}
		});
		http.setExecutor(pool);
		http.createContext("/", this::serve);
		http.start();
	}

	// ---- registry

	/** A method of WebMobile.asmx that needs a session (strAuthorizationCode). */
	public void method(String name, Handler handler) {
		methods.put(name, handler);
	}

	/** A method of WebMobile.asmx that also runs without a session, with key PARAMETER_KEY. */
	public void open(String name, Handler handler) {
		methods.put(name, handler);
		open.add(name);
	}

	/** A method of WebMobileUp.asmx: plain parameters, plain reply, no session. */
	public void upload(String name, Handler handler) {
		uploads.put(name, handler);
	}

	// ---- sessions and files

	/** Opens a session for the person; returns its new varParamKey (16 letters and digits). */
	public String openSession(String perCode) {
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			key.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
		}
		synchronized (sessions) {
			sessions.put(key.toString(), perCode);
		}
		return key.toString();
	}

	/** Ends every session of the person. */
	public void endSessions(String perCode) {
		synchronized (sessions) {
			sessions.values().removeAll(Collections.singleton(perCode));
		}
	}

	/** Keeps the bytes under a new path "upload/<n>.<ext>" below base and returns that path. */
	public synchronized String store(byte[] data, String ext) {
		String path = "upload/" + (++fileCount) + "." + ext;
		files.put(path, data);
		return path;
	}

	/** The absolute URL of a path below base (an absolute URL stays as it is). */
	public String url(String path) {
		if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return base + path.replaceFirst("^/+", "");
	}

	// ---- HTTP

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			int at = path.toLowerCase(Locale.ROOT).indexOf(".asmx");
			if (at < 0 || !"POST".equalsIgnoreCase(ex.getRequestMethod())) {
				file(ex, path);
				return;
			}
			String service = path.substring(path.lastIndexOf('/', at) + 1, at + 5);
			String name = path.substring(at + 5).replaceFirst("^/", "");
			Map<String, String> form = form(ex);
			if (service.equalsIgnoreCase(MAIN)) {
				main(ex, name, form);
			} else if (service.equalsIgnoreCase(UP)) {
				send(ex, 200, "text/plain; charset=utf-8", GSON.toJson(run(UP, uploads.get(name), name, null, form)));
			} else {
				send(ex, 404, "text/plain; charset=utf-8", "no service " + service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	private void main(HttpExchange ex, String name, Map<String, String> form) throws IOException {
		String key = db.parameterKey;
		String user = null;
		String code = form.get("strAuthorizationCode");
		if (code != null && !code.isEmpty()) {
			String paramKey = decrypt(db.parameterKey, code, null);
			synchronized (sessions) {
				user = paramKey == null ? null : sessions.get(paramKey);
			}
			if (user == null) {
				refuse(ex, name);
				return;
			}
			key = paramKey.substring(0, 8); // the client's Context.parseKey with Config.index 1..8
		}
		Handler h = methods.get(name);
		if (h != null && user == null && !open.contains(name)) {
			refuse(ex, name);
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> e : form.entrySet()) {
			params.put(e.getKey(), CLEAR.contains(e.getKey()) ? e.getValue() : decrypt(key, e.getValue(), e.getValue()));
		}
		String json = GSON.toJson(run(MAIN, h, name, user, params));
		send(ex, 200, "text/plain; charset=utf-8", "1".equals(form.get("plain")) ? json : Des3.encrypt(key, json));
	}

	private Reply run(String service, Handler h, String name, String user, Map<String, String> params) {
		Reply r;
		if (h == null) {
			r = Reply.fail("未知方法: " + name);
		} else {
			try {
				synchronized (db) {
					r = h.handle(new Call(this, name, user, params));
				}
			} catch (Exception e) {
				e.printStackTrace();
				r = Reply.fail("服务器内部错误: " + e);
			}
		}
		if (r == null) {
			r = Reply.fail("无结果");
		}
		if (log) {
			System.out.println(service + "/" + name + (user == null ? "" : " [" + user + "]") + " -> "
					+ (r.success() ? "ok" : "fail: " + r.get("strMsg")));
		}
		return r;
	}

	private void refuse(HttpExchange ex, String name) throws IOException {
		if (log) {
			System.out.println(MAIN + "/" + name + " -> 401");
		}
		send(ex, 401, "text/plain; charset=utf-8", GSON.toJson(Reply.fail("请求超时或账号异地登录")));
	}

	private void file(HttpExchange ex, String path) throws IOException {
		String p = path.replaceAll("/+", "/").replaceFirst("^/", "");
		byte[] data;
		synchronized (this) {
			data = files.get(p);
		}
		if (data == null) {
			send(ex, 404, "text/plain; charset=utf-8", "not found: " + path);
			return;
		}
		String ext = p.substring(p.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		String type = ext.equals("jpg") ? "image/jpeg" : ext.equals("png") ? "image/png"
				: ext.equals("apk") ? "application/vnd.android.package-archive"
				: ext.equals("doc") ? "application/msword"
				: ext.equals("docx") ? "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
				: "application/octet-stream";
		send(ex, 200, type, data);
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			}
		}
		return form;
	}

	/** The plain text, or fallback when the value is not cipher text of this key. */
	private static String decrypt(String key, String value, String fallback) {
		if (value.isEmpty()) {
			return fallback;
		}
		try {
			return Des3.decrypt(key, value);
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) != -1; ) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}

	/** Some bytes to download as the "new version": a small zip, not an installable package. */
	private static byte[] apk() throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(buf);
		zip.putNextEntry(new ZipEntry("README.txt"));
		zip.write("Stand-in download served by oaserver.\n".getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return buf.toByteArray();
	}
}
