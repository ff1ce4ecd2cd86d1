/*
 * Handles clicks on the home tab bar: each known tab sets the title text, resets the tab
 * highlights, marks the clicked tab and asks Medium to show the matching view. It also listens for
 * broadcasts with the action tab, which carry a new menu list. The listener keeps that list for
 * web tab titles and passes it to Medium so the web tabs load the new URLs. The receiver is
 * registered on the application context in the constructor and is also handed to CtiZacker.
 */
package com.dorrenia.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;
import com.dorrenia.data.MenuVO;

import java.util.ArrayList;

public class OnTabClickListener implements View.OnClickListener {

    private Title mTitle;
    private Tab mTab;
    private Medium mMedium;
    private ArrayList<MenuVO> mMenuList;


    public OnTabClickListener(Title title, Tab tab, Medium medium, ArrayList<MenuVO> menulist) {
        mTitle = title;
        mTab = tab;
        mMedium = medium;
        mMenuList = menulist;

        //for menu
        CtiZacker.getInstance().getApplicationContext().registerReceiver(TabReceiver, new IntentFilter("tab"));
        CtiZacker.getInstance().addReceiver(TabReceiver);
    }

    /**
     * Field initialisers run before the constructor body, so this receiver already exists when the
     * constructor registers it.
     */
    private BroadcastReceiver TabReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            // The menu list is expected under the extra key tab. It replaces the list used for
            // titles and the web URLs together, so both keep the same index order.
            mMenuList = (ArrayList<MenuVO>) data.get("tab");
            mMedium.setWebURLList(mMenuList);
        }
    };

    @Override
    public void onClick(View view) {

        Log.v("TAB", view + "");

        // Views with any other id fall through every branch and change nothing.
        if (view.getId() == R.id.tab_new) {
            mTitle.setTitleTxt(R.string.newest);
            // setDefault runs before setRedView in every branch, so the clicked tab is marked
            // after all tabs are reset.
            mTab.setDefault();
            mTab.setRedView(R.id.tab_new);
            mMedium.setLayout("latest");
        } else if (view.getId() == R.id.tab_web0) {
            // A web tab with no matching menu item keeps the previous title but still switches to
            // the web view.
            if (mMenuList.size() > 0) {
                mTitle.setTitleTxt(mMenuList.get(0).getName());
            }
            mTab.setDefault();
            mTab.setRedView(R.id.tab_web0);
            mMedium.setLayout("Webview0");
        } else if (view.getId() == R.id.tab_web1) {
            if (mMenuList.size() > 1) {
                mTitle.setTitleTxt(mMenuList.get(1).getName());
            }
            mTab.setDefault();
            mTab.setRedView(R.id.tab_web1);
            mMedium.setLayout("Webview1");
        } else if (view.getId() == R.id.tab_web2) {
            if (mMenuList.size() > 2) {
                mTitle.setTitleTxt(mMenuList.get(2).getName());
            }
            mTab.setDefault();
            mTab.setRedView(R.id.tab_web2);
            mMedium.setLayout("Webview2");
        } else if (view.getId() == R.id.tab_web3) {
            if (mMenuList.size() > 3) {
                mTitle.setTitleTxt(mMenuList.get(3).getName());
            }
            mTab.setDefault();
            mTab.setRedView(R.id.tab_web3);
            mMedium.setLayout("Webview3");
        } else if (view.getId() == R.id.tab_subscribe) {
            mTitle.setTitleTxt(R.string.subscribe);
            mTab.setDefault();
            mTab.setRedView(R.id.tab_subscribe);
            // Medium shows the child tagged Subscribe and hides all others.
            mMedium.setLayout("Subscribe");
        } else if (view.getId() == R.id.tab_setting) {
            mTitle.setTitleTxt(R.string.setting);
            mTab.setDefault();
            mTab.setRedView(R.id.tab_setting);
            mMedium.setLayout("Setting");
        }

    }
}
