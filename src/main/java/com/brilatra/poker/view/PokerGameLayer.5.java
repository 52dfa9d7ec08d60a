package com.brilatra.poker.view;
import android.os.Handler;
import android.os.Message;

import com.lorravo.Royal.BaseLayer;
import com.lorravo.Royal.Poker;
import com.lorravo.Royal.PokerChannelActivity;
import com.lorravo.Royal.PokerGameRoom;
import com.brilatra.poker.user.User;
import com.brilatra.poker.utils.PlaySound;
import com.brilatra.poker.utils.Utils;

import java.util.ArrayList;
import java.util.Random;
import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.actions.interval.CCTintTo;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class PokerGameLayer extends BaseLayer
{
	// 핸들러 선언
	public static Handler mHandler;

	// 변수
	private boolean showChat;
	private boolean isShowInfo;
	private boolean isFanfare;
	private int mySeat;
	private int openSeat;

	// 게임관련 오브젝트
	private PokerGameRoom room;
	private User my;
	private ArrayList<User> users;
	private CGRect kick_rect;
	private CGRect infoRect;

	// 플레이사운드
	private PlaySound playSound=PokerChannelActivity.playSound;
	private boolean firstInfo;
	private int[] chipCount=new int[10];
	private long[] bettingMoney=new long[10];

	// UI오브젝트
	private CCSprite background;
	private CGPoint[] avataCP=new CGPoint[5];
	private CGPoint[] avatarBackCP=new CGPoint[5];
	private CGPoint[] chipCCP=new CGPoint[10];
	private CGPoint[] jokboCCP=new CGPoint[5];
	private CGPoint[] winTextCCP=new CGPoint[5];

	private CCSprite highWin;
	private CCSprite lowWin;
	private CCSprite highWinStart;
	private CCSprite lowWinStart;
	private CCAnimation highWinAni;
	private CCAnimation lowWinAni;

	private CCSprite chat_no;
	private CCSprite sendButton;
	private CCLabel infoNickname;
	private CCLabel winCount;
	private CCLabel loseCount;
	private CCLabel highScore;
	private CCLabel bigScore;
	private CCLabel rtfScore;
	private CCLabel stfScore;
	private CCLabel[] gameAsset=new CCLabel[5];
	private ArrayList<CCSprite> infoArray;
	private ArrayList<CCSprite> jokboArray;
	private ArrayList<CCSprite> arrowArray;
	private ArrayList<CCSprite> itemTextArray;

	private ArrayList<CCSprite> avataArray;
	private ArrayList<ArrayList<CCSprite>> chipArray;
	private ArrayList<ArrayList<CCSprite>> bettingChipArray;

	
	void showGoodJokboAni(int seat, int point, boolean isMountain)
	{
		String jokboTxt="";
		int num=returnPlayer(seat, mySeat);

		// Point codes map to hand images, and the mountain flag overrides any code.
		if(point==5) jokboTxt="gameroom_jokbo_straight.png";
		else if(point==6) jokboTxt="gameroom_jokbo_flush.png";
		else if(point==7) jokboTxt="gameroom_jokbo_fullhouse.png";
		else if(point==8) jokboTxt="gameroom_jokbo_fourcard.png";
		else if(point==9) jokboTxt="gameroom_jokbo_stf.png";
		else if(point==10) jokboTxt="gameroom_jokbo_rtf.png";
		else if(point==50) jokboTxt="gameroom_jokbo_5top.png";
		else if(point==60) jokboTxt="gameroom_jokbo_6top.png";
		else if(point==70) jokboTxt="gameroom_jokbo_7top.png";
		if(isMountain) jokboTxt="gameroom_jokbo_mountain.png";

		CCSprite jokbo=CCSprite.sprite(jokboTxt);
		setSpriteCCP(jokbo, jokboCCP[num]);
		addChild(jokbo, 4);
		// Fade in 0.25s, hold 1s, then grow to double size while fading over 0.5s, then remove.
		jokbo.runAction(CCSequence.actions(CCFadeIn.action_3(0.25f),
				CCDelayTime.action_3(1), CCSpawn.actions(CCScaleTo.action(0.5f,
				(2*rateW), (2*rateH)), CCFadeOut.action_3(0.5f)), remove));
		jokbo.runAction(CCSequence.actions(CCDelayTime.action_3(0.05f), showSprite));

		// openSeat is set before message 32 is sent so the handler sees this seat.
		openSeat=num;
		mHandler.sendEmptyMessage(32);
		// Codes 8 to 10 are the same hands that have fanfare images.
		if(point>7&&point<11) mHandler.sendEmptyMessage(35);
	}

	
	void showFanfare(int point)
	{
		// Cleared here so one win plays the fanfare only once.
		isFanfare=false;
		if(isShowInfo) removeInfo();
		playSound.playSound2(0, "/fanfare.ogg", 0.5f);

		// 팡파레 배경
		CCSprite back=CCSprite.sprite("gameroom_fanfare_bg.png");
		setSpriteCCP(back, 640, 400);
		back.setVisible(false);
		addChild(back, 11);

		// 팡파레 족보
		String jokboImage="";
		if(point==8) jokboImage="gameroom_fanfare_fourcard.png";
		else if(point==9) jokboImage="gameroom_fanfare_stf.png";
		else if(point==10) jokboImage="gameroom_fanfare_rtf.png";

		CCSprite jokbo=CCSprite.sprite(jokboImage);
		setSpriteCCP(jokbo, 640, 350);
		jokbo.setVisible(false);
		addChild(jokbo, 12);

		// 팡파레 엑션
		background.runAction(CCSequence.actions(CCTintTo.action(0.5f,
				ccColor3B.ccc3(150, 150, 150)), CCDelayTime.action_3(3.0f),
				CCTintTo.action(0.5f, ccColor3B.ccc3(255, 255, 255))));
		// Background tint (0.5+3+0.5s) and these sprites (0.25+3.5+0.25s) both last 4 seconds,
		// which is why showWinner waits 4000 ms instead of 1500.
		back.runAction(CCSequence.actions(CCFadeIn.action_3(0.25f),
				CCDelayTime.action_3(3.5f), CCFadeOut.action_3(0.25f), remove));
		back.runAction(CCSequence.actions(CCDelayTime.action_3(0.05f), showSprite));
		jokbo.runAction(CCSequence.actions(CCFadeIn.action_3(0.25f),
				CCDelayTime.action_3(3.5f), CCFadeOut.action_3(0.25f), remove));
		jokbo.runAction(CCSequence.actions(CCDelayTime.action_3(0.05f), showSprite));


	}

	
	void showWinner()
	{
		my.setOpening(false);
		removeBettingState();
		showTotalMoneyResult();

		// 유저 자산 변화
		for(int i=0; i<5; ++i)
		{
			// Empty seats are null and are skipped.
			if(users.get(i)!=null)
			{
				gameAsset[i].setString(Utils.addComma(users.get(i).
						getAsset()+""));

				// 잭팟
				if(users.get(i).getBonus()!=null&&
						!users.get(i).getBonus().equals("0"))
				{
					Message msg=new Message();
					msg.what=20;
					msg.obj=users.get(i).getNickname()
							+"님께서 잭팟으로 "+Utils.addComma(users.get(i)
							.getBonus())+"을 받으셨습니다.";
					PokerChannelActivity.handler.sendMessage(msg);
				}
			}
		}

		// 로우 승리자
		int lowWinSeat=room.getLowWinIndex();
		// The low winner is shown only outside the poker mode, and -1 means there is none.
		if(!Poker.isPoker&&lowWinSeat!=(-1))
		{
			lowWinSeat=returnPlayer(lowWinSeat, mySeat);
			// Positions above 2 slide in from the right, the others from the left, 67 scaled units
			// out from the avatar.
			if(lowWinSeat>2) setSpriteCCPNoRate(lowWin,
					avataCP[lowWinSeat].x+(67*rateW), winTextCCP[lowWinSeat].y);
			else setSpriteCCPNoRate(lowWin, avataCP[lowWinSeat].x-(67*rateW),
					winTextCCP[lowWinSeat].y);
			setSpriteCCP(lowWinStart, winTextCCP[lowWinSeat]);

			lowWin.runAction(CCSequence.actions(CCDelayTime.action_3(0.05f),
					showSprite, CCFadeIn.action_3(0.35f)));
			lowWin.runAction(CCMoveTo.action(0.4f, winTextCCP[lowWinSeat]));
			lowWin.runAction(CCSequence.actions(CCDelayTime.action_3(1.5f), invisible));
			// The start animation runs at 0.75s, inside the 1.5s the text stays visible.
			lowWinStart.runAction(CCSequence.actions(CCDelayTime.action_3(0.75f),
					showSprite, CCAnimate.action(0.25f, lowWinAni, false), invisible));
		}

		// 하이 승리자
		if(room.getHighWinIndex()!=(-1))
		{
			int highWinSeat=returnPlayer(room.getHighWinIndex(), mySeat);
			if(highWinSeat>2) setSpriteCCPNoRate(highWin,
					avataCP[highWinSeat].x+(67*rateW), winTextCCP[highWinSeat].y);
			else setSpriteCCPNoRate(highWin, avataCP[highWinSeat].x-(67*rateW),
					winTextCCP[highWinSeat].y);
			setSpriteCCP(highWinStart, winTextCCP[highWinSeat]);

			highWin.runAction(CCSequence.actions(CCDelayTime.action_3(0.05f),
					showSprite, CCFadeIn.action_3(0.35f)));
			highWin.runAction(CCMoveTo.action(0.4f, winTextCCP[highWinSeat]));
			highWin.runAction(CCSequence.actions(CCDelayTime.action_3(1.5f), invisible));
			highWinStart.runAction(CCSequence.actions(CCDelayTime.action_3(0.75f),
					showSprite, CCAnimate.action(0.25f, highWinAni, false), invisible));
		}

		// 사운드
		int delay=1500;
		if(isFanfare)
		{
			// The high winner index is used as the users position here, not the screen seat.
			showFanfare(users.get(room.getHighWinIndex()).getHighPoint());
			delay=4000;
		}
		else if(my.getAsset()==0) playSound.playSound2(0, "/allin.ogg", 0.5f);
		else playSound.playSound2(0, "/win.ogg", 1.0f);

		// Voice number 1 to 6.
		int voiceNum=new Random().nextInt(6)+1;
		String voicePath="";
		if(my.isHighWin()||my.isLowWin())
			voicePath="/etc/win"+voiceNum+".ogg";
		else
		{
			// A player who lost all chips gets the all-in voice, other losers get a random one,
			// and players not in the hand get none.
			if(my.getAsset()==0) voicePath="/etc/lose_allin.ogg";
			else if(my.isPlaying()) voicePath="/etc/lose"+voiceNum+".ogg";
		}

		if(!voicePath.equals(""))
		{
			Message msg=new Message();
			msg.what=31;
			msg.arg1=my.getVoice();
			msg.obj=voicePath;
			mHandler.sendMessageDelayed(msg, 1000);
		}

		// Message 7 follows the win display: 1.5s normally, 4s after a fanfare.
		mHandler.sendEmptyMessageDelayed(7, delay);
	}

	
	void initGameView()
	{
		// 자산이 충분하면 3초 뒤 준비
		if(my.getAsset()>=room.getInitAsset())
			runAction(CCSequence.actions(CCDelayTime.action_3(3),
					CCCallFunc.action(this, "sendReady")));
		else sendButton(4050, false, false);
		// A kicked player is told once the hand has a winner.
		if(my.isKicked()&&room.getHighWinIndex()!=(-1))
		{
			PokerChannelActivity.handler.sendEmptyMessage(5);
			sendButton(4050, false, false);
		}

		// 아바타 투명도 원복
		for(int i=0; i<5; ++i) if(avataArray.get(i)!=null) avataArray.get(i).setOpacity(255);

		// 족보 없애기
		for(int i=0; i<5; ++i) removeChild(jokboArray.get(i), true);

		removeBomb(true);
		removeResult();
		removeCard();
		removeNowBetting();
		removeCallMoneyResult();
		removeMyAmountBetting();
		removeMyCardNum();
		removeChip();
		removeTotalMoney();
		removeSpriteArray(arrowArray);
		removeBoss();

		removeCardChoice();
		removeChoiceHighLow();
		removeautoBetting();
	}

	public void showBettingChip(int index, long nowBetMoney, boolean bettingSound)
	{
		int seat=returnPlayer(index, my.getIndex());
		long money=nowBetMoney;
		float count0=0;
		float count1=0;
		float count2=0;
		float count3=0;
		float count4=0;
		float count5=0;
		float count6=0;
		float count7=0;
		float count8=0;
		float count9=0;
		float[] chipCounts={count0, count1, count2, count3,
				count4, count5, count6, count7, count8, count9};

		// 베팅 금액을 칩으로 바꾸고
		for(int i=0; i<chipCounts.length; ++i)
		{
			// bettingMoney is walked from index 0, and indexes 0 and 1 count as the big chips
			// below, so the amounts are expected largest first. Each entry must be nonzero or the
			// long division throws. With 100 and 10 as the first two amounts, 370 gives 3 and 7.
			chipCounts[i]=money/bettingMoney[i];
			money=money%bettingMoney[i];
		}

		// 5개 이상이면 5개로
		for(int i=0; i<chipCounts.length; ++i) if(chipCounts[i]>5) chipCounts[i]=5;

		// 큰 칩이 있으면 작은 칩은 생략
		if(chipCounts[0]>=1||chipCounts[1]>=1) for(int i=2; i<chipCounts.length; ++i) chipCounts[i]=0;
		else if(chipCounts[2]>=1||chipCounts[3]>=1||chipCounts[4]>=1||chipCounts[5]>=1)
		{
			chipCounts[6]=0;
			chipCounts[7]=0;
			chipCounts[8]=0;
			chipCounts[9]=0;
		}

		// 칩 메쉬
		Random random=new Random();
		CCSprite betMoney;
		for(int i=0; i<10; ++i)
		{
			if(chipCounts[i]>=1)
			{
				for(int j=0; j<chipCounts[i]; ++j)
				{
					// chipCount[i] picks the next pooled sprite of chip size i; setChipCount(i) is
					// called after taking it so the next chip of that size uses another sprite.
					betMoney=bettingChipArray.get(i).get(chipCount[i]);
					setChipCount(i);

					setSpriteCCP(betMoney, avatarBackCP[seat]);
					int num=random.nextInt(2);
					if(num==1&&count7==0) betMoney.setFlipX(true);

					reorderChild(betMoney, 3);
					betMoney.setVisible(true);
					betMoney.runAction(CCFadeOut.action_3(0.55f));
					// The fade (0.55s) outlasts the move (0.5s), so the chip disappears only after
					// it lands.
					betMoney.runAction(CCSequence.actions(CCEaseOut.action_3(
							CCMoveTo.action(0.5f, moneyBetCCP()), 3.5f)));
				}
			}
		}

		// 벳팅시 사운드
		if(bettingSound) playSound.playSound2(0, "/chip_bet_1.ogg", 1.0f);

		// 테이블 칩 전시
		showTotalChip(room.getTotalGameMoney());
		showTotalMoneyResult();
	}

	
	CGPoint moneyBetCCP()
	{
		Random r=new Random();
		int x=r.nextInt(142);
		int y=r.nextInt(122);
		// Random point in a 142 by 122 box whose y is measured from the top, then flipped to
		// bottom-origin. Example: x=0, y=0 gives (568*rateW, height-227*rateH).
		CGPoint ccp=CGPoint.ccp((568+x)*rateW, height-((227+y)*rateH));
		return ccp;
	}

	
	void showTotalChip(long money)
	{
		// 초기화
		removeChip();
		float count0=0;
		float count1=0;
		float count2=0;
		float count3=0;
		float count4=0;
		float count5=0;
		float count6=0;
		float count7=0;
		float count8=0;
		float count9=0;
		float[] chipCounts={count0, count1, count2, count3,
				count4, count5, count6, count7, count8, count9};

		// 테이블머니를 각 벳팅에 맞게 나눈다
		for(int i=0; i<chipCounts.length; ++i)
		{
			// Unlike showBettingChip, counts here are not capped, so the stacks show the full
			// table total.
			chipCounts[i]=money/bettingMoney[i];
			money=money%bettingMoney[i];
		}

		// 칩 메쉬
		for(int i=0; i<10; ++i)
			if(chipCounts[i]>=1) for(int j=0; j<chipCounts[i]; ++j)
			{
				if(j==0)
				{
					// Index 9 of each chip list is the shadow, drawn once per stack and offset 4
					// units right and down.
					CCSprite shadow=chipArray.get(i).get(9);
					setSpriteCCP(shadow, CGPoint.ccp(
							chipCCP[i].x+(4*rateW), chipCCP[i].y-(4*rateH)));
					shadow.setVisible(true);
				}
				CCSprite betMoney=chipArray.get(i).get(j);
				// Each chip of a stack sits 4 scaled units above the one below it.
				setSpriteCCP(betMoney, CGPoint.ccp(chipCCP[i].x,
						chipCCP[i].y+(j*4*rateH)));
				betMoney.setVisible(true);
			}
	}

	
	void chatSetting()
	{
		// chat_no is visible exactly when chat is off.
		if(showChat)
		{
			showChat=false;
			chat_no.setVisible(true);
		}
		else
		{
			showChat=true;
			chat_no.setVisible(false);
		}
	}

	
	void showInfo(int seat)
	{
		isShowInfo=true;
		float textSize=29;

		// 처음이면 배경생성
		if(firstInfo)
		{
			firstInfo=false;
			CCSprite infoBack=CCSprite.sprite("gameroom_info_back.png");
			setSprite(infoBack, 409, 279);
			addChild(infoBack, 9);
			infoArray.add(infoBack);
			infoRect=infoBack.getBoundingBox();

			CCSprite infoKick=CCSprite.sprite("gameroom_info_kick.png");
			setSprite(infoKick, 645, 448);
			addChild(infoKick, 10);
			// Players without super room rights see the kick button dimmed.
			if(!my.isSuperRoomMan()) infoKick.setOpacity(100);
			infoArray.add(infoKick);
			kick_rect=infoKick.getBoundingBox();
		}
		else for(int i=0; i<infoArray.size(); ++i) infoArray.get(i).setVisible(true);

		User user=users.get(seat);

		// 유저 정보 띄우기
		if(infoNickname!=null)
		{
			removeChild(infoNickname, true);
			removeChild(winCount, true);
			removeChild(loseCount, true);
			removeChild(highScore, true);
			removeChild(bigScore, true);
			removeChild(rtfScore, true);
			removeChild(stfScore, true);
		}

		infoNickname=CCLabel.makeLabel(user.getNickname(), "MALGUN.TTF", textSize);
		setSpriteCCP(infoNickname, 434, 315);
		infoNickname.setAnchorPoint(0, 0.5f);
		addChild(infoNickname, 10);

		// 포커 채널
		if(Poker.currentChannel.contains("poker"))
		{
			winCount=CCLabel.makeLabel(user.getWin()+"W"+user.getLose()+"L",
					"MALGUN.TTF", textSize);
			setSpriteCCP(winCount, 534, 352);
			winCount.setAnchorPoint(0, 0.5f);
			addChild(winCount, 10);
		}
		else
		{
			winCount=CCLabel.makeLabel(
					user.getHighWinCount()+"W"+user.getHighLoseCount()+"L",
					"MALGUN.TTF", textSize);
			setSpriteCCP(winCount, 534, 352);
			winCount.setAnchorPoint(0, 0.5f);
			addChild(winCount, 10);
		}

		highScore=CCLabel.makeLabel(
				Utils.addComma(user.getHighScore()+""), "MALGUN.TTF", textSize);
		setSpriteCCP(highScore, 624, 388);
		highScore.setAnchorPoint(0, 0.5f);
		addChild(highScore, 10);

		bigScore=CCLabel.makeLabel(
				Utils.addComma(user.getBigScore()+""), "MALGUN.TTF", textSize);
		setSpriteCCP(bigScore, 624, 424);
		bigScore.setAnchorPoint(0, 0.5f);
		addChild(bigScore, 10);

		rtfScore=CCLabel.makeLabel(user.getRtf()+"times", "MALGUN.TTF", textSize);
		setSpriteCCP(rtfScore, 540, 461);
		rtfScore.setAnchorPoint(0, 0.5f);
		addChild(rtfScore, 10);

		stfScore=CCLabel.makeLabel(user.getStf()+"times", "MALGUN.TTF", textSize);
		setSpriteCCP(stfScore, 540, 495);
		stfScore.setAnchorPoint(0, 0.5f);
		addChild(stfScore, 10);
	}

	
	void removeInfo()
	{
		isShowInfo=false;
		for(int i=0; i<infoArray.size(); ++i) infoArray.get(i).setVisible(false);
		removeChild(infoNickname, true);
		removeChild(winCount, true);
		removeChild(loseCount, true);
		removeChild(highScore, true);
		removeChild(bigScore, true);
		removeChild(rtfScore, true);
		removeChild(stfScore, true);
	}

	
	void changeItemText(int num)
	{
		// Only the item text at num is shown; a num outside 0 to 3 hides all four.
		for(int i=0; i<4; ++i) if(i==num) itemTextArray.get(i).setVisible(true);
		else itemTextArray.get(i).setVisible(false);
	}
}
