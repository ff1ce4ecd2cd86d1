/*
 * Works as a java.net.ResponseCache over the files that file() names. put accepts only a 200 image
 * response, buffers the body in memory and saves both files when the body stream closes. get
 * answers only GET, and only when both files exist. It rebuilds the header map from the header
 * file and opens a fresh stream on the body file for each getBody call.
 */
package com.zaldano.android.net;

import com.zaldano.android.app.App;
import com.zaldano.android.util.DataHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps image responses to GET on disk in the app cache dir itself, where clear cache reaches, one
 * body file and one header file per URL (named by the URL's md5), and answers later requests for
 * the same URL from them.
 */
public class AResponseCache extends ResponseCache {

	private static File dir() {
		// The directory is looked up on every call, so a change to App's cache path applies at
		// once.
		return new File(App.getCacheDirPath());
	}

	private static File file(URI uri, String suffix) {
		return new File(dir(), DataHelper.md5(uri.toString()) + suffix);
	}

	@Override
	public CacheResponse get(URI uri, String method, Map<String, List<String>> requestHeaders)
			throws IOException {
		final File body = file(uri, "");
		final File head = file(uri, ".h");
		if (!"GET".equals(method) || !body.exists() || !head.exists())
			return null;
		final Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(head), "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null) {
			int colon = line.indexOf(':');
			// put writes the status line with an empty key, so a line starting with ':' is read
			// back under the key null, as URLConnection reports it: ":HTTP/1.1 200 OK" becomes
			// null → "HTTP/1.1 200 OK".
			String key = colon == 0 ? null : line.substring(0, colon);
			if (!headers.containsKey(key))
				headers.put(key, new ArrayList<String>());
			// A header that appears on several lines gathers its values in file order under one
			// key.
			headers.get(key).add(line.substring(colon + 1));
		}
		reader.close();
		return new CacheResponse() {
			@Override
			public Map<String, List<String>> getHeaders() {
				return headers;
			}

			@Override
			public InputStream getBody() throws IOException {
				return new FileInputStream(body);
			}
		};
	}

	@Override
	public CacheRequest put(URI uri, URLConnection conn) throws IOException {
		// Only images are kept: the cache serves bitmaps, not data that must stay fresh.
		if (conn.getHeaderField(null) == null || !conn.getHeaderField(null).contains(" 200")
				|| conn.getContentType() == null || !conn.getContentType().startsWith("image/"))
			return null;
		// Creates the cache directory if it is missing, before close() opens files in it.
		dir().mkdirs();
		final File body = file(uri, "");
		final File head = file(uri, ".h");
		StringBuilder lines = new StringBuilder();
		for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
			for (String value : header.getValue()) {
				lines.append(header.getKey() == null ? "" : header.getKey()).append(':')
						.append(value).append('\n');
			}
		}
		// The header text is encoded here, at put time, so close() writes the headers as they
		// stood when the response arrived.
		final byte[] headBytes = lines.toString().getBytes("UTF-8");
		final ByteArrayOutputStream received = new ByteArrayOutputStream();
		return new CacheRequest() {
			// The files are written only once the whole body has been read.
			@Override
			public OutputStream getBody() {
				return new OutputStream() {
					@Override
					public void write(int b) {
						received.write(b);
					}

					@Override
					public void write(byte[] b, int off, int len) {
						received.write(b, off, len);
					}

					@Override
					public void close() throws IOException {
						// The body is written before the header file, and get needs both, so a URL
						// is answered only once its header file is in place.
						FileOutputStream out = new FileOutputStream(body);
						received.writeTo(out);
						out.close();
						out = new FileOutputStream(head);
						out.write(headBytes);
						out.close();
					}
				};
			}

			@Override
			public void abort() {
				// Dropping the buffer means nothing reaches disk for this URL, since close() never
				// ran.
				received.reset();
			}
		};
	}
}
