/*
 * Runs a high-low card mini-game on a cocos2d layer. Pressing start spends one jackpot coin,
 * shuffles 52 card codes and deals five face-down cards plus four preview cards. Each high or low
 * guess flips the next card through showCard. Correct guesses and sevens raise successCount, which
 * picks the reward tier that sendResult posts to Network in a code 12010 packet; a wrong guess or
 * the stop button ends the round. Most reactions are chained cocos actions with fixed delays, so
 * the guess buttons stay blocked by the touchable flag until showButton runs. A static Handler
 * sets a flag that the scheduled jackpot method reads to refresh the coin label on the game loop.
 */
package com.brilatra.poker.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.lorravo.Royal.BaseLayer;
import com.lorravo.Royal.LoadingActivity;
import com.lorravo.Royal.Network;
import com.lorravo.Royal.Poker;
import com.lorravo.Royal.PokerChannelActivity;
import com.brilatra.poker.user.User;
import com.brilatra.poker.utils.PlaySound;
import com.brilatra.poker.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.actions.interval.CCTintTo;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.json.simple.JSONObject;

public class PokerJackpotLayer extends BaseLayer{
	private CCSprite background, startButton, startButton2, exitButton, exitButton2, stopButton, stopButton2, highButton, highButton2,
					lowButton, lowButton2, manualButton, seven777, light, manual, success, reward, fail;
	
	static CCScene scene;	
	
	/**
	 * The five buttons that getItem hit-tests, in the order start, exit, high, low, stop; on
	 * overlapping bounds the later entry wins.
	 */
	private ArrayList<CCSprite> buttonArray;
	/**
	 * Card codes built as suit*100+rank with suits 1 to 4 and ranks 2 to 14; after a shuffle,
	 * positions 0-4 are the hidden row and 5-8 the preview cards.
	 */
	private ArrayList<Integer> cardNumber;
	/**
	 * Fifteen slots: 0-4 hold the face-down backs, 5-8 the preview faces and 10-14 the face-up row
	 * cards; slot 9 is never set and stays null.
	 */
	private ArrayList<CCSprite> cardArray;
	/**
	 * Uses the same indexes as cardArray: 0-4 for arrows under flipped row cards and 5-8 for
	 * preview arrows; a seven leaves its slot untouched.
	 */
	private ArrayList<CCSprite> arrowArray;
	/**
	 * Digit sprites of the reward currently shown; showNumber appends to it and endGame removes
	 * the sprites it holds.
	 */
	private ArrayList<CCSprite> numberArray;
	
	/**
	 * The *Pressed flags record which button went down so that ccTouchesEnded acts only when the
	 * finger is lifted over that same button; isStart runs from gameStart to endGame and blocks
	 * both start and exit.
	 */
	private boolean startPressed, exitPressed, touchable, highPressed, lowPressed, stopPressed,isStart;
	
	private CCCallFuncN cardOpen;
	private CCSpriteFrameCache cache;	// Cache
	/**
	 * Centres of the five row cards, left to right, 180 units apart before scaling.
	 */
	private CGPoint[] cardPoint;
	/**
	 * Digit positions ordered right to left, so index 0 holds the ones digit; nine slots fit any
	 * value in rewardMoney.
	 */
	private CGPoint[] numberPoint;
	
	private CCLabel coinCount, coinCount2;
	
	private String highLow = "";
	
	/**
	 * Index of the next row card to flip, from 0 to 4; showCard increments it after each flip
	 * except on the three-sevens path.
	 */
	private int cardCount = 0;
	/**
	 * Counts sevens in a row; any other rank resets it, and a third consecutive seven triggers the
	 * 777 payout.
	 */
	private int sevenCount = 0;
	/**
	 * Number of successful flips, used as a one-based index into rewardMoney; a failure sets it to
	 * 7 so the packet carries index 6.
	 */
	private int successCount = 0;
	
	/**
	 * Indexes 0-4 are the tiers for one to five successes, index 5 is the three-sevens payout and
	 * index 6 is the value sent after a wrong guess.
	 */
	private int[] rewardMoney = {10000, 30000, 100000, 500000, 1000000, 77700000, 1000};
	
	/**
	 * Set from the Handler's thread and cleared by jackpot on the game loop, so the label is only
	 * touched by the scheduled update.
	 */
	private boolean coin;
	private User my = Network.getInstance().user;
	
	public static Handler JackPotHandler;
	
	private PlaySound playSound;
	
	public PokerJackpotLayer(Context context){			
		super(context);
		
		// The layer publishes its name in a shared static field.
		Poker.layerName = "jackpot";
		playSound = PokerChannelActivity.playSound;
		
		cardArray = new ArrayList<CCSprite>();
		buttonArray = new ArrayList<CCSprite>();
		cardNumber = new ArrayList<Integer>();
		arrowArray = new ArrayList<CCSprite>();
		numberArray = new ArrayList<CCSprite>();
		
		// Sprite frames for digits and the four card sheets must be in the cache before gameStart
		// and showNumber look frames up by name.
		cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		cache.addSpriteFrames("number.plist");
		CCSpriteSheet.spriteSheet("number.png");
		
		cache.addSpriteFrames("card_1.plist");	// 캐릭터 카드 로드
		CCSpriteSheet.spriteSheet("card_1.png");
		cache.addSpriteFrames("card_2.plist");	// 캐릭터 카드 로드
		CCSpriteSheet.spriteSheet("card_2.png");
		cache.addSpriteFrames("card_3.plist");	// 캐릭터 카드 로드
		CCSpriteSheet.spriteSheet("card_3.png");
		cache.addSpriteFrames("card_4.plist");	// 캐릭터 카드 로드
		CCSpriteSheet.spriteSheet("card_4.png");
		
		numberPoint = new CGPoint[]{
				CGPoint.ccp(868*rateW, 696*rateH), CGPoint.ccp(809*rateW, 696*rateH), CGPoint.ccp(751*rateW, 696*rateH),
				CGPoint.ccp(696*rateW, 696*rateH), CGPoint.ccp(636*rateW, 696*rateH), CGPoint.ccp(578*rateW, 696*rateH),
				CGPoint.ccp(521*rateW, 696*rateH), CGPoint.ccp(464*rateW, 696*rateH), CGPoint.ccp(406*rateW, 696*rateH)
		};
		
		cardPoint = new CGPoint[5];
		
		cardPoint[0] = CGPoint.ccp(280*rateW, height - 509*rateH);
		cardPoint[1] = CGPoint.ccp(460*rateW, height - 509*rateH);
		cardPoint[2] = CGPoint.ccp(640*rateW, height - 509*rateH);
		cardPoint[3] = CGPoint.ccp(820*rateW, height - 509*rateH);
		cardPoint[4] = CGPoint.ccp(1000*rateW, height - 509*rateH);

		background = CCSprite.sprite("poker_jackpot_back.jpg");		
		setSpriteCCP(background, 640, 400);
		addChild(background);
		
		startButton = CCSprite.sprite("poker_jackpot_start.png");
		setSprite(startButton, 48, 48);
		addChild(startButton);
		
		buttonArray.add(startButton);
		
		exitButton = CCSprite.sprite("poker_jackpot_exit.png");
		setSprite(exitButton, 1025, 48);
		addChild(exitButton);
		
		buttonArray.add(exitButton);
		
		highButton = CCSprite.sprite("poker_jackpot_high.png");
		setSprite(highButton, 198, 668);
		addChild(highButton);
		
		buttonArray.add(highButton);
		
		lowButton = CCSprite.sprite("poker_jackpot_low.png");
		setSprite(lowButton, 499, 667);
		addChild(lowButton);
		
		buttonArray.add(lowButton);
		
		stopButton = CCSprite.sprite("poker_jackpot_stop.png");
		setSprite(stopButton, 804, 666);
		addChild(stopButton);
		
		buttonArray.add(stopButton);
		
		// Hidden until showNumber blinks it three times after a reward appears.
		light = CCSprite.sprite("poker_jackpot_light.png");
		setSprite(light, 304, 44);
		light.setVisible(false);
		addChild(light);
		
		success = CCSprite.sprite("poker_jackpot_success.png");
		setSpriteCCP(success, 640, 400);
		success.setVisible(false);
		addChild(success, 1);
		
		fail = CCSprite.sprite("poker_jackpot_fail.png");
		setSpriteCCP(fail, 640, 400);
		fail.setVisible(false);
		addChild(fail, 1);
		
		reward = CCSprite.sprite("poker_jackpot_reward.png");
		setSpriteCCP(reward, 640, 400);
		reward.setVisible(false);
		addChild(reward, 1);
		
		coinCount = CCLabel.makeLabel("Coin : ", "MALGUN.TTF", 33);
		setSpriteCCP(coinCount, 80, 187);
		coinCount.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(coinCount);
		
		coinCount2 = CCLabel.makeLabel(Network.getInstance().user.getJackpot_count()+"", "MALGUN.TTF", 33);
		setSpriteCCP(coinCount2, 240, 187);
		coinCount2.setColor(ccColor3B.ccc3(255, 255, 255));
		addChild(coinCount2);
		
		seven777 = CCSprite.sprite("777.png");
		setSpriteCCP(seven777, 640, 400);
		seven777.setVisible(false);
		addChild(seven777, 10);
		
		manual = CCSprite.sprite("manual.jpg");
		setSprite(manual, 0, 231);
		addChild(manual);
		// Dims the high, low and stop buttons until the first deal calls showButton.
		shadowButton();
		
		// Builds ranks 2 to 14 for each suit: for i = 0, ii starts at 101 and the pre-increment
		// yields 102 up to 114; for i = 3 it yields 402 to 414.
		for(int i=0; i<4; i++){
			int ii = (i * 100) + 101;
			for(int j=0; j<13; j++){
				cardNumber.add(++ii);
			}
		}
		
		// Fills both lists with nulls so that set() with indexes 0-14 works without growing them.
		for(int i=0; i<15; i++){
			cardArray.add(null);
			arrowArray.add(null);
		}
		
		
		// Message 0 only raises the coin flag; the label itself is updated later in jackpot.
		JackPotHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
            	switch (msg.what) {
				case 0:
					coin = true;
					break;
				}
            }
        };
        
        // Runs jackpot on every scheduler tick so coin updates are applied on the game loop.
        schedule("jackpot");
		
		setIsTouchEnabled(true);
	}
	
	public void jackpot(float dt){
		if(coin){
			coin = false;
			renewalCoin();
		}
	}
	
	private void reqeustCoinCount(){
        JSONObject obj = new JSONObject();
        obj.put("code", 12030);
        
        Network.getInstance().addResponesPacket(obj.toString());
	}
	
	private void renewalCoin(){		
		coinCount2.setString(Network.getInstance().user.getJackpot_count()+"");
	}
	
	private void gameStart(){
		int i=0;
		isStart = true;
		
		manual.runAction(CCSequence.actions(CCFadeOut.action_3(0.25f), invisible));
		
		// The local coin count drops before dealing; ccTouchesEnded only calls here when the count
		// is above zero.
		my.setJackpot_count(my.getJackpot_count() - 1);
		renewalCoin();
		
		// Reshuffling the shared list decides both the hidden row and the preview cards for this
		// round.
		Collections.shuffle(cardNumber);
		
		for(i=0; i<4; i++){
			// Preview cards come from shuffled positions 5-8 and all start stacked at one spot.
			final CCSprite card = CCSprite.sprite(cache.getSpriteFrame(cardNumber.get(i + 5)+".png"));		
			setSpriteCCP(card, 230, 314);
			card.setScaleX(0.75f * rateW);
			card.setScaleY(0.75f * rateH);
			card.setVisible(false);
			addChild(card);
			cardArray.set(i+5, card);
			
			// After a one second delay each preview fades in and slides right by i*35 scaled
			// units, fanning out as 0, 35, 70 and 105.
			card.runAction(CCSequence.actions(
					CCDelayTime.action_3(1.0f),
					CCSpawn.actions(
							CCFadeIn.action_3(0.25f),
							CCSequence.actions(
									CCDelayTime.action_3(0.1f),
									showSprite)
					),
					CCMoveBy.action_3(0.5f, CGPoint.ccp(i * 35 * rateW, 0))
					));
			
			// Rank 7 gets no arrow; ranks 8 to 13 get the high arrow, and 2 to 6 and 14 get the
			// low arrow.
			if((cardNumber.get(i + 5) % 100) != 7){
				String str = "poker_jackpot_arrow_low.png";
				if((cardNumber.get(i + 5) % 100) > 7 && (cardNumber.get(i + 5) % 100) < 14)
					str = "poker_jackpot_arrow_high.png";
				final CCSprite arrow = CCSprite.sprite(str);
				arrow.setPosition(card.getPosition().x - 30*rateW, card.getPosition().y - 40*rateH);
				arrow.setScaleX(0.75f * rateW);
				arrow.setScaleY(0.75f * rateH);
				arrow.setVisible(false);
				addChild(arrow);
				arrowArray.set(i+5, arrow);
				
				arrow.runAction(CCSequence.actions(
						CCDelayTime.action_3(1.0f), 
						CCSpawn.actions(
								CCFadeIn.action_3(0.25f),
								CCSequence.actions(
										CCDelayTime.action_3(0.1f),
										showSprite)
						),
						CCMoveBy.action_3(0.5f, CGPoint.ccp(i * 35 * rateW, 0))
						));
			}
		}
		
		
		// Face-up row cards are added already in place but with X scale 0, so they stay invisible
		// until showCard scales them out to give a flip effect.
		for(i=0; i<5; i++){			
			final CCSprite card = CCSprite.sprite(cache.getSpriteFrame(cardNumber.get(i) + ".png"));
			card.setPosition(cardPoint[i]);
			card.setScaleX(0.0f);
			card.setScaleY(rateH);
			addChild(card);	
			cardArray.set(i + 10, card);
		}
		
		
		// The backs fade in at the centre and then move to their row position, covering the
		// zero-width faces.
		for(i=0; i<5; i++){			
			final CCSprite card = CCSprite.sprite(cache.getSpriteFrame("back.png"));
			setSpriteCCP(card, 640, 509);
			card.setVisible(false);
			addChild(card);	
			cardArray.set(i, card);
			
			card.runAction(CCSequence.actions(
					CCSpawn.actions(
						CCFadeIn.action_3(1.0f),
						CCSequence.actions(
								CCDelayTime.action_3(0.1f),
								showSprite)
					),
					CCMoveTo.action(0.25f, cardPoint[i])
					));
		}
		// The deal sound is timed to the one second fade of the backs.
		runAction(CCSequence.actions(CCDelayTime.action_3(1.0f), CCCallFunc.action(this, "cardDeal")));
		// The guess buttons become usable only after the deal animation, 1.5 seconds in.
		runMethod("showButton", 1.5f);
	}
	
	void gameStop(){
		// Blocks further guesses at once, while the reward banner appears a second later.
		touchable = false;
		
		reward.runAction(CCSequence.actions(
				CCDelayTime.action_3(1.0f),
				CCSpawn.actions(
					CCFadeIn.action_3(0.25f),
					CCSequence.actions(
							CCDelayTime.action_3(0.1f),
							showSprite)
				),
				CCDelayTime.action_3(1.0f),
				CCFadeOut.action_3(0.25f)));
		
		// Sends the reward for the current successCount; ccTouchesEnded only calls here after at
		// least one card was flipped.
		sendResult();
		runMethod("endGame", 2.0f);
	}
	
	void showCard(String highLow){	
		// Guess input stays off until Success queues showButton, so a fail or the last card leaves
		// it off.
		touchable = false;
		// The back squashes to zero width from 1.0 to 1.2 seconds and is then removed, while the
		// face grows back from 1.2 to 1.4 seconds.
		cardArray.get(cardCount).runAction(CCSequence.actions(
				CCDelayTime.action_3(1.0f), 
				CCScaleTo.action(0.2f, 0, rateH), 
				CCCallFunc.action(this, "cardOpen2Sound"), 
				remove));
		cardArray.get(cardCount+10).runAction(CCSequence.actions(
				CCDelayTime.action_3(1.2f), 
				CCScaleTo.action(0.2f, rateW, rateH)
				));
		
		// The flipped card's rank decides the outcome: a seven always counts, otherwise it becomes
		// "high" or "low" and is compared with the guess.
		String result = "seven";
		if((cardNumber.get(cardCount) % 100) != 7){
			String str = "poker_jackpot_arrow_low.png";
			
			result = "low";
			if((cardNumber.get(cardCount) % 100) > 7 && (cardNumber.get(cardCount) % 100) < 14){
				str = "poker_jackpot_arrow_high.png";
				result = "high";
			}
			final CCSprite arrow = CCSprite.sprite(str);
			setSpriteCCPNoRate(arrow, cardArray.get(cardCount+10).getPosition().x - 40*rateW, cardArray.get(cardCount+10).getPosition().y - 50*rateH);
			arrow.setVisible(false);
			addChild(arrow);
			arrowArray.set(cardCount, arrow);
			
			arrow.runAction(CCSequence.actions(
					CCDelayTime.action_3(1.2f),
					CCSpawn.actions(
							CCFadeIn.action_3(0.5f),
							CCSequence.actions(
									CCDelayTime.action_3(0.1f),
									showSprite))
					)
			);
		}
		
		// Comparing with == works here because both sides are the same string literal.
		if(result == "seven"){
			sevenCount++;
			
			// For example, sevens on cards 0, 1 and 2 reach a count of 3 at cardCount 2; the round
			// then pays rewardMoney[5] and ends after 4.5 seconds without incrementing cardCount.
			if(sevenCount == 3){
				runMethod("showFourSeven", 1.5f);
				runMethod("sendResult", 1.5f);
				runMethod("showNumber", 1.5f);
				runMethod("endGame", 4.5f);
				return;
			}
		}
		else{
			// Any non-seven breaks the run of sevens before the guess is checked.
			sevenCount = 0;
			if(highLow.equals(result))
				result = "true";
			else
				result = "false";
		}
		
		// A correct guess or a seven on cards 0 to 3 advances the ladder and re-enables the
		// buttons.
		if(((result.equals("true") || result.equals("seven")) && cardCount != 4)){	// Success!
			Success();
			runMethod("showButton", 1.5f);
		}
		else if(result.equals("false")){	// Fail
			// Setting successCount to 7 makes sendResult, 1.5 seconds later, send rewardMoney[6] =
			// 1000, and sevenCount is cleared so the 777 branch cannot apply.
			successCount = 7;
			sevenCount = 0;
			fail.runAction(CCSequence.actions(
					CCDelayTime.action_3(1.5f),
					CCSpawn.actions(
						CCFadeIn.action_3(0.25f),
						CCSequence.actions(
								CCDelayTime.action_3(0.1f),
								showSprite)
					),
					CCDelayTime.action_3(1.0f),
					CCFadeOut.action_3(0.25f)));
			runAction(CCSequence.actions(
					CCDelayTime.action_3(2.5f),
					CCCallFunc.action(this, "endGame")));
			runMethod("sendResult", 1.5f);
		}
		else if((result == "false" || cardCount == 4)){	// Success! enough
			Success();
			
			runMethod("sendResult", 1.0f);
			runAction(CCSequence.actions(
					CCDelayTime.action_3(2.5f),
					CCCallFunc.action(this, "endGame")));
		}
		// Incremented before the delayed showNumber runs, so showNumber reads the count of flipped
		// cards: after the first win cardCount is 1 and rewardMoney[0] = 10000 is shown.
		cardCount++;
	}
	
	public void endGame(){
		// Removes every card, arrow and digit sprite left from the round; null slots are skipped.
		for(int i=0; i< cardArray.size(); i++){
			if(cardArray.get(i) != null)
				removeChild(cardArray.get(i), true);
		}
		for(int i=0; i< arrowArray.size(); i++){
			if(arrowArray.get(i) != null)
				removeChild(arrowArray.get(i), true);
		}
		for(int i=0; i< numberArray.size(); i++){
			if(numberArray.get(i) != null)
				removeChild(numberArray.get(i), true);
		}
		
		// Resetting the counters and isStart re-enables the start and exit buttons for the next
		// round.
		sevenCount = 0;
		successCount = 0;
		cardCount = 0;
		isStart = false;
		
		startButton.setColor(ccColor3B.ccc3(255, 255, 255));
	}
	
	void Success(){
		// Each success moves one tier up rewardMoney; sevens pass through here too, so they count
		// as tiers.
		successCount++;
		
		runMethod("showNumber", 1.5f);
		
		success.runAction(CCSequence.actions(
				CCDelayTime.action_3(1.5f),
				CCSpawn.actions(
					CCFadeIn.action_3(0.25f),
					CCSequence.actions(
							CCDelayTime.action_3(0.1f),
							showSprite)
				),
				CCDelayTime.action_3(1.0f),
				CCFadeOut.action_3(0.25f)));
		
		runMethod("successSound", 1.5f);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// touchY is flipped to GL space, but getItem gets the raw screen Y because it does its own
		// convertToGL.
		touchX = event.getX();		
		touchY = height - event.getY();
		
		CCSprite item = getItem(touchX, event.getY());
		
		// The opacity check refuses a second press while the button is shown as held down.
		if(item == startButton && !isStart && item.getOpacity() == 255){
			startPressed = true;
			startButton.setOpacity(0);
			playSound.playSound2(0, "/button_click.ogg", 1.0f);
		}
		else if(item == exitButton && item.getOpacity() == 255){
			exitPressed = true;
			exitButton.setOpacity(0);
			playSound.playSound2(0, "/button_click.ogg", 1.0f);
		}
		
		// High, low and stop respond only while touchable is set between showButton and the next
		// guess.
		if(touchable){
			if(item == highButton && item.getOpacity() == 255){
				highPressed = true;
				highButton.setOpacity(0);
				playSound.playSound2(0, "/button_click.ogg", 1.0f);
			}
			else if(item == lowButton && item.getOpacity() == 255){
				lowPressed = true;
				lowButton.setOpacity(0);
				playSound.playSound2(0, "/button_click.ogg", 1.0f);
			}
			else if(item == stopButton && item.getOpacity() == 255){
				stopPressed = true;
				stopButton.setOpacity(0);
				playSound.playSound2(0, "/button_click.ogg", 1.0f);
			}
		}
		return super.ccTouchesBegan(event);
	};
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		touchX = event.getX();
		touchY = height - event.getY();
		
		CCSprite item = getItem(touchX, event.getY());
		
		// Releasing restores the button's opacity whether or not the finger ended over it; only a
		// release over the same button acts.
		if(startPressed && !isStart){
			startPressed = false;
			startButton.setOpacity(255);
			
			if(item == startButton){
				// Without coins the activity handler gets message 20 with a text instead of
				// starting a round.
				if(my.getJackpot_count() > 0){
					gameStart();
					
					startButton.setColor(ccColor3B.ccc3(150, 150, 150));
				}
				else{
					// Message code 20 carries a display string in obj, as also used by
					// showFourSeven.
					Message msg = new Message();
					msg.what = 20;
					msg.obj = "Not enough coin";
					PokerChannelActivity.handler.sendMessage(msg);
				}
			}
		}
		else if(exitPressed){
			exitPressed = false;
			exitButton.setOpacity(255);
			
			// Leaving is refused while a round is running, even though the button still animates.
			if(item == exitButton && !isStart){	
				try{
					changeLayer(this, new ChannelLayer(PokerChannelActivity.act));
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		
		if(touchable){
			if(highPressed){
				highPressed = false;
				highButton.setOpacity(255);
				
				if(item == highButton){
					showCard("high");
					shadowButton();
				}
			}
			else if(lowPressed){
				lowPressed = false;
				lowButton.setOpacity(255);
				
				if(item == lowButton){
					showCard("low");
					shadowButton();
				}
			}
			else if(stopPressed){
				stopPressed = false;
				stopButton.setOpacity(255);
				
				// Stop needs at least one flipped card, so successCount has had a chance to change
				// before a result is sent.
				if(item == stopButton && cardCount > 0){
					gameStop();
					shadowButton();
				}
			}
		}
		return super.ccTouchesEnded(event);
	};
	
	// 777
	public void showFourSeven(){
		// Posts the jackpot announcement to the activity's handler as message 20.
		Message msg = new Message();
		msg.what = 20;
		msg.obj = "Congratulations! 777 jackpot is here";
		PokerChannelActivity.handler.sendMessage(msg);
		
		background.runAction(CCSequence.actions(
				CCTintTo.action(0.25f, ccColor3B.ccc3(100, 100, 100)),
				CCDelayTime.action_3(3.0f),
				CCTintTo.action(0.25f, ccColor3B.ccc3(255, 255, 255))
				));
		
		seven777.runAction(CCSequence.actions(
				CCFadeIn.action_3(0.25f), 
				CCDelayTime.action_3(2.5f), 
				CCFadeOut.action_3(0.25f),
				invisible));
		// A separate short sequence makes the sprite visible just after the fade-in starts, since
		// it was hidden at creation.
		seven777.runAction(CCSequence.actions(CCDelayTime.action_3(0.05f), showSprite));
		playSound.playSound2(0, "/gwang38.ogg", 1.0f);
	}
	
	public void sendResult(){
		// Nothing is sent while successCount is 0 and no three-seven run happened.
		if(successCount > 0 || sevenCount == 3){
	        JSONObject obj = new JSONObject();
	        obj.put("code", 12010);
			if (sevenCount == 3) {
				obj.put("jackpot", rewardMoney[5]);
			} else {
				// successCount is one-based here: one success sends rewardMoney[0], and the
				// failure value 7 sends rewardMoney[6].
				obj.put("jackpot", rewardMoney[successCount - 1]);
			}
	        Network.getInstance().addResponesPacket(obj.toString());
		}
	}
	
	public void showNumber(){
		// Indexes rewardMoney by the number of flipped cards, so callers must run after cardCount
		// has grown past 0.
		String money = rewardMoney[cardCount - 1]+"";
		int i=0;
		
		if(sevenCount == 3){
			money = rewardMoney[5]+"";
		}
		if(cardCount != 0){
			for(i=0; i< numberArray.size(); i++){
				if(numberArray.get(i) != null)
					removeChild(numberArray.get(i), true);
			}
		}
		
		// Digits are drawn from the last character backwards, so 30000 puts '0' at numberPoint[0]
		// and '3' at numberPoint[4].
		for(i=0; i<money.length(); i++){
			CCSprite number = CCSprite.sprite(cache.getSpriteFrame(money.charAt(money.length() - 1 - i) + ".png"));
			setSpriteCCP(number, numberPoint[i]);
			addChild(number);
			numberArray.add(number);
		}
		
		light.runAction(CCSequence.actions(
				CCDelayTime.action_3(1.5f), showSprite, 
				CCDelayTime.action_3(0.5f), invisible,
				CCDelayTime.action_3(0.5f), showSprite,
				CCDelayTime.action_3(0.5f), invisible,
				CCDelayTime.action_3(0.5f), showSprite,
				CCDelayTime.action_3(0.5f), invisible));
	}
	
	public void showButton(){
		// Sets touchable and restores full colour on the three guess buttons, undoing
		// shadowButton.
		touchable = true;
		highButton.setColor(ccColor3B.ccc3(255, 255, 255));
		lowButton.setColor(ccColor3B.ccc3(255, 255, 255));
		stopButton.setColor(ccColor3B.ccc3(255, 255, 255));
	}
	
	public void shadowButton(){
		highButton.setColor(ccColor3B.ccc3(150, 150, 150));
		lowButton.setColor(ccColor3B.ccc3(150, 150, 150));
		stopButton.setColor(ccColor3B.ccc3(150, 150, 150));
	}
	
	public CCSprite getItem(float x, float y) {
		CCSprite item = null;
		// Converts the screen point once per button and returns the last button whose bounds
		// contain it, or null.
		for(CCSprite slot : buttonArray) {
			CGPoint localPos = CCDirector.sharedDirector().convertToGL(CGPoint.make(x, y));
			if(slot.getBoundingBox().contains(localPos.x, localPos.y))
				item = slot;
		}
		return item;
	}

	@Override
	public void showNode() {
		setVisible(true);
	}
	
	//////////////
	//// 사운드 ////
	//////////////
	
	public void cardOpen(Object node){
		Utils.playSound(13);
	}
	
	public void cardDeal(){
		playSound.playSound2(0, "/card_deal.ogg", 1.0f);
	}
	
	public void successSound(){
		playSound.playSound2(0, "/success.ogg", 1.0f);
	}
	
	public void cardOpen2Sound(){
		playSound.playSound2(0, "/card_open2.ogg", 1.0f);
	}
	
	public void niceJokbo(Object node){
		Utils.playSound(11);
	}

	public void touchOut(Activity finActivity, Class startActivity) {
		// Passes the target activity class to LoadingActivity as the "act" extra, then finishes
		// the current activity.
		Intent intent = new Intent(finActivity, LoadingActivity.class);
		intent.putExtra("act", startActivity);
		finActivity.startActivity(intent);
		finActivity.finish();
		
		setIsTouchEnabled(false);
	}
	
	private void relese(){
		removeChild(background, true);
		
		// Ends the shared director, which stops the whole cocos scene and not just this layer.
		CCDirector.sharedDirector().end();
		CCDirector.sharedDirector().getSendCleanupToScene();
	}
	
	private void cardRemove(){
		// Removes the card sprites only, leaving arrows, digits and counters as they are.
		for(int i=0; i< cardArray.size(); i++){
			if(cardArray.get(i) != null)
				removeChild(cardArray.get(i), true);
		}
	}
}
