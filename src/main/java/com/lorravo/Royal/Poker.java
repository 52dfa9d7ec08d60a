package com.lorravo.Royal;

import android.app.Activity;
import android.app.Application;

/**
 * Process-wide holder for protocol codes and for mutable static state shared by every activity.
 * The statics last as long as the process, not this Application object, so onCreate resets none of
 * them.
 */
public class Poker extends Application {
	public static final String CURRENT_VERSION = "102";
	public static final String OPERATOR = "Play Market";
	
	//명령코드
	public static final int REQUEST_MAKE_SIGNUP = 1010; 				//회원가입
	/**
	 * These are values of the JSON "code" field, as the APP_CLOSE use in PokerIntro2Activity
	 * shows, so each one must stay unique. Most groups follow a pattern: the request ends in 10 or
	 * 20, success is request + 1, and errors are request + 2 and up. For example, REQUEST_LOGIN
	 * 2010 gets 2011 on success and 2012 or 2013 on error.
	 */
	public static final int RESPONSE_MAKE_SIGNUP_SUCCESS = 1011;		//회원가입성공
	public static final int REQUEST_SEND_RECOMMENDER = 1020;		//추천인전송
	public static final int RESPONSE_SEND_RECOMMENDER_SUCCESS = 1021; 	//추천인전송성공
	public static final int ERROR_SEND_RECOMMENDER = 1022; 		//추천인 전송 에러
	public static final int ERROR_IDONTKNOW_RECOMMENDER = 1023; //알수없는 추천인
	/**
	 * Signup errors 1012 to 1014 follow request 1010 and success 1011, but the declaration order
	 * here does not follow the numbers.
	 */
	public static final int ERROR_NICKNAME_CHECK = 1013; //닉네임 이미 존재
	public static final int ERROR_EMAIL_CEHCK = 1012; //이메일 이미 존재
	public static final int ERROR_SIGNUP_OVER = 1014; //회원가입 이벤트 기간 만료  
	/**
	 * Account lookup codes have three digits (the 110s and 210s), outside the four-digit ranges of
	 * the other groups.
	 */
	public static final int REQUEST_FINDID = 110;				//아이디찾기
	public static final int RESPONSE_FINDID_SUCCESS = 111;		//아이디찾기 성공
	public static final int ERROR_FINDID_FAIL = 112;				//아이디찾기 실패
	public static final int ERROR_FINDID_NOTUSER = 113;			//가입한 정보가 없는경우 
	public static final int REQUEST_FINDPASSWORD = 210;		//비밀번호 찾기
	public static final int RESPONSE_FINDPASSWORD_SUCCESS = 211;//비밀번호 찾기 성공
    public static final int REQUEST_CHANGE_PASSWORD = 212; //비밀번호 변경
	public static final int RESPONSE_CHANGE_PASSWORD_SUCCESS = 213;//비밀번호 변경 성공
	public static final int ERROR_FINDPASSWORD_EMAIL = 214;		//없는 이메일
	public static final int REQUEST_LOGIN = 2010;				//로그인 
	public static final int RESPONSE_LOGIN_SUCCESS = 2011;		//로그인 성공
	public static final int ERROR_EMAIL = 2012;					//ID가 없음
	public static final int ERROR_PASSWORD = 2013;				//비밀번호 틀림
	public static final int ERROR_BACKUSER = 2015;				//정지된 사용자
	public static final int ERROR_PRE_VERSION = 2016;			//이전버전
	public static final int ERROR_FORCE_UPDATE = 2017;			//강제 업데이트 
	public static final int ERROR_LOGIN_OVERLAP_CHECK = 2014;	//이미 로그인이 된 경우 
	public static final int ERROR_LOGIN_OVERLAP_CHECK_ON_GAMESERVER = 2018; //이미 게임서버에서 로그인한 경우 
	public static final int REQUEST_FORCED_TERMINATION_GAMESERVER = 2019;	//강제 로그아웃
	/**
	 * This does not follow request + 1: the answer to 2019 is 2072, so pair these codes by name,
	 * not by arithmetic.
	 */
	public static final int RESPONSE_FORCED_TERMINATION_GAMESERVER = 2072;	//강제 로그아웃응답
	public static final int REQUEST_FORCED_TERMINATION = 2030;				//강제 로그아웃(선수등록)
	/**
	 * Posted into the network's response queue by PokerIntro2Activity when the connection times
	 * out, before the process is killed.
	 */
	public  static final int APP_CLOSE = 2020; 								//앱 종료
	//3000 채널
	public static final int REQUEST_CHANNEL_IN = 3010;			//채널 입장 
	public static final int RESPONSE_CHANNEL_IN_SUCCESS = 3011;	//채널 입장 성공
	public static final int REQUEST_CHANNEL_OUT = 3020;			//채널 퇴장
	public static final int RESPONSE_CHANNEL_OUT_SUCCESS = 3021;//채널 퇴장 성공
	public static final int REQUEST_CHANNEL_USER_COUNT = 3030;			//각 채널 유저 카운트 
	public static final int RESPONSE_CHANNEL_USER_COUNT = 3031;	//각 채널 유저 카운트 성공
	public static final int ERROR_CANNEL_IN = 3012;				//채널 입장 실패
	public static final int ERROR_CHANNEL_OUT = 3022;			//채널 퇴장 실패
	//4000 룸
	public static final int REQUEST_ROOMLIST = 4010;			//룸 리스트 
	public static final int RESPONSE_ROOMLIST_SUCCESS = 4011;	//룸 리스트 성공
	public static final int REQUEST_CREATE_ROOM = 4020;			//룸 생성 
	public static final int ERROR_CREATE_ROOM = 4022;			//룸 생성 실패 
	public static final int ERROR_CREATE_ROOM2 = 4023;			//룸 생성 DB 실패 
	public static final int REQUEST_FAST_ROOM_IN = 4040;		//빠른 게임시작 
	public static final int ERROR_FAST_ROOM_IN= 4042;			//빠른 게임시작 에러 
	public static final int ERROR_FAST_ROOM_IN_FULL= 4043;			//빠른게임 입장 실패
	public static final int RESPONSE_ROOM_IN_SUCCESS = 4031;	//룸 입장 성공
	public static final int REQUEST_ROOM_IN = 4030;				//룸 입장
	public static final int ERROR_ROOM_IN = 4032;				//룸 입장 실패
	public static final int ERROR_ROOM_FULL = 4033;				//방 가득참
	public static final int ERROR_ROOM_PASSWORD = 4034;			//비밀번호 틀림
	public static final int ERROR_ROOM_NOT_LACK = 4035;			//더이상 방을 만들수가 없다. 
	public static final int REQUEST_ROOM_OUT = 4050;			//룸 퇴장
	public static final int RESPONSE_ROOM_OUT_SUCCESS = 4051;	//룸 퇴장 성공
	public static final int ERROR_ROOM_OUT = 4052;			//룸 퇴장 실패
	public static final int RESPONSE_ROOMLIST_MSG = 4061;		//룸 입장 메세지
	//9000 아이템 
	public static final int REQUEST_SHOP_ENTER = 9010;		//상점 입장 
	public static final int RESPONSE_SHOP_IN_SUCCESS = 9011; //상점 입장 성공 
	public static final int REQUEST_SHOP_OUT = 9020;		//상점 퇴장
	public static final int RESPONSE_SHOP_OUT_SUCCESS = 9021; //상점 퇴장 성공
	public static final int REQUEST_EXPENDABILITY_ITEM = 9050; //소비성 아이템 
	/**
	 * Success for the 9050 request is 9031, not 9051, and 9080 is a separate request.
	 */
	public static final int RESPONSE_EXPENDABILITY_ITEM_SUCCESS = 9031; //소비성 아이템 성공
	public static final int ERROR_UNKNOWN_STORE = 9032; //모르는 구글 아이템 같은 경우 처리
	public static final int REQUEST_RECEIPT_CONFIRMATION = 9070; //구글 결제 아이템 처리  
	public static final int RESPONSE_RECEIPT_SUCCESS = 9071; //구글 결제 아이템 처리 성공
	public static final int FAIL_RECEIPT_SUCCESS = 9072; //구글 결제 아이템 처리 실패
	public static final int REQUEST_EXPENDABLIITY_ITEM = 9080; //구글 결제 아이템 처리
	//12000 잭팟
	public static final int SEND_JACKPOT_RESULT = 12010; //게임방에서 잭팟 결과 값 전달
	public static final int RESPONSE_SEND_JACKPOT_RESULT = 12011; //게임방에서 잭팟 결과 값 응답
	/**
	 * Listed with the jackpot codes, but numbered in the 5000 game-room range.
	 */
	public static final int RESPONSE_JACKPOT_MSG = 5101;	//로비 잭팟당첨 메세지 알림  
	//10000 은행
	public static final int REQUEST_MY_BANK_INSERT = 10010; //내돈 은행으로 입금 
	public static final int RESPONSE_MY_BANK_INSERT_SUCCESS = 10011; //내돈 은행으로 입금 성공 
	public static final int ERROR_MY_BANK_INSERT = 10012; //내돈 입금액 없음
	public static final int ERROR_MY_BANK_INSERT_OVERMONEY = 10013; //내돈 입금액과 입금하려는 돈이 맞지않음   
	public static final int REQUEST_MY_BANK_OUT = 10020; //은행 돈 내돈으로 입금 
	public static final int RESPONSE_MY_BANK_OUT_SUCCESS = 10021; //은행 돈 내돈으로 입금 성공
	public static final int ERROR_MY_BANK_OUT = 10022; //은행 돈 없음
	//11000 내정보 
	public static final int REQUEST_MY_INFO = 11010; //내정보 보기   
	//게임방
	public static final int REQUEST_GAME_REVIEW_CHARGE_MONEY = 8015; //대기방 버프 타임 첫 게임 
	public static final int RESPONSE_GAME_REVIEW_CHARGE_SUCCESS = 8016; //첫게임시 칩증정 성공
	//게임 공지 
	public static final int RESPONSE_GAMEROOM_MSG = 30411;	//게임방내 유저관련 메세지
	public static final int CODE_GAME_START = 5021;			//게임 시작 
	public static final int CODE_SECOND_CARD = 5022;		//두번째 카드 받음
	public static final int CODE_GAME_END = 5023;				//게임 종료
	public static final int CODE_CHECK = 5031;					//체크
	public static final int CODE_BBING = 5032;					//삥
	public static final int CODE_DDADANG = 5033;				//따당 
	public static final int CODE_HALF = 5034;					//하프
	public static final int CODE_CALL = 5035;					//콜
	public static final int CODE_DIE = 5036;					//다이
	public static final int CODE_QUARTER = 5037;				//쿼터
	public static final int CODE_CARD_SELECT = 5040;			//카드 선택하기  
	public static final int CODE_CARD_SELECT_RESULT = 5041;	 //카드 선택 하기 결과 값
	public static final int CODE_USER_ADMISSION = 5051;			//유저 입장시 알림 
	public static final int CODE_GAMEROOM_OUT_OTHER = 5052;			//유저 퇴장시 다른사람에게 알림 
	public static final int CARD_SELECT = 5060;
	public static final int CODE_GAME_PLAYING = 5061;
	public static final int RECOMMEND_UPDATE = 8888;
	//게임서버 접속이 안된경우 실패코드 
	public static final int  ERROR_UNKNOWN = 9999;
	/**
	 * 999 and 9999 are separate codes that differ by one digit, so check which one a handler
	 * expects.
	 */
	public static final int  RESPONSE_GameServer_Duplication = 999;  
	// 8010
	public static final int REQUEST_GAME_MONEY_CHARGE = 8010; //머니충전요청 
	public static final int RESPONSE_GAME_MONEY_CHARGE_SUCCESS = 8011; //머니충전응답 성공  
	public static final int RESPONSE_GAME_MONEY_CHARGE_ERROR = 8012; //머니충전응답 실패
	public static final int ERROR_GAME_MONEY_CHARGE_MONEY = 8013; //머니충전시 보유 금액 오류
	/**
	 * This is the + 1 answer to REQUEST_MY_INFO 11010, even though it sits in the 8010 block.
	 */
	public static final int  RESPONSE_MY_INFO = 11011; //내정보 
	// 7000
	
	public static final int REQUEST_RANKING_INFO = 7010;	//차트5초정보 중 적용  
	public static final int RESPONSE_RANKING_INFO_SUCCESS = 7011; //차트5초정보 중 적용 성공
	
	// 6000
	public static final int REQUEST_CHANGE_PASSWORD_SETTING = 6010;	//설정비번 적용  
	public static final int RESPONSE_CHANGE_PASSWORD_SETTING_SUCCESS = 6011; //설정비번 적용 성공 
	public static final int ERROR_CHANGE_PASSWORD_SETTING = 6012;	//설정비번 실패
	
	public static final int REQUEST_CHANGE_AVATAR = 6020;	//아바타적용 
	public static final int RESPONSE_CHANGE_AVATAR_SUCCESS = 6021; // 아바타 적용 성공
	public static final int ERROR_CHANGE_AVATAR = 6022; //아바타 적용 실패 
	public static final int REQUEST_AVATALIST = 6030; //아바타리스트 요청
	public static final int RESPONSE_AVATALIST_SUCCESS = 6031; //아바타리스트 응답
	            
	
    /**
     * Channel counts are kept as strings and start as "", so they are never null before the first
     * count arrives.
     */
    public static String currentChannel = "";
    public static String poker_channel1_Count = "";
    public static String poker_channel2_Count = "";
    public static String poker_channel3_Count = "";
    public static String poker_channel4_Count = "";
    public static String high_channel1_Count = "";
    public static String high_channel2_Count = "";
    public static String high_channel3_Count = "";
    public static String high_channel4_Count = "";
    //채널명
    public static final String poker_Channel1 = "poker_channel_1";
    public static final String poker_Channel2 = "poker_channel_2";
    public static final String poker_Channel3 = "poker_channel_3";
    public static final String poker_Channel4 = "poker_channel_4";
    
    public static final String high_Channel1 = "high_channel_1";
    public static final String high_Channel2 = "high_channel_2";
    public static final String high_Channel3 = "high_channel_3";
    public static final String high_Channel4 = "high_channel_4";
    
    public static boolean isPoker = false;
    public static Activity hidden;
    public static boolean isProcessKill = false;
    /**
     * Set in PokerIntro2Activity.onCreate, where a leading +82 in Phone_number is rewritten to 0.
     */
    public static String DEVICE_ID="";
    public static String Phone_number = "";
    public static String NoticeMsg="";
    public static String SubNoticeMsg="";
    public static String email="";
    public static String password="";
    public static String layerName = "channel";
    /**
     * Null until a room is selected; this holds the single current room shared across screens.
     */
    public static PokerGameRoom gameRoom;			//게임방 정보(현재 선택되어있는 게임방)  
    public static boolean START = false;
    /**
     * PokerIntroActivity.onCreate sets this to true on every intro launch.
     */
    public static boolean firstSTART = false;
    public static boolean ispop = false; //팝업 열기 여부 체크
    public static boolean isReview = true; //추천팝업  
    public static String currentRoomName; //현재 방이름 체크 
    /**
     * Read after GCM setup in PokerIntroActivity, which finishes the intro if com.lorravo.poker is
     * already running.
     */
    public static boolean isLogin = false;
    public static boolean isEvent = false; //이벤트진행  
    /**
     * Stays "" while no GCM registration id is known; registGCM in PokerIntroActivity sets it.
     */
    public static String gcm_id ="";
    public static String SmsNumber = ""; 
  //업데이트 버전 url 주소
    public static String UpdateUrl = "";
	@Override
	public void onCreate() {
		super.onCreate();

	}
	
	
}
