/*
 * WebView that shows plain text as HTML, turning each newline into a paragraph break and styling
 * the body with a font size and color set beforehand. Every touch is consumed, so the page cannot
 * be scrolled or tapped.
 */
package com.zaldano.android.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/***
 * A WebView used to display text, one paragraph per line.
 */
public class ATextView extends WebView {

	public static final String htmlTail = "</p></body></html>";
	/**
	 * Written into the CSS font-size without a unit.
	 */
	private int fontsize = 18;
	private String fontcolor = "#333333";
	
	public ATextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Consume all touch events.
		this.setOnTouchListener(new android.view.View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}
	
	/**
	 * Takes effect only on the next setText, because the header is built there.
	 */
	public void setTextSize(int size) {
		fontsize = size;
	}
	
	public void setTextColor(String color) {
		fontcolor = color;
	}
	
	public void setText(String text) {
		// A null text clears the view and loads nothing.
		this.clearView();
		
		if(text != null) {
			// For example, "a\nb" becomes "<p>a</p><p>b</p>" inside the body. The text is not
			// HTML-escaped.
			String htmlString = getHtmlHeader() + text.replaceAll("\n", "</p><p>") + htmlTail; 
	
        	this.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", "about:blank");		
            
           this.requestLayout();            
        }
	}
	
	private String getHtmlHeader() {
		return "<html><head>"+ 
				"<style type='text/css'>"+ 
				"html, body { margin:0; padding:0; height:100%;font-size:"+ fontsize + 
				"; color:"+ fontcolor + "}"+ 
				"</style></head><body><p>";
	}
}
