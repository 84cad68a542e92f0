/* Stand-in for the rental's two servers, which can't be had here: the fleet server
 * (www.carsync.example/happyrent: getdata.php and files/<id>.png) and the reservation mailer
 * (www.m.rental.example/sendmail.php). An HTTP server on 127.0.0.1:80 and an HTTPS one on
 * 127.0.0.1:443, as the app's URLs name no port; stubs/hosts points both names here. It serves
 * the fleet from stubs/fleet.json and the cars' pictures from stubs/files/, streamed (chunked),
 * and prints each reservation it is sent over HTTPS instead of mailing it. Its certificate is
 * made by the build (target/stub-tls.jks), which the tests' JVM trusts. */
package pl.valrevel.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.AbstractMap.SimpleEntry;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class RentalServer {
	private static final Path DIR = Paths.get("stubs");
	private static final char[] TLS_PASSWORD = "changeit".toCharArray();
	private static HttpServer server;
	private static HttpsServer tlsServer;
	private static volatile Map<String, String> lastReservation;
	private static final Map<String, SimpleEntry<Integer, String>> answers = new ConcurrentHashMap<>();

	public static synchronized void start() throws IOException, GeneralSecurityException {
		if (server != null) return;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", RentalServer::handle);
		server.start();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(KeyStore.getInstance(new File("target/stub-tls.jks"), TLS_PASSWORD), TLS_PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
		tlsServer.createContext("/", RentalServer::handle);
		tlsServer.start();
	}

	/** Stops both servers and forgets the answers set by answer(). */
	public static synchronized void stop() {
		if (server == null) return;
		server.stop(0);
		tlsServer.stop(0);
		server = null;
		answers.clear();
	}

	/** From now on the path answers with this status and body, as a broken server does; for the tests. */
	public static void answer(String path, int status, String body) {
		answers.put(path, new SimpleEntry<>(status, body));
	}

	/** The fields of the last reservation posted to sendmail.php, or null. */
	public static Map<String, String> lastReservation() {
		return lastReservation;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		boolean get = exchange.getRequestMethod().equals("GET");
		Path file = null;
		if (get && path.equals("/happyrent/getdata.php")) file = DIR.resolve("fleet.json");
		else if (get && path.matches("/happyrent/files/\\d+\\.png")) file = DIR.resolve(path.substring("/happyrent/".length()));
		byte[] body = new byte[0];
		int status = 200;
		SimpleEntry<Integer, String> answer = answers.get(path);
		if (answer != null) {
			status = answer.getKey();
			body = answer.getValue().getBytes(StandardCharsets.UTF_8);
		} else if (file != null && Files.isRegularFile(file)) body = Files.readAllBytes(file);
		else if (exchange instanceof HttpsExchange && exchange.getRequestMethod().equals("POST") && path.equals("/sendmail.php")) receive(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		else status = 404;
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : 0);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void receive(String form) {
		Map<String, String> fields = new LinkedHashMap<>();
		for (String pair : form.split("&")) {
			String[] nameValue = pair.split("=", 2);
			fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
		}
		System.out.println("Reservation (the e-mail that sendmail.php sends): " + fields);
		lastReservation = fields;
	}
}
