/*
 * Sends a login. The constructor also copies email and password into static Poker fields as soon
 * as the task is created, before it runs. doInBackground builds JSON with code 2010, the
 * credentials, version, market, gcmID and device, and passes it to net.addResponesPacket.
 */
package com.brilatra.poker.task;

import android.app.Activity;

import com.lorravo.Royal.Poker;

import org.json.simple.JSONObject;

public class LoginSendTask extends BaseAsyncTask {
	private String email, password;
	
	public LoginSendTask(Activity activity, String email, String password) {
		super(activity);
		this.email = email;
		this.password = password;
		
		Poker.email = this.email;
		Poker.password = this.password;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		JSONObject obj = new JSONObject();
		obj.put("password", password);
		obj.put("email", email);
		obj.put("code", 2010);
		obj.put("ver", Poker.CURRENT_VERSION);
		obj.put("market", Poker.OPERATOR);
		obj.put("gcmID", Poker.gcm_id);
		// A null DEVICE_ID is sent as an empty string rather than as JSON null.
		if (Poker.DEVICE_ID != null)
			obj.put("device", Poker.DEVICE_ID);
		else
			obj.put("device",  "");
		net.addResponesPacket(obj.toString());
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
}
