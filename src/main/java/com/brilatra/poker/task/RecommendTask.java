/*
 * Sends code 1020 with the recommended nickname through net.addResponesPacket. json-simple's
 * JSONObject is a HashMap, so the order of the put calls does not decide the key order in the
 * output.
 */
package com.brilatra.poker.task;

import android.app.Activity;

import org.json.simple.JSONObject;

public class RecommendTask extends BaseAsyncTask {
	private String recommend;
	
	public RecommendTask(Activity activity, String recommend) {
		super(activity);
		this.recommend = recommend;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		JSONObject obj = new JSONObject();
		obj.put("nickname", recommend);
		obj.put("code", 1020);
		net.addResponesPacket(obj.toString());
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
}
