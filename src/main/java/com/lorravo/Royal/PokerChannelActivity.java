/*
 * Hosts the poker lobby: a cocos2d GL surface runs the channel scene, and Android views for chat,
 * password setting, ranking, room lists and mail are stacked over it and shown or hidden on
 * request. Other classes drive the screen by posting integer message codes to the static
 * main-looper handler. Many cases send a JSON request with a numeric "code" through
 * Network.addResponesPacket, and several open confirmation dialogs for bank, avatar and item
 * actions. The shop flow runs in order: shopInit binds the billing service and sets up IabHelper,
 * Buy launches the store purchase, onActivityResult reports the purchase to the server and
 * consumes it, and shopOut releases both. The static act, handler, scene and winSize fields are
 * set in onCreate, so other classes must not post to the handler before this activity is created.
 */
package com.lorravo.Royal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.vending.billing.IInAppBillingService;
import com.brilatra.poker.task.AvatarChangeTask;
import com.brilatra.poker.task.ChannelSendTask;
import com.brilatra.poker.trivialdrivesample.util.IabHelper;
import com.brilatra.poker.trivialdrivesample.util.IabResult;
import com.brilatra.poker.trivialdrivesample.util.Inventory;
import com.brilatra.poker.trivialdrivesample.util.Purchase;
import com.brilatra.poker.utils.PlaySound;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.SharedPreference;
import com.brilatra.poker.utils.Utils;
import com.brilatra.poker.view.ChannelLayer;
import com.brilatra.poker.view.ChattingView;
import com.brilatra.poker.view.MailListView;
import com.brilatra.poker.view.PokerGameLayer;
import com.brilatra.poker.view.RankView;
import com.brilatra.poker.view.RoomListLayer;
import com.brilatra.poker.view.RoomListView2;
import com.brilatra.poker.view.RoomListView3;
import com.brilatra.poker.view.SettingPasswordView;
import com.brilatra.poker.view.ShopLayer;
import com.tnkfactory.ad.ServiceCallback;
import com.tnkfactory.ad.TnkSession;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;
import org.json.simple.JSONObject;

public class PokerChannelActivity extends BaseActivity {

	/**
	 * onStart builds and runs its own local scene, so this static field only ever holds the empty
	 * node created in onCreate.
	 */
	public static CCScene scene;

	/**
	 * Request code passed to startIntentSenderForResult in Buy; onActivityResult compares it
	 * against the literal 1001.
	 */
	static final int RC_REQUEST = 1001;
	/**
	 * Set in onCreate; dialogs, tasks and handler cases use it as their Context.
	 */
	public static Activity act;
	/**
	 * Makes onStart attach the director and run the scene only once, and lets message 3 reach the
	 * room list layer only after that has happened.
	 */
	private boolean alreadyStart;
	private boolean isRun;
	private boolean firstList;
	/**
	 * The three first* flags start true and are cleared when the matching overlay view is created
	 * lazily; while a flag is true its view field is null.
	 */
	private boolean firstMailList;
	private boolean firstRoomMake;
	/**
	 * Allows only one bank dialog at a time. It is set when a dialog opens and cleared by either
	 * button, and the dialogs are not cancelable, so the flag cannot stay set after a dialog
	 * closes.
	 */
	private boolean is_bankDial;
	public RoomListView3 roomListView;
	public RoomListView2 roomListView2;
	public ProgressDialog proDial;
	public MailListView mailListView;
	/**
	 * Main-looper handler created in onCreate; its message codes are the entry points other
	 * classes use to change this screen.
	 */
	public static Handler handler;
	public static PlaySound playSound;
	public ArrayList<PokerAvataData> avatas;
	public ArrayList<PokerRankData> ranks;
	public RankView rank_view;
	public SettingPasswordView setting_pass_view;
	private ChattingView chattingView;
	private CCGLSurfaceView mGLSurfaceView;
	public static InputMethodManager imm;

	public static CGSize winSize;
	private ProgressDialog pDialog;

	private ProgressDialog dialog;
	private boolean isGoogle;
	private boolean isTTP;
	public static String mSku;
	IabHelper mHelper;

	IInAppBillingService mService;

	private boolean review;

	/**
	 * Becomes "true" once TnkSession reports a positive balance, and is then sent with the point
	 * packet.
	 */
	public static String tnk = "false";
	/**
	 * Set to "true" only after a successful Tap to Pay result; both 9050 senders reset it to
	 * "false" after sending.
	 */
	public static String result = "false"; // 결제 성공 여부를 판별해준다

	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Screen size in pixels, captured once when the activity is created and shared statically.
		winSize = CGSize.make(((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth(),
				((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight());

		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		mGLSurfaceView = new CCGLSurfaceView(this);
		// The GL surface is the base content; each addContentView below stacks an overlay above
		// it, in the order the views are added.
		this.setContentView(mGLSurfaceView);

		playSound = new PlaySound(this);

		avatas = new ArrayList<PokerAvataData>();
		ranks = new ArrayList<PokerRankData>();

		chattingView = new ChattingView(this);
		this.addContentView(chattingView, new RelativeLayout.LayoutParams(Utils.getDisplayWidth(this),
				Utils.getDisplayHeight(this)));
		// The chat overlay starts hidden, and messages 11 and 12 toggle it.
		chattingView.setVisibility(View.GONE);

		setting_pass_view = new SettingPasswordView(this);
		this.addContentView(setting_pass_view, new RelativeLayout.LayoutParams(Utils.getDisplayWidth(this),
				Utils.getDisplayHeight(this)));

		setting_pass_view.setVisibility(View.GONE);

		rank_view = new RankView(this);
		this.addContentView(rank_view, new RelativeLayout.LayoutParams(Utils.getDisplayWidth(this),
				Utils.getDisplayHeight(this)));

		rank_view.setVisibility(View.GONE);

		scene = CCScene.node_2();
		act = this;

		playSound = new PlaySound(act);
		alreadyStart = false;
		firstList = true;
		firstRoomMake = true;
		firstMailList = true;

		net = Network.getInstance(act);

		// Shared spinner: it is shown after an item purchase is confirmed and dismissed by message
		// 36.
		pDialog = new ProgressDialog(act);
		pDialog.setMessage("Please wait...");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(false);

		// Pending notices held on Poker are forwarded once to the Network handler as messages 14
		// and 17, then cleared so a recreated activity does not repeat them. The fields must be
		// non-null, since equals is called on them.
		if (!Poker.NoticeMsg.equals("")) {
			Message msg = new Message();
			msg.what = 14;
			msg.obj = Poker.NoticeMsg;
			Network.handler.sendMessage(msg);
			Poker.NoticeMsg = "";
		}

		if (!Poker.SubNoticeMsg.equals("")) {
			Message msg = new Message();
			msg.what = 17;
			msg.obj = Poker.SubNoticeMsg;
			Network.handler.sendMessage(msg);
			Poker.SubNoticeMsg = "";
		}

		// Each case is identified by msg.what; codes with no case here are silently ignored.
		handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// Message 0 must carry a non-null obj, whose text is handed to
					// ChannelSendTask.
					ChannelSendTask task = new ChannelSendTask(act, msg.obj.toString());
					task.execute();
					break;
				case 1:
					// Message 1 ends the process. The quit dialog posts it 100 ms after queuing
					// the 2020 packet.
					PokerChannelActivity.this.finish();
					System.exit(0);
					break;

				case 3:
					if (alreadyStart)
						RoomListLayer.roomListHandle.sendEmptyMessage(3);

					break;

				case 4:
					// The room list overlay is created on the first message 4. Every message 4,
					// including the first, then requests the room list (4010) for the current
					// RoomListLayer.mode.
					if (firstList) {
						firstList = false;
						roomListView = new RoomListView3(act);
						PokerChannelActivity.this.addContentView(roomListView, new RelativeLayout.LayoutParams(
								Utils.getDisplayWidth(act), Utils.getDisplayHeight(act)));
					}
					JSONObject obj = new JSONObject();
					obj.put("code", 4010);
					obj.put("mode", RoomListLayer.mode);
					Network.getInstance().addResponesPacket(obj.toString());
					break;

				case 5:
					// Messages 5 and 7 check firstList, so they do nothing before the view exists.
					if (!firstList)
						roomListView.setVisibility(View.GONE);
					break;
				case 6:
					Utils.showShotToastCenter(act, "The player is being sent off");
					break;
				case 7:
					if (!firstList)
						roomListView.setVisibility(View.VISIBLE);
					break;

				case 8:
					// Messages 8 and 9 do not check firstList, so message 4 must have created
					// roomListView first.
					roomListView.setClickable(false);
					break;
				case 9:
					roomListView.setClickable(true);
					break;
				case 10:
					Utils.playBGM2(act, R.raw.gameroom_bgm, true);
					break;
				case 11:
					chattingView.setVisibility(View.VISIBLE);
					break;
				case 12:
					chattingView.setVisibility(View.GONE);
					break;

				case 13:
					// The room-creation overlay is built on the first message 13. Each message 13
					// then refreshes its room name and shows it.
					if (firstRoomMake) {
						firstRoomMake = false;
						roomListView2 = new RoomListView2(act);
						PokerChannelActivity.this.addContentView(roomListView2, new RelativeLayout.LayoutParams(
								Utils.getDisplayWidth(act), Utils.getDisplayHeight(act)));
					}
					roomListView2.roomname();
					roomListView2.setVisibility(View.VISIBLE);
					break;

				case 14:
					if (!firstRoomMake)
						roomListView2.setVisibility(View.GONE);
					break;

				case 15:
					// Message 15 does not check firstMailList, so message 17 must have created
					// mailListView first.
					mailListView.setVisibility(View.VISIBLE);
					break;
				case 16:
					if (!firstMailList)
						mailListView.setVisibility(View.GONE);
					break;
				case 17:
					// The mail overlay is created on the first message 17, and every message 17
					// then requests the mail list with code 778.
					if (firstMailList) {
						firstMailList = false;
						mailListView = new MailListView(act);
						PokerChannelActivity.this.addContentView(mailListView, new RelativeLayout.LayoutParams(
								Utils.getDisplayWidth(act), Utils.getDisplayHeight(act)));
					}

					JSONObject obj2 = new JSONObject();
					obj2.put("code", 778);
					net.addResponesPacket(obj2.toString());
					break;
				case 20:
					Utils.showShotToast(act, msg.obj.toString());
					break;
				case 21:
					// The prize amount arrives in arg1 and is formatted with Utils.addComma for
					// the toast.
					int money = msg.arg1;
					String str = "Received " + Utils.addComma(money + "") + " in prize money";
					Utils.showShotToast(act, str);
					break;

				case 22:
					logout();
					break;
				case 23:
					setting_pass_view.setVisibility(View.VISIBLE);
					break;
				case 24:
					setting_pass_view.setVisibility(View.GONE);
					break;

				case 25:
					sendAvataRequest();
					break;
				case 26:
					int number = msg.arg1;
					changeAvatar(number);
					break;

				case 27:
					Utils.showShotToastCenter(act, "This avatar does not have");
					break;

				case 28:
					// Poker.ispop stays true while the rank popup is visible; message 29 clears it
					// and hides the popup.
					Poker.ispop = true;
					rank_view.setVisibility(View.VISIBLE);

					showRank();

					break;

				case 29:
					Poker.ispop = false;
					rank_view.setVisibility(View.GONE);
					break;

				case 30:
					shopOut();
					break;

				case 31:
					Utils.showShotToast(act, "Processing the bank\n "
							+ "Please wait a moment. ");

					break;

				case 33:
					// The item name comes from the Bundle key "item" and goes through the balance
					// check before any purchase dialog.
					final String item = msg.getData().getString("item");
					purchase_check(item);
					break;

				case 34:

					// Only the "google" SKU is used here. Buy is called only when checkUp finds no
					// installed package matching its filter.
					msg.getData().getString("ttp");
					String google = msg.getData().getString("google");
					if (checkUp()) {
						Buy(google);
					}

					break;

				case 35:
					shopInit();
					break;

				case 36:
					if (pDialog.isShowing())
						pDialog.dismiss();
					break;
				case 37:
					final String b_msg = msg.getData().getString("msg");
					final String b_money = msg.getData().getString("money");
					// Messages 37, 38 and 40 open a bank dialog only if none is already open.
					if (!is_bankDial) {
						is_bankDial = true;
						openInsertDialog(b_msg, b_money);
					}
					break;
				case 38:
					final String b_msg2 = msg.getData().getString("msg");
					final String b_money2 = msg.getData().getString("money");
					if (!is_bankDial) {
						is_bankDial = true;
						openOutDialog(b_msg2, b_money2);
					}
					break;
				case 39:
					Utils.showShotToast(act, "lack of bank balance");
					break;
				case 40:
					if (!is_bankDial) {
						is_bankDial = true;
						openAllOutDialog();
					}
					break;
				case 41:
					Utils.showShotToast(act, "You can not deposit a larger amount of your pocket money.");

					// A refused deposit marks the user as able to act again, just as the No button
					// of a bank dialog does.
					Network.getInstance().user.setCanOut(true);
					break;

				case 42:
					showReviewDialog();
					break;

				case 43:
					showInputSutdaId();
					break;

				case 44:
					sendBuyItem();
					break;

				case 45:
					Utils.showShotToast(act, "This payment that is not valid.\n"
							+ " Please contact your administrator.");
					break;
				}
			};
		};

	}

	@Override
	public void onStart() {
		super.onStart();
		// The director is attached to the GL view and the channel scene is started only on the
		// first onStart. If ChannelLayer's constructor throws, the trace is printed and an empty
		// scene runs.
		if (!alreadyStart) {
			CCDirector.sharedDirector().attachInView(mGLSurfaceView);
			CCDirector.sharedDirector().setLandscape(true);
			CCScene scene = CCScene.node_2();

			try {
				scene.addChild(new ChannelLayer(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			CCDirector.sharedDirector().runWithScene(scene);
			// Sets the director's frame interval to 1/120 s.
			CCDirector.sharedDirector().setAnimationInterval(1.0f / 120);
			alreadyStart = true;
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDestroy() {
		// Only queued message 0 is removed here; other pending codes are left on the shared
		// handler.
		isRun = false;
		playSound.stop();

		handler.removeMessages(0);
		CCDirector.sharedDirector().getSendCleanupToScene();
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		Utils.pauseBGM();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// When the user leaves with the home key, a 16010 packet carrying a text marker is sent to
		// the server.
		send_HomeKey();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Network is fetched again on every resume. The request then sent depends on
		// Poker.layerName: a 16010 packet for the game room, a fresh room list request for the
		// room list, and a Tnk point query for the shop.
		net = Network.getInstance(act);
		play = true;
		Utils.resumeBGM();

		if (Poker.layerName.equals("gameRoom")) {
			JSONObject obj = new JSONObject();
			obj.put("code", 16010);
			obj.put("msg", "====GameRoomActivity onResume====");
			Network.getInstance(this).addResponesPacket(obj.toString());

		} else if (Poker.layerName.equals("roomList")) {
			JSONObject obj = new JSONObject();
			obj.put("code", 4010);
			obj.put("mode", RoomListLayer.mode);
			Network.getInstance(this).addResponesPacket(obj.toString());
		} else if (Poker.layerName.equals("shop")) {

			TnkSession.queryPoint(this, true, new ServiceCallback() {
				@Override
				public void onReturn(Context context, Object value) {
					// The callback value is cast to Integer. Only a positive balance is reported
					// to the server (15010) and then withdrawn.
					Integer point = (Integer) value;
					if (point > 0) {
						tnk = "true";
						sendTnkPoint(point);
						withdrawTnkPoints();

					}
				}
			});
			play = true;
		}

		// review is set when the user opened the store page from the review dialog, so the first
		// resume afterwards requests the reward (8015) once.
		if (review) {
			sendReviewMoney();
			review = false;
		}

	}

	/**
	 * Withdraws the Tnk points, then toasts the amount returned. For example, a value of 50 shows
	 * "Get50Luna", with no spaces.
	 */
	void withdrawTnkPoints() {
		TnkSession.withdrawPoints(act, "인출", "루나지급", true, new ServiceCallback() {
			@Override
			public void onReturn(Context context, Object value) {
				int point = ((Integer) value).intValue();
				Utils.showShotToastCenter(act, "Get" + point + "Luna");
			}
		});
	}

	void sendReviewMoney() {
		JSONObject obj = new JSONObject();
		obj.put("code", 8015);
		Network.getInstance(this).addResponesPacket(obj.toString());
	}

	void sendAvataRequest() {
		JSONObject obj = new JSONObject();
		obj.put("code", 6030);
		Network.getInstance(this).addResponesPacket(obj.toString());
	}

	void send_HomeKey() {
		JSONObject obj = new JSONObject();
		obj.put("code", 16010);
		obj.put("msg", "====홈키 누름====");
		Network.getInstance(this).addResponesPacket(obj.toString());
	}

	@Override
	public void onBackPressed() {

		// Back is handled only in the game room and the channel; on other layers it does nothing,
		// because super is not called.
		if (Poker.layerName.equals("gameRoom")) {
			PokerGameLayer.mHandler.sendEmptyMessage(13);
			chattingView.setVisibility(View.GONE);
		} else if (Poker.layerName.equals("channel")) {
			new AlertDialog.Builder(this).setTitle("Royal Poker").setIcon(R.drawable.ic_launcher)
					.setMessage("Are you sure you want to quit?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Quitting clears the GAMEON flag and queues the 2020 packet, then
							// posts message 1 with a 100 ms delay so the packet is queued before
							// the process exits. The shared media player is stopped and released.
							PacketHandler.GAMEON = false;
							JSONObject obj = new JSONObject();
							obj.put("code", 2020);
							Network.getInstance().addResponesPacket(obj.toString());
							handler.sendEmptyMessageDelayed(1, 100);
							dialog.dismiss();
							if (Utils.player != null) {
								Utils.player.stop();
								Utils.player.release();
								Utils.player = null;
							}
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		}

	}

	void logout() {

		new AlertDialog.Builder(act).setMessage("Are you sure you want to log out?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Logging out closes the network, clears the saved id, password and check
						// flag, and keeps the current sound settings before returning to the login
						// screen.
						dialog.dismiss();
						PacketHandler.GAMEON = false;
						Network.getInstance().close();
						SharedPreference.putSharedPreference(act, "id", null);
						SharedPreference.putSharedPreference(act, "password", null);
						SharedPreference.putSharedPreference(act, "check", false);
						SharedPreference.putSharedPreference(act, "playbgm", Utils.playBGM);
						SharedPreference.putSharedPreference(act, "playsound", Utils.isSound);
						Intent intent = new Intent(act, PokerLoginActivity.class);
						act.startActivity(intent);
						act.finish();

						Poker.isLogin = false;
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

	}

	void showRank() {
		// Shows a modal, non-cancelable spinner, then requests the ranking with code 7010.
		proDial = ProgressDialog.show(this, "", "Please wait...", true, false);

		JSONObject obj = new JSONObject();
		obj.put("code", 7010);
		Network.getInstance(this).addResponesPacket(obj.toString());

	}

	void changeAvatar(final int number) {
		new AlertDialog.Builder(act).setMessage("Do you want to change your avatar?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Numbers 0 to 7 map to avatar names. Any other number leaves the name empty, and
				// that empty name is still passed to AvatarChangeTask.
				String avatar = "";
				if (number == 0)
					avatar = "avatar_basic";
				else if (number == 1)
					avatar = "avatar_basic2";
				else if (number == 2)
					avatar = "avatar_01";
				else if (number == 3)
					avatar = "avatar_02";
				else if (number == 4)
					avatar = "avatar_03";
				else if (number == 5)
					avatar = "avatar_04";
				else if (number == 6)
					avatar = "avatar_05";
				else if (number == 7)
					avatar = "avatar_06";

				dialog.dismiss();

				AvatarChangeTask avataTask = new AvatarChangeTask(act, avatar);
				avataTask.execute();

			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	public void openInsertDialog(String msg, final String money) {
		// A deposit sends 10010 with the money string. No sends nothing and restores
		// setCanOut(true).
		new AlertDialog.Builder(this).setTitle("Deposit").setMessage("Do you want to deposit " + msg + "?")
				.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						JSONObject obj = new JSONObject();
						obj.put("money", money);
						obj.put("code", 10010);
						Network.getInstance(act).addResponesPacket(obj.toString());
						dialog.dismiss();
						is_bankDial = false;
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						is_bankDial = false;
						Network.getInstance(act).user.setCanOut(true);
					}
				}).show();
	}

	public void openOutDialog(String msg, final String money) {
		// A withdrawal works like the deposit dialog but sends code 10020.
		new AlertDialog.Builder(this).setTitle("withdraw").setCancelable(false)
				.setMessage("Do you want to withdraw " + msg + "?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						JSONObject obj = new JSONObject();
						obj.put("money", money);
						obj.put("code", 10020);
						Network.getInstance(act).addResponesPacket(obj.toString());
						dialog.dismiss();
						is_bankDial = false;
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						is_bankDial = false;
						Network.getInstance(act).user.setCanOut(true);
					}
				}).show();
	}

	public void openAllOutDialog() {
		new AlertDialog.Builder(this).setTitle("Full amount withdraw").setCancelable(false)
				.setMessage("Do you want to withdraw the full amount?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						JSONObject obj = new JSONObject();
						// A full withdrawal sends only the code, here given as the string "10031",
						// with no money field.
						obj.put("code", "10031");
						Network.getInstance(act).addResponesPacket(obj.toString());
						dialog.dismiss();
						is_bankDial = false;
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						is_bankDial = false;
						Network.getInstance(act).user.setCanOut(true);
					}
				}).show();
	}

	// 보유금과 비교해서 구매
	void purchase_check(final String itemName) {

		// An affordable item goes to the confirmation dialog; otherwise the user is offered a
		// recharge.
		boolean enough = checkDragon(itemName);

		if (enough) {
			purchase(itemName);
		} else {
			goDragon();
		}

	}

	// 구매 처리
	void purchase(final String itemName) {

		new AlertDialog.Builder(act).setMessage("Do you want to buy an avatar?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// The balance is checked again when Yes is pressed, so the 9040 packet is sent
				// only if the cash still covers the price at that moment.
				boolean enough2 = checkDragon(itemName);

				if (enough2) {
					sendItem(itemName);
					pDialog.show();
				} else {
					Utils.showShotToast(act, "Ruby is low");
				}

			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();

	}

	// 루비 충전 여부 확인
	void goDragon() {
		new AlertDialog.Builder(act).setMessage("Ruby is not enough. Shall we charge?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Recharging is handed to the shop layer as its message 3.
				ShopLayer.handler.sendEmptyMessage(3);
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	// 아이템 전송
	void sendItem(String item) {
		JSONObject obj = new JSONObject();
		obj.put("code", 9040);
		obj.put("item", item);
		Network.getInstance(act).addResponesPacket(obj.toString());
	}

	// 보유 루비확인
	boolean checkDragon(String itemName) {
		// Compares the user's cash with a fixed minimum per item name, and any unknown name
		// returns false. For example, with cash 20, "avatar_02" passes its threshold of 19, while
		// "newcoin" needs 29 and fails.
		boolean enough = false;
		int dragon = Network.getInstance().user.getCash();

		if (itemName.equals("avatar_01") && dragon >= 7) {
			enough = true;
		} else if (itemName.equals("coin") && dragon >= 9) {
			enough = true;
		} else if ((itemName.equals("glasses") || itemName.equals("nono") || itemName.equals("superman") || itemName.equals("avatar_02")) && dragon >= 19) {
			enough = true;
		} else if (itemName.equals("newcoin") && dragon >= 29) {
			enough = true;
		} else if (itemName.equals("avatar_03") && dragon >= 39) {
			enough = true;
		} else if (itemName.equals("total") && dragon >= 79) {
			enough = true;
		} else if (itemName.equals("avatar_04") && dragon >= 89) {
			enough = true;
		} else if (itemName.equals("avatar_05") && dragon >= 189) {
			enough = true;
		} else if (itemName.equals("avatar_06") && dragon >= 489) {
			enough = true;
		}

		return enough;
	}

	public void showDialog(String ttp, final String google) {
		// The Google button runs the same checkUp and Buy sequence as message 34.
		new AlertDialog.Builder(act).setTitle("Select Payment")
				.setMessage("Use 'Tap to Pay' and receive 10% bounce in Ruby").setPositiveButton("Google", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (checkUp()) {
							Buy(google);
						}
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	public boolean checkUp() {
		// Scans every installed application and returns false as soon as any package name contains
		// "freedom" or "madkite".
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> appList = pm.getInstalledApplications(0);

		int nSize = appList.size();
		for (int i = 0; i < nSize; i++) {

			if (appList.get(i).packageName.indexOf("freedom") != -1 || appList.get(i).packageName.indexOf("madkite") != -1)
				return false;
		}
		return true;
	}

	/**
	 * Sends the Tnk balance with code 15010, together with the current tnk flag string.
	 */
	private static void sendTnkPoint(int point) {
		JSONObject obj = new JSONObject();
		obj.put("code", 15010);
		obj.put("point", point);
		obj.put("tnk", tnk);
		Network.getInstance().addResponesPacket(obj.toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Nothing is handled until shopInit has created mHelper. The Tap to Pay path needs request
		// code 1 and isTTP; otherwise the Google path runs only when Buy has set isGoogle.
		if (mHelper != null) {
			if (requestCode == 1 && isTTP) {
				if (resultCode == Activity.RESULT_OK) {

					result = "true";
					sendBuyItemTTP();

				} else {// 구매취소 킬때

					Utils.showShotToastCenter(act, "Buying item have been canceled");
				}

			} else if (isGoogle) {

				if (requestCode == 1001) {
					int responseCode = data.getIntExtra("RESPONSE_CODE", 0);

					String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
					String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
					// 응답코드0 정상결제
					if (resultCode == -1 && responseCode == 0) {
						JSONObject obj = new JSONObject();
						obj.put("code", 9070);
						obj.put("purchaseData", purchaseData);
						obj.put("dataSignature", dataSignature);
						net.addResponesPacket(obj.toString());
						try {
							// The purchase token is read from the purchase JSON and consumed, so
							// the same SKU can be bought again. Parse or consume errors are
							// swallowed.
							org.json.JSONObject jo = new org.json.JSONObject(purchaseData);
							String token = jo.getString("purchaseToken");
							mService.consumePurchase(3, getPackageName(), token);
						} catch (Exception e) {

						}
					}

				}

				// Pass on the activity result to the helper for handling
				if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
					super.onActivityResult(requestCode, resultCode, data);
				}
			}

		}
	}

	boolean verifyDeveloperPayload(Purchase p) {

		// TODO: verify that the developer payload of the purchase is correct.
		p.getDeveloperPayload();

		return true;
	}

	private void sendBuyItem() {
		// Reports a Play purchase as 9050, using the SKU stored on the user by Buy and a fixed
		// result of "0".
		JSONObject obj = new JSONObject();
		obj.put("pid", Network.getInstance().user.getmSku());
		obj.put("code", 9050);
		obj.put("market", "Play Market");
		obj.put("result", "0");
		Network.getInstance().addResponesPacket(obj.toString());
		result = "false";
	}

	private void sendBuyItemTTP() {
		// Same packet as sendBuyItem, but with market "Tab" and the current result flag.
		JSONObject obj = new JSONObject();
		obj.put("pid", Network.getInstance().user.getmSku());
		obj.put("code", 9050);
		obj.put("market", "Tab");
		obj.put("result", result);
		Network.getInstance().addResponesPacket(obj.toString());
		result = "false";
	}

	// 샵 초기화, 보유아이템 처리
	void shopInit() {

		// This spinner stays up until AlreadyPurchaseItems finishes, whether it succeeds or fails.
		dialog = new ProgressDialog(act);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("Please wait...");
		dialog.show();

		// Flag 1 is Context.BIND_AUTO_CREATE. mService is filled in later by mServiceConn, not by
		// this call.
		bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), mServiceConn, 1);

		mHelper = new IabHelper(act, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);

		// Once setup succeeds, any owned in-app items are consumed. A failed setup leaves the
		// spinner showing.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				if (!result.isSuccess()) {

				} else {
					if (mHelper == null)
						return;
					AlreadyPurchaseItems();
				}
			}
		});

	}

	public void AlreadyPurchaseItems() {

		try {
			// If the service connection has not yet delivered mService, this call throws inside
			// the try, and the finally block still dismisses the spinner.
			Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

				String[] tokens = new String[ownedSkus.size()];

				// Each owned purchase's token is extracted and consumed right away. A parse or
				// consume failure stops the loop for the remaining items.
				for (int i = 0; i < ownedSkus.size(); ++i) {
					String purchaseData = ownedSkus.get(i);
					org.json.JSONObject jo = new org.json.JSONObject(purchaseData);
					tokens[i] = jo.getString("purchaseToken");
					mService.consumePurchase(3, getPackageName(), tokens[i]);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dialog.isShowing())
				dialog.dismiss();
		}

	}

	/**
	 * Holds the billing binder while bound; mService is null before connection and after a
	 * disconnect.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);

		}
	};

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			// Returns early once shopOut has cleared mHelper.
			if (mHelper == null)
				return;

			if (result.isFailure()) {

			} else {

			}

		}

	};

	public void Buy(final String id_item) {

		try {

			// These flags steer the next onActivityResult into the Google branch, and the SKU is
			// stored on the user so sendBuyItem can report it later.
			isGoogle = true;
			isTTP = false;
			mSku = id_item;
			if (mSku != null) {
				Network.getInstance().user.setmSku(mSku);

				// Requests a buy intent for API version 3 with developer payload "test".
				Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), id_item, "inapp", "test");

				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				// If no BUY_INTENT is returned, owned items are consumed instead of starting a
				// purchase.
				if (pendingIntent != null)
					startIntentSenderForResult(pendingIntent.getIntentSender(), RC_REQUEST, new Intent(),

							Integer.valueOf(0).intValue(),

							Integer.valueOf(0).intValue(),

							Integer.valueOf(0).intValue()); /* extraFlags */

				else
					AlreadyPurchaseItems(); // 구매 인텐트가 없으면 보유 아이템 소비

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			// This listener and the consume listener both return early after shopOut has cleared
			// mHelper.
			if (mHelper == null)
				return;

			if (result.isFailure()) {
				if (result.getResponse() == 7) {// 이미 구매되어있다
				}

				return;
			} else if (!verifyDeveloperPayload(purchase)) {

				return;
			}

		}
	};

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {

			if (mHelper == null)
				return;

			if (result.isSuccess()) {

			} else {
				result.isFailure();
			}

		}
	};

	void shopOut() {

		// Disposing and nulling mHelper also makes onActivityResult ignore later results until
		// shopInit runs again.
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
		if (mServiceConn != null) {
			this.unbindService(mServiceConn);
		}
	}

	void showInputSutdaId()

	{
		final EditText input = new EditText(act);
		AlertDialog.Builder alert = new AlertDialog.Builder(act);
		alert.setTitle("루나포커 온라인");
		alert.setMessage("드래곤섯다 닉네임을 입력해주세요.\n(이미 입력하신경우 재등록됩니다)");
		alert.setView(input);

		alert.setPositiveButton("입력", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Code 300 with the entered nickname is sent only when the field is non-empty;
				// either way the dialog closes.
				if (!input.getText().toString().equals("")) {
					JSONObject obj = new JSONObject();
					obj.put("code", 300);
					obj.put("nickname", input.getText().toString());
					Network.getInstance().addResponesPacket(obj.toString());
					dialog.dismiss();
				} else
					dialog.dismiss();
			}
		}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();

	}

	void showReviewDialog() {
		new AlertDialog.Builder(act).setMessage("Additional game money will be paid  writing a review\n"
						+ "Shall we go and write a review?").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the app's store page and sets review, so the next onResume
						// requests the review reward.
						Intent i = new Intent(Intent.ACTION_VIEW);
						Uri u = Uri.parse("https://play.google.com/store/apps/details?id=com.lorravo.Royal");
						i.setData(u);
						startActivity(i);
						review = true;
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

}
