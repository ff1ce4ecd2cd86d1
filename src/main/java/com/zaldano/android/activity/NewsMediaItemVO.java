/*
 * Serializable record of one media item, with text fields, a date and two int codes, turned into
 * and out of a JSON object whose keys match the field names. toJSONString is its only text form:
 * toString returns it, and equals and hashCode both work from it, so two items match when every
 * field writes the same JSON.
 */
package com.zaldano.android.activity;

import com.zaldano.android.util.Logger;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsMediaItemVO  implements Serializable{
	private static final long serialVersionUID = -2593977457383708418L;
	private String newsId;
	private Date date;
	private String title;
	private String subtitle;
	private String content;
	private String location;
	private int contentType;
	private int sortId;
	private String source;
	private String itemId;
	private String pcategoryId;
	private String categoryId;
	
	/**
	 * Unlike CategoryVO.createFromJSON this never returns null: on a missing or mistyped key the
	 * JSONException is printed and the item comes back with that field and all later ones left at
	 * null or 0.
	 */
	public static NewsMediaItemVO createFromJSON(JSONObject jo) {
		NewsMediaItemVO media = new NewsMediaItemVO();

		try {
			media.setNewsId(jo.getString("newsId"));
			// Date.parse throws IllegalArgumentException on text it cannot read, including "";
			// such a date stays null.
			try {
				// Date.toString keeps whole seconds only, so a date at 12:00:00.500 reads back as
				// 12:00:00.000; both write the same text, so the items still compare equal.
				media.setDate(new Date(Date.parse(jo.getString("date"))));
			} catch (IllegalArgumentException e) {
			}
			media.setTitle(jo.getString("title"));
			media.setSubtitle(jo.getString("subtitle"));
			media.setContent(jo.getString("content"));
			media.setLocation(jo.getString("location"));
			media.setContentType(jo.getInt("contentType"));
			media.setSortId(jo.getInt("sortId"));
			media.setSource(jo.getString("source"));
			media.setItemId(jo.getString("itemId"));
			media.setPcategoryId(jo.getString("pcategoryId"));
			media.setCategoryId(jo.getString("categoryId"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return media;
	}
	
	@Override
	public boolean equals(Object ob) {
		// ob must not be null, as its toString is called directly. Since null strings are written
		// as "", an item with a null title equals one with an empty title.
		boolean result = true;
		
		if ( ob.toString().compareTo( this.toString()) != 0) {
			// Each mismatch logs both full JSON forms.
			Logger.d( "NewsMediaItemVO", "NewsMedia are NOT the same:\n" + this.toString() + "\n" + ob.toString());
			result = false;
		}
		
		return result;
	}
	
	@Override
	public int hashCode() {
		// Uses the same string equals compares, so equal items always share a hash code.
		return toString().hashCode();
	}
	
	@Override
	public String toString () {
		return toJSONString();
	}
	
	public String toJSONString() {
        
        JSONObject jo = new JSONObject();
        
        try {
        	// Each text field maps null to "", so it reads back as "" rather than null.
        	jo.put("newsId", newsId==null ? "":newsId);
        	// A Date value is written in its toString form, which Date.parse in createFromJSON
        	// reads back. A null date is written as "", which reads back as null.
        	jo.put("date", date==null ? "":date);
        	jo.put("title",title==null ? "":title);
        	jo.put("subtitle", subtitle==null ? "":subtitle);
        	jo.put("content", content==null ? "":content);
        	jo.put("location",location==null ? "":location);
        	// The two ints need no null check; createFromJSON reads them back with getInt.
        	jo.put("contentType", contentType);
        	jo.put("sortId",sortId);
        	jo.put("source", source==null ? "":source);
        	jo.put("itemId", itemId==null ? "":itemId);
        	jo.put("pcategoryId", pcategoryId==null ? "":pcategoryId);
        	jo.put("categoryId", categoryId==null ? "":categoryId);
        	return jo.toString();
            
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
	
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public int getContentType() {
		return contentType;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public int getSortId() {
		return sortId;
	}
	public void setSortId(int sortId) {
		this.sortId = sortId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getPcategoryId() {
		return pcategoryId;
	}

	public void setPcategoryId(String pcategoryId) {
		this.pcategoryId = pcategoryId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
