/*
 * Base for the request tasks. The constructor takes the Network object from
 * Network.getInstance(activity) and, if isConneted is false, tries networkConnect, calling close
 * when that throws. onPreExecute shows a non-cancelable spinner unless showDlg is false.
 */
package com.brilatra.poker.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lorravo.Royal.Network;

public class BaseAsyncTask extends AsyncTask<Void, Void, Void> {
	public Activity activity;
	/**
	 * This field is static, so every task shares one reference. Each onPreExecute with showDlg
	 * overwrites it, and a cancel in any task closes the most recently shown dialog.
	 */
	public static ProgressDialog dialog;
	public Network net;
	private boolean showDlg = true;

	public BaseAsyncTask(Activity activity) {
		this.activity = activity;
		net = Network.getInstance(activity);
		//데이터 전송할때 살아 있는지 확인하고 죽어있으면 재연결
		if(!net.isConneted()) {
			// The reconnect runs in the constructor, on whatever thread creates the task, not in
			// doInBackground.
			try {
				net.networkConnect();
			} catch (Exception e) {
				e.printStackTrace();
				net.close();
			}
		}
	}
	
	public BaseAsyncTask(Activity activity, boolean showDlg) {
		this(activity);
		this.showDlg = showDlg;
	}
	
	@Override
	protected void onPreExecute() {
		if(showDlg){
			dialog = new ProgressDialog(activity);
			dialog.setCancelable(false);
			dialog.setTitle("");
			dialog.setMessage("Please wait..");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
			dialog.show(); 
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}
	
}
