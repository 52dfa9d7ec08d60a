/*
 * Runs the lobby screen where the player picks a game mode and one of four channels, and opens the
 * menu screens. The constructor builds and animates the sprites, registers channelHandler and
 * schedules gameLogic. Other code posts numbered messages to channelHandler, which only sets a
 * flag in logic; gameLogic then acts on that flag on the cocos2d update tick. Two
 * self-rescheduling message loops keep the player counts current: message 4 asks the server for
 * counts every 10 s, and message 3 redraws the labels every 10 s. Touches are press-then-release:
 * ccTouchesBegan dims a sprite and records a pressed flag, and ccTouchesEnded restores it and acts
 * only if the finger lifts over that same sprite.
 */
package com.brilatra.poker.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.lorravo.Royal.BaseLayer;
import com.lorravo.Royal.Network;
import com.lorravo.Royal.PacketHandler;
import com.lorravo.Royal.Poker;
import com.lorravo.Royal.PokerChannelActivity;
import com.lorravo.Royal.R;
import com.brilatra.poker.user.User;
import com.brilatra.poker.utils.Utils;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.actions.interval.CCTintTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.json.simple.JSONObject;

/**
 * Holds the lobby state: which mode is shown (isPoker), the pressed flag for each sprite, and the
 * sprite lists used for hit-testing and group animation.
 */
public class ChannelLayer extends BaseLayer{
	private CCSprite background;
	/**
	 * Static so network and activity code can post to the current lobby; each new ChannelLayer
	 * replaces it in its constructor, bound to the main looper.
	 */
	public static Handler channelHandler;
	
	private CCSprite woman1,woman2,eye1,eye2;
	private boolean woman1Pressed,woman2Pressed;
	
	private boolean isPoker;
	private CGPoint top,bottom;
	
	private CCSprite pokerButton,highLowButton,casino,ranking,shop,bank,setting,freeCharge,title;
	private CCSprite lightPoker,lightHighlow;
	/**
	 * menuArray keeps the top menu row in add order, so index 1 is the new-mail badge; buttonArray
	 * and buttonArray2 hold the four poker and four high-low channel buttons, index i for channel
	 * i+1.
	 */
	private ArrayList<CCSprite> menuArray,buttonArray,buttonArray2;
	
	/**
	 * touchArray lists every sprite getItem can hit; a sprite not added here can never be pressed.
	 */
	private ArrayList<CCSprite> touchArray,textArray,textArray2;
	
	private boolean pokerPressed,highlowPressed,casinoPressed,rankingPressed,shopPressed,bankPressed,settingPressed,freeChargePressed,
			  mailBoxPressed;
	
	private boolean showCount;
	private CCLabel[] pokerCount=new CCLabel[4];
	private CCLabel[] highCount=new CCLabel[4];
	private CCLabel totalCount;
	
	private Network net=Network.getInstance();
	/**
	 * One flag per channelHandler message number, set by the handler and cleared by gameLogic; a
	 * message number of 50 or more would index past the end.
	 */
	private boolean[] logic=new boolean[50];
	
	/**
	 * Pressed state per channel button, index i for channel i+1, set on touch down and cleared on
	 * touch up.
	 */
	private boolean[] pokerButtonPressed=new boolean[4];
	private boolean[] highLowButtonPressed=new boolean[4];
	
	//mail
	private boolean isMailBox,mailClosePressed,allTakePressed;
	private CCSprite mailClose,allTake;
	private ArrayList<CCSprite> mailArray;
	private CCSprite mail,newImg;
	private boolean firstMailbox=true;
	
	private User user;
	
	/**
	 * Sends a first count request (code 3030) at once and sets layerName to "channel", which both
	 * the touch handlers and the count loop check.
	 */
	public ChannelLayer(Context context) throws Exception {
		super(context);
		Poker.firstSTART=false;
		Poker.layerName="channel";
		
		JSONObject obj=new JSONObject();
		obj.put("code", 3030);
		net.addResponesPacket(obj.toString());
		
		user=net.user;
		isPoker=true;
		
		buttonArray=new ArrayList<CCSprite>();
		buttonArray2=new ArrayList<CCSprite>();
		touchArray=new ArrayList<CCSprite>();
		textArray=new ArrayList<CCSprite>();
		textArray2=new ArrayList<CCSprite>();
		menuArray=new ArrayList<CCSprite>();
		mailArray=new ArrayList<CCSprite>();
		
		background=CCSprite.sprite("poker_background.jpg");
		setSpriteCCP(background, 640, 400);
		background.setVisible(false);
		addChild(background);
		
		// Maps the user's avatar name to its image; any name not listed falls back to
		// avatar_06_all.png.
		String avatarImage="avatar_06_all.png";
		if(user.getAvatar().equals("avatar_basic"))
			avatarImage="avatar_basic_all.png";
		else if(user.getAvatar().equals("avatar_basic2"))
			avatarImage="avatar_basic2_all.png";
		else if(user.getAvatar().equals("avatar_01"))
			avatarImage="avatar_01_all.png";
		else if(user.getAvatar().equals("avatar_02"))
			avatarImage="avatar_02_all.png";
		else if(user.getAvatar().equals("avatar_03"))
			avatarImage="avatar_03_all.png";
		else if(user.getAvatar().equals("avatar_04"))
			avatarImage="avatar_04_all.png";
		else if(user.getAvatar().equals("avatar_05"))
			avatarImage="avatar_05_all.png";
		else if(user.getAvatar().equals("avatar_06"))
			avatarImage="avatar_06_all.png";
			
		CCSprite avatarSprite=CCSprite.sprite(avatarImage);
		
		setSpriteCCP(avatarSprite, 190, 585);
		addChild(avatarSprite,10);
		
		title=CCSprite.sprite("poker_channel_title1.png");
		setSpriteCCP(title, 640, 160);
		title.setScaleX(rateW*1.5f);
		title.setScaleY(rateH*1.5f);
		addChild(title);
		
		// The frames run 2 to 7 and end on frame 1, so each 1.5 s loop returns to the sprite's
		// starting image before it repeats.
		CCAnimation titleAni=CCAnimation.animation("intro");
		titleAni.addFrame("poker_channel_title2.png");
		titleAni.addFrame("poker_channel_title3.png");
		titleAni.addFrame("poker_channel_title4.png");
		titleAni.addFrame("poker_channel_title5.png");
		titleAni.addFrame("poker_channel_title6.png");
		titleAni.addFrame("poker_channel_title7.png");
		titleAni.addFrame("poker_channel_title1.png");
		
		title.runAction(CCRepeatForever.action(CCAnimate.action(1.5f, titleAni, true)));
		
		freeCharge=CCSprite.sprite("poker_channel_charge.png");
		setSprite(freeCharge, 20, 20);
		freeCharge.setVisible(false);
		addChild(freeCharge);
		touchArray.add(freeCharge);
		
		pokerButton=CCSprite.sprite("poker_channel_poker.png");
		setSprite(pokerButton, 1018, 103);
		addChild(pokerButton);
		touchArray.add(pokerButton);
		
		// The starting positions of the two mode buttons become the two slots they swap between
		// when the mode changes.
		top=pokerButton.getPosition();
		
		highLowButton=CCSprite.sprite("poker_channel_highlow.png");
		setSprite(highLowButton, 1054, 221);
		// The grey tint marks high-low as the unselected mode, matching isPoker starting as true.
		highLowButton.setColor(ccColor3B.ccc3(150, 150, 150));
		addChild(highLowButton);
		touchArray.add(highLowButton);
		
		bottom=highLowButton.getPosition();
		
		// Button i sits at x 440+197i, so the four are 197 apart, e.g. i=3 gives 1031; its count
		// label sits at x 528+197i, y 548.
		for(int i=0;i<4;i++){
			CCSprite button=CCSprite.sprite("poker_channel_pokerbutton"+(i+1)+".png");
			setSprite(button, 240+(197*i)+200, 543-200);
			addChild(button,1);
			buttonArray.add(button);
			touchArray.add(button);
			
			pokerCount[i]=CCLabel.makeLabel(" ", "MALGUN.TTF", 35);
			setSpriteCCP(pokerCount[i], 338+(197*i)+190, 748-200);
			pokerCount[i].setColor(ccColor3B.ccc3(242, 203, 97));
			addChild(pokerCount[i],1);
		}
		
		// The high-low buttons start hidden with zero width; the mode swap in ccTouchesEnded shows
		// them and scales them out to rateW when high-low is chosen.
		for(int i=0;i<4;i++){
			CCSprite button=CCSprite.sprite("poker_channel_highbutton"+(i+1)+".png");
			setSprite(button, 240+(197*i)+200, 543-200);
			button.setVisible(false);
			button.setScaleX(0);
			
			addChild(button,1);
			buttonArray2.add(button);
			touchArray.add(button);
			
			highCount[i]=CCLabel.makeLabel(" ", "MALGUN.TTF", 35);
			setSpriteCCP(highCount[i], 338+(197*i)+190, 748-200);
			highCount[i].setColor(ccColor3B.ccc3(242, 203, 97));
			highCount[i].setVisible(false);
			addChild(highCount[i],1);
		}
		
		mail=CCSprite.sprite("poker_channel_mail.png");
		setSprite(mail, 471, 675);
		mail.setVisible(false);
		addChild(mail);
		menuArray.add(mail);
		touchArray.add(mail);
		
		// The badge sits 11 right and 10 up from the mail icon and starts fully transparent so the
		// fade-in below can bring it up.
		newImg=CCSprite.sprite("mail_new.png");
		setSpriteCCP(newImg, 471+11, 675+10);
		newImg.setVisible(false);
		newImg.setOpacity(0);
		addChild(newImg);
		menuArray.add(newImg);
		
		casino=CCSprite.sprite("poker_channel_casino.png");
		setSprite(casino, 583, 675);
		casino.setVisible(false);
		addChild(casino);
		menuArray.add(casino);
		touchArray.add(casino);
		
		ranking=CCSprite.sprite("poker_channel_ranking.png");
		setSprite(ranking, 695, 675);
		ranking.setVisible(false);
		addChild(ranking);
		menuArray.add(ranking);
		touchArray.add(ranking);
		
		shop=CCSprite.sprite("poker_channel_shop.png");
		setSprite(shop, 809, 675);
		shop.setVisible(false);
		addChild(shop);
		menuArray.add(shop);
		touchArray.add(shop);
		
		bank=CCSprite.sprite("poker_channel_bank.png");
		setSprite(bank, 921, 675);
		bank.setVisible(false);
		addChild(bank);
		menuArray.add(bank);
		touchArray.add(bank);
		
		setting=CCSprite.sprite("poker_channel_setting.png");
		setSprite(setting, 1032, 675);
		setting.setVisible(false);
		addChild(setting);
		menuArray.add(setting);
		touchArray.add(setting);
		
/////////////////////////////////////////////////////animation
		float time=0.5f;
		
		// Each entrance runs a 0.25 s fade-in while showSprite fires 0.05 s in; the menu items
		// below first wait 0.5 s.
		background.runAction(CCSequence.actions(CCSpawn.actions(CCFadeIn.action_3(0.25f), CCSequence.actions(CCDelayTime.action_3(0.05f), showSprite)) ));
		for(int i=0;i<menuArray.size();i++){
			// Index 1 is newImg only because of the order sprites were added to menuArray;
			// reordering those adds would move the mail check to another sprite.
			if(i==1){
				// the "new mail" badge only appears when there is mail
				if(net.user.getMailBox()==1)
					menuArray.get(i).runAction(CCSequence.actions(CCDelayTime.action_3(time), CCSpawn.actions(CCFadeIn.action_3(0.25f), CCSequence.actions(CCDelayTime.action_3(0.05f), showSprite)) ));
			}
			else
				menuArray.get(i).runAction(CCSequence.actions(CCDelayTime.action_3(time), CCSpawn.actions(CCFadeIn.action_3(0.25f), CCSequence.actions(CCDelayTime.action_3(0.05f), showSprite)) ));
		}
		// The free-charge button appears only when asset plus balance is under 200, e.g. 150 + 40
		// = 190 shows it, while 150 + 50 = 200 does not.
		if(net.user.getAsset()+net.user.getBalance()<200)
			freeCharge.runAction(CCSequence.actions(CCDelayTime.action_3(time), CCSpawn.actions(CCFadeIn.action_3(0.25f), CCSequence.actions(CCDelayTime.action_3(0.05f), showSprite)) ));
		
		setIsTouchEnabled(true);
		
		this.runMethod("lightOn", time);
		
		// Message 10 leaves the lobby: it clears the game flag, closes the network, and after 500
		// ms sends the activity message 0 carrying the current channel. Any other number only sets
		// its logic flag, so the work runs later on the cocos2d tick in gameLogic rather than
		// inside this handler.
		channelHandler=new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==10){
					PacketHandler.GAMEON=false;
					Network.getInstance().close();
					Message msg2=new Message();
					msg2.what=0;
					msg2.obj=Poker.currentChannel;
					PokerChannelActivity.handler.sendMessageDelayed(msg2, 500);
					return;
				}
				logic[msg.what]=true;
			}
		};
		// From here on gameLogic is polled every frame, draining the flags that channelHandler
		// sets.
		schedule("gameLogic");
		
		PokerChannelActivity.handler.sendEmptyMessage(5);
		PokerChannelActivity.handler.sendEmptyMessage(14);
		// Anchored at its right edge, so the text grows leftward from x 1260 as the count gets
		// longer.
		totalCount=CCLabel.makeLabel("0", "MALGUN.TTF", 24);
		setSpriteCCP(totalCount, 1150+110, 20);
		totalCount.setColor(ccColor3B.ccc3(237,173,0));
		totalCount.setAnchorPoint(1, 0.5f);
		totalCount.setVisible(true);
		addChild(totalCount,1);
		
		// Starts both count loops: message 4 requests counts now and every 10 s after, and message
		// 3 first draws the labels after 1 s and then every 10 s.
		channelHandler.sendEmptyMessage(4);
		channelHandler.sendEmptyMessageDelayed(3, 1000);
		
		playBGM();
	}

	/**
	 * Handles at most one flag per frame, in index order; a second flag set in the same frame
	 * waits for the next tick. Each flag is cleared before its action so a new message can set it
	 * again. Flags 0 and 1 both open RoomListLayer.
	 */
	public void gameLogic(float dt)throws Exception{
		if(logic[0]){
			logic[0]=false;
			changeLayer(this, new RoomListLayer(mContext));
		}else if(logic[1]){
			logic[1]=false;
			changeLayer(this, new RoomListLayer(mContext));
		}else if(logic[2]){
			logic[2]=false;
			changeLayer(this, new ShopLayer(mContext));
		}else if(logic[3]){
			logic[3]=false;
			showChannelCount();
		}else if(logic[4]){
			logic[4]=false;
			requestChannelCount();
		}else if(logic[5]){//showTotalCount
			logic[5]=false;
			showTotalCount();
		}else if(logic[6]){
			logic[6]=false;
			newImg.setVisible(false);
		}
	}
	
	/**
	 * Fills the labels of whichever mode is shown from the user's cached counts, which need at
	 * least four entries, then queues the next redraw in 10 s; removeChannelCount cancels that
	 * pending redraw.
	 */
	public void showChannelCount(){
		if(isPoker){
			for(int i=0;i<4;i++){
				pokerCount[i].setString(net.user.getPokerCount()[i]);
				pokerCount[i].setVisible(true);
			}
		}else{
			for(int i=0;i<4;i++){
				highCount[i].setString(net.user.getHighCount()[i]);
				highCount[i].setVisible(true);
			}
		}

		channelHandler.sendEmptyMessageDelayed(3, 10000);
	}
	
	void requestChannelCount(){
		// The 10 s request loop keeps itself going while layerName is "channel" or "ranking", and
		// sends 3030 only on "channel". Any other name, set when the lobby is left, stops it.
		if(Poker.layerName.equals("channel")||Poker.layerName.equals("ranking")){
			if(Poker.layerName.equals("channel")){
				JSONObject obj=new JSONObject();
				obj.put("code", 3030);
				net.addResponesPacket(obj.toString());
			}
			channelHandler.sendEmptyMessageDelayed(4, 10000);
		}
	}
	
	/**
	 * Runs only when message 5 arrives; it reads the cached total from the shared Network user.
	 */
	void showTotalCount(){
		totalCount.setString("Participation : "+Network.getInstance().user.getTotalCount()+" users");
	}
	/**
	 * Cancels the pending redraw before hiding both label sets, so a message 3 already queued
	 * cannot re-show counts during a mode swap.
	 */
	void removeChannelCount(){
		channelHandler.removeMessages(3);
		for(int i=0;i<4;i++){
			pokerCount[i].setVisible(false);
			highCount[i].setVisible(false);
		}
	}
//////////////////////////////////////////////////MAIL
	void showMailBox(){
		// Sprites are built on first open and only unhidden afterwards; firstMailbox turning false
		// is what lets ccTouchesBegan accept presses on close and take-all. Message 17 tells the
		// activity the box opened, and removeMailBox sends 16.
		isMailBox=true;
		PokerChannelActivity.handler.sendEmptyMessage(17);
		if(firstMailbox){
			firstMailbox=false;
			
			CCSprite back=CCSprite.sprite("mailbox_bg.png");
			setSprite(back, 292, 138);
			addChild(back,10);
			mailArray.add(back);

			allTake=CCSprite.sprite("mailbox_alltake.png");
			setSprite(allTake, 368, 560);
			addChild(allTake,10);
			mailArray.add(allTake);
			touchArray.add(allTake);
						
			mailClose=CCSprite.sprite("mailbox_close.png");
			setSprite(mailClose, 659, 560);
			addChild(mailClose,10);
			mailArray.add(mailClose);
			touchArray.add(mailClose);
			
			CCLabel page=CCLabel.makeLabel(" ", "BOLD", 50);
			setSpriteCCP(page, 635, 518);
			page.setColor(ccColor3B.ccc3(237, 173, 1));
			addChild(page,10);
			mailArray.add(page);
		}else{
			for(int i=0;i<mailArray.size();i++)
				mailArray.get(i).setVisible(true);
		}
	}
	void removeMailBox(){
		// Hides rather than removes the sprites, so the next showMailBox reuses the same ones.
		isMailBox=false;
		PokerChannelActivity.handler.sendEmptyMessage(16);
		for(int i=0;i<mailArray.size();i++)
			mailArray.get(i).setVisible(false);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Touches are taken only while layerName is "channel", so an open ranking view or a screen
		// being left ignores them.
		if(Poker.layerName.equals("channel")){
			CCSprite item=getItem(event.getX(), event.getY());
			// While the mailbox is open, only close and take-all respond; the early return keeps
			// the lobby buttons underneath from reacting.
			if(isMailBox){
				//mailClose
				if(!firstMailbox&&item==mailClose&&item.getOpacity()==255&&item.getVisible()){
					Utils.playSound(8);
					item.setOpacity(100);
					mailClosePressed=true;
				}
				else if(!firstMailbox&&item==allTake&&item.getOpacity()==255&&item.getVisible()){
					Utils.playSound(8);
					item.setOpacity(100);
					allTakePressed=true;
				}
				
				
				return super.ccTouchesBegan(event);
			}
			
			for(int i=0;i<4;i++){
				// Opacity 255 means not already pressed; the dimmed value 100 blocks a second
				// press until touch up restores it. The first matching channel button returns at
				// once.
				if(item==buttonArray.get(i)&&item.getOpacity()==255){
					item.setOpacity(100);
					Utils.playSound(8);
					pokerButtonPressed[i]=true;
					return super.ccTouchesBegan(event);
				}else if(item==buttonArray2.get(i)&&item.getOpacity()==255){
					item.setOpacity(100);
					Utils.playSound(8);
					highLowButtonPressed[i]=true;
					return super.ccTouchesBegan(event);
				}
			}
			
			// The mode and menu buttons also require Poker.ispop to be false; the free-charge and
			// mail buttons do not check it.
			if(item==highLowButton&&item.getOpacity()==255&&item.getVisible()&&!Poker.ispop){
				Utils.playSound(8);
				item.setOpacity(100);
				highlowPressed=true;
			}
			else if(item==pokerButton&&item.getOpacity()==255&&item.getVisible()&&!Poker.ispop){
				Utils.playSound(8);
				item.setOpacity(100);
				pokerPressed=true;
			}
			else if(item==casino&&item.getOpacity()==255&&item.getVisible()&&!Poker.ispop){
				Utils.playSound(8);
				item.setOpacity(100);
				casinoPressed=true;
			}
			else if(item==ranking&&item.getOpacity()==255&&item.getVisible()&&!Poker.ispop){
				Utils.playSound(8);
				item.setOpacity(100);
				rankingPressed=true;
			}
			
			else if(item==shop&&item.getOpacity()==255&&item.getVisible()&&!Poker.ispop){
				Utils.playSound(8);
				item.setOpacity(100);
				shopPressed=true;
			}
			
			else if(item==bank&&item.getOpacity()==255&&item.getVisible()&&!Poker.ispop){
				Utils.playSound(8);
				item.setOpacity(100);
				bankPressed=true;
			}
			
			else if(item==setting&&item.getOpacity()==255&&item.getVisible()&&!Poker.ispop){
				Utils.playSound(8);
				item.setOpacity(100);
				settingPressed=true;
			}
			else if(item==freeCharge&&item.getOpacity()==255&&item.getVisible()){
				Utils.playSound(8);
				item.setOpacity(100);
				freeChargePressed=true;
			}
			
			else if(item==mail&&item.getOpacity()==255&&item.getVisible()){
				Utils.playSound(8);
				item.setOpacity(100);
				mailBoxPressed=true;
			}
		}
		
		return super.ccTouchesBegan(event);
	}
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Touch up always restores the pressed sprite's opacity, but acts only when the release
		// point hits that same sprite, so dragging off a button cancels the press.
		CCSprite item=getItem(event.getX(), event.getY());
		
		for(int i=0;i<4;i++){
			if(pokerButtonPressed[i]){
				pokerButtonPressed[i]=false;
				buttonArray.get(i).setOpacity(255);
				// Picking channel i asks the server to join "poker_channel_"+(i+1) with code 3010,
				// e.g. i=2 gives "poker_channel_3"; no layer change happens here.
				if(item==buttonArray.get(i)){
					Poker.isPoker=true;
					Poker.currentChannel="poker_channel_"+(i+1);
					JSONObject obj=new JSONObject();
					obj.put("code", 3010);
					obj.put("channel", "poker_channel_"+(i+1));
					Network.getInstance().addResponesPacket(obj.toString());
					
					return super.ccTouchesEnded(event);
				}
			}else if(highLowButtonPressed[i]){
				highLowButtonPressed[i]=false;
				buttonArray2.get(i).setOpacity(255);
				if(item==buttonArray2.get(i)){
					// Poker.isPoker and currentChannel record the choice; currentChannel is what
					// message 10 later passes on to the activity.
					Poker.isPoker=false;
					Poker.currentChannel="high_channel_"+(i+1);
					
					JSONObject obj=new JSONObject();
					obj.put("code", 3010);
					
					obj.put("channel", "high_channel_"+(i+1));
					Network.getInstance().addResponesPacket(obj.toString());
					
					return super.ccTouchesEnded(event);
				}
			}
		}
		
		if(highlowPressed){
			highlowPressed=false;
			highLowButton.setOpacity(255);
			// Switches only when poker is currently shown, so tapping the mode already selected
			// does nothing beyond restoring opacity.
			if(item==highLowButton&&isPoker){
				isPoker=false;
				removeChannelCount();
				
				reorderChild(highLowButton, 0);
				
				// The chosen mode slides to the top slot and tints to full white over 0.25 s while
				// the other slides to the bottom slot and greys to 150.
				highLowButton.runAction(CCSpawn.actions(CCMoveTo.action(0.25f, top), CCTintTo.action(0.25f, ccColor3B.ccc3(255, 255, 255))));
				pokerButton.runAction(CCSpawn.actions(CCMoveTo.action(0.25f, bottom), CCTintTo.action(0.25f, ccColor3B.ccc3(150, 150, 150))));
				for(int i=0;i<4;i++){
					// Poker buttons shrink to zero width in 0.2 s and hide; the high-low buttons
					// wait those 0.2 s, show, then grow to full scale, so the two sets never show
					// together.
					buttonArray.get(i).runAction(CCSequence.actions(CCScaleTo.action(0.2f,0.0f,rateH),invisible));
					buttonArray2.get(i).runAction(CCSequence.actions(CCDelayTime.action_3(0.2f),showSprite,CCScaleTo.action(0.2f,rateW,rateH)));
				}
				Utils.playSound(15);
				// The pending 10 s redraw is replaced by one in 500 ms, so the new mode's counts
				// appear quickly and the loop continues from there.
				channelHandler.removeMessages(3);
				channelHandler.sendEmptyMessageDelayed(3, 500);
			}
		}
		else if(pokerPressed){
			pokerPressed=false;
			pokerButton.setOpacity(255);
			if(item==pokerButton&&!isPoker){
				isPoker=true;
				removeChannelCount();
				reorderChild(pokerButton, 0);
				pokerButton.runAction(CCSpawn.actions(CCMoveTo.action(0.25f, top), CCTintTo.action(0.25f, ccColor3B.ccc3(255, 255, 255))));
				highLowButton.runAction(CCSpawn.actions(CCMoveTo.action(0.25f, bottom), CCTintTo.action(0.25f, ccColor3B.ccc3(150, 150, 150))));
				
				for(int i=0;i<4;i++){
					buttonArray2.get(i).runAction(CCSequence.actions(CCScaleTo.action(0.2f, 0.0f,rateH),invisible));
					buttonArray.get(i).runAction(CCSequence.actions(CCDelayTime.action_3(0.2f),showSprite,CCScaleTo.action(0.2f, rateW,rateH)));
				}
				Utils.playSound(15);
				
				channelHandler.removeMessages(3);
				channelHandler.sendEmptyMessageDelayed(3, 500);
			}
		}
		else if(casinoPressed){
			casinoPressed=false;
			casino.setOpacity(255);
			// Casino, bank and setting replace the whole scene through changeLayer; bank and
			// setting also rename layerName, which stops the count loop.
			if(item==casino){
				changeLayer(this,new PokerJackpotLayer(mContext));
			}
		}
		else if(rankingPressed){
			rankingPressed=false;
			ranking.setOpacity(255);
			if(item==ranking){
				
				// The layer is not replaced here. Setting layerName to "ranking" makes
				// ccTouchesBegan ignore touches and holds the count requests until it closes.
				PokerChannelActivity.handler.sendEmptyMessage(28);
				Poker.layerName="ranking";
				
			}
		}
		else if(bankPressed){
			bankPressed=false;
			bank.setOpacity(255);
			if(item==bank){
				changeLayer(this,new BankLayer(PokerChannelActivity.act));
				Network.getInstance().user.setCanOut(true);
				Poker.layerName="bank";
			}
		}
		else if(settingPressed){
			settingPressed=false;
			setting.setOpacity(255);
			if(item==setting){
				changeLayer(this,new SettingLayer(PokerChannelActivity.act));
				Poker.layerName="setting";
			}
		}
		else if(shopPressed){
			shopPressed=false;
			shop.setOpacity(255);
			if(item==shop){
				// No layer change happens here; ShopLayer is opened only through logic flag 2 in
				// gameLogic.
				JSONObject obj=new JSONObject();
				obj.put("code", 9010);
				net.addResponesPacket(obj.toString());
			}
		}
		else if(freeChargePressed){
			freeChargePressed=false;
			freeCharge.setOpacity(255);
			if(item==freeCharge){
				JSONObject obj=new JSONObject();
				obj.put("code", 8010);
				net.addResponesPacket(obj.toString());
				
				// Code 8010 is sent in every case; message 42 to the activity is skipped when
				// Poker.isReview is set.
				if(!Poker.isReview)
					PokerChannelActivity.handler.sendEmptyMessage(42);
			}
		}else if(mailBoxPressed){
			mailBoxPressed=false;
			mail.setOpacity(255);
			if(item==mail){
				// With no mail, the text "no message" goes to the activity as message 20, the same
				// path showToast uses.
				if(net.user.getMailBox()==1)
					showMailBox();
				else{
					Message msg=new Message();
					msg.what=20;
					msg.obj="no message";
					PokerChannelActivity.handler.sendMessage(msg);
				}
			}
		}
		else if(mailClosePressed){
			mailClosePressed=false;
			mailClose.setOpacity(255);
			if(item==mailClose){
				removeMailBox();
			}
		}
		else if(allTakePressed){
			allTakePressed=false;
			allTake.setOpacity(255);
			if(item==allTake){
				// Take-all sends code 780 only when the user's mailbox flag is 1; otherwise it
				// shows the same "no message" toast.
				if(net.user.getMailBox()==1){
					JSONObject obj=new JSONObject();
					obj.put("code", 780);		
					Network.getInstance().addResponesPacket(obj.toString());
				}else{
					Message msg=new Message();
					msg.what=20;
					msg.obj="no message";
					PokerChannelActivity.handler.sendMessage(msg);
				}
			}
		}
		return super.ccTouchesEnded(event);
	}
	
	// blinks the eye sprite, then schedules itself again after a random delay
  	public void eye(Object sender){
		CCSprite sprite=(CCSprite)sender;
		
		if((sprite==eye1&&woman1.getOpacity()==255)||(sprite==eye2&&woman2.getOpacity()==255)){
			sprite.setVisible(true);
			sprite.runAction(CCSequence.actions(CCDelayTime.action_3(0.2f), invisible));
		}
	
		// nextInt(4) gives 0 to 3, so the next blink comes 5 to 8 s later; it is rescheduled even
		// when this blink is skipped.
		int time=new Random().nextInt(4);
			
		sprite.runAction(CCSequence.actions(CCDelayTime.action_3(5+time),CCCallFuncN.action_2(this, "eye") ));
	}
	
	public void lightOn(){
		lightHighlow.setVisible(true);
		lightPoker.setVisible(true);
		
		this.runMethod("lightOff", 0.5f);
	}
	
	public void lightOff(){
		lightHighlow.setVisible(false);
		lightPoker.setVisible(false);
		
		this.runMethod("lightOn", 0.5f);
	}
	
	/**
	 * Converts the touch from screen to GL coordinates, whose y axis is flipped, and tests every
	 * sprite in touchArray. The last match wins, so among overlapping sprites the one added latest
	 * is returned; with no match the result is null. Hidden sprites are not skipped, which is why
	 * most callers also check getVisible.
	 */
	public CCSprite getItem(float x,float y){
		CCSprite result=null;
		for(CCSprite item:touchArray){
			CGPoint point=CCDirector.sharedDirector().convertToGL(CGPoint.make(x, y));
			if(item.getBoundingBox().contains(point.x, point.y))
				result=item;
		}
		return result;
	}
	
	@Override
	 public void changeLayer(CCLayer oldLayer,CCLayer newlayer){
		removeChild(oldLayer, true);
		
		CCScene pScene = CCScene.node_2();
		pScene.addChild(newlayer);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition_2(0.3f,pScene));
	}
	public void playBGM(){
		Utils.playBGM(PokerChannelActivity.act, R.raw.background_sound, true);
	}

	@Override
	public void showToast(String msg) {
		// Toasts go to the activity as message 20 with the text as obj; the activity, not this
		// layer, displays them.
		Message t = Message.obtain();
		t.what = 20;
		t.obj = msg;

		PokerChannelActivity.handler.sendMessage(t);
	}
}
