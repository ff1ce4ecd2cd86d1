package com.dorrivex.modules.ipc.activity;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class Http_Post {

	/**
	 * Sends json as a UTF-8 body in one POST and returns the response body as text. A response
	 * with no content stream gives "Did not work!". Request errors propagate to the caller.
	 */
	public String Post(String URL, String json) throws Throwable {

		String result = "";
		HttpClient httpclient = new DefaultHttpClient();

		try {
			// make POST request to the given URL
			HttpPost httpPost = new HttpPost(URL);

			// set json to StringEntity
			StringEntity se = new StringEntity(json, "UTF-8");

			// set httpPost Entity
			httpPost.setEntity(se);

			// Execute POST request to the given URL
			HttpResponse httpResponse = httpclient.execute(httpPost);

			// receive response as inputStream
			InputStream inputStream = httpResponse.getEntity().getContent();

			// convert inputstream to string
			if (inputStream != null)
				result = new ConvertInputStreamToString().getString(inputStream);
			else
				result = "Did not work!";
		} finally {
			// Runs whether execute succeeded or threw. Each call builds its own client, so no
			// connection outlives the call.
			httpclient.getConnectionManager().shutdown();
		}

		return result;
	}

}
