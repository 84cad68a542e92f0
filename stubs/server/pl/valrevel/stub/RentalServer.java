/* Stand-in for the rental's two servers, which can't be had here: the fleet server
 * (www.carsync.example/happyrent: getdata.php and files/<id>.png) and the reservation mailer
 * (www.m.rental.example/sendmail.php). One HTTP server on 127.0.0.1:80, as the app's URLs
 * name no port; stubs/hosts points both names here. It serves the fleet from stubs/fleet.json
 * and the cars' pictures from stubs/files/, and prints each reservation it is sent instead
 * of mailing it. */
package pl.valrevel.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class RentalServer {
	private static final Path DIR = Paths.get("stubs");
	private static HttpServer server;
	private static volatile Map<String, String> lastReservation;

	public static synchronized void start() throws IOException {
		if (server != null) return;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", RentalServer::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server == null) return;
		server.stop(0);
		server = null;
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
		if (file != null && Files.isRegularFile(file)) body = Files.readAllBytes(file);
		else if (exchange.getRequestMethod().equals("POST") && path.equals("/sendmail.php")) receive(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		else status = 404;
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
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
