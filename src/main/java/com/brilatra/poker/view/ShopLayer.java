/*
 * Runs the item shop screen: two pages share one grid, six avatar items and six dragon packs,
 * along with a cash label and page and exit buttons. Touches go to one of two CCTouch groups
 * depending on which page is showing. A released sprite becomes a Message sent to
 * PokerChannelActivity.handler (what 33 for avatars, 34 for dragon packs), or, for exit, a JSON
 * packet handed to Network. Work coming back goes the other way: the static handler sets a slot in
 * the logic array, and the scheduled gameLogic consumes one flag per tick.
 */
package com.brilatra.poker.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.lorravo.Royal.BaseLayer;
import com.lorravo.Royal.Network;
import com.lorravo.Royal.Poker;
import com.lorravo.Royal.PokerChannelActivity;
import com.brilatra.poker.user.CCTouch;

import java.util.ArrayList;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.json.simple.JSONObject;

public class ShopLayer extends BaseLayer {

	static CCScene scene;
	private CCSprite background;
	private CCSprite out;
	private CCSprite AvataMoney_bt;
	private CCSprite cash_bt;

	private CCSprite avata_01;
	private CCSprite avata_02;
	private CCSprite avata_03;
	private CCSprite avata_04;
	private CCSprite avata_05;
	private CCSprite avata_06;

	private CCSprite dragon_10;
	private CCSprite dragon_30;
	private CCSprite dragon_50;
	private CCSprite dragon_100;
	private CCSprite dragon_200;
	private CCSprite dragon_500;

	private CCLabel dragon_label;

	/**
	 * Each constructor call replaces this handler. Senders' msg.what is used directly as an index
	 * into logic, so it must be between 0 and 49 or handleMessage throws.
	 */
	public static Handler handler;  

	// 결제 상품 ID
	private String PID_GAME_RUNA_10 = "10_runa"; 
	private String PID_GAME_RUNA_30 = "30_runa"; 
	private String PID_GAME_RUNA_55 = "55_runa"; 
	private String PID_GAME_RUNA_120 = "120_runa"; 
	private String PID_GAME_RUNA_250 = "250_runa"; 
	private String PID_GAME_RUNA_650 = "650_runa"; 

	private String TTP_GAME_RUNA_10 = "YOUR_TTP_PRODUCT_ID_10"; 
	private String TTP_GAME_RUNA_30 = "YOUR_TTP_PRODUCT_ID_30"; 
	private String TTP_GAME_RUNA_55 = "YOUR_TTP_PRODUCT_ID_55"; 
	private String TTP_GAME_RUNA_120 = "YOUR_TTP_PRODUCT_ID_120"; 
	private String TTP_GAME_RUNA_250 = "YOUR_TTP_PRODUCT_ID_250"; 
	private String TTP_GAME_RUNA_650 = "YOUR_TTP_PRODUCT_ID_650"; 

	/**
	 * Both lists receive every sprite except the background and the label, in the same order. The
	 * order of touchArray decides which sprite getItem returns when bounds overlap.
	 */
	private ArrayList<CCSprite> menuArray;
	private ArrayList<CCSprite> touchArray;

	public boolean avatar01Pressed;
	public boolean avatar02Pressed;
	public boolean avatar03Pressed;
	public boolean avatar04Pressed;
	public boolean avatar05Pressed;
	public boolean avatar06Pressed;
	public boolean dragon10Pressed;
	public boolean dragon30Pressed;
	public boolean dragon50Pressed;
	public boolean dragon100Pressed;
	public boolean dragon200Pressed;
	public boolean dragon500Pressed;

	public boolean cashPressed;
	public boolean avatarPressed;
	public boolean dragonFreePressed;
	public boolean outPressed;
    
	// 핸들러 메시지로 켜지고 gameLogic에서 처리되는 플래그
	private boolean logic[] = new boolean[50];
	/**
	 * touch serves the avatar page and touch2 the dragon page. Both also hold AvataMoney_bt,
	 * cash_bt and out, so the page and exit buttons respond on either page.
	 */
	private CCTouch touch = new CCTouch(PokerChannelActivity.playSound);
	private CCTouch touch2 = new CCTouch(PokerChannelActivity.playSound);
	private Network net = Network.getInstance();

	/**
	 * showAvatar, showDragon and logic[3] keep isAvatar and IsDragon opposite to each other.
	 * Together they choose which touch group receives events.
	 */
	public boolean isAvatar = true; // 아바타가 눌려 졋냐?
	public boolean IsDragon = false; // 드래곤이 눌려 졋냐 

	// 초기화 
	public ShopLayer(Context context) {
		super(context);

		Poker.layerName = "shop";
		
		// Asks the activity for message 35 after a 200 ms delay; the activity's handler decides
		// what that message does.
		PokerChannelActivity.handler.sendEmptyMessageDelayed(35, 200);

		remove = CCCallFuncN.action_2(this, "remove");
		
		menuArray = new ArrayList<CCSprite>();
		touchArray = new ArrayList<CCSprite>();		

		background = CCSprite.sprite("poker_background.jpg");
		setSpriteCCP(background, 640, 400);
		background.setVisible(true);
		this.addChild(background);

		// 아바타 및 머니선택 
		this.AvataMoney_bt = CCSprite.sprite("poker_itemshop_btn_avatar_on.png");
		setSprite(AvataMoney_bt, 24, 38);
		AvataMoney_bt.setVisible(true);
		this.addChild(AvataMoney_bt);
		menuArray.add(AvataMoney_bt);
		touchArray.add(AvataMoney_bt);

		this.cash_bt = CCSprite.sprite("poker_itemshop_btn_dragon.png");
		setSprite(cash_bt, 663, 38);
		cash_bt.setVisible(true);
		this.addChild(cash_bt);
		menuArray.add(cash_bt);
		touchArray.add(cash_bt);

		// With anchor (1, 0.5), x 870 is the label's right edge, so longer amounts grow leftward.
		// The label starts from the user's current cash and is refreshed by logic[1] and logic[2].
		this.dragon_label = CCLabel.makeLabel("0", "DroidSans", 45);
		setSpriteCCP(dragon_label, 870, 90);
		this.dragon_label.setColor(ccColor3B.ccc3(201, 0, 0));
		this.dragon_label.setAnchorPoint(1, 0.5f);
		this.dragon_label.setVisible(true);
		this.dragon_label.setString("" + net.user.getCash());
		this.addChild(dragon_label, 1);

		// Avatars sit at z 20, above the dragon packs at z 10. The packs occupy the same grid area
		// and start hidden, so the avatar page is what first shows.
		this.avata_01 = CCSprite.sprite("poker_itemshop_avatar1.png");
		setSprite(avata_01, 18, 164);
		avata_01.setVisible(true);
		this.addChild(avata_01, 20);
		menuArray.add(avata_01);
		touchArray.add(avata_01);

		this.avata_02 = CCSprite.sprite("poker_itemshop_avatar2.png");
		setSprite(avata_02, 436, 164);
		avata_02.setVisible(true);
		this.addChild(avata_02, 20);
		menuArray.add(avata_02);
		touchArray.add(avata_02);

		this.avata_03 = CCSprite.sprite("poker_itemshop_avatar3.png");
		setSprite(avata_03, 854, 164);
		avata_03.setVisible(true);
		this.addChild(avata_03, 20);
		menuArray.add(avata_03);
		touchArray.add(avata_03);

		this.avata_04 = CCSprite.sprite("poker_itemshop_avatar4.png");
		setSprite(avata_04, 18, 481);
		avata_04.setVisible(true);
		this.addChild(avata_04, 20);
		menuArray.add(avata_04);
		touchArray.add(avata_04);

		this.avata_05 = CCSprite.sprite("poker_itemshop_avatar5.png");
		setSprite(avata_05, 436, 481);
		avata_05.setVisible(true);
		this.addChild(avata_05, 20);
		menuArray.add(avata_05);
		touchArray.add(avata_05);

		this.avata_06 = CCSprite.sprite("poker_itemshop_avatar6.png");
		setSprite(avata_06, 854, 481);
		avata_06.setVisible(true);
		this.addChild(avata_06, 20);
		menuArray.add(avata_06);
		touchArray.add(avata_06);

		// The packs stay invisible until showDragon runs, either from cash_bt or from logic[3].
		this.dragon_10 = CCSprite.sprite("poker_itemshop_10dragon.png");
		setSprite(dragon_10, 177, 193);
		dragon_10.setVisible(false);
		this.addChild(dragon_10, 10);
		menuArray.add(dragon_10);
		touchArray.add(dragon_10);

		this.dragon_30 = CCSprite.sprite("poker_itemshop_30dragon.png");
		setSprite(dragon_30, 495, 193);
		dragon_30.setVisible(false);
		this.addChild(dragon_30, 10);
		menuArray.add(dragon_30);
		touchArray.add(dragon_30);

		this.dragon_50 = CCSprite.sprite("poker_itemshop_50dragon.png");
		setSprite(dragon_50, 812, 193);
		dragon_50.setVisible(false);
		this.addChild(dragon_50, 10);
		menuArray.add(dragon_50);
		touchArray.add(dragon_50);

		this.dragon_100 = CCSprite.sprite("poker_itemshop_100dragon.png");
		setSprite(dragon_100, 177, 489);
		dragon_100.setVisible(false);
		this.addChild(dragon_100, 10);
		menuArray.add(dragon_100);
		touchArray.add(dragon_100);

		this.dragon_200 = CCSprite.sprite("poker_itemshop_200dragon.png");
		setSprite(dragon_200, 495, 489);
		dragon_200.setVisible(false);
		this.addChild(dragon_200, 10);
		menuArray.add(dragon_200);
		touchArray.add(dragon_200);

		this.dragon_500 = CCSprite.sprite("poker_itemshop_500dragon.png");
		setSprite(dragon_500, 812, 489);
		dragon_500.setVisible(false);
		this.addChild(dragon_500, 10);
		menuArray.add(dragon_500);
		touchArray.add(dragon_500);
		
		// 나가기 버튼
		this.out = CCSprite.sprite("poker_exit.png");
		setSprite(out, 1057, 38);
		out.setVisible(true);
		this.addChild(out);
		menuArray.add(out);
		touchArray.add(out);

		// The shared buttons are registered in both groups; otherwise the user could not leave the
		// dragon page or exit from it.
		this.touch.addTouch(avata_01, avata_02, avata_03, avata_04, avata_05,
				avata_06, AvataMoney_bt, cash_bt, out);
		this.touch2.addTouch(dragon_10
				, dragon_30
				, dragon_50
				, dragon_100
				, dragon_200
				, dragon_500
				, AvataMoney_bt
				, cash_bt
				, out);
		
		if("Play Market" .equals("T Store"))
		{
			PID_GAME_RUNA_10 = "0900709991"; 
			PID_GAME_RUNA_30 = "0900709993"; 
			PID_GAME_RUNA_55 = "0900709994"; 
			PID_GAME_RUNA_120 = "0900709996"; 
			PID_GAME_RUNA_250 = "0900709997"; 
			PID_GAME_RUNA_650 = "0900709998"; 
		}
		else if("Play Market" .equals("Olleh Market"))
		{
			PID_GAME_RUNA_10 = "10dragon"; 
			PID_GAME_RUNA_30 = "30dragon"; 
			PID_GAME_RUNA_55 = "50dragon"; 
			PID_GAME_RUNA_120 = "100dragon"; 
			PID_GAME_RUNA_250 = "200dragon"; 
			PID_GAME_RUNA_650 = "500dragon"; 
		}
		else if("Play Market" .equals("U App Market"))
		{
			PID_GAME_RUNA_10 = "Q02D10380604"; 
			PID_GAME_RUNA_30 = "Q02D10380605"; 
			PID_GAME_RUNA_55 = "Q02D10380606"; 
			PID_GAME_RUNA_120 = "Q02D10380607"; 
			PID_GAME_RUNA_250 = "Q02D10380608"; 
			PID_GAME_RUNA_650 = "Q02D10380609"; 
		}	
		
		        
        // Bound to the main looper, this handler only records a flag. The drawing work happens
        // later in gameLogic, which clears the flag.
        handler = new Handler(Looper.getMainLooper()){			    	
		    @Override 
			public void handleMessage(Message msg) {
		    	logic[msg.what] = true;
		    }
		};
		
		// Touch must be enabled for the ccTouches callbacks below to be delivered.
		this.setIsTouchEnabled(true);

		// 스케줄등록.	
		schedule("gameLogic");
	}

	/**
	 * Called on each scheduled tick, this ignores dt. The else-if chain handles at most one flag
	 * per call, lowest index first. For example, if logic[1] and logic[3] are both set, the cash
	 * label updates on this tick and the page switch waits for the next one.
	 */
	public void gameLogic(float dt) throws Exception {
		if (logic[0]) {
			logic[0] = false;
			// Leaves the shop for ChannelLayer.
			changeLayer(this, new ChannelLayer(mContext));
		} else if (logic[1]) {
			logic[1] = false;
			// Flags 1 and 2 both re-read cash from net.user, so either one refreshes the label.
			dragon_label.setString("" + net.user.getCash());
		} else if (logic[2]) {
			logic[2] = false;
			dragon_label.setString("" + net.user.getCash());
		}else if (logic[3]) {
			logic[3] = false;
			// The flags are set before calling showDragon, which sets them again the same way.
			isAvatar = false;
			IsDragon = true;
			showDragon();
		}
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		touchX = event.getX();
		// Android's y grows downward while cocos2d's grows upward, so subtracting from height
		// converts the touch point to layer coordinates.
		touchY = height - event.getY();
		
		// Only the visible page's group gets the down event, so hidden sprites under the same spot
		// are not pressed.
		if(isAvatar != false){
			touch.getTouch(touchX, touchY, "down");
		}else if(IsDragon != false)
		{
			touch2.getTouch(touchX, touchY, "down");
		}

		return super.ccTouchesBegan(event);
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		touchX = event.getX();
		touchY = height - event.getY();

		// touch is always queried on release. On the dragon page its result is replaced by
		// touch2's, so only the dragon group decides which sprite was hit there.
		CCSprite sprite = touch.getTouch(event.getX(), height - event.getY(), "up");
		if(IsDragon != false)
			sprite = touch2.getTouch(event.getX(), height - event.getY(), "up");
				
		// A release that lands on no sprite (null) does nothing beyond the base call.
		if(sprite != null)
		{
			if ( sprite == AvataMoney_bt) { 
				showAvatar();
			}else if ( sprite == cash_bt) { 
				showDragon();
			}else if( sprite==out){ 
				// Exit does not change layers directly. It hands a packet with code 9020 to
				// Network, and any failure while building or queuing it is only printed.
				try{
					JSONObject object=new JSONObject();
					object.put("code", 9020);
					Network.getInstance(mContext).addResponesPacket(object.toString());
				}catch(Exception ex){ex.printStackTrace();}
			}else if ( sprite == avata_01) { 
				// Each avatar sends what 33 with the item name under the key item. The purchase
				// itself happens wherever PokerChannelActivity handles 33.
				Message msg = new Message();
				Bundle bd = new Bundle();
				bd.putString("item", "avatar_01");
				msg.setData(bd);
				msg.what = 33;
				PokerChannelActivity.handler.sendMessage(msg);
			}else if ( sprite == avata_02) { 
				Message msg = new Message();
				Bundle bd = new Bundle();
				bd.putString("item", "avatar_02");
				msg.setData(bd);
				msg.what = 33;
				PokerChannelActivity.handler.sendMessage(msg);
			}else if ( sprite == avata_03) { 
				Message msg = new Message();
				Bundle bd = new Bundle();
				bd.putString("item", "avatar_03");
				msg.setData(bd);
				msg.what = 33;
				PokerChannelActivity.handler.sendMessage(msg);
			}else if ( sprite == avata_04) { 
				Message msg = new Message();
				Bundle bd = new Bundle();
				bd.putString("item", "avatar_04");
				msg.setData(bd);
				msg.what = 33;
				PokerChannelActivity.handler.sendMessage(msg);
			}else if ( sprite == avata_05) { 
				Message msg = new Message();
				Bundle bd = new Bundle();
				bd.putString("item", "avatar_05");
				msg.setData(bd);
				msg.what = 33;
				PokerChannelActivity.handler.sendMessage(msg);
			}else if ( sprite == avata_06) { 
				Message msg = new Message();
				Bundle bd = new Bundle();
				bd.putString("item", "avatar_06");
				msg.setData(bd);
				msg.what = 33;
				PokerChannelActivity.handler.sendMessage(msg);
			}else if ( sprite == dragon_10) { 
				// Each pack sends what 34 with two product ids, one under ttp and one under
				// google, leaving the activity to pick the store.
				Message msg = new Message();
				Bundle bd = new Bundle();
				bd.putString("ttp", TTP_GAME_RUNA_10);
				bd.putString("google", PID_GAME_RUNA_10);
				msg.setData(bd);
				msg.what = 34;
				PokerChannelActivity.handler.sendMessage(msg);	
			}else if ( sprite == dragon_30) { 
				Message msg = new Message();
				Bundle bd = new Bundle();
				bd.putString("ttp", TTP_GAME_RUNA_30);
				bd.putString("google", PID_GAME_RUNA_30);
				msg.setData(bd);
				msg.what = 34;
				PokerChannelActivity.handler.sendMessage(msg);		
			}else if ( sprite == dragon_50) { 
				Message msg = new Message();
				Bundle bd = new Bundle();
				bd.putString("ttp", TTP_GAME_RUNA_55);
				bd.putString("google", PID_GAME_RUNA_55);
				msg.setData(bd);
				msg.what = 34;
				PokerChannelActivity.handler.sendMessage(msg);	
			}else if ( sprite == dragon_100) { 
				Message msg = new Message();
				Bundle bd = new Bundle();
				bd.putString("ttp", TTP_GAME_RUNA_120);
				bd.putString("google", PID_GAME_RUNA_120);
				msg.setData(bd);
				msg.what = 34;
				PokerChannelActivity.handler.sendMessage(msg);		
			}else if ( sprite == dragon_200) { 
				Message msg = new Message();
				Bundle bd = new Bundle();
				bd.putString("ttp", TTP_GAME_RUNA_250);
				bd.putString("google", PID_GAME_RUNA_250);
				msg.setData(bd);
				msg.what = 34;
				PokerChannelActivity.handler.sendMessage(msg);		
			}else if ( sprite == dragon_500) { 
				Message msg = new Message();
				Bundle bd = new Bundle();
				bd.putString("ttp", TTP_GAME_RUNA_650);
				bd.putString("google", PID_GAME_RUNA_650);
				msg.setData(bd);
				msg.what = 34;
				PokerChannelActivity.handler.sendMessage(msg);			
			}
		}
		return super.ccTouchesEnded(event);
	}

	// 아바타 아이템 보이기
	void showAvatar() {
		// Switches to the avatar page. The flags are set first so that the next touch goes to the
		// avatar group.
		isAvatar = true;
		IsDragon = false;
		avata_01.setVisible(true);
		avata_02.setVisible(true);
		avata_03.setVisible(true);
		avata_04.setVisible(true);
		avata_05.setVisible(true);
		avata_06.setVisible(true);

		dragon_10.setVisible(false);
		dragon_30.setVisible(false);
		dragon_50.setVisible(false);
		dragon_100.setVisible(false);
		dragon_200.setVisible(false);
		dragon_500.setVisible(false);
	}

	// 드레곤 아이템 보이기 
	void showDragon() {
		// The mirror of showAvatar: it hides the six avatars, shows the six packs, and routes
		// touches to touch2.
		isAvatar = false;
		IsDragon = true;
		avata_01.setVisible(false);
		avata_02.setVisible(false);
		avata_03.setVisible(false);
		avata_04.setVisible(false);
		avata_05.setVisible(false);
		avata_06.setVisible(false);

		dragon_10.setVisible(true);
		dragon_30.setVisible(true);
		dragon_50.setVisible(true);
		dragon_100.setVisible(true);
		dragon_200.setVisible(true);
		dragon_500.setVisible(true);
	}

	/**
	 * Tests the point against every sprite in touchArray without checking visibility. The loop
	 * never breaks, so the last match wins; for example, out wins over any earlier overlapping
	 * sprite. The point is converted with convertToGL on each pass, and the method returns null
	 * when nothing contains it.
	 */
	public CCSprite getItem(float x, float y) {
		CCSprite buf = null;
        
		for (CCSprite item : touchArray) {
			CGPoint convPoint = CCDirector.sharedDirector().convertToGL(
					CGPoint.make(x, y));
			if (item.getBoundingBox().contains(convPoint.x, convPoint.y)) {
				buf = item;
			}
		}
		return buf;
	}
	
	// 스프라이트 정리 
	void release(){
		// Removes each sprite with cleanup set to true, which in cocos2d also stops any actions
		// and schedules running on that sprite.
		this.removeChild(cash_bt, true);

		this.removeChild(avata_01, true);
		this.removeChild(avata_02, true);
		this.removeChild(avata_03, true);
		this.removeChild(avata_04, true);
		this.removeChild(avata_05, true);
		this.removeChild(avata_06, true);

		this.removeChild(dragon_10, true);
		this.removeChild(dragon_30, true);
		this.removeChild(dragon_50, true);
		this.removeChild(dragon_100, true);
		this.removeChild(dragon_200, true);
		this.removeChild(dragon_500, true);

		this.removeChild(out, true);

		this.removeChild(AvataMoney_bt, true);

		this.removeChild(background, true);
	}
	
	/*
	 * 상점에서 아이템 구입시 돈검사
	 */
	boolean checkDragon(String itemName){
		// Reads cash from the Network singleton at call time and compares it with a fixed minimum
		// for each item name. For example, with 40 cash, avatar_03 passes (40 >= 39) but avatar_04
		// fails (40 < 89). Unknown names return false, and a null itemName throws at the first
		// equals.
		boolean ret = false;
		int dragon =  Network.getInstance().user.getCash();

		if(itemName.equals("avatar_01") && dragon >= 7){
			ret = true;
		}else if(itemName.equals("coin") && dragon >= 9){
			ret = true;
		}else if((itemName.equals("glasses") || itemName.equals("nono") ||
				itemName.equals("superman")	|| itemName.equals("avatar_02")) 
				&& dragon >= 19){
			ret = true;
		}else if(itemName.equals("newcoin") && dragon >= 29){
			ret = true;
		}else if(itemName.equals("avatar_03") && dragon >= 39){
			ret = true;
		}else if(itemName.equals("total") && dragon >= 79){
			ret = true;
		}else if(itemName.equals("avatar_04") && dragon >= 89){
			ret = true;
		}else if(itemName.equals("avatar_05") && dragon >= 189){
			ret = true;
		}else if(itemName.equals("avatar_06") && dragon >= 489){
			ret = true;
		}

		return ret;
	}
}
