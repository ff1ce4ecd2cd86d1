/*
 * Holds the middle content area of the home screen: one container whose children are a shared web
 * view, the settings page and the latest-news list, each identified by its tag. setLayout picks
 * the child to show by tag and hides every other child. The four web tabs all map to the one web
 * view, which is first pointed at the URL stored for that tab's index. The URL list mirrors the
 * menu list and is replaced whenever setWebURLList is called again, as the tab listener does on
 * menu updates.
 */
package com.dorrenia.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;
import com.dorrenia.data.MenuVO;
import com.dorrenia.data.NewsVO;
import com.dorrenia.latest.Latest;
import com.dorrenia.setting.Setting;

import java.util.ArrayList;

import webview.WebLayout;

public class Medium {

    private RelativeLayout mMediumLayout;
    private Setting mSetting;
    private Latest mLatest;
    private WebLayout mWeb;
    /**
     * Index i holds the URL of menu item i; web tab N loads index N when it exists.
     */
    private ArrayList<String> WebURLList = new ArrayList<String>();


    public Medium(ArrayList<NewsVO> newslist, ArrayList<MenuVO> menulist) {

        //view init
        init(newslist);


        setWebURLList(menulist);
    }

    public void setWebURLList(ArrayList<MenuVO> menulist) {
        //webview url
        WebURLList.clear();
        for (int i = 0; i < menulist.size(); i++) {
            WebURLList.add(i, menulist.get(i).getURL());
        }
    }

    public RelativeLayout getLayout() {
        return mMediumLayout;
    }

    /**
     * Example: with two URLs, Webview1 clears the web view and loads the second URL. Webview2 only
     * clears it and loads nothing, yet the web view child is still the one shown.
     */
    public void setLayout(String tag) {


        if (tag.equals("Webview0") || tag.equals("Webview1") || tag.equals("Webview2") || tag.equals("Webview3")) {

            mWeb.clearView();
            if (tag.equals("Webview0")) {
                if (WebURLList.size() > 0)
                    mWeb.Connection(WebURLList.get(0));
            } else if (tag.equals("Webview1")) {
                if (WebURLList.size() > 1)
                    mWeb.Connection(WebURLList.get(1));
            } else if (tag.equals("Webview2")) {
                if (WebURLList.size() > 2)
                    mWeb.Connection(WebURLList.get(2));
            } else if (tag.equals("Webview3")) {
                if (WebURLList.size() > 3)
                    mWeb.Connection(WebURLList.get(3));
            }


            // all web tabs share the single web view tagged "Webview0"
            tag = "Webview0";
        }


        // Every child must carry a tag, since getTag() is compared directly. A tag matching none
        // of the children added here, such as Subscribe, leaves every child hidden.
        for (int i = 0; i < mMediumLayout.getChildCount(); i++) {

            if (mMediumLayout.getChildAt(i).getTag().equals(tag)) {
                mMediumLayout.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                mMediumLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    private void init(ArrayList<NewsVO> newslist) {
        mMediumLayout = (RelativeLayout) CtiZacker.getInstance().getInflater().inflate(R.layout.blank, null);

        //Web
        mWeb = new WebLayout(CtiZacker.getInstance().getActivity());
        // Each view is tagged, hidden and appended only if it has no tag yet, so a view that
        // already carries a tag is not added here.
        if (mWeb.getLayout().getTag() == null) {
            mWeb.getLayout().setTag("Webview0");
            mWeb.getLayout().setVisibility(View.GONE);
            ViewGroup.LayoutParams webparam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mMediumLayout.addView(mWeb.getLayout(), mMediumLayout.getChildCount(), webparam);
        }


        //Setting
        mSetting = new Setting();
        if (mSetting.getSettingLayout().getTag() == null) {
            mSetting.getSettingLayout().setTag("Setting");
            mSetting.getSettingLayout().setVisibility(View.GONE);
            mMediumLayout.addView(mSetting.getSettingLayout(), mMediumLayout.getChildCount());
        }


        //latest
        mLatest = new Latest(newslist);
        if (mLatest.getLayout().getTag() == null) {
            mLatest.getLayout().setTag("latest");
            mLatest.getLayout().setVisibility(View.GONE);
            mMediumLayout.addView(mLatest.getLayout(), mMediumLayout.getChildCount());
        }


        // Latest news is the screen shown first.
        setLayout("latest");

    }
}
