/*
 * Shows the second intro screen, then routes either to auto-login or to the login screen, with a
 * timeout that closes the app. onCreate loads a stored server IP, puts the device ID and phone
 * number into Poker's static fields, and calls init, which schedules handler message 0 at 3.5 s
 * and message 1 at 30 s. Message 0 picks the route from saved preferences. Message 1 shows a
 * connection-failure dialog whose button queues an APP_CLOSE packet and schedules message 2, which
 * closes the network and kills the process.
 */
package com.lorravo.Royal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brilatra.poker.task.BaseAsyncTask;
import com.brilatra.poker.task.LoginSendTask;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.SharedPreference;
import com.brilatra.poker.utils.Utils;
import com.brilatra.poker.view.IntroView2;

import org.json.simple.JSONObject;

public class PokerIntro2Activity extends BaseActivity {
	public static String macAddress;
	private Handler handler;
	public IntroView2 introview2;
	boolean ischecked = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		introview2 = new IntroView2(this, getPackageName());
		setContentView(introview2);

		// Network.IP is overwritten only when an IP was saved earlier; otherwise it keeps the
		// value it already has.
		if (SharedPreference.getSharedPreference(getApplicationContext(), "IP") != null) {
			Network.IP = SharedPreference.getSharedPreference(getApplicationContext(), "IP");
		}
		Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);
		introview2.startAnimation(fadeInAnimation);

		Poker.DEVICE_ID = getDeviceId_2();
		Poker.Phone_number = getPhoneNumber();
		// +82로 시작하는 번호를 0으로 변환
		if (Poker.Phone_number != null && Poker.Phone_number.startsWith("+82")) {
		     // String.replace swaps every occurrence of the prefix; for example +821012345678
		     // becomes 01012345678.
		     Poker.Phone_number = Poker.Phone_number.replace("+82", "0");
		}

		init();

	}

	@Override
	public void onBackPressed() {
		// 인트로 화면에서는 뒤로가기를 무시한다.
	}

	public void init() {
		handler = new Handler() {

			public void handleMessage(Message msg) {

				if (msg.what == 0) {
					// The auto-login flag and the sound settings are read from preferences only
					// when message 0 fires, not in onCreate.
					ischecked = SharedPreference.getBooleanSharedPreference(getApplicationContext(), "check");
					Utils.playBGM = SharedPreference.getBooleanSharedPreference_true(getApplicationContext(), "playbgm");
					Utils.isSound = SharedPreference.getBooleanSharedPreference_true(getApplicationContext(), "playsound");
					//자동 로그인이 체크 되어 있는지 먼저 확인한다.
					if (ischecked) {

						// 로그인 액티비티로 가지 않는다
						startauto_login();

					} else {
						
						// 기존 방식대로 로그인 Activity진입
						 startActivity(new Intent(PokerIntro2Activity.this, PokerLoginActivity.class));
						 // Finishing here leads to onDestroy, which removes the pending 30 s
						 // timeout; the auto-login branch does not finish, so its timeout stays
						 // pending.
						 finish();
					}

				}
				//일정 시간 안에 화면이 넘어가지 않으면 연결 실패로 처리한다.
				if (msg.what == 1) {
					new AlertDialog.Builder(PokerIntro2Activity.this).setMessage("Unable to connect to server.\n Please try again later").setCancelable(false)
							.setNegativeButton("ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									if(BaseAsyncTask.dialog != null && BaseAsyncTask.dialog.isShowing())
									{
										BaseAsyncTask.dialog.cancel();
										BaseAsyncTask.dialog = null;
									}

									
									JSONObject output = new JSONObject();
									// The close request is added through addResponesPacket as a
									// response packet, and message 2 then waits 500 ms before the
									// teardown.
									output.put("code", Poker.APP_CLOSE);
									Network.getInstance().addResponesPacket(output.toString());
									handler.sendEmptyMessageDelayed(2, 500);
									
								}
							}).show();
				}

				//실제 App를 종료하는 부분은 이곳에서 구현한다.
				if (msg.what == 2) {
					// The network connection is closed only on API level 10 (GINGERBREAD_MR1) or
					// later; the process is killed either way.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
						Network.getInstance().close();
						
					}
					
					Utils.requestKillProcess(getApplicationContext(), getPackageName());
					
					finish();
				}

			}
		};
		handler.sendEmptyMessageDelayed(0, 3500);
		handler.sendEmptyMessageDelayed(1, 30000);
	}

	/**
	 * Sends the saved id and password to LoginSendTask without showing the login screen; the intro
	 * itself is not finished here.
	 */
	public void startauto_login() {
		//autoLogin 처리하기 위해서 추가한다.
		String email = SharedPreference.getSharedPreference(getApplicationContext(), "id");
		String password = SharedPreference.getSharedPreference(getApplicationContext(), "password");
		new LoginSendTask(PokerIntro2Activity.this, email, password).execute();
		
	}

	@Override
    protected void onResume() {
        play = true;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
    	// The routing and the timeout are removed, so neither runs from a destroyed activity.
    	handler.removeMessages(0);
    	handler.removeMessages(1);
        introview2.relese();
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
    }
}
