/*
 * Serializable menu entry holding a name, the IconOn and IconOff strings, a URL and a Selected
 * flag. The String fields start null and Selected starts false. Each has a plain setter and
 * getter, with no checks.
 */
package com.dorrenia.data;

import java.io.Serializable;

public class MenuVO implements Serializable {
	private static final long serialVersionUID = 1009497357176303230L;

	private String Name;
	private String IconOn;
	private String IconOff;
	private String URL;
	private boolean Selected;

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getName() {
		return Name;
	}

	public void setIconOn(String IconOn) {
		this.IconOn = IconOn;
	}

	public String getIconOn() {
		return IconOn;
	}

	public void setIconOff(String IconOff) {
		this.IconOff = IconOff;
	}

	public String getIconOff() {
		return IconOff;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getURL() {
		return URL;
	}

	public void setSelected(boolean Selected) {
		this.Selected = Selected;
	}

	public boolean getSelected() {
		return Selected;
	}
}
