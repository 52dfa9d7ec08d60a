package com.brilatra.poker.view;
import android.os.Handler;

import com.lorravo.Royal.BaseLayer;
import com.lorravo.Royal.Network;
import com.lorravo.Royal.PokerChannelActivity;
import com.lorravo.Royal.PokerGameRoom;
import com.lorravo.Royal.ScoreSetting;
import com.brilatra.poker.user.User;
import com.brilatra.poker.utils.PlaySound;
import com.brilatra.poker.utils.Utils;

import java.util.ArrayList;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.ease.CCEaseIn;
import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCReverseTime;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.actions.interval.CCTintTo;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.json.simple.JSONObject;

public class PokerGameLayer extends BaseLayer {

	private CCSprite[] bettingText = new CCSprite[5];

	private CCSprite boss;
	private CCLabel userPaidAmount_label;
	private CCSprite sendButton;
	private CCSprite nowBetting;
	private CCSprite dust;
	private CGPoint[] avataCP = new CGPoint[5];
	private CGPoint[] firstCardCP = new CGPoint[5];
	private CGPoint[] avatarBackCP = new CGPoint[5];
	private CGPoint[] bettingTextCP = new CGPoint[5]; // 배팅텍스트의 좌표값
	private CCLabel callmoney_label;
	public static Handler mHandler;
	private CCLabel[] gameAsset = new CCLabel[5];
	private CCSprite goodJokboEffectLeft;
	private CCAnimation goodJokboEffectLeftAni;
	private CCSprite goodJokboEffectRight;
	private CCAnimation goodJokboEffectRightAni;
	private long startPercent = -1;
	private long totalmoney = 0;
	private float totalmoney_x, totalmoney_y;

	private int cardCount;
	private long callmoney = 0;

	private long userTotalAsset = 0;
	private boolean showBomb;
	private ArrayList<ArrayList<CCSprite>> bettingTextArray;
	private ArrayList<ArrayList<CCSprite>> cardArray;

	private CCSprite redLight;
	private boolean nono;

	private int backCardCount = 0;
	private int itemNum;
	private User my;
	private ArrayList<CCLabel> myCardNumArray;
	private boolean alreadyBetting;
	private ArrayList<CCSprite> backCardArray;
	private boolean isShowBoss;
	private PlaySound playSound = PokerChannelActivity.playSound;

	/**
	 * Indexed by betting state, so entry 0 stays empty. State 0 returns early in showBettingState
	 * and never reaches this table.
	 */
	private String[] bettingFilePath = { "", "/betting/check.ogg",
			"/betting/bbing.ogg", "/betting/ddadang.ogg",
			"/betting/harf.ogg", "/betting/call.ogg", "/betting/die.ogg",
			"/betting/all_in.ogg", "/betting/quarter.ogg" };

	private PokerGameRoom room;
	private ArrayList<User> users;
	private Network net;
	private int mySeat;
	private ScoreSetting pScore;

	private ArrayList<CCSprite> avataArray;

	/**
	 * Each cycle waits 25 s, then sweeps 300 units right over 1 s while fading in and out, and
	 * jumps back to the start. It repeats until removeRedLight stops it.
	 */
	void showRedLight(int seat) {
		redLight.setVisible(true);
		setSpriteCCPNoRate(redLight, avatarBackCP[seat].x - 150 * rateW,
				avatarBackCP[seat].y + (-70 + 191) * rateH);
		CCIntervalAction avatarRedLight_up = CCSequence.actions(CCDelayTime
				.action_3(25), // 25초 대기후 작동
				CCSpawn.actions(
						CCEaseIn.action_3(
								CCMoveBy.action_3(1, CGPoint.ccp(300 * rateW,
										0)), 2),
						CCSequence.actions(CCFadeIn.action_3((float)0.25), // fadein
												CCDelayTime.action_3((float)0.5),
										  				CCFadeOut.action_3((float)0.25)) // fadeout
				),
				CCMoveTo.action(0, CGPoint.ccp(
						avatarBackCP[seat].x - 150 * rateW,
						avatarBackCP[seat].y + (-70 + 191) * rateH)));
		redLight.runAction(CCRepeatForever.action(avatarRedLight_up));

	}

	void removeRedLight() {
		redLight.stopAllActions();
		// Opacity is reset because the fade may have been stopped mid-way.
		redLight.setOpacity(0);
		redLight.setVisible(false);
	}

	void removeMyCardNum() {
		for (int i = 0; i < myCardNumArray.size(); i++) {
			if (myCardNumArray.get(i) != null) {
				removeChild(myCardNumArray.get(i), true);
			}
		}
		myCardNumArray.clear();
		myCardNumArray = new ArrayList<CCLabel>();
	}

	/**
	 * A seat of -1 means nobody is betting and hides the marker.
	 */
	private void showNowBetting(int seat) {
		if (seat != -1) {

			if (bettingText[seat] != null)
				bettingText[seat].setVisible(false);
			// Old actions are stopped and the tint reset so the self-repeating tint loops don't
			// stack or freeze on grey.
			nowBetting.stopAllActions();
			nowBetting.setColor(ccColor3B.ccc3(255, 255, 255));
			nowBetting.setPosition(avatarBackCP[returnPlayer(seat,
					my.getIndex())]);
			nowBetting.runAction(CCCallFuncN.action_2(this,
					"fadeInFadeOutForever"));
			nowBetting.setVisible(true);
			showBomb(seat);
		} else {
			removeNowBetting();
		}
	}

	private void removeNowBetting() {
		nowBetting.setVisible(false);
		nowBetting.stopAllActions();
		nowBetting.setColor(ccColor3B.ccc3(255, 255, 255));
	}

	/**
	 * The sound plays once per state because the user's sound flag is cleared after playing. A die
	 * (state 6) also takes the user out of play.
	 */
	private void showBettingState() {
		int seat = room.getPreBettingSeat();
		User user = users.get(seat);
		if (user == null)
			return;
		if (user.getBattingState() == 0)
			return;
		bettingChange(user.getIndex(), user.getBattingState(), user.getAsset());
		if (user.isPlaySound()) {
			// During the six-card round a half bet uses its own clip instead of the table entry.
			if ((cardCount == 6) & (user.getBattingState() == 4))
				playSound.playSound2(user.getVoice(), "/betting/harf1.ogg",
						(float)1);
			else
				playSound.playSound2(user.getVoice(),
						bettingFilePath[user.getBattingState()], 1);
			user.setPlaySound(false);
		}
		if (user.getNowBettingMoney() > 0) {
			showBettingChip(seat, user.getNowBettingMoney(), true);
		}
		if (user.getBattingState() == 6) { // 다이일때는 playing 을 false로 바꿔준다
			user.setPlaying(false);
		}
	}

	/**
	 * Maps betting state to a text sprite in that seat's list: 1→0, 5→3, 4→4, 6→5, 7→6, 8→7. The
	 * position is the seat's screen slot relative to the local player.
	 */
	private void bettingChange(int seat, int bettingState, long asset) {

		if (bettingText[seat] != null)
			bettingText[seat].setVisible(false);

		if (bettingState == 4) {
			bettingText[seat] = bettingTextArray.get(seat).get(4);
		} else if (bettingState == 8) {
			bettingText[seat] = bettingTextArray.get(seat).get(7);
		} else if (bettingState == 5) {
			bettingText[seat] = bettingTextArray.get(seat).get(3);
		} else if (bettingState == 1) {
			bettingText[seat] = bettingTextArray.get(seat).get(0);
		} else if (bettingState == 6) {
			bettingText[seat] = bettingTextArray.get(seat).get(5);
			showDie(seat);
		} else if (bettingState == 7) {
			bettingText[seat] = bettingTextArray.get(seat).get(6);
		}

		setSpriteCCP(bettingText[seat], bettingTextCP[returnPlayer(seat,
				my.getIndex())]);

		// Pops the text at 1.25 times size, then snaps back to normal scale after 0.35 s.
		bettingText[seat].setScaleX((float)1.25 * rateW); // 글씨크기 키우기
		bettingText[seat].setScaleY((float)(1.25) * rateH);	
		bettingText[seat].setVisible(true);

		CCScaleTo scaleBack = CCScaleTo.action((float)0.01, rateW, rateH);
		CCIntervalAction a = CCSequence.actions(CCDelayTime.action_3((float)0.35),
				scaleBack); // 일정시간 이상 대기후에 실행
		bettingText[seat].runAction(a);

		String money = new StringBuilder(String.valueOf(asset)).toString();

		gameAsset[seat].setString(Utils.addComma(money));

	}

	/**
	 * Greys out the seat and slides every card after the first onto the first card's spot before
	 * hiding it. A back card is then shown there after 0.3 s.
	 */
	void showDie(int seat) {
		if (my.getIndex() == seat) {
			setAllButton100();
			my.setPlaying(false);
		}
		
		users.get(seat).setDie(true);

		avataArray.get(seat).setOpacity(100);
		for (int i = 0; i < cardArray.get(seat).size(); i++) {
			if (cardArray.get(seat).get(i) != null) {
				cardArray.get(seat).get(i).setColor(ccColor3B.ccc3(150, 150, 150));
				if (i > 0) {
					cardArray
							.get(seat)
							.get(i)
							.runAction(
									CCSequence
											.actions(
													CCEaseOut
															.action_3(
																	CCMoveTo
																			.action(
																					(float) 0.3,
																					firstCardCP[returnPlayer(
																							seat,
																							my.getIndex())]),
																	(float) 1.5),
													invisible));
				}
			}
		}
		CCSprite card = backCardArray.get(backCardCount);
		setBackCardCount();
		card.setPosition(firstCardCP[returnPlayer(seat, my.getIndex())]);
		card.runAction(CCSequence.actions(CCDelayTime.action_3((float) 0.3),
				showSprite));
		card.setColor(ccColor3B.ccc3(150, 150, 150));
		reorderChild(card, 2);
		// Slot 7 holds the back card, so each seat's card list needs at least eight entries.
		cardArray.get(seat).set(7, card);
		playSound.playSound2(0, "/card_deal.ogg", (float) 1);
	}

	public void showBoss() {
		isShowBoss = true;
		int seat = room.getOrder();
		int x;
		x = -34;
		// Screen slots above 2 put the boss mark on the other side of the avatar.
		if (returnPlayer(seat, mySeat) > 2) {
			x = 34;
		}
		boss.setPosition(
				avataCP[returnPlayer(seat, mySeat)].x + x * rateW,
				avataCP[returnPlayer(seat, mySeat)].y - 65 * rateH);
		boss.setVisible(true);

	}

	void removeBoss() {
		if (isShowBoss) {
			isShowBoss = false;
			boss.setVisible(false);
		}
	}

	void sendChoiceCard(int throwCard, int openCard) {
		JSONObject obj = new JSONObject();
		obj.put("code", 5022);
		obj.put("selectCard", openCard);
		// A throwCard of 0 leaves removeCard out of the packet.
		if (throwCard != 0) {
			obj.put("removeCard", throwCard);
		}
		Network.getInstance().addResponesPacket(obj.toString());
	}

	/**
	 * Defaults to opening the first card and throwing the second.
	 */
	public void sendChoiceCardAuto() {
		JSONObject obj = new JSONObject();
		obj.put("code", 5022);
		obj.put("selectCard", my.getCard()[0]);
		obj.put("removeCard", my.getCard()[1]);
		Network.getInstance().addResponesPacket(obj.toString());
		removeCardChoice();
	}

	void touch_send() {
		ChattingView.handler.sendEmptyMessage(0);
	}

	void touch_emoticon(int num) {
		JSONObject obj = new JSONObject();
		obj.put("code", 13020);
		obj.put("emoticon", num);
		Network.getInstance().addResponesPacket(obj.toString());
	}

	public void sendReady() {
		JSONObject obj = new JSONObject();
		obj.put("code", 5010);
		obj.put("item", itemNum);
		obj.put("nono", nono);
		Network.getInstance().addResponesPacket(obj.toString());
	}

	void sendKick(int seat) {
		JSONObject obj = new JSONObject();
		obj.put("code", 5090);
		obj.put("seat", seat);
		Network.getInstance().addResponesPacket(obj.toString());
		PokerChannelActivity.handler.sendEmptyMessage(6);
	}

	void sendRequestInfo(int seat) {
		JSONObject obj = new JSONObject();
		obj.put("code", 4070);
		obj.put("seat", seat);
		Network.getInstance().addResponesPacket(obj.toString());

	}

	/**
	 * Clearing the state to 0 makes showBettingState skip these users until a new bet arrives.
	 */
	private void removeBettingState() {
		for (int i = 0; i < 5; i++) {
			User user = users.get(i);
			if (user != null) {
				user.setBattingState(0);
				if (bettingText[i] != null) {
					bettingText[i].setVisible(false);
				}
			}
		}
	}

	void sendCard(int card1, int card2) {
		JSONObject sc = new JSONObject();
		sc.put("code", 5040);
		sc.put("card1", (new StringBuilder(String.valueOf(card1))).toString());
		sc.put("card2", (new StringBuilder(String.valueOf(card2))).toString());
		Network.getInstance().addResponesPacket(sc.toString());
	}

	public void sendButton(int button, boolean isBettingButton, boolean bomb) {
		if (isBettingButton) {
			if (my.isBetting()) { // 베팅 차례가 아니면 아무일도 일어나지 않는다.
				// alreadyBetting keeps repeated taps from sending more than one bet per turn.
				if (!alreadyBetting) {
					alreadyBetting = true;

					JSONObject obj = new JSONObject();
					obj.put("code", button);
					// Only code 5036 carries the boom flag.
					if (button == 5036) {
						obj.put("boom", bomb);
					}
					Network.getInstance().addResponesPacket(obj.toString());
					mHandler.sendEmptyMessageDelayed(18, 500);
				}
			}
		} else {
			JSONObject obj = new JSONObject();
			obj.put("code", button);
			Network.getInstance().addResponesPacket(obj.toString());
		}
	}

	public void sendButton2(Object sender, Object value) {
		// The value must parse as an int, or parseInt throws NumberFormatException.
		int botting = Integer.parseInt(value.toString());
		sendButton(botting, true, false);
	}

	private void showCallMoneyResult() {
		callmoney_label.setVisible(true);
		callmoney = net.user.getCallMomey();
		String money = new StringBuilder(String.valueOf(callmoney)).toString();
		callmoney_label.setString(Utils.addComma(money));
	}

	private void removeCallMoneyResult() {
		callmoney_label.setVisible(false);

	}

	private void showMyAmountBetting() {
		userPaidAmount_label.setVisible(true);
		userTotalAsset = net.user.getPaidTheAmount();
		String money = new StringBuilder(String.valueOf(userTotalAsset))
				.toString();
		userPaidAmount_label.setString(Utils.addComma(money));
	}

	private void removeMyAmountBetting() {
		userPaidAmount_label.setVisible(false);
	}

	/**
	 * Animates the pot label toward room.getTotalGameMoney() in random steps whose size grows with
	 * the pot, so large pots count up in about the same time as small ones. The schedule is
	 * dropped once the shown value reaches the pot.
	 */
	public void Total_updatepercent(float dt)
	{
		totalmoney = room.getTotalGameMoney();

		// Under 10000 each step is 10 plus up to 100. The multiplier grows tenfold per band: a pot
		// of 200000 takes steps of 1000 plus up to 10000.
		int x = 100; // 배
		int y = 10; // 더하기값

		double ran = Math.random();
		if (totalmoney >= 10000 && totalmoney < 100000) {
			x *= 10; // 배
			y *= 10; // 더하기값
		} else if (totalmoney >= 100000 && totalmoney < 500000) {
			x *= 100; // 배
			y *= 100; // 더하기값

		} else if (totalmoney >= 500000 && totalmoney < 5000000) {
			x *= 1000; // 배
			y *= 1000; // 더하기값

		} else if (totalmoney >= 5000000 && totalmoney < 50000000) {
			x *= 10000; // 배
			y *= 10000; // 더하기값

		} else if (totalmoney >= 50000000) {
			x *= 100000; // 배
			y *= 100000; // 더하기값

		}

		// Math.random() is in [0, 1), so a step is always at least y and below x + y.
		long random = (long) (x * ran + y);
		startPercent += random;

		// The clamp makes the final value land exactly on the pot, which is what the equality
		// check below needs in order to unschedule.
		if (startPercent > totalmoney)
			startPercent = totalmoney;

		pScore.updateScore(startPercent);
		pScore.addScore(totalmoney_x, totalmoney_y);

		if (startPercent == totalmoney) {

			unschedule("Total_updatepercent");
		}

		pScore.addScore(totalmoney_x, totalmoney_y);
	}

	// 아바타 이름을 가지고 보이스 번호로 리턴해 주는것 입니다.
	int changeAvatarToVoiceNum(String avatarName) {
		// Every input yields 0.
		int voiceNum = 0;
		if (avatarName == "avatar01") {
			voiceNum = 0;
		}
		return voiceNum;
	}

	// 결과 번호를 보이스 넘버로 리턴해주는 함수 입니다.
	int changeResultNumToVoiceNum(int resultNum, boolean isLose) {
		if (resultNum == 990)
			resultNum = 17;
		else if (resultNum == 1110)
			resultNum = 18;
		else if (resultNum == 49)
			resultNum = 19;
		else if (resultNum == 94)
			resultNum = 20;
		else if (resultNum >= 0 && resultNum < 10)
			resultNum += 21;
		else if (resultNum == 40)
			resultNum = 31;
		else if (resultNum == 50)
			resultNum = 32;
		else if (resultNum == 60)
			resultNum = 33;
		else if (resultNum == 70)
			resultNum = 34;
		else if (resultNum == 80)
			resultNum = 35;
		else if (resultNum == 90)
			resultNum = 36;
		else if (resultNum >= 100 && resultNum <= 1100 && isLose)
			resultNum = resultNum / 100 + 48;
		else if (resultNum >= 100 && resultNum <= 1200)
			resultNum = resultNum / 100 + 36;
		return resultNum;
	}

	public void showDust(Object sender) // 카드 맞았을때
	{
		CCSprite sprite = ((CCSprite) (sender));
		CGPoint point = sprite.getPosition();
		dust.setScaleX((float) 2.0 * rateW);
		dust.setScaleY((float) 0.8 * rateH);
		dust.setPosition(point);
		playSound.playSound2(0, "/card_hit.ogg", (float)1);
		// The dust is stretched flat, then grows and fades over 1 s. It becomes visible after 0.05
		// s.
		dust.runAction(CCSequence.actions(CCSpawn.actions(
				CCScaleTo.action((float) 1, (float) 2.5 * rateW,
						(float) 1.2 * rateH), CCFadeOut.action_3((float) 1))));
		dust.runAction(CCSequence.actions(CCDelayTime.action_3((float) 0.05),
				showSprite));
	}

	private void spriteScale(CCSprite sprite) {
		sprite.setScaleX(rateW);
		sprite.setScaleY(rateH);
	}

	public void setOpacity100(Object sender, Object sprite) {
		((CCSprite) (sprite)).setOpacity(100);
	}

	public void reOrder(Object sender, Object num) {
		CCSprite sprite = ((CCSprite) (sender));
		int number = Integer.parseInt(num.toString());
		reorderChild(sprite, number);
	}

	public void cardSound(Object sender) {
		Utils.playSound(0);
	}

	public void stampSound(Object sender) {
		Utils.playSound(4);
	}

	public void cardSound2(Object sender) {
		Utils.playSound(6);
	}

	public void setVolume(Object sender, Object volume) {
		float vol = Float.parseFloat(volume.toString());
		Utils.player.setVolume(vol, vol);
	}

	/**
	 * Tints grey and back over 2 s, then re-queues itself. Only stopAllActions on the sprite ends
	 * the loop.
	 */
	public void fadeInFadeOutForever(Object sender) {
		CCSprite sprite = (CCSprite) sender;

		CCTintTo tintTo = CCTintTo.action((float)1, ccColor3B.ccc3(100, 100, 100));
		CCTintTo tintTo2 = CCTintTo.action((float)1, ccColor3B.ccc3(255, 255, 255));
		CCIntervalAction a = CCSequence.actions(tintTo, tintTo2,
				CCCallFuncN.action_2(this, "fadeInFadeOutForever"));
		sprite.runAction(a);
	}

	public void playSound2Delayed(Object sender, Object[] x) {
		int personNum = Integer.parseInt(x[0].toString());
		String filePath = x[1].toString();
		playSound.playSound2(personNum, filePath, (float)1);
	}

	/**
	 * A null object selects the no-argument callback. Otherwise the object is passed as callback
	 * data.
	 */
	void runMethod(float time, String methodString, Object object) {
		if (object == null)
			runAction(CCSequence.actions(CCDelayTime.action_3(time),
					CCCallFunc.action(this, methodString)));
		else
			runAction(CCSequence.actions(CCDelayTime.action_3(time),
					CCCallFuncND.action(this, methodString, object)));
	}

	void removeSpriteArray(ArrayList<CCSprite> arr) {
		for (int i = 0; i < arr.size(); i++) {
			if (arr.get(i) != null) {
				removeChild(arr.get(i), true);
			}
		}
	}

	void explode(CGPoint cp) {
		setSpriteCCPNoRate(goodJokboEffectLeft,
				cp.x - 12 * rateW,
				cp.y - (-35 + 76) * rateH);

		goodJokboEffectLeft.setVisible(false);
		// The left effect is mirrored on both axes so it faces the right one.
		goodJokboEffectLeft.setFlipX(true);
		goodJokboEffectLeft.setFlipY(true);
		addChild(goodJokboEffectLeft, 3);
		goodJokboEffectLeft.runAction(CCSequence.actions(
				CCDelayTime.action_3(0.5f),
				showSprite,
				CCAnimate.action(0.4f, goodJokboEffectLeftAni, false),
				CCDelayTime.action_3(0.75f),
				CCReverseTime.action(CCAnimate.action(0.3f,
						goodJokboEffectLeftAni, false)), invisible));

		setSpriteCCPNoRate(goodJokboEffectRight,
				cp.x + 284 * rateW,
				cp.y + (-35 + 79) * rateH);

		goodJokboEffectRight.setVisible(false);
		addChild(goodJokboEffectRight, 3);
		goodJokboEffectRight.runAction(CCSequence.actions(
				CCDelayTime.action_3(0.5f),
				showSprite,
				CCAnimate.action(0.4f, goodJokboEffectRightAni, false),
				CCDelayTime.action_3(0.75f),
				CCReverseTime.action(CCAnimate.action(0.3f,
						goodJokboEffectLeftAni, false)), invisible));

	}

}
