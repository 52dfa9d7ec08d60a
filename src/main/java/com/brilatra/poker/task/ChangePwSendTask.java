/*
 * Sends a password change. doInBackground builds JSON with code 212, the new password and the
 * user's getTempEmail() value, and passes it to addResponesPacket. PasswordSendTask sends the same
 * code but reads getEmail() instead.
 */
package com.brilatra.poker.task;

import android.app.Activity;

import com.lorravo.Royal.Network;

import org.json.simple.JSONObject;

public class ChangePwSendTask extends BaseAsyncTask {
	private String password;
	
	public ChangePwSendTask(Activity activity, String password) {
		super(activity);
		this.password = password;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		JSONObject obj = new JSONObject();
		obj.put("code", 212);
		obj.put("password", password);
		obj.put("email", Network.getInstance().user.getTempEmail());
		Network.getInstance().addResponesPacket(obj.toString());
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
}
