/*
 * Builds the overlay for pages that ask for a new window. It inflates a layout, adds it to the
 * given parent and, when online, puts a JavaScript-enabled web view inside with ChildWebViewClient
 * and ChildWebChromeClient. When offline it shows a disconnection panel instead. All state is
 * static, so the newest instance replaces earlier ones, and CloseChildWebView tears down the most
 * recent overlay whether it is called from the close text, the back key or ChildWebViewClient.
 */
package webview;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;

@SuppressLint("SetJavaScriptEnabled")
public class GenerateChildWebView{

	/**
	 * These fields are static, so only one overlay is tracked at a time. Building another while
	 * one is showing leaves the first in the layout without a reference to it.
	 */
	private static RelativeLayout child_View;
	private static WebView _child_WebView;
	private static RelativeLayout _child_lytWeb;
	private static ViewGroup MainLayout;
	
	public GenerateChildWebView(ViewGroup layout){
		MainLayout = layout;
  		child_View = (RelativeLayout)CtiZacker.getInstance().getInflater().inflate(R.layout.sub_webview, null);
  		_child_lytWeb = (RelativeLayout) child_View.findViewById(R.id.lytWeb);
  		
  		ProgressBar progressBar = (ProgressBar)child_View.findViewById(R.id.progressBar);
  		RelativeLayout lytDisconnection = (RelativeLayout)child_View.findViewById(R.id.lytDisconnection);
  		
  		TextView txtClose = (TextView)child_View.findViewById(R.id.txtClose);
		txtClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CloseChildWebView();
			}
		});
		
		// MainActivity looks its children up by tag, so each must carry one.
		child_View.setTag("child webview");
		MainLayout.addView(child_View);
		// The network is checked once, at construction; while offline no web view is created.
		if(CtiZacker.isNetworkAvailable()){
			lytDisconnection.setVisibility(View.GONE);
			_child_WebView = new WebView(CtiZacker.getInstance().getActivity());
			_child_WebView.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	        _child_WebView.setScrollBarStyle(
					View.SCROLLBARS_OUTSIDE_OVERLAY);	      
			_child_WebView.requestFocus();
			// A back key-down closes the whole overlay instead of going back in the child's
			// history. Key-ups and other keys return false and pass on.
			_child_WebView.setOnKeyListener(new View.OnKeyListener(){					 
	            public boolean onKey(View v, int keyCode,KeyEvent event){
	                boolean result = false;
	                if(event.getAction()==KeyEvent.ACTION_DOWN){
	                    switch(keyCode){
	                        case KeyEvent.KEYCODE_BACK:
	                        	CloseChildWebView();
	                        	result = true;
	                            break;           
	                    }
	                }
				    return result;
	            }
			});
	        
			_child_WebView.setWebViewClient(new ChildWebViewClient(
					CtiZacker.getInstance().getActivity(), progressBar));
			_child_WebView.setWebChromeClient(new ChildWebChromeClient());
			
			_child_WebView.getSettings().setJavaScriptEnabled(true);
			
			_child_lytWeb.addView(_child_WebView);
		}else{
			progressBar.setVisibility(View.GONE);
			lytDisconnection.setVisibility(View.VISIBLE);
		}
	}
	
	public WebView getChildWebView(){
		return _child_WebView;
	}
	
	/**
	 * The constructor must have run at least once, since the layout fields are used without
	 * checks. A repeated call is harmless: the web view is already null and the removals find
	 * nothing.
	 */
	public static void CloseChildWebView(){
		// no web view is created while offline
		if (_child_WebView != null) {
			_child_WebView.clearView();
			_child_WebView.clearCache(true);
			_child_WebView.destroy();
	        _child_WebView.removeAllViews();
			// Nulling the field is what the check above relies on, and it makes getChildWebView
			// return null afterward.
			_child_WebView = null;
		}
		_child_lytWeb.removeAllViews();
		child_View.removeAllViews();
        MainLayout.removeView(child_View);
	}
}
