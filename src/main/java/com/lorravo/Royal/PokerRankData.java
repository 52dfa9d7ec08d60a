/*
 * Holds one ranking entry for display: nickname, total asset, rank, win and loss counts and win
 * rate, all kept as strings, plus grade and avatar bitmaps. It only stores and returns values,
 * with no parsing or checks.
 */
package com.lorravo.Royal;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PokerRankData implements Serializable
{
	
	private String nickName;
	private String totalasset;
	private String rank;
	/**
	 * Counts and rate stay strings; callers convert them if they need numbers.
	 */
	private String winCount, loseCount, winrate;
	private Bitmap gradeBitmap;
	private Bitmap avataBitmap;
	
	public void setNickName(String pnickName)
	{
		nickName = pnickName;
	}
	public void setTotalAsset(String pTotalAsset)
	{
		totalasset = pTotalAsset;
	}
	public void setRank(String pRank)
	{
		rank = pRank;
	}
	
	public String getNickname()
	{
		return nickName;
	}
	
	public String getTotalAsset()
	{
		return totalasset;
	}
	
	public String getRank()
	{
		return rank;
	}
	public Bitmap getGradeBitmap() {
		return gradeBitmap;
	}
	public void setGradeBitmap(Bitmap gradeBitmap) {
		this.gradeBitmap = gradeBitmap;
	}
	
	/**
	 * Reads avataBitmap despite the Abata spelling; both the getter and setter use this name.
	 */
	public Bitmap getAbataBitmap() {
		return avataBitmap;
	}
	public void setAbataBitmap(Bitmap avataBitmap) {
		this.avataBitmap = avataBitmap;
	}
	

	public String getWinCount() {
		return winCount;
	}
	
	public void setWinCount(String winCount) {
		this.winCount = winCount;
	}
	
	public String getWinrate() {
		return winrate;
	}
	
	public void setWinrate(String winRate) {
		this.winrate = winRate;
	}
	
	public String getLoseCount() {
		return loseCount;
	}
	
	public void setLoseCount(String loseCount) {
		this.loseCount = loseCount;
	}
	
}
