package com.brilatra.poker.view;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorravo.Royal.BaseLayer;
import com.lorravo.Royal.Network;
import com.lorravo.Royal.Poker;
import com.lorravo.Royal.PokerChannelActivity;
import com.lorravo.Royal.PokerGameRoom;
import com.brilatra.poker.user.User;
import com.brilatra.poker.utils.PlaySound;

import java.util.ArrayList;
import java.util.Random;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * Game table layer for up to five seats. The constructor builds every sprite up front, hidden, and
 * later code only moves and shows them. Events arrive through mHandler as flags in logic, which
 * the scheduled gameLogic method reads.
 */
public class PokerGameLayer extends BaseLayer {

	/**
	 * Static so other classes can post to the current table. Each new layer replaces it with its
	 * own handler.
	 */
	public static Handler mHandler = null;

	private Context mContext;
	private Network net;

	private ArrayList<User> users;

	private int mySeat;// 내 자리번호
	
	private CCSprite[] bettingText = new CCSprite[5];// 베팅 텍스트 (콜, 체크, 폴드 등등)

	private CCLabel userPaidAmount_label;
	private CCLabel callmoney_label;
	
	private float totalmoney_x, totalmoney_y;
	
	private boolean nono;
	private boolean exitPressed, bbingPressed, checkPressed, harfPressed, ddadangPressed, diePressed;
	private boolean callPressed, firstChoice, isChoice;
	private boolean firstExplosion; // 폭발
	
	
	private CGRect high_rect,low_rect,swing_rect;
	
	/**
	 * Powers of ten from 1000000000 down to 1. Index i pairs with moneyName[i] and
	 * chipArray/bettingChipArray[i], so all three must keep the same order and length of 10.
	 */
	private long[] bettingMoney = new long[10];
	/**
	 * Order fixes the inner index of bettingTextArray: 0 is check, 5 is die, 7 is quarter.
	 * Reordering changes which sprite a given index shows.
	 */
	private String[] bettingTextStr = { "check", "bbing", "ddadang", "call", "half", "die", "allin", "quarter" };

	private CCSprite boss;// 보스
	private CCSprite quarter_bt;// 사용자 쿼터배팅 버튼
	private CCSprite check_bt;// 사용자 체크 버튼
	private CCSprite harf_bt;// 사용자 하프 버튼
	private CCSprite die_bt;// 사용자 다이 버튼
	private CCSprite call_bt;// 사용자 콜 버튼

	private boolean isNormal;

	// chat
	private int chattingSeat;
	private String chattingText;
	private CCSprite exitButton; // 나가기버튼

	private CCSprite highButton;
	private CCSprite lowButton;
	private CCSprite swingButton;
	
	private boolean alreadyBetting;
	private boolean firstInfo;

	private CCSprite smile;// 채팅이모티콘 버튼
	private CCSprite chattingButton;// 채팅시작 버튼
	private CCSprite inputText;// 채팅 입력창
	private CCSprite sendButton;// 채팅 전송 버튼
	private CCSprite chat;
	private CCSprite chat_no;

	private CCSprite nowBetting;// 현재자신의베팅차례임을 나타냄
	private CCSprite playerTouched;// 터치된 플레이어그림

	private CCSpriteFrameCache cache;

	private CCSprite goodCard;
	private CCSprite lowWin;

	private ArrayList<CCSprite> infoArray;
	
	private int infoSeat;
	private ArrayList<CCSprite> itemTextArray;
	private int itemNum;
	private ArrayList<CCSprite> explosionArray;// 폭탄
	private ArrayList<CCSprite> bombArray; //폭발효과
	private int explosionSeat;
	private boolean showChat;
	private ArrayList<ArrayList<CCSprite>> chipArray;
	private ArrayList<ArrayList<CCSprite>> bettingChipArray;
	private ArrayList<ArrayList<CCSprite>> bettingTextArray;
	private ArrayList<ArrayList<CCSprite>> cardArray;
	private ArrayList<ArrayList<CCSprite>> allCardArray;
	private ArrayList<ArrayList<CCSprite>> resultArray;

	private float cardFoldTime;

	private CGPoint[] avataCP = new CGPoint[5];
	private int choiceCardNum;
	private int timeOutCount;
	private int halfCount;
	private CGPoint[] firstCardCP = new CGPoint[5];
	private CGPoint[] avatarBackCP = new CGPoint[5];
	private CGPoint[] emoticonCCP = new CGPoint[18];
	private CGRect[] emoticonRect = new CGRect[18];
	private CGPoint[] chipCCP = new CGPoint[10];
	private CGPoint[] highLowCCP = new CGPoint[5];
	private CGPoint[] jokboCCP = new CGPoint[5];
	private CGPoint[] bettingTextCP = new CGPoint[5];
	private CGPoint[] winTextCCP = new CGPoint[5];
	private CGPoint[] jokbo2CCP = new CGPoint[5];
	private CGPoint[] chattingCCP = new CGPoint[5];
	private String[] moneyName = { "chip10.png", "chip09.png", "chip08.png", "chip07.png", "chip06.png", "chip05.png",
			"chip04.png", "chip03.png", "chip02.png", "chip01.png" };
	/**
	 * One flag per message code, set by mHandler. msg.what must stay below 50, or the handler
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private boolean[] logic = new boolean[50];
	private boolean isFirstGetCard;
	private boolean is12;
	private boolean[] userOut = new boolean[5];//나간 사용자
	/**
	 * Message 29 replaces this whole array with the one it carries. The sender's array object is
	 * kept, not copied.
	 */
	private boolean[] comeInUser = new boolean[5];// 들어온 사람의 자리만 0~4
	private ArrayList<CCSprite> choiceArray;
	private ArrayList<CCSprite> moneyArray; // 코인

	private ArrayList<CCSprite> avataArray;// 아바타이미지
	private ArrayList<CCSprite> jokboArray;// 족보정보이미지
	private ArrayList<CCSprite> arrowArray;// 화살표
	private ArrayList<CCSprite> playerSprite;//플레이어이미지
	private ArrayList<CCSprite> backCardArray;// 뒷백
	private ArrayList<CCSprite> gradeSprite;// 계급장
	private ArrayList<CCSprite> bubbleArray;// 말풍선
	private ArrayList<CCSprite> emoticonArray;// 이모티콘

	private ArrayList<CCLabel> nickLabel;// 닉네임들
	private ArrayList<CCLabel> asset;// 자산
	private ArrayList<CCLabel> chatArray;// 말풍선
	private ArrayList<CCLabel> chatArray2;// 말풍선
	private ArrayList<CCLabel> myCardNumArray;// 플레이어의 카드번호

	private User my;
	private PokerGameRoom room;

	private int firstCardCount; // 처음 받는 카드 수
	private CCSprite title, background, autoBetting, autoBettingBack;
	private CCLabel totalMoney;
	private CCSprite redLight;

	private int emoticonSeat;
	private int emoticonNum;
	
	private PlaySound playSound = PokerChannelActivity.playSound;

	private boolean isHalf;

	public PokerGameLayer(Context context) throws Exception {
		super(context);
		Poker.layerName = "gameRoom";
		PokerChannelActivity.handler.sendEmptyMessage(5);
		mContext = context;
		net = Network.getInstance();
		my = net.user;
		room = Poker.gameRoom;
		users = room.getUsers();
		isNormal = true;
		// Normal mode deals 3 opening cards and choice mode deals 4. isNormal is false only in
		// choice mode.
		firstCardCount = 3;
		// 초이스 모드는 처음에 4장을 받는다
		if (room.getMode().equals("choice")) {
			firstCardCount = 4;
			isNormal = false;
		}
		// Design coordinates are measured from the top, so y is flipped against the screen height.
		// Example: 18 design pixels from the top becomes height - 18 * rateH.
		totalmoney_x = 768.0f * rateW;
		totalmoney_y = height - 18.0f * rateH;
		alreadyBetting = false;
		firstInfo = true;
		nono = false;
		exitPressed = false;
		bbingPressed = false;
		checkPressed = false;
		harfPressed = false;
		ddadangPressed = false;
		diePressed = false;
		callPressed = false;
		firstChoice = true;
		isChoice = false;
		isHalf = false;
		firstExplosion = true;
		showChat = true;
		isFirstGetCard = false;
		is12 = false;
		arrowArray = new ArrayList<CCSprite>();
		infoArray = new ArrayList<CCSprite>();
		itemTextArray = new ArrayList<CCSprite>();
		explosionArray = new ArrayList<CCSprite>();
		bombArray = new ArrayList<CCSprite>();
		chipArray = new ArrayList<ArrayList<CCSprite>>();
		bettingChipArray = new ArrayList<ArrayList<CCSprite>>();
		bettingTextArray = new ArrayList<ArrayList<CCSprite>>();
		cardArray = new ArrayList<ArrayList<CCSprite>>();
		allCardArray = new ArrayList<ArrayList<CCSprite>>();
		resultArray = new ArrayList<ArrayList<CCSprite>>();
		bubbleArray = new ArrayList<CCSprite>();
		choiceArray = new ArrayList<CCSprite>();
		moneyArray = new ArrayList<CCSprite>();
		avataArray = new ArrayList<CCSprite>();
		jokboArray = new ArrayList<CCSprite>();
		playerSprite = new ArrayList<CCSprite>();
		gradeSprite = new ArrayList<CCSprite>();
		emoticonArray = new ArrayList<CCSprite>();
		nickLabel = new ArrayList<CCLabel>();
		asset = new ArrayList<CCLabel>();
		chatArray = new ArrayList<CCLabel>();
		chatArray2 = new ArrayList<CCLabel>();
		myCardNumArray = new ArrayList<CCLabel>();
		backCardArray = new ArrayList<CCSprite>();

		// 자리별 목록 초기화 (5자리)
		int i;
		// Every per-seat list is filled to five slots, with nulls where needed, so later code can
		// set(seat, …) by index without resizing. cardArray gets 8 null slots per seat.
		for (i = 0; i < 5; i++) {
			cardArray.add(i, new ArrayList<CCSprite>());
			resultArray.add(i, new ArrayList<CCSprite>());
			int j;
			for (j = 0; j < 8; j++) {
				cardArray.get(i).add(null);
			}
			arrowArray.add(null);
			jokboArray.add(null);
			bubbleArray.add(null);
			chatArray.add(null);
			chatArray2.add(null);
			resultArray.add(null);
			avataArray.add(null);
			playerSprite.add(null);
			gradeSprite.add(null);
			nickLabel.add(null);
			asset.add(null);
			emoticonArray.add(null);
			userOut[i] = false;
			bettingText[i] = new CCSprite();
			comeInUser[i] = false;
			bettingTextArray.add(i, new ArrayList<CCSprite>());
			// One hidden sprite per bettingTextStr entry for each seat (8 per seat, z 3). Showing
			// a bet only toggles visibility.
			for (j = 0; j < 8; j++) {
				CCSprite sprite = CCSprite.sprite("gameroom_betting_" + bettingTextStr[j] + ".png");
				sprite.setVisible(false);
				addChild(sprite, 3);
				bettingTextArray.get(i).add(sprite);
			}
		}
		for (i = 0; i < 50; i++) {
			logic[i] = false;
		}
		// 칩 종류별 9개와 그림자
		for (i = 0; i < 10; i++) {
			chipArray.add(new ArrayList<CCSprite>());
			for (int j = 0; j < 9; j++) {
				CCSprite chip = CCSprite.sprite(moneyName[i]);
				setSpriteCCP(chip, 0.0f, 0.0f);
				chip.setVisible(false);
				if (i > 3 && i < 7) {
					addChild(chip, 1);
				} else {
					addChild(chip);
				}
				chipArray.get(i).add(chip);
			}
			CCSprite shadow = CCSprite.sprite("chip_shadow.png");
			setSpriteCCP(shadow, 0.0f, 0.0f);
			shadow.setVisible(false);
			addChild(shadow, -1);
			chipArray.get(i).add(shadow);
		}
		// A separate pool of 35 sprites per denomination, used for betting chips.
		for (i = 0; i < 10; i++) {
			bettingChipArray.add(new ArrayList<CCSprite>());
			for (int j = 0; j < 35; j++) {
				CCSprite chip = CCSprite.sprite(moneyName[i]);
				setSpriteCCP(chip, 0.0f, 0.0f);
				chip.setVisible(false);
				addChild(chip);
				bettingChipArray.get(i).add(chip);
			}
		}
		bettingMoney[0] = 1000000000L;
		bettingMoney[1] = 100000000L;
		bettingMoney[2] = 10000000L;
		bettingMoney[3] = 1000000L;
		bettingMoney[4] = 100000L;
		bettingMoney[5] = 10000L;
		bettingMoney[6] = 1000L;
		bettingMoney[7] = 100L;
		bettingMoney[8] = 10L;
		bettingMoney[9] = 1L;
		mySeat = my.getIndex();
		choiceCardNum = -1;
		timeOutCount = 0;
		itemNum = 0;
		halfCount = 0;
		cardFoldTime = 0.175f;
		cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		// Every atlas must be registered before the getSpriteFrame calls below. Otherwise those
		// lookups run before the frames are loaded.
		cache.addSpriteFrames("emoticon.plist");
		CCSpriteSheet.spriteSheet("emoticon.png");
		cache.addSpriteFrames("card_1.plist");
		CCSpriteSheet.spriteSheet("card_1.png");
		cache.addSpriteFrames("card_2.plist");
		CCSpriteSheet.spriteSheet("card_2.png");
		cache.addSpriteFrames("card_3.plist");
		CCSpriteSheet.spriteSheet("card_3.png");
		cache.addSpriteFrames("card_4.plist");
		CCSpriteSheet.spriteSheet("card_4.png");
		cache.addSpriteFrames("avatar.plist");
		CCSpriteSheet.spriteSheet("avatar.png");
		cache.addSpriteFrames("win.plist");
		CCSpriteSheet.spriteSheet("win.png");
		cache.addSpriteFrames("cnum.plist");
		CCSpriteSheet.spriteSheet("cnum.png");
		cache.addSpriteFrames("goodJokboEffect.plist");
		CCSpriteSheet.spriteSheet("goodJokboEffect.png");
		// 무늬(1~4)별 카드 2~14
		for (i = 0; i < 5; i++) {
			allCardArray.add(new ArrayList<CCSprite>());
			if (i > 0) {
				for (int j = 0; j < 15; j++) {
					if (j < 2) {
						allCardArray.get(i).add(null);
					} else {
						CCSprite card = CCSprite.sprite(cache.getSpriteFrame(new StringBuilder(String.valueOf(i * 100
								+ j)).append(".png").toString()));
						setSpriteCCP(card, i * 3, j * 3);
						card.setVisible(false);
						addChild(card, 2);
						allCardArray.get(i).add(card);
					}
				}
			}
		}
		// Pool of 80 card backs, all created hidden at the origin.
		for (i = 0; i < 80; i++) {
			CCSprite card = CCSprite.sprite(cache.getSpriteFrame("back.png"));
			setSpriteCCP(card, 0.0f, 0.0f);
			card.setVisible(false);
			addChild(card);
			backCardArray.add(card);
		}
		// 배경은 4개 중 하나를 무작위로
		Random random = new Random();
		// nextInt(4) gives 0 to 3, so backgroundNum is 1 to 4, for example
		// "gameroom_background3.jpg".
		int backgroundNum = random.nextInt(4) + 1;
		background = CCSprite.sprite(new StringBuilder("gameroom_background").append(backgroundNum).append(".jpg").toString());
		setSpriteCCP(background, 640.0f, 400.0f);
		addChild(background, -2);
		String titleTxt;
		if (Poker.isPoker) {
			titleTxt = "gameroom_sevenpoker.png";
		} else {
			titleTxt = "gameroom_highlow.png";
		}
		title = CCSprite.sprite(titleTxt);
		setSpriteCCP(title, 640.0f, 150.0f);
		addChild(title, -2);
		CCSprite total = CCSprite.sprite("totalmoney_back.png");
		setSpriteCCP(total, 640.0f, 18.0f);
		addChild(total, 10);
		autoBettingBack = CCSprite.sprite("gameroom_auto_betting_box.png");
		setSprite(autoBettingBack, 480.0f, 406.0f);
		autoBettingBack.setVisible(false);
		addChild(autoBettingBack);
		autoBetting = CCSprite.sprite("gameroom_auto_betting_txt.png");
		setSpriteCCP(autoBetting, 647.0f, 425.0f);
		autoBetting.setVisible(false);
		addChild(autoBetting);
		CCSprite moneyBoard = CCSprite.sprite("gameroom_moneyboard.png");
		setSprite(moneyBoard, 480.0f, 447.0f);
		addChild(moneyBoard);
		totalMoney = CCLabel.makeLabel(" ", "MALGUN.TTF", 27.0f);
		setSpriteCCP(totalMoney, 789.0f, 20.0f);
		totalMoney.setAnchorPoint(1.0f, 0.5f);
		totalMoney.setColor(ccColor3B.ccc3(255, 255, 255));
		totalMoney.setVisible(false);
		addChild(totalMoney, 10);
		redLight = CCSprite.sprite("gameroom_avatar_back_redlight.png");
		redLight.setOpacity(0);
		addChild(redLight, 1);
		userPaidAmount_label = CCLabel.makeLabel("0", "MALGUN.TTF", 27.0f);
		setSpriteCCP(userPaidAmount_label, 783.0f, 471.0f);
		userPaidAmount_label.setColor(ccColor3B.ccc3(255, 255, 255));
		userPaidAmount_label.setAnchorPoint(1.0f, 0.5f);
		userPaidAmount_label.setVisible(false);
		addChild(userPaidAmount_label, 1);
		callmoney_label = CCLabel.makeLabel("0", "MALGUN.TTF", 27.0f);
		setSpriteCCP(callmoney_label, 783.0f, 508.0f);
		callmoney_label.setColor(ccColor3B.ccc3(255, 255, 255));
		callmoney_label.setAnchorPoint(1.0f, 0.5f);
		callmoney_label.setVisible(false);
		addChild(callmoney_label, 1);
		check_bt = CCSprite.sprite("gameroom_button_check.png");
		setSprite(check_bt, 831.0f, 531.0f);
		addChild(check_bt);
		harf_bt = CCSprite.sprite("gameroom_button_half.png");
		setSprite(harf_bt, 1124.0f, 531.0f);
		addChild(harf_bt);
		quarter_bt = CCSprite.sprite("gameroom_button_quarter.png");
		setSprite(quarter_bt, 979.0f, 531.0f);
		addChild(quarter_bt);
		die_bt = CCSprite.sprite("gameroom_button_fold.png");
		setSprite(die_bt, 1053.0f, 667.0f);
		addChild(die_bt);
		call_bt = CCSprite.sprite("gameroom_button_call.png");
		setSprite(call_bt, 831.0f, 667.0f);
		addChild(call_bt);
		exitButton = CCSprite.sprite("gameroom_exit.png");
		setSprite(exitButton, 0.0f, 541.0f);
		addChild(exitButton, 1);
		highButton = CCSprite.sprite("gameroom_button_high.png");
		setSprite(highButton, 818.0f, 538.0f);
		highButton.setVisible(false);
		addChild(highButton, 1);
		high_rect = highButton.getBoundingBox();
		lowButton = CCSprite.sprite("gameroom_button_low.png");
		setSprite(lowButton, 974.0f, 538.0f);
		lowButton.setVisible(false);
		addChild(lowButton, 1);
		low_rect = lowButton.getBoundingBox();
		swingButton = CCSprite.sprite("gameroom_button_swing.png");
		setSprite(swingButton, 1129.0f, 538.0f);
		swingButton.setVisible(false);
		addChild(swingButton, 1);
		swing_rect = swingButton.getBoundingBox();
		smile = CCSprite.sprite("gameroom_chatting_ic.png");
		setSprite(smile, 20.0f, 643.0f);
		addChild(smile, 1);
		chattingButton = CCSprite.sprite("gameroom_chatting_send.png");
		setSprite(chattingButton, 168.0f, 643.0f);
		addChild(chattingButton, 1);
		inputText = CCSprite.sprite("gameroom_inputtext.png");
		setSprite(inputText, 0.0f, 715.0f);
		inputText.setVisible(false);
		addChild(inputText, 10);
		sendButton = CCSprite.sprite("gameroom_sendtext.png");
		setSprite(sendButton, 648.0f, 725.0f);
		sendButton.setVisible(false);
		addChild(sendButton, 10);
		nowBetting = CCSprite.sprite("gameroom_myturn.png");
		spriteScale(nowBetting);
		nowBetting.setVisible(false);
		addChild(nowBetting, 1);
		// Starts the endless blink of the turn marker by calling fadeInFadeOutForever on this
		// layer. The marker itself stays hidden until shown.
		nowBetting.runAction(CCCallFuncN.action_2(this, "fadeInFadeOutForever"));
		playerTouched = CCSprite.sprite("gameroom_playertouch.png");
		spriteScale(playerTouched);
		playerTouched.setVisible(false);
		addChild(playerTouched, 1);
		boss = CCSprite.sprite("gameroom_boss.png");
		setSpriteCCP(boss, 0.0f, 0.0f);
		boss.setVisible(false);
		addChild(boss, 4);
		chat = CCSprite.sprite("chat.png");
		setSpriteCCP(chat, 330.0f, 562.0f);
		addChild(chat, 2);
		chat_no = CCSprite.sprite("chat_no.png");
		setSpriteCCP(chat_no, 330.0f, 562.0f);
		chat_no.setVisible(false);
		addChild(chat_no, 2);
		goodCard = CCSprite.sprite("gameroom_cardlight1.png");
		goodCard.setScaleX(0.95f * rateW);
		goodCard.setScaleY(rateH);
		goodCard.setVisible(false);
		addChild(goodCard, 2);
		// All frames share one animation, added in the order they play.
		cardAni = CCAnimation.animation("goodcard");
		cardAni.addFrame("gameroom_cardlight2.png");
		cardAni.addFrame("gameroom_cardlight3.png");
		cardAni.addFrame("gameroom_cardlight4.png");
		cardAni.addFrame("gameroom_cardlight5.png");
		cardAni.addFrame("gameroom_cardlight6.png");

		// effect
		goodJokboEffectLeft = CCSprite.sprite(cache.getSpriteFrame("e1.png"));
		goodJokboEffectLeft.setVisible(false);
		goodJokboEffectLeftAni = CCAnimation.animation("goodJokboEffectLeft");
		goodJokboEffectLeftAni.addFrame(cache.getSpriteFrame("e2.png"));
		goodJokboEffectLeftAni.addFrame(cache.getSpriteFrame("e3.png"));
		goodJokboEffectLeftAni.addFrame(cache.getSpriteFrame("e4.png"));
		goodJokboEffectLeftAni.addFrame(cache.getSpriteFrame("e5.png"));
		goodJokboEffectLeftAni.addFrame(cache.getSpriteFrame("e6.png"));
		goodJokboEffectLeftAni.addFrame(cache.getSpriteFrame("e7.png"));
		goodJokboEffectRight = CCSprite.sprite(cache.getSpriteFrame("e1.png"));
		goodJokboEffectRight.setVisible(false);
		goodJokboEffectRightAni = CCAnimation.animation("goodJokboEffectRight");
		goodJokboEffectRightAni.addFrame(cache.getSpriteFrame("e2.png"));
		goodJokboEffectRightAni.addFrame(cache.getSpriteFrame("e3.png"));
		goodJokboEffectRightAni.addFrame(cache.getSpriteFrame("e4.png"));
		goodJokboEffectRightAni.addFrame(cache.getSpriteFrame("e5.png"));
		goodJokboEffectRightAni.addFrame(cache.getSpriteFrame("e6.png"));
		goodJokboEffectRightAni.addFrame(cache.getSpriteFrame("e7.png"));

		// Win sprites sit at z 10 so they draw above the cards and chips.
		lowWin = CCSprite.sprite(cache.getSpriteFrame("win1.png"));
		lowWin.setVisible(false);
		addChild(lowWin, 10);
		highWin = CCSprite.sprite(cache.getSpriteFrame("win1.png"));
		highWin.setVisible(false);
		addChild(highWin, 10);
		lowWinStart = CCSprite.sprite(cache.getSpriteFrame("win2.png"));
		lowWinStart.setVisible(false);
		addChild(lowWinStart, 10);
		highWinStart = CCSprite.sprite(cache.getSpriteFrame("win2.png"));
		highWinStart.setVisible(false);
		addChild(highWinStart, 10);
		lowWinAni = CCAnimation.animation("lowwin");
		lowWinAni.addFrame(cache.getSpriteFrame("win2.png"));
		lowWinAni.addFrame(cache.getSpriteFrame("win3.png"));
		lowWinAni.addFrame(cache.getSpriteFrame("win4.png"));
		lowWinAni.addFrame(cache.getSpriteFrame("win5.png"));
		highWinAni = CCAnimation.animation("highwin");
		highWinAni.addFrame(cache.getSpriteFrame("win2.png"));
		highWinAni.addFrame(cache.getSpriteFrame("win3.png"));
		highWinAni.addFrame(cache.getSpriteFrame("win4.png"));
		highWinAni.addFrame(cache.getSpriteFrame("win5.png"));

		// 터치 영역
		chattingRect = chattingButton.getBoundingBox();
		chat_noRect = chat_no.getBoundingBox();
		smileRect = smile.getBoundingBox();
		sendRect = sendButton.getBoundingBox();
		exitRect = exitButton.getBoundingBox();
		harf_reck = harf_bt.getBoundingBox();
		check_reck = check_bt.getBoundingBox();
		call_reck = call_bt.getBoundingBox();
		quarter_rect = quarter_bt.getBoundingBox();
		die_reck = die_bt.getBoundingBox();

		// Per-seat position tables, indexed 0 to 4. Seat 0 is bottom centre, 1 and 2 are on the
		// left, 3 and 4 on the right. Every table uses this seat order.
		avatarBackCP[0] = CGPoint.ccp(569.0f * rateW, height - 665.0f * rateH);
		avatarBackCP[1] = CGPoint.ccp(231.0f * rateW, height - 404.0f * rateH);
		avatarBackCP[2] = CGPoint.ccp(231.0f * rateW, height - 146.0f * rateH);
		avatarBackCP[3] = CGPoint.ccp(1049.0f * rateW, height - 146.0f * rateH);
		avatarBackCP[4] = CGPoint.ccp(1049.0f * rateW, height - 404.0f * rateH);
		avataCP[0] = CGPoint.ccp(405.0f * rateW, height - 657.0f * rateH);
		avataCP[1] = CGPoint.ccp(67.0f * rateW, height - 396.0f * rateH);
		avataCP[2] = CGPoint.ccp(67.0f * rateW, height - 138.0f * rateH);
		avataCP[3] = CGPoint.ccp(1213.0f * rateW, height - 138.0f * rateH);
		avataCP[4] = CGPoint.ccp(1213.0f * rateW, height - 396.0f * rateH);
		firstCardCP[0] = CGPoint.ccp(457.0f * rateW, height - 669.0f * rateH);
		firstCardCP[1] = CGPoint.ccp(116.0f * rateW, height - 408.0f * rateH);
		firstCardCP[2] = CGPoint.ccp(116.0f * rateW, height - 150.0f * rateH);
		firstCardCP[3] = CGPoint.ccp(881.0f * rateW, height - 150.0f * rateH);
		firstCardCP[4] = CGPoint.ccp(881.0f * rateW, height - 408.0f * rateH);
		// One pile position per chip denomination, matching the bettingMoney index.
		chipCCP[0] = CGPoint.ccp(685.0f * rateW, height - 250.0f * rateH);
		chipCCP[1] = CGPoint.ccp(595.0f * rateW, height - 250.0f * rateH);
		chipCCP[2] = CGPoint.ccp(640.0f * rateW, height - 250.0f * rateH);
		chipCCP[3] = CGPoint.ccp(685.0f * rateW, height - 330.0f * rateH);
		chipCCP[4] = CGPoint.ccp(595.0f * rateW, height - 330.0f * rateH);
		chipCCP[5] = CGPoint.ccp(640.0f * rateW, height - 330.0f * rateH);
		chipCCP[6] = CGPoint.ccp(708.0f * rateW, height - 290.0f * rateH);
		chipCCP[7] = CGPoint.ccp(572.0f * rateW, height - 290.0f * rateH);
		chipCCP[8] = CGPoint.ccp(663.0f * rateW, height - 290.0f * rateH);
		chipCCP[9] = CGPoint.ccp(617.0f * rateW, height - 290.0f * rateH);
		bettingTextCP[0] = CGPoint.ccp(719.0f * rateW, height - 703.0f * rateH);
		bettingTextCP[1] = CGPoint.ccp(405.0f * rateW, height - 450.0f * rateH);
		bettingTextCP[2] = CGPoint.ccp(405.0f * rateW, height - 196.0f * rateH);
		bettingTextCP[3] = CGPoint.ccp(880.0f * rateW, height - 196.0f * rateH);
		bettingTextCP[4] = CGPoint.ccp(880.0f * rateW, height - 450.0f * rateH);
		winTextCCP[0] = CGPoint.ccp(690.0f * rateW, height - 721.0f * rateH);
		winTextCCP[1] = CGPoint.ccp(353.0f * rateW, height - 463.0f * rateH);
		winTextCCP[2] = CGPoint.ccp(353.0f * rateW, height - 208.0f * rateH);
		winTextCCP[3] = CGPoint.ccp(928.0f * rateW, height - 208.0f * rateH);
		winTextCCP[4] = CGPoint.ccp(928.0f * rateW, height - 463.0f * rateH);
		jokboCCP[0] = CGPoint.ccp(612.0f * rateW, height - 709.0f * rateH);
		jokboCCP[1] = CGPoint.ccp(274.0f * rateW, height - 446.0f * rateH);
		jokboCCP[2] = CGPoint.ccp(274.0f * rateW, height - 193.0f * rateH);
		jokboCCP[3] = CGPoint.ccp(1008.0f * rateW, height - 193.0f * rateH);
		jokboCCP[4] = CGPoint.ccp(1008.0f * rateW, height - 446.0f * rateH);
		jokbo2CCP[0] = CGPoint.ccp(780.0f * rateW, height - 562.0f * rateH);
		jokbo2CCP[1] = CGPoint.ccp(443.0f * rateW, height - 302.0f * rateH);
		jokbo2CCP[2] = CGPoint.ccp(443.0f * rateW, height - 45.0f * rateH);
		jokbo2CCP[3] = CGPoint.ccp(838.0f * rateW, height - 45.0f * rateH);
		jokbo2CCP[4] = CGPoint.ccp(838.0f * rateW, height - 302.0f * rateH);
		highLowCCP[0] = CGPoint.ccp(641.0f * rateW, height - 408.0f * rateH);
		highLowCCP[1] = CGPoint.ccp(520.0f * rateW, height - 389.0f * rateH);
		highLowCCP[2] = CGPoint.ccp(520.0f * rateW, height - 141.0f * rateH);
		highLowCCP[3] = CGPoint.ccp(758.0f * rateW, height - 141.0f * rateH);
		highLowCCP[4] = CGPoint.ccp(758.0f * rateW, height - 389.0f * rateH);
		chattingCCP[0] = CGPoint.ccp(565.0f * rateW, height - 733.0f * rateH);
		chattingCCP[1] = CGPoint.ccp(229.0f * rateW, height - 472.0f * rateH);
		chattingCCP[2] = CGPoint.ccp(229.0f * rateW, height - 213.0f * rateH);
		chattingCCP[3] = CGPoint.ccp(1051.0f * rateW, height - 213.0f * rateH);
		chattingCCP[4] = CGPoint.ccp(1051.0f * rateW, height - 472.0f * rateH);

		// 이모티콘 선택창 3줄 x 6칸
		int emoticonCount = 0;
		for (i = 0; i < 3; i++) {
			for (int j = 0; j < 6; j++) {
				emoticonCCP[emoticonCount] = CGPoint.ccp((j * 159 + 27 + 79) * rateW,
						height - (i * 153 + 240 + 76) * rateH);
				// The rectangle origin is its lower-left corner because screen y grows upward,
				// hence the larger row offset than the centre uses.
				emoticonRect[emoticonCount] = CGRect.make((j * 159 + 27) * rateW, height - (i * 153 + 390) * rateH,
						159.0f * rateW, 153.0f * rateH);
				emoticonCount++;
			}
		}
		// Seats only users already marked as in the room. Null entries are skipped.
		for (i = 0; i < users.size(); i++) {
			User user = users.get(i);
			if (user != null && user.isAlreadyInRoom()) {
				setUserSeat(my.getIndex(), user.getIndex(), user);
			}
		}

		setAllButton100();
		showRoomState();
		schedule("gameLogic");
		
		// Runs on the main looper, so handleMessage always runs on the main thread. For codes 1,
		// 16, 17, 19 and 25, arg1 carries a seat and must be 0 to 4 where it indexes an array.
		mHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					userOut[msg.arg1] = true;
				} else if (msg.what == 16) {
					chattingSeat = msg.arg1;
					// Code 16 stores the chat text only when obj is present. The flag is set
					// either way by the last line.
					if (msg.obj != null) {
						chattingText = msg.obj.toString();
						// 해당 명령어를 받았다는 것을 나타낸다.
						logic[16] = true;
					}
				} else if (msg.what == 17) {
					emoticonSeat = msg.arg1;
					emoticonNum = msg.arg2;
				} else if (msg.what == 19) {
					explosionSeat = msg.arg1;
				} else if (msg.what == 25) {
					infoSeat = msg.arg1;
				} else if (msg.what == 29) {
					comeInUser = (boolean[]) msg.obj;
				} else if (msg.what == 31) {
					playSound.playSound2(msg.arg1, msg.obj.toString(),
							1.0f);
					return;
				}
				// 전달해준 명령어
				logic[msg.what] = true;
			}
		};
		// Sends codes 12 and then 11 to the network handler, with 11 posted one second later.
		Network.handler.sendEmptyMessage(12);
		Network.handler.sendEmptyMessageDelayed(11, 1000L);
		this.setIsTouchEnabled(true);
		// These delayed posts come back to this layer's own handler, only raising flags 34 after
		// 0.5 s and 2 after 3.5 s.
		mHandler.sendEmptyMessageDelayed(2, 3500L);
		mHandler.sendEmptyMessageDelayed(34, 500L);
	}

}
