/*
 * Serializable holder of one category's settings: id, names, colour strings, icon and image URLs,
 * data type, link, description and two flags, each with a plain setter and getter.
 */
package com.dorrenia.data;

import java.io.Serializable;

public class CategoryVO implements Serializable {
	/**
	 * Must stay fixed for previously serialized instances to deserialize.
	 */
	private static final long serialVersionUID = 7315345776305590073L;

	private String Id;
	private String Name;
	private String EName;
	private String Color;
	private String ContentColor;
	private String IconTextColor;
	private String IconUrl;
	private String DataType;
	private String URL;
	/**
	 * Starts as an empty string, while the other String fields start null.
	 */
	private String ImgUrl = "";
	private String Desc;
	private boolean ShowIconText;
	private boolean IsRecord;

	public void setId(String ID) {
		this.Id = ID;
	}

	public String getId() {
		return Id;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getName() {
		return Name;
	}

	public void setEName(String Ename) {
		this.EName = Ename;
	}

	/**
	 * The getter is spelled getEname, while the setter is setEName.
	 */
	public String getEname() {
		return EName;
	}

	public void setColor(String Color) {
		this.Color = Color;
	}

	public String getColor() {
		return Color;
	}

	public void setContentColor(String ContentColor) {
		this.ContentColor = ContentColor;
	}

	public String getContentColor() {
		return ContentColor;
	}

	public void setIconTextColor(String IconTextColor) {
		this.IconTextColor = IconTextColor;
	}

	public String getIconTextColor() {
		return IconTextColor;
	}

	public void setIconUrl(String IconUrl) {
		this.IconUrl = IconUrl;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public void setDataType(String DataType) {
		this.DataType = DataType;
	}

	public String getDataType() {
		return DataType;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getURL() {
		return URL;
	}

	public void setImgUrl(String imgUrl) {
		this.ImgUrl = imgUrl;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setDesc(String Desc) {
		this.Desc = Desc;
	}

	public String getDesc() {
		return Desc;
	}

	/**
	 * Defaults to false, as does IsRecord.
	 */
	public void setShowIconText(boolean flag) {
		this.ShowIconText = flag;
	}

	public boolean getShowIconText() {
		return ShowIconText;
	}

	/**
	 * setRecord and getRecord read and write the IsRecord field.
	 */
	public void setRecord(boolean flag) {
		this.IsRecord = flag;
	}

	public boolean getRecord() {
		return IsRecord;
	}
}
