/*
 * Serializable record of a category: parent name, parent id, own name, id and sort order.
 * createFromJSON reads it from a JSON object and toJSONString, which toString returns, writes the
 * same five keys.
 */
package com.zaldano.android.activity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryVO implements Serializable {
	private static final long serialVersionUID = 5520563275229172837L;
	private String pname;
	private String pcategoryId;
	private String name;
	private String categoryId;
	private int sortId;
	
	public CategoryVO () {
		//do nothing
	}
	
	public CategoryVO (String pname, String name, String categoryId, String pcategoryId, int sortId) {
		this.pname = pname;
		this.pcategoryId = pcategoryId;
		this.name = name;
		this.categoryId = categoryId;
		this.sortId = sortId;
	}
	
	/**
	 * Returns null rather than a partial object when any key is missing or of the wrong type,
	 * since each getter throws JSONException.
	 */
	public static CategoryVO createFromJSON(JSONObject jo) {
		CategoryVO cat = new CategoryVO();

		try {
			cat.setPname(jo.getString("pname"));
			cat.setPcategoryId(jo.getString("pcategoryId"));
			cat.setName(jo.getString("name"));
			cat.setCategoryId(jo.getString("categoryId"));
			cat.setSortId(jo.getInt("sortId"));

		} catch (JSONException e) {
			e.printStackTrace();
			cat	= null;
		}
		return cat;
	}
	
	@Override
    public String toString() {
        return toJSONString();
    }
    
    public String toJSONString() {
        
        JSONObject jo = new JSONObject();
        
        try {
        	// Only pname turns null into "", so it reads back as "", not null. org.json drops a
        	// key put with null, so a null name or id is written without its key and reading that
        	// text back returns null.
        	jo.put("pname", pname==null?"":pname);
        	jo.put("pcategoryId", pcategoryId);
        	jo.put("name", name);
        	jo.put("categoryId", categoryId);
        	jo.put("sortId", sortId);
        	return jo.toString();
            
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
	
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getPcategoryId() {
		return pcategoryId;
	}
	public void setPcategoryId(String pcategoryId) {
		this.pcategoryId = pcategoryId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public int getSortId() {
		return sortId;
	}
	public void setSortId(int sortId) {
		this.sortId = sortId;
	}
	
	
}
