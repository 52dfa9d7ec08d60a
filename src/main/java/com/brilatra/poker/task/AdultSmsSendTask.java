/*
 * Completes SMS adult verification. doInBackground posts the myId, time and number values that
 * AdultSmsRequestTask left on loginLayoutView, together with the code the user typed, and keeps
 * the trimmed response body as resultCode. onPostExecute runs on the UI thread, closes the shared
 * spinner and branches on that code. It marks the login view adult_ok and saves that flag only on
 * B000.
 */
package com.brilatra.poker.task;

import android.app.Activity;

import com.lorravo.Royal.PokerLoginActivity;
import com.brilatra.poker.utils.SharedPreference;
import com.brilatra.poker.utils.Utils;
import com.brilatra.poker.view.LoginLayoutView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class AdultSmsSendTask extends BaseAsyncTask {
	/**
	 * Holds the whole trimmed response body; it is null when the request fails or returns no
	 * entity.
	 */
	String resultCode;
	private Activity activity;
	private String smsNumber;
	LoginLayoutView loginLayoutView;
	public AdultSmsSendTask(Activity activity, String smsNumber, LoginLayoutView loginlayout) {
		super(activity);
		this.activity = activity;
		this.smsNumber = smsNumber;
		this.loginLayoutView = loginlayout;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			HttpClient client = new DefaultHttpClient();
			
			String postURL = "https://203.0.113.36:8080/real_name_verify1/safe_hs_cert_embed3.jsp";
			HttpPost post = new HttpPost(postURL);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			
			// These three values are filled by AdultSmsRequestTask's pre-KitKat success branch, so
			// that task must finish before this one runs.
			nameValuePairs.add(new BasicNameValuePair("mem_id", loginLayoutView.myId));
			nameValuePairs.add(new BasicNameValuePair("svc_tx_seqno",  loginLayoutView.time));
			nameValuePairs.add(new BasicNameValuePair("mbphn_no", loginLayoutView.number));
			nameValuePairs.add(new BasicNameValuePair("sms_cert_no", smsNumber));
			
			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(nameValuePairs, "euc-kr");
			post.setEntity(ent);
			
			HttpResponse responsePOST = client.execute(post);
			HttpEntity resEntity = responsePOST.getEntity();
			
			if (resEntity != null) {
				// trim removes surrounding whitespace and line breaks, so the equality checks
				// below match a bare code such as B000.
				resultCode = EntityUtils.toString(resEntity).trim();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (dialog != null)
			dialog.cancel();

		// Calling equals on the literal keeps a null resultCode from throwing; a null falls
		// through to the generic error toast.
		if("B000".equals(resultCode)){
			//성인인증 완료 된 경우
			loginLayoutView.popup2.popup2.dismiss();
			((PokerLoginActivity)activity).loginView.adult_ok = true;
			SharedPreference.putSharedPreference(activity, "adult_ok", true);
			Utils.showShotToast(activity,  "성인인증이 완료되었습니다.");
		} else if ("B131".equals(resultCode)){
			//인증번호 일치하지 않음
			Utils.showShotToast(activity, "인증번호가 일치하지 않습니다.");
		}
		else{
			//성인인증 도중 오류 발생
			Utils.showShotToast(activity, "성인인증 중 오류가 발생했습니다. help@support.example으로 메일 바랍니다.");
		}
	}
}
