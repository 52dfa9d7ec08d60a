/*
 * Sends an avatar change. doInBackground builds JSON with code 6020 and the avatar string and
 * hands it to Network.getInstance().addResponesPacket. The base class shows a spinner first, and
 * onPostExecute adds nothing, so the spinner is not closed here.
 */
package com.brilatra.poker.task;

import android.app.Activity;

import com.lorravo.Royal.Network;

import org.json.simple.JSONObject;

public class AvatarChangeTask extends BaseAsyncTask {
	private String avatar;
	
	public AvatarChangeTask(Activity activity, String avatar) {
		super(activity);
		this.avatar = avatar;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		JSONObject obj = new JSONObject();
		obj.put("code", 6020);
		obj.put("avatar", avatar);
		Network.getInstance().addResponesPacket(obj.toString());
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
}
