package com.brilatra.poker.view;
import android.content.Context;
import android.media.MediaPlayer;

import com.lorravo.Royal.BaseLayer;
import com.lorravo.Royal.Network;
import com.lorravo.Royal.Poker;
import com.lorravo.Royal.PokerChannelActivity;
import com.lorravo.Royal.PokerGameRoom;
import com.lorravo.Royal.R;
import com.brilatra.poker.user.User;
import com.brilatra.poker.utils.PlaySound;
import com.brilatra.poker.utils.Utils;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCProgressFromTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class PokerGameLayer extends BaseLayer {

	private int infoSeat;
	private boolean isShowInfo;
	private CCSprite emoticonBack;
	private boolean isEmoticon;
	private int emoticonSeat;
	private int emoticonNum;
	private int chattingSeat;
	private boolean showChat;
	private String chattingText;
	private boolean isChattingView;
	private CCSprite inputText;
	private CCSprite sendButton;
	private CCSprite exitButton;
	private int cardCount;
	private boolean alreadyBetting;
	private int firstCardCount;
	private CGPoint[] firstCardCP = new CGPoint[5];
	private int openSeat;
	private CCProgressTimer timerBar;
	private boolean isChoice;
	private CCSprite choiceBack;
	private CCSprite openCardText;
	private CCSprite openCardBox;
	private CCSprite throwCardText;
	private CCSprite throwCardBox;
	private boolean firstChoice;
	private int choiceCardNum;
	private CGRect[] cardRect = new CGRect[4];
	private boolean isAuto = false;
	private boolean isNormal;

	private CGPoint[] avatarBackCP = new CGPoint[5];
	private boolean isHalf;
	private boolean isCheck;
	private boolean isCall;
	private boolean[] logic = new boolean[50];
	private boolean[] userOut = new boolean[5];
	private boolean[] comeInUser = new boolean[5];
	private boolean isFirstGetCard;
	private int backCardCount = 0;
	private boolean isautoBetting;
	private int explosionSeat;
	private int mySeat;

	private PlaySound playSound = PokerChannelActivity.playSound;
	private MediaPlayer player = new MediaPlayer();
	private Context mContext;
	private User my;
	private PokerGameRoom room;
	private ArrayList<User> users;

	/**
	 * Handles at most one pending step per call. The lowest set index wins, and each flag is
	 * cleared before its work runs, so a step runs once per request and the other set flags wait
	 * for later calls.
	 */
	public void gameLogic(float dt) throws Exception {
		if (logic[0]) {
			logic[0] = false;
		} else if (logic[1]) {
			logic[1] = false;
			for (int i = 0; i < 5; i++) {
				if (userOut[i]) {
					// Each flag is reset before outUser so one leave request is handled only once.
					userOut[i] = false;
					outUser(i);
				}
			}
		} else if (logic[2]) {
			logic[2] = false;
			sendReady();
		} else if (logic[3]) {
			logic[3] = false;
			getFirstCard();
		} else if (logic[4]) {
			logic[4] = false;
			showSelectedCard();
			Network.handler.sendEmptyMessageDelayed(15, 200);
		} else if (logic[5]) {
			logic[5] = false;
			firstSetButton();
		} else if (logic[6]) {
			logic[6] = false;
			getNextCard(room.getCardCount());
			Network.handler.sendEmptyMessageDelayed(15, 200);
		} else if (logic[7]) {
			logic[7] = false;
			initGameView();
		} else if (logic[8]) {
			logic[8] = false;
			cardOpen();
		} else if (logic[9]) {
			logic[9] = false;
			betting();
		} else if (logic[10]) {
			logic[10] = false;
			setButton();
		} else if (logic[11]) {
			logic[11] = false;
			showWinner();
		} else if (logic[12]) {
			logic[12] = false;
			removeTotalMoney();
		} else if (logic[13]) {
			logic[13] = false;
			isChattingView = false;
			inputText.setVisible(false);
			sendButton.setVisible(false);
		} else if (logic[14]) {
			logic[14] = false;
			showChoiceHighLow();
		} else if (logic[15]) {
			logic[15] = false;
			showCardChoice();
		} else if (logic[16]) {
			logic[16] = false;
			showChat(chattingSeat, chattingText);
		} else if (logic[17]) {
			logic[17] = false;
			showEmoticon(emoticonSeat, emoticonNum);
		} else if (logic[18]) {
			logic[18] = false;
			alreadyBetting = false;
		} else if (logic[19]) {
			logic[19] = false;
			explosion(explosionSeat);
		} else if (logic[20]) {
			logic[20] = false;
			comeInUser(0);
		} else if (logic[21]) {
			logic[21] = false;
			comeInUser(1);
		} else if (logic[22]) {
			logic[22] = false;
			comeInUser(2);
		} else if (logic[23]) {
			logic[23] = false;
			comeInUser(3);
		} else if (logic[24]) {
			logic[24] = false;
			comeInUser(4);
		} else if (logic[25]) {
			logic[25] = false;
			showInfo(infoSeat);
		} else if (logic[26]) {
			logic[26] = false;
			showNowBetting(room.getNextIndex());
		} else if (logic[27]) {
			logic[27] = false;
			sendButton(4050, false, false);
			PokerChannelActivity.handler.sendEmptyMessage(5);
		} else if (logic[28]) {
			logic[28] = false;
			exitButton.setOpacity(255);
		} else if (logic[29]) {
			logic[29] = false;
			for (int i = 0; i < 5; i++) {
				if (comeInUser[i])
					comeInUser(i);
			}
		} else if (logic[30]) {
			logic[30] = false;
			CCDirector.sharedDirector().end();
			CCDirector.sharedDirector().getSendCleanupToScene();
		} else if (logic[32]) {
			logic[32] = false;
			explode(firstCardCP[openSeat]);
		} else if (logic[33]) {
			// Switches to the room list before clearing this layer's children.
			logic[33] = false;
			changeLayer(this, new RoomListLayer(mContext));
			removeAllChildren(true);
		} else if (logic[34]) {
			logic[34] = false;
			Utils.playBGM2(mContext, R.raw.gameroom_bgm, true);
		} else if (logic[35]) {
			logic[35] = false;
			explode2(avatarBackCP[openSeat]);
		} else if (logic[40]) {
			logic[40] = false;
			isCall = true;
			sendButton(5035, true, false);
		} else if (logic[41]) {
			logic[41] = false;
			isCheck = true;
			sendButton(5031, true, false);
		} else if (logic[42]) {
			logic[42] = false;
			sendButton(5034, true, false);
		} else if (logic[43]) {
			logic[43] = false;
			explode(firstCardCP[0]);
		} else if (logic[44]) {
			logic[44] = false;
			isHalf = false;
			isCall = false;
			isCheck = false;
		}
	}

	private ArrayList<ArrayList<CCSprite>> cardArray;
	private ArrayList<ArrayList<CCSprite>> allCardArray;
	private CCSpriteFrameCache cache;
	private ArrayList<CCSprite> choiceArray;
	private ArrayList<CCSprite> avataArray;
	private ArrayList<CCSprite> backCardArray;

	// 액션을 처리하는 함수들...
	public void getFirstCard() {
		isFirstGetCard = true;
		removeCard();

		if (Utils.isSound) {
			// Releases the previous player before replacing it, so two sound players are never
			// held at once.
			player.release();
			player = MediaPlayer.create(mContext, R.raw.gamestart);
			player.start();
		}

		avataArray.get(mySeat).setOpacity(100);

		firstBetting();

		int count = 0;
		for (int k = 0; k < firstCardCount; k++) {
			for (int j = 0; j < 5; j++) {
				// deal starting from the room's first player, wrapping around the 5 seats
				int m = room.getPreOrder() + j;
				if (m >= 5)
					m -= 5;
				if (users.get(m) != null && users.get(m).isPlaying()) {
					// Deals are staggered 0.1 s apart. With 3 cards and 4 players, 12 deals start
					// between 0 and 1.1 s.
					CCDelayTime delay = CCDelayTime.action_3(count * 0.1f);
					CCFiniteTimeAction callfunc = CCCallFuncND.action(this,
							"getCard", new int[] { k, m, 0 });
					runAction(CCSequence.actions(delay, callfunc));
					count++;
				}
			}
		}
		// The choice screen opens 0.25 s after the last deal starts, once its 0.25 s flight has
		// ended. In the example above that is 1.45 s.
		CCDelayTime delay2 = CCDelayTime.action_3(count * 0.1f + 0.25f);
		runAction(CCSequence.actions(delay2, CCCallFunc.action(this,
				"showCardChoice")));

		cardCount = 3;
	}

	void getNextCard(int cardCount) {
		int count = 0;
		for (int j = 0; j < 5; j++) {
			int m = room.getPreOrder() + j;
			if (m >= 5)
				m -= 5;
			// Players who have died get no further cards.
			if (users.get(m) != null && users.get(m).isPlaying()
					&& !users.get(m).isDie()) {
				CCDelayTime delay = CCDelayTime.action_3(count * 0.1f);
				CCFiniteTimeAction callfunc = CCCallFuncND.action(this,
						"getCard", new int[] { cardCount, m, 1 });
				runAction(CCSequence.actions(delay, callfunc));
				count++;
			}
		}
		this.cardCount = cardCount;
		// Auto betting is removed once the card index passes 4.
		if(this.cardCount >4)
		{
			if(isautoBetting)
				removeautoBetting();
		}
	}

	public void getCard(Object sender, Object data) {
		removeBettingState();
		// data is {card index, seat, flag}. The flag is 0 for the first deal and 1 for later ones.
		int[] num = (int[]) data;
		CCSprite card;
		// Each dealt card takes the next sprite from the back-card pool, and setBackCardCount
		// moves past it.
		card = backCardArray.get(backCardCount);
		setBackCardCount();

		setSpriteCCP(card, 640, -87);
		card.setVisible(true);

		reorderChild(card, 2);

		card.runAction(CCSequence.actions(CCDelayTime.action_3(0.1f),
				CCFadeOut.action_3(0.25f)));

		// Flies the back from the deck to the seat slot, index * 45 * rateW to the right (index 3
		// lands 135 * rateW over), turns it 180 degrees, hides it, then getCard2 puts the real
		// sprite in that slot.
		card.runAction(CCSequence.actions(CCSpawn.actions(CCMoveTo.action(0.25f,
				CGPoint.ccp(
						firstCardCP[returnPlayer(num[1], my.getIndex())].x
								+ num[0] * 45 * rateW,
						firstCardCP[returnPlayer(num[1], my.getIndex())].y)),
				CCRotateBy.action(0.25f, 180f)), this.invisible,
				CCCallFuncND.action(this, "getCard2", data)));

		playSound.playSound2(0, "/card_deal.ogg", 1);
	}

	public void getCard2(Object sender, Object data) {
		int[] num = (int[]) data;
		int num2 = 0;
		if (isFirstGetCard == false) {
			// Slot 3 is cleared first so the loop below redraws it and does not reuse the sprite
			// left there.
			if (num[0] == 3) {
				cardArray.get(num[1]).set(3, null);
			}

			int[] cardArray = users.get(num[1]).getCard();

			// fill in any cards of this player that are not on the table yet
			for (int i = 0; i < num[0]; i++) {
				if (this.cardArray.get(num[1]).get(i) != null)
					continue;

				if (i < 2) {
					CCSprite preCard = backCardArray.get(backCardCount);
					setBackCardCount();

					preCard.setPosition(CGPoint.ccp(firstCardCP[returnPlayer(
							num[1], my.getIndex())].x
							+ i
							* 45
							* rateW, firstCardCP[returnPlayer(num[1],
							my.getIndex())].y));
					reorderChild(preCard, 1);
					preCard.setVisible(true);

					this.cardArray.get(num[1]).set(i, preCard);

				} else {
					// Card codes are group * 100 + order, so code 312 picks sprite 12 of group 3
					// in allCardArray.
					int cardGroup = cardArray[i] / 100;
					int order = cardArray[i] % 100;
					CCSprite preCard = allCardArray.get(cardGroup).get(order);

					preCard.setPosition(CGPoint.ccp(firstCardCP[returnPlayer(
							num[1], my.getIndex())].x
							+ i
							* 45
							* rateW, firstCardCP[returnPlayer(num[1],
							my.getIndex())].y));
					reorderChild(preCard, 1);
					preCard.setVisible(true);
					this.cardArray.get(num[1]).set(i, preCard);
				}

			}
			if (num[0] < 6) {
				for (int i = 0; i < num[0]; i++) {
					CCSprite card = this.cardArray.get(num[1]).get(i);
					reorderChild(card, 1);
				}

			}
		}

		// The real face is shown for the player's own cards except index 6, and for indexes 2 to 5
		// in later deals (num[2] == 1). Every other card is drawn from the back pool.
		if ((num[1] == my.getIndex() && num[0] != 6)
				|| (num[0] > 1 && num[0] < 6 && num[2] == 1)) {

			int[] cardArray = users.get(num[1]).getCard();

			// The z-order is 0 on the first deal and 1 later. Below, index 6 dealt face-down uses
			// 2 so it sits above the rest of the row.
			if (!isFirstGetCard)
				num2 = 1;

			int cardGroup = cardArray[num[0]] / 100;
			int order = cardArray[num[0]] % 100;
			CCSprite card = allCardArray.get(cardGroup).get(order);

			setSpriteCCP(card,
					CGPoint.ccp(firstCardCP[returnPlayer(num[1], my.getIndex())].x
							+ num[0] * 45 * rateW,
							firstCardCP[returnPlayer(num[1], my.getIndex())].y));

			reorderChild(card, num2);
			card.setVisible(true);

			this.cardArray.get(num[1]).set(num[0], card);
		} else {
			if (num[0] == 6)
				num2 = 2;

			CCSprite card = backCardArray.get(backCardCount);
			setBackCardCount();

			setSpriteCCP(card, CGPoint.ccp(firstCardCP[returnPlayer(num[1], my.getIndex())].x
					+ num[0] * 45 * rateW,
					firstCardCP[returnPlayer(num[1], my.getIndex())].y));
			reorderChild(card, num2);
			card.setVisible(true);
			this.cardArray.get(num[1]).set(num[0], card);
		}
		// Index 6 is the hidden card. The own seat sees its face through showHiddenCard, while
		// other seats keep the back laid above.
		if (num[1] == mySeat && num[0] == 6) {
			showHiddenCard();
		} else if (num[0] > 2 && num[1] == mySeat && room.isCardChoiced()) {
			if (Poker.isPoker)
				showJokbo(null, new int[] { 1, num[1], 0, 0 });
			else
				showJokbo(null, new int[] { 3, num[1], 0, 0 });
		}
	}

	public void showCardChoice() {
		isChoice = true;
		choiceCardNum = -1;

		if (isEmoticon) {
			isEmoticon = false;
			emoticonBack.setVisible(false);
		}

		if (isShowInfo) {
			removeInfo();
		}
		ChattingView.handler.sendEmptyMessage(3);
	
		// The sprites are built only on the first choice and reused after that. The throw-card
		// sprites exist only if isNormal was false at that time.
		if (firstChoice) {
			choiceBack = CCSprite.sprite("gameroom_cardchoice_back.png");
			setSprite(choiceBack, 209, 249);
			addChild(choiceBack, 4);

			timerBar = CCProgressTimer
					.progress("gameroom_cardchoice_time_bar.png");
			timerBar.setType(2);
			timerBar.setPercentage(100);
			setSprite(timerBar, 209, 523);
			addChild(timerBar, 4);

			if (!isNormal) {
				throwCardText = CCSprite.sprite("gameroom_throwcard_text.png");
				setSpriteCCP(throwCardText, 640, 295);
				throwCardText.setVisible(false);
				addChild(throwCardText, 4);

				throwCardBox = CCSprite.sprite("gameroom_throwcard.png");
				setSpriteCCP(throwCardBox, 640, 295);
				throwCardBox.setVisible(false);
				addChild(throwCardBox, 5);
			}

			openCardText = CCSprite.sprite("gameroom_opencard_text.png");
			setSpriteCCP(openCardText, 640, 295);
			openCardText.setVisible(false);
			addChild(openCardText, 4);

			openCardBox = CCSprite.sprite("gameroom_opencard.png");
			setSpriteCCP(openCardBox, 640, 295);
			openCardBox.setVisible(false);
			addChild(openCardBox, 5);
		}

		choiceBack.setVisible(true);
		timerBar.setVisible(true);
		timerBar.setPercentage(100);
		// The choice bar drains over 6 s, then sendChoiceCardAuto makes the choice.
		timerBar.runAction(CCSequence.actions(CCProgressFromTo.action(6f, 100f,
				0f), CCCallFunc.action(this, "sendChoiceCardAuto")));
		if (firstCardCount == 3)
			openCardText.setVisible(true);
		else
			throwCardText.setVisible(true);

		int[] cards = my.getCard();

		for (int i = 0; i < firstCardCount; i++) {
			CCSprite card = CCSprite.sprite(cache.getSpriteFrame(cards[i]
					+ ".png"));
			// Four cards are spaced 214 apart, at offsets -321, -107, 107 and 321 from the back.
			// Three cards are spaced 288 apart, at -288, 0 and 288.
			if (firstCardCount == 4) {
				setSpriteCCPNoRate(
						card,
						choiceBack.getPosition().x - 321 * rateW + 214 * rateW
								* i,
						choiceBack.getPosition().y - 32 * rateH);
				addChild(card, 4);

				// Touch rectangles are taken only on the first choice and are kept for later
				// rounds. cardRect holds at most 4.
				if (firstChoice)
					cardRect[i] = card.getBoundingBox();

				choiceArray.add(card);

			} else {
				setSpriteCCPNoRate(
						card,
						choiceBack.getPosition().x - 288 * rateW + 288 * rateW
								* i,
						choiceBack.getPosition().y - 32 * rateH);
				addChild(card, 4);

				if (firstChoice)
					cardRect[i] = card.getBoundingBox();

				choiceArray.add(card);
			}
		}

		if (firstChoice)
			firstChoice = false;

		if (isAuto) {
			runMethod("autoPlaySelect1", 1f);
			runMethod("autoPlaySelect2", 1.5f);
		}
	}

	void removeCardChoice() {
		// While firstChoice is still true the choice sprites were never built, so there is nothing
		// to hide.
		if (firstChoice == false) {
			isChoice = false;
			timerBar.stopAllActions();

			if (!isNormal) {
				throwCardBox.setVisible(false);
				throwCardText.setVisible(false);
			}
			openCardBox.setVisible(false);

			openCardText.setVisible(false);
			choiceBack.setVisible(false);
			timerBar.setVisible(false);
		} else
			return;

		for (int j = 0; j < choiceArray.size(); j++) {
			if (choiceArray.get(j) != null)
				removeChild(choiceArray.get(j), true);
		}
	}

	public void showHiddenCard() {
		int cardPic = my.getCard()[6] / 100;
		int cardIndex = my.getCard()[6] % 100;

		CCSprite shadowCard = allCardArray.get(cardPic).get(cardIndex);
		// The face is placed at slot 6 (6 * 45 = 270). The back in that slot eases down, slides
		// off and hides over about 2.15 s.
		setSpriteCCP(shadowCard, CGPoint.ccp(firstCardCP[0].x + 270 * rateW,
				firstCardCP[0].y));
		reorderChild(shadowCard, 1);
		shadowCard.setVisible(true);

		cardArray.get(mySeat).get(6).runAction(
				CCSequence.actions(CCDelayTime.action_3(0.4f), CCMoveBy
						.action_3(0.6f, CGPoint.ccp(0, -15 * rateH)),
						CCDelayTime.action_3(0.5f), CCMoveBy.action_3(0.15f,
								CGPoint.ccp(60 * rateW, -80 * rateH)),
						CCDelayTime.action_3(0.5f), this.invisible));
		cardArray.get(mySeat).set(6, shadowCard);
		// The first showJokbo argument is 1 for poker mode and 3 otherwise.
		if (Poker.isPoker)
			runMethod(1.8f, "showJokbo", new int[] { 1, mySeat, 0, 0 });
		else
			runMethod(1.8f, "showJokbo", new int[] { 3, mySeat, 0, 0 });

		// Picks one of three voice lines, from 1 to 3.
		int random = new Random().nextInt(3) + 1;
		playSound
				.playSound2(
						my.getVoice(),
						"/etc/hidden" + random + ".ogg",
						1);
	}

	private void showSelectedCard() {
		removeCardChoice();

		for (int i = 0; i < 5; i++) {
			if (users.get(i) == null || !users.get(i).isPlaying())
				continue;
			for (int j = 0; j < firstCardCount; j++) {
				// Other players' cards from index 2 up are hidden after collapsing. Their first
				// two cards and all of the player's own cards stay visible.
				if (my.getIndex() != i && j > 1) {
					cardArray.get(i).get(j).runAction(
							CCSequence.actions(CCMoveTo.action(0.15f,
									firstCardCP[returnPlayer(i, my.getIndex())]),
									CCDelayTime.action_3(0.2f), invisible));
				} else {
					cardArray.get(i).get(j).runAction(
							CCSequence.actions(CCMoveTo.action(0.15f,
									firstCardCP[returnPlayer(i, my.getIndex())])));
				}
			}
		}
		// Runs 0.16 s later, just after the 0.15 s collapse has ended.
		runAction(CCSequence.actions(CCDelayTime.action_3(0.16f),
				CCCallFunc.action(this, "showSelectedCard2")));
	}

}
