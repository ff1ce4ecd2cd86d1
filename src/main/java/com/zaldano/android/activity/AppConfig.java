/*
 * Holds static settings: integer content-type codes, service endpoint strings and parent category
 * ids, plus builders that splice ids and a date string into service query URLs. It also assembles
 * a fixed category list, where addCategory turns each row into a CategoryVO and
 * getUselessCategoryList gathers the rows.
 */
package com.zaldano.android.activity;

import java.util.ArrayList;

public class AppConfig {

	public static final String XMLFOLDER = "XMLFORDER";
	public static final String PCATEGORY_ID_VIDEO_NEWS = "2502";
     public static final String  PCATEGORY_ID_PIC_NEWS  = "2503";
	
	/**
	 * Codes run 0 to 3 and then 5; nothing here defines 4.
	 */
	public static final int CONTENT_TYPE_NORMAL = 0;
	public static final int CONTENT_TYPE_PHOTO = 1;
	public static final int CONTENT_TYPE_REALATION = 2;
	public static final int CONTENT_TYPE_YOUTUBE = 3;
	public static final int CONTENT_TYPE_NEWSPAPER = 5;
	
	public static final String COMPLAIN_URL = "http://203.0.113.23/Complain.aspx";
	
	public static final String WEBSERVICE_URL = "http://203.0.113.21/WS/NewsWebService.asmx";
	
	public static final String NAPI_ALL_CATEGORY = "http://203.0.113.21/WS/NewsWebService.asmx/GetCategoryList?publish_Date=%@&CateType=25";
	
	public static final String NAPI_PUBLISHER_NEWS_ONDATE = "http://203.0.113.21/WS/NewsWebService.asmx/GetAllNewsList2?PCategoryID=%@&publish_Date=%@";
	
	public static final String GATEGORY_METHOD = "GetNCCategoryList";
	public static final String NCNEWS_METHOD = "GetNCNews";
	
	/**
	 * Arguments in this and the following builders are inserted as given, with no encoding or
	 * format check, so callers must pass text the service accepts; CateType is always 25 here.
	 */
	public static String getURLAllCategories(String dateString) {
		return "http://203.0.113.21/WS/NewsWebService.asmx/GetCategoryList?publish_Date="+dateString+"&CateType=25";
	}
	
	public static String getURLAllNews(String pcategoryId, String dateString) {
		return "http://203.0.113.21/WS/NewsWebService.asmx/GetAllNewsList2?PCategoryID="+pcategoryId+"&publish_Date="+dateString;
	}
	
	/**
	 * The given id fills the CategoryID parameter, not PCategoryID as in getURLAllNews.
	 */
	public static String getURLNewsByPCategoryID(String pcategoryId, String dateString) {
		return "http://203.0.113.21/WS/NewsWebService.asmx/GetNews?CategoryID="+pcategoryId+"&publish_Date="+dateString;
	}
	
	public static String getURLGetNCCategoryList() {
		return "http://203.0.113.21/WS/NewsWebService.asmx/GetNCCategoryList_new";
	}
	public static String getURLNCNews(String categoryID, String srcID) {
		return "http://203.0.113.21/WS/NewsWebService.asmx/GetNCNews?CategoryID="+categoryID+"&SrcID="+srcID;
	}
	
	/**
	 * Returns thirteen rows, all under parent 2605 with sortId 1 to 13 in insertion order; only
	 * the first carries a pname. getDefaultCategories adds nothing, so the size stays 13.
	 */
	public static ArrayList<CategoryVO> getUselessCategoryList() {
		
		ArrayList< CategoryVO> cats =  new ArrayList< CategoryVO> ();
		
		addCategory (cats, "\ufffds\ufffdD\ufffdJ\ufffd\ufffd", "\ufffd\u0337s\ufffdJ\ufffdI", "260500", "2605", 1);
		// A null pname leaves the field null, which CategoryVO.toJSONString writes as an empty
		// string.
		addCategory (cats, null, "\ufffdY\ufffd\u0277s\ufffdD", "260599", "2605", 2);
		addCategory (cats, null, "\ufffdY\ufffd\ufffd", "260501", "2605", 3);
		addCategory (cats, null, "\ufffd[\ufffdI", "260502", "2605", 4);
		addCategory (cats, null, "\ufffdF\ufffdv", "260509", "2605", 5);
		addCategory (cats, null, "\ufffd\u036c\ufffd", "260508", "2605", 6);
		addCategory (cats, null, "\ufffd\ufffd\ufffd|", "260503", "2605", 7);
		addCategory (cats, null, "\ufffdT\ufffd\ufffd", "260507", "2605", 8);
		addCategory (cats, null, "\ufffd\ufffd|", "260504", "2605", 9);
		addCategory (cats, null, "\ufffd]\ufffdg", "260511", "2605", 10);
		addCategory (cats, null, "\ufffd\ufffd\ufffd", "260510", "2605", 11);
		addCategory (cats, null, "\ufffd\u2a64", "260514", "2605", 12);
		addCategory (cats, null, "\ufffd\ufffd\ufffd", "260505", "2605", 13);
		
		cats.addAll(AppConfig.getDefaultCategories());
		
		return cats;
	}
	
	/**
	 * Builds a new empty list on each call, so no caller's changes reach another.
	 */
	public static ArrayList<CategoryVO> getDefaultCategories() {
		
		ArrayList< CategoryVO> cats =  new ArrayList< CategoryVO> ();
		
		return cats;
		
	}
	
	/**
	 * A null pname skips setPname, so the field keeps its default null.
	 */
	private static void addCategory (ArrayList< CategoryVO> cats, String pname, String categoryName, String categoryId, String pcategoryId, int sortId) {
		
		CategoryVO category =  new CategoryVO();
		
		if ( pname != null) {
			category.setPname( pname);
		}
		
		category.setName( categoryName);
		category.setCategoryId( categoryId);
		category.setSortId( sortId);
		category.setPcategoryId( pcategoryId);
		
		cats.add( category);
	}
}
