/*
 * Exits the activity when start() is called a second time within five seconds, for example on two
 * back presses. A static counter holds the state: 0 is idle, 1 follows the first call and 2
 * follows the second. The timer checks the counter once a second, so the activity finishes at the
 * next tick.
 */
package finish.application;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.melmerio.ctiapp.R;

public class FiveSecFinsh {
	
	/**
	 * Static, so every instance shares one state and a new instance does not reset it.
	 */
	private static int DOUBLE_CLICK_BACK_KEY = 0;
	private Activity mActivity;
	
	public FiveSecFinsh(Activity act){
		mActivity = act;
	}
	
	private CountDownTimer counter = new CountDownTimer(5000, 1000) {
        @Override
        public void onFinish() { DOUBLE_CLICK_BACK_KEY = 0; }
        
        @Override
        public void onTick(long millisUntilFinished) {
        	if(DOUBLE_CLICK_BACK_KEY == 2){
        		DOUBLE_CLICK_BACK_KEY = 0;
        		mActivity.finish();
        	}
        }
    };

	public void start(){		
		Toast mToast = Toast.makeText(mActivity,	R.string.click_again_exit_app, Toast.LENGTH_SHORT);
		// The first call shows the hint and starts the timer. The second call only sets 2, and any
		// further call while the state is 2 does nothing.
		if (DOUBLE_CLICK_BACK_KEY == 0) {
			mToast.show();
			counter.start();
			DOUBLE_CLICK_BACK_KEY = 1;
		} else if (DOUBLE_CLICK_BACK_KEY == 1)
			DOUBLE_CLICK_BACK_KEY = 2;
	}
	
}
