/*
 * Builds the home screen from three parts: a title bar on top, the Medium content area in the
 * middle and the tab bar at the bottom. The Medium is created before the Tab because the tab bar
 * is handed the title and the medium it switches when clicked. init then inflates the home layout
 * and places each part in its slot. getHomeLayout returns the inflated root, tagged Home.
 */
package com.dorrenia.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;
import com.dorrenia.data.MenuVO;
import com.dorrenia.data.NewsVO;

import java.util.ArrayList;

public class Home {


    private RelativeLayout mHomeLayout;
    private RelativeLayout mTopLayout;
    private RelativeLayout mMediumLayout;
    /**
     * Created at field initialisation, so it exists before the constructor passes it to the Tab.
     */
    private Title mTitle = new Title();
    private Medium mMedium;
    private Tab mTab;
    private LinearLayout mBottomLayout;

    public Home(ArrayList<MenuVO> menulist, ArrayList<NewsVO> newslist) {

        mMedium = new Medium(newslist, menulist);
        mTab = new Tab(mTitle, mMedium, menulist);
        init();
    }

    public View getHomeLayout() {
        return mHomeLayout;
    }

    private void init() {

        // Inflated without a parent, so the caller must attach the returned view itself.
        mHomeLayout = (RelativeLayout) CtiZacker.getInstance().getInflater().inflate(R.layout.home, null);
        mHomeLayout.setTag("Home");
        mHomeLayout.setVisibility(View.VISIBLE);


        mTopLayout = (RelativeLayout) mHomeLayout.findViewById(R.id.top);
        mMediumLayout = (RelativeLayout) mHomeLayout.findViewById(R.id.medium);
        mBottomLayout = (LinearLayout) mHomeLayout.findViewById(R.id.bottom);

        //top
        mTopLayout.addView(mTitle.getTitleLayout(), mTopLayout.getLayoutParams());
        //medium
        RelativeLayout.LayoutParams mediumparm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The content area fills its slot, while the top and bottom parts reuse their slot's own
        // layout parameters.
        mMediumLayout.addView(mMedium.getLayout(), mediumparm);

        //bottom
        mBottomLayout.addView(mTab.getTabLayout(), mBottomLayout.getLayoutParams());

    }

}
