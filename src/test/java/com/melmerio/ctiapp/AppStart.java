package com.melmerio.ctiapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The app's start in its host here: MainActivity in Robolectric against the news-server stand-in.
 * It prints what the screen shows once Home and Cover are built. Not part of the test run; see
 * README.md.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() {
		startApp();
		System.out.println("== screen ==");
		print(MainActivity.getMainLayout(), "");
	}

	private static void print(View view, String indent) {
		// A hidden view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// Only String and Integer tags are printed. Other tag types are left out.
		if (view.getTag() instanceof String || view.getTag() instanceof Integer)
			line.append(" tag=").append(view.getTag());
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			line.append(" \"").append(((TextView) view).getText()).append('"');
		System.out.println(line);
		if (view instanceof ViewGroup) {
			// Each level indents children two more spaces.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
