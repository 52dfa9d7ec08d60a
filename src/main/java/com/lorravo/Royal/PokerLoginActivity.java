/*
 * Shows the login screen with looping background music and fills its SMS number field from each
 * new intent. Screen taps and menu presses both add to menuCount, which the back key then reads:
 * exactly five selects the next of four server addresses and saves it under "IP", any other
 * nonzero count only resets, and zero finishes the activity and kills the process.
 */
package com.lorravo.Royal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.SharedPreference;
import com.brilatra.poker.utils.Utils;
import com.brilatra.poker.view.LoginLayoutView;

public class PokerLoginActivity extends BaseActivity
{
	public LoginLayoutView loginView;
	InputMethodManager imm;
	private int menuCount = 0;
	private int ipCount=0;
	private String[] serverIps ={"203.0.113.144","192.168.0.37","192.168.0.36","203.0.113.28"};

	@Override
	protected void onNewIntent(Intent intent) {
		try {
			// The extra is reduced to digits only before it fills the confirmation-number field of
			// the second popup.
			loginView.popup2.ok_num_input.setText(Utils.onlyNum(intent.getStringExtra("poker_sms_number")));
			
			if(loginView.popup2.ok_num_input.getText().equals("") || loginView.popup2.ok_num_input.getText() == null)
				loginView.popup2.ok_num_input.setText(Utils.onlyNum(Poker.SmsNumber));
		} catch (Exception e) {}
		super.onNewIntent(intent);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        loginView = new LoginLayoutView(PokerLoginActivity.this , getPackageName());
        setContentView(loginView);
        
        Utils.playBGM(this, R.raw.background_sound, true);
        // Kept so onDestroy can hide the soft keyboard for the login view's window.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

	@Override
	protected void onResume()
	{
		play = true;
		Utils.resumeBGM();
		// play is set before the base class resume, which receives this activity.
		super.onResume(PokerLoginActivity.this);
	}
	
	@Override
	protected void onPause()
	{
    	super.onPause();
        // Music is paused only after the base pause has run; onResume resumes it.
        Utils.pauseBGM();
	}

    @Override
	protected void onDestroy()
    {
    	// Hides the keyboard while loginView still holds a window token, before release() tears
    	// the view down.
    	imm.hideSoftInputFromWindow(loginView.getWindowToken(),0);
    	
    	loginView.release();
        
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());

		super.onDestroy();
    }
    
    public boolean onTouchEvent(MotionEvent e)
    {
    	// Only the down event counts, so one tap adds one rather than one per move or lift.
    	if( e.getAction() == MotionEvent.ACTION_DOWN )
    	{
    		menuCount ++;
    	}
    	return super.onTouchEvent(e);	
    }
    
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
    	if(keyCode == KeyEvent.KEYCODE_BACK)
		{
    		// five taps/menu presses followed by back cycles the server address
    		if(menuCount==5){
    			menuCount = 0;
    			ipCount++;
    			// Wraps the index over the four entries: 3 goes to 0, so the first cycle after
    			// launch picks the second entry.
    			if(ipCount>3){
    				ipCount=0;
    			}
    			Network.IP = serverIps[ipCount];
    			// Saved so the chosen address can be read back under the "IP" key.
    			SharedPreference.putSharedPreference(this, "IP", Network.IP);
    			Utils.showShotToast(this, "ip가 " + serverIps[ipCount] + "로 변경됨.");
    		}else if(menuCount !=0){
				menuCount = 0;
    		}else{
    			finish();
    			Utils.requestKillProcess(this, getPackageName());
    		}	
		}
		else if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			menuCount++;
		}
		// Returns false on every path, so the key is never reported as consumed.
		return false;
	}
}
