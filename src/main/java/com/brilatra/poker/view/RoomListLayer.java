/*
 * Builds the room-list screen as a cocos2d layer: it draws the player's info panel, the lobby
 * buttons and a room-creation panel, and turns taps into JSON packets handed to the Network
 * singleton. Messages posted to the static main-looper handler mostly just raise flags in the
 * logic array, and the scheduled gameLogic callback acts on those flags and switches layers. Taps
 * go to one of two CCTouch groups, chosen by whether the creation panel is open. The panel's radio
 * options write the static room money, the static mode and the betting style, and the create
 * packet later sends all three.
 */
package com.brilatra.poker.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.lorravo.Royal.BaseLayer;
import com.lorravo.Royal.Network;
import com.lorravo.Royal.Poker;
import com.lorravo.Royal.PokerChannelActivity;
import com.lorravo.Royal.PokerGameRoom;
import com.brilatra.poker.task.LoginSendTask;
import com.brilatra.poker.user.CCTouch;
import com.brilatra.poker.user.User;
import com.brilatra.poker.utils.Utils;

import java.util.ArrayList;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.ccColor3B;
import org.json.simple.JSONObject;

public class RoomListLayer extends BaseLayer{
	private CCSpriteFrameCache cache;
	private CCSprite makeRoomButton, fastButton, exitButton, choiceButton, choiceButton2, normalButton, normalButton2;
	/**
	 * Static so that other code can post to this layer; every new RoomListLayer replaces it, so
	 * messages reach the newest instance.
	 */
	public static Handler roomListHandle;
	/**
	 * Holds every sprite of the creation panel, built once on first open, so that showing and
	 * hiding only toggle visibility instead of creating the sprites again.
	 */
	private ArrayList<CCSprite> roomMakeArray = new ArrayList<CCSprite>();
	/**
	 * isMaking picks which touch group gets taps, isExit lets the exit packet go out only once per
	 * layer, and firstRoomMake guards the one-time building of the panel.
	 */
	private boolean isExit = false, firstRoomMake = true, isMaking = false;
	/**
	 * Flags indexed by Message.what; gameLogic acts on 0, 2 and 3 and only clears 1. A what of 50
	 * or more would throw ArrayIndexOutOfBoundsException inside the handler.
	 */
	private boolean[] logic = new boolean[50];
	/**
	 * Static, and reset to "choice" in the constructor; it is sent with the quick-join, room-list
	 * and create requests.
	 */
	public static String mode = "choice";
	/**
	 * bettingStyle is either "59f" or "59f+", set by the third radio group; marquee holds the text
	 * of the last what-2 message.
	 */
	private String bettingStyle = "59f", marquee = "";
	private CCSprite make_makeRoom, make_cancel, make_money1, make_money2, make_money3, make_choice, make_normal, make_59f, make_59fPlus, button1, button2, button3;
	/**
	 * touch serves the lobby buttons and touch2 serves the creation-panel options, so the two sets
	 * never answer the same tap.
	 */
	private CCTouch touch = new CCTouch(PokerChannelActivity.playSound), touch2 = new CCTouch(PokerChannelActivity.playSound);

	public RoomListLayer(Context context) throws Exception {
		super(context);

		Poker.layerName = "roomList";
		mode = "choice";

		// 초기 방생성 금액 설정
		PokerGameRoom.defaultMoney = "1";

		// Loads the avatar frames so that the user's avatar can be fetched from the shared cache
		// by the name "<avatar>.png".
		cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		cache.addSpriteFrames("avatar.plist");
		CCSpriteSheet.spriteSheet("avatar.png");

		User user = Network.getInstance().user;

		CCSprite background = CCSprite.sprite("poker_background.jpg");
		setSpriteCCP(background, 640, 400);
		addChild(background);

		CCSprite myinfo = CCSprite.sprite("poker_roomlist_info_bg.png");
		setSprite(myinfo, 900, 74);
		addChild(myinfo);

		CCSprite roomlist = CCSprite.sprite("poker_roomlist_list_bg.png");
		setSprite(roomlist, 18, 75);
		addChild(roomlist);

		fastButton = CCSprite.sprite("poker_roomlist_fast.png");
		setSprite(fastButton, 1101, 606);
		addChild(fastButton);

		makeRoomButton = CCSprite.sprite("poker_roomlist_createroom.png");
		setSprite(makeRoomButton, 908, 606);
		addChild(makeRoomButton);

		exitButton = CCSprite.sprite("poker_roomlist_out.png");
		setSprite(exitButton, 948, 475);
		addChild(exitButton);

		choiceButton = CCSprite.sprite("poker_roomlist_choice_on.png");
		setSprite(choiceButton, 248, 712);
		addChild(choiceButton);

		choiceButton2 = CCSprite.sprite("poker_roomlist_choice_off.png");
		setSprite(choiceButton2, 248, 712);
		choiceButton2.setVisible(false);
		addChild(choiceButton2);

		normalButton = CCSprite.sprite("poker_roomlist_normal_on.png");
		setSprite(normalButton, 462, 712);
		normalButton.setVisible(false);
		addChild(normalButton);

		normalButton2 = CCSprite.sprite("poker_roomlist_normal_off.png");
		setSprite(normalButton2, 462, 712);
		addChild(normalButton2);

		// Both the on and the off sprite of each mode tab are registered, because they share one
		// position and only swap visibility.
		touch.addTouch(fastButton, makeRoomButton, exitButton, choiceButton, normalButton, choiceButton2, normalButton2);

		CCSprite useravatar = CCSprite.sprite(cache.getSpriteFrame(Network.getInstance().user.getAvatar() + ".png"));
		setSprite(useravatar, 1135, 112);
		addChild(useravatar);

		CCSprite avatarlevelImageUP = CCSprite.sprite("poker_level_" + user.getGrade() + ".png");
		setSprite(avatarlevelImageUP, 905, 95);
		addChild(avatarlevelImageUP);

		/**
		 * Labels
		 */
		if (Poker.currentChannel.contains("poker")) {

			// Poker channels show the regular win/loss record and high channels show the high-mode
			// record; a channel name containing neither word gets no win/loss or rate labels.
			CCLabel winlose = CCLabel.makeLabel("W" + user.getWin() + " L" + user.getLose(), "MALGUN.TTF", 30);
			winlose.setColor(ccColor3B.ccc3(255, 255, 255));
			setSprite(winlose, 912, 262);
			addChild(winlose);

			CCLabel winningPer = CCLabel.makeLabel(user.getWinrate() + "%", "MALGUN.TTF", 25);
			winningPer.setColor(ccColor3B.ccc3(237, 173, 1));
			setSprite(winningPer, 1077, 215);
			addChild(winningPer);

		} else if (Poker.currentChannel.contains("high")) {

			CCLabel winlose = CCLabel.makeLabel("W" + user.getHighWinCount() + " L" + user.getHighLoseCount(), "MALGUN.TTF", 30);
			winlose.setColor(ccColor3B.ccc3(255, 255, 255));
			setSprite(winlose, 912, 262);
			addChild(winlose);

			CCLabel winningPer = CCLabel.makeLabel(user.getHighWinRate() + "%", "MALGUN.TTF", 25);
			winningPer.setColor(ccColor3B.ccc3(237, 173, 1));
			setSprite(winningPer, 972, 215);
			addChild(winningPer);
		}

		CCLabel cash = CCLabel.makeLabel(user.getCash() + "", "MALGUN.TTF", 30);
		setSprite(cash, 970, 164);
		cash.setAnchorPoint(0, .5f);
		cash.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(cash);

		CCLabel nickname = CCLabel.makeLabel(user.getNickname() + "", "MALGUN.TTF", 30);
		setSprite(nickname, 974, 90);
		nickname.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(nickname);

		// Asset and balance are anchored at (1, .5) at x 1260, so the comma-formatted numbers grow
		// leftward; cash is left-anchored instead.
		CCLabel asset = CCLabel.makeLabel(Utils.addComma(user.getAsset() + ""), "MALGUN.TTF", 27);
		setSpriteCCP(asset, 1260, 355);
		asset.setAnchorPoint(1, .5f);
		asset.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(asset);

		CCLabel balance = CCLabel.makeLabel(Utils.addComma(user.getBalance() + ""), "MALGUN.TTF", 27);
		setSpriteCCP(balance, 1260, 417);
		balance.setAnchorPoint(1, .5f);
		balance.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(balance);

		// Posts what 4 to the activity handler after 250 ms; removeRoomMake posts the same code
		// when the panel closes.
		PokerChannelActivity.handler.sendEmptyMessageDelayed(4, 250);

		roomListHandle = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// what 1 starts a new LoginSendTask with the stored email and password and hides
				// the creation panel right away, without going through a flag.
				if (msg.what == 1) {
					new LoginSendTask((Activity) mContext, Poker.email, Poker.password).execute();
					removeRoomMake();
				} else if (msg.what == 2) {
					// For what 2 the message must carry a non-null obj, since its toString result
					// is stored as the marquee text.
					marquee = msg.obj.toString();
					logic[msg.what] = true;
				} else {
					// Any other what just raises its flag; whether anything happens depends on
					// gameLogic handling that index.
					logic[msg.what] = true;
				}
			}
		};

		// Starts the per-tick callback that reads the flags the handler sets.
		schedule("gameLogic");
		setIsTouchEnabled(true);
	}

	/**
	 * Handles at most one flag per tick, checked in the order 0, 1, 2, 3, so if several are set
	 * the later ones wait for the next ticks. Each flag is cleared before its action runs, so one
	 * message triggers one action.
	 */
	public void gameLogic(float dt) throws Exception{
		if(logic[0]){ // 방입장
			logic[0] = false;
			PokerChannelActivity.handler.sendEmptyMessage(5);
			// Replaces this layer with the game layer, after posting what 5 to the activity
			// handler, then hides the creation panel.
			changeLayer(this, new PokerGameLayer(mContext));
			removeRoomMake();
		}else if(logic[1]){
			logic[1] = false;
			
		}else if(logic[2]){
			logic[2] = false;
			showMarquee();
			
		}else if (logic[3]) {
			logic[3] = false;
			
			PokerChannelActivity.handler.sendEmptyMessage(5);
			// Returns to the channel screen in the same way the room entry above does, posting
			// what 5 first.
			changeLayer(this, new ChannelLayer(mContext));
		}
		
	}
	
	
	/**
	 * The first call builds the panel and registers touch2; later calls only show the kept sprites
	 * again. Setting isMaking sends later taps to the panel's group, and what 5 is posted before
	 * and what 13 after.
	 */
	void showRoomMake() {
		isMaking = true;
		PokerChannelActivity.handler.sendEmptyMessage(5);

		if (firstRoomMake) {
			firstRoomMake = false;

			CCSprite layout = CCSprite.sprite("poker_makeroom_bg.png");
			setSprite(layout, 268, 156);
			addChild(layout);
			roomMakeArray.add(layout);

			make_makeRoom = CCSprite.sprite("poker_makeroom_make_bt.png");
			setSprite(make_makeRoom, 857, 178);
			addChild(make_makeRoom);
			roomMakeArray.add(make_makeRoom);

			make_cancel = CCSprite.sprite("poker_makeroom_cancel_bt.png");
			setSprite(make_cancel, 857, 287);
			addChild(make_cancel);
			roomMakeArray.add(make_cancel);

			// The channel decides the tier image set and resets the money to that channel's first
			// tier, e.g. "high_channel_3" uses poker_makeroom_money3_*.png and sets "20". Channel
			// 1 or any other name keeps "1" and leaves defaultMoney as it is. This runs only on
			// the first open, so a reopened panel keeps the last choice.
			String channelNum = "1";
			if (Poker.currentChannel.equals("poker_channel_2") || Poker.currentChannel.equals("high_channel_2")) {
				channelNum = "2";
				PokerGameRoom.defaultMoney = "4";
			} else if (Poker.currentChannel.equals("poker_channel_3") || Poker.currentChannel.equals("high_channel_3")) {
				channelNum = "3";
				PokerGameRoom.defaultMoney = "20";
			} else if (Poker.currentChannel.equals("poker_channel_4") || Poker.currentChannel.equals("high_channel_4")) {
				channelNum = "4";
				PokerGameRoom.defaultMoney = "300";
			}

			make_money1 = CCSprite.sprite("poker_makeroom_money" + channelNum + "_1.png");
			setSprite(make_money1, 308, 505);
			addChild(make_money1);
			roomMakeArray.add(make_money1);

			make_money2 = CCSprite.sprite("poker_makeroom_money" + channelNum + "_2.png");
			setSprite(make_money2, 308, 570);
			addChild(make_money2);
			roomMakeArray.add(make_money2);

			make_money3 = CCSprite.sprite("poker_makeroom_money" + channelNum + "_3.png");
			setSprite(make_money3, 308, 633);
			addChild(make_money3);
			roomMakeArray.add(make_money3);

			make_choice = CCSprite.sprite("poker_makeroom_choice.png");
			setSprite(make_choice, 568, 534);
			addChild(make_choice);
			roomMakeArray.add(make_choice);

			make_normal = CCSprite.sprite("poker_makeroom_normal.png");
			setSprite(make_normal, 568, 598);
			addChild(make_normal);
			roomMakeArray.add(make_normal);

			make_59f = CCSprite.sprite("poker_makeroom_59f.png");
			setSprite(make_59f, 828, 534);
			addChild(make_59f);
			roomMakeArray.add(make_59f);

			make_59fPlus = CCSprite.sprite("poker_makeroom_59fp.png");
			setSprite(make_59fPlus, 828, 598);
			addChild(make_59fPlus);
			roomMakeArray.add(make_59fPlus);

			// The three radio markers start over the first option of their groups, and tapping an
			// option moves the group's marker onto it.
			button1 = CCSprite.sprite("poker_makeroom_radio_on.png");
			setSprite(button1, 308, 505);
			addChild(button1);
			roomMakeArray.add(button1);

			button2 = CCSprite.sprite("poker_makeroom_radio_on.png");
			setSprite(button2, 568, 534);
			addChild(button2);
			roomMakeArray.add(button2);

			button3 = CCSprite.sprite("poker_makeroom_radio_on.png");
			setSprite(button3, 828, 534);
			addChild(button3);
			roomMakeArray.add(button3);

			// Only the nine tappable options are registered; the background and the markers take
			// no touches.
			touch2.addTouch(make_makeRoom, make_cancel, make_money1, make_money2, make_money3, make_normal, make_choice, make_59f, make_59fPlus);

		} else {
			for (int i = 0; i < roomMakeArray.size(); i++) {
				roomMakeArray.get(i).setVisible(true);
			}
		}
		PokerChannelActivity.handler.sendEmptyMessage(13);
	}

	/**
	 * Hides the panel but keeps its sprites for reuse, and clearing isMaking gives taps back to
	 * the lobby group. It posts what 4 and then what 14.
	 */
	void removeRoomMake() {
		isMaking = false;
		PokerChannelActivity.handler.sendEmptyMessage(4);
		PokerChannelActivity.handler.sendEmptyMessage(14);
		for (int i = 0; i < roomMakeArray.size(); i++) {
			roomMakeArray.get(i).setVisible(false);
		}
	}

	// 마퀴메시지
	void showMarquee() {

		log("show MarQueeeeeeeeeeeeeeeeee");
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		touchX = event.getX();
		// Flips Android's top-left y into cocos2d's bottom-left space, e.g. with height 800 a
		// touch at y 100 becomes 700.
		touchY = height - event.getY();

		// A down event is fed to only one group, matching the group that the up event will be
		// checked against.
		if (isMaking) {
			touch2.getTouch(touchX, touchY, "down");
		} else {
			touch.getTouch(touchX, touchY, "down");
		}

		return super.ccTouchesBegan(event);
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		touchX = event.getX();
		touchY = height - event.getY();

		// The lobby group is always checked, but while the panel is open the panel group's result
		// replaces it, so only panel options can act.
		CCSprite target = touch.getTouch(touchX, touchY, "up");

		if (isMaking)
			target = touch2.getTouch(touchX, touchY, "up");

		if (target != null) {
			if (target == makeRoomButton) { // 방만들기
				showRoomMake();
			} else if (target == fastButton) { // 빠른입장
				JSONObject json = new JSONObject();
				// Quick join sends code 4040 with the current mode and no room name.
				json.put("code", 4040); // 4040 빠른입장
				json.put("mode", mode);
				Network.getInstance().addResponesPacket(json.toString());

			} else if (target == choiceButton) { // 초이스
				// Tapping a mode tab sets the static mode, swaps the on/off sprites of both tabs
				// and asks for the room list again with code 4010. Tapping the tab that is already
				// active still sends the request.
				mode = "choice";
				normalButton.setVisible(false);
				normalButton2.setVisible(true);
				choiceButton.setVisible(true);
				choiceButton2.setVisible(false);

				// 방 초이스모드에 맞게 리스트를 다시 받아옴
				JSONObject json = new JSONObject();
				json.put("mode", "choice");
				json.put("code", 4010); // 방 리스트 요청
				Network.getInstance().addResponesPacket(json.toString());

			} else if (target == normalButton) { // 노멀
				mode = "normal";
				normalButton.setVisible(true);
				normalButton2.setVisible(false);
				choiceButton.setVisible(false);
				choiceButton2.setVisible(true);

				JSONObject json = new JSONObject();
				json.put("mode", "normal");
				json.put("code", 4010); // 방 리스트 요청
				Network.getInstance().addResponesPacket(json.toString());

			} else if (target == choiceButton2) { // 초이스
				// The off sprite of a tab has the same effect as its on sprite, since both sit in
				// the same spot.
				mode = "choice";
				normalButton.setVisible(false);
				normalButton2.setVisible(true);
				choiceButton.setVisible(true);
				choiceButton2.setVisible(false);

				// 방 초이스모드에 맞게 리스트를 다시 받아옴
				JSONObject json = new JSONObject();
				json.put("mode", "choice");
				json.put("code", 4010); // 방 리스트 요청
				Network.getInstance().addResponesPacket(json.toString());

			} else if (target == normalButton2) { // 노멀
				mode = "normal";
				normalButton.setVisible(true);
				normalButton2.setVisible(false);
				choiceButton.setVisible(false);
				choiceButton2.setVisible(true);

				JSONObject json = new JSONObject();
				json.put("mode", "normal");
				json.put("code", 4010); // 방 리스트 요청
				Network.getInstance().addResponesPacket(json.toString());

			} else if (target == exitButton) {// 종료
				// Code 3020 goes out only once, because isExit is never reset in this layer.
				if (!isExit) {
					isExit = true;
					JSONObject json = new JSONObject();
					json.put("code", 3020); // 채널접속해제
					Network.getInstance().addResponesPacket(json.toString());
				}

			// 방만들기관련
			} else if (target == make_makeRoom) {
				
				// Reads the name and the password from the RoomListView2 owned by the activity; a
				// blank name falls back to that view's random name.
				String mRandomName = ((PokerChannelActivity) mContext).roomListView2.roomname_input.getText().toString().trim();
				String mRoompw = ((PokerChannelActivity) mContext).roomListView2.pw_input.getText().toString().trim();
				if (mRandomName == null || mRandomName.length() == 0) {
					mRandomName = ((PokerChannelActivity) mContext).roomListView2.random_name;
				}
				// The unfiltered name is stored as the current room name, while the packet carries
				// the chatfilter output.
				Poker.currentRoomName = mRandomName;
				if (mRoompw == null && mRoompw.length() == 0) {
					mRoompw = "";
				}

				String fillingname = Utils.chatfilter(mRandomName);
				JSONObject json = new JSONObject();
				json.put("code", 4020); // 방만들기
				json.put("roomName", fillingname);
				json.put("password", mRoompw);
				// initAsset is the tier string picked last, or the channel's first tier if no
				// money option was tapped.
				json.put("initAsset", PokerGameRoom.defaultMoney);
				json.put("mode", mode);
				json.put("bettingStyle", bettingStyle);
				Network.getInstance().addResponesPacket(json.toString());

				// 방만들기 취소
			} else if (target == make_cancel) {
				removeRoomMake();

				// 방만들기, 금액 클릭
			} else if (target == make_money1) {
				// Tier table, first/second/third option: channel 1 gives 1, 2, 3; channel 2 gives
				// 4, 7, 10; channel 3 gives 20, 50, 100; channel 4 gives 300, 500, 1000. For
				// example, the second option on "poker_channel_2" sets "7". A channel matching
				// none of these leaves the value unchanged.
				setSprite(button1, 308, 505);
				if (Poker.currentChannel.equals("poker_channel_1") || Poker.currentChannel.equals("high_channel_1")) {
					PokerGameRoom.defaultMoney = "1";
				} else if (Poker.currentChannel.equals("poker_channel_2") || Poker.currentChannel.equals("high_channel_2")) {
					PokerGameRoom.defaultMoney = "4";
				} else if (Poker.currentChannel.equals("poker_channel_3") || Poker.currentChannel.equals("high_channel_3")) {
					PokerGameRoom.defaultMoney = "20";
				} else if (Poker.currentChannel.equals("poker_channel_4") || Poker.currentChannel.equals("high_channel_4")) {
					PokerGameRoom.defaultMoney = "300";
				}

			} else if (target == make_money2) {
				setSprite(button1, 308, 569);
				if (Poker.currentChannel.equals("poker_channel_1") || Poker.currentChannel.equals("high_channel_1")) {
					PokerGameRoom.defaultMoney = "2";
				} else if (Poker.currentChannel.equals("poker_channel_2") || Poker.currentChannel.equals("high_channel_2")) {
					PokerGameRoom.defaultMoney = "7";
				} else if (Poker.currentChannel.equals("poker_channel_3") || Poker.currentChannel.equals("high_channel_3")) {
					PokerGameRoom.defaultMoney = "50";
				} else if (Poker.currentChannel.equals("poker_channel_4") || Poker.currentChannel.equals("high_channel_4")) {
					PokerGameRoom.defaultMoney = "500";
				}

			} else if (target == make_money3) {
				setSprite(button1, 308, 633);
				if (Poker.currentChannel.equals("poker_channel_1") || Poker.currentChannel.equals("high_channel_1")) {
					PokerGameRoom.defaultMoney = "3";
				} else if (Poker.currentChannel.equals("poker_channel_2") || Poker.currentChannel.equals("high_channel_2")) {
					PokerGameRoom.defaultMoney = "10";
				} else if (Poker.currentChannel.equals("poker_channel_3") || Poker.currentChannel.equals("high_channel_3")) {
					PokerGameRoom.defaultMoney = "100";
				} else if (Poker.currentChannel.equals("poker_channel_4") || Poker.currentChannel.equals("high_channel_4")) {
					PokerGameRoom.defaultMoney = "1000";
				}

			} else if (target == make_choice) {
				// Writes the same static mode that the lobby tabs use, so later quick-join, list
				// and create packets send it too, although the tab sprites are not updated.
				setSprite(button2, 568, 533);
				mode = "choice";

			} else if (target == make_normal) {
				setSprite(button2, 568, 598);
				mode = "normal";

			} else if (target == make_59f) {
				// Sets the betting style sent with the next create request.
				setSprite(button3, 828, 533);
				bettingStyle = "59f";

			} else if (target == make_59fPlus) {
				setSprite(button3, 828, 598);
				bettingStyle = "59f+";
			}
		}

		return super.ccTouchesEnded(event);
	}
}
