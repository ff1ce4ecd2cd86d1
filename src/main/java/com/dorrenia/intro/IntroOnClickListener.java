/*
 * Handles both intro buttons: no-show-again also saves the intro setting as false, and then either
 * button removes every intro view from the main layout.
 */
package com.dorrenia.intro;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.MainActivity;
import com.melmerio.ctiapp.R;

public class IntroOnClickListener implements View.OnClickListener {
	
	private Animation anim;
	
	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.no_show_again) {
			//close intro forever
			CtiZacker.saveSetting("is intro show or not", false);
		}
		else if(v.getId() == R.id.jump_intro) {
			//close this page only
		}
		
		//find views by tag and remove them from the main layout
		for(int i = MainActivity.getMainLayout().getChildCount() - 1; i > 0; i--) {
			// The loop runs from the last child downward, so removing a child does not shift the
			// children still to be checked; the child at index 0 is never examined.
			if(MainActivity.getMainLayout().getChildAt(i).getTag().equals("introduction") ) {
				anim = AnimationUtils.loadAnimation(CtiZacker.getAppContext(), R.anim.page_out_right);
				MainActivity.getMainLayout().getChildAt(i).setAnimation(anim);
				MainActivity.getMainLayout().getChildAt(i).setVisibility(View.GONE);
				MainActivity.getMainLayout().removeViewAt(i);
			}
		}
	}	
}
