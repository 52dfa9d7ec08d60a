/*
 * Shows a cocos2d avatar picker: eight avatar images in a four-by-two grid, each under a cover
 * sprite that takes touches, plus an exit button. A message with what 0 on the static handler runs
 * my_avata_show, which reads the activity's avatar list, marks each owned avatar and hides its
 * cover. A touch that starts and ends on the same cover sends PokerChannelActivity.handler message
 * 26 with the avatar's index when owned, or 27 when not. The exit button swaps in SettingLayer and
 * removes every sprite. Press state is carried in boolean flags from ccTouchesBegan to
 * ccTouchesEnded.
 */
package com.brilatra.poker.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.lorravo.Royal.BaseLayer;
import com.lorravo.Royal.PokerAvataData;
import com.lorravo.Royal.PokerChannelActivity;
import com.brilatra.poker.utils.Utils;

import java.util.ArrayList;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class AvataChangeLayer extends BaseLayer{
	/**
	 * The is_avata_ flags record ownership set by my_avata_show and are never cleared; the _press
	 * flags and outPressed carry one press from touch start to touch end.
	 */
	public boolean outPressed, 
	is_avata_basic, 
	is_avata_basic2, 
	is_avata_01, 
	is_avata_02, 
	is_avata_03, 
	is_avata_04, 
	is_avata_05, 
	is_avata_06,
	avatar_basic_press,
	avatar_basic2_press,
	avatar_01_press,
	avatar_02_press,
	avatar_03_press,
	avatar_04_press,
	avatar_05_press,
	avatar_06_press;
	
	private ArrayList<CCSprite> menuArray = new ArrayList<CCSprite>();
	/**
	 * Hit-test list for getItem, in the order exit, then covers basic, basic2 and 01 to 06.
	 */
	private ArrayList<CCSprite> touchArray = new ArrayList<CCSprite>();
	/**
	 * Runs after BaseLayer's constructor, so mContext is already set; it must be a
	 * PokerChannelActivity. The field holds the activity's own list, so my_avata_show sees
	 * whatever it contains when it runs.
	 */
	private ArrayList<PokerAvataData> avatas = ((PokerChannelActivity)mContext).avatas;
	/**
	 * Static, so each new layer replaces it and messages reach the most recently built layer.
	 */
	public static Handler handler;
	private CCSprite background = CCSprite.sprite("poker_background.jpg");
	
	private CCSprite
	title, 
	out, 
	avatar_cover,
	avatar_cover2, 
	avatar_cover_01, 
	avatar_cover_02,
	avatar_cover_03,
	avatar_cover_04,
	avatar_cover_05,
	avatar_cover_06,
	
	avatar_basic, 
	avatar_basic2, 
	avatar_01, 
	avatar_02, 
	avatar_03, 
	avatar_04, 
	avatar_05, 
	avatar_06;
	
	static CCScene scene;
	
	public AvataChangeLayer(Context context){
		super(context);
		
		setSpriteCCP(background, 640, 400);
		background.setVisible(true);
		addChild(background);
		

		title = CCSprite.sprite("poker_setting_name.png");
		setSprite(title, 516, 54);
		title.setVisible(true);
		addChild(title);
		
		// Avatars sit on a grid with columns at x 195, 423, 651 and 877 and rows at y 207 and 445:
		// basic, basic2, 01 and 02 on the top row, 03 to 06 below.
		avatar_basic = CCSprite.sprite("poker_setting_avatar_basic.png");
		setSprite(avatar_basic, 195, 207);
		avatar_basic.setVisible(true);
		addChild(avatar_basic);
		
		avatar_basic2 = CCSprite.sprite("poker_setting_avatar_basic2.png");
		setSprite(avatar_basic2, 423, 207);
		avatar_basic2.setVisible(true);
		addChild(avatar_basic2);

		avatar_01 = CCSprite.sprite("poker_setting_avatar_01.png");
		setSprite(avatar_01, 651, 207);
		avatar_01.setVisible(true);
		addChild(avatar_01);

		avatar_02 = CCSprite.sprite("poker_setting_avatar_02.png");
		setSprite(avatar_02, 877, 207);
		avatar_02.setVisible(true);
		addChild(avatar_02);

		avatar_03 = CCSprite.sprite("poker_setting_avatar_03.png");
		setSprite(avatar_03, 195, 445);
		avatar_03.setVisible(true);
		addChild(avatar_03);

		avatar_04 = CCSprite.sprite("poker_setting_avatar_04.png");
		setSprite(avatar_04, 423, 445);
		avatar_04.setVisible(true);
		addChild(avatar_04);

		avatar_05 = CCSprite.sprite("poker_setting_avatar_05.png");
		setSprite(avatar_05, 651, 445);
		avatar_05.setVisible(true);
		addChild(avatar_05);

		avatar_06 = CCSprite.sprite("poker_setting_avatar_06.png");
		setSprite(avatar_06, 877, 445);
		avatar_06.setVisible(true);
		addChild(avatar_06);
		
		out = CCSprite.sprite("poker_exit.png");
		setSprite(out, 1057, 38);
		out.setVisible(true);
		addChild(out);

		menuArray.add(out);
		
		
		touchArray.add(out);
		// Each cover shares this first cover's texture and rect and sits at its avatar's position,
		// above the image because it is added later.
		avatar_cover = CCSprite.sprite("poker_setting_avata_cover.png");
		setSprite(avatar_cover, 195, 207);
		avatar_cover.setVisible(true);
		addChild(avatar_cover);
		menuArray.add(avatar_cover);
		touchArray.add(avatar_cover);
		
		avatar_cover2 = CCSprite.sprite(avatar_cover.getTexture(), avatar_cover.getTextureRect());
		setSprite(avatar_cover2, 423, 207);
		avatar_cover.setVisible(true);
		addChild(avatar_cover2);
		menuArray.add(avatar_cover2);
		touchArray.add(avatar_cover2);

		avatar_cover_01 = CCSprite.sprite(avatar_cover.getTexture(), avatar_cover.getTextureRect());
		setSprite(avatar_cover_01, 651, 207);
		avatar_cover_01.setVisible(true);
		addChild(avatar_cover_01);
		menuArray.add(avatar_cover_01);
		touchArray.add(avatar_cover_01);

		avatar_cover_02 = CCSprite.sprite(avatar_cover.getTexture(), avatar_cover.getTextureRect());
		setSprite(avatar_cover_02, 877, 207);
		avatar_cover_02.setVisible(true);
		addChild(avatar_cover_02);
		menuArray.add(avatar_cover_02);
		touchArray.add(avatar_cover_02);

		avatar_cover_03 = CCSprite.sprite(avatar_cover.getTexture(), avatar_cover.getTextureRect());
		setSprite(avatar_cover_03, 195, 445);
		avatar_cover_03.setVisible(true);
		addChild(avatar_cover_03);
		menuArray.add(avatar_cover_03);
		touchArray.add(avatar_cover_03);

		avatar_cover_04 = CCSprite.sprite(avatar_cover.getTexture(), avatar_cover.getTextureRect());
		setSprite(avatar_cover_04, 423, 445);
		avatar_cover_04.setVisible(true);
		addChild(avatar_cover_04);
		menuArray.add(avatar_cover_04);
		touchArray.add(avatar_cover_04);

		avatar_cover_05 = CCSprite.sprite(avatar_cover.getTexture(), avatar_cover.getTextureRect());
		setSprite(avatar_cover_05, 651, 445);
		avatar_cover_05.setVisible(true);
		addChild(avatar_cover_05);
		menuArray.add(avatar_cover_05);
		touchArray.add(avatar_cover_05);

		avatar_cover_06 = CCSprite.sprite(avatar_cover.getTexture(), avatar_cover.getTextureRect());
		setSprite(avatar_cover_06, 877, 445);
		avatar_cover_06.setVisible(true);
		addChild(avatar_cover_06);
		menuArray.add(avatar_cover_06);
		touchArray.add(avatar_cover_06);
	
		
		// Posting what 0 here runs my_avata_show on the main thread; other codes are ignored.
		handler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 0:
					my_avata_show();
					break;
				}
				super.handleMessage(msg);
			}
		};
		
		setIsTouchEnabled(true);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CCSprite touchItem = getItem(event.getX(), event.getY());
		// Exit reacts only while fully opaque and visible, so a press already in progress at
		// opacity 100 is not counted again.
		if(touchItem == out && out.getOpacity() == 255 && out.getVisible()){
			Utils.playSound(8);
			touchItem.setOpacity(100);
			outPressed = true;
		} else if(touchItem == avatar_cover){
			Utils.playSound(8);
			avatar_basic_press = true;
		} else if(touchItem == avatar_cover2){
			Utils.playSound(8);
			avatar_basic2_press = true;
		} else if(touchItem == avatar_cover_01){
			Utils.playSound(8);
			avatar_01_press = true;
		} else if(touchItem == avatar_cover_02){
			Utils.playSound(8);
			avatar_02_press = true;
		} else if(touchItem == avatar_cover_03){
			Utils.playSound(8);
			avatar_03_press = true;
		} else if(touchItem == avatar_cover_04){
			Utils.playSound(8);
			avatar_04_press = true;
		} else if(touchItem == avatar_cover_05){
			Utils.playSound(8);
			avatar_05_press = true;
		} else if(touchItem == avatar_cover_06){
			Utils.playSound(8);
			avatar_06_press = true;
		} 
		return super.ccTouchesBegan(event);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Only the first set flag in this chain is handled and cleared per touch end, and its
		// action runs only if the finger lifts on the same sprite it went down on; otherwise the
		// press is dropped.
		CCSprite touchItem = getItem(event.getX(), event.getY());

		if(outPressed){
			outPressed = false;
			out.setOpacity(255);

			if(touchItem == out){
				try{
					// SettingLayer is built from the activity's static act, and then this layer
					// removes its sprites.
					changeLayer(this, new SettingLayer(PokerChannelActivity.act));
					release();
				} catch(Exception e){
					e.printStackTrace();
				}
			}
		}  else if(avatar_basic_press){
			avatar_basic_press = false;
			avatar_cover.setOpacity(255);
			if(touchItem == avatar_cover){
				// getItem ignores visibility, so an owned avatar whose cover is hidden still hits
				// that cover. Example: after my_avata_show finds avatar_02, touching it sends what
				// 26 with arg1 3 after 100 ms, while an unowned avatar sends 27 at once.
				if(is_avata_basic){
					Message msg2 = new Message();
					// arg1 numbers the avatars 0 for basic, 1 for basic2, then 2 to 7 for 01 to
					// 06.
					msg2.what = 26;
					msg2.arg1 = 0;
					PokerChannelActivity.handler.sendMessageDelayed(msg2, 100);
				}  else {
					PokerChannelActivity.handler.sendEmptyMessage(27);
				}
			}  
		} else if(avatar_basic2_press){
			avatar_basic2_press = false;
			avatar_cover2.setOpacity(255);
			if(touchItem == avatar_cover2){
				if(is_avata_basic2){
					Message msg2 = new Message();
					msg2.what = 26;
					msg2.arg1 = 1;
					PokerChannelActivity.handler.sendMessageDelayed(msg2, 100);
				}  else {
					PokerChannelActivity.handler.sendEmptyMessage(27);
				}
			}  
		}  else if(avatar_01_press){
			avatar_01_press = false;
			avatar_cover_01.setOpacity(255);
			if(touchItem == avatar_cover_01){
				if(is_avata_01){
					Message msg2 = new Message();
					msg2.what = 26;
					msg2.arg1 = 2;
					PokerChannelActivity.handler.sendMessageDelayed(msg2, 100);
				} else {
					PokerChannelActivity.handler.sendEmptyMessage(27);
				}
			}  
		} else if(avatar_02_press){
			avatar_02_press = false;
			avatar_cover_02.setOpacity(255);
			if(touchItem == avatar_cover_02){
				if(is_avata_02){
					Message msg2 = new Message();
					msg2.what = 26;
					msg2.arg1 = 3;
					PokerChannelActivity.handler.sendMessageDelayed(msg2, 100);
				} else {
					PokerChannelActivity.handler.sendEmptyMessage(27);
				}
			}  
		} else if(avatar_03_press){
			avatar_03_press = false;
			avatar_cover_03.setOpacity(255);
			if(touchItem == avatar_cover_03){
				if(is_avata_03){
					Message msg2 = new Message();
					msg2.what = 26;
					msg2.arg1 = 4;
					PokerChannelActivity.handler.sendMessageDelayed(msg2, 100);
				} else {
					PokerChannelActivity.handler.sendEmptyMessage(27);
				}
			}  
		} else if(avatar_04_press){
			avatar_04_press = false;
			avatar_cover_04.setOpacity(255);
			if(touchItem == avatar_cover_04){
				if(is_avata_04){
					Message msg2 = new Message();
					msg2.what = 26;
					msg2.arg1 = 5;
					PokerChannelActivity.handler.sendMessageDelayed(msg2, 100);
				} else {
					PokerChannelActivity.handler.sendEmptyMessage(27);
				}
			}  
		}  else if(avatar_05_press){
			avatar_05_press = false;
			avatar_cover_05.setOpacity(255);
			if(touchItem == avatar_cover_05){
				if(is_avata_05){
					Message msg2 = new Message();
					msg2.what = 26;
					msg2.arg1 = 6;
					PokerChannelActivity.handler.sendMessageDelayed(msg2, 100);
				} else {
					PokerChannelActivity.handler.sendEmptyMessage(27);
				}
			}  
		} else if(avatar_06_press){
			avatar_06_press = false;
			avatar_cover_06.setOpacity(255);
			if(touchItem == avatar_cover_06){
				if(is_avata_06){
					Message msg2 = new Message();
					msg2.what = 26;
					msg2.arg1 = 7;
					PokerChannelActivity.handler.sendMessageDelayed(msg2, 100);
				} else {
					PokerChannelActivity.handler.sendEmptyMessage(27);
				}
			}  
		}
		return super.ccTouchesEnded(event);
	}
	
	public CCSprite getItem(float x, float y){
		CCSprite touchItem = null;
		for(CCSprite item : touchArray){
			// Converts the touch from screen coordinates to GL coordinates, whose y axis runs the
			// other way, before testing each sprite's bounding box.
			CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.make(x, y));
			if(item.getBoundingBox().contains(location.x, location.y)){
				// No break, so if boxes overlapped the last match in touchArray would win; a miss
				// returns null, which matches no branch in the touch handlers.
				touchItem = item;
			}
		}
		return touchItem;
	}

	public void my_avata_show() {
		// Names not listed are ignored and duplicates repeat the same step; flags set here are
		// never reset, so running it again can only hide more covers.
		for (int i = 0; i < avatas.size(); i++) {
			String avata = avatas.get(i).getAvata();
			if (avata.equals("avatar_basic")) {
				is_avata_basic = true;
				avatar_cover.setVisible(false);
			} else if (avata.equals("avatar_basic2")) {
				is_avata_basic2 = true;
				avatar_cover2.setVisible(false);
			} else if (avata.equals("avatar_01")) {
				is_avata_01 = true;
				avatar_cover_01.setVisible(false);
			} else if (avata.equals("avatar_02")) {
				is_avata_02 = true;
				avatar_cover_02.setVisible(false);
			} else if (avata.equals("avatar_03")) {
				is_avata_03 = true;
				avatar_cover_03.setVisible(false);
			} else if (avata.equals("avatar_04")) {
				is_avata_04 = true;
				avatar_cover_04.setVisible(false);
			} else if (avata.equals("avatar_05")) {
				is_avata_05 = true;
				avatar_cover_05.setVisible(false);
			} else if (avata.equals("avatar_06")) {
				is_avata_06 = true;
				avatar_cover_06.setVisible(false);
			}
		}
	}	
	
	void release(){
		// Passing true also stops each sprite's actions and scheduled callbacks as it is removed;
		// the two lists keep their references.
		removeChild(background, true);
		removeChild(title, true);
		removeChild(avatar_basic, true);
		removeChild(avatar_basic2, true);
		removeChild(avatar_01, true);
		removeChild(avatar_02, true);
		removeChild(avatar_03, true);
		removeChild(avatar_04, true);
		removeChild(avatar_05, true);
		removeChild(avatar_06, true);
		removeChild(avatar_cover, true);
		removeChild(avatar_cover2, true);
		removeChild(avatar_cover_01, true);
		removeChild(avatar_cover_02, true);
		removeChild(avatar_cover_03, true);
		removeChild(avatar_cover_04, true);
		removeChild(avatar_cover_05, true);
		removeChild(avatar_cover_06, true);
		removeChild(out, true);
	}
	
}
