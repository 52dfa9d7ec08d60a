/*
 * Requests a channel. doInBackground puts code 3010 and the channel string into a JSON object and
 * passes it to net.addResponesPacket, using the Network reference that the base constructor
 * obtained.
 */
package com.brilatra.poker.task;

import android.app.Activity;

import org.json.simple.JSONObject;

public class ChannelSendTask extends BaseAsyncTask {
	private String channel;
	
	public ChannelSendTask(Activity activity, String channel) {
		super(activity);
		this.channel = channel;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		JSONObject obj = new JSONObject();
		obj.put("code", 3010);
		obj.put("channel", channel);
		net.addResponesPacket(obj.toString());
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
}
