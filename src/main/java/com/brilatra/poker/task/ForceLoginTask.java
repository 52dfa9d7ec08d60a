/*
 * Sends a JSON object that holds only code 2019 through net.addResponesPacket, after the base
 * spinner is shown. It carries no other fields and reads no reply.
 */
package com.brilatra.poker.task;

import android.app.Activity;

import org.json.simple.JSONObject;

public class ForceLoginTask extends BaseAsyncTask {
	public ForceLoginTask(Activity activity) {
		super(activity);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		JSONObject obj = new JSONObject();
		obj.put("code", 2019);
		net.addResponesPacket(obj.toString());
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
}
