/*
 * Sends a password lookup. doInBackground builds JSON with code 210, the email, the nickname and
 * Poker.DEVICE_ID and hands it to Network.getInstance().addResponesPacket. Nothing is read back
 * here, and onPostExecute only runs AsyncTask's default.
 */
package com.brilatra.poker.task;

import android.app.Activity;

import com.lorravo.Royal.Network;
import com.lorravo.Royal.Poker;

import org.json.simple.JSONObject;

public class FindPassworkSendTask extends BaseAsyncTask {
	private String email, nickname;
	
	public FindPassworkSendTask(Activity activity, String email, String nickname) {
		super(activity);
		this.email = email;
		this.nickname = nickname;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		JSONObject obj = new JSONObject();
		obj.put("code", 210);
		obj.put("email", email);
		obj.put("nickname", nickname);
		obj.put("device", Poker.DEVICE_ID);
		Network.getInstance().addResponesPacket(obj.toString());
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
}
