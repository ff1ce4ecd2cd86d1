/*
 * Reads a JSON array of news entries into NewsVO objects, reformatting each Datetime into "HH:mm
 * yyyy/MM/dd" text. When parsing fails, the raw Datetime text is stored instead and the stack
 * trace is printed. A missing key throws JSONException, which ends the whole parse.
 */
package com.dorrenia.parse;

import com.dorrenia.data.NewsVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class ParseNews {
	private ArrayList<NewsVO> resultList = new ArrayList<NewsVO>();	
	/**
	 * One formatter per parser instance; the pattern has no zone, so text is read in the device's
	 * default time zone.
	 */
	private SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.US);
	
	public ParseNews(JSONArray inputArray) 
			throws JSONException
	{
		
		for(int i=0;i<inputArray.length();i++){
			NewsVO news = new NewsVO();
			news.setID(inputArray.getJSONObject(i).get("Id").toString());
			news.setTitle(inputArray.getJSONObject(i).get("Title").toString());
			news.setImgURL(inputArray.getJSONObject(i).get("Image").toString());
			news.setURL(inputArray.getJSONObject(i).get("Url").toString());

			try {				
				Date date = sdf.parse(inputArray.getJSONObject(i).get("Datetime").toString());
				Calendar c = Calendar.getInstance();
        		c.setTime( date );

        		String Hour;
        		// Each field below is padded to two digits, so hour 9 and minute 5 become "09:05".
        		if(c.get(Calendar.HOUR_OF_DAY)<10)
        			Hour="0"+String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        		else
        			Hour=String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        		
        		String Minute;
        		if(c.get(Calendar.MINUTE)<10)
        			Minute="0"+String.valueOf(c.get(Calendar.MINUTE));
        		else
        			Minute=String.valueOf(c.get(Calendar.MINUTE));
        		
        		String Day;
        		if(c.get(Calendar.DAY_OF_MONTH)<10)
        			Day="0"+String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        		else
        			Day=String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        		
        		String Month;
        		// Calendar.MONTH counts from 0, so month index 2 is written as "03".
        		if((c.get(Calendar.MONTH)+1)<10)
        			Month="0"+( String.valueOf((c.get(Calendar.MONTH)+1))  );
        		else
        			Month=( String.valueOf((c.get(Calendar.MONTH)+1))  );
        		
				String reformat = Hour + ":" +  
								  Minute + " " +
								  c.get(Calendar.YEAR)+ "/" +
								  Month + "/" +
								  Day;				
				news.setDateTime(reformat);
			} catch (ParseException e) {
				
				// Fallback: unparsable Datetime text is stored unchanged; setDateTime declares
				// ParseException, hence the nested try.
				String tempDate = inputArray.getJSONObject(i).get("Datetime").toString();
				try {
					news.setDateTime(tempDate);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			}
			
			resultList.add(i,news);	
		}	
	}
	
	public ArrayList<NewsVO> getNewsList(){
		return resultList;
	}
}
