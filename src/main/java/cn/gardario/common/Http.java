/*
 * Opens a connection to the URL, writes the whole body with the given content type, then reads the
 * reply to its end and decodes it as UTF-8; any failure surfaces as IOException to the caller.
 */
package cn.gardario.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a body to a service and reads its answer as UTF-8 text.
 */
public class Http {
	public static String post(URL url, String type, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", type);
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// The loop stops at the first read returning zero or less, which includes -1 at the end of
		// the stream.
		for (int n; (n = in.read(buf)) > 0;)
			answer.write(buf, 0, n);
		in.close();
		return answer.toString("UTF-8");
	}
}
