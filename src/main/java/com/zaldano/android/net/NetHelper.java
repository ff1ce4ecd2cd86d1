/*
 * Static helpers for fetching remote text, files and images and for decoding images opened through
 * the app's ContentResolver. The network methods each open their own connection or client and
 * release it in a finally block. They log failures through Logger and rethrow them as
 * AppException, mostly as NETWORK_ERROR. The image helpers can return null instead:
 * decodeImageSize on I/O errors, and the sampled bitmap loader on OutOfMemoryError. Bitmap
 * downloads also replace the process-wide default ResponseCache, which is shared by every later
 * URLConnection.
 */
package com.zaldano.android.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zaldano.android.app.App;
import com.zaldano.android.app.AppException;
import com.zaldano.android.app.AppState;
import com.zaldano.android.data.Size;
import com.zaldano.android.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ResponseCache;
import java.net.URL;
import java.net.URLEncoder;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NetHelper 
{
	private static final String LOGTAG = "NetHelper";
	
    private static SSLContext sslCtx = null;

	/**
	 * downloadBitmap - Downloads bitmap for image drawing. CAREFUL: heap usage.
	 * 
	 * @param urlstring
	 *            String url
	 * @return bitmap image
	 */
	public static Bitmap downloadBitmap(String urlstring) throws AppException 
	{	
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		
		try {
			// Installs a new AResponseCache as the process-wide default on every call, so all
			// later URLConnection requests in the process use it; setUseCaches(true) only has an
			// effect while a default cache is installed.
			ResponseCache.setDefault(new AResponseCache());
			URL url = new URL(urlstring);
			conn = (HttpURLConnection) url.openConnection();
			conn.setUseCaches(true);
			// Only connection setup is bounded to 10 seconds; no read timeout is set, so reading
			// the body can take longer.
			conn.setConnectTimeout(10*1000); // 10 sec.
			conn.connect();
			InputStream is = conn.getInputStream( );
			BufferedInputStream bis = new BufferedInputStream( is );
			// decodeStream returns null rather than throwing when the bytes are not a decodable
			// image, so callers can receive null without an exception.
			bitmap = BitmapFactory.decodeStream( bis );	
		}
		catch (MalformedURLException urlex) {
			Logger.d(LOGTAG, "MalformedURLException - " + urlex.getMessage());
			throw new AppException(AppState.NETWORK_ERROR, "\u4f3a\u670d\u5668\u9023\u7dda\u932f\u8aa4\u3002");
		} 
		catch (java.io.IOException ioex) {
			Logger.d(LOGTAG, "IOException - " + ioex.getMessage());
			throw new AppException(AppState.NETWORK_ERROR, "\u4f3a\u670d\u5668\u56de\u8986\u932f\u8aa4\u3002");
		}
		finally {
			// Runs on both the return and the throw paths; the input stream is never closed
			// separately, so disconnect is what releases it.
			if (conn != null)
				conn.disconnect();
		}
		
		return bitmap;
	}
	
	/**
	 * get image width and height
	 * @param urlString
	 */
	public static Size decodeImageSize(String urlString) {
		Size size = null;
		// The string is opened through the ContentResolver, so it must use a scheme that resolver
		// handles (content, file or android.resource), not an arbitrary network URL.
		Uri uri = Uri.parse(urlString);
		//得到 BitmapFactory.Options 的實例
		BitmapFactory.Options opts = new BitmapFactory.Options();
		//設置 inJustDecodeBounds 爲 true，為了只decode出圖片的長寬，而不是為了裡面的pixel  
		opts.inJustDecodeBounds = true; 
		try {
			InputStream is = App.getAppContext().getContentResolver().openInputStream(uri);
			// With inJustDecodeBounds no pixels are allocated; a 1024x768 JPEG yields outWidth
			// 1024 and outHeight 768, while non-image data leaves both at -1.
			BitmapFactory.decodeStream(is, null, opts);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Unlike the other helpers, failure here returns null instead of throwing, and a
			// missing resource surfaces as FileNotFoundException, which is an IOException; callers
			// must null-check.
			return size;
		}
		//借由options獲得圖片的長寬
		size = new Size(opts.outWidth, opts.outHeight);
		Logger.d(LOGTAG, "decodeImageSize : width->" + size.getWidth()
				+ ", height->" + size.getHeight());
		return size;
	}
	
	/**
	 * Loads a downsampled bitmap in RGB_565 (2 bytes per pixel); with sampleSize 2 a 1024x768
	 * image decodes to 512x384, about 393,216 bytes instead of 3,145,728 for a full ARGB_8888
	 * decode.
	 */
	public static Bitmap downloadBitmap(String urlString, int sampleSize) throws AppException {
		Bitmap bitmap = null;
		
		try {
			Uri uri = Uri.parse(urlString);
			BitmapFactory.Options opts = new BitmapFactory.Options();  
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			// The decoder treats values of 1 or less as 1 and rounds other values down to a power
			// of two, so 3 behaves like 2.
			opts.inSampleSize = sampleSize; //default = 1
			InputStream is = App.getAppContext().getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(is, null, opts);
			is.close();
		} 
		catch (IOException ioex) {
			Logger.d(LOGTAG, "IOException - " + ioex.getMessage());
			throw new AppException(AppState.NETWORK_ERROR, "\u4f3a\u670d\u5668\u56de\u8986\u932f\u8aa4\u3002");
		}
		catch (OutOfMemoryError oomex) {
			// The error is logged and swallowed, so the method returns null, which callers cannot
			// tell apart from undecodable data.
			Logger.e(LOGTAG, "downloadBitmap->OutOfMemoryError - "
					+ oomex.getMessage());
		}
		return bitmap;
	}
	
	/**
     * Download save file to local sdcard directory.
     * <p>
     * @param urlString: source URL.
     * @param atpath: destination directory.
     * @param fname: saved file name.
     * @return: true if everything is ok, false otherwise.
     * 
     * CAREFUL!: Do NOT execute this in AsyncTask.onPostExcute or EDT
     */
	public static boolean downloadSaveFile(String urlString, String atpath, String fname) 
				throws AppException {
    	
       	// Missing arguments return false without throwing; every network or file failure below
       	// throws instead.
       	if (urlString == null || atpath == null || fname == null) {
       	    return false;
       	}
       	
       	HttpURLConnection conn = null;
    	InputStream is = null;
    	FileOutputStream os = null;	
    	
    	
    	// encode the file name part of the URL
    	int index = urlString.lastIndexOf('/');
    	try {
	    	// URLs under this fixed web-service prefix are used exactly as given, with no encoding
	    	// of their last segment.
	    	if (!urlString.startsWith("http://203.0.113.21/WS/NewsWebService.asmx")) {
	    	    urlString = urlString.substring(0, index+1) + URLEncoder.encode(urlString.substring(index+1), "UTF-8").replace("+", "%20");
	    	}
    	} catch (UnsupportedEncodingException ude) {
    		Logger.e(LOGTAG, "downloadSaveFile URLEncoder error!");
    		ude.printStackTrace();
    		return false;
    	}
    	
    	try {
			URL url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection(); 
        	conn.setConnectTimeout(10*1000); // 10 sec.
        	
        	// Starts the query
        	conn.setDoInput(true);
        	conn.connect();
			
			// create directory
        	if ((checkDirectory(atpath)) == false) {
        		throw new AppException(AppState.GENERAL_ERROR, "無法建立目錄："+atpath);
        	}

			is = conn.getInputStream( );

			// Convert the InputStream into a byte array and write out a file.
        	boolean success = true;

			// An existing file with this name is overwritten; if the copy fails partway, the
			// partly written file stays on disk.
			os = new FileOutputStream(atpath + "/" + fname);
		
			byte buf[] = new byte[4096];  
			int len, total = 0;
		    while ((len = is.read(buf)) != -1) {
		    	os.write(buf, 0, len);
		    	total += len;
		    }
		    os.flush();
			
			// Returns true whenever the copy loop finishes; the only false results come from null
			// arguments or the encoding failure above.
			return success;
		
		} 
		catch (MalformedURLException urlex) {
			Logger.d(LOGTAG, urlString + ", MalformedURLException: " + urlex.getMessage());
			throw new AppException(AppState.NETWORK_ERROR, "伺服器連線錯誤。");
		} 
		catch (java.io.IOException ioex) {
			Logger.d(LOGTAG, urlString + ", IOException: " + ioex.getMessage());
			throw new AppException(AppState.NETWORK_ERROR, "伺服器回覆錯誤。");
		}
		finally {	
		     // Close streams and disconnect HTTP connection.
		    try {
		        // Close errors are swallowed so they cannot replace an AppException already in
		        // flight or the value already returned.
		        if (is != null) 
		        	is.close( );
		        if (os != null) 
		        	os.close( );
		    } catch (java.io.IOException e) {
		    }
		    
			if (conn != null)
				conn.disconnect();
		}	
    }
    
	/**
     * Check if directory already existed, create one otherwise.
     */
   	private static boolean checkDirectory(String atpath) {
    	File path = new File(atpath);
    	boolean ret = true;
    	if (!path.exists()) {
    		Logger.d(LOGTAG, "make directory : " + atpath);
			// mkdirs also creates missing parent directories and returns false when creation
			// fails, which the caller turns into an exception.
			ret = path.mkdirs();
		}
    	return ret;
	}

    /**
     * doHttpPost
     */
    public static String doHttpPost(String url, List<NameValuePair> params) throws AppException {
        // A new client is created for every call and its connection manager is shut down in
        // finally, so no connections are kept between posts.
        HttpClient httpclient = new DefaultHttpClient( );
        HttpPost httppost = new HttpPost( url );
        String result = "";
        
        try {
        	// This constructor encodes the form values with the library's default charset,
        	// ISO-8859-1.
        	httppost.setEntity( new UrlEncodedFormEntity(params) );
        	HttpResponse response = httpclient.execute( httppost );
        	
        	// Check for connection
        	final int status = response.getStatusLine().getStatusCode();
        	// Any status other than 200, including 201 or 204, is treated as a server error, and
        	// the response body is not read.
        	if (status != HttpStatus.SC_OK) {
        		Logger.d(LOGTAG, "Server response not OK - " + response.getStatusLine().getReasonPhrase());
        		throw new AppException(AppState.NETWORK_ERROR, "\u4f3a\u670d\u5668\u56de\u8986\u932f\u8aa4\u3002");
        	}
        	
        	// Consume response content
        	HttpEntity responseEntity = response.getEntity();
        	// Decodes the body using the charset from the Content-Type header, falling back to
        	// ISO-8859-1 when none is given.
        	result = EntityUtils.toString(responseEntity);
        }
        catch (ClientProtocolException cex) {
        	Logger.d(LOGTAG, "ClientProtocolException - " + cex.getMessage());
        	throw new AppException(AppState.NETWORK_ERROR, "\u9023\u7dda\u932f\u8aa4\u3002");
        }
        catch (java.io.IOException ioex) {
        	Logger.d(LOGTAG, "IOException - " + ioex.getMessage());
        	throw new AppException(AppState.NETWORK_ERROR, "\u4f3a\u670d\u5668\u56de\u8986\u932f\u8aa4\u3002");
        }
        finally {
        	httpclient.getConnectionManager().shutdown();
        }
        return result;
    }
    
    /**
     * doHttpGet
     * 
     * @return result of retrieving http get request
     */
    public static String doHttpGet(String urlstring) throws AppException {
    	HttpURLConnection conn = null;
    	BufferedReader br = null;
	    String result = "";
	        
    	try {
			URL url = new URL(urlstring);
			conn = (HttpURLConnection) url.openConnection(); 
	        conn.setUseCaches(true);
	        conn.setConnectTimeout(10*1000); // 10 sec.
		    
			// Starts the query
			conn.connect();
			// With no charset argument, InputStreamReader uses the platform default, which is
			// UTF-8 on Android.
			br = new BufferedReader(new InputStreamReader(conn.getInputStream( )));
			StringBuffer sb = new StringBuffer();
			String linestr = System.getProperty("line.separator"); // os-dependent
			String rdline = "";
			// readLine strips CR, LF or CRLF, and each line then gets the platform separator
			// appended, so "a\r\nb" becomes "a\nb\n" on Android and the result always ends with a
			// separator when non-empty.
			while((rdline=br.readLine( )) != null) {
				sb.append(rdline+linestr);
			}
			result = sb.toString();
		}
		catch (MalformedURLException urlex) {
			Logger.d(LOGTAG, "MalformedURLException - " + urlex.getMessage());
			throw new AppException(AppState.NETWORK_ERROR, "\u4f3a\u670d\u5668\u9023\u7dda\u932f\u8aa4\u3002");
		} catch (java.io.IOException ioex) {
			Logger.d(LOGTAG, "IOException - " + ioex.getMessage());
			throw new AppException(AppState.NETWORK_ERROR, "\u4f3a\u670d\u5668\u56de\u8986\u932f\u8aa4\u3002");
		}
		finally {
			// The reader is closed before disconnecting, and a close failure is ignored so it
			// cannot mask the result or an exception.
			if(br != null) {
				try {
					br.close( );
				} catch (java.io.IOException e) { }
			}
			if (conn != null)
				conn.disconnect();
		}
		
		return result;
	}
    
    public static String doHttpsGet(String urlstring) throws AppException {
		HttpsURLConnection conn = null;
		BufferedReader br = null;
        String result = "";
            
		try
		{
			URL url = new URL(urlstring);
			conn = (HttpsURLConnection) url.openConnection(); 
	        conn.setConnectTimeout(10*1000); // 10 sec.
		    conn.setDoInput(true);
		    
			// Starts the query
			conn.connect();
			br = new BufferedReader(new InputStreamReader(conn.getInputStream( )));
			StringBuffer sb = new StringBuffer();
			String rdline = "";
			while((rdline=br.readLine( )) != null) {
				// Lines are joined with no separator, so a body of "a\nb" comes back as "ab",
				// unlike doHttpGet.
				sb.append(rdline);
			}
			result = sb.toString();
		}
		catch (MalformedURLException urlex) {
			Logger.d(LOGTAG, "MalformedURLException - " + urlex.getMessage());
			throw new AppException(AppState.NETWORK_ERROR, "\u4f3a\u670d\u5668\u9023\u7dda\u932f\u8aa4\u3002");
		} 
		catch (java.io.IOException ioex) {
			Logger.d(LOGTAG, "IOException - " + ioex.getMessage());
			throw new AppException(AppState.NETWORK_ERROR, "\u4f3a\u670d\u5668\u56de\u8986\u932f\u8aa4\u3002");
		}
		finally {
			if(br != null) {
		    	try {
		    		br.close( );
		    	} 
		    	catch (java.io.IOException e) { }
			}
			if (conn != null)
				conn.disconnect();
		}
		
		return result;
    }
    
    /**
     * Trust every server - don't check for any certificate
     */
    private static void initTrustAllSSL() throws AppException 
    {
        try {
	           sslCtx = SSLContext.getInstance( "TLS" );
	           final X509TrustManager tm = new X509TrustManager( ) {
	                public java.security.cert.X509Certificate[] getAcceptedIssuers( ) {
	                    return null;
	                }
	                public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
	                }
	                public void checkServerTrusted(final X509Certificate[] chain, final String authType) {
	                }
	            };
	           sslCtx.init(null, new TrustManager[] { tm }, new java.security.SecureRandom( ) );
	           HttpsURLConnection.setDefaultSSLSocketFactory( sslCtx .getSocketFactory( ) );
	           HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
	            public boolean verify(final String hostname, final SSLSession session) {
	                return true;
	            }    });
        } catch (Exception e) {
        	throw new AppException(AppState.NETWORK_ERROR, null);
        }
    }
    
}
