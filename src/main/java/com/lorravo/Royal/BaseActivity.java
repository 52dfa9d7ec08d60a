/*
 * Keeps the screen on, routes volume keys to the music stream and pauses background music while a
 * call rings or is in progress. On idle it resumes the music only when play is set. The call
 * listener is registered in onCreate and removed in onDestroy. sendJson builds a flat JSON object
 * and queues it on the shared Network for sending.
 */
package com.lorravo.Royal;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager.LayoutParams;

import com.brilatra.poker.utils.Utils;

import org.json.JSONObject;

public class BaseActivity extends Activity {
	public Network net;
	public TelephonyManager mTelManager;
	public static boolean play = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		mTelManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		mTelManager.listen(mCallListener, PhoneStateListener.LISTEN_CALL_STATE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * Overloads rather than overrides onResume, so it runs only when called explicitly; it then
	 * also binds net to the shared Network for mContext.
	 */
	protected void onResume(Context mContext) {
		super.onResume();
		net = Network.getInstance(mContext);
	}

	PhoneStateListener mCallListener = new PhoneStateListener() {
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				if (play)
					Utils.resumeBGM();
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				Utils.pauseBGM();
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				Utils.pauseBGM();
				break;
			}
		}
	};

	public String getNetworkOperatorName() {
		return mTelManager.getNetworkOperatorName();
	}

	public String getDeviceId_2() {
		return mTelManager.getDeviceId();
	}

	public String getPhoneNumber() {
		return mTelManager.getLine1Number();
	}

	/**
	 * Pairs key[i] with value[i] for each index of value; if key is shorter or a put fails, the
	 * exception is swallowed and nothing is queued.
	 */
	protected void sendJson(String[] key, String[] value) {
		JSONObject send = new JSONObject();
		try {
			for (int i = 0; i < value.length; i++)
				send.put(key[i], value[i]);
			Network.getInstance().addResponesPacket(send.toString());
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		mTelManager.listen(mCallListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
		System.gc();
	}
}
