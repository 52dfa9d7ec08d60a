/*
 * Holds one player's account, table, betting and result values as plain fields with getters and
 * setters, for other code to read and write. It is Serializable, but both bitmap fields are
 * transient, so a deserialized copy has them null until they are set again. The bitmaps are the
 * only resources it frees: setGradeBitmap recycles the one it replaces, and release recycles both.
 * The array getters and setters pass the same array object rather than a copy, so both sides see
 * each other's writes.
 */
package com.brilatra.poker.user;

import android.graphics.Bitmap;

import java.io.Serializable;

public class User implements Serializable {

	/**
	 * Level codes 1 to 13, each equal to its suffix.
	 */
	public static final int USER_LEVEL_1 = 1;
	public static final int USER_LEVEL_2 = 2;
	public static final int USER_LEVEL_3 = 3;
	public static final int USER_LEVEL_4 = 4;
	public static final int USER_LEVEL_5 = 5;
	public static final int USER_LEVEL_6 = 6;
	public static final int USER_LEVEL_7 = 7;
	public static final int USER_LEVEL_8 = 8;
	public static final int USER_LEVEL_9 = 9;
	public static final int USER_LEVEL_10 = 10;
	public static final int USER_LEVEL_11 = 11;
	public static final int USER_LEVEL_12 = 12;
	public static final int USER_LEVEL_13 = 13;

	/**
	 * State codes 0 to 8, kept as plain ints. No setter here checks its argument against them.
	 */
	public static final int STATE_DEFUALT = 0;
	public static final int STATE_CHECK = 1;
	public static final int STATE_BBING = 2;
	public static final int STATE_DDADANG = 3;
	public static final int STATE_HARF = 4;
	public static final int STATE_CALL = 5;
	public static final int STATE_DIE = 6;
	public static final int STATE_ALLIN = 7;
	public static final int STATE_QUARTER = 8;
	
	private String email = "";
	private String password = "";
	private String nickname = "";
	private String channel = "";
	private String mSku = "";
	private int out;
	/**
	 * Three slots by default; setCard replaces the array, and its length then follows the
	 * caller's.
	 */
	private int[] card = new int[3];
	private long asset;
	private long balance;
	private long totalAsset;
	private int mState;
	private int index;
	private long callMomey;
	/**
	 * winrate starts null, unlike email, password, nickname, channel and mSku, which start as
	 * empty strings. Callers should test it for null before use.
	 */
	private String winrate;
	private int win;
	private int lose;
	private boolean betting;
	private int battingState = 0;
	/**
	 * Starts at 9999 rather than 0 until setStatus is called.
	 */
	private int status = 9999;
	private boolean winner;
	private boolean isSuperRoomMan;
	private int rank;
	private long ddaeng_money; // 따당금
	private long bigScore;
	
	/**
	 * bonus is declared without a starting value, so this returns null until setBonus runs.
	 */
	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	private long highScore;
	private String bonus;
	
	/**
	 * Four single-space strings, so indexing 0 to 3 gives a blank rather than null before any data
	 * arrives. highCount starts the same way.
	 */
	private String[] pokerCount = {" ", " ", " ", " "};
	
	
	public String[] getPokerCount() {
		return pokerCount;
	}

	public void setPokerCount(String[] pokerCount) {
		this.pokerCount = pokerCount;
	}

	public String[] getHighCount() {
		return highCount;
	}

	public void setHighCount(String[] highCount) {
		this.highCount = highCount;
	}

	private String[] highCount = {" ", " ", " ", " "};
	
	

	public long getBigScore() {
		return bigScore;
	}

	public void setBigScore(long bigScore) {
		this.bigScore = bigScore;
	}

	public long getHighScore() {
		return highScore;
	}

	public void setHighScore(long highScore) {
		this.highScore = highScore;
	}

	/**
	 * The only boolean that starts true; every other boolean field starts false.
	 */
	private boolean playing = true;
	
	public boolean isAlreadyInRoom() {
		return alreadyInRoom;
	}

	public void setAlreadyInRoom(boolean alreadyInRoom) {
		this.alreadyInRoom = alreadyInRoom;
	}

	private long paid_the_amount; // 갚을금액
	private boolean perspective;
	private boolean firstPairDraw;
	private boolean isfirst;
	private boolean isdrawGameEndAni;
	private boolean sendPairDraw;
	private boolean gameEnd;
	private int grade;
	private String stringGrade;
	private transient Bitmap gradeBitmap;
	private transient Bitmap avataBitmap;
	private boolean isDie;
	private int openCard;
	private int throwCard;
	private boolean isOpening;
	private int cash;
	private int item;
	private int voice;
	private int mailBox;

	private long obtainAsset;
	private int rtf;
	private int stf;

	public boolean isKicked() {
		return kicked;
	}

	public void setKicked(boolean kicked) {
		this.kicked = kicked;
	}

	/**
	 * jackpot has no accessor in this class, unlike jackpot_count.
	 */
	private int jackpot_count;
	private long jackpot;
	/**
	 * Public, and also reachable through isKicked and setKicked; both routes read and write the
	 * same field.
	 */
	public boolean kicked;
	
	/**
	 * Default lengths are 4, 5 and 5. Their setters store the caller's array as it is, whatever
	 * its length.
	 */
	private int[] tempCard = new int[4];
	private int[] highCard = new int[5];
	private int[] lowCard = new int[5];
	/**
	 * These working values are public and have no accessors, except canOut, which isCanOut and
	 * setCanOut also reach. Nothing in this class keeps the double fields in step with the long
	 * fields beside them.
	 */
	public double tempMyMoney;
	public long currentMyMoney;
	public double tempCallMoney;
	public long tempCall;
	public long currentCallMoney;
	public long currentBatting;
	public boolean canOut;
	
	
	public boolean isbettingDraw; 
	private String highCards;
	private String lowCards;
	private boolean highWin;
	private boolean lowWin ;
	private String Recommend = "";
	private boolean alreadyInRoom;
	
	public int getRtf() {
		return rtf;
	}

	public void setRtf(int rtf) {
		this.rtf = rtf;
	}

	public int getStf() {
		return stf;
	}

	public void setStf(int stf) {
		this.stf = stf;
	}

	private long nowBettingMoney;
	public boolean isPreGame = false;
	/**
	 * Public, and also reached by isAllin and setAllin, so a direct write and the setter change
	 * the same value.
	 */
	public boolean isAllin = false;

	/**
	 * Returns the stored array itself, so a caller's writes change this user's cards directly.
	 */
	public int[] getTempCard() {
		return tempCard;
	}

	/**
	 * Keeps a reference to the caller's array, so changes the caller makes afterwards show up here
	 * too.
	 */
	public void setTempCard(int[] tempCard) {
		this.tempCard = tempCard;
	}

	public String getHighCards() {
		return highCards;
	}

	public void setHighCards(String highCards) {
		this.highCards = highCards;
	}

	public String getLowCards() {
		return lowCards;
	}

	public void setLowCards(String lowCards) {
		this.lowCards = lowCards;
	}

	public boolean isHighWin() {
		return highWin;
	}

	public void setHighWin(boolean highWin) {
		this.highWin = highWin;
	}

	public boolean isLowWin() {
		return lowWin;
	}

	public void setLowWin(boolean lowWin) {
		this.lowWin = lowWin;
	}

	private int bettingType;

	public int getBettingType() {
		return bettingType;
	}

	public void setBettingType(int bettingType) {
		this.bettingType = bettingType;
	}

	/**
	 * The live array is returned, as with getLowCard and getCard; copy it before changing it if
	 * this user must not be affected.
	 */
	public int[] getHighCard() {
		return highCard;
	}

	private int highPoint;

	/**
	 * highPoint and lowPoint start at 0 and are changed only by their setters.
	 */
	public int getHighPoint() {
		return highPoint;
	}

	public void setHighPoint(int highPoint) {
		this.highPoint = highPoint;
	}

	public int getLowPoint() {
		return lowPoint;
	}

	public void setLowPoint(int lowPoint) {
		this.lowPoint = lowPoint;
	}

	private int lowPoint;

	public void setHighCard(int[] highCard) {
		this.highCard = highCard;
	}

	public int[] getLowCard() {
		return lowCard;
	}

	public void setLowCard(int[] lowCard) {
		this.lowCard = lowCard;
	}

	public int getOpenCard() {
		return openCard;
	}

	public void setOpenCard(int openCard) {
		this.openCard = openCard;
	}

	public int getThrowCard() {
		return throwCard;
	}

	public void setThrowCard(int throwCard) {
		this.throwCard = throwCard;
	}

	public boolean isDie() {
		return isDie;
	}

	public void setDie(boolean isDie) {
		this.isDie = isDie;
	}

	public boolean isOpening() {
		return isOpening;
	}

	public void setOpening(boolean isOpening) {
		this.isOpening = isOpening;
	}

	public int getCash() {
		return cash;
	}

	public void setCash(int cash) {
		this.cash = cash;
	}

	public long getObtainAsset() {
		return obtainAsset;
	}

	public void setObtainAsset(long obtainAsset) {
		this.obtainAsset = obtainAsset;
	}

	public int getVoice() {
		return voice;
	}

	public void setVoice(int voice) {
		this.voice = voice;
	}

	public int getItem() {
		return item;
	}

	public void setItem(int item) {
		this.item = item;
	}

	public long getNowBettingMoney() {
		return nowBettingMoney;
	}

	public void setNowBettingMoney(long nowBettingMoney) {
		this.nowBettingMoney = nowBettingMoney;
	}

	public String getmSku() {
		return mSku;
	}

	public void setmSku(String mSku) {
		this.mSku = mSku;
	}

	public boolean isAllin() {
		return isAllin;
	}

	public void setAllin(boolean isAllin) {
		this.isAllin = isAllin;
	}

	public boolean isCanOut() {
		return canOut;
	}

	public void setCanOut(boolean canOut) {
		this.canOut = canOut;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;

	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * The seat value is stored in the field named out and returned unchanged by getOutSeat.
	 */
	public void setOutSeat(int out) {
		this.out = out;
	}

	public int getOutSeat() {
		return out;
	}

	

	public void setJackpot_count(int jackpot_count) {
		this.jackpot_count = jackpot_count;
	}

	public int getJackpot_count() {
		return jackpot_count;
	}

	public int[] getCard() {
		return card;
	}

	public void setCard(int[] card) {
		this.card = card;
	}

	public long getAsset() {
		return asset;
	}

	public void setAsset(long asset) {
		this.asset = asset;
	}

	public long getTotalAsset() {
		return totalAsset;
	}

	public void setTotalAsset(long totalAsset) {
		this.totalAsset = totalAsset;
	}

	public long getBalance() {
		return balance;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}

	public int getmState() {
		return mState;
	}

	public void setmState(int mState) {
		this.mState = mState;
	}

	public boolean getIsfirst() {
		return isfirst;
	}

	public void setIsfirst(boolean isfirst) {
		this.isfirst = isfirst;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isSendPairDraw() {
		return sendPairDraw;
	}

	public void setSendPairDraw(boolean sendPairDraw) {
		this.sendPairDraw = sendPairDraw;
	}

	public boolean isFirstPairDraw() {
		return firstPairDraw;
	}

	public void setFirstPairDraw(boolean firstPairDraw) {
		this.firstPairDraw = firstPairDraw;
	}

	public boolean isGameEnd() {
		return gameEnd;
	}

	public void setGameEnd(boolean gameEnd) {
		this.gameEnd = gameEnd;
	}

	public boolean isIsdrawGameEndAni() {
		return isdrawGameEndAni;
	}

	public void setIsdrawGameEndAni(boolean isdrawGameEndAni) {
		this.isdrawGameEndAni = isdrawGameEndAni;
	}

	public long getCallMomey() {
		return callMomey;
	}

	public void setCallMomey(long callMomey) {
		this.callMomey = callMomey;
	}

	public int getWin() {
		return win;
	}

	public void setWin(int win) {
		this.win = win;
	}

	public int getLose() {
		return lose;
	}

	public void setLose(int lose) {
		this.lose = lose;
	}

	public String getWinrate() {
		return winrate;
	}

	public void setWinrate(String winrate) {
		this.winrate = winrate;
	}

	public boolean isBetting() {
		return betting;
	}

	public void setBetting(boolean betting) {
		this.betting = betting;
	}

	public int getBattingState() {
		return battingState;
	}

	public void setBattingState(int battingState) {
		this.battingState = battingState;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isWinner() {
		return winner;
	}

	public void setWinner(boolean winner) {
		this.winner = winner;
	}

	public boolean isPerspective() {
		return perspective;
	}

	public void setPerspective(boolean perspective) {
		this.perspective = perspective;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * Reads ddaeng_money; the accessor name and the field name differ only in spelling style.
	 */
	public long getDdaengMoney() {
		return ddaeng_money;
	}

	public void setDdaengMoney(long ddaeng_money) {
		this.ddaeng_money = ddaeng_money;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public String getStringGrade() {
		return stringGrade;
	}

	public void setStringGrade(String stringGrade) {
		this.stringGrade = stringGrade;
	}

	public Bitmap getGradeBitmap() {
		return gradeBitmap;
	}

	/**
	 * The bitmap held before is recycled first, so no other code may still draw it afterwards. The
	 * argument must not be that same bitmap, or a recycled one would be stored.
	 */
	public void setGradeBitmap(Bitmap gradeBitmap) {
		if (this.gradeBitmap != null) 
		{
			this.gradeBitmap.recycle();
			this.gradeBitmap = null;
		}
		
		this.gradeBitmap = gradeBitmap;
	}

	public Bitmap getAvataBitmap() {
		return avataBitmap;
	}

	/**
	 * Replaces the avatar without recycling the previous one, so freeing the old bitmap stays with
	 * whoever created it.
	 */
	public void setAvataBitmap(Bitmap avataBitmap) {
		this.avataBitmap = avataBitmap;
	}
	
	/**
	 * Recycles each bitmap that is present and nulls both fields. A second call, or a later
	 * setGradeBitmap, therefore finds null and does not recycle them again. The object stays
	 * usable, and both getters return null until new bitmaps are set.
	 */
	public void release() {
		if (avataBitmap != null) 
		{
			avataBitmap.recycle();
			avataBitmap = null;
		}
		
		if (gradeBitmap != null) 
		{
			gradeBitmap.recycle();
			gradeBitmap = null;
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	/**
	 * Reads and writes the field paid_the_amount under camel-case accessor names.
	 */
	public long getPaidTheAmount() {
		return paid_the_amount;
	}

	public void setPaidTheAmount(long paidTheAmount) {
		this.paid_the_amount = paidTheAmount;
	}

	private boolean playSound;

	public boolean isPlaySound() {
		return playSound;
	}

	public void setPlaySound(boolean playSound) {
		this.playSound = playSound;
	}

	private boolean userDrawAllIn;

	public boolean isUserDrawAllIn() {
		return userDrawAllIn;
	}

	public void setUserDrawAllIn(boolean userDrawAllIn) {
		this.userDrawAllIn = userDrawAllIn;
	}
	
	public int getMailBox() {
		return mailBox;
	}

	public void setMailBox(int mailBox) {
		this.mailBox = mailBox;
	}
	
	private long startAsset;
	/**
	 * Avatar key used until setAvatar is called; it starts non-null, unlike stringGrade or
	 * winrate.
	 */
	private String avatar = "avatar_basic";

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public long getStartAsset() {
		return startAsset;
	}

	public void setStartAsset(long startAsset) {
		this.startAsset = startAsset;
	}

	/**
	 * Named getDraw rather than isDraw, and backed by the isDraw field declared below.
	 */
	public boolean getDraw() {
		return isDraw;
	}

	public void setDraw(boolean draw) {
		this.isDraw = draw;
	}

	private boolean isDraw;
	
	/**
	 * Starts as an empty string, so getRankTime returns "" rather than null before setRankTime
	 * runs.
	 */
	private String rankTime = "";
	
	public void setRankTime(String rankTime) {
		this.rankTime = rankTime;
	}
	
	public String getRankTime() {
		return rankTime;
	}

	public boolean isSuperRoomMan() {
		return isSuperRoomMan;
	}

	public void setSuperRoomMan(boolean isSuperRoomMan) {
		this.isSuperRoomMan = isSuperRoomMan;
	}

	/**
	 * Kept apart from email: setTempEmail writes only this field and never changes the value
	 * returned by getEmail.
	 */
	private String temp_email = "";
	
	public String getTempEmail() {
		return temp_email;
	}

	public void setTempEmail(String email) {
		this.temp_email = email;
	}

	/**
	 * totalCount and highWinRate are strings starting null, while the two counts beside them are
	 * ints starting at 0.
	 */
	private String totalCount;
	private int highWinCount;
	private int highLoseCount;
	private String highWinRate;
	
	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public int getHighWinCount() {
		return highWinCount;
	}

	public void setHighWinCount(int highWinCount) {
		this.highWinCount = highWinCount;
	}

	public int getHighLoseCount() {
		return highLoseCount;
	}

	public void setHighLoseCount(int highLoseCount) {
		this.highLoseCount = highLoseCount;
	}

	public String getHighWinRate() {
		return highWinRate;
	}

	public void setHighWinRate(String highWinRate) {
		this.highWinRate = highWinRate;
	}
	
	public String getRecommend() {
		return Recommend;
	}

	/**
	 * The value is stored in the field Recommend as given; an empty string stays until this is
	 * called.
	 */
	public void setRecommend(String recommendMe) {
		this.Recommend = recommendMe;
	}
}
