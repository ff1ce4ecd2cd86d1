/*
 * Builds a web page panel from an inflated layout holding a title bar (label, progress bar and
 * close image), a WebView, and an image shown when there is no network. The constructor inflates
 * and looks up the views first, then applies the WebView settings and attaches chrome and web
 * clients that receive the progress bar and offline image. Connection checks network availability
 * and either shows the offline image or loads the URL. Lifecycle and cleanup calls pass straight
 * through to the WebView, and the custom view callback is static, so every instance shares it.
 */
package webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;
import com.dorrenia.animListener.TopToDownCloseListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class WebLayout{
	private Activity mActivity;
	private WebView mWebView;
	private RelativeLayout TitleBar;
	private TextView title;
	private ImageView NoNetWork;
	private ProgressBar spinner;
	private RelativeLayout mWebLayout;
	private String mUrl;
	public WebChromeClient mClient;
	private String mColor="#3B81DE";
	public static WebChromeClient.CustomViewCallback _mainCustomViewCallback;
	public FrameLayout _mainCustomView;
	
	
	// init must run before WebViewSetting, because the clients are handed spinner and NoNetWork,
	// which init assigns.
	public WebLayout(Activity act){
		mActivity=act;
		init();
		WebViewSetting();
	}
	
	
	
	
	
 
    public void clearView(){

		// Loading about:blank before clearing cache and history leaves the view on an empty page
		// instead of the last site.
		mWebView.loadUrl("about:blank");
		mWebView.clearCache(true);
		mWebView.freeMemory();
		mWebView.clearHistory();
	
    }
    
    // Static and null-checked, so it can be called before any custom view callback has been
    // stored.
    public static void setMainCustomViewHidden() {
    	if(_mainCustomViewCallback != null) { 
    		_mainCustomViewCallback.onCustomViewHidden();
    	}
    }
    
    // WebView.onResume/onPause are looked up reflectively; failures are only logged
    public void onResume() {
        Method resume = null;
		try {
			resume = mWebView.getClass().getMethod("onResume");
			resume.invoke(mWebView, (Object[]) null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
       
    }
     
    // Works like onResume: a missing method or an exception thrown inside it is printed and then
    // swallowed.
    public void onPause() {
        Method pause = null;
		try {
			pause = mWebView.getClass().getMethod("onPause");
			pause.invoke(mWebView, (Object[]) null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
       
    }
    
    public void reload(){
    	mWebView.reload();
    }
    
    public void invaild(){
    	
    	mWebView.invalidate();
    }
    
    public RelativeLayout getLayout(){
    	
    	return mWebLayout;
    }
    public WebView getWebView(){
    	return mWebView;
    }
	// With no network, the WebView and progress bar are hidden and the offline image is shown.
	// Otherwise visibility is reversed, and any current load is stopped and the view cleared
	// before the new URL loads.
	public void Connection(String url){
		this.mUrl=url;
		if(!CtiZacker.isNetworkAvailable()){
			mWebView.setVisibility(View.GONE);
			spinner.setVisibility(View.GONE);
			NoNetWork.setVisibility(View.VISIBLE);
		}
		else{
			mWebView.setVisibility(View.VISIBLE);
			spinner.setVisibility(View.VISIBLE);
			NoNetWork.setVisibility(View.GONE);
			mWebView.stopLoading();
			mWebView.clearView();
			mWebView.loadUrl(mUrl);

        }
	}

	// color must be a string Color.parseColor accepts, such as "#3B81DE". An unparsable value
	// throws after the text has been set, so the bar is left with new text but is never made
	// visible.
	public void setTitle(String text,String color){
        title.setText(text);
        TitleBar.setBackgroundColor(Color.parseColor(color));
        TitleBar.setVisibility(View.VISIBLE);
        spinner.setBackgroundColor(Color.parseColor(color));

	}
	
	private void init(){
		mWebLayout = (RelativeLayout) (mActivity.getLayoutInflater().inflate(R.layout.weblayout, null));
		mWebView=(WebView)mWebLayout.findViewById(R.id.mywebview);
	    NoNetWork=(ImageView)mWebLayout.findViewById(R.id.web_no_network);
		TitleBar=(RelativeLayout)mWebLayout.findViewById(R.id.wbview_title);
		title=(TextView)TitleBar.findViewById(R.id.wb_txtTitle);
		spinner=(ProgressBar)TitleBar.findViewById(R.id.wb_progressBar);
		
		// With no corner radii, the white shape is a plain rectangle. It is clipped horizontally
		// from the left, so the progress level reveals it left to right over the coloured
		// background.
		ShapeDrawable pgDrawable = new ShapeDrawable(new RoundRectShape(null, null, null));
		pgDrawable.getPaint().setColor(Color.parseColor("#ffffff"));
		ClipDrawable progress = new ClipDrawable(pgDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
		spinner.setProgressDrawable(progress);
		// mColor is the default background until setTitle supplies another colour.
		spinner.setBackgroundColor(Color.parseColor(mColor));
		
		ImageView downward=(ImageView)TitleBar.findViewById(R.id.wb_downward);
		downward.setOnClickListener(new CloseWebView(mWebLayout,mWebView));
	}

	public void setTopToDownCloseListener(){
		mWebView.setOnTouchListener(new TopToDownCloseListener(mWebView));
	}
	private void WebViewSetting(){
		// Constructed only for its effect on mWebView; the instance is not kept.
		new WebViewSetting(mWebView);
        // This local shadows the field, so the clients get the activity from the CtiZacker
        // singleton rather than the one passed to the constructor.
        Activity mActivity=CtiZacker.getInstance().getActivity();
		mWebView.setWebChromeClient(new CtiChromeClient(mActivity,spinner));
		mWebView.setWebViewClient(new CtiWebClient(mActivity,spinner,NoNetWork));
	}
}
