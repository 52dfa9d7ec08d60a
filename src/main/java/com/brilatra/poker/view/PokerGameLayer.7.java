package com.brilatra.poker.view;
import android.os.Handler;
import android.view.MotionEvent;

import com.lorravo.Royal.BaseLayer;
import com.lorravo.Royal.PokerChannelActivity;
import com.lorravo.Royal.PokerGameRoom;
import com.brilatra.poker.user.User;
import com.brilatra.poker.utils.PlaySound;
import com.brilatra.poker.utils.Utils;

import java.util.ArrayList;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class PokerGameLayer extends BaseLayer{
	public static Handler mHandler;

	/***
	 * 음향 변수
	 */
	private PlaySound playSound = PokerChannelActivity.playSound;


	/***
	 * 터치 유무 변수
	 */
	private boolean exitPressed, diePressed, harfPressed, sendButtonPressed;
	private boolean quarterPressed, callPressed, checkPressed, swingButtonPressed;
	private boolean highButtonPressed, lowButtonPressed, smilePressed, is12;
	private boolean isKickPressed, isCheck, chat_noPressed, isCall, isNormal;
	private boolean chattingButtonPressed;
	private boolean[] comeInUser = new boolean[5];
	private boolean[] isTouchable = new boolean[5];

	/***
	 * rect 변수
	 */
	private CGRect exitRect, chattingRect, sendRect, low_rect, high_rect, swing_rect;
	private CGRect smileRect, emoticonBackRect, chat_noRect, kick_rect, infoRect;
	private CGRect die_reck, call_reck, check_reck, harf_reck, quarter_rect;
	private CGRect[] cardRect = new CGRect[4];
	private CGRect[] emoticonRect = new CGRect[18];
	private CGRect[] playerRect = new CGRect[5];

	/***
	 * CGPoint변수
	 */
	private CGPoint[] avataCP = new CGPoint[5];
	private CGPoint[] avatarBackCP = new CGPoint[5];
	private CGPoint[] emoticonCCP = new CGPoint[18];

	/***
	 * 배팅,따당,하프,콜,다이 버튼
	 */
	private CCSprite call_bt, die_bt, harf_bt, quarter_bt, check_bt, exitButton;
	private CCSprite swingButton, highButton, lowButton;
	private CCSprite autoBetting;

	/***
	 * 채팅&이모티콘
	 */
	private CCSprite smile, chattingButton, inputText, sendButton, chat, chat_no;
	private CCSprite emoticonTouch, emoticonBack;

	/***
	 * 선택
	 */
	private CCSprite choiceBack, throwCardBox, openCardBox, throwCardText, openCardText;
	private int choiceCardNum;

	/***
	 * 몇장 나눠주는지를 카운트
	 */
	private int firstCardCount, timeOutCount, halfCount;

	/***
	 * 화면 상태
	 */
	private boolean isChoice, isEmoticon, isHighLow;
	private boolean isautoBetting;
	private boolean isChattingView;
	private boolean isShowInfo;

	/***
	 * 눌림 상태
	 */
	private boolean[] cardPressed = new boolean[4];
	private boolean[] emoticonPressed = new boolean[18];
	private boolean[] playerPressed = new boolean[5];


	/***
	 * 배팅 금액텍스트
	 */
	private CCSprite[] bettingText = new CCSprite[5];

	/***
	 * 선택화면일때, 족보표시할 배열
	 */
	private ArrayList<CCSprite> jokboArray;

	/***
	 * 플레이어 아바타
	 */
	private ArrayList<CCSprite> avataArray;

	/***
	 * 플레이어 배경
	 */
	private ArrayList<CCSprite> playerSprite;

	/***
	 * 터치된 플레이어 표시
	 */
	private CCSprite playerTouched;

	/***
	 * 플레이어 계급
	 */
	private ArrayList<CCSprite> gradeSprite;

	/***
	 * 플레이어 닉네임
	 */
	private ArrayList<CCLabel> nickLabel;

	/***
	 * 플레이 자산
	 */
	private ArrayList<CCLabel> asset;

	/***
	 * 유저 정보
	 */
	private ArrayList<CCSprite> infoArray;
	private ArrayList<User> users;

	/***
	 * 카드배열
	 */
	private ArrayList<ArrayList<CCSprite>> allCardArray;
	private ArrayList<ArrayList<CCSprite>> cardArray;
	private ArrayList<ArrayList<CCSprite>> chipArray;
	private ArrayList<CCSprite> backCardArray;
	private ArrayList<CCSprite> choiceArray;

	/***
	 * 정보를 표시 중인 자리
	 */
	private int infoSeat;

	/***
	 * 나의 유저 정보
	 */
	private User my;

	/***
	 * 방정보
	 */
	private PokerGameRoom room;

	/***
	 * 플레이어 자산 라벨
	 */
	private CCLabel gameAsset[] = new CCLabel[5];


	/***
	 * 스프라이트 인덱스 관리
	 */
	private CCSpriteFrameCache cache;

	/**
	 * Clears the table for a new hand. All 80 back-card sprites go back to hidden, fully opaque,
	 * unrotated and untinted, so reused sprites carry nothing over from the last hand.
	 */
	void removeCard() {
		for (int i = 0; i < 80; i++) {
			CCSprite card = backCardArray.get(i);
			card.setVisible(false);
			card.setOpacity(255);
			card.setRotation(0);
			card.setColor(ccColor3B.ccc3(255, 255, 255));
		}

		// Only players 1 to 4 and indexes 2 to 14 of allCardArray are reset; the null check skips
		// slots that were never filled.
		for (int i = 1; i < 5; i++) {
			for (int j = 2; j < 15; j++) {
				if (allCardArray.get(i).get(j) != null) {
					allCardArray.get(i).get(j).setVisible(false);
					allCardArray.get(i).get(j).setColor(ccColor3B.ccc3(255, 255, 255));
				}
			}
		}

		// Empties all 8 card slots of every seat, but only for seats whose list exists.
		for (int i = 0; i < 5; i++) {
			if (cardArray.get(i) != null)
				for (int j = 0; j < 8; j++) {
					cardArray.get(i).set(j, null);
				}
		}
	}

	void removeChip() {
		for (int i = 0; i < chipArray.size(); i++) {
			for (int j = 0; j < chipArray.get(i).size(); j++) {
				chipArray.get(i).get(j).setVisible(false);
			}
		}
	}

	/***
	 * 배팅!!
	 */
	void autoBetting() {
		// An open card-choice screen is closed first, so the automatic bet is not hidden behind
		// it.
		if (isChoice)
			removeCardChoice();

		// The first automatic bet sends 5034, the same code as the half button, and sets isHalf.
		// Every later one sends 5035, the call button's code, until isHalf is cleared.
		if (isHalf) {
			runMethod(0.1f, "sendButton2", 5035);
		} else {
			isHalf = true;
			runMethod(0.1f, "sendButton2", 5034);
		}

		if (!isautoBetting)
			showautoBetting();
	}


	private boolean isHalf;

	void betting() {
		removeBomb(true);
		showCallMoneyResult();
		showMyAmountBetting();
		showBettingState();
		showNowBetting(room.getNextIndex());

	}

	public void comeInUser(int index) {
		log("comeInUser index = " + index);
		User user = users.get(index);
		if (user != null) {
			playSound.playSound2(0, "/roomin.ogg", 1);
			setUserSeat(my.getIndex(), index, user);
		}
	}

	/**
	 * my and other are absolute seats, while num is the screen position, with 0 being my own
	 * place. isTouchable, playerRect, avatarBackCP and avataCP are indexed by num. playerSprite,
	 * avataArray, gradeSprite, nickLabel, gameAsset and asset are indexed by the absolute seat.
	 */
	private void setUserSeat(int my, int other, User user) {
		log("setuserseat index = " + other);
		int num = returnPlayer(other, my);
		isTouchable[num] = true;

		CCSprite player = CCSprite.sprite("gameroom_avatar_back.png");
		// Grade 12 gets the red background and the red light and sets is12. outUser rescans every
		// user before turning the light off.
		if (user.getGrade() == 12) {
			player = CCSprite.sprite("gameroom_avatar_back_red.png");
			showRedLight(num);
			is12 = true;
		} else if (user.getGrade() == 11)
			player = CCSprite.sprite("gameroom_avatar_back_gold.png");
		else if (user.getGrade() == 10)
			player = CCSprite.sprite("gameroom_avatar_back_silver.png");

		setSpriteCCP(player, avatarBackCP[num]);
		CCSprite avata = CCSprite.sprite(cache.getSpriteFrame(user.getAvatar() + ".png"));
		setSpriteCCP(avata, avataCP[num]);

		// Positions 0 to 2 are mirrored so those avatars face the other way.
		if (num < 3) {
			player.setFlipX(true);
			avata.setFlipX(true);
		}

		addChild(player, 0);
		playerSprite.set(other, player);

		// The touch area of a position is taken from the first sprite placed there and is kept for
		// every later player in that seat.
		if (playerRect[num] == null)
			playerRect[num] = player.getBoundingBox();


		addChild(avata, 3);
		avataArray.set(other, avata);

		CCSprite grade = CCSprite.sprite("poker_level_" + user.getGrade() + ".png");
		setSpriteCCP(grade, CGPoint.ccp(avatarBackCP[num].x - 198f * rateW, avatarBackCP[num].y - 105f * rateH));
		addChild(grade, 1);
		gradeSprite.set(other, grade);

		CCLabel nickname = CCLabel.makeLabel(user.getNickname(), "DroidSans", 25);
		setSpriteCCP(nickname, CGPoint.ccp(avatarBackCP[num].x - 163f * rateW, avatarBackCP[num].y - 105f * rateH));
		nickname.setColor(ccColor3B.ccc3(255, 255, 255));
		nickname.setAnchorPoint(0.0f, 0.5f);
		addChild(nickname, 1);
		nickLabel.set(other, nickname);

		gameAsset[other] = CCLabel.makeLabel(Utils.addComma(user.getAsset() + ""), "MALGUN.TTF", 26f);
		setSpriteCCP(gameAsset[other], CGPoint.ccp(avatarBackCP[num].x + 220f * rateW, avatarBackCP[num].y - 105f * rateH));
		gameAsset[other].setColor(ccColor3B.ccc3(255, 200, 0));
		gameAsset[other].setAnchorPoint(1.0f, 0.5f);
		addChild(gameAsset[other], 1);
		asset.set(other, gameAsset[other]);
	}

	/***
	 * 적인원지점을 리턴시켜주는 함수
	 * @param other : 적인원 자리
	 * @param mySeat : 나의 자리
	 * @return 적인원지점
	 */
	private int returnPlayer(int other, int mySeat) {
		// Turns an absolute seat into a screen position counted from my seat. With mySeat 3 and
		// other 1, other becomes 6 and the result is 3. Your own seat gives 0.
		int num;
		if (mySeat > other)
			other = other + 5;

		num = other - mySeat;
		if (num > 4)
			num = num - 5;

		return num;
	}

	/***
	 * Player번호를 통해서 실제번호를 리턴시켜주는 함수
	 * @param touchedPlayer 플레이어 번호
	 * @param mySeat 나의 자리
	 * @return 실제 자리 번호
	 */
	int returnRealSeat(int touchedPlayer, int mySeat) {
		// Inverse of returnPlayer. With touchedPlayer 3 and mySeat 3 the sum is 6, giving seat 1.
		int num;

		num = touchedPlayer + mySeat;
		if (num > 4)
			num = num - 5;

		return num;
	}

	public void outUser(int index) {
		// The red light stays on while any seated user still has grade 12.
		if (is12) {
			is12 = false;

			for (int i = 0; i < 5; i++)
				if (users.get(i) != null)
					if (users.get(i).getGrade() == 12)
						is12 = true;

			if (!is12)
				removeRedLight();
		}

		// isTouchable is indexed by screen position, so the absolute seat is converted first. The
		// sprites below are indexed by the absolute seat.
		isTouchable[returnPlayer(index, my.getIndex())] = false;
		removeChild(asset.get(index), true);
		removeChild(nickLabel.get(index), true);
		removeChild(avataArray.get(index), true);
		removeChild(gradeSprite.get(index), true);
		removeChild(playerSprite.get(index), true);
		bettingText[index].setVisible(false);
		removeChild(jokboArray.get(index), true);

		removeInfo();

		for (int i = 0; i < 8; i++)
			if (cardArray.get(index).get(i) != null)
				cardArray.get(index).get(i).setVisible(false);

		// Only playerSprite is cleared to null. The other lists keep their references after the
		// children are removed.
		playerSprite.set(index, null);
	}


	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		getX = event.getX();
		// Android measures y from the top and cocos2d from the bottom, so y is flipped before any
		// rect test.
		getY = height - event.getY();

		// Overlays are tested in order: info, card choice, emoticons, then high/low. Each one
		// returns early, so a touch never reaches the controls underneath.
		if (isShowInfo) {
			if (!infoRect.contains(getX, getY))
				removeInfo();
			else if (kick_rect.contains(getX, getY))
				if (infoArray.get(1).getOpacity() == 255) {
					isKickPressed = true;
					infoArray.get(1).setOpacity(100);
					playSound.playSound2(0, "/button_click.ogg", 1);
				}

			return super.ccTouchesBegan(event);
		}

		if (isChoice) {
			for (int i = 0; i < firstCardCount; i++)
				if (cardRect[i].contains(getX, getY)) {
					cardPressed[i] = true;
					playSound.playSound2(0, "/button_click.ogg", 1);
					choiceArray.get(i).setOpacity(100);

					// A choiceCardNum of -1 means no card is marked to throw yet. Once one is,
					// pressing a different card shows the open-card box over it.
					if (choiceCardNum != -1) {
						if (choiceCardNum != i) {
							openCardBox.setPosition(choiceArray.get(i).getPosition());
							openCardBox.setVisible(true);
						}
					}
				}

			return super.ccTouchesBegan(event);
		}

		if (isEmoticon) {
			if (emoticonBackRect.contains(getX, getY)) {
				for (int i = 0; i < 18; i++)
					if (emoticonRect[i].contains(getX, getY)) {
						playSound.playSound2(0, "/button_click.ogg", 1);
						emoticonTouch.setPosition(emoticonCCP[i]);
						emoticonTouch.setVisible(true);
						emoticonPressed[i] = true;
						return super.ccTouchesBegan(event);
					}
			} else {
				isEmoticon = false;
				emoticonBack.setVisible(false);
			}
			return super.ccTouchesBegan(event);
		}


		if (isHighLow) {
			if (high_rect.contains(getX, getY)) {
				highButton.setOpacity(100);
				playSound.playSound2(0, "/button_click.ogg", 1);
				highButtonPressed = true;
			} else if (low_rect.contains(getX, getY)) {
				lowButton.setOpacity(100);
				playSound.playSound2(0, "/button_click.ogg", 1);
				lowButtonPressed = true;
			} else if (swing_rect.contains(getX, getY)) {
				swingButton.setOpacity(100);
				playSound.playSound2(0, "/button_click.ogg", 1);
				swingButtonPressed = true;
			}
			return super.ccTouchesBegan(event);
		}


		// Player avatars can't be touched while the chat view is open.
		if (!isChattingView)
			for (int i = 0; i < 5; i++)
				if (isTouchable[i])
					if (playerRect[i] != null)
						if (playerRect[i].contains(getX, getY)) {
							playerPressed[i] = true;

							playerTouched.setPosition(avatarBackCP[i]);
							playerTouched.setVisible(true);
							return super.ccTouchesBegan(event);
						}

		// An opacity of 255 marks a button as enabled. Pressing dims it to 100, and the action
		// runs only on release inside the same rect, so dragging off cancels it.
		if (exitRect.contains(getX, getY) && exitButton.getOpacity() == 255) {
			playSound.playSound2(0, "/button_click.ogg", 1);
			exitButton.setOpacity(100);
			exitPressed = true;
		} else if (smileRect.contains(getX, getY)) {
			playSound.playSound2(0, "/button_click.ogg", 1);
			smile.setOpacity(100);
			smilePressed = true;
		} else if (sendRect.contains(getX, getY) && sendButton.getVisible()) {
			playSound.playSound2(0, "/button_click.ogg", 1);
			sendButton.setOpacity(100);
			sendButtonPressed = true;
		} else if (harf_reck.contains(getX, getY) && harf_bt.getOpacity() == 255) {
			harf_bt.setOpacity(100);
			playSound.playSound2(0, "/button_click.ogg", 1);
			harfPressed = true;
		} else if (quarter_rect.contains(getX, getY) && quarter_bt.getOpacity() == 255) {
			quarter_bt.setOpacity(100);
			playSound.playSound2(0, "/button_click.ogg", 1);
			quarterPressed = true;
		} else if (check_reck.contains(getX, getY) && check_bt.getOpacity() == 255) {
			check_bt.setOpacity(100);
			playSound.playSound2(0, "/button_click.ogg", 1);
			checkPressed = true;
		} else if (call_reck.contains(getX, getY) && call_bt.getOpacity() == 255) {
			call_bt.setOpacity(100);
			playSound.playSound2(0, "/button_click.ogg", 1);
			callPressed = true;
		} else if (die_reck.contains(getX, getY) && die_bt.getOpacity() == 255) {
			die_bt.setOpacity(100);
			playSound.playSound2(0, "/button_click.ogg", 1);
			diePressed = true;
		} else if (chat_noRect.contains(getX, getY)) {
			chat.setOpacity(100);
			chat_no.setOpacity(100);
			playSound.playSound2(0, "/button_click.ogg", 1);
			chat_noPressed = true;
		} else if (chattingRect.contains(getX, getY)) {
			chattingButton.setOpacity(100);
			playSound.playSound2(0, "/button_click.ogg", 1);
			chattingButtonPressed = true;
		}
		return super.ccTouchesBegan(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		getX = event.getX();
		getY = height - event.getY();

		// The player highlight is hidden on every release, even when the release is outside the
		// avatar.
		if (playerTouched.getVisible()) {
			playerTouched.setVisible(false);
		}

		if (isShowInfo) {
			if (kick_rect.contains(getX, getY))
				if (isKickPressed) {
					isKickPressed = false;
					infoArray.get(1).setOpacity(255);
					sendKick(infoSeat);
					removeInfo();
				}

			return super.ccTouchesEnded(event);
		}

		if (isChoice) {
			openCardBox.setVisible(false);

			for (int i = 0; i < firstCardCount; i++)
				if (cardPressed[i]) {
					cardPressed[i] = false;
					choiceArray.get(i).setOpacity(255);

					if (cardRect[i].contains(getX, getY)) {
						// In normal mode one tap both picks the open card and sends it with 0 as
						// the thrown card.
						if (isNormal) {
							openCardBox.setVisible(false);
							openCardText.setVisible(false);
							choiceBack.setVisible(false);
							removeCardChoice();
							sendChoiceCard(0, my.getCard()[i]);
							choiceCardNum = i;
							isChoice = false;
						} else {
							// Otherwise the first tap marks the card to throw and a second tap on
							// it unmarks it. A tap on a different card sends the choice: with 4
							// cards it sends the thrown card and the open one, otherwise 0 and the
							// open one.
							if (choiceCardNum == -1) {
								choiceCardNum = i;
								throwCardBox.setPosition(choiceArray.get(i).getPosition());
								throwCardBox.setVisible(true);
								throwCardText.setVisible(false);
								openCardText.setVisible(true);
							} else {
								if (choiceCardNum == i) {
									choiceCardNum = -1;
									throwCardBox.setVisible(false);
									openCardText.setVisible(false);
								throwCardText.setVisible(true);
								} else {
									removeCardChoice();
									int[] cards = my.getCard();

									if (firstCardCount == 4)
										sendChoiceCard(cards[choiceCardNum], cards[i]);
									else
										sendChoiceCard(0, cards[i]);
								}
							}
						}
					}
				}

			return super.ccTouchesEnded(event);
		}

		if (isEmoticon) {
			emoticonTouch.setVisible(false);
			// Every pressed flag is cleared, whether or not an emoticon was chosen.
			for (int i = 0; i < 18; i++) {
				if (emoticonRect[i].contains(getX, getY) && emoticonPressed[i]) {
					isEmoticon = false;
					emoticonBack.setVisible(false);
					touch_emoticon(i);
				}
				emoticonPressed[i] = false;
			}
			return super.ccTouchesEnded(event);
		}

		for (int i = 0; i < 5; i++)
			if (playerPressed[i])
				if (playerRect[i] != null)
					if (playerRect[i].contains(getX, getY)) {
						playerPressed[i] = false;
						playerTouched.setVisible(false);
						showInfo(returnRealSeat(i, my.getIndex()));
						return super.ccTouchesEnded(event);
					}

		if (exitPressed) {
			exitPressed = false;
			// Message 28 is posted 1.5 s after any release of exit, even one outside the button.
			// 4050 is sent only when the release is inside and my.isOpening() is false.
			mHandler.sendEmptyMessageDelayed(28, 1500);

			if (exitRect.contains(getX, getY)) {
				if (!my.isOpening())
					sendButton(4050, false, false);
			}
		} else if (smilePressed) {
			smilePressed = false;
			smile.setOpacity(255);
			if (smileRect.contains(getX, getY))
				showEmoticon();
		} else if (sendButtonPressed) {
			sendButtonPressed = false;
			sendButton.setOpacity(255);
			if (sendRect.contains(getX, getY))
				ChattingView.handler.sendEmptyMessage(0);
		} else if (harfPressed) {
			harfPressed = false;
			harf_bt.setOpacity(255);
			if (harf_reck.contains(getX, getY)) {
				// Every betting action dims all buttons and resets timeOutCount to 0. Half and
				// quarter also count toward halfCount.
				setAllButton100();
				sendButton(5034, true, false);
				timeOutCount = 0;
				halfCount++;
			}
		} else if (quarterPressed) {
			quarterPressed = false;
			quarter_bt.setOpacity(255);
			if (quarter_rect.contains(getX, getY)) {
				setAllButton100();
				sendButton(5037, true, false);
				timeOutCount = 0;
				halfCount++;
			}
		} else if (checkPressed) {
			checkPressed = false;
			check_bt.setOpacity(255);
			if (check_reck.contains(getX, getY)) {
				setAllButton100();
				sendButton(5031, true, false);
				timeOutCount = 0;
				isCheck = true;
			}
		} else if (callPressed) {
			callPressed = false;
			call_bt.setOpacity(255);
			if (call_reck.contains(getX, getY)) {
				setAllButton100();
				sendButton(5035, true, false);
				timeOutCount = 0;
				isCall = true;
			}
		} else if (diePressed) {
			diePressed = false;
			die_bt.setOpacity(255);
			if (die_reck.contains(getX, getY)) {
				setAllButton100();
				sendButton(5036, true, false);
				timeOutCount = 0;
			}
		} else if (chat_noPressed) {
			chat_noPressed = false;
			chat.setOpacity(255);
			chat_no.setOpacity(255);
			if (chat_noRect.contains(getX, getY))
				chatSetting();
		} else if (chattingButtonPressed) {
			chattingButtonPressed = false;
			chattingButton.setOpacity(255);
			if (chattingRect.contains(getX, getY)) {
				isChattingView = true;
				inputText.setVisible(true);
				sendButton.setVisible(true);
				ChattingView.handler.sendEmptyMessage(2);
				PokerChannelActivity.handler.sendEmptyMessage(11);
			}
		} else if (highButtonPressed) {
			highButtonPressed = false;
			highButton.setOpacity(255);
			if (high_rect.contains(getX, getY)) {
				// High, low and swing are sent as 1, 2 and 3.
				sendChoiceHighLow(1);
			}
		} else if (lowButtonPressed) {
			lowButtonPressed = false;
			lowButton.setOpacity(255);
			if (low_rect.contains(getX, getY)) {
				sendChoiceHighLow(2);
			}
		} else if (swingButtonPressed) {
			swingButtonPressed = false;
			swingButton.setOpacity(255);
			if (swing_rect.contains(getX, getY)) {
				sendChoiceHighLow(3);
			}
		}

		return super.ccTouchesEnded(event);
	}
}
