package com.brilatra.poker.task;

import android.app.Activity;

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
		org.json.simple.JSONObject obj = new org.json.simple.JSONObject();
		obj.put("code", 2019);
		net.addResponesPacket(obj.toString());
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
}
