/*
 * Draws and runs a five-seat card table: the constructor builds nearly every sprite up front,
 * hidden, in pools (80 card backs, one face sprite per card code, chips per denomination, betting
 * words per seat), and later code mostly moves, shows and recolours them. Messages posted to
 * mHandler only store their payload and raise a flag in logic; the scheduled gameLogic clears and
 * acts on one flag per frame, driving the deal, the card choice, the betting rounds, the showdown
 * and the reset. Seats are absolute 0 to 4, and returnPlayer turns them into screen positions
 * where 0 is the local player. Touches work in two steps: ccTouchesBegan dims a control and sets
 * its pressed flag, and ccTouchesEnded acts only if the finger lifts inside that same control. The
 * player's choices leave as JSON packets through Network.
 */
package com.brilatra.poker.view;
import android.app.Instrumentation;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lorravo.Royal.BaseLayer;
import com.lorravo.Royal.Network;
import com.lorravo.Royal.Poker;
import com.lorravo.Royal.PokerChannelActivity;
import com.lorravo.Royal.PokerGameRoom;
import com.lorravo.Royal.R;
import com.lorravo.Royal.ScoreSetting;
import com.brilatra.poker.user.JokboGrade;
import com.brilatra.poker.user.User;
import com.brilatra.poker.utils.PlaySound;
import com.brilatra.poker.utils.Utils;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.ease.CCEaseIn;
import org.cocos2d.actions.ease.CCEaseOut;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCBezierBy;
import org.cocos2d.actions.interval.CCBlink;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCProgressFromTo;
import org.cocos2d.actions.interval.CCReverseTime;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.actions.interval.CCTintTo;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4F;
import org.json.simple.JSONObject;

/**
 * Game layer that draws and tracks a poker table: sprites, labels,
 * touch rectangles, positions and state flags.
 *
 * Game table layer for up to five seats. The constructor builds every sprite up front, hidden, and
 * later code only moves and shows them. Events arrive through mHandler as flags in logic, which
 * the scheduled gameLogic method reads.
 *
 * Game layer holding the chip and card counters, the betting buttons, a star burst effect and an
 * auto-play mode that taps its own buttons with synthetic touch events.
 */
public class PokerGameLayer extends BaseLayer {
	static CCScene scene;

	// UI오브젝트
	private CCSprite background;
	private CCSprite title;

	/**
	 * Pot label, right-anchored. showTotalMoneyResult fills it from room.getTotalGameMoney and
	 * removeTotalMoney hides it.
	 */
	private CCLabel totalMoney;
	/**
	 * Light swept across the panel of a grade-12 player. It starts at opacity 0 and only moves
	 * once showRedLight runs.
	 */
	private CCSprite redLight;
	/**
	 * Shows net.user.getCallMomey after each bet, written by showCallMoneyResult.
	 */
	private CCLabel callmoney_label;
	/**
	 * Shows net.user.getPaidTheAmount after each bet, written by showMyAmountBetting.
	 */
	private CCLabel userPaidAmount_label;

	/***
	 * 배팅,따당,하프,콜,다이 버튼
	 */
	// 사용자 체크 버튼
	private CCSprite check_bt;
	private CCSprite bbing_bt;
	private CCSprite ddadang_bt;
	// 사용자 하프 버튼
	private CCSprite harf_bt;
	// 사용자 쿼터배팅 버튼
	private CCSprite quarter_bt;
	// 사용자 다이 버튼
	private CCSprite die_bt;
	// 사용자 콜 버튼
	private CCSprite call_bt;
	// 나가기버튼
	private CCSprite exitButton;

	private CCLabel isHalfText;
	private CCLabel score;
	/**
	 * Labels of the player-info panel. showInfo removes and recreates them on every call, and
	 * removeInfo removes them.
	 */
	private CCLabel rtfScore;
	private CCLabel stfScore;
	private CCLabel highScore;
	private CCLabel bigScore;

	private CCLabel winCount;
	private CCLabel loseCount;
	private CCLabel infoNickname;
	/**
	 * High, low and swing buttons start hidden and appear only while showChoiceHighLow has the
	 * choice open. Their hit rects are captured once, right after each button is placed.
	 */
	private CCSprite highButton;
	private CGRect high_rect;
	private CCSprite lowButton;
	private CGRect low_rect;
	private CCSprite swingButton;
	private CGRect swing_rect;
	/***
	 * 채팅&이모티콘
	 */
	// 채팅이모티콘 버튼
	private CCSprite smile;
	// 채팅시작 버튼
	private CCSprite chattingButton;
	// 채팅 입력창
	private CCSprite inputText;
	// 채팅 전송 버튼
	private CCSprite sendTextButton;

	// 현재자신의베팅차례임을 나타냄
	private CCSprite nowBetting;

	/**
	 * Countdown bar of the card-choice panel, created on the first showCardChoice call. When it
	 * runs out it calls sendChoiceCardAuto.
	 */
	private CCProgressTimer timerBar;

	/***
	 * 선택
	 */
	private CCSprite throwCardBox;
	/**
	 * Boxes and prompt texts drawn over the choice cards. The throw versions exist only in choice
	 * mode, where isNormal is false.
	 */
	private CCSprite openCardBox;
	private CCSprite throwCardText;
	private CCSprite openCardText;

	/***
	 * 배팅 금액텍스트
	 */
	// 베팅 텍스트 (콜, 체크, 폴드 등등)
	private CCSprite[] bettingText = new CCSprite[5];

	/***
	 * rect 변수
	 *
	 * Pairs by index with cardPressed, four entries each, so a card index must be 0 to 3.
	 */
	private CGRect[] cardRect = new CGRect[4];
	private CGRect exitRect;

	/**
	 * Eighteen hit rects for the emoticon picker, laid out three rows by six in the constructor.
	 * They pair by index with emoticonCCP and emoticonPressed.
	 */
	private CGRect[] emoticonRect = new CGRect[18];

	/**
	 * The check, call, half, quarter and die rects are copied from the button bounding boxes in
	 * the constructor, so a button moved later would keep its old hit area.
	 */
	private CGRect check_reck;
	private CGRect bbing_reck;
	private CGRect ddadang_reck;
	private CGRect call_reck;
	private CGRect harf_reck;
	private CGRect die_reck;
	/**
	 * Set together with infoRect when showInfo first builds the info panel. Before that it is
	 * null, which is why the touch handlers test it only while isShowInfo is set.
	 */
	private CGRect kick_rect;
	private CGRect chattingRect;
	private CGRect infoRect;
	// chat
	private int chattingSeat;
	/**
	 * Filled from message 16's obj by mHandler and read by gameLogic when logic[16] is handled.
	 */
	private String chattingText;

	/***
	 * CGPoint변수
	 *
	 * The per-seat arrays here and below hold five entries each, except chipCCP, which holds ten.
	 * Any seat number used to index them must be 0 to 4.
	 */
	private CGPoint[] avataCP = new CGPoint[5];
	/**
	 * Left end of each screen position's card row. Card slot i sits i*45*rateW to the right, so
	 * slot 6 is 270*rateW away.
	 */
	private CGPoint[] firstCardCP = new CGPoint[5];
	/**
	 * Centres of the 18 picker cells. emoticonTouch is moved here to highlight a pressed cell.
	 */
	private CGPoint[] emoticonCCP = new CGPoint[18];
	/**
	 * Centre of each screen position's player panel. Bet chips start their flight from here, and
	 * the turn and touch markers sit here.
	 */
	private CGPoint[] avatarBackCP = new CGPoint[5];
	/**
	 * Stack position for each chip denomination, indexed like bettingMoney and moneyName, not by
	 * seat.
	 */
	private CGPoint[] chipCCP = new CGPoint[10];
	/**
	 * Where the high, low or swing marker of a final hand is drawn in a high-low game.
	 */
	private CGPoint[] highLowCCP = new CGPoint[5];
	/**
	 * Where showGoodJokboAni pops the big hand banner.
	 */
	private CGPoint[] jokboCCP = new CGPoint[5];
	// 배팅텍스트의 좌표값
	private CGPoint[] bettingTextCP = new CGPoint[5];
	/**
	 * End point of the winner sprite that showWinner slides in from beside the avatar.
	 */
	private CGPoint[] winTextCCP = new CGPoint[5];
	private CGPoint[] jokbo2CCP = new CGPoint[5]; // 2번째 족보의 position
	private CGPoint[] chattingCCP = new CGPoint[5]; // 챗팅 버블의 position

	/***
	 * 플레이어 자산 라벨
	 */
	private CCLabel[] gameAsset = new CCLabel[5];

	// 화살표
	private ArrayList<CCSprite> arrowArray; // 직원 스프라이트
	/***
	 * 유저 정보
	 */
	private ArrayList<CCSprite> infoArray; // 유저 정보 스프라이트
	private ArrayList<CCSprite> itemTextArray;
	// 폭탄
	private ArrayList<CCSprite> explosionArray;
	//폭발효과
	private ArrayList<CCSprite> bombArray;

	/**
	 * Ten lists, one per denomination, each holding nine chip sprites at indices 0 to 8 and a
	 * shadow at index 9. showTotalChip stacks these on the table.
	 */
	private ArrayList<ArrayList<CCSprite>> chipArray; // 특정 유저의 칩을 관리한다 족보 밑 부분에 있다
														// 베팅된 금액이다를 제외함
	private ArrayList<ArrayList<CCSprite>> bettingChipArray; // 특정 유저의 베팅한 칩을
																// 관리한다
	private ArrayList<ArrayList<CCSprite>> bettingTextArray; // 특정 유저의
																// 베팅글자를
																// 관리한다
	/***
	 * 카드배열
	 */
	//유저별 카드 7장
	private ArrayList<ArrayList<CCSprite>> cardArray; // 특정 유저의 카드 정보를 관리한다
	// 모든 카드52장 -- 카드 정보 확인용
	private ArrayList<ArrayList<CCSprite>> allCardArray;
	//족보 등수
	private ArrayList<ArrayList<CCSprite>> resultArray;
	// 말풍선
	private ArrayList<CCSprite> bubbleArray; // 채팅 말풍선을 관리
	/**
	 * Card sprites created for the choice panel. The touch handlers look them up by card index.
	 */
	private ArrayList<CCSprite> choiceArray;
	// 코인
	private ArrayList<CCSprite> moneyArray;
	/***
	 * 플레이어 아바타
	 */
	// 아바타이미지
	private ArrayList<CCSprite> avataArray; // 아바타 관리
	/***
	 * 선택화면일때, 족보표시할 배열
	 */
	// 족보정보이미지
	private ArrayList<CCSprite> jokboArray;
	/***
	 * 플레이어 배경
	 */
	//플레이어이미지
	private ArrayList<CCSprite> playerSprite; // 플레이어 공구간 관리
	/***
	 * 플레이어 계급
	 */
	// 계급장
	private ArrayList<CCSprite> gradeSprite;
	// 이모티콘
	private ArrayList<CCSprite> emoticonArray;
	/***
	 * 플레이어 닉네임
	 */
	// 닉네임들
	private ArrayList<CCLabel> nickLabel;
	/***
	 * 플레이 자산
	 */
	// 자산
	private ArrayList<CCLabel> asset;
	// 말풍선
	private ArrayList<CCLabel> chatArray; // 채팅 내용 관리
	// 말풍선
	private ArrayList<CCLabel> chatArray2; // 채팅 내용 줄바꿈 처리
	// 플레이어의 카드번호
	private ArrayList<CCLabel> myCardNumArray;
	// 뒷백
	private ArrayList<CCSprite> backCardArray;

	private CCSprite dust;
	private CCSprite jo;
	private CCSprite uk;
	private CCSprite man;

	/**
	 * Banner shown while autoBetting plays for the local player. removeautoBetting hides it once
	 * more than four cards are dealt or the round is reset.
	 */
	private CCSprite autoBettingBack;
	private CCSprite autoBettingText;

	private CGRect quarter_rect;
	/**
	 * Per screen position, captured the first time a player sits there and kept after that player
	 * leaves.
	 */
	private CGRect playerRect[] = new CGRect[5];
	private CGRect sendRect;
	private CGRect chat_noRect;
	private CGRect smileRect;
	private CGRect emoticonBackRect;
	/***
	 * 터치된 플레이어 표시
	 */
	// 터치된 플레이어그림
	private CCSprite playerTouched;
	// 보스
	private CCSprite boss;
	/**
	 * Chat toggle icon. chat_no is drawn over it while chat bubbles are switched off.
	 */
	private CCSprite chat;
	/**
	 * Shadow moved over the pressed emoticon cell between touch down and touch up.
	 */
	private CCSprite emoticonTouch;
	/**
	 * Emoticon picker background, built on the first showEmoticon() call.
	 */
	private CCSprite emoticonBack;
	private CCSprite choiceBack;

	private CCSprite chat_no;
	/**
	 * Card light played by showGoodCardAni over the local player's cards, using the five frames of
	 * cardAni.
	 */
	private CCSprite goodCard;
	private CCAnimation cardAni;

	/**
	 * Two glow sprites used by explode. Frames e2 to e7 play forward, hold, then play reversed.
	 * The left one is flipped on both axes.
	 */
	private CCSprite goodJokboEffectLeft;
	private CCAnimation goodJokboEffectLeftAni;
	private CCSprite goodJokboEffectRight;
	private CCAnimation goodJokboEffectRightAni;
	
	/**
	 * Winner sprites. The plain ones slide in, and the Start ones play the four-frame win
	 * animation at the same spot.
	 */
	private CCSprite lowWin;
	private CCSprite highWin;
	private CCSprite lowWinStart;
	private CCSprite highWinStart;
	private CCAnimation lowWinAni;
	private CCAnimation highWinAni;

	private int explosionSeat;// 고봉을 터트릴 seat
	/**
	 * Card slot last dealt: getFirstCard sets 3 and getNextCard stores its argument.
	 * showBettingState and autoPlay branch on it.
	 */
	private int cardCount;
	/***
	 * 몇장 나눠주는지를 카운트
	 */
	// 처음 받는 카드 수
	private int firstCardCount;
	/**
	 * Screen point passed to pScore.addScore by Total_updatepercent.
	 */
	private float totalmoney_x;
	private float totalmoney_y;
	/**
	 * Screen position, not absolute seat, where the explosion effects of message 32 and 35 are
	 * drawn. showGoodJokboAni sets it.
	 */
	private int openSeat; // 카드를 열줄 seat
	/**
	 * Absolute seat whose turn bomb is burning. timeOver acts only when this is the local player's
	 * seat.
	 */
	private int bombSeat;// 꽝에 부딪히는 사람 seat
	/**
	 * Payload of message 17, shown when gameLogic handles logic[17].
	 */
	private int emoticonSeat;
	private int emoticonNum;
	/***
	 * 정보를 표시 중인 자리
	 */
	private int infoSeat;

	/**
	 * Running value of the pot count-up in Total_updatepercent, clamped to the real pot.
	 */
	private long startPercent = -1;
	private long totalmoney = 0;
	/**
	 * Last call amount stored by showCallMoneyResult. autoPlay reads it for its thresholds.
	 */
	private long callmoney = 0; // 깡을 눌렀을대 필요한 금액
	private long userTotalAsset = 0;
	/**
	 * Chip denominations, filled in the constructor as powers of ten from 1,000,000,000 at index 0
	 * down to 1 at index 9.
	 */
	private long[] bettingMoney = new long[10];

	private boolean isAuto = false;
	/***
	 * 화면 상태
	 */
	private boolean isautoBetting;
	/**
	 * Set when the local player calls or checks. setButton then withholds half and quarter, and
	 * message 44 clears both.
	 */
	private boolean isCall;
	private boolean isCheck;
	/**
	 * One flag per message code. mHandler sets logic[msg.what] and gameLogic clears it as it acts,
	 * so every code posted to mHandler must be below 50.
	 */
	private boolean[] logic = new boolean[50];

	/**
	 * Sent as-is with the ready packet in sendReady.
	 */
	private boolean nono;
	/**
	 * True until showInfo first builds the info background and kick button.
	 */
	private boolean firstInfo;
	/**
	 * Blocks a second betting packet: sendButton sets it, and message 18, posted 500 ms later,
	 * clears it.
	 */
	private boolean alreadyBetting;
	/***
	 * 터치 유무 변수
	 */
	private boolean exitPressed;
	private boolean highButtonPressed;
	private boolean lowButtonPressed;
	private boolean isHighLow; // 하이 로우를 한번만 클릭하게 하는 변수
	private boolean quarterPressed;
	/**
	 * Pressed state per picker cell, set on touch down and cleared for every cell on touch up.
	 */
	private boolean emoticonPressed[] = new boolean[18];
	private boolean isEmoticon;

	private boolean bbingPressed;
	private boolean checkPressed;
	private boolean harfPressed;
	private boolean ddadangPressed;
	private boolean diePressed;
	private boolean callPressed;

	/**
	 * True until showCardChoice builds the choice panel. removeCardChoice returns at once while it
	 * is still true.
	 */
	private boolean firstChoice;
	/**
	 * While set, touches go only to the choice cards.
	 */
	private boolean isChoice;
	/**
	 * autoBetting sends half while this is false and call once it is true. Message 44 resets it.
	 */
	private boolean isHalf;

	private boolean smilePressed;
	// 폭발
	private boolean firstExplosion;
	// 변수
	private boolean isShowChat;
	private boolean sendButtonPressed;
	private boolean isChattingView; // 화면 중앙 채팅창 컬러레이어를 액션시키기 위한 플래그
	private boolean chattingButtonPressed;
	private boolean chat_noPressed;
	/**
	 * While set, ccTouchesBegan and ccTouchesEnded handle only the info panel.
	 */
	private boolean isShowInfo;
	private boolean isShowBoss;
	private boolean swingButtonPressed;
	/**
	 * Set by showJokbo when a best final hand has a point above 7. showWinner then plays the
	 * fanfare and resets it through showFanfare.
	 */
	private boolean isFanfare;

	/**
	 * True while bomb sprites are on screen. showBomb removes an old bomb before making a new one.
	 */
	private boolean isShowBomb;
	private boolean isKickPressed;

	//나간 사용자
	private boolean[] userOut = new boolean[5];// 게임이 진행되는 중에 나감 유무 판단
	/**
	 * Message 29 replaces this whole array with the one it carries. The sender's array object is
	 * kept, not copied.
	 */
	// 들어온 사람의 자리만 0~4
	private boolean[] isComingIn = new boolean[5];// 유저가 들어오는 중에 플래그 체크
	/**
	 * Indexed by screen position. setUserSeat sets the entry and outUser clears it, gating the
	 * player-panel touch.
	 */
	private boolean[] isTouchable = new boolean[5]; // 플레이어를 터치할수있는지 결정하는 플래그
	/***
	 * 눌림 상태
	 */
	private boolean[] cardPressed = new boolean[4];
	/**
	 * Touch-down flag per screen position. On a release inside the same panel, ccTouchesEnded
	 * opens the info panel for that seat.
	 */
	private boolean[] playerPressed = new boolean[5];

	/**
	 * True once the emoticon picker has been built, after which showEmoticon() only shows it.
	 */
	private boolean emoticonBackMade;
	private boolean isFirstShowBoss;// 처음 접속 엔트리할때 보스 확인 버튼 열기 플래그
	/**
	 * True while some seated user has grade 12, which keeps the red light running. outUser
	 * recomputes it.
	 */
	private boolean is12;
	/**
	 * True from getFirstCard until showSelectedCard2. During the opening deal getCard2 skips
	 * refilling earlier slots and places my new cards at z 0.
	 */
	private boolean isFirstGetCard;
	// 내 자리번호
	private int mySeat;
	/**
	 * -1 when no card is marked. In choice mode it holds the index of the card marked to throw.
	 */
	private int choiceCardNum;
	/**
	 * Consecutive turns that timeOver folded. Any manual bet resets it, and a third timeout sends
	 * code 4050.
	 */
	private int timeOutCount;
	/**
	 * Sent as the item field of the ready packet.
	 */
	private int itemNum;
	/**
	 * Half and quarter presses in the current betting sequence. firstSetButton resets it, and
	 * setButton stops offering raises at 2 unless the room's betting style is "59f+".
	 */
	private int halfCount;

	/**
	 * Time in seconds of the card gather and spread moves in cardOpen and cardOpen2.
	 */
	private float cardFoldTime;

	/**
	 * Next sprite to take from backCardArray. setBackCardCount wraps it from 79 back to 0.
	 */
	private int backCardCount = 0;
	/**
	 * Next sprite to take per denomination from bettingChipArray. setChipCount wraps each entry
	 * from 34 back to 0.
	 */
	private int[] chipCount = new int[10];
	/***
	 * 음향 변수
	 */
	// 플레이사운드
	private PlaySound playSound = PokerChannelActivity.playSound; // 사운드 재생
	/**
	 * Index 0 holds no file path; the sounds sit at 1 to 8, so for example 4 is harf and 7 is
	 * all_in.
	 *
	 * Indexed by betting state, so entry 0 stays empty. State 0 returns early in showBettingState
	 * and never reaches this table.
	 */
	private String[] bettingFilePath = { "", "/betting/check.ogg",
			"/betting/bbing.ogg", "/betting/ddadang.ogg",
			"/betting/harf.ogg", "/betting/call.ogg", "/betting/die.ogg",
			"/betting/all_in.ogg", "/betting/quarter.ogg" };

	/**
	 * Chip images, index-aligned with bettingMoney: index 0 is the 1,000,000,000 chip and index 9
	 * the 1 chip.
	 */
	private String[] moneyName = { "chip10.png", "chip09.png", "chip08.png",
			"chip07.png", "chip06.png", "chip05.png", "chip04.png",
			"chip03.png", "chip02.png", "chip01.png" };
	/**
	 * Same eight actions as bettingFilePath, but starting at index 0 and with call before half, so
	 * one index does not pick the matching entry in both arrays.
	 *
	 * Order fixes the inner index of bettingTextArray: 0 is check, 5 is die, 7 is quarter.
	 * Reordering changes which sprite a given index shows.
	 */
	private String[] bettingTextStr = { "check", "bbing", "ddadang", "call",
			"half", "die", "allin", "quarter" };
	/**
	 * Plays the game-start sound. getFirstCard releases it and creates a new one each time sound
	 * is on.
	 */
	private MediaPlayer player = new MediaPlayer();

	/***
	 * 스프라이트 인덱스 관리
	 */
	private CCSpriteFrameCache cache;

	/**
	 * Static and public, so any class can read or replace it, and the last value assigned is the
	 * one every instance sees.
	 *
	 * Static so other classes can post to the current table. Each new layer replaces it with its
	 * own handler.
	 */
	// 핸들러 선언
	public static Handler mHandler;
	private Network net;
	// 게임관련 오브젝트
	private ArrayList<User> users;
	/***
	 * 나의 유저 정보
	 */
	private User my;
	private ScoreSetting pScore;
	/***
	 * 방정보
	 */
	private PokerGameRoom room;
	private Context mContext;
	/**
	 * True unless the room mode is "choice". In choice mode four cards are dealt and one is thrown
	 * away.
	 */
	private boolean isNormal;
	private static final int chatting_size = 5;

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
		// First-deal size: 3 normally, 4 in choice mode. It also sets how many cards the choice
		// panel shows.
		firstCardCount = 3;
		// 초이스 모드는 처음에 4장을 받는다
		if (room.getMode().equals("choice")) {
			firstCardCount = 4;
			isNormal = false;
		}
		// Layout positions are written as top-based values scaled by rateW and rateH, and y is
		// flipped with height minus y into cocos's bottom-up space.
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
		isShowChat = true;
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
		// Per-seat setup. cardArray gets 8 null slots, 0 to 6 for cards and 7 for the grey back
		// that showDie adds. resultArray ends with its five lists at 0 to 4 followed by nulls,
		// because each pass inserts a list at i and also appends a null.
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
			// Placeholder so bettingText[i] is never null before bettingChange assigns a real
			// sprite.
			bettingText[i] = new CCSprite();
			isComingIn[i] = false;
			bettingTextArray.add(i, new ArrayList<CCSprite>());
			// One hidden sprite per betting word for this seat, in bettingTextStr order, so
			// showing a state later only swaps which sprite is visible.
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
		// Flying bet chips: 35 per denomination, handed out round-robin through chipCount and
		// setChipCount.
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
		// Greedy split order used by showBettingChip and showTotalChip: each amount is divided by
		// these from the largest down.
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
		// The atlases must be registered here because the card, avatar, win, cnum and effect
		// sprites below are looked up by frame name.
		cache = CCSpriteFrameCache.sharedSpriteFrameCache();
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
						CCSprite card = CCSprite.sprite(cache.getSpriteFrame((i * 100
								+ j) + ".png"));
						setSpriteCCP(card, i * 3, j * 3);
						card.setVisible(false);
						addChild(card, 2);
						allCardArray.get(i).add(card);
					}
				}
			}
		}
		// Pool of 80 face-down sprites shared by the deal, the fold marker and showRoomState,
		// reused round-robin.
		for (i = 0; i < 80; i++) {
			CCSprite card = CCSprite.sprite(cache.getSpriteFrame("back.png"));
			setSpriteCCP(card, 0.0f, 0.0f);
			card.setVisible(false);
			addChild(card);
			backCardArray.add(card);
		}
		// 배경은 4개 중 하나를 무작위로
		Random random = new Random();
		int backgroundNum = random.nextInt(4) + 1;
		background = CCSprite.sprite("gameroom_background" + backgroundNum + ".jpg");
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
		autoBettingText = CCSprite.sprite("gameroom_auto_betting_txt.png");
		setSpriteCCP(autoBettingText, 647.0f, 425.0f);
		autoBettingText.setVisible(false);
		addChild(autoBettingText);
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
		// Betting buttons are added visible. setAllButton100 below dims them, and ccTouchesBegan
		// accepts a button only at full opacity.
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
		sendTextButton = CCSprite.sprite("gameroom_sendtext.png");
		setSprite(sendTextButton, 648.0f, 725.0f);
		sendTextButton.setVisible(false);
		addChild(sendTextButton, 10);
		nowBetting = CCSprite.sprite("gameroom_myturn.png");
		spriteScale(nowBetting);
		nowBetting.setVisible(false);
		addChild(nowBetting, 1);
		// Starts the endless tint pulse on the turn marker while it is still hidden.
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
		sendRect = sendTextButton.getBoundingBox();
		exitRect = exitButton.getBoundingBox();
		harf_reck = harf_bt.getBoundingBox();
		check_reck = check_bt.getBoundingBox();
		call_reck = call_bt.getBoundingBox();
		quarter_rect = quarter_bt.getBoundingBox();
		die_reck = die_bt.getBoundingBox();

		// Screen-position tables: index 0 is the local player at the bottom, 1 and 2 are the left
		// side, and 3 and 4 the right side. returnPlayer converts absolute seats into these
		// indices.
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
		// Stack spots per denomination around the pot, one for each index of bettingMoney.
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
				emoticonRect[emoticonCount] = CGRect.make((j * 159 + 27) * rateW, height - (i * 153 + 390) * rateH,
						159.0f * rateW, 153.0f * rateH);
				emoticonCount++;
			}
		}
		// Seats users already in the room. Later arrivals come through messages 20 to 24 or 29.
		for (i = 0; i < users.size(); i++) {
			User user = users.get(i);
			if (user != null && user.isAlreadyInRoom()) {
				setUserSeat(my.getIndex(), user.getIndex(), user);
			}
		}

		// All betting buttons start dimmed. showRoomState then draws the cards of a hand already
		// in progress.
		setAllButton100();
		showRoomState();
		// gameLogic runs every frame from here on, so mHandler must exist before any message can
		// be posted to it.
		schedule("gameLogic");
		
		// Runs on the main looper. It stores each message's payload in fields and raises
		// logic[msg.what], leaving all node changes to gameLogic. Message 31 is the exception: it
		// plays a voice at once and raises no flag.
		mHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					userOut[msg.arg1] = true;
				} else if (msg.what == 16) {
					chattingSeat = msg.arg1;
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
					// Replaces the whole isComingIn array with the sender's array. logic[29] then
					// seats every flagged position.
					isComingIn = (boolean[]) msg.obj;
				} else if (msg.what == 31) {
					playSound.playSound2(msg.arg1, msg.obj.toString(),
							1.0f);
					return;
				}
				// 전달해준 명령어
				logic[msg.what] = true;
			}
		};
		// Two delayed local messages follow: 2 after 3.5 s sends the ready packet through
		// gameLogic, and 34 after 0.5 s starts the background music.
		Network.handler.sendEmptyMessage(12);
		Network.handler.sendEmptyMessageDelayed(11, 1000L);
		this.setIsTouchEnabled(true);
		mHandler.sendEmptyMessageDelayed(2, 3500L);
		mHandler.sendEmptyMessageDelayed(34, 500L);
	}

	/**
	 * Handles at most one raised flag per call, testing from the lowest index up, so if several
	 * messages arrive in one frame the others wait for later frames. Each branch clears its flag
	 * before acting, so a flag raised again during the action is picked up next frame.
	 */
	public void gameLogic(float dt) throws Exception {
		if (logic[0]) {
			logic[0] = false;
		} else if (logic[1]) {
			logic[1] = false;
			// Several seats can be marked by message 1 before this runs, and all of them leave in
			// this one pass.
			for (int i = 0; i < 5; i++) {
				if (userOut[i]) {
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
			// The choice is over: the kept cards go onto the table, and Network gets message 15
			// after 200 ms.
			logic[4] = false;
			showSelectedCard();
			Network.handler.sendEmptyMessageDelayed(15, 200);
		} else if (logic[5]) {
			logic[5] = false;
			firstSetButton();
		} else if (logic[6]) {
			logic[6] = false;
			// The room's card count is used as the slot index to deal into.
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
			sendTextButton.setVisible(false);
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
			// Same leave code the exit button sends, sent without the betting guard.
			logic[27] = false;
			sendButton(4050, false, false);
			PokerChannelActivity.handler.sendEmptyMessage(5);
		} else if (logic[28]) {
			logic[28] = false;
			exitButton.setOpacity(255);
		} else if (logic[29]) {
			logic[29] = false;
			for (int i = 0; i < 5; i++) {
				if (isComingIn[i])
					comeInUser(i);
			}
		} else if (logic[30]) {
			logic[30] = false;
			CCDirector.sharedDirector().end();
			CCDirector.sharedDirector().getSendCleanupToScene();
		} else if (logic[32]) {
			// The star burst effects use openSeat, the screen position set by showGoodJokboAni
			// just before it posts 32 and 35.
			logic[32] = false;
			explode(firstCardCP[openSeat]);
		} else if (logic[33]) {
			// Switches to the room list, then drops this layer's nodes and releases the
			// start-sound player.
			logic[33] = false;
			changeLayer(this, new RoomListLayer(mContext));
			removeAllChildren(true);
			player.release();
		} else if (logic[34]) {
			logic[34] = false;
			Utils.playBGM2(mContext, R.raw.gameroom_bgm, true);
		} else if (logic[35]) {
			logic[35] = false;
			explode2(avatarBackCP[openSeat]);
		} else if (logic[40]) {
			// Forced actions posted by firstSetButton and setButton when the local player has no
			// money left: 40 calls and 41 checks. 42 sends a half.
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
			// Message 43 plays the glow at the local player's own card row.
			logic[43] = false;
			explode(firstCardCP[0]);
		} else if (logic[44]) {
			logic[44] = false;
			isHalf = false;
			isCall = false;
			isCheck = false;
		}
	}

	// 액션을 처리하는 함수들...
	public void getFirstCard() {
		isFirstGetCard = true;
		removeCard();

		if (Utils.isSound) {
			// The previous MediaPlayer is released before a new one is created, so each hand start
			// holds only one player.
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
					CCDelayTime delay = CCDelayTime.action_3(count * 0.1f);
					CCFiniteTimeAction callfunc = CCCallFuncND.action(this,
							"getCard", new int[] { k, m, 0 });
					runAction(CCSequence.actions(delay, callfunc));
					count++;
				}
			}
		}
		CCDelayTime delay2 = CCDelayTime.action_3(count * 0.1f + 0.25f);
		runAction(CCSequence.actions(delay2, CCCallFunc.action(this,
				"showCardChoice")));

		// Records that three slots are now in use, whatever firstCardCount was.
		cardCount = 3;
	}

	/**
	 * Deals slot cardCount to every playing seat that has not folded, 0.1 s apart in the same
	 * wrapped order as the first deal. The trailing 1 in the data makes getCard2 show the card
	 * face up for slots 2 to 5.
	 */
	void getNextCard(int cardCount) {
		int count = 0;
		for (int j = 0; j < 5; j++) {
			int m = room.getPreOrder() + j;
			if (m >= 5)
				m -= 5;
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
		// From the fifth slot on, betting is manual, so a running auto-betting banner is taken
		// down.
		if(this.cardCount >4)
		{
			if(isautoBetting)
				removeautoBetting();
		}
	}

	/**
	 * Animation of one dealt card. The data is {slot, absolute seat, isNext}. A back sprite from
	 * the pool starts below the screen at (640, -87), then moves to its slot over 0.25 s while
	 * turning 180 degrees and fading out after 0.1 s. It is then hidden, and getCard2 places the
	 * real sprite with the same data. Slot 2 lands 90*rateW to the right of the row start.
	 */
	public void getCard(Object sender, Object data) {
		removeBettingState();
		int[] num = (int[]) data;
		CCSprite card;
		card = backCardArray.get(backCardCount);
		setBackCardCount();

		// Betting words from the last round are cleared first, because every dealt card calls
		// removeBettingState.
		setSpriteCCP(card, 640, -87);
		card.setVisible(true);

		reorderChild(card, 2);

		card.runAction(CCSequence.actions(CCDelayTime.action_3(0.1f),
				CCFadeOut.action_3(0.25f)));

		card.runAction(CCSequence.actions(CCSpawn.actions(CCMoveTo.action(0.25f,
				CGPoint.ccp(
						firstCardCP[returnPlayer(num[1], my.getIndex())].x
								+ num[0] * 45 * rateW,
						firstCardCP[returnPlayer(num[1], my.getIndex())].y)),
				CCRotateBy.action(0.25f, 180f)), this.invisible,
				CCCallFuncND.action(this, "getCard2", data)));

		playSound.playSound2(0, "/card_deal.ogg", 1);
	}

	/**
	 * Puts the final sprite into cardArray for the dealt slot. Outside the opening deal it first
	 * fills any empty earlier slots: 0 and 1 with backs, 2 and up with face sprites from the
	 * user's card codes. The dealt card is a face if it is the local player's and not slot 6, or
	 * if it is slot 2 to 5 of a later deal. Otherwise it is a back, and slot 6 is placed at z 2 so
	 * it sits over the others.
	 */
	public void getCard2(Object sender, Object data) {
		int[] num = (int[]) data;
		int zOrder = 0;
		if (isFirstGetCard == false) {
			if (num[0] == 3) {
				cardArray.get(num[1]).set(3, null);
			}

			int[] cards = users.get(num[1]).getCard();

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
					int cardGroup = cards[i] / 100;
					int order = cards[i] % 100;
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
			// Before the seventh card, all earlier slots are moved back to z 1.
			if (num[0] < 6) {
				for (int i = 0; i < num[0]; i++) {
					CCSprite card = this.cardArray.get(num[1]).get(i);
					reorderChild(card, 1);
				}

			}
		}

		// Example: an opponent's slot 4 in a later deal is shown face up, while an opponent's slot
		// 6, or any opponent card in the opening deal, stays a back.
		if ((num[1] == my.getIndex() && num[0] != 6)
				|| (num[0] > 1 && num[0] < 6 && num[2] == 1)) {

			int[] cards = users.get(num[1]).getCard();

			if (!isFirstGetCard)
				zOrder = 1;

			int cardGroup = cards[num[0]] / 100;
			int order = cards[num[0]] % 100;
			CCSprite card = allCardArray.get(cardGroup).get(order);

			setSpriteCCP(card,
					CGPoint.ccp(firstCardCP[returnPlayer(num[1], my.getIndex())].x
							+ num[0] * 45 * rateW,
							firstCardCP[returnPlayer(num[1], my.getIndex())].y));

			reorderChild(card, zOrder);
			card.setVisible(true);

			this.cardArray.get(num[1]).set(num[0], card);
		} else {
			if (num[0] == 6)
				zOrder = 2;

			CCSprite card = backCardArray.get(backCardCount);
			setBackCardCount();

			setSpriteCCP(card, CGPoint.ccp(firstCardCP[returnPlayer(num[1], my.getIndex())].x
					+ num[0] * 45 * rateW,
					firstCardCP[returnPlayer(num[1], my.getIndex())].y));
			reorderChild(card, zOrder);
			card.setVisible(true);
			this.cardArray.get(num[1]).set(num[0], card);
		}
		// My seventh card goes through showHiddenCard. Any earlier slot past 2, once the room
		// reports the choice done, refreshes my hand label: type 1 in poker, type 3 (swing)
		// otherwise.
		if (num[1] == mySeat && num[0] == 6) {
			showHiddenCard();
		} else if (num[0] > 2 && num[1] == mySeat && room.isCardChoiced()) {
			if (Poker.isPoker)
				showJokbo(null, new int[] { 1, num[1], 0, 0 });
			else
				showJokbo(null, new int[] { 3, num[1], 0, 0 });
		}
	}

	/**
	 * Opens the card-choice panel. It closes the emoticon picker and info panel, builds the panel
	 * only on the first call, and starts a six-second bar that ends in sendChoiceCardAuto. It then
	 * lays out fresh sprites for my first cards. Four cards sit at offsets -321, -107, 107 and 321
	 * from the panel centre; three sit at -288, 0 and 288.
	 */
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
	
		if (firstChoice) {
			choiceBack = CCSprite.sprite("gameroom_cardchoice_back.png");
			setSprite(choiceBack, 209, 249);
			addChild(choiceBack, 4);

			timerBar = CCProgressTimer
					.progress("gameroom_cardchoice_time_bar.png");
			timerBar.setType(CCProgressTimer.kCCProgressTimerTypeHorizontalBarLR);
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
		timerBar.runAction(CCSequence.actions(CCProgressFromTo.action(6f, 100f,
				0f), CCCallFunc.action(this, "sendChoiceCardAuto")));
		// A 3-card deal asks only for the card to open, while a 4-card deal asks first for the
		// card to throw.
		if (firstCardCount == 3)
			openCardText.setVisible(true);
		else
			throwCardText.setVisible(true);

		int[] cards = my.getCard();

		for (int i = 0; i < firstCardCount; i++) {
			CCSprite card = CCSprite.sprite(cache.getSpriteFrame(cards[i]
					+ ".png"));
			if (firstCardCount == 4) {
				setSpriteCCPNoRate(
						card,
						choiceBack.getPosition().x - 321 * rateW + 214 * rateW
								* i,
						choiceBack.getPosition().y - 32 * rateH);
				addChild(card, 4);

				// Hit rects are captured only on the first call. Later rounds rely on the cards
				// landing at the same positions.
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

		// Auto-play taps two cards, at 1 s and at 1.5 s.
		if (isAuto) {
			runMethod("autoPlaySelect1", 1f);
			runMethod("autoPlaySelect2", 1.5f);
		}
	}

	/**
	 * Closes the choice panel. It does nothing before the panel has been built, and stopping the
	 * timer keeps sendChoiceCardAuto from firing after a manual choice.
	 */
	void removeCardChoice() {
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

	/**
	 * Reveals my seventh card: the face sprite is placed at slot 6 (270*rateW along the row), and
	 * the back card that sat there slides down and away before hiding. The slot is switched to the
	 * face sprite, the hand label refreshes after 1.8 s, and one of three hidden-card voices
	 * plays.
	 */
	public void showHiddenCard() {
		int cardPic = my.getCard()[6] / 100;
		int cardIndex = my.getCard()[6] % 100;

		CCSprite shadowCard = allCardArray.get(cardPic).get(cardIndex);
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
		if (Poker.isPoker)
			runMethod(1.8f, "showJokbo", new int[] { 1, mySeat, 0, 0 });
		else
			runMethod(1.8f, "showJokbo", new int[] { 3, mySeat, 0, 0 });

		int random = new Random().nextInt(3) + 1;
		playSound
				.playSound2(
						my.getVoice(),
						"/etc/hidden" + random + ".ogg",
						1);
	}

	/**
	 * Ends the choice: every playing seat's first cards slide to the start of its row in 0.15 s,
	 * and other players' cards past slot 1 hide afterwards. At 0.16 s, just after the slide,
	 * showSelectedCard2 lays out the result.
	 */
	private void showSelectedCard() {
		removeCardChoice();

		for (int i = 0; i < 5; i++) {
			if (users.get(i) == null || !users.get(i).isPlaying())
				continue;
			for (int j = 0; j < firstCardCount; j++) {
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
		runAction(CCSequence.actions(CCDelayTime.action_3(0.16f),
				CCCallFunc.action(this, "showSelectedCard2")));
	}

	/**
	 * Rebuilds slots 0 to 2 of each playing seat after the choice. For me, the kept hidden cards
	 * become face sprites in slots 0 and 1. For every seat, the open card goes to slot 2 and
	 * tempCard is stored as {hidden0, hidden1, open}. Example: temp cards 203, 410, 512 with 410
	 * opened give slots 203 and 512, then 410, with tempCard {203, 512, 410, 0, 0, 0, 0}.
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
				CGPoint cp = firstCardCP[returnPlayer(i, my.getIndex())];

				if (my.getIndex() == i)
				{
					int[] myCard = my.getTempCard();

					if (isNormal) 
					{
						for (int k = 0; k < 3; k++)
						{
							if (myCard[k] == my.getOpenCard())
								continue;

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
							// In choice mode both the thrown and the opened card are skipped,
							// leaving the two hidden ones.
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

					// My two hidden cards are tinted light grey to set them apart from the open
					// ones.
					cardArray.get(mySeat).get(0).setColor(ccColor3B.ccc3(210, 210, 210));
					cardArray.get(mySeat).get(1).setColor(ccColor3B.ccc3(210, 210, 210));
				} 
				else 
				{
					// Opponents keep their face-down sprites in slots 0 and 1. Only their tempCard
					// order is rebuilt here.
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

				// Slots 1 and 2 spread to 45 and 90 from the row start, while slot 0 stays at the
				// start.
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
		autoBettingText.setVisible(true);
		// The banner pulses with the endless tint loop, so removeautoBetting must stop its actions
		// and reset the colour.
		autoBettingText.runAction(CCCallFuncN.action_2(this, "fadeInFadeOutForever"));

	}
	void removeautoBetting()
	{
		isautoBetting = false;
		autoBettingBack.setVisible(false);
		autoBettingText.setVisible(false);
		autoBettingText.stopAllActions();
		autoBettingText.setColor(ccColor3B.ccc3(255, 255, 255));
	}

	/**
	 * Shows the high, low or swing choice to a playing local player: half, check, call and die
	 * hide, swing always shows, and high and low show only when the high point is below 8.
	 */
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
			if(my.getHighPoint()<8){
			highButton.setVisible(true);
			lowButton.setVisible(true);
			}
		}
	}
	/**
	 * Undoes showChoiceHighLow only if the choice is open, so calling it at other times leaves the
	 * buttons alone.
	 */
	void removeChoiceHighLow()
	{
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

	/**
	 * Sends code 5026 with select 1 for high, 2 for low or 3 for swing.
	 */
	void sendChoiceHighLow(int highLowNum)
	{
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
				if (!(user.isPlaying() && !user.isDie()))
					continue;

				int isMost = 0;
				bettingType = user.getBettingType();
				// High or swing hands count only from point 5 up. A higher point beats the best so
				// far; an equal point compares the first character of the grade string.
				if(bettingType==1||bettingType==3){
					int num;
					int point=user.getHighPoint();
					if(point>=5)
					{
						if(point>mostHighJokbo)
						{
							mostHighJokbo=point;
							isMost=1;
							num=JokboGrade.getJokboGrade(point, users.get(i).getHighCard(),true).charAt(0); 
							// J, Q, K and A are mapped to 61 to 64 so they compare above the digit
							// characters, whose codes run from 50 for '2' to 57 for '9'.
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
					// A low point of 20 never competes. Otherwise the smaller value from
					// getLowJokboMostNum wins, and ties also count as best.
					int point=user.getLowPoint();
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
				
				// Slots 1 to 6 gather onto slot 0's spot before cardOpen2 spreads them face up.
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
				// A good hand is one flagged best with a high point above 4 or a low value under
				// 8. Each one adds 1.1 s to later reveals and to the winner delay.
				if(isMost==1 && ((bettingType==1 || bettingType==3 ) &&mostHighJokbo>4||(bettingType==2 &&mostLowJokbo<8)))
				{
					goodJokboCount++;
				}
			
			}
		}
		mHandler.sendEmptyMessageDelayed(11,(goodJokboCount)*1100+count*800);}

	/**
	 * Reveals one seat's hand after the gather. For others, slots 0, 1 and 6 get face sprites from
	 * tempCard 0 and 1 and card 6. All seven then spread back along the row. The first three card
	 * codes are replaced with tempCard's so codes match slots, every card is dimmed, and those in
	 * the high or low hand are lit again before the final label is drawn.
	 */
	public void cardOpen2(Object sender, Object params) 
	{
		int[] values = (int[]) params;
		int realSeat = values[0];
		int isMost = values[1];
		int seat = returnPlayer(realSeat, mySeat);
		User user = users.get(realSeat);

		// The avatar is dimmed for the reveal, and initGameView restores 255 after the round.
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
			// z order is the slot number capped at 2, so the first two cards sit under the rest.
			int order = i;
			if (order > 2)
				order = 2;
			reorderChild(cardArray.get(realSeat).get(i), order);
			cardArray.get(realSeat).get(i).runAction(CCSequence.actions(CCMoveTo.action(cardFoldTime, CGPoint.ccp(
							firstCardCP[seat].x + 45 * i * rateW, firstCardCP[seat].y))));
		}
		
		//유저 카드 - 앞 3장을 임시 카드로 채운다
		int[] card = user.getCard();
		int[] tempCard = user.getTempCard();
		for (int i = 0; i < 3; i++) 
		{
			card[i] = tempCard[i];
		}
	
		int[] highCard = user.getHighCard();
		int[] lowCard = user.getLowCard();

		int bettingType = user.getBettingType();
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
	 * Draws a seat's hand label. The params are {bettingType, absolute seat, isLast, isMost}: type
	 * 1 is high, 2 is low and 3 is swing. isLast 1 means the final reveal, with sounds and
	 * banners; otherwise it is the running label under my cards. Old labels of the seat are
	 * removed first, so repeated calls replace rather than stack.
	 */
	public void showJokbo(Object sender, Object params) {
		int[] values = (int[]) params;
		int bettingType = values[0];
		int realSeat = values[1];
		int isLast = values[2];
		int isMost = values[3];

		String low = "";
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
			// On a swing hand with a high point above 7, the low part is dropped.
			if (highPoint > 7)
				lowPoint = 0;
			highLowChoice = "gameroom_swing.png";
		}

		String jokboImg = "";
		String jokboTxt = "";
		String result = " ";
		// A low point of 1 or 20 only sets the voice name. Any high point then overrides it.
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
		// The low label reads "▼ grade Top" and is left blank (a single space) when there is no
		// low point.
		if (lowPoint != 0) {
			low = JokboGrade.getJokboGrade(lowPoint, users.get(realSeat).getLowCard(),false);
			result = "▼ " + low + " Top";
		}
		
		CCSprite lowJokbo = CCLabel.makeLabel(result, "MALGUN.TTF", textSize);
		lowJokbo.setColor(ccColor3B.ccc3(100, 227, 250));
		setSpriteCCP(lowJokbo, jokbo2CCP[seat]);

		// Screen positions 3 and 4 are on the right: labels there anchor on the left and the low
		// label follows the high one. The other positions anchor on the right, with the high label
		// placed to the left of the low one.
		if(seat>2) // 위쪽 부분
		{
			if(highPoint!=0)
			{
				String totalText=JokboGrade.getJokboGrade(highPoint, users.get(realSeat).getHighCard(),true)+jokboTxt;
				
				// Straight and flush names are rewritten by exact text. For example, "A Straight"
				// becomes "Back straight" with the voice "backstraight".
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
			
				else if(totalText.equals("A RTF"))
				{	
					totalText="RTF";}
				else if(totalText.equals("A STF"))
				{
					totalText ="Back STF";
				}
					
				CCSprite highJokbo = CCLabel.makeLabel("▲ "+totalText, "MALGUN.TTF", textSize);
				
				setSpriteCCP(highJokbo, jokbo2CCP[seat]);
				highJokbo.setAnchorPoint(0f, 0.5f);
				if (!result.equals(" ")) {

					// The low label moves right by the high label's width plus 20, so the two sit
					// side by side.
					setSpriteCCPNoRate(lowJokbo, jokbo2CCP[seat].x
							+ (highJokbo.getContentSize().getWidth() + 20)
							* rateW, jokbo2CCP[seat].y);
				}

				highJokbo.setColor(ccColor3B.ccc3(255, 77, 77));
				// Points above 7 are coloured green instead of red.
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
			
				else if(totalText.equals("A RTF"))
				{	
					totalText="RTF";}
				else if(totalText.equals("A STF"))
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
		// A final reveal that is best with a point of 5 or more plays the hand banner, and from 8
		// up it also arms the fanfare.
		if (highPoint > 4 && isLast == 1&& isMost==1) {
			boolean isMountain = false;
			if(jokboImg.equals("mountain"))
				isMountain = true;
			showGoodJokboAni(realSeat, highPoint,isMountain);
			if(highPoint>7)
				isFanfare = true;
			
		}

		if (bettingType == 2) {
			
			// Lows of 5, 6 or 7 are banner-worthy: a low of "6" becomes banner code 60 and voice
			// "6top".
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

		// A losing hand that would be announced, such as a point from 5 to 8 or a 5 to 7 top low,
		// switches to the "_lose" voice, for example "flush_lose".
		if (isMost==0 &&!jokboImg.equals("swing")&&((highPoint > 4&&highPoint<9) || (lowPoint == 1&&(low.equals("5")||low.equals("6")||low.equals("7"))))) {
			jokboImg = jokboImg + "_lose";
		}
		// Final reveal: in high-low games the chosen direction marker is placed, and the player's
		// voice announces the hand.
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
				int badCardNum=new Random().nextInt(2)+1;
				playSound.playSound2(
						my.getVoice(),
						"/etc/bad_card"+badCardNum+".ogg", 1.0f);
			}
			
		}
	}

	/**
	 * Pops the hand banner at a seat. Points 5 to 10 are high hands and 50, 60 and 70 are lows,
	 * while isMountain overrides the image. The banner fades in, holds 1 s, grows to double size
	 * while fading, then is removed. It also posts message 32 for the glow, plus message 35 for
	 * the star burst when the point is 8 to 10.
	 */
	void showGoodJokboAni(int seat, int point, boolean isMountain)
	{
		String jokboTxt="";
		int num=returnPlayer(seat, mySeat);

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
		jokbo.runAction(CCSequence.actions(CCFadeIn.action_3(0.25f),
				CCDelayTime.action_3(1), CCSpawn.actions(CCScaleTo.action(0.5f,
				(2*rateW), (2*rateH)), CCFadeOut.action_3(0.5f)), remove));
		jokbo.runAction(CCSequence.actions(CCDelayTime.action_3(0.05f), showSprite));

		openSeat=num;
		mHandler.sendEmptyMessage(32);
		if(point>7&&point<11) mHandler.sendEmptyMessage(35);
	}

	
	/**
	 * Fanfare for points 8 to 10: the table is tinted grey for 3.5 s while the overlay and hand
	 * image show for about 4 s, matching the 4000 ms delay showWinner waits.
	 */
	void showFanfare(int point)
	{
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
		back.runAction(CCSequence.actions(CCFadeIn.action_3(0.25f),
				CCDelayTime.action_3(3.5f), CCFadeOut.action_3(0.25f), remove));
		back.runAction(CCSequence.actions(CCDelayTime.action_3(0.05f), showSprite));
		jokbo.runAction(CCSequence.actions(CCFadeIn.action_3(0.25f),
				CCDelayTime.action_3(3.5f), CCFadeOut.action_3(0.25f), remove));
		jokbo.runAction(CCSequence.actions(CCDelayTime.action_3(0.05f), showSprite));


	}

	
	/**
	 * Shows the round result: the pot total, refreshed assets, a jackpot notice for any bonus
	 * other than "0", and the low winner (high-low games only) and high winner sliding in. Each
	 * winner sprite enters from 67*rateW beside the avatar, outward for right-side positions, over
	 * 0.4 s; the burst animation plays at 0.75 s and everything hides at 1.5 s. The next round
	 * starts through message 7 after 1.5 s, or 4 s after a fanfare.
	 */
	void showWinner()
	{
		my.setOpening(false);
		removeBettingState();
		showTotalMoneyResult();

		// 유저 자산 변화
		for(int i=0; i<5; ++i)
		{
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
		if(!Poker.isPoker&&lowWinSeat!=-1)
		{
			lowWinSeat=returnPlayer(lowWinSeat, mySeat);
			if(lowWinSeat>2) setSpriteCCPNoRate(lowWin,
					avataCP[lowWinSeat].x+(67*rateW), winTextCCP[lowWinSeat].y);
			else setSpriteCCPNoRate(lowWin, avataCP[lowWinSeat].x-(67*rateW),
					winTextCCP[lowWinSeat].y);
			setSpriteCCP(lowWinStart, winTextCCP[lowWinSeat]);

			lowWin.runAction(CCSequence.actions(CCDelayTime.action_3(0.05f),
					showSprite, CCFadeIn.action_3(0.35f)));
			lowWin.runAction(CCMoveTo.action(0.4f, winTextCCP[lowWinSeat]));
			lowWin.runAction(CCSequence.actions(CCDelayTime.action_3(1.5f), invisible));
			lowWinStart.runAction(CCSequence.actions(CCDelayTime.action_3(0.75f),
					showSprite, CCAnimate.action(0.25f, lowWinAni, false), invisible));
		}

		// 하이 승리자
		if(room.getHighWinIndex()!=-1)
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
			// The fanfare uses the high winner's point.
			showFanfare(users.get(room.getHighWinIndex()).getHighPoint());
			delay=4000;
		}
		else if(my.getAsset()==0) playSound.playSound2(0, "/allin.ogg", 0.5f);
		else playSound.playSound2(0, "/win.ogg", 1.0f);

		int voiceNum=new Random().nextInt(6)+1;
		String voicePath="";
		if(my.isHighWin()||my.isLowWin())
			voicePath="/etc/win"+voiceNum+".ogg";
		else
		{
			if(my.getAsset()==0) voicePath="/etc/lose_allin.ogg";
			else if(my.isPlaying()) voicePath="/etc/lose"+voiceNum+".ogg";
		}

		// The voice goes through message 31 one second later, and that message plays it without
		// raising a flag.
		if(!voicePath.equals(""))
		{
			Message msg=new Message();
			msg.what=31;
			msg.arg1=my.getVoice();
			msg.obj=voicePath;
			mHandler.sendMessageDelayed(msg, 1000);
		}

		mHandler.sendEmptyMessageDelayed(7, delay);
	}

	
	/**
	 * Resets the table for the next round. The ready packet goes out after 3 s if my asset covers
	 * room.getInitAsset; otherwise code 4050 is sent. A kicked player also sends 4050 once a high
	 * winner exists. Every card, chip, label, marker and choice panel is then cleared.
	 */
	void initGameView()
	{
		// 자산이 충분하면 3초 뒤 준비
		if(my.getAsset()>=room.getInitAsset())
			runAction(CCSequence.actions(CCDelayTime.action_3(3),
					CCCallFunc.action(this, "sendReady")));
		else sendButton(4050, false, false);
		if(my.isKicked()&&room.getHighWinIndex()!=-1)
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

	/**
	 * Animates one bet. The amount is split greedily into denominations and each count is capped
	 * at 5. Any chip of 100,000,000 or more drops everything from index 2 down; otherwise any chip
	 * from 10,000 to 10,000,000 drops indices 6 to 9. Example: 35,000 is three 10,000 chips and
	 * five 1,000 chips, which leaves three 10,000 chips. Each chip flies from the seat panel to a
	 * random pot spot while fading out, and the table stacks are then redrawn.
	 */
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
					betMoney=bettingChipArray.get(i).get(chipCount[i]);
					setChipCount(i);

					setSpriteCCP(betMoney, avatarBackCP[seat]);
					int num=random.nextInt(2);
					// count7 is a local that stays 0, so about half of the chips are flipped at
					// random.
					if(num==1&&count7==0) betMoney.setFlipX(true);

					reorderChild(betMoney, 3);
					betMoney.setVisible(true);
					betMoney.runAction(CCFadeOut.action_3(0.55f));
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

	
	/**
	 * Random pot landing point: x from 568 to 709 and y from 227 to 348 in top-based layout units,
	 * scaled and flipped.
	 */
	CGPoint moneyBetCCP()
	{
		Random r=new Random();
		int x=r.nextInt(142);
		int y=r.nextInt(122);
		CGPoint ccp=CGPoint.ccp((568+x)*rateW, height-((227+y)*rateH));
		return ccp;
	}

	
	/**
	 * Redraws the pot as stacks: the same greedy split, capped at 9 per denomination because each
	 * stack owns nine chips. A stack rises 4*rateH per chip with its shadow offset by (4, -4).
	 * Example: 1,230,000 is one 1,000,000 chip, two 100,000 chips and three 10,000 chips.
	 */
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
			// Counts are capped at nine, the chips a stack holds (index 9 is the shadow); below
			// that the stacks show the full table total.
			chipCounts[i]=money/bettingMoney[i];
			money=money%bettingMoney[i];
		}

		// 9개 이상이면 9개로
		for(int i=0; i<chipCounts.length; ++i) if(chipCounts[i]>9) chipCounts[i]=9;

		// 칩 메쉬
		for(int i=0; i<10; ++i)
			if(chipCounts[i]>=1) for(int j=0; j<chipCounts[i]; ++j)
			{
				if(j==0)
				{
					CCSprite shadow=chipArray.get(i).get(9);
					setSpriteCCP(shadow, CGPoint.ccp(
							chipCCP[i].x+(4*rateW), chipCCP[i].y-(4*rateH)));
					shadow.setVisible(true);
				}
				CCSprite betMoney=chipArray.get(i).get(j);
				setSpriteCCP(betMoney, CGPoint.ccp(chipCCP[i].x,
						chipCCP[i].y+(j*4*rateH)));
				betMoney.setVisible(true);
			}
	}

	
	/**
	 * Toggles chat bubbles on and off, showing chat_no while they are off.
	 */
	void chatSetting()
	{
		if(isShowChat)
		{
			isShowChat=false;
			chat_no.setVisible(true);
		}
		else
		{
			isShowChat=true;
			chat_no.setVisible(false);
		}
	}

	
	/**
	 * Opens the player-info panel for an absolute seat. The background and kick button are built
	 * on the first call and later only re-shown. The kick button is dimmed for players who are not
	 * the super room man, and touch accepts it only at full opacity. Labels are recreated each
	 * time, and a channel name containing "poker" chooses the win and lose counters.
	 */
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
		for(int i=0; i<4; ++i) if(i==num) itemTextArray.get(i).setVisible(true);
		else itemTextArray.get(i).setVisible(false);
	}

	/**
	 * A bomb that is still shown is removed first, without clearing isShowBomb, because the flag is
	 * set again right away.
	 */
	void showBomb(final int seat){
    	// Starts the turn bomb beside a seat's avatar. After 3 s the bomb and its three wicks fade
    	// in, and the flame blinks 40 times over 4.5 s while following a curve along the wick for
    	// 4 s. The first wick's sequence ends at 3 + 1 + 1.5 + 1 + 1.3 = 7.8 s by calling
    	// timeOver. All five sprites go into bombArray for removeBomb.
    	if(isShowBomb)
    		removeBomb(false);
    	
    	isShowBomb = true;
    	bombSeat = seat;
    	final int order = 3;
    	final int num 	= returnPlayer(seat, my.getIndex());
    	int x;
    	
    	// Positions 0 to 2 put the bomb 73*rateW to the right of the avatar, and positions 3 and 4
    	// put it to the left.
    	if(num < 3)
    		x = 73;
    	else
    		x = -73;
    	
    	CCSprite bomb = CCSprite.sprite("gameroom_bomb.png");
    	setSpriteCCPNoRate(bomb, avataCP[num].x + x * rateW, avataCP[num].y - 73 * rateH);
    	bomb.setVisible(false);
    	addChild(bomb, order);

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

		// Wick pieces sit at fixed offsets from the bomb, left to right, with the flame starting
		// at the far end (95, 38).
		wick1.setPosition(bomb.getPosition().x + 30 * rateW, bomb.getPosition().y + 48 * rateH);
		wick2.setPosition(bomb.getPosition().x + 49 * rateW, bomb.getPosition().y + 52 * rateH);
		wick3.setPosition(bomb.getPosition().x + 73 * rateW, bomb.getPosition().y + 45 * rateH);

		wick1.setVisible(false);
		wick2.setVisible(false);
		wick3.setVisible(false);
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
		flame.runAction(CCSequence.actions(
				CCDelayTime.action(3),
				CCSpawn.actions(
				CCFadeIn.action(1),
				blink,
				moveBezier)
		));
		flame.runAction(CCRepeatForever.action(spot));
		flame.runAction(CCSequence.actions(
				CCDelayTime.action(3),
				CCDelayTime.action(0.1f),
				showSprite
		));

		bombArray.add(bomb);
		bombArray.add(wick1);
		bombArray.add(wick2);
		bombArray.add(wick3);
		bombArray.add(flame);
		
		Message msg = new Message();
		msg.what = 13;
		msg.arg1 = seat;
    }
	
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

    /**
     * Plays the blast on a seat's avatar. Its three sprites are built on the first call and
     * reused, and the figure is mirrored for positions 0 to 2. The figure hides after 3 s, while
     * the smoke and blast fade over 2 s.
     */
    void explosion(int seat) {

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

    	explosionArray.get(0).setVisible(true);
    	Utils.playSound(7);
    }

	/**
	 * Removes every bomb sprite. isShowBomb is cleared only when reset is true, so showBomb can
	 * replace a bomb without dropping the flag.
	 */
	void removeBomb(boolean reset){
		if(reset)
			isShowBomb = false;
		
		for (int i = 0; i < bombArray.size(); i++) {
			if(bombArray.get(i) != null){
				removeChild(bombArray.get(i), true);
			}
		}
		bombArray.clear();
		bombArray = new ArrayList<CCSprite>();
	}
	
	/**
	 * Posts the ante: each playing seat sends room.getInitAsset in chips and its asset label
	 * refreshes, with one shared chip sound. It does nothing while room.getHighWinIndex is -1.
	 */
	void firstBetting() {
		if(room.getHighWinIndex() == -1)
			return;
		
		for(int i = 0; i < 5; i ++) {
			if(users.get(i) == null)
				continue;
			else {
				User user = users.get(i);
				if(user.isPlaying()) {
					showBettingChip(i, room.getInitAsset(), false);
					gameAsset[i].setString(Utils.addComma(user.getAsset() + ""));
				}
			}
		}
		
		playSound.playSound2(0, "/chip_bet_1.ogg", 1.0f);
	}
    
	/**
	 * Opens the emoticon picker, building it on the first call. While isEmoticon is set, touches
	 * go only to the picker.
	 */
	void showEmoticon() {
		isEmoticon = true;
		
		if(emoticonBackMade) {
			emoticonBack.setVisible(true);
		}else {
			emoticonBackMade = true;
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
	 * Shows emoticon pictureNum beside a seat, replacing that seat's previous one. The frame name
	 * is pictureNum + 1 padded to two digits, so 4 gives "emoticon05.png" and 17 gives
	 * "emoticon18.png". It fades after 4 s and is then removed.
	 */
	void showEmoticon(int seat, int pictureNum) {
		int x = -73;
		int num = returnPlayer(seat, my.getIndex());

		if(num < 3)
			x = 73;
		
		if(emoticonArray.get(seat) != null) {
			removeChild(emoticonArray.get(seat), true);
		}
		
		String pic = (pictureNum+1)+"";
		
		if(pictureNum+1 < 10) {
			pic = "0" + pic;
		}
		
		CCSprite emoticon = CCSprite.sprite(cache.getSpriteFrame("emoticon" + pic + ".png"));
		spriteScale(emoticon);
		emoticon.setPosition(avataCP[num].x + x * rateW,
					avataCP[returnPlayer(seat, my.getIndex())].y - 73 * rateH);
		addChild(emoticon, 5);
		emoticonArray.set(seat, emoticon);

		emoticon.runAction(CCSequence.actions(
				CCDelayTime.action(4.0f),
				CCFadeOut.action(1),
				remove
		));
	}
	
	/**
	 * Shows a chat bubble at a seat unless chat is switched off. The bubble is flipped for
	 * positions 0 to 2, with the text moved 10*rateW the other way. A message over 10 characters
	 * takes two lines: characters 0 to 9, then up to 10 more, with ".." added when it runs past
	 * 20. A 25-character message shows characters 0 to 9 and 10 to 19 followed by "..". Everything
	 * fades over 2 s after 4 s.
	 */
	void showChat(int seat, String msg) {
		if(isShowChat) {
			int num = returnPlayer(seat, my.getIndex());
			CCSprite bubble = CCSprite.sprite("gameroom_chatting_bubble.png");
			bubble.setScaleX(1.25f*rateW);
			bubble.setScaleY(rateH);
			bubble.setPosition(chattingCCP[num]);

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

	/**
	 * Draws the hands of a game already running when the layer opens. State 0 shows 3 or 4
	 * face-down cards; any other state shows 3 + state cards, capped at 7. Slots 0, 1 and 6, or
	 * every slot in state 0, are backs and the rest are faces. Example: state 2 shows 5 cards,
	 * with backs in 0 and 1 and faces in 2 to 4.
	 */
	void showRoomState() {
		final int state = room.getRoomState();
		
		if(room.isPlaying() == false)
			return;
		
		for(int i = 0; i < 5; i++){
			User user = users.get(i);
			
			if(user == null)
				continue;
			
			if(user.isPlaying() && !user.isDie()) {
				int cardSize = 0;
				if(state == 0){
					if(isNormal)
						cardSize = 3;
					else
						cardSize = 4;	
				} else {
					cardSize = 3+state;
					
					if(cardSize > 7)
						cardSize = 7;
				}
				
				for(int j = 0; j < cardSize; j++) {
					CCSprite card;
					
					if(j<2 || j==6 || state == 0) {
						card =  backCardArray.get(backCardCount);
						setBackCardCount();
					} else {
						int kind = user.getCard()[j] / 100;
						int rank = user.getCard()[j] % 100;
						card =  allCardArray.get(kind).get(rank);
					}

		    		setSpriteCCP(card, CGPoint.ccp(firstCardCP[returnPlayer(i, mySeat)].x + j*45*rateW, firstCardCP[returnPlayer(i, mySeat)].y));
		    		reorderChild(card, 0);
					cardArray.get(i).set(j, card);
					card.setVisible(true);
					
				}
			}
		}
	}
	
	/**
	 * Plays the card light over my row at slot 3's position (135*rateW along), with a table sound
	 * and my voice. The seat arrives as an object and is parsed from its string form.
	 */
	public void showGoodCardAni(Object sender, Object o) {
		int seat = Integer.parseInt(o.toString());
		CGPoint goodCardCCP = CGPoint.ccp(	firstCardCP[returnPlayer(seat, mySeat)].x + 135 * rateW,
											firstCardCP[returnPlayer(seat, mySeat)].y);
		goodCard.setPosition(goodCardCCP);
    	goodCard.setVisible(true);
    	goodCard.runAction(CCSequence.actions(	CCAnimate.action(0.3f, cardAni, false),
    											invisible));
    	playSound.playSound2(0, "/nice_jokbo.ogg", 1.0f);
    	playSound.playSound2(my.getVoice(), "/etc/good_jokbo.ogg", 1.0f);
	}
	
	/**
	 * Removes each seat's hand labels and gives the seat a fresh empty list.
	 */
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
		
		if(my.isBetting() && my.getIsfirst() && my.isPlaying() && !my.isDie()) {
			if(my.getAsset()>0) {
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
				setAllButton100();
				mHandler.sendEmptyMessageDelayed(41, 200);
			}
		}
	}

	void setButton() {
		showBoss();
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
				mHandler.sendEmptyMessageDelayed(40, 300);
			}
		}
	}

	/**
	 * Dims every betting button. Since touches accept buttons only at opacity 255, this also
	 * disables them.
	 */
	void setAllButton100() {
		harf_bt.setOpacity(100); 	// HALF
		quarter_bt.setOpacity(100); // QUARTER
		check_bt.setOpacity(100); 	// CHECK
		call_bt.setOpacity(100);
		die_bt.setOpacity(100);
		quarter_bt.setOpacity(100);
	}

	/**
	 * Returns every pooled card to its clean state: hidden, opaque, unrotated and untinted, since
	 * the deal fades and rotates backs and folds grey them. All card slots are cleared.
	 */
	void removeCard() {
		for (int i = 0; i < 80; i++) {
			CCSprite card = backCardArray.get(i);
			card.setVisible(false);
			card.setOpacity(255);
			card.setRotation(0);
			card.setColor(ccColor3B.ccc3(255, 255, 255));
		}

		for (int i = 1; i < 5; i++) {
			for (int j = 2; j < 15; j++) {
				if (allCardArray.get(i).get(j) != null) {
					allCardArray.get(i).get(j).setVisible(false);
					allCardArray.get(i).get(j).setColor(ccColor3B.ccc3(255, 255, 255));
				}
			}
		}

		for (int i = 0; i < 5; i++) {
			if (cardArray.get(i) != null)
				for (int j = 0; j < 8; j++) {
					cardArray.get(i).set(j, null);
				}
		}
	}

	void removeChip() {
		for (int i = 0; i < chipArray.size(); i++) {
			for (int j = 0; j < chipArray.get(i).size(); j++) {
				chipArray.get(i).get(j).setVisible(false);
			}
		}
	}

	/***
	 * 배팅!!
	 */
	void autoBetting() {
		if (isChoice)
			removeCardChoice();

		if (isHalf) {
			runMethod(0.1f, "sendButton2", 5035);
		} else {
			isHalf = true;
			runMethod(0.1f, "sendButton2", 5034);
		}

		if (!isautoBetting)
			showautoBetting();
	}

	/**
	 * Handles a finished bet: the bomb is removed, the call and paid labels refresh, the last
	 * bettor's word and chips show, and the turn marker moves to the next seat.
	 */
	void betting() {
		removeBomb(true);
		showCallMoneyResult();
		showMyAmountBetting();
		showBettingState();
		showNowBetting(room.getNextIndex());

	}

	public void comeInUser(int index) {
		log("comeInUser index = " + index);
		User user = users.get(index);
		if (user != null) {
			playSound.playSound2(0, "/roomin.ogg", 1);
			setUserSeat(my.getIndex(), index, user);
		}
	}

	/**
	 * mySeat and other are absolute seats, while num is the screen position, with 0 being my own
	 * place. isTouchable, playerRect, avatarBackCP and avataCP are indexed by num. playerSprite,
	 * avataArray, gradeSprite, nickLabel, gameAsset and asset are indexed by the absolute seat.
	 */
	private void setUserSeat(int mySeat, int other, User user) {
		log("setuserseat index = " + other);
		// The seat's panel, avatar, grade, nickname and asset label are all built fresh here.
		// Grade 12 gets the red panel and starts the light, grade 11 the gold panel and grade 10
		// the silver one.
		int num = returnPlayer(other, mySeat);
		isTouchable[num] = true;

		CCSprite player = CCSprite.sprite("gameroom_avatar_back.png");
		if (user.getGrade() == 12) {
			player = CCSprite.sprite("gameroom_avatar_back_red.png");
			showRedLight(num);
			is12 = true;
		} else if (user.getGrade() == 11)
			player = CCSprite.sprite("gameroom_avatar_back_gold.png");
		else if (user.getGrade() == 10)
			player = CCSprite.sprite("gameroom_avatar_back_silver.png");

		setSpriteCCP(player, avatarBackCP[num]);
		CCSprite avata = CCSprite.sprite(cache.getSpriteFrame(user.getAvatar() + ".png"));
		setSpriteCCP(avata, avataCP[num]);

		// Positions 0 to 2 flip the panel and avatar to face the table.
		if (num < 3) {
			player.setFlipX(true);
			avata.setFlipX(true);
		}

		addChild(player, 0);
		playerSprite.set(other, player);

		if (playerRect[num] == null)
			playerRect[num] = player.getBoundingBox();


		addChild(avata, 3);
		avataArray.set(other, avata);

		CCSprite grade = CCSprite.sprite("poker_level_" + user.getGrade() + ".png");
		setSpriteCCP(grade, CGPoint.ccp(avatarBackCP[num].x - 198f * rateW, avatarBackCP[num].y - 105f * rateH));
		addChild(grade, 1);
		gradeSprite.set(other, grade);

		CCLabel nickname = CCLabel.makeLabel(user.getNickname(), "DroidSans", 25);
		setSpriteCCP(nickname, CGPoint.ccp(avatarBackCP[num].x - 163f * rateW, avatarBackCP[num].y - 105f * rateH));
		nickname.setColor(ccColor3B.ccc3(255, 255, 255));
		nickname.setAnchorPoint(0.0f, 0.5f);
		addChild(nickname, 1);
		nickLabel.set(other, nickname);

		gameAsset[other] = CCLabel.makeLabel(Utils.addComma(user.getAsset() + ""), "MALGUN.TTF", 26f);
		setSpriteCCP(gameAsset[other], CGPoint.ccp(avatarBackCP[num].x + 220f * rateW, avatarBackCP[num].y - 105f * rateH));
		gameAsset[other].setColor(ccColor3B.ccc3(255, 200, 0));
		gameAsset[other].setAnchorPoint(1.0f, 0.5f);
		addChild(gameAsset[other], 1);
		asset.set(other, gameAsset[other]);
	}

	/***
	 * 적인원지점을 리턴시켜주는 함수
	 * @param other : 적인원 자리
	 * @param mySeat : 나의 자리
	 * @return 적인원지점
	 */
	private int returnPlayer(int other, int mySeat) {
		// Returns (other - mySeat) mod 5. Example: seat 1 seen from seat 3 gives 1 + 5 - 3 = 3,
		// seat 4 seen from seat 1 gives 3, and my own seat gives 0.
		int num;
		if (mySeat > other)
			other = other + 5;

		num = other - mySeat;
		if (num > 4)
			num = num - 5;

		return num;
	}

	/***
	 * Player번호를 통해서 실제번호를 리턴시켜주는 함수
	 * @param touchedPlayer 플레이어 번호
	 * @param mySeat 나의 자리
	 * @return 실제 자리 번호
	 */
	int returnRealSeat(int touchedPlayer, int mySeat) {
		// Inverse of returnPlayer: (touchedPlayer + mySeat) mod 5. Position 3 from seat 3 gives 6
		// - 5 = 1.
		int num;

		num = touchedPlayer + mySeat;
		if (num > 4)
			num = num - 5;

		return num;
	}

	/**
	 * Removes a leaving seat's panel, avatar, grade, name, asset label and hand, and closes the
	 * info panel. If the red light was on, it stays only while some remaining user in the list has
	 * grade 12.
	 */
	public void outUser(int index) {
		if (is12) {
			is12 = false;

			for (int i = 0; i < 5; i++)
				if (users.get(i) != null)
					if (users.get(i).getGrade() == 12)
						is12 = true;

			if (!is12)
				removeRedLight();
		}

		isTouchable[returnPlayer(index, my.getIndex())] = false;
		removeChild(asset.get(index), true);
		removeChild(nickLabel.get(index), true);
		removeChild(avataArray.get(index), true);
		removeChild(gradeSprite.get(index), true);
		removeChild(playerSprite.get(index), true);
		bettingText[index].setVisible(false);
		removeChild(jokboArray.get(index), true);

		removeInfo();

		for (int i = 0; i < 8; i++)
			if (cardArray.get(index).get(i) != null)
				cardArray.get(index).get(i).setVisible(false);

		playerSprite.set(index, null);
	}


	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		touchX = event.getX();
		// Touch y is flipped into cocos's bottom-up space to match the hit rects.
		touchY = height - event.getY();

		// Open panels take touches in a fixed order: info panel, card choice, emoticon picker,
		// high-low choice. Each returns without reaching the buttons below.
		if (isShowInfo) {
			if (!infoRect.contains(touchX, touchY))
				removeInfo();
			else if (kick_rect.contains(touchX, touchY))
				if (infoArray.get(1).getOpacity() == 255) {
					isKickPressed = true;
					infoArray.get(1).setOpacity(100);
					playSound.playSound2(0, "/button_click.ogg", 1);
				}

			return super.ccTouchesBegan(event);
		}

		if (isChoice) {
			for (int i = 0; i < firstCardCount; i++)
				if (cardRect[i].contains(touchX, touchY)) {
					cardPressed[i] = true;
					playSound.playSound2(0, "/button_click.ogg", 1);
					choiceArray.get(i).setOpacity(100);

					// Once a throw card is marked, pressing a different card previews the open box
					// on it.
					if (choiceCardNum != -1) {
						if (choiceCardNum != i) {
							openCardBox.setPosition(choiceArray.get(i).getPosition());
							openCardBox.setVisible(true);
						}
					}
				}

			return super.ccTouchesBegan(event);
		}

		if (isEmoticon) {
			if (emoticonBackRect.contains(touchX, touchY)) {
				for (int i = 0; i < 18; i++)
					if (emoticonRect[i].contains(touchX, touchY)) {
						playSound.playSound2(0, "/button_click.ogg", 1);
						emoticonTouch.setPosition(emoticonCCP[i]);
						emoticonTouch.setVisible(true);
						emoticonPressed[i] = true;
						return super.ccTouchesBegan(event);
					}
			} else {
				isEmoticon = false;
				emoticonBack.setVisible(false);
			}
			return super.ccTouchesBegan(event);
		}


		if (isHighLow) {
			if (high_rect.contains(touchX, touchY)) {
				highButton.setOpacity(100);
				playSound.playSound2(0, "/button_click.ogg", 1);
				highButtonPressed = true;
			} else if (low_rect.contains(touchX, touchY)) {
				lowButton.setOpacity(100);
				playSound.playSound2(0, "/button_click.ogg", 1);
				lowButtonPressed = true;
			} else if (swing_rect.contains(touchX, touchY)) {
				swingButton.setOpacity(100);
				playSound.playSound2(0, "/button_click.ogg", 1);
				swingButtonPressed = true;
			}
			return super.ccTouchesBegan(event);
		}


		// Player panels can be touched unless the chat input is open.
		if (!isChattingView)
			for (int i = 0; i < 5; i++)
				if (isTouchable[i])
					if (playerRect[i] != null)
						if (playerRect[i].contains(touchX, touchY)) {
							playerPressed[i] = true;

							playerTouched.setPosition(avatarBackCP[i]);
							playerTouched.setVisible(true);
							return super.ccTouchesBegan(event);
						}

		// Only the first matching control reacts, and betting buttons react only at full opacity.
		// Pressing dims the control and sets its flag for ccTouchesEnded.
		if (exitRect.contains(touchX, touchY) && exitButton.getOpacity() == 255) {
			playSound.playSound2(0, "/button_click.ogg", 1);
			exitButton.setOpacity(100);
			exitPressed = true;
		} else if (smileRect.contains(touchX, touchY)) {
			playSound.playSound2(0, "/button_click.ogg", 1);
			smile.setOpacity(100);
			smilePressed = true;
		} else if (sendRect.contains(touchX, touchY) && sendTextButton.getVisible()) {
			playSound.playSound2(0, "/button_click.ogg", 1);
			sendTextButton.setOpacity(100);
			sendButtonPressed = true;
		} else if (harf_reck.contains(touchX, touchY) && harf_bt.getOpacity() == 255) {
			harf_bt.setOpacity(100);
			playSound.playSound2(0, "/button_click.ogg", 1);
			harfPressed = true;
		} else if (quarter_rect.contains(touchX, touchY) && quarter_bt.getOpacity() == 255) {
			quarter_bt.setOpacity(100);
			playSound.playSound2(0, "/button_click.ogg", 1);
			quarterPressed = true;
		} else if (check_reck.contains(touchX, touchY) && check_bt.getOpacity() == 255) {
			check_bt.setOpacity(100);
			playSound.playSound2(0, "/button_click.ogg", 1);
			checkPressed = true;
		} else if (call_reck.contains(touchX, touchY) && call_bt.getOpacity() == 255) {
			call_bt.setOpacity(100);
			playSound.playSound2(0, "/button_click.ogg", 1);
			callPressed = true;
		} else if (die_reck.contains(touchX, touchY) && die_bt.getOpacity() == 255) {
			die_bt.setOpacity(100);
			playSound.playSound2(0, "/button_click.ogg", 1);
			diePressed = true;
		} else if (chat_noRect.contains(touchX, touchY)) {
			chat.setOpacity(100);
			chat_no.setOpacity(100);
			playSound.playSound2(0, "/button_click.ogg", 1);
			chat_noPressed = true;
		} else if (chattingRect.contains(touchX, touchY)) {
			chattingButton.setOpacity(100);
			playSound.playSound2(0, "/button_click.ogg", 1);
			chattingButtonPressed = true;
		}
		return super.ccTouchesBegan(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		touchX = event.getX();
		touchY = height - event.getY();

		// Every release clears the touched-panel highlight, whatever else happens.
		if (playerTouched.getVisible()) {
			playerTouched.setVisible(false);
		}

		if (isShowInfo) {
			if (kick_rect.contains(touchX, touchY))
				if (isKickPressed) {
					isKickPressed = false;
					infoArray.get(1).setOpacity(255);
					sendKick(infoSeat);
					removeInfo();
				}

			return super.ccTouchesEnded(event);
		}

		if (isChoice) {
			openCardBox.setVisible(false);

			for (int i = 0; i < firstCardCount; i++)
				if (cardPressed[i]) {
					cardPressed[i] = false;
					choiceArray.get(i).setOpacity(255);

					if (cardRect[i].contains(touchX, touchY)) {
						// Normal mode: a single tap opens that card and sends it with no throw
						// card.
						if (isNormal) {
							openCardBox.setVisible(false);
							openCardText.setVisible(false);
							choiceBack.setVisible(false);
							removeCardChoice();
							sendChoiceCard(0, my.getCard()[i]);
							choiceCardNum = i;
							isChoice = false;
						} else {
							// Choice mode: the first tap marks the card to throw, tapping it again
							// unmarks it, and tapping another card sends the marked throw card and
							// the tapped card to open.
							if (choiceCardNum == -1) {
								choiceCardNum = i;
								throwCardBox.setPosition(choiceArray.get(i).getPosition());
								throwCardBox.setVisible(true);
								throwCardText.setVisible(false);
								openCardText.setVisible(true);
							} else {
								if (choiceCardNum == i) {
									choiceCardNum = -1;
									throwCardBox.setVisible(false);
									openCardText.setVisible(false);
								throwCardText.setVisible(true);
								} else {
									removeCardChoice();
									int[] cards = my.getCard();

									if (firstCardCount == 4)
										sendChoiceCard(cards[choiceCardNum], cards[i]);
									else
										sendChoiceCard(0, cards[i]);
								}
							}
						}
					}
				}

			return super.ccTouchesEnded(event);
		}

		if (isEmoticon) {
			emoticonTouch.setVisible(false);
			for (int i = 0; i < 18; i++) {
				if (emoticonRect[i].contains(touchX, touchY) && emoticonPressed[i]) {
					isEmoticon = false;
					emoticonBack.setVisible(false);
					touch_emoticon(i);
				}
				emoticonPressed[i] = false;
			}
			return super.ccTouchesEnded(event);
		}

		for (int i = 0; i < 5; i++)
			if (playerPressed[i]) {
				playerPressed[i] = false;
				if (playerRect[i] != null)
					if (playerRect[i].contains(touchX, touchY)) {
						playerTouched.setVisible(false);
						showInfo(returnRealSeat(i, my.getIndex()));
						return super.ccTouchesEnded(event);
					}
			}

		// The exit button comes back 1.5 s later through message 28 either way. The leave packet
		// is sent only on a release inside the button and not while cards are being revealed.
		if (exitPressed) {
			exitPressed = false;
			mHandler.sendEmptyMessageDelayed(28, 1500);

			if (exitRect.contains(touchX, touchY)) {
				if (!my.isOpening())
					sendButton(4050, false, false);
			}
		} else if (smilePressed) {
			smilePressed = false;
			smile.setOpacity(255);
			if (smileRect.contains(touchX, touchY))
				showEmoticon();
		} else if (sendButtonPressed) {
			sendButtonPressed = false;
			sendTextButton.setOpacity(255);
			if (sendRect.contains(touchX, touchY))
				ChattingView.handler.sendEmptyMessage(0);
		} else if (harfPressed) {
			harfPressed = false;
			harf_bt.setOpacity(255);
			// Half and quarter both count toward halfCount, which limits further raises in
			// setButton.
			if (harf_reck.contains(touchX, touchY)) {
				setAllButton100();
				sendButton(5034, true, false);
				timeOutCount = 0;
				halfCount++;
			}
		} else if (quarterPressed) {
			quarterPressed = false;
			quarter_bt.setOpacity(255);
			if (quarter_rect.contains(touchX, touchY)) {
				setAllButton100();
				sendButton(5037, true, false);
				timeOutCount = 0;
				halfCount++;
			}
		} else if (checkPressed) {
			checkPressed = false;
			check_bt.setOpacity(255);
			if (check_reck.contains(touchX, touchY)) {
				setAllButton100();
				sendButton(5031, true, false);
				timeOutCount = 0;
				isCheck = true;
			}
		} else if (callPressed) {
			callPressed = false;
			call_bt.setOpacity(255);
			if (call_reck.contains(touchX, touchY)) {
				setAllButton100();
				sendButton(5035, true, false);
				timeOutCount = 0;
				isCall = true;
			}
		} else if (diePressed) {
			diePressed = false;
			die_bt.setOpacity(255);
			if (die_reck.contains(touchX, touchY)) {
				setAllButton100();
				sendButton(5036, true, false);
				timeOutCount = 0;
			}
		} else if (chat_noPressed) {
			chat_noPressed = false;
			chat.setOpacity(255);
			chat_no.setOpacity(255);
			if (chat_noRect.contains(touchX, touchY))
				chatSetting();
		} else if (chattingButtonPressed) {
			chattingButtonPressed = false;
			chattingButton.setOpacity(255);
			if (chattingRect.contains(touchX, touchY)) {
				isChattingView = true;
				inputText.setVisible(true);
				sendTextButton.setVisible(true);
				ChattingView.handler.sendEmptyMessage(2);
				PokerChannelActivity.handler.sendEmptyMessage(11);
			}
		} else if (highButtonPressed) {
			highButtonPressed = false;
			highButton.setOpacity(255);
			if (high_rect.contains(touchX, touchY)) {
				sendChoiceHighLow(1);
			}
		} else if (lowButtonPressed) {
			lowButtonPressed = false;
			lowButton.setOpacity(255);
			if (low_rect.contains(touchX, touchY)) {
				sendChoiceHighLow(2);
			}
		} else if (swingButtonPressed) {
			swingButtonPressed = false;
			swingButton.setOpacity(255);
			if (swing_rect.contains(touchX, touchY)) {
				sendChoiceHighLow(3);
			}
		}

		return super.ccTouchesEnded(event);
	}

	/**
	 * Flashes the red light over a screen position: wait 25 s, sweep 300*rateW right with eased
	 * speed while flashing for 1 s, snap back, and repeat forever.
	 */
	void showRedLight(int seat) {
		redLight.setVisible(true);
		setSpriteCCPNoRate(redLight, avatarBackCP[seat].x - 150 * rateW,
				avatarBackCP[seat].y + (-70 + 191) * rateH);
		CCIntervalAction avatarRedLight_up = CCSequence.actions(CCDelayTime
				.action_3(25), // 25초 대기후 작동
				CCSpawn.actions(
						CCEaseIn.action_3(
								CCMoveBy.action_3(1, CGPoint.ccp(300 * rateW,
										0)), 2),
						CCSequence.actions(CCFadeIn.action_3(0.25f), // fadein
												CCDelayTime.action_3(0.5f),
										  				CCFadeOut.action_3(0.25f)) // fadeout
				),
				CCMoveTo.action(0, CGPoint.ccp(
						avatarBackCP[seat].x - 150 * rateW,
						avatarBackCP[seat].y + (-70 + 191) * rateH)));
		redLight.runAction(CCRepeatForever.action(avatarRedLight_up));

	}

	void removeRedLight() {
		redLight.stopAllActions();
		redLight.setOpacity(0);
		redLight.setVisible(false);
	}

	void removeMyCardNum() {
		for (int i = 0; i < myCardNumArray.size(); i++) {
			if (myCardNumArray.get(i) != null) {
				removeChild(myCardNumArray.get(i), true);
			}
		}
		myCardNumArray.clear();
		myCardNumArray = new ArrayList<CCLabel>();
	}

	/**
	 * Moves the turn marker to an absolute seat and starts its bomb; -1 hides the marker. The
	 * seat's old betting word is hidden, and the pulse is restarted from white so the old pulse
	 * does not stack.
	 */
	private void showNowBetting(int seat) {
		if (seat != -1) {

			if (bettingText[seat] != null)
				bettingText[seat].setVisible(false);
			nowBetting.stopAllActions();
			nowBetting.setColor(ccColor3B.ccc3(255, 255, 255));
			nowBetting.setPosition(avatarBackCP[returnPlayer(seat,
					my.getIndex())]);
			nowBetting.runAction(CCCallFuncN.action_2(this,
					"fadeInFadeOutForever"));
			nowBetting.setVisible(true);
			showBomb(seat);
		} else {
			removeNowBetting();
		}
	}

	private void removeNowBetting() {
		nowBetting.setVisible(false);
		nowBetting.stopAllActions();
		nowBetting.setColor(ccColor3B.ccc3(255, 255, 255));
	}

	/**
	 * Shows the last bettor's move from room.getPreBettingSeat. Default state shows nothing.
	 * Otherwise the word and asset update, the voice plays once per bet (isPlaySound is cleared
	 * after), and chips fly if money moved. A half at card count 6 uses its own voice file. A fold
	 * also marks the user as not playing.
	 */
	private void showBettingState() {
		int seat = room.getPreBettingSeat();
		User user = users.get(seat);
		if (user == null)
			return;
		if (user.getBattingState() == User.STATE_DEFUALT)
			return;
		bettingChange(user.getIndex(), user.getBattingState(), user.getAsset());
		if (user.isPlaySound()) {
			if ((cardCount == 6) & (user.getBattingState() == User.STATE_HARF))
				playSound.playSound2(user.getVoice(), "/betting/harf1.ogg",
						1f);
			else
				playSound.playSound2(user.getVoice(),
						bettingFilePath[user.getBattingState()], 1);
			user.setPlaySound(false);
		}
		if (user.getNowBettingMoney() > 0) {
			showBettingChip(seat, user.getNowBettingMoney(), true);
		}
		if (user.getBattingState() == User.STATE_DIE) { // 다이일때는 playing 을 false로 바꿔준다
			user.setPlaying(false);
		}
	}

	/**
	 * Maps betting state to a text sprite in that seat's list: 1→0, 2→1, 3→2, 5→3, 4→4, 6→5, 7→6, 8→7. The
	 * position is the seat's screen slot relative to the local player.
	 */
	private void bettingChange(int seat, int bettingState, long asset) {

		if (bettingText[seat] != null)
			bettingText[seat].setVisible(false);

		if (bettingState == User.STATE_HARF) {
			bettingText[seat] = bettingTextArray.get(seat).get(4);
		} else if (bettingState == User.STATE_QUARTER) {
			bettingText[seat] = bettingTextArray.get(seat).get(7);
		} else if (bettingState == User.STATE_CALL) {
			bettingText[seat] = bettingTextArray.get(seat).get(3);
		} else if (bettingState == User.STATE_CHECK) {
			bettingText[seat] = bettingTextArray.get(seat).get(0);
		} else if (bettingState == User.STATE_BBING) {
			bettingText[seat] = bettingTextArray.get(seat).get(1);
		} else if (bettingState == User.STATE_DDADANG) {
			bettingText[seat] = bettingTextArray.get(seat).get(2);
		} else if (bettingState == User.STATE_DIE) {
			bettingText[seat] = bettingTextArray.get(seat).get(5);
			showDie(seat);
		} else if (bettingState == User.STATE_ALLIN) {
			bettingText[seat] = bettingTextArray.get(seat).get(6);
		}

		// The word pops at 1.25 times size and shrinks back after 0.35 s.
		setSpriteCCP(bettingText[seat], bettingTextCP[returnPlayer(seat,
				my.getIndex())]);

		bettingText[seat].setScaleX(1.25f * rateW); // 글씨크기 키우기
		bettingText[seat].setScaleY(1.25f * rateH);	
		bettingText[seat].setVisible(true);

		CCScaleTo scaleBack = CCScaleTo.action(0.01f, rateW, rateH);
		CCIntervalAction a = CCSequence.actions(CCDelayTime.action_3(0.35f),
				scaleBack); // 일정시간 이상 대기후에 실행
		bettingText[seat].runAction(a);

		String money = String.valueOf(asset);

		gameAsset[seat].setString(Utils.addComma(money));

	}

	void showDie(int seat) {
		if (my.getIndex() == seat) {
			setAllButton100();
			my.setPlaying(false);
		}
		
		users.get(seat).setDie(true);

		avataArray.get(seat).setOpacity(100);
		for (int i = 0; i < cardArray.get(seat).size(); i++) {
			if (cardArray.get(seat).get(i) != null) {
				cardArray.get(seat).get(i).setColor(ccColor3B.ccc3(150, 150, 150));
				if (i > 0) {
					cardArray
							.get(seat)
							.get(i)
							.runAction(
									CCSequence
											.actions(
													CCEaseOut
															.action_3(
																	CCMoveTo
																			.action(
																					0.3f,
																					firstCardCP[returnPlayer(
																							seat,
																							my.getIndex())]),
																	1.5f),
													invisible));
				}
			}
		}
		CCSprite card = backCardArray.get(backCardCount);
		setBackCardCount();
		card.setPosition(firstCardCP[returnPlayer(seat, my.getIndex())]);
		card.runAction(CCSequence.actions(CCDelayTime.action_3(0.3f),
				showSprite));
		card.setColor(ccColor3B.ccc3(150, 150, 150));
		reorderChild(card, 2);
		cardArray.get(seat).set(7, card);
		playSound.playSound2(0, "/card_deal.ogg", 1f);
	}

	/**
	 * Places the boss marker at room.getOrder's avatar, offset 34*rateW inward or outward by table
	 * side.
	 */
	public void showBoss() {
		isShowBoss = true;
		int seat = room.getOrder();
		int x = -34;
		if (returnPlayer(seat, mySeat) > 2) {
			x = 34;
		}
		boss.setPosition(
				avataCP[returnPlayer(seat, mySeat)].x + x * rateW,
				avataCP[returnPlayer(seat, mySeat)].y - 65 * rateH);
		boss.setVisible(true);

	}

	void removeBoss() {
		if (isShowBoss) {
			isShowBoss = false;
			boss.setVisible(false);
		}
	}

	/**
	 * Sends code 5022. removeCard goes only when throwCard is nonzero, so 0 means nothing is
	 * thrown.
	 */
	void sendChoiceCard(int throwCard, int openCard) {
		JSONObject obj = new JSONObject();
		obj.put("code", 5022);
		obj.put("selectCard", openCard);
		if (throwCard != 0) {
			obj.put("removeCard", throwCard);
		}
		Network.getInstance().addResponesPacket(obj.toString());
	}

	/**
	 * Timer expiry: sends card 0 to open and card 1 to throw, then closes the panel.
	 */
	public void sendChoiceCardAuto() {
		JSONObject obj = new JSONObject();
		obj.put("code", 5022);
		obj.put("selectCard", my.getCard()[0]);
		obj.put("removeCard", my.getCard()[1]);
		Network.getInstance().addResponesPacket(obj.toString());
		removeCardChoice();
	}

	void touch_send() {
		ChattingView.handler.sendEmptyMessage(0);
	}

	/**
	 * Sends code 13020 with the picker index 0 to 17.
	 */
	void touch_emoticon(int num) {
		JSONObject obj = new JSONObject();
		obj.put("code", 13020);
		obj.put("emoticon", num);
		Network.getInstance().addResponesPacket(obj.toString());
	}

	/**
	 * Sends code 5010 with the item number and nono.
	 */
	public void sendReady() {
		JSONObject obj = new JSONObject();
		obj.put("code", 5010);
		obj.put("item", itemNum);
		obj.put("nono", nono);
		Network.getInstance().addResponesPacket(obj.toString());
	}

	/**
	 * Sends code 5090 for the absolute seat to kick.
	 */
	void sendKick(int seat) {
		JSONObject obj = new JSONObject();
		obj.put("code", 5090);
		obj.put("seat", seat);
		Network.getInstance().addResponesPacket(obj.toString());
		PokerChannelActivity.handler.sendEmptyMessage(6);
	}

	void sendRequestInfo(int seat) {
		JSONObject obj = new JSONObject();
		obj.put("code", 4070);
		obj.put("seat", seat);
		Network.getInstance().addResponesPacket(obj.toString());

	}

	/**
	 * Resets every seated user's betting state to 0 and hides the seat's word.
	 */
	private void removeBettingState() {
		for (int i = 0; i < 5; i++) {
			User user = users.get(i);
			if (user != null) {
				user.setBattingState(0);
				if (bettingText[i] != null) {
					bettingText[i].setVisible(false);
				}
			}
		}
	}

	void sendCard(int card1, int card2) {
		JSONObject sc = new JSONObject();
		sc.put("code", 5040);
		sc.put("card1", String.valueOf(card1));
		sc.put("card2", String.valueOf(card2));
		Network.getInstance().addResponesPacket(sc.toString());
	}

	/**
	 * Betting codes go out only on my turn and only once until message 18 reopens the guard 500 ms
	 * later. A fold (5036) also carries the boom flag. Other codes are sent at once.
	 */
	public void sendButton(int button, boolean isBettingButton, boolean bomb) {
		if (isBettingButton) {
			if (my.isBetting()) { // 베팅 차례가 아니면 아무일도 일어나지 않는다.
				if (!alreadyBetting) {
					alreadyBetting = true;

					JSONObject obj = new JSONObject();
					obj.put("code", button);
					if (button == 5036) {
						obj.put("boom", bomb);
					}
					Network.getInstance().addResponesPacket(obj.toString());
					mHandler.sendEmptyMessageDelayed(18, 500);
				}
			}
		} else {
			JSONObject obj = new JSONObject();
			obj.put("code", button);
			Network.getInstance().addResponesPacket(obj.toString());
		}
	}

	/**
	 * Callback for runMethod: the code arrives as an object and is parsed from its string form.
	 */
	public void sendButton2(Object sender, Object value) {
		int code = Integer.parseInt(value.toString());
		sendButton(code, true, false);
	}

	private void showCallMoneyResult() {
		callmoney_label.setVisible(true);
		callmoney = net.user.getCallMomey();
		String money = String.valueOf(callmoney);
		callmoney_label.setString(Utils.addComma(money));
	}

	private void removeCallMoneyResult() {
		callmoney_label.setVisible(false);

	}

	private void showMyAmountBetting() {
		userPaidAmount_label.setVisible(true);
		userTotalAsset = net.user.getPaidTheAmount();
		String money = String.valueOf(userTotalAsset);
		userPaidAmount_label.setString(Utils.addComma(money));
	}

	private void removeMyAmountBetting() {
		userPaidAmount_label.setVisible(false);
	}

	/**
	 * Counts the pot label up toward the real pot each frame. The step is random in [y, x + y),
	 * and both grow by powers of ten with the pot. A pot of 200,000 gives x 10,000 and y 1,000, so
	 * steps run from 1,000 to 11,000. The value is clamped to the pot, and the method unschedules
	 * itself once it reaches it.
	 */
	public void Total_updatepercent(float dt)
	{
		totalmoney = room.getTotalGameMoney();

		int x = 100; // 배
		int y = 10; // 더하기값

		double ran = Math.random();
		if (totalmoney >= 10000 && totalmoney < 100000) {
			x *= 10; // 배
			y *= 10; // 더하기값
		} else if (totalmoney >= 100000 && totalmoney < 500000) {
			x *= 100; // 배
			y *= 100; // 더하기값

		} else if (totalmoney >= 500000 && totalmoney < 5000000) {
			x *= 1000; // 배
			y *= 1000; // 더하기값

		} else if (totalmoney >= 5000000 && totalmoney < 50000000) {
			x *= 10000; // 배
			y *= 10000; // 더하기값

		} else if (totalmoney >= 50000000) {
			x *= 100000; // 배
			y *= 100000; // 더하기값

		}

		long random = (long) (x * ran + y);
		startPercent += random;

		if (startPercent > totalmoney)
			startPercent = totalmoney;

		pScore.updateScore(startPercent);
		pScore.addScore(totalmoney_x, totalmoney_y);

		if (startPercent == totalmoney) {

			unschedule("Total_updatepercent");
		}

		pScore.addScore(totalmoney_x, totalmoney_y);
	}

	// 아바타 이름을 가지고 보이스 번호로 리턴해 주는것 입니다.
	int changeAvatarToVoiceNum(String avatarName) {
		int voiceNum = 0;
		if (avatarName == "avatar01") {
			voiceNum = 0;
		}
		return voiceNum;
	}

	// 결과 번호를 보이스 넘버로 리턴해주는 함수 입니다.
	int changeResultNumToVoiceNum(int resultNum, boolean isLose) {
		if (resultNum == 990)
			resultNum = 17;
		else if (resultNum == 1110)
			resultNum = 18;
		else if (resultNum == 49)
			resultNum = 19;
		else if (resultNum == 94)
			resultNum = 20;
		else if (resultNum >= 0 && resultNum < 10)
			resultNum += 21;
		else if (resultNum == 40)
			resultNum = 31;
		else if (resultNum == 50)
			resultNum = 32;
		else if (resultNum == 60)
			resultNum = 33;
		else if (resultNum == 70)
			resultNum = 34;
		else if (resultNum == 80)
			resultNum = 35;
		else if (resultNum == 90)
			resultNum = 36;
		else if (resultNum >= 100 && resultNum <= 1100 && isLose)
			resultNum = resultNum / 100 + 48;
		else if (resultNum >= 100 && resultNum <= 1200)
			resultNum = resultNum / 100 + 36;
		return resultNum;
	}

	public void showDust(Object sender) // 카드 맞았을때
	{
		CCSprite sprite = (CCSprite) sender;
		CGPoint point = sprite.getPosition();
		dust.setScaleX(2.0f * rateW);
		dust.setScaleY(0.8f * rateH);
		dust.setPosition(point);
		playSound.playSound2(0, "/card_hit.ogg", 1f);
		dust.runAction(CCSequence.actions(CCSpawn.actions(
				CCScaleTo.action(1f, 2.5f * rateW,
						1.2f * rateH), CCFadeOut.action_3(1f))));
		dust.runAction(CCSequence.actions(CCDelayTime.action_3(0.05f),
				showSprite));
	}

	private void spriteScale(CCSprite sprite) {
		sprite.setScaleX(rateW);
		sprite.setScaleY(rateH);
	}

	public void setOpacity100(Object sender, Object sprite) {
		((CCSprite) sprite).setOpacity(100);
	}

	/**
	 * Action callback that sets the sender's z order, parsing the number from its string form.
	 */
	public void reOrder(Object sender, Object num) {
		CCSprite sprite = (CCSprite) sender;
		int number = Integer.parseInt(num.toString());
		reorderChild(sprite, number);
	}

	public void cardSound(Object sender) {
		Utils.playSound(0);
	}

	public void stampSound(Object sender) {
		Utils.playSound(4);
	}

	public void cardSound2(Object sender) {
		Utils.playSound(6);
	}

	public void setVolume(Object sender, Object volume) {
		float vol = Float.parseFloat(volume.toString());
		Utils.player.setVolume(vol, vol);
	}

	/**
	 * Tints the sprite to grey over 1 s, back to white over 1 s, then calls itself again. It loops
	 * until stopAllActions, after which the colour must be reset.
	 */
	public void fadeInFadeOutForever(Object sender) {
		CCSprite sprite = (CCSprite) sender;

		CCTintTo tintTo = CCTintTo.action(1f, ccColor3B.ccc3(100, 100, 100));
		CCTintTo tintTo2 = CCTintTo.action(1f, ccColor3B.ccc3(255, 255, 255));
		CCIntervalAction a = CCSequence.actions(tintTo, tintTo2,
				CCCallFuncN.action_2(this, "fadeInFadeOutForever"));
		sprite.runAction(a);
	}

	/**
	 * x[0] is the voice number and x[1] the file path, both read through toString.
	 */
	public void playSound2Delayed(Object sender, Object[] x) {
		int personNum = Integer.parseInt(x[0].toString());
		String filePath = x[1].toString();
		playSound.playSound2(personNum, filePath, 1f);
	}

	/**
	 * Calls methodString on this layer after time seconds, with no argument when object is null
	 * and with object as the data argument otherwise.
	 */
	void runMethod(float time, String methodString, Object object) {
		if (object == null)
			runAction(CCSequence.actions(CCDelayTime.action_3(time),
					CCCallFunc.action(this, methodString)));
		else
			runAction(CCSequence.actions(CCDelayTime.action_3(time),
					CCCallFuncND.action(this, methodString, object)));
	}

	/**
	 * Removes the sprites from the layer but leaves them in the list.
	 */
	void removeSpriteArray(ArrayList<CCSprite> arr) {
		for (int i = 0; i < arr.size(); i++) {
			if (arr.get(i) != null) {
				removeChild(arr.get(i), true);
			}
		}
	}

	/**
	 * Plays the two glows at a card row, at fixed offsets: hidden for 0.5 s, then forward over 0.4
	 * s, a 0.75 s hold, reversed over 0.3 s and hidden.
	 */
	void explode(CGPoint cp) {
		setSpriteCCPNoRate(goodJokboEffectLeft,
				cp.x - 12 * rateW,
				cp.y - (-35 + 76) * rateH);

		goodJokboEffectLeft.setVisible(false);
		goodJokboEffectLeft.setFlipX(true);
		goodJokboEffectLeft.setFlipY(true);
		addChild(goodJokboEffectLeft, 3);
		goodJokboEffectLeft.runAction(CCSequence.actions(
				CCDelayTime.action_3(0.5f),
				showSprite,
				CCAnimate.action(0.4f, goodJokboEffectLeftAni, false),
				CCDelayTime.action_3(0.75f),
				CCReverseTime.action(CCAnimate.action(0.3f,
						goodJokboEffectLeftAni, false)), invisible));

		setSpriteCCPNoRate(goodJokboEffectRight,
				cp.x + 284 * rateW,
				cp.y + (-35 + 79) * rateH);

		goodJokboEffectRight.setVisible(false);
		addChild(goodJokboEffectRight, 3);
		goodJokboEffectRight.runAction(CCSequence.actions(
				CCDelayTime.action_3(0.5f),
				showSprite,
				CCAnimate.action(0.4f, goodJokboEffectRightAni, false),
				CCDelayTime.action_3(0.75f),
				CCReverseTime.action(CCAnimate.action(0.3f,
						goodJokboEffectRightAni, false)), invisible));

	}

	/**
	 * Round-robin over the 80 back sprites: after 79 it returns to 0.
	 */
	void setBackCardCount() {
		if (backCardCount < 79) backCardCount++;
		else backCardCount = 0;
	}
	
	/**
	 * Round-robin over the 35 bet chips of a denomination: after 34 it returns to 0.
	 */
	void setChipCount(int chipNum) {
		if (chipCount[chipNum] < 34) chipCount[chipNum]++;
		else chipCount[chipNum] = 0;
	}

	/**
	 * One-second burst of up to 50 additive star particles at pos. Emission rate is total
	 * particles divided by life, 50 / 4 = 12.5 per second, and each particle lives 4 s, give or
	 * take 1.
	 */
	public void explode2(CGPoint pos) {

		   CCParticleSystem emitter = new CCQuadParticleSystem(50);

		   emitter.setTexture( CCTextureCache.sharedTextureCache().addImage("stars_grayscale.png") );
		   
		   // duration
		   emitter.setDuration(1.0f);

		   // Gravity Mode: gravity
		   emitter.setGravity(CGPoint.zero());

		   // Gravity Mode: speed of particles
		   emitter.setSpeed(160);
		   emitter.setSpeedVar(20);

		   // Gravity Mode: radial
		   emitter.setRadialAccel(-120);
		   emitter.setRadialAccelVar(0);

		   // Gravity Mode: tangential
		   emitter.setTangentialAccel(30);
		   emitter.setTangentialAccelVar(0);

		   // angle
		   emitter.setAngle(90);
		   emitter.setAngleVar(360);

		   // emitter position
		   
		   emitter.setPosition(pos);
		   emitter.setPosVar(CGPoint.zero());

		   // life of particles
		   emitter.setLife(4);
		   emitter.setLifeVar(1);

		   // spin of particles
		   emitter.setStartSpin(0);
		   emitter.setStartSpinVar(0);
		   emitter.setEndSpin(0);
		   emitter.setEndSpinVar(0);

		   // color of particles
		   ccColor4F startColor = new ccColor4F(0.5f, 0.5f, 0.5f, 1.0f);
		   emitter.setStartColor(startColor);

		   ccColor4F startColorVar = new ccColor4F(0.5f, 0.5f, 0.5f, 1.0f);
		   emitter.setStartColorVar(startColorVar);

		   ccColor4F endColor = new ccColor4F(0.1f, 0.1f, 0.1f, 0.2f);
		   emitter.setEndColor(endColor);

		   ccColor4F endColorVar = new ccColor4F(0.1f, 0.1f, 0.1f, 0.2f);
		   emitter.setEndColorVar(endColorVar);

		   // size, in pixels
		   emitter.setStartSize(80.0f);
		   emitter.setStartSizeVar(40.0f);
		   emitter.setEndSize(-1.0f);

		   // emits per second
		   emitter.setEmissionRate(emitter.getTotalParticles()/emitter.getLife());

		   // additive
		   emitter.setBlendAdditive(true);
		   
		   emitter.setScaleX(rateW);
		   emitter.setScaleY(rateH);
		   this.addChild(emitter, 10);
	}
	
	
	

	/**
	 * Auto-play for a betting turn: it taps a button by sending a synthetic down and up touch at
	 * that button's screen spot, with y flipped back to screen space. Card count 5 and later
	 * counts use separate rules based on the high point and on totalmoney and callmoney, the last
	 * values stored by Total_updatepercent and showCallMoneyResult. A strong hand halves (or calls
	 * when half is dim), middle hands choose by pot and call size, and weak hands fold.
	 */
	public void autoPlay() {
		
		if(isAuto) {
			long downTime = SystemClock.uptimeMillis();
			Instrumentation ins = new Instrumentation();
			
			if(cardCount == 5) {
				log("cardCount == 6");
				if(my.getHighPoint() > 2) {
					log("getHighPoint > 2");
					if(harf_bt.getOpacity() == 255) {
						log("halfButton");
						MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, harf_bt.getPosition().x , height - harf_bt.getPosition().y, 0);
						ins.sendPointerSync(eventDown);
						MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, harf_bt.getPosition().x , height - harf_bt.getPosition().y, 0);
						ins.sendPointerSync(eventUP);
					} else {
						log("halfButton else");
						MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, call_bt.getPosition().x , height - call_bt.getPosition().y, 0);
						ins.sendPointerSync(eventDown);
						MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, call_bt.getPosition().x , height - call_bt.getPosition().y, 0);
						ins.sendPointerSync(eventUP);
					}
				} else 	{
					log("getHighPoint > 2  else");
					if(totalmoney < 5000 && callmoney < 1000) {
						if(harf_bt.getOpacity() == 255) {
							log("halfButton");
							MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, harf_bt.getPosition().x , height - harf_bt.getPosition().y, 0);
							ins.sendPointerSync(eventDown);
							MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, harf_bt.getPosition().x , height - harf_bt.getPosition().y, 0);
							ins.sendPointerSync(eventUP);
						} else {
							log("halfButton else");
							MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, call_bt.getPosition().x , height - call_bt.getPosition().y, 0);
							ins.sendPointerSync(eventDown);
							MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, call_bt.getPosition().x , height - call_bt.getPosition().y, 0);
							ins.sendPointerSync(eventUP);
						}
					} else if (callmoney < 2000) {
						//콜 뻥 하프 체
						if(call_bt.getOpacity() == 255) {
							log("callButton");
							MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, call_bt.getPosition().x , height - call_bt.getPosition().y, 0);
							ins.sendPointerSync(eventDown);
							MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, call_bt.getPosition().x , height - call_bt.getPosition().y, 0);
							ins.sendPointerSync(eventUP);
						} else {
							int a = new Random().nextInt(6);
							if(a == 5 && totalmoney < 5000) {
								log("halfButton");
								MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, harf_bt.getPosition().x , height - harf_bt.getPosition().y, 0);
								ins.sendPointerSync(eventDown);
								MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, harf_bt.getPosition().x , height - harf_bt.getPosition().y, 0);
								ins.sendPointerSync(eventUP);
							} else if (a < 2) {
								log("checkButton");
								MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, check_bt.getPosition().x , height - check_bt.getPosition().y, 0);
								ins.sendPointerSync(eventDown);
								MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, check_bt.getPosition().x , height - check_bt.getPosition().y, 0);
								ins.sendPointerSync(eventUP);
							} else {
								log("bbingButton");
								MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, bbing_bt.getPosition().x , height - bbing_bt.getPosition().y, 0);
								ins.sendPointerSync(eventDown);
								MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, bbing_bt.getPosition().x , height - bbing_bt.getPosition().y, 0);
								ins.sendPointerSync(eventUP);
							}
						}
					} else {
						log("dieButton");
						MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, die_bt.getPosition().x , height - die_bt.getPosition().y, 0);
						ins.sendPointerSync(eventDown);
						MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, die_bt.getPosition().x , height - die_bt.getPosition().y, 0);
						ins.sendPointerSync(eventUP);
					}
				}
			} else {
				log("cardCount == 7");
				if(my.getHighPoint() > 4) {
					log("getHighPoint > 3");
					if(harf_bt.getOpacity() == 255) {
						log("halfButton");
						MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, harf_bt.getPosition().x , height - harf_bt.getPosition().y, 0);
						ins.sendPointerSync(eventDown);
						MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, harf_bt.getPosition().x , height - harf_bt.getPosition().y, 0);
						ins.sendPointerSync(eventUP);
					} else {
						log("halfButton else");
						MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, call_bt.getPosition().x , height - call_bt.getPosition().y, 0);
						ins.sendPointerSync(eventDown);
						MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, call_bt.getPosition().x , height - call_bt.getPosition().y, 0);
						ins.sendPointerSync(eventUP);
					}
				} else if(my.getHighPoint() > 2) 	{
					log("getHighPoint > 3  else");
					if(totalmoney < 10000 && callmoney < 2000) {
						if(harf_bt.getOpacity() == 255) {
							log("halfButton");
							MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, harf_bt.getPosition().x , height - harf_bt.getPosition().y, 0);
							ins.sendPointerSync(eventDown);
							MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, harf_bt.getPosition().x , height - harf_bt.getPosition().y, 0);
							ins.sendPointerSync(eventUP);
						} else {
							log("halfButton else");
							MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, call_bt.getPosition().x , height - call_bt.getPosition().y, 0);
							ins.sendPointerSync(eventDown);
							MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, call_bt.getPosition().x , height - call_bt.getPosition().y, 0);
							ins.sendPointerSync(eventUP);
						}
					} else if (callmoney < 4000) {
						//콜 뻥 하프 체
						if(call_bt.getOpacity() == 255) {
							log("callButton");
							MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, call_bt.getPosition().x , height - call_bt.getPosition().y, 0);
							ins.sendPointerSync(eventDown);
							MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, call_bt.getPosition().x , height - call_bt.getPosition().y, 0);
							ins.sendPointerSync(eventUP);
						} else {
							int a = new Random().nextInt(6);
							if(a == 5 && totalmoney < 6000) {
								log("halfButton");
								MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, harf_bt.getPosition().x , height - harf_bt.getPosition().y, 0);
								ins.sendPointerSync(eventDown);
								MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, harf_bt.getPosition().x , height - harf_bt.getPosition().y, 0);
								ins.sendPointerSync(eventUP);
							} else if (a < 2) {
								log("checkButton");
								MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, check_bt.getPosition().x , height - check_bt.getPosition().y, 0);
								ins.sendPointerSync(eventDown);
								MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, check_bt.getPosition().x , height - check_bt.getPosition().y, 0);
								ins.sendPointerSync(eventUP);
							} else {
								log("bbingButton");
								MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, bbing_bt.getPosition().x , height - bbing_bt.getPosition().y, 0);
								ins.sendPointerSync(eventDown);
								MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, bbing_bt.getPosition().x , height - bbing_bt.getPosition().y, 0);
								ins.sendPointerSync(eventUP);
							}
						}
					} else {
						log("dieButton");
						MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, die_bt.getPosition().x , height - die_bt.getPosition().y, 0);
						ins.sendPointerSync(eventDown);
						MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, die_bt.getPosition().x , height - die_bt.getPosition().y, 0);
						ins.sendPointerSync(eventUP);
					}
				} 
				
				
				else if(my.getHighPoint() > 1) {
					if(totalmoney < 3000 && callmoney < 700) {
						if(harf_bt.getOpacity() == 255) {
							log("halfButton");
							MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, harf_bt.getPosition().x , height - harf_bt.getPosition().y, 0);
							ins.sendPointerSync(eventDown);
							MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, harf_bt.getPosition().x , height - harf_bt.getPosition().y, 0);
							ins.sendPointerSync(eventUP);
						} else {
							log("halfButton else");
							MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, call_bt.getPosition().x , height - call_bt.getPosition().y, 0);
							ins.sendPointerSync(eventDown);
							MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, call_bt.getPosition().x , height - call_bt.getPosition().y, 0);
							ins.sendPointerSync(eventUP);
						}
					} else if(callmoney < 1400) {
						if(call_bt.getOpacity() == 255) {
							log("callButton");
							MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, call_bt.getPosition().x , height - call_bt.getPosition().y, 0);
							ins.sendPointerSync(eventDown);
							MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, call_bt.getPosition().x , height - call_bt.getPosition().y, 0);
							ins.sendPointerSync(eventUP);
						} else {
							log("bbingButton");
							MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, bbing_bt.getPosition().x , height - bbing_bt.getPosition().y, 0);
							ins.sendPointerSync(eventDown);
							MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, bbing_bt.getPosition().x , height - bbing_bt.getPosition().y, 0);
							ins.sendPointerSync(eventUP);
						}	
					} else {
						log("dieButton");
						MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, die_bt.getPosition().x , height - die_bt.getPosition().y, 0);
						ins.sendPointerSync(eventDown);
						MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, die_bt.getPosition().x , height - die_bt.getPosition().y, 0);
						ins.sendPointerSync(eventUP);
					}
				} else {
					log("dieButton");
					MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, die_bt.getPosition().x , height - die_bt.getPosition().y, 0);
					ins.sendPointerSync(eventDown);
					MotionEvent eventUP = MotionEvent.obtain(200 + downTime, 300 + downTime, MotionEvent.ACTION_UP, die_bt.getPosition().x , height - die_bt.getPosition().y, 0);
					ins.sendPointerSync(eventUP);
				}
			}			
		}
	}
	
	/**
	 * Taps the third card slot of the four-card choice layout.
	 */
	public void autoPlaySelect1(){
		if(isAuto) {
			long downTime = SystemClock.uptimeMillis();
			Instrumentation ins = new Instrumentation();
			
			MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, choiceBack.getPosition().x -321f*rateW + 214f*rateW*2f , height - choiceBack.getPosition().y -32f*rateH, 0);
			ins.sendPointerSync(eventDown);
			MotionEvent eventUP = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_UP, choiceBack.getPosition().x -321f*rateW + 214f*rateW*2f , height - choiceBack.getPosition().y -32f*rateH, 0);
			ins.sendPointerSync(eventUP);
		}
	}
	/**
	 * Taps the fourth card slot of the four-card choice layout.
	 */
	public void autoPlaySelect2(){
		if(isAuto) {
			long downTime = SystemClock.uptimeMillis();
			Instrumentation ins = new Instrumentation();
			
			MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, choiceBack.getPosition().x -321f*rateW + 214f*rateW*3f , height - choiceBack.getPosition().y -32f*rateH, 0);
			ins.sendPointerSync(eventDown);
			MotionEvent eventUP = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_UP, choiceBack.getPosition().x -321f*rateW + 214f*rateW*3f , height - choiceBack.getPosition().y -32f*rateH, 0);
			ins.sendPointerSync(eventUP);
		}
	}
}
