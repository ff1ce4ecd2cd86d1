/*
 * Click listener that tears down one page panel. It destroys the panel's web view, attaches a
 * bottom-exit animation to the layout and removes the layout from the main layout. A destroyed
 * WebView cannot be used again, so each listener works once.
 */
package webview;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.MainActivity;
import com.melmerio.ctiapp.R;
import com.dorrenia.animListener.ViewVisibleAnimListener;

public class CloseWebView implements View.OnClickListener {
	
    private View mLayout;
    private WebView mWebView;

    public CloseWebView(View layout,WebView webview){
        mLayout = layout;
        mWebView = webview;
    }
    
    @Override
    public void onClick(View v) {
        // The page is cleared and cached data dropped before destroy(), because the view must not
        // be used after destroy().
        mWebView.clearView();
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.freeMemory();
        mWebView.removeAllViews();
        mWebView.destroy();

        Animation anim = AnimationUtils.loadAnimation(CtiZacker.getAppContext(), R.anim.page_out_bottom);
        anim.setAnimationListener(new ViewVisibleAnimListener(mLayout));

        mLayout.setAnimation(anim);
        MainActivity.getMainLayout().removeView(mLayout);
    }
}
