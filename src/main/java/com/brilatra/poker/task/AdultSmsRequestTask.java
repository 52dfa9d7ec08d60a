/*
 * Runs the first step of SMS adult verification. doInBackground posts the identity fields as an
 * EUC-KR form over HTTPS and splits the reply on commas into results. onPostExecute then runs on
 * the UI thread, closes the shared spinner and reads token 0 as a status code. On B000, API 19 and
 * later set adult_ok on the login view and persist it. Older versions instead copy tokens 1 to 3
 * into loginLayoutView.myId, time and number and open the second popup; AdultSmsSendTask later
 * posts those values back.
 */
package com.brilatra.poker.task;

import android.app.Activity;
import android.os.Build;

import com.lorravo.Royal.PokerLoginActivity;
import com.brilatra.poker.utils.SharedPreference;
import com.brilatra.poker.utils.Utils;
import com.brilatra.poker.view.LoginLayoutView;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class AdultSmsRequestTask extends BaseAsyncTask {
	String resultCode;
	private Activity activity;
	/**
	 * These fields are captured at construction. The constructor takes gender before nation, the
	 * reverse of this declaration, so callers must follow the constructor's order.
	 */
	private String name, birthday, nation, gender, tel_cmm_cd, mbphn_no;
	/**
	 * Holds the comma tokens of the reply. It stays null if the request throws or the response has
	 * no entity, and onPostExecute treats that as an empty result.
	 */
	ArrayList<String> results;
	LoginLayoutView loginLayoutView;
	public AdultSmsRequestTask(Activity activity, String name, String birthday, String gender, String nation, 
			String tel_cmm_cd, String mbphn_no, LoginLayoutView loginlayout) {
		super(activity);
		this.activity = activity;
		this.name = name;
		this.birthday = birthday;
		this.gender = gender;
		this.tel_cmm_cd = tel_cmm_cd;
		this.mbphn_no = mbphn_no;
		this.nation = nation;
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
			
			String postURL = "https://203.0.113.36:8080/real_name_verify1/safe_hs_cert_embed2.jsp";
			HttpPost post = new HttpPost(postURL);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			
			// SMS 패킷 보낼때 참고해야되는 순서
			nameValuePairs.add(new BasicNameValuePair("name", name));
			nameValuePairs.add(new BasicNameValuePair("birthday", birthday));
			nameValuePairs.add(new BasicNameValuePair("gender", gender));
			nameValuePairs.add(new BasicNameValuePair("nation", nation));
			nameValuePairs.add(new BasicNameValuePair("tel_cmm_cd", tel_cmm_cd));
			nameValuePairs.add(new BasicNameValuePair("mbphn_no", mbphn_no));
			nameValuePairs.add(new BasicNameValuePair("sms_re_snd_yb", "N"));
			
			// The fields are percent-encoded as EUC-KR bytes rather than UTF-8, so Korean names
			// reach the server in that charset.
			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(nameValuePairs, "euc-kr");
			post.setEntity(ent);
			
			HttpResponse responsePOST = client.execute(post);
			HttpEntity resEntity = responsePOST.getEntity();
			
			String html ;
			if (resEntity != null) {
				html = EntityUtils.toString(resEntity);
				// StringTokenizer drops empty tokens, so a reply like B000,,7 yields two tokens,
				// not three, which shifts the indexes read in onPostExecute.
				StringTokenizer st = new StringTokenizer(html, ",");
				results = new ArrayList<String>();
				while (st.hasMoreTokens()) {
				    String str = st.nextToken();
				    results.add(str);
				}
			}
		}
		catch (Exception e) {
			// Any network or encoding failure is only logged; results stays null and the UI shows
			// the generic error toast.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (dialog != null)
			dialog.cancel();

		// Checks for a null or empty token list before token 0 is read as the status code.
		if (results != null && !results.isEmpty() && results.get(0) != null) {
			resultCode = results.get(0);

			if (resultCode.equals("B000")) {
				// 성인인증 완료 된 경우
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					loginLayoutView.popup.popup.dismiss();
					((PokerLoginActivity)activity).loginView.adult_ok = true;
	    			SharedPreference.putSharedPreference(activity, "adult_ok", true);
					Utils.showShotToast(activity,  "성인인증이 완료 되었습니다.");
				} else {
					// This branch needs at least four tokens. Tokens 1 to 3 are kept on the login
					// view so that AdultSmsSendTask can send them back.
					loginLayoutView.myId=results.get(1);// 회원아이디
					loginLayoutView.time=results.get(2);// 거래일련번호
					loginLayoutView.number = results.get(3);
					loginLayoutView.popup.popup.dismiss();
					loginLayoutView.showPopup2();
				}
			} else if (resultCode.equals("B100")) {
				// 성인인증도중 오류가 발생한 경우
				Utils.showShotToast(activity,  "성인인증 중 오류가 발생했습니다. 기재내용을 확인하시기 바랍니다");
			} else {
				// 그 외 오류 코드
				Utils.showShotToast(activity,  "성인인증 중 오류가 발생했습니다. help@support.example으로 메일 바랍니다");
			}
		} else {
			// result값이 빈경우
			Utils.showShotToast(activity,  "성인인증 중 오류가 발생했습니다. help@support.example으로 메일 바랍니다");
		}
	}
}
