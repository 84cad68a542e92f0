/*
 * Turns a stream into one string, read as UTF-8.
 */
package pl.valrevel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** Reads the sync server's answer. */
public class RestJsonClient {
	public static String convertStreamToString(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			// readLine drops line endings, so each line, the last one too, gets a single newline;
			// a CRLF answer comes back with LF only.
			sb.append(line).append("\n");
		}
		return sb.toString();
	}
}
