/*
 * Chrome client for the main web views. It feeds load progress into a progress bar, shows native
 * dialogs for JavaScript alert and confirm, and opens new windows in a child web view. It also
 * shows full-screen custom views, such as video, on top of the main layout. ShowMainCustomView and
 * RemoveMainCustomView work as a pair: the first stores the view and the platform's callback and
 * allows rotation, and the second removes the view, notifies the callback and restores portrait.
 */
package webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.melmerio.ctiapp.MainActivity;

public class CtiChromeClient extends WebChromeClient {
	private Activity mActivity;
	private ProgressBar mProgressBar;
	private FrameLayout _mainCustomView;
	/**
	 * Static and public, so it holds the callback stored most recently by any instance.
	 * RemoveMainCustomView calls it after the view has been removed.
	 */
	public static CustomViewCallback  _mainCustomViewCallback;
	
	public CtiChromeClient(Activity activity,ProgressBar progressbar){
		mActivity = activity;
		mProgressBar = progressbar;
		mProgressBar.setMax(100); //設定進度條最大值
	}
		
    @Override
    public void onProgressChanged(WebView view, int progress) {        
        mProgressBar.setProgress(progress); //設定目前進度值
        super.onProgressChanged(view, progress);
    }
    
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
    	super.onShowCustomView(view,callback);	
    	ShowMainCustomView(view,callback);
    }

	@Override	
	public  void  onHideCustomView(){
		super.onHideCustomView();
		RemoveMainCustomView();
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		//覆寫onJsAlert
		final JsResult Result=result;
		// Returning true tells the web view that the app shows the dialog itself, so the result
		// must be answered on every path. Both the button and a cancel by back key or outside
		// touch confirm it; otherwise the page would keep waiting for an answer.
		new AlertDialog.Builder(mActivity)
		  .setTitle("訊息")
		  .setMessage(message)		  
		  .setPositiveButton("確定", 
             new DialogInterface.OnClickListener(){
        	 public void  onClick(DialogInterface dialog, int which){
			 Result.confirm();
            }}
          )
		  .setOnCancelListener(
             new DialogInterface.OnCancelListener(){
        	 public void  onCancel(DialogInterface dialog){
			 Result.confirm();
            }}
          )
          .create()
          .show();
		return true;
	}

	@Override
	public boolean onJsConfirm (WebView view, String url, String message, JsResult result){
		//覆寫onJsConfirm
		final JsResult Result=result;
		new AlertDialog.Builder(mActivity)
		.setTitle("確認")
		.setMessage(message)		  
		.setPositiveButton("確定", 
     	  new DialogInterface.OnClickListener(){
     	 public void  onClick(DialogInterface dialog, int which){
			 Result.confirm();}}
        )
		.setNegativeButton("取消", 
     	  new DialogInterface.OnClickListener(){
     	 public void  onClick(DialogInterface dialog, int which){
			 Result.cancel();}}      
	    )
		.setOnCancelListener(new DialogInterface.OnCancelListener(){
     	 public void onCancel(DialogInterface dialog){
			 Result.cancel();}}
		)
        .create()
        .show(); 		
		// the dialog above handles the result, so the default dialog must not be shown too
		return true;
	}
	
    @Override
    public boolean onCreateWindow(WebView view, 
          boolean isDialog, boolean isUserGesture, Message resultMsg) {
    	// The shared settings object is applied to the opener view, not to the new child view.
    	new WebViewSetting(view);    
		WebView.WebViewTransport transport =  
				(WebView.WebViewTransport)resultMsg.obj;
		// The child adds itself to the main layout. Its web view is placed in the transport, and
		// sendToTarget hands it to the opener, so the new window's page loads in the child.
		GenerateChildWebView child = new GenerateChildWebView(
				MainActivity.getMainLayout());
		transport.setWebView(child.getChildWebView());
		resultMsg.sendToTarget();    
       // Returning true reports that a window was created and the message was sent.
       return true;     
    }

    /**
     * Orientation is requested only when it is not already portrait, so no redundant request is
     * made.
     */
    private void  SetDefaultScreenOrientation(){
		if(mActivity.getRequestedOrientation()
				!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		  mActivity.setRequestedOrientation(
		 	   ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
	 
    private void ShowMainCustomView(View view,CustomViewCallback callback) {
       // The cast assumes the platform passes a FrameLayout; any other view type throws
       // ClassCastException here.
       _mainCustomView=(FrameLayout) view;   
       // The tag marks this child of the main layout, as the child web view's tag does.
       _mainCustomView.setTag("custom webview");
       MainActivity.getMainLayout().addView(_mainCustomView,  
    		   MainActivity.getMainLayout().getLayoutParams()); 
       _mainCustomView.setVisibility(View.VISIBLE);
       _mainCustomViewCallback=callback;
       // ARGB color with alpha DD, so the custom view gets a nearly opaque black backdrop over
       // whatever lies behind it.
       _mainCustomView.setBackgroundColor(Color.parseColor("#DD000000"));	
       // Making the view clickable lets it take touches on the backdrop, so they do not reach the
       // views underneath.
       _mainCustomView.setClickable(true);
		
	   mActivity.setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_SENSOR);/******可旋轉*******/
    }
	
	/**
	 * ShowMainCustomView must have run first, because the stored view and callback are used
	 * without null checks. It is public so other code can also close the custom view.
	 */
	public void RemoveMainCustomView(){
		_mainCustomView.setVisibility(View.GONE);
		ViewGroup parent = (ViewGroup)_mainCustomView.getParent();
		if (parent != null) {
			parent.removeView(_mainCustomView);
		}
		_mainCustomView=null;		  
		// The view is detached and the field cleared before the web view is told that the custom
		// view is gone.
		_mainCustomViewCallback.onCustomViewHidden();
		SetDefaultScreenOrientation();
	}

}
