/*
 * Sends an id lookup by nickname. doInBackground builds JSON with code 110, the nickname and
 * Poker.DEVICE_ID and hands it to addResponesPacket. DEVICE_ID is put as it is, so json-simple
 * writes a null as JSON null; LoginSendTask substitutes an empty string instead.
 */
package com.brilatra.poker.task;

import android.app.Activity;

import com.lorravo.Royal.Network;
import com.lorravo.Royal.Poker;

import org.json.simple.JSONObject;

public class FindIdSendTask extends BaseAsyncTask {
	private String nickname;
	
	public FindIdSendTask(Activity activity, String nickname) {
		super(activity);
		this.nickname = nickname;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		JSONObject obj = new JSONObject();
		obj.put("code", 110);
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
