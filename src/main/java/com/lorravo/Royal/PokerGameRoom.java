/*
 * Carries the state of one game room as a serializable bean: name, password and secret flag,
 * seats, betting amounts, win indexes, turn order and animation state. Values arrive only through
 * setters and a few public fields, and nothing here computes or checks them, so their consistency
 * depends on whoever writes them. Seats live in users, a list the constructor fills with five null
 * slots. The static fields card, defaultMoney and nodie belong to the class, so every room shares
 * one value of each.
 */
package com.lorravo.Royal;

import com.brilatra.poker.user.User;

import java.io.Serializable;
import java.util.ArrayList;

public class PokerGameRoom implements Serializable {
	/**
	 * Static, so all rooms share one value, and as a static field it is not part of an instance's
	 * serialized state.
	 */
	public static String card;
	
	private String roomName;
	private String roomPasswd;
	private int cardCount;
	private boolean cardChoiced;
	private String msg; //게임방내 게임 시작 메세지 
	private boolean isSecret;
	private int index;
	private int hashcode;
	/**
	 * Public and also reachable through getUserCount and setUserCount; both routes read and write
	 * this same field.
	 */
	public  int userCount;
	private long totalGameMoney;
	private int roomState;
	
	private boolean allDie;
	public  int nextBattingIndex;
	/**
	 * Has no accessor here, so only direct field access reaches it.
	 */
	public  int timerCount;
	private int count;
	private int order;
	private int highWinIndex;
	private int lowWinIndex;
	private int preOrder;
	private String mode;
	//게임 방 정보 사용 
	private long batting;			//배팅금액  
	private long initAsset;			//뱅킹금액
	/**
	 * Positions 0 to 4 exist from construction, each null until a User is set at it.
	 */
	private ArrayList<User> users = new ArrayList<User>();
	private boolean isplaying;				//플레이중인지 
	public static String defaultMoney;		//기본 금액
	private int mAniState;
	/**
	 * Named values for mAniState; setmAniState takes any int and does not restrict it to these
	 * two.
	 */
	public static final int STATE_DEFUALT_ANI = 0;
	public static final int STATE_RESULT_ANI = 1;
	
	public static String nodie;
	private int preBettingSeat;
	private String gamemode;
	private String bettingStyle;
	
	public int gameState;
	
	/**
	 * Empties and then drops the seat list, so afterwards getUsers returns null until setUsers
	 * installs a new list.
	 */
	public void realease()
	{
		users.clear();
		users = null;
	}
	
	public PokerGameRoom()
	{
		// Pre-sizing to five entries lets callers use set(i, user) for i from 0 to 4; on an empty
		// ArrayList, set throws IndexOutOfBoundsException.
		for (int i = 0; i < 5; i ++) {
			
			users.add(null);
		}
	}
	public int getPreOrder()
	{
		return this.preOrder;
	}
	public void setPreOrder(int preOrder)
	{
		this.preOrder = preOrder;
	}
	public boolean isCardChoiced()
	{
		return this.cardChoiced;
	}
	public void setCardChoiced(boolean cardChoiced)
	{
		this.cardChoiced = cardChoiced;
	}

	public int getHighWinIndex()
	{
		return highWinIndex;
	}
	public void setHighWinIndex(int highWinIndex)
	{
		this.highWinIndex = highWinIndex;
	}
	public int getLowWinIndex()
	{
		return lowWinIndex;
	}
	public void setLowWinIndex(int lowWinIndex)
	{
		this.lowWinIndex = lowWinIndex;
	}
	public String getMode()
	{
		return mode;
	}
	public void setMode(String mode)
	{
		this.mode = mode;
	}
	public int getOrder()
	{
		return order;
	}
	public void setOrder(int order)
	{
		this.order = order;
	}
	public int getRoomState()
	{
		return roomState;
	}
	public void setRoomState(int roomState)
	{
		this.roomState = roomState;
	}
	
	public long getInitAsset()
	{
		return initAsset;
	}
	public void setInitAsset(long initAsset)
	{
		this.initAsset = initAsset;
	}
	public int getPreBettingSeat()
	{
		return preBettingSeat;
	}
	public void setPreBettingSeat(int preBettingSeat)
	{
		this.preBettingSeat = preBettingSeat;
	}
	public int getGameState()
	{
		return gameState;
	}
	public void setGameState(int gameState)
	{
		this.gameState = gameState;
	}
	public void setCount(int count)
	{
		this.count = count;
	}
	public void setCardCount(int cardCount)
	{
		this.cardCount = cardCount;
	}
	/**
	 * Returns the live list rather than a copy, so changes made through it change this room's
	 * seats.
	 */
	public ArrayList<User> getUsers()
	{
		return this.users;
	}
	/**
	 * Replaces the list wholesale; the list passed in is not padded to five slots.
	 */
	public void setUsers(ArrayList<User> users)
	{
		this.users = users;
	}
	public void setRoomName(String name)
	{
		this.roomName = name;
	}
	public void setIndex(int index)
	{
		this.index = index;
	}
	public void setPassword(String pass)
	{
		this.roomPasswd = pass;
	}
	public void setSecret(boolean isSecret)
	{
		this.isSecret = isSecret;
	}
	public int getCount()
	{
		return this.count;
	}
	public int getCardCount()
	{
		return cardCount;
	}
	public String getRoomName()
	{
		return roomName;
	}
	public String getPassword()
	{
		return roomPasswd;
	}
	public boolean isSecret()
	{
		return this.isSecret;
	}
	public int getIndex()
	{
		return index;
	}
	public int getHashcode()
	{
		return hashcode;
	}
	public void setHashcode(int hashcode)
	{
		this.hashcode = hashcode;
	}

	public long getBatting()
	{
		return batting;
	}
	public void setBatting(long batting)
	{
		this.batting = batting;
	}
	public boolean isPlaying()
	{
		return isplaying;
	}
	/**
	 * Named setPlay, but writes the same flag that isPlaying reads.
	 */
	public void setPlay(boolean isplaying)
	{
		this.isplaying = isplaying;
	}
	public long getTotalGameMoney()
	{
		return totalGameMoney;
	}
	public void setTotalGameMoney(long totalGameMoney)
	{
		this.totalGameMoney = totalGameMoney;
	}
	public boolean isAllDie()
	{
		return allDie;
	}
	public void setAllDie(boolean allDie)
	{
		this.allDie = allDie; 
	}
	public int getUserCount()
	{
		return userCount;
	}
	public void setUserCount(int userCount)
	{
		this.userCount = userCount;
	}
	
	public int getmAniState()
	{
		return mAniState;
	}
	public void setmAniState(int mAniState)
	{
		this.mAniState = mAniState;
	}
	/**
	 * Reads the public nextBattingIndex field, so setNextIndex and direct writes to that field are
	 * interchangeable.
	 */
	public int getNextIndex()
	{
		return this.nextBattingIndex;
	}
	public void setNextIndex(int nextBattingIndex)
	{
		this.nextBattingIndex = nextBattingIndex;
	}

	public void setGameMode(String mode) {
		this.gamemode = mode;
	}
	public String getGameMode() {
		return this.gamemode;
	}
	public void setBettingStyle(String style) {
		this.bettingStyle = style;
	}
	public String getBettingStyle() {
		return this.bettingStyle;
	}
}
