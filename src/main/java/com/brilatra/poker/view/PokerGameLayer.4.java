package com.brilatra.poker.view;
import android.os.Handler;

import com.lorravo.Royal.BaseLayer;
import com.lorravo.Royal.Network;
import com.lorravo.Royal.Poker;
import com.lorravo.Royal.PokerChannelActivity;
import com.lorravo.Royal.PokerGameRoom;
import com.brilatra.poker.user.JokboGrade;
import com.brilatra.poker.user.User;
import com.brilatra.poker.utils.PlaySound;

import java.util.ArrayList;
import java.util.Random;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.json.simple.JSONObject;

public class PokerGameLayer extends BaseLayer
{
	public static Handler mHandler;

	private PlaySound playSound = PokerChannelActivity.playSound;
	private User my;
	private ArrayList<User> users;
	private PokerGameRoom room;
	private boolean isFirstGetCard;
	private boolean isHighLow = false;
	private boolean isautoBetting = false;
	private boolean isNormal;
	private boolean isFanfare = false;
	private CGPoint[] firstCardCP = new CGPoint[5];
	private CGPoint[] highLowCCP = new CGPoint[5];
	private CGPoint[] jokbo2CCP = new CGPoint[5];
	private ArrayList<ArrayList<CCSprite>> cardArray; 					//유저별 카드 7장
	private ArrayList<ArrayList<CCSprite>> allCardArray; 				// 모든 카드52장 -- 카드 정보 확인용
	private ArrayList<CCSprite> arrowArray;
	private ArrayList<CCSprite> avataArray; 
	private int mySeat;

	private float cardFoldTime;

	private ArrayList<ArrayList<CCSprite>> resultArray; 			//족보 등수
	private CCSprite autoBettingBack;
	private CCSprite autoBetting;
	private CCSprite check_bt;
	private CCSprite harf_bt;
	private CCSprite die_bt;
	private CCSprite call_bt;

	private CCSprite highButton;
	private CCSprite lowButton;
	private CCSprite swingButton;
	/**
	 * Lays out each playing seat's three face-down-stage cards. Slot 2 always holds the open card,
	 * and slots 0 and 1 hold the remaining hidden cards in deal order.
	 */
	public void showSelectedCard2() 
	{
		isFirstGetCard = false;

		for (int i = 0; i < 5; i++) 
		{
			User user = users.get(i);

			if (user != null && user.isPlaying()) 
			{
				int cardNum = 0;
				int order = 0;

				int[] tempCard = new int[7];
				// All cards of one seat start stacked at that seat's first-card position and then
				// slide right in 45 * rateW steps.
				CGPoint cp = firstCardCP[returnPlayer(i, my.getIndex())];

				if (my.getIndex() == i)
				{
					int[] myCard = my.getTempCard();

					if (isNormal) 
					{
						// Normal mode picks two of three cards, the ones that are not the open
						// card. The other mode picks two of four, skipping both the thrown card
						// and the open card.
						for (int k = 0; k < 3; k++)
						{
							if (myCard[k] == my.getOpenCard())
								continue;

							// A card code splits into a row and a column of allCardArray, e.g. 312
							// gives row 3, column 12.
							int index = myCard[k] / 100;
							int num = myCard[k] % 100;
							CCSprite card = allCardArray.get(index).get(num);
							setSpriteCCP(card, cp);
							reorderChild(card, order);
							card.setVisible(true);
							cardArray.get(i).set(cardNum, card);

							tempCard[cardNum] = myCard[k];
							cardNum++;
						}
					} 
					else 
					{
						for (int c = 0; c < 4; c++) 
						{
							if (my.getThrowCard() == myCard[c] || my.getOpenCard() == myCard[c])
								continue;

							int index = myCard[c] / 100;
							int num = myCard[c] % 100;
							CCSprite card = allCardArray.get(index).get(num);
							setSpriteCCP(card, cp);
							reorderChild(card, order);
							card.setVisible(true);
							cardArray.get(i).set(cardNum, card);

							tempCard[cardNum] = myCard[c];
							cardNum++;
						}
					}

					// Own hidden cards are tinted grey so they read as not shown to others.
					cardArray.get(mySeat).get(0).setColor(ccColor3B.ccc3(210, 210, 210));
					cardArray.get(mySeat).get(1).setColor(ccColor3B.ccc3(210, 210, 210));
				} 
				else 
				{
					int[] card = user.getTempCard();
					if (isNormal) 
					{
						for (int c = 0; c < 3; c++) 
						{
							if (card[c] == user.getOpenCard())
								continue;

							tempCard[cardNum] = card[c];
							cardNum++;
						}
					} 
					else 
					{
						for (int j = 0; j < 4; j++) 
						{
							if (card[j] == user.getOpenCard()
									|| card[j] == user.getThrowCard())
								continue;

							tempCard[cardNum] = card[j];
							cardNum++;
						}
					}
				}
				//카드 - 오픈카드
				int index = user.getOpenCard() / 100;
				int num = user.getOpenCard() % 100;
				CCSprite card = allCardArray.get(index).get(num);
				setSpriteCCP(card, cp);
				reorderChild(card, order);
				card.setVisible(true);
				cardArray.get(i).set(2, card);

				tempCard[2] = user.getOpenCard();
				user.setTempCard(tempCard.clone());

				for (int j = 1; j < 3; j++) 
				{
					cardArray.get(i).get(j).runAction(CCSequence.actions(CCMoveTo.action(0.15f, CGPoint.ccp(cp.x + 45 * j * rateW, cp.y))));
				}
			}
		}

		playSound.playSound2(0, "/card_open2.ogg", 1.0f);
	}

	void showautoBetting()
	{
		isautoBetting = true;
		autoBettingBack.setVisible(true);
		autoBetting.setVisible(true);
		// Picks up the label by its method name, so renaming fadeInFadeOutForever breaks it.
		autoBetting.runAction(CCCallFuncN.action_2(this, "fadeInFadeOutForever"));

	}
	void removeautoBetting()
	{
		isautoBetting = false;
		autoBettingBack.setVisible(false);
		autoBetting.setVisible(false);
		autoBetting.stopAllActions();
		// Colour goes back to white after stopping actions, so the next show starts from the same
		// tint.
		autoBetting.setColor(ccColor3B.ccc3(255, 255, 255));
	}

	void showChoiceHighLow()
	{

		if (my.isPlaying())
		{
			isHighLow=true;
			harf_bt.setVisible(false);
			check_bt.setVisible(false);
			call_bt.setVisible(false);
			die_bt.setVisible(false);
			swingButton.setVisible(true);
			// With four card or better (high point 8+), only swing is offered.
			if(my.getHighPoint()<8){
			highButton.setVisible(true);
			lowButton.setVisible(true);
			}
		}
	}
	void removeChoiceHighLow()
	{
		// Guarded so the betting buttons are only re-shown if showChoiceHighLow actually hid them.
		if(isHighLow){
			isHighLow=false;
			harf_bt.setVisible(true);
			check_bt.setVisible(true);
			call_bt.setVisible(true);
			die_bt.setVisible(true);
			swingButton.setVisible(false);
			highButton.setVisible(false);
			lowButton.setVisible(false);

		}

	}

	void sendChoiceHighLow(int highLowNum)
	{
		// Hides the choice before sending, so a second tap cannot resend it.
		removeChoiceHighLow();

		JSONObject obj = new JSONObject();
		obj.put("code", 5026);
		obj.put("select", highLowNum);

		Network.getInstance().addResponesPacket(obj.toString());
	}

	//카드 7장이 찼을때 ..
	void cardOpen() {

		my.setOpening(true);
		removeBettingState();

		removeChoiceHighLow();
		int mostNum = 0;
		int count = 0;
		int goodJokboCount=0;
		int mostHighJokbo=0;
		int mostLowJokbo=8;
		int bettingType;


		
		for (int i = 0; i < 5; i++)  // i -> 유저
		{
			if (users.get(i) != null) {
				User user = users.get(i); // user-> i번째 유저
				// Only players still in the hand are opened; each later one is delayed by its
				// order.
				if (!(user.isPlaying() && !user.isDie()))
					continue;

				int isMost = 0;
				bettingType = user.getBettingType();
				if(bettingType==1||bettingType==3){
					int num;
					int point=user.getHighPoint();
					// Only straight or better (5+) competes for best high hand. isMost means best
					// among the seats checked so far, and on a tie the later seat also gets 1.
					if(point>=5)
					{
						if(point>mostHighJokbo)
						{
							mostHighJokbo=point;
							isMost=1;
							num=JokboGrade.getJokboGrade(point, users.get(i).getHighCard(),true).charAt(0); 
							// J, Q, K and A become 61 to 64, so they rank above the digit
							// characters '2' to '9' (50 to 57).
							if(num=='J')
								mostNum=61;
							else if(num=='Q')
								mostNum=62;
							else if(num=='K')
								mostNum=63;
							else if(num=='A')
								mostNum=64;
							else
								mostNum=num;
						}
						else if(point==mostHighJokbo)
						{
							num=JokboGrade.getJokboGrade(point, users.get(i).getHighCard(),true).charAt(0);
							if(num=='J')
								num=61;
							else if(num=='Q')
								num=62;
							else if(num=='K')
								num=63;
							else if(num=='A')
								num=64;
							
							if(num>=mostNum)
							{
								mostNum=num;	
								isMost=1;
							}
						}
					}
					
				}
				else if(bettingType==2)
				{
					int point=user.getLowPoint();
					// Low point 20 is the no-top case, and it never competes. A smaller low number
					// is better, starting from 8.
					if(point!=20)
					{
						int num=JokboGrade.getLowJokboMostNum(point, users.get(i).getLowCard());
						
						if(num<=mostLowJokbo)
						{
							mostLowJokbo=num;
							isMost=1;
						}
					}
				}
				
				// Delay per player is 1.1 s for each good hand before it plus 0.75 s per earlier
				// player. For example, the third player after one good hand waits 1.1 + 2 * 0.75 =
				// 2.6 s.
				for (int j = 1; j < 7; j++) {
					cardArray.get(i).get(j).runAction(CCSequence.actions(
							CCDelayTime.action_3(goodJokboCount*1.1f+count * 0.75f),
							CCMoveTo.action(cardFoldTime, firstCardCP[returnPlayer(i, mySeat)])));
				}
			
				//카드 가운데로 모이게 - cardfoldTime후 실행
				runAction(CCSequence.actions( // i -> 현재 유저
						CCDelayTime.action_3(goodJokboCount*1.1f+count * 0.75f + cardFoldTime),
						CCCallFuncND.action(this, "cardOpen2", new int[]{i,isMost})));
				count++;
				// A good hand adds 1.1 s to every later player's delay, to leave room for its
				// animation.
				if(isMost==1 && ((bettingType==1 || bettingType==3 ) &&mostHighJokbo>4||(bettingType==2 &&mostLowJokbo<8)))
				{
					goodJokboCount++;
				}
			
			}
		}
		// Message 11 follows the openings: with 4 players and 1 good hand it fires after 1100 + 4
		// * 800 = 4300 ms.
		mHandler.sendEmptyMessageDelayed(11,(goodJokboCount)*1100+count*800);}

	/**
	 * params is {seat index, isMost}, as built in cardOpen.
	 */
	public void cardOpen2(Object sender, Object params) 
	{
		int[] values = (int[]) params;
		int realSeat = values[0];
		int isMost = values[1];
		int seat = returnPlayer(realSeat, mySeat);
		User user = users.get(realSeat);

		avataArray.get(realSeat).setOpacity(100);

		// 카드 좌표에 배열한다.
		if (realSeat != mySeat) // 내 카드는 이미 생성되어있다.
		{
			// 7번째 카드 - hide
			cardArray.get(realSeat).get(6).setVisible(false);
			// 1번째 카드 - hide
			cardArray.get(realSeat).get(0).setVisible(false);
			// 2번째 카드 - hide
			cardArray.get(realSeat).get(1).setVisible(false);

			// 다른유저들 카드중 오픈카드 제외하고 왼쪽부터 먼저 배열
			for (int i = 0; i < 2; i++) {
				int index = user.getTempCard()[i] / 100;
				int cardNum = user.getTempCard()[i] % 100;
				CCSprite card = allCardArray.get(index).get(cardNum);
				setSpriteCCP(card, firstCardCP[seat]);
				reorderChild(card, 0);
				card.setVisible(true);
				cardArray.get(realSeat).set(i, card);
			}

			// 마지막에 오픈카드 배열
			int index = user.getCard()[6] / 100;
			int cardNum = user.getCard()[6] % 100;
			CCSprite card = allCardArray.get(index).get(cardNum);
			setSpriteCCP(card, firstCardCP[seat]);
			reorderChild(card, 2);
			card.setVisible(true);
			cardArray.get(realSeat).set(6, card);
		}

		playSound.playSound2(0, "/card_open2.ogg", 1.0f);
		
		
		//카드 배열 - cardfoldTime 동안
		for (int i = 0; i < 7; i++) 
		{
			int order = i;
			// Z-order is capped at 2, so cards from the third onward share one layer.
			if (order > 2)
				order = 2;
			reorderChild(cardArray.get(realSeat).get(i), order);
			cardArray.get(realSeat).get(i).runAction(CCSequence.actions(CCMoveTo.action(cardFoldTime, CGPoint.ccp(
							firstCardCP[seat].x + 45 * i * rateW, firstCardCP[seat].y))));
		}
		
		//유저 카드 - 앞 3장을 임시 카드로 채운다
		int[] card = user.getCard();
		int[] tempCard = user.getTempCard();
		// The first three entries of the user's cards are overwritten with the reordered temp
		// cards, so the highlight match below uses the laid-out order.
		for (int i = 0; i < 3; i++) 
		{
			card[i] = tempCard[i];
		}
	
		int[] highCard = user.getHighCard();
		int[] lowCard = user.getLowCard();

		int bettingType = user.getBettingType();
		// On the first pass every card is dimmed. Any card equal to a hand card is then
		// brightened, and swing (type 3) brightens both high and low cards.
		for (int i = 0; i < 7; i++)  // 족보카드
		{
			for (int j = 0; j < 7; j++) // 배팅카드 7장
			{
				// 배팅 타입 상관없이 어두우로 바꿔주기
				if (i == 0) {
					cardArray.get(realSeat).get(j)
							.setColor(ccColor3B.ccc3(150, 150, 150));
				}
				if (bettingType == 1 || bettingType == 3) {
					// 전체 카드중 하이 카드와 비교후 같으면 밝게
					if (highCard != null && highCard[0] != 0) {
						if (i < highCard.length) {
							if (card[j] == highCard[i]) {
								cardArray.get(realSeat).get(j).setColor(
										ccColor3B.ccc3(255, 255, 255));
							}
						}
					}
				}
				if (bettingType == 2 || bettingType == 3) {
					// 전체 카드중 로우 카드와 비교후 같으면 밝게
					if (lowCard != null && lowCard[0] != 0) {
						if (i < lowCard.length) {
							if (card[j] == lowCard[i]) {
								cardArray.get(realSeat).get(j).setColor(
										ccColor3B.ccc3(255, 255, 255));
							}
						}
					}
				}
			}
		}
		showJokbo(null, new int[]{bettingType, realSeat, 1,isMost});
	}

	/**
	 * params is {bettingType, seat, isLast, isMost}. Called from cardOpen2 with isLast 1, it shows
	 * labels, arrow and hand sound.
	 */
	public void showJokbo(Object sender, Object params) {
		int[] values = (int[]) params;
		int bettingType = values[0];
		int realSeat = values[1];
		int isLast = values[2];
		int isMost = values[3];

		String low = "";
		// Drops the previous labels of this seat before adding new ones.
		if (resultArray.get(realSeat) != null) {
			for (int i = 0; i < resultArray.get(realSeat).size(); i++) {
				removeChild(resultArray.get(realSeat).get(i), true);
			}
		}

		String highLowChoice = "";
		int seat = returnPlayer(realSeat, mySeat);
		int highPoint = 0;
		int lowPoint = 0;

		if (bettingType == 1) {
			highPoint = users.get(realSeat).getHighPoint();
			highLowChoice = "gameroom_high.png";
		} else if (bettingType == 2) {
			lowPoint = users.get(realSeat).getLowPoint();
			highLowChoice = "gameroom_low.png";
		} else if (bettingType == 3) {
			highPoint = users.get(realSeat).getHighPoint();
			lowPoint = users.get(realSeat).getLowPoint();
			// In swing, four card or better (high 8+) hides the low result.
			if (highPoint > 7)
				lowPoint = 0;
			highLowChoice = "gameroom_swing.png";
		}

		String jokboImg = "";
		String jokboTxt = "";
		String result = " ";
		if (lowPoint == 1) {
			jokboImg = "top";
			jokboTxt = "Top";
		}else if(lowPoint==20)
		{
			jokboImg="low";
			jokboTxt="No Top";
		}
		if (highPoint == 1) {
			jokboImg = "top";
			jokboTxt = " Top";
		} else if (highPoint == 2) {
			jokboImg = "onepair";
			jokboTxt = " One pair";
		} else if (highPoint == 3) {
			jokboImg = "twopair";
			jokboTxt = " Two pair";
		} else if (highPoint == 4) {
			jokboImg = "triple";
			jokboTxt = " Triple";
		} else if (highPoint == 5) {
			jokboImg = "straight";
			jokboTxt = " Straight";
		} else if (highPoint == 6) {
			jokboImg = "flush";
			jokboTxt = " Flush";
		} else if (highPoint == 7) {
			jokboImg = "fullhouse";
			jokboTxt = " Full house";
		} else if (highPoint == 8) {
			jokboImg = "fourcard";
			jokboTxt = " Four card";
		} else if (highPoint == 9) {
			jokboImg = "stf";
			jokboTxt = " STF";
		} else if (highPoint == 10) {
			jokboImg = "rtf";
			jokboTxt = " RTF";
		}

		int textSize = 29;
		if (lowPoint != 0) {
			low = JokboGrade.getJokboGrade(lowPoint, users.get(realSeat).getLowCard(),false);
			result = "▼ " + low + " Top";
		}
		
		CCSprite lowJokbo = CCLabel.makeLabel(result, "MALGUN.TTF", textSize);
		lowJokbo.setColor(ccColor3B.ccc3(100, 227, 250));
		setSpriteCCP(lowJokbo, jokbo2CCP[seat]);

		// Seats above 2 are the upper half. Labels there anchor left, and low sits to the right of
		// high with a 20 * rateW gap. In the lower half they anchor right, and high sits to the
		// left of low.
		if(seat>2) // 위쪽 부분
		{
			if(highPoint!=0)
			{
				String totalText=JokboGrade.getJokboGrade(highPoint, users.get(realSeat).getHighCard(),true)+jokboTxt;
				
				// Grade prefix plus hand text is renamed for ace-low and ace-high straights.
				// Either spacing of the text is accepted.
				if(totalText.equals("AStraight")||totalText.equals("A Straight"))
				{
					totalText="Back straight";
					jokboImg="backstraight";
				}
				else if(totalText.equals("MountainStraight")||totalText.equals("Mountainstraight")||totalText.equals("Mountain Straight")||totalText.equals("Mountain straight"))
					{
						totalText="Mountain";
						jokboImg="mountain";
						}
			
				else if(totalText.equals("ARTF"))
				{	
					totalText="RTF";}
				else if(totalText.equals("ASTF"))
				{
					totalText ="Back STF";
				}
					
				CCSprite highJokbo = CCLabel.makeLabel("▲ "+totalText, "MALGUN.TTF", textSize);
				
				setSpriteCCP(highJokbo, jokbo2CCP[seat]);
				highJokbo.setAnchorPoint(0f, 0.5f);
				if (!result.equals(" ")) {

					setSpriteCCPNoRate(lowJokbo, jokbo2CCP[seat].x
							+ (highJokbo.getContentSize().getWidth() + 20)
							* rateW, jokbo2CCP[seat].y);
				}

				highJokbo.setColor(ccColor3B.ccc3(255, 77, 77));
				// Four card and above get green text.
				if (highPoint > 7) {
					highJokbo.setColor(ccColor3B.ccc3(71, 200, 62));
				}
				addChild(highJokbo, 1);
				resultArray.get(realSeat).add(highJokbo);
			}
			
			lowJokbo.setAnchorPoint(0f, 0.5f);
		} else // 아래쪽부분
		{
			if(highPoint!=0)
			{
				String totalText=JokboGrade.getJokboGrade(highPoint, users.get(realSeat).getHighCard(),true)+jokboTxt;

				
				if(totalText.equals("AStraight")||totalText.equals("A Straight"))
				{
					totalText="Back straight";
					jokboImg="backstraight";
				}
				else if(totalText.equals("MountainStraight")||totalText.equals("Mountainstraight")||totalText.equals("Mountain Straight")||totalText.equals("Mountain straight"))
					{
						totalText="Mountain";
						jokboImg="mountain";
						}
			
				else if(totalText.equals("ARTF"))
				{	
					totalText="RTF";}
				else if(totalText.equals("ASTF"))
				{
					totalText ="Back STF";
				}

				CCSprite highJokbo = CCLabel.makeLabel("▲ "+totalText,
						"MALGUN.TTF", textSize);
				if (result.equals(" ")) {
					setSpriteCCP(highJokbo, jokbo2CCP[seat]);
					highJokbo.setAnchorPoint(1f, 0.5f);
				} else {
					highJokbo.setAnchorPoint(1f, 0.5f);
					setSpriteCCPNoRate(highJokbo, lowJokbo.getPosition().x
							- (lowJokbo.getContentSize().getWidth() + 20)
							* rateW, lowJokbo.getPosition().y);
				}

				highJokbo.setColor(ccColor3B.ccc3(255, 77, 77));
				if (highPoint > 7) {
					highJokbo.setColor(ccColor3B.ccc3(71, 200, 62));
				}
				addChild(highJokbo, 1);
				resultArray.get(realSeat).add(highJokbo);
			}
			lowJokbo.setAnchorPoint(1f, 0.5f);
		}

		if (lowPoint != 0) {
			addChild(lowJokbo, 1);
			resultArray.get(realSeat).add(lowJokbo);
		}
		// Only the best high hand of straight or better animates. High 8+ also sets the fanfare
		// flag.
		if (highPoint > 4 && isLast == 1&& isMost==1) {
			boolean isMountain = false;
			if(jokboImg.equals("mountain"))
				isMountain = true;
			showGoodJokboAni(realSeat, highPoint,isMountain);
			if(highPoint>7)
				isFanfare = true;
			
		}

		if (bettingType == 2) {
			
			if(low.equals("5")||low.equals("6")||low.equals("7"))
			{
				if(isMost==1 && isLast==1)
				showGoodJokboAni(realSeat, Integer.parseInt(low)*10,false);		
				jokboImg=low+"top";	
			}
		} else if (bettingType == 3) {
			if (highPoint < 8)
				jokboImg = "swing";
		}

		// A notable hand that did not win plays the matching _lose sound. Swing is excluded.
		if (isMost==0 &&!jokboImg.equals("swing")&&((highPoint > 4&&highPoint<9) || (lowPoint == 1&&(low.equals("5")||low.equals("6")||low.equals("7"))))) {
			jokboImg = jokboImg + "_lose";
		}
		if (isLast == 1) {
			if(!Poker.isPoker)
			{
				CCSprite arrow = CCSprite.sprite(highLowChoice);
				setSpriteCCP(arrow, highLowCCP[seat]);
				addChild(arrow);
				arrowArray.set(realSeat, arrow);
			}
			playSound.playSound2(users.get(realSeat).getVoice(),"/jokbo/" + jokboImg + ".ogg", 1.0f);
		} else if (room.getCardCount() == 6 && realSeat == mySeat) {
			if (highPoint > 4 || low.equals("5")||low.equals("6")||low.equals("7")) 
				showGoodCardAni(null, mySeat);
			else if(highPoint<2)
			{
				Random r=new Random();
				int aa=r.nextInt(2)+1;
				playSound.playSound2(
						my.getVoice(),
						"/etc/bad_card"+aa+".ogg", 1.0f);
			}
			
		}
	}

}
