/*
 * Dispatches messages arriving on this Android main-thread Handler, mostly server packets, to the
 * screen in use. handleMessage first handles a few local control codes carried in msg.what;
 * anything else must carry a JSONObject whose integer "code" field picks a per-code method. Each
 * method re-parses msg.obj's JSON text, updates the shared Network user or Poker.gameRoom, and
 * posts numbered messages to other screens' static handlers. Game-room steps reach PokerGameLayer
 * only once what 12 marks its handler ready; until then the inner JsonHandle re-checks every 200
 * ms. Leaving a room clears seats, queued steps and the readiness flags.
 */
package com.lorravo.Royal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brilatra.poker.in_app.Consts;
import com.brilatra.poker.task.BaseAsyncTask;
import com.brilatra.poker.task.ForceLoginTask;
import com.brilatra.poker.task.LoginSendTask;
import com.brilatra.poker.user.Mail;
import com.brilatra.poker.user.User;
import com.brilatra.poker.utils.ByteUtils;
import com.brilatra.poker.utils.SharedPreference;
import com.brilatra.poker.utils.Utils;
import com.brilatra.poker.view.AvataChangeLayer;
import com.brilatra.poker.view.BankLayer;
import com.brilatra.poker.view.ChannelLayer;
import com.brilatra.poker.view.ChattingView;
import com.brilatra.poker.view.PokerGameLayer;
import com.brilatra.poker.view.PokerJackpotLayer;
import com.brilatra.poker.view.RankView;
import com.brilatra.poker.view.RoomListLayer;
import com.brilatra.poker.view.ShopLayer;
import com.tnkfactory.ad.TnkSession;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class PacketHandler extends Handler{
	/**
	 * Progress dialog set by Loding.run on the current activity; static, so every PacketHandler
	 * instance shares it.
	 */
	public static ProgressDialog proDial;
	/**
	 * Gates the disconnect dialog for what 0. Login and channel entry set it true; confirming the
	 * forced-update dialog sets it false before this handler closes the connection.
	 */
	public static boolean GAMEON = true;
	/**
	 * Screen used for toasts and dialogs, and the type many handlers check before acting;
	 * setActivity must run before any message arrives, since almost every branch dereferences it.
	 */
	public Activity activity;
	/**
	 * Message being handled, kept so the per-code methods and dialog listeners can read msg.obj;
	 * each handleMessage call overwrites it.
	 */
	private Message msg;
	/**
	 * Last packet code read in handleMessage; the sign-up dialog's listener reads it when clicked,
	 * so it sees whatever code arrived most recently.
	 */
	private int code;
	/**
	 * One flag per seat (five seats), passed as obj of message 29; room exit and a seat's
	 * departure reset entries to false.
	 */
	private boolean[] comeInUser = new boolean[5];
	/**
	 * True after what 12 and false after what 13 or a room exit; while false, game steps are
	 * deferred through jhandler instead of going straight to PokerGameLayer.
	 */
	private boolean gameRoomHandlerComplete;
	/**
	 * Set by what 11 and cleared on room exit; decides whether a newly admitted seat is announced
	 * at once or through jhandler.
	 */
	private boolean makeRoom;
	/**
	 * Replaced with a fresh list on every room-list packet rather than cleared.
	 */
	private ArrayList<PokerGameRoom> rooms;
	/**
	 * True from room creation until the first room-out success is handled, so a repeated room-out
	 * packet does nothing.
	 */
	private boolean isRoomIn;
	/**
	 * When true, pressing ok on the what-0 dialog ends the app; login resets it to true.
	 */
	public static boolean DISCOUNNECT = true;
	/**
	 * Set by code 2016 and cleared again inside versionCheckResultDlg(1) in the same call; while
	 * true, loginHandle does not move to the channel screen.
	 */
	private boolean isUpdateMsg;
	/**
	 * Set by codes 2014 and 2018 and cleared when Continue is pressed on the overlap dialog; while
	 * true, loginHandle does not navigate.
	 */
	private boolean isOverrapMsg;
	/**
	 * Starts true and is set true again by what 15; getCard sets it false, and gameRunHandle
	 * forwards betting steps only while it is true.
	 */
	private boolean isGetCard = true;
	
	/**
	 * Retry handler created with this object, so it uses the same Looper and can read this
	 * handler's fields.
	 */
	private JsonHandle jhandler = new JsonHandle();
	/**
	 * Seat of the last betting entry from gameRunHandle, kept as a field so JsonHandle case 0 can
	 * replay the step later.
	 */
	private int seat;
	/**
	 * Boom flag of that same betting entry, replayed by JsonHandle case 0 together with seat.
	 */
	private boolean bomb;
	/**
	 * One alert dialog built the first time setActivity runs; startGameHandle dismisses it if it
	 * is showing.
	 */
	private AlertDialog dialog;
	/**
	 * Replaces Poker.gameRoom with an empty room, so constructing a second PacketHandler discards
	 * any room state held there.
	 */
	public PacketHandler() {
		Poker.gameRoom = new PokerGameRoom();
		gameRoomHandlerComplete = false;
		makeRoom = false;
		for(int i = 0; i< 5;i++){
			comeInUser[i] = false;
		}
	}
	/**
	 * Stores the screen for later messages; the shared dialog is built only on the first call, so
	 * it stays bound to the first activity's context while later activities replace the field.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
		if(dialog == null){
			dialog = new AlertDialog.Builder(activity).create();
			dialog.setButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dlg, int which) {
				}
			});
		}
	}
	/**
	 * Cancels any progress dialog of BaseAsyncTask, then handles local codes (0 disconnect text,
	 * 10 shutdown, 11 room built, 12/13 readiness, 14/17 notices, 15 card step done) before
	 * falling through to packet codes.
	 */
	@Override
	public void handleMessage(Message msg) {
		if(BaseAsyncTask.dialog  != null)
			BaseAsyncTask.dialog.cancel();
		// Must precede the dispatch, because handlers such as loginHandle read this.msg rather
		// than a parameter.
		this.msg = msg;
		if(msg.what == 0){
			// A disconnect dialog is shown only while GAMEON is true; after a forced update the
			// close posted as what 10 follows without it.
			if(GAMEON)
				openDialog(msg.obj.toString(),msg.what);
		}else if(msg.what == 10){
			// Reached 500 ms after the forced-update dialog's ok: the connection closes and the
			// activity finishes.
			Network.getInstance().close();
			activity.finish();
			
		}else if(msg.what == 11){
			// Marks the room layout as built, so later arrivals post directly; the seat flags go
			// to the game layer as message 29 after 200 ms.
			makeRoom = true;
			Message msgs = new Message();
			msgs.what = 29;
			msgs.obj = comeInUser;
			PokerGameLayer.mHandler.sendMessageDelayed(msgs, 200);
		}else if(msg.what == 12){
			// Readiness of the game layer's handler; every game-step method checks this before
			// posting to PokerGameLayer.
			gameRoomHandlerComplete = true;
		}else if(msg.what == 13){
			gameRoomHandlerComplete = false;
		}else if(msg.what == 14){
			openNoticeDlg(msg.obj.toString());
		}else if(msg.what == 15){
			isGetCard = true;
		}else if(msg.what == 17){
			openSubNoticeDlg(msg.obj.toString());	
		}else{
			
			// Any other what must carry a JSONObject with a numeric "code"; another obj type
			// throws ClassCastException out of handleMessage.
			code = Integer.parseInt(((JSONObject)msg.obj).get("code").toString());
			switch(code){
			
			case 2011:
				loginHandle();
				break;
			case 2014:
				// Codes 2014 and 2018 both clear the saved auto-login check and show the overlap
				// dialog, whose Continue button sends code 2030.
				isOverrapMsg = true;
				SharedPreference.putSharedPreference(activity, "check", false);
				openOverLapCheckErrorDialog("Last game session has been ended due to unknown error.", " Continue","termination");
				break;	
			case 2018:
				isOverrapMsg = true;
				SharedPreference.putSharedPreference(activity, "check", false);
				openOverLapCheckErrorDialog("Last game session has been ended due to unknown error.", " Continue","termination");
				break;	
			case 2021:
				// Forwarded to the channel screen as message 32 with no data.
				PokerChannelActivity.handler.sendEmptyMessage(32);
				break;
			case 2015:
				backUserDialog("Game has been stopped due to illegal actions");
				break;	
			case 2016:
					// The flag is cleared again within versionCheckResultDlg(1), so it stays true
					// only during this call.
					isUpdateMsg = true;
					versionCheckResultDlg(1);
			
				break;	
			case 2017:
				// Type 2 shows the blocking update dialog that ends the session.
				versionCheckResultDlg(2);
				
				break;	
				
			case 999:
				Utils.showShotToast(activity, "this account already in use");
				break;		
			
			case 1013:
				Utils.showShotToast(activity, "Nickname already in use");
				break;		
				
			case 1012:
				Utils.showShotToast(activity, "Email already in use");
				break;		
				
			case 1014:
				Utils.showShotToast(activity, "You can not create more accounts");
				break;		
			case 1011:
				signUpHandle();
				break;
			case 2072:
				forcedTerminationHandle();
				break;
			case 111:
				findIdHandle();
				break;
			case 211:
				findPasswordHandle();
				break;
			case 213:
				Utils.showShotToastCenter(activity, "Your password has been changed");
				break;
			case 1021:
				recommendHandle();
				break;
			case 1022:
				Utils.showShotToastCenter(activity, "This nickname is incorrect, please change ");
				break;
			case 113:
				Utils.showLongToast(activity, "Your nickname and this device dose not match\n please contact  support@company.example");
				break;
			case 214:
				Utils.showLongToast(activity, "Your nickname and this device dose not match\n please contact  support@company.example");
				break;
				
			case 112:
				Utils.showShotToastCenter(activity, "This ID is not available");
				break;
				
			case 1023:
				Utils.showShotToast(activity, "There was an unknown error. \n Please try again later");
				break;
			case 301:
				Utils.showShotToast(activity, "'드래곤 섯다' ID registration has been processed successfully");
				break;
			case 2012:
				// Codes 2012 and 2013 clear the saved auto-login check, so wrong credentials are
				// not tried automatically at next launch.
				SharedPreference.putSharedPreference(activity, "check", false);
				Utils.showShotToastCenter(activity, "Account(E-mail) or password is incorrect.");
			
				break;
			case 2013:
				SharedPreference.putSharedPreference(activity, "check", false);
				Utils.showShotToastCenter(activity, "Account(E-mail) or password is incorrect.");
				
				break;
			case 6011:
				ChangePasswordHandle();
				break;
			case 6012:
				Utils.showShotToastCenter(activity, "An error occurred during password change");
				break;
			case 3011:
				channelHandle();
				break;
			case 3012:
				Utils.showShotToast(activity, "Channel connection failed");
				break;
			case 3021:
				channelOutHandle();
				break;
			case 3031:
				channelCountHandle();
				break;
			case 10011:
				bankResponHandle();
				break;
			case 10012:
				// Codes 10012, 10013, 10014 and 10022 re-enable setCanOut so the bank screen can
				// be left after a failed transaction.
				Network.getInstance().user.setCanOut(true);
				Utils.showShotToast(activity, "An error has occurred.\n Please contact the administrator.");
				break;	
			case 10013:
				Network.getInstance().user.setCanOut(true);
				Utils.showShotToast(activity, "An error has occurred.\n Please contact the administrator.");
				break;	
			case 10014:
				Network.getInstance().user.setCanOut(true);
				Utils.showShotToast(activity, "You can not deposit  more today");
				break;	
			case 10022:
				Network.getInstance().user.setCanOut(true);
				Utils.showShotToast(activity, "An error has occurred.\n Please contact the administrator.");
				break;
			case 10021:
				// Deposit (10011) and withdrawal (10021) replies share one handler because both
				// return the new balance.
				bankResponHandle();
				break;	
			case 9021:
				shopOut();
				break;	
			case 9011:
				shopIn();
				break;
			case 9041:
				itemPurchase();
				break;
			case 9042:
				Utils.showShotToast(activity, "Failed to purchase the item");
				// A failed purchase still sends message 36, the same refresh that itemPurchase
				// sends on success.
				PokerChannelActivity.handler.sendEmptyMessage(36);
				break;
			case 9031:
				avataBuyHandle();
				break;
			case 9032:
				Utils.showShotToast(activity, "An error has occurred during payment\n Please contact the administrator");
				break;
			case 9071:
				PokerChannelActivity.handler.sendEmptyMessage(44);
				break;
			case 9072:
				PokerChannelActivity.handler.sendEmptyMessage(45);
				break;
			case 15011:
				tnkPoint();
				break;
			case 8011:
				gameMoneyCharge();
				break;
			case 8012:
				Utils.showShotToast(activity, "number of Free charge been exceeded");
				break;
			case 8013:
				Utils.showShotToast(activity, "free charge is available only if the amount is less than $2K");
				break;
			
			case 9999:
				Utils.showShotToast(activity, "There was an unknown error. \n Please try again later");
				break;
			case 8888:
				Utils.showShotToast(activity, "You need to update for this feature \n Please use after the update.");
				break;
			case 8016:
				ReviewSuccess();
				break;
			case 6021:
				ChangeAvatarHandle();
				break;
			case 6022:
				Utils.showShotToastCenter(activity, "An error occurred during Avatar change");
				break;
			case 6031:
				avataListHandle();
				break;
			case 4051:
				roomOutSuccessHandle();
				break;
			case 4052:
				Utils.showShotToastCenter(activity, "Failed to exit");
				break;
			case 4022:
				Utils.showShotToastCenter(activity, "Failed to enter");
				break;
			case 4031:
				CreateRoomHandle();
				break;
			case 4032:
				Utils.showShotToast(activity, "Games room entry has failed");
				break;
			case 4033:
				Utils.showShotToastCenter(activity, "Room is full");
				break;
				
			case 4034:
				Utils.showShotToast(activity, "Password is incorrect");
				break;
			case 4035:
				Utils.showShotToast(activity, "Insufficient amount of money");
				break;
			case 4042:
				Utils.showShotToast(activity, "No rooms available");
				break;
			case 4043:
				Utils.showShotToast(activity, "No rooms available");
				break;
			case 4011:
				requestRoomListHandle();
				break;
			case 4061:
				requestRoomMsgHandle();
				break;
			case 5000:
				showToastFromServer();
				break;
			case 30411:
				totalmsgHandle();
				break;
			case 5051:
				// The message is passed explicitly here, but it is the same object already stored
				// in this.msg.
				userAdmissionHandle(msg);
				break;	
			case 5052:
				roomOutHandle(msg);
				break;
			case 5027:
				EndGameHandle();
				break;
			case 5023:
				// Codes 5023 and 5024 both go to getCard, which reads the code again from the data
				// to choose its schedule.
				getCard(msg);
				break;
			case 5024:
				getCard(msg);
				break;
			case 5025:
				// Nothing is parsed for 5025; the game layer gets message 14 after one second.
				PokerGameLayer.mHandler.sendEmptyMessageDelayed(14, 1000);
				break;
			case 5061:
				gameRunHandle(msg);
				break;
			case 5021:
				startGameHandle();
				break;
			case 13011:
				chattingHandle();
				break;
			case 13021:
				emoticonHandle();
				break;
				
			case 12021:
				// 12021 only refreshes the coin count and shows a toast; 12031 also refreshes the
				// jackpot layer.
				renewalJackpotCoin();
				Utils.showShotToastCenter(activity, "Jackpot coin has been charged");
				break;
				
			case 5091:
				// The kicked flag is set before message 27 so the game layer can read it;
				// roomOutSuccessHandle clears it.
				Network.getInstance().user.setKicked(true);
				PokerGameLayer.mHandler.sendEmptyMessage(27);
				break;
				
			case 5101:
				jackpotMsgHandle();
				break;
			case 7011:
				getRaknkingInfo();
				break;	
			case 11011:
				showInfo();
				break;
			
			case 781:
				getMailItem();
				break;
				
			case 779:
				getMailList();
				break;
				
			case 777:
				getMail();
				break;
				
			case 12031:
				renewalJackpotCoin();
				PokerJackpotLayer.JackPotHandler.sendEmptyMessage(0);
				break;
				
			case 12011:
				jackpot_result();
				break;

			// Unknown codes are ignored.
			default:
				break;

			}
			
		}
		
	}
	/**
	 * Only raises the mailbox flag to 1; the packet body is not read.
	 */
	void getMail() {
		Network.getInstance().user.setMailBox(1);
	}
	/**
	 * Builds a new Mail list from "list"; every entry needs index, coin, cash, content and asset,
	 * and any missing key or bad number throws, is caught, and drops the whole list so message 15
	 * is not sent.
	 */
	void getMailList() {
		try {
			Network net = Network.getInstance();
			ArrayList<Mail> mails = new ArrayList<Mail>();
			JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
			JSONArray arrays = (JSONArray)data.get("list");
			for(int i = 0; i < arrays.size(); i++){
				Mail mail = new Mail();
				JSONObject jsonObject = (JSONObject) arrays.get(i);
				mail.setIndex(Integer.parseInt(jsonObject.get("index").toString()));
				mail.setCoin(Integer.parseInt(jsonObject.get("coin").toString()));
				mail.setCash(Integer.parseInt(jsonObject.get("cash").toString()));
				mail.setContent(jsonObject.get("content").toString());
				mail.setAsset(Long.parseLong(jsonObject.get("asset").toString()));
				mails.add(mail);
			}
			// The list view is refreshed only while the channel layer is shown; message 15 goes
			// out on every successful parse.
			if(Poker.layerName.equals("channel")){
				((PokerChannelActivity)activity).mailListView.notifyDataSetChanged(mails);
			}
			PokerChannelActivity.handler.sendEmptyMessage(15);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Adds the received amounts to the user's current values rather than replacing them: asset
	 * 1000 plus packet asset 500 gives 1500. There is no try block, so a missing key throws out of
	 * handleMessage.
	 */
	void getMailItem() {
		Network net = Network.getInstance();
		JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
		User my = net.user;
		my.setAsset(my.getAsset() + Long.parseLong(data.get("asset").toString()));
		my.setJackpot_count(my.getJackpot_count() +Integer.parseInt(data.get("coin").toString()));
		my.setCash(my.getCash() + Integer.parseInt(data.get("cash").toString()));
		
		Utils.showShotToast(activity, "message received");
		
		// Clears the mailbox flag after claiming, then refreshes the channel screen (16) and
		// channel layer (6).
		my.setMailBox(0);
		PokerChannelActivity.handler.sendEmptyMessage(16);
		ChannelLayer.channelHandler.sendEmptyMessage(6);
	}
	/**
	 * Shows the "message" text of code 5000 as a short toast; a missing key throws.
	 */
	void showToastFromServer() {
		JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
		Utils.showShotToast(activity, data.get("message").toString());
	}
	/**
	 * Works only on the login screen; the dialog's ok copies the returned email into the ID field.
	 */
	private void findIdHandle() {
		if(activity instanceof PokerLoginActivity){
			JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
			String email = data.get("email").toString();
			findIdDialog("Requested ID is "+email,email);
		}
		
	}
	/**
	 * On the login screen, the login view's popup is shown; the body is not read.
	 */
	private void findPasswordHandle() {
		if(activity instanceof PokerLoginActivity){
			((PokerLoginActivity)activity).loginView.showPopup();
		}
	}
	
	
	/**
	 * Sets the avatar bitmap only for the eight known names; an unknown name keeps the old bitmap
	 * but is still stored as the avatar. Cash, grade, asset and coin count are replaced with the
	 * server's values, not added to.
	 */
	void itemPurchase(){
		User user = Network.getInstance().user;
		JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
		String my_avata = data.get("avatar").toString();
	    if(my_avata.equals("avatar_basic")){
	    	user.setAvataBitmap(Utils.valueToAvataBitmap(activity, "avatar_basic"));
	    }else  if(my_avata.equals("avatar_basic2")){
	    	user.setAvataBitmap(Utils.valueToAvataBitmap(activity, "avatar_basic2"));
	    }else  if(my_avata.equals("avatar_01")){
	    	user.setAvataBitmap(Utils.valueToAvataBitmap(activity, "avatar_01"));
	    }else  if(my_avata.equals("avatar_02")){
	    	user.setAvataBitmap(Utils.valueToAvataBitmap(activity, "avatar_02"));
	    }else  if(my_avata.equals("avatar_03")){
	    	user.setAvataBitmap(Utils.valueToAvataBitmap(activity, "avatar_03"));
	    }else  if(my_avata.equals("avatar_04")){
	    	user.setAvataBitmap(Utils.valueToAvataBitmap(activity, "avatar_04"));
	    }else  if(my_avata.equals("avatar_05")){
	    	user.setAvataBitmap(Utils.valueToAvataBitmap(activity, "avatar_05"));
	    }else  if(my_avata.equals("avatar_06")){
	    	user.setAvataBitmap(Utils.valueToAvataBitmap(activity, "avatar_06"));
	    }
	    user.setAvatar(my_avata);
		user.setCash(Integer.parseInt(data.get("cash").toString()));
		user.setGradeBitmap(Utils.valueToGradeBitmap(activity,Integer.parseInt(data.get("grade").toString()),0));
		user.setGrade(Integer.parseInt(data.get("grade").toString()));
		user.setAsset(Long.parseLong(data.get("asset").toString()));
		user.setJackpot_count(Integer.parseInt(data.get("jackpot_count").toString()));
		Utils.showShotToast(activity, "Item purchased");
		// The shop layer is told to refresh only when Poker.OPERATOR equals the operator string
		// tested here; the channel screen gets message 36 in every case.
		if(Poker.OPERATOR.equals("Play Market")){
				ShopLayer.handler.sendEmptyMessage(1);
		}
		
		PokerChannelActivity.handler.sendEmptyMessage(36);

			
	}
	/**
	 * Replaces cash with the server total and, for that same operator value, sends message 2 to
	 * the shop layer.
	 */
	void tnkPoint(){
		JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
		User my = Network.getInstance().user;
		my.setCash(Integer.parseInt(data.get("cash").toString()));
		if(Poker.OPERATOR.equals("Play Market")){
			ShopLayer.handler.sendEmptyMessage(2);
		}
	}
	/**
	 * Replaces the jackpot coin count with the server value; used by codes 12021 and 12031.
	 */
	void renewalJackpotCoin(){
		JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
		User my = Network.getInstance().user;
		my.setJackpot_count(Integer.parseInt(data.get("jackpot_count").toString()));
	}
	
	/**
	 * The payout is the new asset minus the old one, so it must be read before setAsset: old 5000
	 * and new 12000 give 7000. It is cast to int for arg1, so a difference outside int range does
	 * not arrive intact.
	 */
	void jackpot_result() {
		JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
		User my = Network.getInstance().user;
		long asset = Long.parseLong(data.get("asset").toString());
		long money = asset - my.getAsset();
		my.setJackpot_count(Integer.parseInt(data.get("jackpot_count").toString()));
		my.setAsset(asset);
		// Local message shadows the field; it reaches the channel screen as message 21 after 1.5
		// s, then the jackpot layer refreshes at once.
		Message msg = new Message();
		msg.what= 21;
		msg.arg1 = (int) money;
		PokerChannelActivity.handler.sendMessageDelayed(msg, 1500);
		PokerJackpotLayer.JackPotHandler.sendEmptyMessage(0);		
	}
	
	/**
	 * Chat lines arriving before the game layer is ready are dropped, not queued; the seat goes in
	 * arg1 and the text in obj.
	 */
	void chattingHandle(){
		if(gameRoomHandlerComplete){
			JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
			Message msg = new Message();
			msg.what = 16;
			msg.obj = data.get("msg").toString();
			msg.arg1 = Integer.parseInt(data.get("seat").toString());
			PokerGameLayer.mHandler.sendMessage(msg);
		}
	}
	/**
	 * Emoticons follow the same rule: dropped while not ready, otherwise message 17 with seat in
	 * arg1 and emoticon number in arg2.
	 */
	void emoticonHandle(){
		if(gameRoomHandlerComplete){
			JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
			Message msg = new Message();
			msg.what = 17;
			msg.arg1 = Integer.parseInt(data.get("seat").toString());
			msg.arg2 = Integer.parseInt(data.get("emoticon").toString());
			PokerGameLayer.mHandler.sendMessage(msg);
		}
	}
	/**
	 * Applies one betting step: the room's pot and next index, the user's own call, bet and state
	 * flags, then only the first entry of "betted". When ready and no card step is pending, it
	 * posts 9 at once, then 5 (own first turn) or 10 after 100 ms unless the next index is -1, and
	 * 19 for a boom; otherwise JsonHandle case 0 repeats those checks.
	 */
	private void gameRunHandle(Message msg) {
		JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
		
		PokerGameRoom room = Poker.gameRoom;
		room.setPlay(true);
		room.setTotalGameMoney(Long.parseLong(data.get("totalAsset").toString()));
		room.setNextIndex(Integer.parseInt(data.get("nextBetting").toString()));
		User my = Network.getInstance().user;
		my.setCallMomey(Long.parseLong(data.get("callAsset").toString()));
		my.setPlaying(Boolean.parseBoolean(data.get("playing").toString()));
		my.setAllin(Boolean.parseBoolean(data.get("allin").toString()));
		my.setBetting(Boolean.parseBoolean(data.get("betting").toString()));
		my.setAsset(Long.parseLong(data.get("asset").toString()));
		my.setDie(Boolean.parseBoolean(data.get("die").toString()));
		my.setPaidTheAmount(Long.parseLong(data.get("bettingAsset").toString()));
		my.setIsfirst(Boolean.parseBoolean(data.get("isFirst").toString()));
		JSONArray batted = (JSONArray) data.get("betted");
		JSONObject user = (JSONObject) batted.get(0);
		// Stored in the field, not a local, so a deferred replay in JsonHandle uses it; a newer
		// 5061 packet overwrites it first.
		seat = Integer.parseInt(user.get("seat").toString());
		room.setPreBettingSeat(seat);
		ArrayList<User> users = Poker.gameRoom.getUsers();
		// The seat must already hold a user; an empty seat throws NullPointerException, and
		// nothing here catches it.
		User setUser = users.get(seat);
		
		setUser.setBattingState(Integer.parseInt(user.get("bettingState").toString()));
		setUser.setAsset(Long.parseLong(user.get("asset").toString()));
		setUser.setNowBettingMoney(Long.parseLong(user.get("bettingStageAsset").toString()));
		bomb = Boolean.parseBoolean(user.get("boom").toString());
		setUser.setPlaySound(true);
		if(gameRoomHandlerComplete && isGetCard){
			PokerGameLayer.mHandler.sendEmptyMessageDelayed(9, 0);
			if(room.getNextIndex() != -1){
				if(my.getIsfirst()){
					PokerGameLayer.mHandler.sendEmptyMessageDelayed(5, 100);					
				}else{
					PokerGameLayer.mHandler.sendEmptyMessageDelayed(10, 100);
				}
			}
			if(bomb){
				Message msgs = new Message();
				msgs.what = 19;
				msgs.arg1 = seat;
				PokerGameLayer.mHandler.sendMessage(msgs);
			}
		} else
			jhandler.sendEmptyMessage(0);
	}
	/**
	 * Maps the eight known avatar names to voice numbers, e.g. avatar_03 gives 3 and avatar_basic2
	 * gives 5; any other name leaves the voice unchanged.
	 */
	void setVoice(User user){
		String avata = user.getAvatar();
		if(avata.equals("avatar_basic")){
			user.setVoice(1);
		}else if(avata.equals("avatar_basic2")){
			user.setVoice(5);
		}else if(avata.equals("avatar_01")){
			user.setVoice(2);
		}else if(avata.equals("avatar_02")){
			user.setVoice(6);
		}else if(avata.equals("avatar_03")){
			user.setVoice(3);
		}else if(avata.equals("avatar_04")){
			user.setVoice(7);
		}else if(avata.equals("avatar_05")){
			user.setVoice(4);
		}else if(avata.equals("avatar_06")){
			user.setVoice(8);
		}
	}
	/**
	 * Builds a fresh User for the seat in "seat", replacing whatever was there. Win and loss
	 * counts go to the normal or the high counters depending on whether the current channel name
	 * contains "poker". Per-hand fields are reset, including status 9999 and not playing.
	 */
	public void userAdmissionHandle(Message msg){
		try {
			ArrayList<User> users = Poker.gameRoom.getUsers();
			JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
			int index = Integer.parseInt(data.get("seat").toString());
			User user = new User();
			String avata = data.get("avatar").toString();
			user.setAvatar(avata);
			setVoice(user);
			user.setAsset(Long.parseLong(data.get("asset").toString()));
			user.setGrade(Integer.parseInt(data.get("grade").toString()));
			user.setStringGrade(Utils.valueToGragde(user.getGrade()));
			user.setNickname(data.get("nickname").toString());
			if(Poker.currentChannel.contains("poker")){
				user.setWin(Integer.parseInt(data.get("winCount").toString()));
				user.setLose(Integer.parseInt(data.get("loseCount").toString()));
			}else{
				user.setHighWinCount(Integer.parseInt(data.get("winCount").toString()));
				user.setHighLoseCount(Integer.parseInt(data.get("loseCount").toString()));
			}
			user.setBigScore(Long.parseLong(data.get("maximum_have_asset").toString()));
			user.setHighScore(Long.parseLong(data.get("maximum_obtain_asset").toString()));
			user.setRtf(Integer.parseInt(data.get("rstf_count").toString()));
			user.setStf(Integer.parseInt(data.get("stf_count").toString()));
			// The displayed bet base starts as the full asset; the temp and current call amounts
			// start at zero.
			user.currentBatting = user.getAsset();
			user.tempCallMoney = 0;
			user.tempMyMoney = 0;
			user.currentCallMoney = 0;
			user.currentMyMoney = 0;
			user.tempCall = 0;
			user.setIndex(index);
			user.setIsfirst(false);
			user.setCallMomey(0);
			user.setWinner(false);
			user.setStatus(9999);
			user.setBattingState(0);
			user.setPaidTheAmount(0);
			user.setDie(false);
			user.isPreGame = true;
			user.setPlaying(false);
			users.set(index, user);
			// The game layer gets message seat+20, e.g. seat 2 gives 22. If the room is not built
			// yet, JsonHandle case 5 holds it, but that case waits on gameRoomHandlerComplete, not
			// on makeRoom.
			if( makeRoom){
				PokerGameLayer.mHandler.sendEmptyMessage(index + 20);
			} else {
				// retried by JsonHandle until the game room handler is ready
				Message msgs = new Message();
				msgs.what = 5;
				msgs.arg1 = index + 20;
				jhandler.sendMessage(msgs);
			}
			String message = user.getNickname() + " has entered the room";
			// The arrival toast appears on any screen; any parse failure is caught and skips both
			// toast and seat update.
			Utils.topShowTextViewToast(activity, message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Only on the channel screen: Poker.isEvent is true only when "event" is the string "true".
	 * Any failure shows the store-entry error toast instead of a stack trace.
	 */
	private void shopIn() {
		boolean isChannel = activity instanceof PokerChannelActivity;
		try {
			if(isChannel){
				JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
				 if(data.get("event").toString().equals("true")){
					 	Poker.isEvent = true;
				  }else{
					  	Poker.isEvent = false;
				  }
				// Channel layer message 2 is sent only for the operator value checked here.
				if(Poker.OPERATOR.equals("Play Market")){
					ChannelLayer.channelHandler.sendEmptyMessage(2);
				}
			}
		} catch (Exception e) {
			Utils.showShotToast(activity, "Failed to enter the store");
		}
	}
	/**
	 * Returns to the channel layer: for that operator value the shop layer closes itself,
	 * otherwise the channel activity is restarted and this one finished. The channel screen gets
	 * message 30 either way.
	 */
	private void shopOut() {
		Poker.layerName = "channel";
		if(Poker.OPERATOR.equals("Play Market")){
			ShopLayer.handler.sendEmptyMessage(0);
		}else{
			activity.startActivity(new Intent(activity,PokerChannelActivity.class));
			activity.finish();
		}
		PokerChannelActivity.handler.sendEmptyMessage(30);
	}
	/**
	 * Appends each avatar name from "avatars" to the channel screen's list without clearing it, so
	 * a repeated packet adds the same names again; AvataChangeLayer gets message 0 afterwards.
	 */
	private void avataListHandle() {
		boolean isChannel = activity instanceof PokerChannelActivity;
		if(isChannel){
			JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
			JSONArray list = (JSONArray)data.get("avatars");
			for(int i = 0; i< list.size(); i++){
				JSONObject content  = (JSONObject) list.get(i);
				PokerAvataData d = new PokerAvataData();
				d.setAvata(content.get("avatar").toString());
				((PokerChannelActivity)activity).avatas.add(d);
			}
			AvataChangeLayer.handler.sendEmptyMessage(0);
		}
	}
	/**
	 * Any BaseActivity shows the announcement; the jackpot value is passed through
	 * Utils.convertHangul before being placed in the text.
	 */
	private void jackpotMsgHandle() {
		boolean isBase = activity instanceof BaseActivity;
		if(isBase){
			JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
			String nickName = data.get("nickname").toString();
			String jackpot = Utils.convertHangul(data.get("jackpot").toString());
			
			String text = nickName+" has hit "+jackpot+" jackpot";
		
			
			
			Utils.topShowTextViewToast(activity, text);
		}
	}
	/**
	 * Loads the bitmap straight from the name, with no check against the known list, then
	 * recomputes the voice from the new avatar.
	 */
	private void ChangeAvatarHandle() {
		User user = Network.getInstance().user;
		JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
		String avata = data.get("avatar").toString();
	    user.setAvataBitmap(Utils.valueToAvataBitmap(activity, avata));
	    user.setAvatar(avata);
	    setVoice(user);
	    openUserInfoChangeDialog("Changed avatar");
	}
	/**
	 * Reads the typed password from the channel screen's settings view; a non-empty one is hashed
	 * with SHA-1 and saved for auto-login, and an empty one leaves the saved value untouched. On
	 * another screen the cast fails and the catch skips everything.
	 */
	private void ChangePasswordHandle() {
		try {
			String password = ((PokerChannelActivity)activity).setting_pass_view.password_input.getText().toString().trim();
			if(!password.equals("")){
				try {
					password = ByteUtils.SHA1(password);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				SharedPreference.putSharedPreference(activity, "password", password);
			}
			((PokerChannelActivity)activity).setting_pass_view.password_input.setText("");

			// After the field is cleared, the channel screen gets message 24, a confirmation
			// dialog opens and Poker.ispop is reset.
			PokerChannelActivity.handler.sendEmptyMessage(24);
			openUserInfoChangeDialog("Password has been changed");
			Poker.ispop = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Updates the seat's profile numbers, then asks the game layer (message 25, seat in arg1) to
	 * show them; an empty seat throws and is caught, so nothing is shown.
	 */
	private void showInfo() {
		try {
			JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
			int seat = Integer.parseInt(data.get("seat").toString());
			ArrayList<User> users = Poker.gameRoom.getUsers();
			User user = users.get(seat);
			user.setBigScore(Long.parseLong(data.get("maximum_have_asset").toString()));
			user.setHighScore(Long.parseLong(data.get("maximum_obtain_asset").toString()));
			user.setRtf(Integer.parseInt(data.get("rstf_count").toString()));
			user.setStf(Integer.parseInt(data.get("stf_count").toString()));
			Message msg = new Message();
			msg.what = 25;
			msg.arg1 = seat;
			PokerGameLayer.mHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void totalmsgHandle() {
		try {
			JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
			// Local string shadows the msg field inside this method only.
			String msg = data.get("msg").toString();
			Utils.realTimeNoticeToast(activity, msg);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * On the channel screen: dismisses its progress dialog, empties the rank list, stores the
	 * user's rank and total (asset 3000 plus balance 2000 gives 5000), then appends entries in
	 * packet order and sends message 2 after 300 ms.
	 */
	private void getRaknkingInfo() {
		boolean isChannel = activity instanceof PokerChannelActivity;
		if(isChannel){
			try {
				((PokerChannelActivity)activity).proDial.dismiss();
				((PokerChannelActivity)activity).ranks.clear();
				RankView.handler.sendEmptyMessage(1);
				JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
				
				User my =  Network.getInstance().user;
				my.setRank(Integer.parseInt(data.get("rank").toString()));
				my.setRankTime(data.get("time").toString());
				my.setGradeBitmap(Utils.valueToGradeBitmap(activity,my.getGrade(),0));
				my.setTotalAsset(my.getAsset()+my.getBalance());
				
				ArrayList<PokerRankData> ranks = ((PokerChannelActivity)activity).ranks;
				
				JSONArray arrays = (JSONArray)data.get("list");
				for(int i = 0; i < arrays.size(); i ++){
					PokerRankData rank = new PokerRankData();
					JSONObject jsonObject = (JSONObject) arrays.get(i);
					int index = Integer.parseInt(jsonObject.get("rank").toString())-1;
					rank.setTotalAsset(jsonObject.get("totalAsset").toString());
					rank.setNickName(jsonObject.get("nickname").toString());
					rank.setGradeBitmap(Utils.valueToGradeBitmap(activity,Integer.parseInt(jsonObject.get("grade").toString()),0));
					rank.setAbataBitmap(Utils.valueToAvataBitmap(activity, jsonObject.get("avatar").toString()));
					ranks.add(rank);
				}
				RankView.handler.sendEmptyMessageDelayed(2, 300);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
		// Message 3 after 200 ms goes out on every screen, including when parsing failed.
		RankView.handler.sendEmptyMessageDelayed(3, 200);
	}
	/**
	 * Login screen only: shows the success dialog, reports the completed action to the ad session,
	 * and clears the recommender so the next sign-up starts empty.
	 */
	private void signUpHandle() {
		if(activity instanceof PokerLoginActivity){
			openSignupDialog("Account was successfully created");
			TnkSession.actionCompleted(activity);
			Log.d("PacketHandler", "==========tnk actioncomp");
			Network.getInstance().user.setRecommend("");
		}
		
	}

	/**
	 * Stores the nickname confirmed by the server as the recommender for the pending sign-up.
	 */
	private void recommendHandle() {
		if(activity instanceof PokerLoginActivity){
			JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
			String nickname = data.get("nickname").toString();
			Utils.showShotToastCenter(activity, "This recommended ID has been set");
			Network.getInstance().user.setRecommend(nickname);
		}
	}
	
	/**
	 * Accepts a login reply only on the login, the two intro, or the channel screen. It resets the
	 * session flags, fills the shared user from the packet, saves credentials when auto-login is
	 * ticked, and moves to the channel screen unless an update or overlap dialog is pending. Keys
	 * checked with containsKey are optional; every other key is required, and a missing one throws
	 * out of handleMessage.
	 */
	private void loginHandle() {
		if( activity instanceof PokerLoginActivity 
			|| activity instanceof PokerIntroActivity
			|| activity instanceof PokerIntro2Activity
			|| activity instanceof PokerChannelActivity){
			GAMEON = true;
			DISCOUNNECT = true;
			Poker.isLogin = true;
			Poker.layerName = "channel";
		
			JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());

			Network net = Network.getInstance();
			net.user.setBalance(Long.parseLong(data.get("balance").toString()));
			net.user.setCash(Integer.parseInt(data.get("cash").toString()));
			// Review mode is true only for "1"; when the key is absent the previous value stays.
			if(data.containsKey("review")){
				
				if(data.get("review").toString().equals("1")){
				Poker.isReview = true;
				}else{
			    Poker.isReview = false;
				}
			}
				
			  String Avata_name = data.get("avatar").toString();
			  // Same eight-name chain as itemPurchase: an unknown name leaves the previous bitmap
			  // but is still stored.
			  if(Avata_name.equals("avatar_basic")){
				  net.user.setAvataBitmap(Utils.valueToAvataBitmap(activity, "avatar_basic"));
			  }else  if(Avata_name.equals("avatar_basic2")){
				  net.user.setAvataBitmap(Utils.valueToAvataBitmap(activity, "avatar_basic2"));
			  }else  if(Avata_name.equals("avatar_01")){
				  net.user.setAvataBitmap(Utils.valueToAvataBitmap(activity, "avatar_01"));
			  }else  if(Avata_name.equals("avatar_02")){
				  net.user.setAvataBitmap(Utils.valueToAvataBitmap(activity, "avatar_02"));
			  }else  if(Avata_name.equals("avatar_03")){
				  net.user.setAvataBitmap(Utils.valueToAvataBitmap(activity, "avatar_03"));
			  }else  if(Avata_name.equals("avatar_04")){
				  net.user.setAvataBitmap(Utils.valueToAvataBitmap(activity, "avatar_04"));
			  }else  if(Avata_name.equals("avatar_05")){
				  net.user.setAvataBitmap(Utils.valueToAvataBitmap(activity, "avatar_05"));
			  }else  if(Avata_name.equals("avatar_06")){
				  net.user.setAvataBitmap(Utils.valueToAvataBitmap(activity, "avatar_06"));
			  }
			  net.user.setAvatar(Avata_name);
				 		if(data.containsKey("mailbox")){
			net.user.setMailBox(Integer.parseInt(data.get("mailbox").toString()));
			}
				net.user.setAsset(Long.parseLong(data.get("asset").toString()));
				net.user.setNickname(data.get("nickname").toString());
				net.user.setWin(Integer.parseInt(data.get("winCount").toString()));
				net.user.setLose(Integer.parseInt(data.get("loseCount").toString()));
				net.user.setWinrate(data.get("winRate").toString());
				
			if(data.containsKey("highWinCount")){
					net.user.setHighWinCount(Integer.parseInt(data.get("highWinCount").toString()));
					net.user.setHighLoseCount(Integer.parseInt(data.get("highLoseCount").toString()));
					net.user.setHighWinRate(data.get("highWinRate").toString());
			
				}
				net.user.setGrade(Integer.parseInt(data.get("grade").toString()));
				// The grade bitmap here uses style 1, while the other screens use 0.
				net.user.setGradeBitmap(Utils.valueToGradeBitmap(activity,net.user.getGrade(),1));
				String notice = "";
				if(data.containsKey("notice"))
					notice = data.get("notice").toString();
				String sub_notice = "";
				if(data.containsKey("sub_notice"))
					sub_notice = data.get("sub_notice").toString();
				net.user.setStringGrade(Utils.valueToGragde(net.user.getGrade()));
				net.user.setJackpot_count(Integer.parseInt(data.get("coin").toString()));
				setVoice(net.user);
				// Credentials are saved only from the login screen with auto-login ticked; the
				// intro screens already read them from preferences.
				if(activity instanceof PokerLoginActivity){
					if(((PokerLoginActivity)activity).loginView.loginView.getIsAutologin()){
						SharedPreference.putSharedPreference(activity, "id", net.user.getEmail());
						SharedPreference.putSharedPreference(activity, "password", net.user.getPassword());
						SharedPreference.putSharedPreference(activity, "check", true);
					}
				}
				
				// Both branches navigate the same way; the second also stores the notice texts in
				// Poker for the channel screen to show.
				if(notice.length() ==0 && sub_notice.length() ==0){
					if(!isUpdateMsg && !isOverrapMsg){
						if(activity instanceof PokerChannelActivity){
							PokerChannelActivity.handler.sendEmptyMessage(3);
						}else{
							// From intro or login screens the channel activity is started and the
							// current one finished; the channel screen itself just gets message 3.
							activity.startActivity(new Intent(activity,PokerChannelActivity.class));
							activity.finish();
						}
					}
				}else{
					if(!isUpdateMsg && !isOverrapMsg){
						Poker.NoticeMsg = notice;
						Poker.SubNoticeMsg = sub_notice;
						if(activity instanceof PokerChannelActivity){
							PokerChannelActivity.handler.sendEmptyMessage(3);
						}else{
							activity.startActivity(new Intent(activity,PokerChannelActivity.class));
							activity.finish();
							Poker.isLogin = true;
						}
					}
				}
		}
	}
	/**
	 * Channel screen only: optionally updates the user's grade (skipped when absent or empty),
	 * then builds a new room list. The view and message 7 are used only while the room-list layer
	 * is shown; a bad entry is caught and the whole list is dropped.
	 */
	private void requestRoomListHandle(){
		boolean isChannel = activity instanceof PokerChannelActivity;
		try {
			if(isChannel){
				Network net = Network.getInstance();
				rooms = new ArrayList<PokerGameRoom>();

				JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
				if(data.containsKey("grade")&&!data.get("grade").toString().equals("")){
					net.user.setGrade(Integer.parseInt(data.get("grade").toString()));
				}
				JSONArray arrays = (JSONArray)data.get("list");
				for(int i = 0; i < arrays.size(); i ++){
					PokerGameRoom room = new PokerGameRoom();
					JSONObject jsonObject = (JSONObject) arrays.get(i);
					room.setRoomName(jsonObject.get("roomName").toString());
					room.setGameMode(jsonObject.get("mode").toString());
					room.setBettingStyle(jsonObject.get("bettingStyle").toString());
					room.setSecret(Boolean.parseBoolean(jsonObject.get("secret").toString()));
					room.setCount(Integer.parseInt(jsonObject.get("counts").toString()));
					room.setHashcode(Integer.parseInt(jsonObject.get("hashCode").toString()));
					// initRoomAsset is stored through setBatting, the room's base bet value.
					room.setBatting(Integer.parseInt(jsonObject.get("initRoomAsset").toString()));
					room.setPlay(Boolean.parseBoolean(jsonObject.get("playing").toString()));
					room.setPassword(jsonObject.get("password").toString());
					rooms.add(room);
				}
				if(Poker.layerName.equals("roomList")){
					((PokerChannelActivity)activity).roomListView.notifyDataSetChanged(rooms);
					PokerChannelActivity.handler.sendEmptyMessage(7);
				}
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Channel screen only: the "msg" text goes to the room-list layer as obj of message 2.
	 */
	private void requestRoomMsgHandle() {
		if(activity instanceof PokerChannelActivity){
			try {
				JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
				String msg = data.get("msg").toString();
				Message m = new Message();
				m.what = 2;
				m.obj = msg; 
				RoomListLayer.roomListHandle.sendMessage(m);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Reads exactly four poker and four high channel counts plus the total, all kept as strings,
	 * then asks the channel layer to redraw with message 5.
	 */
	private void channelCountHandle() {
		if(activity instanceof PokerChannelActivity){
			try {
				JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
				String[] poker = new String[4];
				String[] high = new String[4];
				Network net = Network.getInstance();
				poker[0] = data.get("poker_channel_1").toString();
				poker[1] = data.get("poker_channel_2").toString();
				poker[2] = data.get("poker_channel_3").toString();
				poker[3] = data.get("poker_channel_4").toString();
				high[0] = data.get("high_channel_1").toString();
				high[1] = data.get("high_channel_2").toString();
				high[2] = data.get("high_channel_3").toString();
				high[3] = data.get("high_channel_4").toString();
				String count = data.get("counts").toString();
				net.user.setPokerCount(poker);
				net.user.setHighCount(high);
				net.user.setTotalCount(count);
				ChannelLayer.channelHandler.sendEmptyMessage(5);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Entering a channel re-enables the disconnect dialog and switches to the room-list layer
	 * before telling the channel layer (message 0).
	 */
	private void channelHandle() {
		if(activity instanceof PokerChannelActivity){
			GAMEON = true;
			Poker.layerName = "roomList";
			ChannelLayer.channelHandler.sendEmptyMessage(0);
		}
	}
	private void channelOutHandle() {
		if(activity instanceof PokerChannelActivity){
			RoomListLayer.roomListHandle.sendEmptyMessage(3);
		}
	}
	/**
	 * Static purchase-result hook; a null intent is ignored. Only response code 0 continues, with
	 * RESULT_ERROR's ordinal as the default, and then an empty JSON object, the intent and the
	 * user's current SKU go to Utils.onpuc.
	 */
	public static void onPucha(Intent intent){
		if (intent == null) {
			return;
		}
			if (intent.getIntExtra("response_code",Consts.ResponseCode.RESULT_ERROR.ordinal()) == 0) {
				int ordCode = intent.getIntExtra("response_code",Consts.ResponseCode.RESULT_ERROR.ordinal());
				JSONObject data = new JSONObject();
				Consts.ResponseCode rc = Consts.ResponseCode.valueOf(ordCode);
				Utils.onpuc(data, intent, Network.getInstance().user.getmSku());
		}
	}
	/**
	 * Channel screen only: balance is always replaced, asset only when present; "count" adds the
	 * remaining-deposit number to the toast. The bank layer then refreshes and leaving the bank is
	 * enabled again.
	 */
	private void bankResponHandle() {
		if(activity instanceof PokerChannelActivity){
			try {
				Network net = Network.getInstance();
				JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
				net.user.setBalance(Long.parseLong(data.get("balance").toString()));
				if(data.containsKey("asset"))
					net.user.setAsset(Long.parseLong(data.get("asset").toString()));
				if(data.containsKey("count")){
					int count = Integer.parseInt(data.get("count").toString());
					Utils.showShotToast(activity, "Bank transaction has been completed \n possible to make deposite "+count+" times");
				}
				BankLayer.handler.sendEmptyMessage(0);
				net.user.setCanOut(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Enters a room: a new Poker.gameRoom replaces the old one, the room state is read only while
	 * playing (else -1), and each client fills its seat. The user's own seat reuses the shared
	 * Network user, so its fields are updated in place. Any failure sets Poker.gameRoom to null
	 * and shows the failure toast.
	 */
	private void CreateRoomHandle() {
		try {
			isRoomIn = true;
			Poker.layerName = "gameRoom";
			JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
			User my = Network.getInstance().user;
			Poker.gameRoom = new PokerGameRoom();
			PokerGameRoom room = Poker.gameRoom;
			room.setInitAsset(Long.parseLong(data.get("initAsset").toString()));
			boolean play = Boolean.parseBoolean(data.get("roomPlaying").toString());
			room.setPlay(play);
			if(play)
				room.setRoomState(Integer.parseInt(data.get("roomState").toString()));
			else
				room.setRoomState(-1);
			room.setMode(data.get("mode").toString());
			room.setBettingStyle(data.get("bettingStyle").toString());
			int myIndex = Integer.parseInt(data.get("seat").toString());
			my.setIndex(myIndex);
			my.setPlaying(false);
			ArrayList<User> users = Poker.gameRoom.getUsers();
			JSONArray arrays = (JSONArray)data.get("clients");
			for(int i = 0; i < arrays.size(); i++){
				JSONObject jsonObject = (JSONObject) arrays.get(i);
				int index = Integer.parseInt(jsonObject.get("seat").toString());
				User user = new User();
				if(my.getIndex() == index)
					user = Network.getInstance().user;
				user.setAsset(Long.parseLong(jsonObject.get("asset").toString()));
				user.setNickname(jsonObject.get("nickname").toString());
				String avata = jsonObject.get("avatar").toString();
				user.setAvatar(avata);
				user.setGrade(Integer.parseInt(jsonObject.get("grade").toString()));
				setVoice(user);
				user.setIndex(index);
				user.setPlaying(Boolean.parseBoolean(jsonObject.get("playing").toString()));
				user.setDie(Boolean.parseBoolean(jsonObject.get("die").toString()));
				if(Poker.currentChannel.contains("poker")){
					user.setWin(Integer.parseInt(jsonObject.get("winCount").toString()));
					user.setLose(Integer.parseInt(jsonObject.get("loseCount").toString()));
				}else{
					user.setHighWinCount(Integer.parseInt(jsonObject.get("winCount").toString()));
					user.setHighLoseCount(Integer.parseInt(jsonObject.get("loseCount").toString()));
				}
				user.setBigScore(Long.parseLong(jsonObject.get("maximum_have_asset").toString()));
				user.setHighScore(Long.parseLong(jsonObject.get("maximum_obtain_asset").toString()));
				user.setRtf(Integer.parseInt(jsonObject.get("rstf_count").toString()));
				user.setStf(Integer.parseInt(jsonObject.get("stf_count").toString()));
				user.setAlreadyInRoom(true);
				// Seated cards are copied into a seven-slot array, zero-padded: [12, 30, 41]
				// becomes [12, 30, 41, 0, 0, 0, 0]; more than seven values would throw. The temp
				// copy is a separate array.
				int[] card = Utils.stringToNum(jsonObject.get("cards").toString());
				if(card != null){
					int[] cards = new int[7];
					for(int j = 0; j < card.length; j++){
						cards[j] = card[j];
					}
					user.setCard(cards);
					user.setTempCard(cards.clone());
				}
				users.set(index, user);
				user.currentBatting = user.getAsset();
			}
			room.setUsers(users);
			// The room-list layer gets message 0 and background music stops only after every seat
			// is filled.
			RoomListLayer.roomListHandle.sendEmptyMessage(0);
			Utils.stopBGM();
		} catch (Exception e) {
			e.printStackTrace();
			Poker.gameRoom = null;
			Utils.showShotToast(activity, "Game room entry has failed");       
		}
	}
	/**
	 * Runs once per room entry, guarded by isRoomIn. It cancels pending deferred steps in
	 * jhandler, queued game-layer steps, this handler's own pending 14, 5023, 5024 and 5061
	 * messages and channel message 12, then updates the user's record, restarts music, and empties
	 * all five seats. Synchronized on this handler.
	 */
	synchronized private void roomOutSuccessHandle() {
		if(isRoomIn){
			isRoomIn = false;
			Poker.layerName = "roomList";
			Utils.stopBGM();
		jhandler.removeMessages(1);
		jhandler.removeMessages(2);
		jhandler.removeMessages(3);
		jhandler.removeMessages(4);
		jhandler.removeMessages(5);
		PokerGameLayer.mHandler.removeMessages(2);
		PokerGameLayer.mHandler.removeMessages(5);
		PokerGameLayer.mHandler.removeMessages(6);
		PokerGameLayer.mHandler.removeMessages(8);
		PokerGameLayer.mHandler.removeMessages(9);
		PokerGameLayer.mHandler.removeMessages(10);
		PokerGameLayer.mHandler.removeMessages(11);
		PokerGameLayer.mHandler.removeMessages(13);
		removeMessages(14);
		removeMessages(5023);
		removeMessages(5024);
		removeMessages(5061);
		PokerChannelActivity.handler.removeMessages(12);
		ChattingView.handler.sendEmptyMessage(0);
		User my =  Network.getInstance().user;
		// Parsing happens after the queues are cleared, so a missing key throws with the seats
		// still filled and isRoomIn already false.
		JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
		my.setKicked(false);
		// Counts go to the normal record in channels whose name contains "poker", otherwise to the
		// high record, matching userAdmissionHandle.
		if(Poker.currentChannel.contains("poker")){
			my.setWin(Integer.parseInt(data.get("winCount").toString()));
			my.setLose(Integer.parseInt(data.get("loseCount").toString()));
			my.setWinrate(data.get("winRate").toString());
		}else{

			my.setHighWinCount(Integer.parseInt(data.get("winCount").toString()));
			my.setHighLoseCount(Integer.parseInt(data.get("loseCount").toString()));
			my.setHighWinRate(data.get("winRate").toString());
			
		}
		my.setGrade(Integer.parseInt(data.get("grade").toString()));
		PokerGameLayer.mHandler.sendEmptyMessage(33);
		Utils.playBGM(PokerChannelActivity.act, R.raw.background_sound, true);
		ArrayList<User> users = Poker.gameRoom.getUsers();
		// Assumes the room's user list has at least five slots; makeRoom and readiness are reset
		// so the next room starts deferred.
		for(int i = 0; i< 5;i++){
			users.set(i,null);
			comeInUser[i] = false;
		}
		makeRoom = false;
		gameRoomHandlerComplete = false;
		}
	}
	/**
	 * Another player left: their seat is emptied, a toast shows, the game layer gets message 1
	 * with the seat, and the seat flag clears. If the seat holds the shared user, only setOutSeat
	 * is recorded; an empty seat throws and is caught.
	 */
	synchronized private void roomOutHandle(Message msg) {
		try {
			Network net = Network.getInstance();
			JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
			int index = Integer.parseInt(data.get("seat").toString());
			Network.getInstance().user.setOutSeat(index);
			ArrayList<User> users = Poker.gameRoom.getUsers();
			User user = users.get(index);
			if( user != net.user){
				users.set(index,null);
				String message = user.getNickname() + " exit the room";
				Utils.topShowTextViewToast(activity, message);
				Message msgs = new Message();
				msgs.what = 1;
				msgs.arg1 = index;
				PokerGameLayer.mHandler.sendMessage(msgs);
				comeInUser[index] = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Re-login after forced termination: login and channel screens resend the in-memory email and
	 * password; intro screens resend the values saved in preferences; other screens do nothing.
	 */
	private void forcedTerminationHandle() {
		if(activity instanceof PokerLoginActivity || activity instanceof PokerChannelActivity){
			User user = Network.getInstance().user;
			new LoginSendTask(activity,user.getEmail(),user.getPassword()).execute();
		}else if(activity instanceof PokerIntroActivity || activity instanceof PokerIntro2Activity){
			String id = SharedPreference.getSharedPreference(activity, "id");
			String password = SharedPreference.getSharedPreference(activity, "password");
			new LoginSendTask(activity,id,password).execute();
		}
	}
	/**
	 * Starts a hand: every seat is marked not playing, then each listed seat gets three or four
	 * dealt cards in a zero-padded seven-slot array, plus its playing, first, betting and asset
	 * values. The seat flagged first becomes the room's order, and the card count is set to 3.
	 */
	private void startGameHandle() {
		if(dialog != null && dialog.isShowing())
			dialog.dismiss();
		User user = Network.getInstance().user;
		PokerGameRoom room = Poker.gameRoom;
		room.setCardChoiced(false);
		ArrayList<User> users = room.getUsers();
		JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
		JSONArray arrays = (JSONArray)data.get("clients");
		// Assumes five seats; null seats are skipped here and also in the client loop.
		for(int i = 0; i < 5; i++){
			if(users.get(i) != null)
			users.get(i).setPlaying(false);
		}
		for(int i = 0; i < arrays.size(); i++){
			JSONObject jsonObject = (JSONObject) arrays.get(i);
			int index = Integer.parseInt(jsonObject.get("seat").toString());
			User setUser = users.get(index);
			if(setUser != null){
				int[] card = new int[7];
				card[0] = Integer.parseInt(jsonObject.get("card1").toString());
				card[1] = Integer.parseInt(jsonObject.get("card2").toString());
				card[2] = Integer.parseInt(jsonObject.get("card3").toString());
				if(jsonObject.containsKey("card4"))
					card[3] = Integer.parseInt(jsonObject.get("card4").toString());
				setUser.setCard(card);
				setUser.setTempCard(card.clone());
				setUser.setDie(false);
				setUser.setPlaying(Boolean.parseBoolean(jsonObject.get("playing").toString()));
				setUser.setIsfirst(Boolean.parseBoolean(jsonObject.get("isFirst").toString()));
				if(setUser.getIsfirst()){
					room.setOrder(index);
				}
				setUser.setBetting(Boolean.parseBoolean(jsonObject.get("betting").toString()));
				setUser.setAsset(Long.parseLong(jsonObject.get("asset").toString()));
				setUser.currentBatting = setUser.getAsset();
			}
		}
		room.setCardCount(3);
		room.setTotalGameMoney(Long.parseLong(data.get("totalGameMoney").toString()));
		// When ready, message 3 is posted at once; otherwise JsonHandle case 1 posts it later.
		if(gameRoomHandlerComplete){
			PokerGameLayer.mHandler.sendEmptyMessageDelayed(3, 0);
		} else
			jhandler.sendEmptyMessage(1);
	}
	/**
	 * Handles card packets 5023 and 5024. "gameCycle" + 2 is both the slot for the new card and
	 * the room's card count: cycle 1 writes slot 3, the fourth card; without gameCycle the card
	 * goes to slot 0. isGetCard turns false until what 15 arrives.
	 */
	void getCard(Message msg) {
		JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
		User my = Network.getInstance().user;
		PokerGameRoom room = Poker.gameRoom;
		room.setCardChoiced(true);
		int code = Integer.parseInt(data.get("code").toString());
		ArrayList<User> users = room.getUsers();
		int index = 0;
		if(data.containsKey("gameCycle")){
			index = Integer.parseInt(data.get("gameCycle").toString()) + 2;
			room.setCardCount(index);
		}
		// High and low points and hands are stored only for the user's own User, not the seat
		// entries.
		if(data.containsKey("highPoint")){
			my.setHighPoint(Integer.parseInt(data.get("highPoint").toString()));
			my.setHighCard(Utils.stringToNum(data.get("highCards").toString()));
		}
		if(data.containsKey("lowPoint")){
			my.setLowPoint(Integer.parseInt(data.get("lowPoint").toString()));
			my.setLowCard(Utils.stringToNum(data.get("lowCards").toString()));
		}
		JSONArray arrays = (JSONArray)data.get("clients");
		for(int i = 0; i < arrays.size(); i++){
			JSONObject jsonObject = (JSONObject) arrays.get(i);
			int seat = Integer.parseInt(jsonObject.get("seat").toString());
			// Every listed seat must be occupied; a null seat throws, and nothing catches it.
			User setUser = users.get(seat);
			// For 5024 the check runs before this client's betting update, so it compares against
			// the order set by the previous client.
			if(code == 5024 && room.getOrder() == seat){
				room.setPreOrder(seat);
			}
			boolean betting = Boolean.parseBoolean(jsonObject.get("betting").toString());
			if(betting){
				room.setOrder(seat);
				if(code == 5023)
					room.setPreOrder(seat);
			}
			setUser.setBetting(betting);
			setUser.setIsfirst(betting);
			// A client carries either a dealt card or an open card; a removed card may come with
			// either.
			if(jsonObject.containsKey("card")){
				int[] card = setUser.getCard();
				card[index] = Integer.parseInt(jsonObject.get("card").toString());
				setUser.setCard(card);
			}else if(jsonObject.containsKey("openCard")){
				setUser.setOpenCard(Integer.parseInt(jsonObject.get("openCard").toString()));
			}
			if(jsonObject.containsKey("removeCard"))
				setUser.setThrowCard(Integer.parseInt(jsonObject.get("removeCard").toString()));
		}
		// The fourth card (index 3) adds one second to every delay. For 5024 at index 3: message 6
		// at 1700 ms and 5 at 2500 ms; at index 6 the extra 1500 gives 6 at 700 ms and 5 at 3000
		// ms. Message 44 is sent at once.
		int delay = 0;
		if(index == 3)
			delay = 1000;
		isGetCard = false;
		if(gameRoomHandlerComplete){
			if(code == 5023){
				PokerGameLayer.mHandler.sendEmptyMessageDelayed(4, 700 + delay);
			} else if(code == 5024){
				PokerGameLayer.mHandler.sendEmptyMessageDelayed(6, 700 + delay);
				if(index == 6){
					delay = delay + 1500;
				}
				PokerGameLayer.mHandler.sendEmptyMessageDelayed(5, 1500 + delay);
				PokerGameLayer.mHandler.sendEmptyMessage(44);
			}
		} else {
			// Deferred card steps use JsonHandle cases 2 and 4, which have fixed delays and ignore
			// the index-based extra.
			if(code == 5023)
				jhandler.sendEmptyMessage(2);
			else if(code == 5024)
				jhandler.sendEmptyMessage(4);
		}
	}
	/**
	 * Ends a hand: winner indices start at -1, each listed seat gets its result, and the last high
	 * or low winner in array order sets the index. Empty seats are skipped. When ready, message 11
	 * (all folded) or 8 after one second; otherwise JsonHandle case 3.
	 */
	private void EndGameHandle() {
		JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
		User user = Network.getInstance().user;
		PokerGameRoom room = Poker.gameRoom;
		room.setLowWinIndex(-1);
		room.setHighWinIndex(-1);
		ArrayList<User> users = Poker.gameRoom.getUsers();

		JSONArray arrays = (JSONArray)data.get("clients");
		for(int i = 0; i < arrays.size(); i++){
			JSONObject jsonObject = (JSONObject) arrays.get(i);
			int seat = Integer.parseInt(jsonObject.get("seat").toString());
			User setUser = users.get(seat);
			if(setUser != null){
				setUser.setAsset(Long.parseLong(jsonObject.get("asset").toString()));
				setUser.currentBatting = setUser.getAsset();
				setUser.setGrade(Integer.parseInt(jsonObject.get("grade").toString()));
				setUser.setObtainAsset(Long.parseLong(jsonObject.get("obtainAsset").toString()));
				setUser.setHighWin(Boolean.parseBoolean(jsonObject.get("highWin").toString()));
				if(setUser.isHighWin())
					room.setHighWinIndex(seat);
				setUser.setLowWin(Boolean.parseBoolean(jsonObject.get("lowWin").toString()));
				if(setUser.isLowWin())
					room.setLowWinIndex(seat);
				setUser.setHighPoint(Integer.parseInt(jsonObject.get("highPoint").toString()));
				setUser.setLowPoint(Integer.parseInt(jsonObject.get("lowPoint").toString()));
				setUser.setBettingType(Integer.parseInt(jsonObject.get("bettingStyle").toString()));
				setUser.setHighCard(Utils.stringToNum(jsonObject.get("highCards").toString()));
				setUser.setLowCard(Utils.stringToNum(jsonObject.get("lowCards").toString()));
				setUser.setPlaying(Boolean.parseBoolean(jsonObject.get("playing").toString()));
				if(jsonObject.containsKey("bonus"))
					setUser.setBonus(jsonObject.get("bonus").toString());
			}
		}
		room.setAllDie(Boolean.parseBoolean(data.get("allDie").toString()));
		room.setTotalGameMoney(Long.parseLong(data.get("totalAsset").toString()));
		room.setPlay(false);
		if(gameRoomHandlerComplete){
			if(room.isAllDie()){
				PokerGameLayer.mHandler.sendEmptyMessageDelayed(11, 1000);
			} else {
				// The opening flag is set on the shared user just before the showdown message.
				Network.getInstance().user.setOpening(true);
				PokerGameLayer.mHandler.sendEmptyMessageDelayed(8, 1000);
			}
		} else
			jhandler.sendEmptyMessage(3);
	}
	/**
	 * Replaces the asset with the reward total and marks review mode on, so loginHandle's review
	 * check starts from true.
	 */
	void ReviewSuccess() {
		try {
			JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
			Network.getInstance().user.setAsset(Long.parseLong(data.get("asset").toString()));
			Utils.showShotToast(activity, "Game money has been paid");
 			Poker.isReview = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Replaces the asset after a free charge and shows the remaining daily count from "count".
	 */
	private void gameMoneyCharge() {
		try {
			JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
			Network.getInstance().user.setAsset(Long.parseLong(data.get("asset").toString()));
			int count = Integer.parseInt(data.get("count").toString());
			Utils.showShotToast(activity, "money granted! you have "+count+" times left free game money charge today");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Only cash is replaced; the shop layer refreshes for the operator value checked elsewhere.
	 */
	private void avataBuyHandle() {
		try {
			User user = Network.getInstance().user;
			JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
			user.setCash(Integer.parseInt(data.get("cash").toString()));
			Utils.showShotToast(activity, "You has completed Luna purchase");
			if(Poker.OPERATOR.equals("Play Market")){
				ShopLayer.handler.sendEmptyMessage(1);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Runnable that shows an indeterminate, non-cancelable progress dialog on the activity and
	 * stores it in proDial; it must run on the UI thread.
	 */
	class Loding implements Runnable{
		@Override
		public void run() {
			proDial = ProgressDialog.show(activity, "",
					"Please wait...", true, false);
		}
	}
	// Re-posts each step every 200 ms until the game room handler is ready.
	class JsonHandle extends Handler{
		/**
		 * Each case repeats one deferred step from the outer handler, re-posting itself after 200
		 * ms until gameRoomHandlerComplete is true; case 0 also waits for isGetCard.
		 */
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Uses the seat and bomb fields, so it replays the latest 5061 packet's betting
				// entry, not necessarily the one that started the wait.
				if(gameRoomHandlerComplete && isGetCard){
					PokerGameLayer.mHandler.sendEmptyMessageDelayed(9, 0);
					if(Poker.gameRoom.getNextIndex() != -1){
						if(Network.getInstance().user.getIsfirst()){
							PokerGameLayer.mHandler.sendEmptyMessageDelayed(5, 100);
						}else{
							PokerGameLayer.mHandler.sendEmptyMessageDelayed(10, 100);
						}
					}
					if(bomb){
						Message msgs = new Message();
						msgs.what = 19;
						msgs.arg1 = seat;
						PokerGameLayer.mHandler.sendMessage(msgs);
					}
				}else{
					jhandler.sendEmptyMessageDelayed(0, 200);
				}
				break;
			case 1:
				if(gameRoomHandlerComplete){
					PokerGameLayer.mHandler.sendEmptyMessageDelayed(3, 0);
				}else{
					jhandler.sendEmptyMessageDelayed(1, 200);
				}
				break;
			case 2:
				if(gameRoomHandlerComplete){
					// The card deal runs at a fixed 700 ms, without the index-based extra of
					// getCard.
					PokerGameLayer.mHandler.sendEmptyMessageDelayed(4, 700);
				}else{
					jhandler.sendEmptyMessageDelayed(2, 200);
				}
				break;
			case 3:
				if(gameRoomHandlerComplete){
					PokerGameRoom room = Poker.gameRoom;
					if(room.isAllDie()){
						PokerGameLayer.mHandler.sendEmptyMessageDelayed(11, 1000);
					} else {
						PokerGameLayer.mHandler.sendEmptyMessageDelayed(8, 1000);
					}
				}else{
					jhandler.sendEmptyMessageDelayed(3, 200);
				}
				break;
			case 4:
				if(gameRoomHandlerComplete){
					// Fixed schedule for a deferred 5024: message 6 at 450 ms, 13 at 750 ms, 5 at
					// 1250 ms.
					PokerGameLayer.mHandler.sendEmptyMessageDelayed(6, 450);
					PokerGameLayer.mHandler.sendEmptyMessageDelayed(5, 1250);
					PokerGameLayer.mHandler.sendEmptyMessageDelayed(13, 750);
				}else{
					jhandler.sendEmptyMessageDelayed(4, 200);
				}
				break;
			case 5:
				if(gameRoomHandlerComplete){
					// arg1 carries seat+20 from userAdmissionHandle; re-posting copies it into a
					// new message, since a delivered message cannot be sent again.
					PokerGameLayer.mHandler.sendEmptyMessage(msg.arg1);
				}else{
					Message msgs = new Message();
					msgs.what = 5;
					msgs.arg1 = msg.arg1;
					jhandler.sendMessageDelayed(msgs, 200);
				}
				break;
			default:
				break;
			}super.handleMessage(msg);
		}
	}
	/**
	 * Varargs, but only the first string is shown; the single ok button just closes the dialog.
	 */
	private void openNoticeDlg(String... msg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle("Notice");
		dialog.setMessage(msg[0]);
		dialog.setPositiveButton("ok", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	private void openSubNoticeDlg(String... msg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle("individual notice");
		dialog.setMessage(msg[0]);
		dialog.setPositiveButton("ok", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Reads an optional "url" into Poker.UpdateUrl. Type 2 shows a blocking dialog whose ok opens
	 * the store for Poker.OPERATOR and ends the session; type 1 clears isUpdateMsg and only shows
	 * a toast.
	 */
	private void versionCheckResultDlg(int type) {
		JSONObject data = (JSONObject)JSONValue.parse(msg.obj.toString());
		if(data.containsKey("url"))
			Poker.UpdateUrl = data.get("url").toString();
		AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
		dlg.setTitle("안내");
		dlg.setCancelable(false);
		if(type == 2){
			dlg.setMessage("you can not use this version of the Luna Poker \n Press OK to go to the update");
			dlg.setPositiveButton("ok", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Each operator value launches a different store; three of them first check
					// that the store's data directory exists and show a toast otherwise.
					if(Poker.OPERATOR.equals("Play Market")){
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+Poker.UpdateUrl)));
					}else if(Poker.OPERATOR.equals("T Store")){
						File f = new File("/data/data/com.skt.skaf.A000Z00040");
						boolean exist = f.isDirectory();
						if(exist){
							Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.skt.skaf.A000Z00040");
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.setAction("COLLAB_ACTION");
							intent.putExtra("com.skt.skaf.COL.URI", "PRODUCT_VIEW/YOUR_PRODUCT_ID/0".getBytes());
							intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
							activity.startActivity(intent);
						}else{
							Utils.showShotToast(activity, "\ud2f0\uc2a4\ud1a0\uc5b4\ub97c \uc124\uce58\ud574\uc8fc\uc138\uc694.");
						}
					}else if(Poker.OPERATOR.equals("Olleh Market")){
						File f = new File("/data/data/com.kt.olleh.storefront");
						boolean exist = f.isDirectory();
						if(exist){
							Intent goIntent = new Intent(Intent.ACTION_VIEW);
	                        goIntent.setType("vnd.kt.olleh.storefront/detail.kt.olleh.storefront");
	                        goIntent.putExtra("CONTENT_TYPE", "APPLICATION");
	                        goIntent.putExtra("P_TYPE", "c");
	                        goIntent.putExtra("P_ID", "YOUR_PRODUCT_ID");
	                        goIntent.putExtra("N_ID", "A001006");
	                        goIntent.putExtra("IS_ADULT", "ADULT");
	                        goIntent.putExtra("CAT_TYPE", "GAME");
	                        activity.startActivity(goIntent);
						}else{
							Utils.showShotToast(activity, "올레마켓을 설치해주세요.");
						}
					}else if(Poker.OPERATOR.equals("U App Market")){
						// 설치 되어 있는지 조회..
						File f = new File("/data/data/android.lgt.appstore");
						boolean exist = f.isDirectory();
						if(exist){
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setClassName("android.lgt.appstore","android.lgt.appstore.Store");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("payload", "PID=YOUR_PID");
							activity.startActivity(intent);
						}else{
							Utils.showShotToast(activity, "U+ 스토어를 설치해주세요.");
						}

					}
					// After the store opens, code 2020 is queued through addResponesPacket, this
					// handler gets what 10 after 500 ms to close and finish, and GAMEON false
					// keeps the disconnect dialog from appearing.
					dialog.dismiss();
					JSONObject data = new JSONObject();
					data.put("code", 2020);
					Network.getInstance().addResponesPacket(data.toString());
					sendEmptyMessageDelayed(10, 500);
					GAMEON = false;
				}
			});
			
			dlg.show();
		}else{
			isUpdateMsg = false;
			Utils.showLongToast(activity, "new version of Royal Poker Just been added in Play Store");
		}
	}
	/**
	 * Non-cancelable message dialog. Only for what 0 and while DISCOUNNECT is true does ok release
	 * sounds, finish the activity (and Poker.hidden in the howto layer) and call System.exit(0);
	 * otherwise ok just closes it.
	 */
	private void openDialog(String msg, final int what) {
		new AlertDialog.Builder(activity).setMessage(msg).setCancelable(false).setNegativeButton("ok", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(what == 0){
					if(DISCOUNNECT){
					Utils.releaseSoundPool();
					dialog.dismiss();
					if(Poker.layerName.equals("howto")){
						activity.finish();
						Poker.hidden.finish();
					}else{
						activity.finish();
					}
					
					try {
						System.exit(0);
					} catch (Exception e) {
					}
					}
					
				}
			}
		}).show();
	}
	/**
	 * Shown for code 2015; ok finishes the activity and then closes the network connection.
	 */
	private void backUserDialog(String string) {
		new AlertDialog.Builder(activity).setMessage(string).setCancelable(false).setNegativeButton("ok", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				activity.finish();
				Network.getInstance().close();
			}
		}).show();
	}
	/**
	 * The listener reads the code field when clicked, so it returns to the login screen only if no
	 * other packet changed it since sign-up.
	 */
	private void openSignupDialog(String msg) {
		new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("ok", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(code == 1011){
					activity.startActivity(new Intent(activity,PokerLoginActivity.class));
					activity.finish();
				}
			}
		}).create().show();
	}
	/**
	 * Non-cancelable; ok copies the found email into the login screen's ID field.
	 */
	private void findIdDialog(String string,final String email) {
		new AlertDialog.Builder(activity).setMessage(string).setCancelable(false).setNegativeButton("ok", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((PokerLoginActivity)activity).loginView.loginView.id_input.setText(email);
				dialog.dismiss();
			}
		}).show();
	}
	/**
	 * Plain confirmation; used after avatar and password changes.
	 */
	private void openUserInfoChangeDialog(String string) {
		new AlertDialog.Builder(activity).setMessage(string).setPositiveButton("ok", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
	}
	/**
	 * Shows nothing unless given exactly three strings: message, Continue label and quit label.
	 * Continue clears isOverrapMsg and queues code 2030; quit finishes the activity, closes and
	 * interrupts the network, and asks to kill the process.
	 */
	private void openOverLapCheckErrorDialog(String... msg) {
		if(msg.length == 3){
			new AlertDialog.Builder(activity).setMessage(msg[0]).setPositiveButton(msg[1], new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						isOverrapMsg = false;
						JSONObject data = new JSONObject();
						data.put("code", 2030);
						Network.getInstance().addResponesPacket(data.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).setNegativeButton(msg[2], new DialogInterface.OnClickListener() { 
				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.finish();
					Network.getInstance(activity).close();
					Network.getInstance(activity).interrupt();
					Utils.requestKillProcess(activity, activity.getPackageName());
				}
			}).create().show();
		}
	}
	/**
	 * Same layout and rules as openOverLapCheckErrorDialog, except that Continue runs
	 * ForceLoginTask instead of queuing a packet.
	 */
	private void openOverLapCheckErrorDialogInSerVer(String... msg) {
		if(msg.length == 3){
			new AlertDialog.Builder(activity).setMessage(msg[0]).setPositiveButton(msg[1], new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						isOverrapMsg = false;
						new ForceLoginTask(activity).execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).setNegativeButton(msg[2], new DialogInterface.OnClickListener() { 
				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.finish();
					Network.getInstance(activity).close();
					Network.getInstance(activity).interrupt();
					Utils.requestKillProcess(activity, activity.getPackageName());
				}
			}).create().show();
		}
	}
}
