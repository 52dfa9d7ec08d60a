/*
 * Shows a cocos2d bank screen: the user's asset, balance, nickname and avatar, two tabs, six
 * amount buttons, a total button and an exit button, all placed on a 1280x800 design grid scaled
 * to the display. ccTouchesBegan flags or dims the sprite under the finger, and ccTouchesEnded
 * acts only if the release lands on that same sprite. It then posts numbered messages to
 * PokerChannelActivity.handler or swaps to a ChannelLayer. The static handler raises a flag in
 * logic from msg.what, and the scheduled bankLogic polls flag 0 each tick to redraw both money
 * labels from Network's user.
 */
package com.brilatra.poker.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.lorravo.Royal.LoadingActivity;
import com.lorravo.Royal.Network;
import com.lorravo.Royal.PokerChannelActivity;
import com.lorravo.Royal.R;
import com.brilatra.poker.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class BankLayer extends CCLayer {
	
	static CCScene scene;
	
	/**
	 * Static so other code can post to it; msg.what indexes logic, so it must be 0 to 4, and
	 * bankLogic reads only index 0.
	 */
	public static Handler handler;
	private CCSprite background;
	private CCSprite title;
	private CCSprite money_bg;
	private CCSprite avatar_bg;
	private CCSprite avatar;
	private CCLabel my_money;
	private CCLabel balance;
	private CCLabel nickname;
	
	private CCSprite tab1;
	private CCSprite tab2;

	private CCSprite totalOut;
	
	/**
	 * Hit areas over the tab strip; tab1 and tab2 are the images swapped between them when a tab
	 * is tapped.
	 */
	private CCSprite tab1_touch;
	private CCSprite tab2_touch;

	/**
	 * Each amount button maps in ccTouchesEnded to a fixed pair of strings for sendMoney, e.g.
	 * touch_5 sends "5" and "50000".
	 */
	private CCSprite touch_1;
	private CCSprite touch_5;
	private CCSprite touch_10;
	private CCSprite touch_50;
	private CCSprite touch_100;
	private CCSprite touch_500;
	private CCSprite out;
	
	
	/**
	 * Set on touch-down and cleared on touch-up; ccTouchesEnded tests them in a fixed order, so
	 * one release runs at most one action.
	 */
	public boolean press_tab1;
	public boolean press_tab2;

	public boolean press_1;
	public boolean press_5;
	public boolean press_10;
	public boolean press_50;
	public boolean press_100;
	public boolean press_500;
	
	public boolean outPressed;
	public boolean total_press;
	/**
	 * Chosen by the tab taps and starting on tab 1; sendMoney checks the asset on tab 1 and the
	 * balance on tab 2.
	 */
	public boolean isTab1;
	public boolean isTab2;
	
	/**
	 * When run as an action, calls remove(Object) with the node it targets.
	 */
	private CCCallFuncN remove;
	/**
	 * Sprites that getItem hit-tests, in insertion order; where two overlap, the later one wins.
	 */
	private ArrayList<CCSprite> touchArray;
	private CCSpriteFrameCache cache;
	private CGSize winSize = CCDirector.sharedDirector().displaySize();
	/**
	 * Design resolution; every layout coordinate in this class is in this space, with y counted
	 * down from the top.
	 */
	private CGSize gameSize = CGSize.make(1280, 800);
	
	private Network net;
	/**
	 * Flags raised by handler and consumed by bankLogic.
	 */
	private boolean[] logic = new boolean[5];

	private float width, height;
	/**
	 * Display-to-design ratios, e.g. a 1920x1200 display gives rateW 1.5 and rateH 1.5.
	 */
	private float rateW, rateH;
	
	private Context mContext;
	
	

	/**
	 * Network.user must already be loaded, since the avatar, money labels and nickname are read
	 * from it here. After building the sprites and registering the hit areas, the constructor
	 * creates the handler and starts the bankLogic schedule.
	 */
	public BankLayer(Context context) {
		mContext = context;
		
		isTab1 = true;
		
		width = winSize.getWidth();
		height = winSize.getHeight();
		rateW= width / gameSize.width;
		rateH= height / gameSize.height;
		
		net = Network.getInstance();
		
		this.remove = CCCallFuncN.action_2(this, "remove");
		this.touchArray = new ArrayList<CCSprite>();
		
        cache = CCSpriteFrameCache.sharedSpriteFrameCache();
        cache.addSpriteFrames("avatar.plist");
        CCSpriteSheet.spriteSheet("avatar.png");
		
        background = CCSprite.sprite("poker_background.jpg");
		setSpriteCCP(background, 640, 400);
		background.setVisible(true);
		addChild(background);
		
		title = CCSprite.sprite("poker_bank_title.png");
		setSprite(title, 833, 43);
		title.setVisible(true);
		addChild(title);
		
		money_bg = CCSprite.sprite("poker_bank_bg_money.png");
		setSprite(money_bg, 37, 159);
		money_bg.setVisible(true);
		addChild(money_bg);
		
		avatar_bg = CCSprite.sprite("poker_bank_bg_profile.png");
		setSprite(avatar_bg, 968, 159);
		avatar_bg.setVisible(true);
		addChild(avatar_bg);
		
		avatar = CCSprite.sprite(net.user.getAvatar() + ".png");
		setSprite(avatar, 1080, 162);
		avatar.setVisible(true);
		addChild(avatar);
		
		my_money = CCLabel.makeLabel("0", "MALGUN.TTF", 48);
		setSpriteCCP(my_money, 855, 245);
		my_money.setColor(ccColor3B.ccc3(237, 173, 0));
		// Anchored at its right edge, so the number grows leftward from design x 855.
		my_money.setAnchorPoint(1.0f, 0.5f);
		my_money.setVisible(true);
		my_money.setString(Utils.addComma(net.user.getAsset()+""));
		addChild(my_money, 1);
		
		balance = CCLabel.makeLabel("0", "MALGUN.TTF", 48);
		setSpriteCCP(balance, 855, 337);
		balance.setColor(ccColor3B.ccc3(237, 173, 0));
		balance.setAnchorPoint(1.0f, 0.5f);
		balance.setVisible(true);
		balance.setString(Utils.addComma(net.user.getBalance()+""));
		addChild(balance, 1);
		
		// Any exception while building the nickname label is swallowed so the rest of the layer
		// still builds; nickname is then left unset or not added.
		try {
			nickname = CCLabel.makeLabel("0", "MALGUN.TTF", 35);
			setSpriteCCP(nickname, 1215, 383);
			nickname.setColor(ccColor3B.ccc3(237, 173, 0));
			nickname.setAnchorPoint(1.0f, 0.5f);
			nickname.setVisible(true);
			nickname.setString(net.user.getNickname());
			addChild(nickname, 1);
		} catch (Exception e) {
		}
		
		tab1 = CCSprite.sprite("poker_bank_tab1.png");
		setSprite(tab1, 37, 446);
		tab1.setVisible(true);
		addChild(tab1);
		
		// Shares tab1's position and starts hidden; the tab handlers swap which of the two shows.
		tab2 = CCSprite.sprite("poker_bank_tab2.png");
		setSprite(tab2, 37, 446);
		tab2.setVisible(false);
		addChild(tab2);
		
		out = CCSprite.sprite("poker_exit.png");
		setSprite(out, 1057, 38);
		out.setVisible(true);
		addChild(out);
		touchArray.add(out);
		
		tab1_touch = CCSprite.sprite("poker_bank_194.png");
		setSprite(tab1_touch, 37, 446);
		tab1_touch.setVisible(true);
		addChild(tab1_touch);
		touchArray.add(tab1_touch);
		
		tab2_touch = CCSprite.sprite("poker_bank_194.png");
		setSprite(tab2_touch, 236, 446);
		tab2_touch.setVisible(true);
		addChild(tab2_touch);
		touchArray.add(tab2_touch);
		
		touch_1 = CCSprite.sprite("poker_bank_180.png");
		setSprite(touch_1, 46, 520);
		touch_1.setVisible(true);
		addChild(touch_1);
		touchArray.add(touch_1);
		
		touch_5 = CCSprite.sprite("poker_bank_180.png");
		setSprite(touch_5, 249, 520);
		touch_5.setVisible(true);
		addChild(touch_5);
		touchArray.add(touch_5);
		
		touch_10 = CCSprite.sprite("poker_bank_180.png");
		setSprite(touch_10, 452, 520);
		touch_10.setVisible(true);
		addChild(touch_10);
		touchArray.add(touch_10);
		
		touch_50 = CCSprite.sprite("poker_bank_180.png");
		setSprite(touch_50, 655, 520);
		touch_50.setVisible(true);
		addChild(touch_50);
		touchArray.add(touch_50);
		
		touch_100 = CCSprite.sprite("poker_bank_180.png");
		setSprite(touch_100, 859, 520);
		touch_100.setVisible(true);
		addChild(touch_100);
		touchArray.add(touch_100);
		
		touch_500 = CCSprite.sprite("poker_bank_180.png");
		setSprite(touch_500, 1062, 520);
		touch_500.setVisible(true);
		addChild(touch_500);
		touchArray.add(touch_500);
		
		totalOut = CCSprite.sprite("poker_bank_total.png");	
		setSprite(totalOut, 968, 430);
		totalOut.setVisible(true);
		addChild(totalOut);
		touchArray.add(totalOut);

		
		// Bound to the main looper, so messages are handled on the UI thread no matter who sends
		// them.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				logic[msg.what] = true;
			}
		};
		
		setIsTouchEnabled(true);
		// Calls bankLogic on every scheduled tick until the layer is unscheduled.
		schedule("bankLogic");
	}
	
	/**
	 * Clears flag 0 before redrawing, so one message gives one refresh of both labels.
	 */
	public void bankLogic(float dt) throws Exception {
		
		if(logic[0]){
			logic[0] = false;
			my_money.setString(""+Utils.addComma(net.user.getAsset() + ""));
			balance.setString(""+Utils.addComma(net.user.getBalance() + ""));
		} 
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CCSprite item = getItem(event.getX(), event.getY());
		
		// Opacity 255 acts as an enabled check: out and totalOut drop to 100 while held, so
		// another touch-down on them is ignored until the release restores 255.
		if(item == out && item.getOpacity() == 255 && item.getVisible()){
			Utils.playSound(8);
			item.setOpacity(100);
			outPressed = true;
		} else if(item == totalOut && item.getOpacity() == 255 && item.getVisible()){
			Utils.playSound(8);
			item.setOpacity(100);
			total_press = true;
		} else if(item == tab1_touch && item.getOpacity() == 255 && item.getVisible()){
			Utils.playSound(8);
			press_tab1 = true;
		} else if(item == tab2_touch && item.getOpacity() == 255 && item.getVisible()){
			Utils.playSound(8);
			press_tab2 = true;
		} else if(item == touch_1 && item.getOpacity() == 255 && item.getVisible()){
			Utils.playSound(8);
			press_1 = true;
		} else if(item == touch_5 && item.getOpacity() == 255 && item.getVisible()){
			Utils.playSound(8);
			press_5 = true;
		} else if(item == touch_10 && item.getOpacity() == 255 && item.getVisible()){
			Utils.playSound(8);
			press_10 = true;
		} else if(item == touch_50 && item.getOpacity() == 255 && item.getVisible()){
			Utils.playSound(8);
			press_50 = true;
		} else if(item == touch_100 && item.getOpacity() == 255 && item.getVisible()){
			Utils.playSound(8);
			press_100 = true;
		} else if(item == touch_500 && item.getOpacity() == 255 && item.getVisible()){
			Utils.playSound(8);
			press_500 = true;
		}
				
		return super.ccTouchesBegan(event);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCSprite item = getItem(event.getX(), event.getY());
		// Read once per release; the amount branches clear it before sending, and sendMoney sets
		// it back to true only on its tab-2 refusal paths.
		boolean canOut = Network.getInstance().user.isCanOut();

		// The flag from touch-down picks the branch and the opacity is restored even if the finger
		// slid off, but the action runs only when the release is over the same sprite.
		if(outPressed){
			outPressed = false;
			out.setOpacity(255);
			if(item == out){
				if(canOut){
					try {
						// changeLayer fades the director to a new scene holding a ChannelLayer,
						// then release strips this layer's children.
						changeLayer(this,new ChannelLayer(PokerChannelActivity.act));
						release();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// When the user may not leave, code 31 goes to the channel activity instead of
					// switching layers.
					PokerChannelActivity.handler.sendEmptyMessage(31);
				}
			}
		} else if(total_press){
			total_press = false;
			totalOut.setOpacity(255);
			if(item == totalOut){
				// A positive balance sends 40; zero or negative sends 39.
				if(net.user.getBalance()>0){
					PokerChannelActivity.handler.sendEmptyMessage(40);
				} else {
					PokerChannelActivity.handler.sendEmptyMessage(39);
				}
			}
		} else if(press_tab1){
			press_tab1 = false;
			if(item == tab1_touch){
				tab1.setVisible(true);
				tab2.setVisible(false);
				isTab1 = true;
				isTab2 = false;
			}
		} else if(press_tab2){
			press_tab2 = false;
			if(item == tab2_touch){
				tab1.setVisible(false);
				tab2.setVisible(true);
				isTab1 = false;
				isTab2 = true;
			}
		} else if(press_1){
			press_1 = false;
			if(item == touch_1){
				// canOut is cleared before the request; sendMoney clears it again before choosing
				// a path.
				Network.getInstance().user.setCanOut(false);
				sendMoney("1", "10000");
			}
		} else if(press_5){
			press_5 = false;
			if(item == touch_5){
				Network.getInstance().user.setCanOut(false);
				sendMoney("5", "50000");
			}
		} else if(press_10){
			press_10 = false;
			if(item == touch_10){
				Network.getInstance().user.setCanOut(false);
				sendMoney("10", "100000");
			}
		} else if(press_50){
			press_50 = false;
			if(item == touch_50){
				Network.getInstance().user.setCanOut(false);
				sendMoney("50", "500000");
			}
		} else if(press_100){
			press_100 = false;
			if(item == touch_100){
				Network.getInstance().user.setCanOut(false);
				sendMoney("100", "1000000");
			}
		} else if(press_500){
			press_500 = false;
			if(item == touch_500){
				Network.getInstance().user.setCanOut(false);
				sendMoney("500", "5000000");
			}
		}
		
		return super.ccTouchesEnded(event);
	}

	/**
	 * msg is the button label and money the amount string; both go into a Bundle under "msg" and
	 * "money". On tab 1 the asset must be at least money or 41 is sent, e.g. asset 30000 with
	 * "50000" gives 41, while enough asset sends 37. Tab 2 sends 38 or refuses with 39.
	 */
	void sendMoney(String msg, String money) {
		
		Network.getInstance().user.setCanOut(false);
		
		if(isTab1){
			if(Network.getInstance().user.getAsset()<Long.parseLong(money)){
				PokerChannelActivity.handler.sendEmptyMessage(41);
			} else {
				Message msg1 = new Message();
				Bundle data = new Bundle();
				
				data.putString("msg", msg);
				data.putString("money", money);
				msg1.setData(data);
				msg1.what =  37;
				PokerChannelActivity.handler.sendMessage(msg1);
			}
			
		} else if(isTab2){
			
			// The 10000 amount only needs a positive balance, e.g. balance 500 still sends 38.
			// Larger amounts need a balance of at least money. parseInt is enough because the
			// largest amount, 5000000, fits in an int.
			if(Integer.parseInt(money)==10000){
				if(Network.getInstance().user.getBalance()>0){
					Message msg1 = new Message();
					Bundle data = new Bundle();
					
					data.putString("msg", msg);
					data.putString("money", money);
					msg1.setData(data);
					msg1.what =  38;
					PokerChannelActivity.handler.sendMessage(msg1);
				} else {
					PokerChannelActivity.handler.sendEmptyMessage(39);
					Network.getInstance().user.setCanOut(true);
				}
			} else{
				if(Network.getInstance().user.getBalance()<Long.parseLong(money)){
					PokerChannelActivity.handler.sendEmptyMessage(39);
					Network.getInstance().user.setCanOut(true);
				} else {
					Message msg1 = new Message();
					Bundle data = new Bundle();
					
					data.putString("msg", msg);
					data.putString("money", money);
					msg1.setData(data);
					msg1.what =  38;
					PokerChannelActivity.handler.sendMessage(msg1);
				}
			}
		}	
	}

	/**
	 * Converts the Android touch point, whose origin is top-left, to GL coordinates and returns
	 * the last sprite in touchArray whose bounding box holds it, or null. Visibility and opacity
	 * are left to the callers.
	 */
	public CCSprite getItem(float x, float y) {
		CCSprite item = null;
		Iterator<CCSprite> itr = touchArray.iterator();

		while (itr.hasNext()) {
			CCSprite temp = itr.next();
			CGPoint point = CCDirector.sharedDirector().convertToGL(
					CGPoint.make(x, y));
			if (temp.getBoundingBox().contains(point.x, point.y)) {
				item = temp;
			}
		}

		return item;
	}
	
	/**
	 * args must be an Object[] of an Activity then a Class; it opens LoadingActivity with that
	 * Class under extra "act" and finishes the old activity.
	 */
	public void startActivity(Object sender, Object args) {

		Object[] objs = (Object[]) args;
		Activity act = (Activity)objs[0];
		Class cls = (Class)objs[1];
		Intent intent = new Intent(act, LoadingActivity.class);
		intent.putExtra("act", cls);
		act.startActivity(intent);
		act.finish();

	}
	
	void startActivity(Class c, Activity oldAct) {
		
		Intent intent = new Intent(oldAct, LoadingActivity.class);
		intent.putExtra("act", c);
		oldAct.startActivity(intent);
		oldAct.finish();
	}
	
	/**
	 * Wraps newlayer in a fresh scene and replaces the director's running scene through a 0.3
	 * second fade.
	 */
	public void changeLayer(CCLayer oldLayer, CCLayer newlayer) {
		
		removeChild(oldLayer, true);
		CCScene scene = CCScene.node_2();
		scene.addChild(newlayer);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition_2(0.3f, scene));

	}
	
	public void playBGM() {

		Utils.playBGM(PokerChannelActivity.act, R.raw.background_sound, true);
	}
	
	/**
	 * Puts the node's anchor at a design point with y flipped. On a 1920x1200 display, (855,245)
	 * maps to (1282.5, 1200-367.5 = 832.5).
	 */
	void setSpriteCCP(CCNode s, float x, float y) {

		s.setScaleX(rateW);
		s.setScaleY(rateH);
		s.setPosition(rateW*x, height-rateH*y);
	}
	
	/**
	 * Treats (x,y) as the design top-left corner by adding half the unscaled content size before
	 * scaling, so the default centre anchor lands correctly. A 200x100 sprite at (37,446) on
	 * 1280x800 is centred at (137, 304).
	 */
	void setSprite(CCNode s, float x, float y) {

		s.setScaleX(rateW);
		s.setScaleY(rateH);
		s.setPosition(rateW*(x+s.getContentSize().width/2), height-rateH*(y+s.getContentSize().height/2));
	}
	
	public void remove(Object s){
				
		CCSprite sprite = (CCSprite) s;
		removeChild(sprite, true);
	}
	
	/**
	 * Removes the sprites and labels with cleanup once the scene has been replaced.
	 */
	void release() {

		removeChild(my_money, true);
		removeChild(balance, true);
		removeChild(nickname, true);
		removeChild(out, true);
		removeChild(title, true);		
		removeChild(avatar, true);
		removeChild(avatar_bg, true);
		removeChild(money_bg, true);
		removeChild(title, true);
		removeChild(tab1, true);
		removeChild(tab2, true);
		removeChild(tab1_touch, true);
		removeChild(tab2_touch, true);
		removeChild(totalOut,true);
		removeChild(touch_1,true);
		removeChild(touch_5,true);
		removeChild(touch_10,true);
		removeChild(touch_50,true);
		removeChild(touch_100,true);
		removeChild(touch_500,true);
		removeChild(title,true);
		removeChild(background,true);
	}

}
