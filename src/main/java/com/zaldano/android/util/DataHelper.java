/*
 * Static utilities for converting date strings, extracting file extensions, building YouTube
 * thumbnail URLs, downloading a URL to a file, stripping HTML tags, and computing MD5 hex digests
 * of strings and files. The download reads the whole body into memory through copy before writing
 * the file, and closeStream releases the streams in finally. The two MD5 helpers differ in output
 * case: md5 gives lowercase hex and fileToMD5 uppercase.
 */
package com.zaldano.android.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 
 * 功能：某些辅助功能类 
 */
public class DataHelper {
	public final static String DATE_FORMATE_COMPLETE = "yyyy-MM-dd HH:mm:ss";	
	public final static String DATE_FORMATE_YMD = "yyyy-MM-dd";	
	
	public static String parseYoutubeImage(String url)
	{
		int idx = url.lastIndexOf('/');		
		return "http://i.ytimg.com/vi/" + url.substring(idx + 1) + "/0.jpg";
	}

	public static Date StringToDate(String ds, String format)
	{
		// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe,
		// between callers.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		
		Date date;
		try
		{
			date = sdf.parse(ds);
		} catch (ParseException e)
		{
			e.printStackTrace();
			// Unparseable input yields null, so callers must check the result.
			date = null;
		}
		return date;
	}
	
	/** 日期转换成日期字符串 */
	public static String DateToString(Date date, String format)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(format);		
		return sdf.format(date);
	}
	
	/** 提取文件扩展名 */
	public static String parseExtension(String filename)
	{
		// The result keeps the dot: "clip.mp4" gives ".mp4", "a.tar.gz" gives ".gz", and a name
		// with no '.' gives "".
		int i = filename.lastIndexOf('.');
        if(i >= 0)
            return filename.substring(i);
        else        	
            return "";		
	}
	
	private static final String LOGTAG = "DataHelper";
	private static final int IO_BUFFER_SIZE = 4 * 1024;
	/** 根据HTTP地址下载或更新文件，失败时返回false */
	public static boolean loadAndSaveVideo(String url, String filePath)
	{
		// Because the whole body is buffered in memory first, the target file is opened only after
		// the download completes, so a failed download leaves an existing file untouched.
		InputStream in = null;
		BufferedOutputStream buff_out = null;
		try {
			URL urlObj = new URL(url);
			in = new BufferedInputStream(urlObj.openStream(), IO_BUFFER_SIZE);
			
			// 先读入内存，再写入文件
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			buff_out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
			copy(in, buff_out);
			buff_out.flush();
			
			final byte[] data = dataStream.toByteArray();
			FileOutputStream file_out = new FileOutputStream(filePath);
			// buff_out is reassigned to wrap the file stream, so the finally block closes the
			// file; the earlier wrapper only held a ByteArrayOutputStream, whose close has no
			// effect.
			buff_out = new BufferedOutputStream(file_out, IO_BUFFER_SIZE);
			buff_out.write(data);
			buff_out.flush();
			return true;
		} catch (IOException e) {
			Log.e(LOGTAG, "Could not load/save Video from: " + url);
			return false;
		} finally{
			closeStream(in);
			closeStream(buff_out);
		}
	}
	
    /**
     * Copies in IO_BUFFER_SIZE chunks until read returns -1; neither stream is closed here.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }
    
    /**
     * Accepts null and logs close errors instead of throwing, so the finally block still reaches
     * the second stream.
     */
    private static void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				Log.e(LOGTAG, "Could not close stream", e);
			}
		}
	}
    
    /** 过滤HTML标签 */
    public static String stripHTMLTag(String srcStr){
    	//TODO 慎用正则
    	String regex = "<(?![!/]?[ABIU][>\\s])[^>]*>";
    	return srcStr.replaceAll(regex, "");
    }
    
    /** 得到md5 */
    public static String md5(String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            // getBytes() uses the platform default charset, so non-ASCII input hashes according to
            // that encoding.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a negative byte into 0–255 before formatting, e.g. byte
                // -1 becomes "ff" rather than a sign-extended value.
                hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return null;
    }
    
  //Calculate the md5 sum of a file using java.security
    public static String fileToMD5(String filePath)
    {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            // Reads 1024-byte chunks until read returns -1; the >0 check keeps that final -1 out
            // of the digest.
            while (numRead != -1)
            {
                    numRead = inputStream.read(buffer);
                    if (numRead > 0)
                        digest.update(buffer, 0, numRead);
            }
            byte [] md5Bytes = digest.digest();
            return convertHashToString(md5Bytes);
        }
        catch (Exception e)
        {
            // Any failure, including a missing file, returns null instead of throwing.
            return null;
        }
        finally
        {
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch(Exception e){}
            }
        }
    }
     
    private static String convertHashToString(byte[] md5Bytes)
    {
        String returnVal = "";
        for (int i = 0; i < md5Bytes.length; i++)
        {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, e.g. 0x0a
            // becomes "10a" and then "0a".
            returnVal += Integer.toString(( md5Bytes[i] & 0xff ) + 0x100, 16).substring(1);
        }
        return returnVal.toUpperCase();
    }
}
