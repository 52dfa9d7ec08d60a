/*
 * Data holder for one mail item: its text and the coin, cash and asset amounts it grants, each set
 * and read through plain accessors.
 */
package com.brilatra.poker.user;

/**
 * 우편함의 편지 하나: 내용과 함께 받는 코인, 캐시(루나), 게임머니.
 */
public class Mail {
	private int index;
	private int coin;
	private int cash;
	private String content;
	/**
	 * A long, unlike coin and cash, so game-money amounts beyond the int range fit.
	 */
	private long asset;

	public void setIndex(int index) {
		this.index = index;
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public int getCash() {
		return cash;
	}

	public void setCash(int cash) {
		this.cash = cash;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getAsset() {
		return asset;
	}

	public void setAsset(long asset) {
		this.asset = asset;
	}
}
