/*
 * Sends code 6010 with a password through Network.getInstance().addResponesPacket. Unlike
 * PasswordSendTask and ChangePwSendTask, it includes no email field, and nothing is read back.
 */
package com.brilatra.poker.task;

import android.app.Activity;

import com.lorravo.Royal.Network;

import org.json.simple.JSONObject;

public class SettingPassTask extends BaseAsyncTask {
	private String password;
	
	public SettingPassTask(Activity activity, String password) {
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
		obj.put("code", 6010);
		obj.put("password", password);
		Network.getInstance().addResponesPacket(obj.toString());
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
}
