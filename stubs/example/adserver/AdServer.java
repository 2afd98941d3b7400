/*
 * Stand-in for the ad server (adserver.example), a game's server that can't be had here. The tests
 * start it once per JVM on 127.0.0.1, port 80 for http and 443 for https, with a key that keytool
 * makes at run time and that the JVM is then set to trust; stubs/hosts maps adserver.example to
 * 127.0.0.1. A POST to /poly/repo answers "ok"; one to /poly/skyconfig answers the sign XML, its
 * order_sn and sig made from the posted request. Every POST's form pairs and answer are kept for a
 * test to read.
 */
package example.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class AdServer {

	private static final List<String[]> posts = new ArrayList<String[]>();
	private static boolean started;
	private static int served;

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		HttpHandler handler = new HttpHandler() {
			public void handle(HttpExchange exchange) {
				try {
					answer(exchange);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/poly/", handler);
		http.start();
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		SSLContext ssl = selfSignedContext();
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/poly/", handler);
		https.start();
		SSLContext.setDefault(ssl);
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
		started = true;
	}

	/** The form pairs of every POST to path since the last clear, oldest first. */
	public static synchronized List<Map<String, String>> received(String path) throws Exception {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (String body : column(path, 1)) {
			found.add(form(body));
		}
		return found;
	}

	/** The answers to every POST to path since the last clear, oldest first. */
	public static synchronized List<String> answered(String path) {
		return column(path, 2);
	}

	private static List<String> column(String path, int index) {
		List<String> found = new ArrayList<String>();
		for (String[] post : posts) {
			if (post[0].equals(path)) {
				found.add(post[index]);
			}
		}
		return found;
	}

	public static synchronized void clear() {
		posts.clear();
	}

	private static void answer(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		int number;
		synchronized (AdServer.class) {
			number = ++served;
		}
		String reply = "ok";
		if ("/poly/skyconfig".equals(path)) {
			Map<String, String> request = form(body);
			String orderSn = request.get("app_id") + "-" + System.currentTimeMillis() + "-" + number;
			String notifyAddr = "https://adserver.example/poly/notify?order_sn=" + orderSn;
			reply = "<sms><state><code>0</code><desc>ok</desc></state><data>"
					+ "<order_sn>" + orderSn + "</order_sn>"
					+ "<sig>" + md5(body + "&order_sn=" + orderSn) + "</sig>"
					+ "<notify_addr>" + URLEncoder.encode(notifyAddr, "UTF-8") + "</notify_addr>"
					+ "</data></sms>";
		}
		synchronized (AdServer.class) {
			posts.add(new String[] { path, body, reply });
		}
		byte[] bytes = reply.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream os = exchange.getResponseBody();
		os.write(bytes);
		os.close();
	}

	private static Map<String, String> form(String body) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	private static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	private static SSLContext selfSignedContext() throws Exception {
		File dir = File.createTempFile("adserver", "");
		dir.delete();
		dir.mkdir();
		File store = new File(dir, "adserver.p12");
		char[] password = "adserver".toCharArray();
		Process keytool = new ProcessBuilder(
				System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "adserver", "-keyalg", "RSA", "-keysize", "2048",
				"-dname", "CN=adserver.example", "-ext", "SAN=dns:adserver.example",
				"-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
				"-storepass", "adserver").inheritIO().start();
		if (keytool.waitFor() != 0) {
			throw new IllegalStateException("keytool failed");
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(store);
		keyStore.load(in, password);
		in.close();
		store.delete();
		dir.delete();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keyStore);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		return ssl;
	}
}
