package com.dorrivex.modules.ipc.activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConvertInputStreamToString {

	/**
	 * Reads the whole stream as UTF-8 text and closes it; line breaks are dropped.
	 */
	public String getString(InputStream inputStream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		StringBuilder result = new StringBuilder();
		String line;
		// readLine strips \n and \r\n, so "a\nb" comes back as "ab".
		while ((line = reader.readLine()) != null)
			result.append(line);
		// Closing the reader also closes inputStream.
		reader.close();
		return result.toString();
	}
}
