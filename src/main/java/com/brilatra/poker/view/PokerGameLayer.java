package com.brilatra.poker.view;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.lorravo.Royal.BaseLayer;
import com.lorravo.Royal.Network;
import com.lorravo.Royal.PokerChannelActivity;
import com.lorravo.Royal.PokerGameRoom;
import com.lorravo.Royal.ScoreSetting;
import com.brilatra.poker.user.User;
import com.brilatra.poker.utils.PlaySound;

import java.util.ArrayList;

import org.cocos2d.actions.CCProgressTimer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Game layer that draws and tracks a poker table: sprites, labels,
 * touch rectangles, positions and state flags.
 */
public class PokerGameLayer extends BaseLayer {
	/**
	 * Static, so one scene is shared by every PokerGameLayer instance.
	 */
	static CCScene scene;

	private CCSprite background;
	private CCSprite title;

	private CCLabel totalMoney;
	private CCSprite redLight;
	private CCLabel callmoney_label;
	private CCLabel userPaidAmount_label;

	private CCSprite check_bt;
	private CCSprite bbing_bt;
	private CCSprite ddadang_bt;
	private CCSprite harf_bt;
	private CCSprite quarter_bt;
	private CCSprite die_bt;
	private CCSprite call_bt;
	private CCSprite exitButton;

	private CCLabel isHalfText;
	private CCLabel score;
	private CCLabel rtfScore;
	private CCLabel stfScore;
	private CCLabel highScore;
	private CCLabel bigScore;

	private CCLabel winCount;
	private CCLabel loseCount;
	private CCLabel infoNickname;
	private CCSprite highButton;
	private CGRect high_rect;
	private CCSprite lowButton;
	private CGRect low_rect;
	private CCSprite swingButton;
	private CGRect swing_rect;
	private CCSprite smile;
	private CCSprite chattingButton;
	private CCSprite inputText;
	private CCSprite sendButton;

	private CCSprite nowBetting;

	private CCProgressTimer timerBar;

	private CCSprite throwCardBox;
	private CCSprite openCardBox;
	private CCSprite throwCardText;
	private CCSprite openCardText;

	private CCSprite[] bettingText = new CCSprite[5];

	/**
	 * Pairs by index with cardPressed, four entries each, so a card index must be 0 to 3.
	 */
	private CGRect[] cardRect = new CGRect[4];
	private CGRect exitRect;

	/**
	 * Pairs by index with emoticonCCP and emoticonPressed, all of length 18, so an emoticon number
	 * used as an index must be 0 to 17.
	 */
	private CGRect[] emoticonRect = new CGRect[18];

	private CGRect check_reck;
	private CGRect bbing_reck;
	private CGRect ddadang_reck;
	private CGRect call_reck;
	private CGRect harf_reck;
	private CGRect die_reck;
	private CGRect kick_rect;
	private CGRect chattingRect;
	private CGRect infoRect;
	private int chattingSeat;
	private String chattingText;

	/**
	 * The per-seat arrays here and below hold five entries each, except chipCCP, which holds ten.
	 * Any seat number used to index them must be 0 to 4.
	 */
	private CGPoint[] avataCP = new CGPoint[5];
	private CGPoint[] firstCardCP = new CGPoint[5];
	private CGPoint[] emoticonCCP = new CGPoint[18];
	private CGPoint[] avatarBackCP = new CGPoint[5];
	private CGPoint[] chipCCP = new CGPoint[10];
	private CGPoint[] highLowCCP = new CGPoint[5];
	private CGPoint[] jokboCCP = new CGPoint[5];
	private CGPoint[] bettingTextCP = new CGPoint[5];
	private CGPoint[] winTextCCP = new CGPoint[5];
	private CGPoint[] jokbo2CCP = new CGPoint[5]; // 2번째 족보의 position
	private CGPoint[] chattingCCP = new CGPoint[5]; // 챗팅 버블의 position

	private CCLabel[] gameAsset = new CCLabel[5];

	private ArrayList<CCSprite> arrowArray; // 직원 스프라이트
	private ArrayList<CCSprite> infoArray; // 유저 정보 스프라이트
	private ArrayList<CCSprite> itemTextArray;
	private ArrayList<CCSprite> explosionArray;
	private ArrayList<CCSprite> bombArray;

	private ArrayList<ArrayList<CCSprite>> chipArray; // 특정 유저의 칩을 관리한다 족보 밑 부분에 있다
														// 베팅된 금액이다를 제외함
	private ArrayList<ArrayList<CCSprite>> bettingChipArray; // 특정 유저의 베팅한 칩을
																// 관리한다
	private ArrayList<ArrayList<CCSprite>> bettingTextArray; // 특정 유저의
																// 베팅글자를
																// 관리한다
	private ArrayList<ArrayList<CCSprite>> cardArray; // 특정 유저의 카드 정보를 관리한다
	private ArrayList<ArrayList<CCSprite>> allCardArray;
	private ArrayList<ArrayList<CCSprite>> resultArray;
	private ArrayList<CCSprite> bubbleArray; // 채팅 말풍선을 관리
	private ArrayList<CCSprite> choiceArray;
	private ArrayList<CCSprite> moneyArray;
	private ArrayList<CCSprite> avataArray; // 아바타 관리
	private ArrayList<CCSprite> jokboArray;
	private ArrayList<CCSprite> playerSprite; // 플레이어 공구간 관리
	private ArrayList<CCSprite> gradeSprite;
	private ArrayList<CCSprite> emoticonArray;
	private ArrayList<CCLabel> nickLabel;
	private ArrayList<CCLabel> asset;
	private ArrayList<CCLabel> chatArray; // 채팅 내용 관리
	private ArrayList<CCLabel> chatArray2; // 채팅 내용 줄바꿈 처리
	private ArrayList<CCLabel> myCardNumArray;
	private ArrayList<CCSprite> backCardArray;

	private CCSprite dust;
	private CCSprite jo;
	private CCSprite uk;
	private CCSprite man;

	private CCSprite autoBettingBack;
	private CCSprite autoBetting;

	private CGRect quarter_rect;
	private CGRect playerRect[] = new CGRect[5];
	private CGRect sendRect;
	private CGRect chat_noRect;
	private CGRect smileRect;
	private CGRect emoticonBackRect;
	private CCSprite playerTouched;
	private CCSprite boss;
	private CCSprite chat;
	private CCSprite emoticonTouch;
	private CCSprite emoticonBack;
	private CCSprite choiceBack;

	private CCSprite chat_no;
	private CCSprite goodCard;
	private CCAnimation cardAni;

	private CCSprite goodJokboEffectLeft;
	private CCAnimation goodJokboEffectLeftAni;
	private CCSprite goodJokboEffectRight;
	private CCAnimation goodJokboEffectRightAni;
	
	private CCSprite lowWin;
	private CCSprite highWin;
	private CCSprite lowWinStart;
	private CCSprite highWinStart;
	private CCAnimation lowWinAni;
	private CCAnimation highWinAni;

	private int explosionSeat;// 고봉을 터트릴 seat
	private int cardCount;
	private int firstCardCount;
	private float totalmoney_x;
	private float totalmoney_y;
	private int openSeat; // 카드를 열줄 seat
	private int bombSeat;// 꽝에 부딪히는 사람 seat
	private int emoticonSeat;
	private int emoticonNum;
	private int infoSeat;

	private long startPercent = -1;
	private long totalmoney = 0;
	private long callmoney = 0; // 깡을 눌렀을대 필요한 금액
	private long userTotalAsset = 0;
	private long[] bettingMoney = new long[10];

	private boolean isAuto = false;
	private boolean isautoBetting;
	private boolean isCall;
	private boolean isCheck;
	private boolean[] logic = new boolean[50];

	private boolean nono;
	private boolean firstInfo;
	private boolean alreadyBetting;
	private boolean exitPressed;
	private boolean highButtonPressed;
	private boolean lowButtonPressed;
	private boolean isHighLow; // 하이 로우를 한번만 클릭하게 하는 변수
	private boolean quarterPressed;
	private boolean emoticonPressed[] = new boolean[18];
	private boolean isEmoticon;

	private boolean bbingPressed;
	private boolean checkPressed;
	private boolean harfPressed;
	private boolean ddadangPressed;
	private boolean diePressed;
	private boolean callPressed;

	private boolean firstChoice;
	private boolean isChoice;
	private boolean isHalf;

	private boolean smilePressed;
	private boolean firstExplosion;
	private boolean showChat;
	private boolean sendButtonPressed;
	private boolean isChattingView; // 화면 중앙 채팅창 컬러레이어를 액션시키기 위한 플래그
	private boolean chattingButtonPressed;
	private boolean chat_noPressed;
	private boolean isShowInfo;
	private boolean isShowBoss;
	private boolean swingButtonPressed;
	private boolean isFanfare;

	private boolean showBomb;
	private boolean isKickPressed;

	private boolean[] userOut = new boolean[5];// 게임이 진행되는 중에 나감 유무 판단
	private boolean[] comeInUser = new boolean[5];// 유저가 들어오는 중에 플래그 체크
	private boolean[] isTouchable = new boolean[5]; // 플레이어를 터치할수있는지 결정하는 플래그
	private boolean[] cardPressed = new boolean[4];
	private boolean[] playerPressed = new boolean[5];

	private boolean emoticon;
	private boolean isFirstShowBoss;// 처음 접속 엔트리할때 보스 확인 버튼 열기 플래그
	private boolean is12;
	private boolean isFirstGetCard;
	private int mySeat;
	private int choiceCardNum;
	private int timeOutCount;
	private int itemNum;
	private int halfCount;

	private float cardFoldTime;

	private int backCardCount = 0;
	private int[] chipCount = new int[10];
	/**
	 * Reads PokerChannelActivity.playSound once, when this layer is constructed. A later
	 * assignment to that static field is not seen here, and if it is still null at construction
	 * this field stays null.
	 */
	private PlaySound playSound = PokerChannelActivity.playSound; // 사운드 재생
	/**
	 * Index 0 holds no file path; the sounds sit at 1 to 8, so for example 4 is harf and 7 is
	 * all_in.
	 */
	private String[] bettingFilePath = { "", "/betting/check.ogg",
			"/betting/bbing.ogg", "/betting/ddadang.ogg",
			"/betting/harf.ogg", "/betting/call.ogg", "/betting/die.ogg",
			"/betting/all_in.ogg", "/betting/quarter.ogg" };

	/**
	 * Ten chip images, ordered from chip10 down to chip01. The count matches chipCCP, chipCount
	 * and bettingMoney, which are all sized 10.
	 */
	private String[] moneyName = { "chip10.png", "chip09.png", "chip08.png",
			"chip07.png", "chip06.png", "chip05.png", "chip04.png",
			"chip03.png", "chip02.png", "chip01.png" };
	/**
	 * Same eight actions as bettingFilePath, but starting at index 0 and with call before half, so
	 * one index does not pick the matching entry in both arrays.
	 */
	private String[] bettingTextStr = { "check", "bbing", "ddadang", "call",
			"half", "die", "allin", "quarter" };
	/**
	 * Each layer builds its own MediaPlayer when it is constructed, before any sound has been
	 * chosen.
	 */
	private MediaPlayer player = new MediaPlayer();

	private CCSpriteFrameCache cache;

	/**
	 * Static and public, so any class can read or replace it, and the last value assigned is the
	 * one every instance sees.
	 */
	public static Handler mHandler;
	private Network net;
	private ArrayList<User> users;
	private User my;
	private ScoreSetting pScore;
	private PokerGameRoom room;
	private Context mContext;
	private boolean isNormal;

}
