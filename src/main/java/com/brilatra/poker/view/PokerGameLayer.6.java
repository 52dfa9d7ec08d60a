package com.brilatra.poker.view;
import android.os.Handler;
import android.os.Message;

import com.lorravo.Royal.BaseLayer;
import com.lorravo.Royal.PokerChannelActivity;
import com.lorravo.Royal.PokerGameRoom;
import com.brilatra.poker.user.User;
import com.brilatra.poker.utils.PlaySound;
import com.brilatra.poker.utils.Utils;

import java.util.ArrayList;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCBezierBy;
import org.cocos2d.actions.interval.CCBlink;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class PokerGameLayer extends BaseLayer {
	
	public static Handler	 mHandler;
    private User						my;
    private PokerGameRoom				room;
    private ArrayList<User>				users;
    private PlaySound					playSound = PokerChannelActivity.playSound;
    private int							mySeat;
    private static final int 			chatting_size	= 5;
    private ArrayList<CCSprite> 		backCardArray;
    private ArrayList<ArrayList<CCSprite>> cardArray;
    private ArrayList<ArrayList<CCSprite>> allCardArray;
    private CCSprite					sendButton;
    private CCSprite					call_bt, check_bt, harf_bt, quarter_bt, die_bt, chat;
    private CGPoint[]					avataCP			= new CGPoint[chatting_size];
    private CGPoint[]					firstCardCP		= new CGPoint[chatting_size];
    private ArrayList<CCSprite>			bubbleArray;
    private ArrayList<CCLabel>			chatArray;
    private ArrayList<CCLabel>			chatArray2;
    private CCSpriteFrameCache			cache;

    private CCLabel						totalMoney;
    private CGPoint[]					chattingCCP		= new CGPoint[chatting_size];
    private boolean 					showChat;
    private ArrayList<ArrayList<CCSprite>> resultArray;
    private boolean						emoticon;
    private CCSprite					emoticonBack;
    private CCSprite					emoticonTouch;
    private CGRect						emoticonBackRect;
    private boolean 					isNormal;
	private ArrayList<CCSprite> explosionArray;
    private boolean 					firstExplosion;
	private ArrayList<CCSprite> emoticonArray;
    private CCAnimation 				cardAni;
    private CCSprite 					goodCard;
    
	private boolean showBomb, isEmoticon;
	private int bombSeat;

	private int cardCount;

	private int	backCardCount = 0;
	private ArrayList<CCSprite>	bombArray;
	private	boolean isCheck, isCall;
	private CCSprite autoBetting;
	private boolean	isAuto = false;
	private CCLabel[] gameAsset = new CCLabel[5];
	private int timeOutCount;
	private int	halfCount;
	
	/**
	 * A bomb that is still shown is removed first, without clearing showBomb, because the flag is
	 * set again right away.
	 */
	void showBomb(final int seat){
    	if(showBomb)
    		removeBomb(false);
    	
    	showBomb = true;
    	bombSeat = seat;
    	final int order = 3;
    	final int num 	= returnPlayer(seat, my.getIndex());
    	int x;
    	
    	// Seats with relative index below 3 get the bomb to the right of the avatar, the others to
    	// the left.
    	if(num < 3)
    		x = 73;
    	else
    		x = -73;
    	
    	CCSprite bomb = CCSprite.sprite("gameroom_bomb.png");
    	setSpriteCCPNoRate(bomb, avataCP[num].x + x * rateW, avataCP[num].y - 73 * rateH);
    	bomb.setVisible(false);
    	addChild(bomb, order);

		// Two sequences run in parallel on each bomb sprite: the fade-in starts at 3 s and
		// showSprite runs at 3.1 s, while the sprite was added with setVisible(false).
		bomb.runAction(CCSequence.actions(
				CCDelayTime.action(3),
				CCFadeIn.action(1)
		));
		bomb.runAction(CCSequence.actions(
				CCDelayTime.action(3.1f),
				showSprite
		));

		final CCSprite wick1 = CCSprite.sprite("gameroom_bomb_wick1.png");
		spriteScale(wick1);
		final CCSprite wick2 = CCSprite.sprite("gameroom_bomb_wick2.png");
		spriteScale(wick2);
		final CCSprite wick3 = CCSprite.sprite("gameroom_bomb_wick3.png");
		spriteScale(wick3);

		wick1.setPosition(bomb.getPosition().x + 30 * rateW, bomb.getPosition().y + 48 * rateH);
		wick2.setPosition(bomb.getPosition().x + 49 * rateW, bomb.getPosition().y + 52 * rateH);
		wick3.setPosition(bomb.getPosition().x + 73 * rateW, bomb.getPosition().y + 45 * rateH);

		wick1.setVisible(false);
		wick2.setVisible(false);
		wick3.setVisible(false);
		// Wick timings: wick3 is gone at 5.2 s (3+1+1.2), wick2 at 6.5 s (3+1+1.2+1.3) and wick1
		// at 7.8 s (3+1+1.5+1+1.3), so they burn down from the far end toward the bomb.
		addChild(wick1, order);
		// the first wick burns out last and then triggers the time-out handling
		wick1.runAction(CCSequence.actions(
				CCDelayTime.action(3),
				CCFadeIn.action(1),
				CCDelayTime.action(1.5f),
				CCDelayTime.action(1),
				CCFadeOut.action(1.3f),
				CCCallFuncN.action(this, "timeOver")
		));
		wick1.runAction(CCSequence.actions(
				CCDelayTime.action(3),
				CCDelayTime.action(0.1f),
				showSprite
		));
		addChild(wick2, order);
		wick2.runAction(CCSequence.actions(
				CCDelayTime.action(3),
				CCFadeIn.action(1),
				CCDelayTime.action(1.2f),
				CCFadeOut.action(1.3f)
		));

		wick2.runAction(CCSequence.actions(
				CCDelayTime.action(3),
				CCDelayTime.action(0.1f),
				showSprite
		));

		addChild(wick3, order);
		wick3.runAction(CCSequence.actions(
				CCDelayTime.action(3),
				CCFadeIn.action(1),
				CCFadeOut.action(1.2f)
		));
		wick3.runAction(CCSequence.actions(
				CCDelayTime.action(3),
				CCDelayTime.action(0.1f),
				showSprite
		));

		CCAnimation aniSpot = CCAnimation.animation("spot");
		aniSpot.addFrame("gameroom_bomb_spot2.png");
		aniSpot.addFrame("gameroom_bomb_spot3.png");
		aniSpot.addFrame("gameroom_bomb_spot4.png");
		aniSpot.addFrame("gameroom_bomb_spot1.png");
		CCAnimate spot = CCAnimate.action(0.5f,aniSpot, false);

		CCBezierConfig b = new CCBezierConfig();
		b.controlPoint_1 = CGPoint.ccp(0, 0);
		b.controlPoint_2 = CGPoint.ccp(-50 * rateW, 35 * rateH);
		b.endPosition = CGPoint.ccp(-67 * rateW, 10 * rateH);
		CCBezierBy moveBezier = CCBezierBy.action(4.0f,b);
		CCBlink blink = CCBlink.action(4.5f, 40);

		final CCSprite flame = CCSprite.sprite("gameroom_bomb_spot1.png");
		spriteScale(flame);
		flame.setPosition(bomb.getPosition().x + 95 * rateW, bomb.getPosition().y + 38 * rateH);
		flame.setVisible(false);
		addChild(flame, order);
		// The spawn lasts as long as its longest action, the 4.5 s blink. The bezier carries the
		// flame from offset (95, 38) to (28, 48), next to wick1 at (30, 48).
		flame.runAction(CCSequence.actions(
				CCDelayTime.action(3),
				CCSpawn.actions(
				CCFadeIn.action(1),
				blink,
				moveBezier)
		));
		// Four frames in 0.5 s, ending on spot1, the frame the sprite was created with, so the
		// loop repeats without a jump.
		flame.runAction(CCRepeatForever.action(spot));
		flame.runAction(CCSequence.actions(
				CCDelayTime.action(3),
				CCDelayTime.action(0.1f),
				showSprite
		));

		// removeBomb removes every sprite added here, so each new bomb part must also be added to
		// this list.
		bombArray.add(bomb);
		bombArray.add(wick1);
		bombArray.add(wick2);
		bombArray.add(wick3);
		bombArray.add(flame);
		
		Message msg = new Message();
		msg.what = 13;
		msg.arg1 = seat;
    }
	
	/**
	 * Acts only when the bomb sits on this player's seat, and only on a button at full opacity
	 * (255); 100 marks a dimmed button. The first bettor is checked if check is live, otherwise
	 * the hand is dropped. From the third such time-out on, 4050 is sent as well.
	 */
	public void timeOver(Object o) {
		if(bombSeat == my.getIndex())
			if(my.getIsfirst() && check_bt.getOpacity() == 255) {
					setAllButton100();
					isCheck = true;
					sendButton(5031, true, false);
			} else if(die_bt.getOpacity() == 255) {
				setAllButton100();
				sendButton(5036, true, true);
				timeOutCount++;
				
				if(timeOutCount >= 3)
					sendButton(4050, false, false);
			}
	}

    void explosion(int seat) {

    	// The three explosion sprites are made once and reused. Index 0 is the avatar, 1 the smoke
    	// and 2 the blast, and the code below relies on that order.
    	if(firstExplosion) {
        	firstExplosion = false;
        	CCSprite blackMan = CCSprite.sprite("gameroom_avatar_bomb.png");
    		spriteScale(blackMan);
    		blackMan.setVisible(false);
    		addChild(blackMan, 5);
    		explosionArray.add(blackMan);
    		
    		CCSprite smoke = CCSprite.sprite("gameroom_bomb_boom_bg.png");
    		spriteScale(smoke);
    		smoke.setVisible(false);
    		addChild(smoke, 5);
    		explosionArray.add(smoke);
    		
    		CCSprite boom = CCSprite.sprite("gameroom_bomb_boom.png");
    		spriteScale(boom);
    		boom.setVisible(false);
    		addChild(boom, 5);
    		explosionArray.add(boom);
        }
    	
    	int num = returnPlayer(seat, my.getIndex());
    	
    	boolean flip = explosionArray.get(0).getFlipX();
    	
    	// The avatar is mirrored for relative seats below 3 and unmirrored otherwise; the flag
    	// carries over between calls, so both branches are needed.
    	if(num < 3) {
    		if(!flip) explosionArray.get(0).setFlipX(true);
    	} else
    		if(flip) explosionArray.get(0).setFlipX(false);
    	
    	explosionArray.get(0).setPosition(avataCP[num]);
    	explosionArray.get(0).runAction(CCSequence.actions(
    			CCDelayTime.action(3),
    			invisible
    	));
    	explosionArray.get(1).setPosition(avataCP[num]);
    	explosionArray.get(1).setVisible(true);
    	explosionArray.get(1).runAction(CCSequence.actions(
    			CCFadeOut.action(2)
    	));

		explosionArray.get(2).setPosition(avataCP[num]);
		explosionArray.get(2).setVisible(true);
    	explosionArray.get(2).runAction(CCSequence.actions(
    			CCFadeOut.action(2)
    	));

    	// The avatar is made visible only after its hide-after-3 s action is queued.
    	explosionArray.get(0).setVisible(true);
    	Utils.playSound(7);
    }

	void removeBomb(boolean reset){
		if(reset)
			showBomb = false;
		
		for (int i = 0; i < bombArray.size(); i++) {
			if(bombArray.get(i) != null){
				removeChild(bombArray.get(i), true);
			}
		}
		bombArray.clear();
		bombArray = new ArrayList<CCSprite>();
	}
	
	void firstBetting() {
		if(room.getHighWinIndex() == -1)
			return;
		
		// Seats 0 to 4; empty and non-playing seats get no chips.
		for(int i = 0; i < 5; i ++) {
			if(users.get(i) == null)
				continue;
			else {
				User value = users.get(i);
				if(value.isPlaying()) {
					showBettingChip(i, room.getInitAsset(), false);
					gameAsset[i].setString(Utils.addComma(value.getAsset() + ""));
				}
			}
		}
		
		playSound.playSound2(0, "/chip_bet_1.ogg", 1.0f);
	}
    
	void showEmoticon() {
		isEmoticon = true;
		
		if(emoticon) {
			emoticonBack.setVisible(true);
		}else {
			emoticon = true;
			emoticonBack = CCSprite.sprite("gameroom_emoticon_bg.png");
			setSprite(emoticonBack, 6, 138);
			addChild(emoticonBack, 9);
			emoticonBackRect = emoticonBack.getBoundingBox();

			emoticonTouch = CCSprite.sprite("gameroom_emoticon_shadow.png");
			spriteScale(emoticonTouch);
			emoticonTouch.setVisible(false);
			addChild(emoticonTouch, 10);
		}
	}
	
	/**
	 * pictureNum is zero-based and frame names are two-digit and one-based: 0 gives
	 * "emoticon01.png", 11 gives "emoticon12.png".
	 */
	void showEmoticon(int seat, int pictureNum) {
		int x = -73;
		int num = returnPlayer(seat, my.getIndex());

		if(num < 3)
			x = 73;
		
		// emoticonArray is indexed by absolute seat and the position by relative seat; an earlier
		// emoticon on the same seat is removed first.
		if(emoticonArray.get(seat) != null) {
			removeChild(emoticonArray.get(seat), true);
		}
		
		String pic = (pictureNum+1)+"";
		
		if(pictureNum+1 < 10) {
			pic = "0" + pic;
		}
		
		CCSprite emoticon = CCSprite.sprite(cache.getSpriteFrame("emoticon" + pic + ".png"));
		spriteScale(emoticon);
		emoticon.	setPosition(avataCP[num].x + x * rateW,
					avataCP[returnPlayer(seat, my.getIndex())].y - 73 * rateH);
		addChild(emoticon, 5);
		emoticonArray.set(seat, emoticon);

		emoticon.runAction(CCSequence.actions(
				CCDelayTime.action(4.0f),
				CCFadeOut.action(1),
				remove
		));
	}
	
	void showChat(int seat, String msg) {
		if(showChat) {
			int num = returnPlayer(seat, my.getIndex());
			CCSprite bubble = CCSprite.sprite("gameroom_chatting_bubble.png");
			bubble.setScaleX(1.25f*rateW);
			bubble.setScaleY(rateH);
			bubble.setPosition(chattingCCP[num]);

			// The text is shifted 10 units toward the bubble's tail; for a flipped bubble the
			// shift is mirrored to +10.
			float tagX = -10 * rateW;
			if(num < 3) {
				bubble.setFlipX(true);
				tagX *= -1;
			}

			addChild(bubble, 3);
			bubbleArray.set(seat, bubble);

			String firstChat = "";
			String secChat = "";
			int size = 23;
			CCLabel	chat;

			// long messages are split over two lines, the second one cut after 20 characters
			if(msg.length() > 10) {
				for(int i = 0; i < 10; i++) {
					firstChat += msg.charAt(i);
				}

				chat = CCLabel.makeLabel(firstChat, "DroidSans", size);
				chat.setColor(ccColor3B.ccc3(0, 0, 0));
				chat.setPosition(CGPoint.ccp(chattingCCP[num].x+tagX, chattingCCP[num].y + 20 * rateH));
				spriteScale(chat);
				addChild(chat, 3);
				chatArray.set(seat, chat);

				// Example: a 25-character message shows characters 0-9 on the first line and 10-19
				// plus ".." on the second.
				for(int i = 10; i < msg.length(); i++) {
					if(i >= 20) {
						secChat += "..";
						break;
					}
					secChat += msg.charAt(i);
				}
				CCLabel chat2 = CCLabel.makeLabel(secChat, "DroidSans", size);
				chat2.setColor(ccColor3B.ccc3(0, 0, 0));
				chat2.setPosition(CGPoint.ccp(chattingCCP[num].x+tagX, chattingCCP[num].y - 20 * rateH));
				spriteScale(chat2);
				addChild(chat2, 3);
				chatArray2.set(seat, chat2);

				chat2.runAction(CCSequence.actions(
						CCDelayTime.action(4.0f),
						CCFadeOut.action(2),
						remove
				));
			}else {
				chat = CCLabel.makeLabel(msg, "DroidSans", size);
				chat.setColor(ccColor3B.ccc3(0, 0, 0));
				chat.setPosition(CGPoint.ccp(chattingCCP[num].x + tagX, chattingCCP[num].y));
				spriteScale(chat);
				addChild(chat, 3);
				chatArray.set(seat, chat);
			}

			bubble.runAction(CCSequence.actions(
					CCDelayTime.action(4.0f),
					CCFadeOut.action(2),
					remove
			));

			chat.runAction(CCSequence.actions(
					CCDelayTime.action(4.0f),
					CCFadeOut.action(2),
					remove
			));
		}
	}
	
	void removeChat(int seat) {
		for (int i = 0; i < 9; i++) {
			if(bubbleArray.get(i) != null)
				removeChild(bubbleArray.get(i), true);

			if(chatArray.get(i) != null)
				removeChild(chatArray.get(i), true);

			if(chatArray2.get(i) != null)
				removeChild(chatArray2.get(i), true);
		}
	}

	void showRoomState() {
		final int state = room.getRoomState();
		
		if(room.isPlaying() == false)
			return;
		
		for(int i = 0; i < 5; i++){
			User value = users.get(i);
			
			if(value == null)
				continue;
			
			if(value.isPlaying() && !value.isDie()) {
				int cardSize = 0;
				if(state == 0){
					if(isNormal)
						cardSize = 3;
					else
						cardSize = 4;	
				} else {
					// Card count grows with the room state and is capped at 7: state 2 gives 5
					// cards. In state 0 it is 3 cards (isNormal) or 4.
					cardSize = 3+state;
					
					if(cardSize > 7)
						cardSize = 7;
				}
				
				for(int j = 0; j < cardSize; j++) {
					CCSprite card;
					
					// The first two cards and the seventh are always face down, and every card is
					// face down in state 0. Open cards are coded kind*100 + rank, so 312 picks
					// allCardArray.get(3).get(12).
					if(j<2 || j==6 || state == 0) {
						card =  backCardArray.get(backCardCount);
						// Each face-down sprite is taken from the shared pool, and the pool index
						// must move on after each use.
						setBackCardCount();
					} else {
						int kind = value.getCard()[j] / 100;
						int size = value.getCard()[j] % 100;
						card =  allCardArray.get(kind).get(size);
					}

		    		// Cards are laid left to right 45 units apart from the seat's first-card
		    		// position.
		    		setSpriteCCP(card, CGPoint.ccp(firstCardCP[returnPlayer(i, mySeat)].x + j*45*rateW, firstCardCP[returnPlayer(i, mySeat)].y));
		    		reorderChild(card, 0);
					cardArray.get(i).set(j, card);
					card.setVisible(true);
					
				}
			}
		}
	}
	
	public void showGoodCardAni(Object sender, Object o) {
		// The seat arrives as the action's data object and must print as an integer, or parseInt
		// throws.
		int seat = Integer.parseInt(o.toString());
		// 135 is three card steps of 45, so the effect lands on the fourth card.
		CGPoint goodCardCCP = CGPoint.ccp(	firstCardCP[returnPlayer(seat, mySeat)].x + 135 * rateW,
											firstCardCP[returnPlayer(seat, mySeat)].y);
		goodCard.setPosition(goodCardCCP);
    	goodCard.setVisible(true);
    	goodCard.runAction(CCSequence.actions(	CCAnimate.action(0.3f, cardAni, false),
    											invisible));
    	playSound.playSound2(0, "/nice_jokbo.ogg", 1.0f);
    	playSound.playSound2(my.getVoice(), "/etc/good_jokbo.ogg", 1.0f);
	}
	
	void removeResult() {
		for(int i = 0; i < 5; i++) {
			if(resultArray.get(i) != null) {
				for(int j = 0; j < resultArray.get(i).size(); j++) {
					removeChild(resultArray.get(i).get(j), true);
				}
			}
			
			resultArray.get(i).clear();
			resultArray.set(i, new ArrayList<CCSprite>());
		}
	}
	
	private void showTotalMoneyResult() {
		totalMoney.setString(Utils.addComma(room.getTotalGameMoney() + ""));
		totalMoney.setVisible(true);
	}
	
	void removeTotalMoney() {
		totalMoney.setVisible(false);
	}

	void firstSetButton() {
		showNowBetting(room.getOrder());
		showBoss();
		halfCount= 0;
		
		// Only the first bettor, still playing and not dead, gets buttons here. Call stays dimmed
		// because there is nothing to call yet.
		if(my.isBetting() && my.getIsfirst() && my.isPlaying() && !my.isDie()) {
			if(my.getAsset()>0) {
				// With 4 or fewer cards dealt the round is bet automatically instead of through
				// the buttons.
				if(room.getCardCount() > 4) {
					playSound.playSound2(0, "/myturn.ogg", 1.0f);
					call_bt.setOpacity(100); 	// CALL
					die_bt.setOpacity(255); 	// DIE
					check_bt.setOpacity(255); 	// CHECK
					harf_bt.setOpacity(255); 	// HALF
					quarter_bt.setOpacity(255); // QUARTER
					
					if(isAuto)
						runMethod("autoPlay", 0.5f);
				} else
					autoBetting();
			} else {				
				// With no assets left every button is dimmed and the handler gets message 41 after
				// 200 ms.
				setAllButton100();
				mHandler.sendEmptyMessageDelayed(41, 200);
			}
		}
	}

	void setButton() {
		showBoss();
		// Check is never offered on a later turn; only call, die, half and quarter can be lit.
		check_bt.setOpacity(100); 	// CHECK
		if(my.isBetting() && !my.isDie() && my.isPlaying()) {
			if(my.getAsset()>0) {
				if(room.getCardCount() > 4) {
					playSound.playSound2(0, "/myturn.ogg", 1.0f);
					if(my.getCallMomey() == 0) {
						quarter_bt.setOpacity(255); // QUARTER
						harf_bt.setOpacity(255); 	// HALF
						die_bt.setOpacity(255); 	// DIE
						call_bt.setOpacity(255); 	// CALL
					} else {
						// Half and quarter need assets above the call amount, no call or check yet
						// this turn, and fewer than two halves, unless the betting style is
						// "59f+".
						if(my.getAsset() > my.getCallMomey() && !isCall && !isCheck && (halfCount < 2 || room.getBettingStyle().equals("59f+"))) {
							quarter_bt.setOpacity(255); // QUARTER
							harf_bt.setOpacity(255); 	// HALF
							die_bt.setOpacity(255); 	// DIE
							call_bt.setOpacity(255); 	// CALL
						} else {
							quarter_bt.setOpacity(100); // QUARTER
							harf_bt.setOpacity(100); 	// HALF
							die_bt.setOpacity(255); 	// DIE
							call_bt.setOpacity(255); 	// CALL
						}
					}
					
					if(isAuto)
						runMethod("autoPlay", 0.5f);
				} else
					autoBetting();
			} else {
				setAllButton100();
				// With no assets left every button is dimmed and the handler gets message 40 after
				// 300 ms.
				mHandler.sendEmptyMessageDelayed(40, 300);
			}
		}
	}

	void setAllButton100() {
		harf_bt.setOpacity(100); 	// HALF
		quarter_bt.setOpacity(100); // QUARTER
		check_bt.setOpacity(100); 	// CHECK
		call_bt.setOpacity(100);
		die_bt.setOpacity(100);
		quarter_bt.setOpacity(100);
	}
}
