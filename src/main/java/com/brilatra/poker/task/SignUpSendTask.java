/*
 * Sends a sign-up. doInBackground builds JSON with code 1010 plus the email, password, nickname,
 * avatar, recommender and Poker.DEVICE_ID, and hands it to
 * Network.getInstance().addResponesPacket. Null arguments are written as JSON null, not dropped.
 * The base class shows the spinner first, and onPostExecute does not close it.
 */
package com.brilatra.poker.task;

import android.app.Activity;

import com.lorravo.Royal.Network;
import com.lorravo.Royal.Poker;

import org.json.simple.JSONObject;

public class SignUpSendTask extends BaseAsyncTask {
	private String email, password, nickname, avatar, recommender;
	
	public SignUpSendTask(Activity activity, String email, String password, String nickname, String avatar, String recommender) {
		super(activity);
		this.email = email;
		this.password = password;
		this.nickname = nickname;
		this.avatar = avatar;
		this.recommender = recommender;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		JSONObject obj = new JSONObject();
		obj.put("nickname", nickname);
		obj.put("password", password);
		obj.put("email", email);
		obj.put("device", Poker.DEVICE_ID);
		obj.put("avatar", avatar);
		obj.put("recommender", recommender);
		obj.put("code", 1010);
		Network.getInstance().addResponesPacket(obj.toString());
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
}
