/*
 * Draws a non-negative amount as a row of digit sprites on a cocos2d layer, using frames 000.png
 * to 009.png from the given plist. cal_PreScore, or updateScore, which first strips old digits,
 * fills digitSprites most significant digit first and counts them in idxCount. addScore then
 * attaches them right-aligned at x and resets idxCount, so the two calls must alternate. Every
 * digit carries scoreTag, and later removals find the digits by that tag.
 */
package com.lorravo.Royal;

import com.brilatra.poker.utils.Utils;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCSpriteSheet;

public class ScoreSetting {
	private int scoreZvalue = 11;
	private int scoreTag = 48;
	
	CCSpriteFrame[] digitFrames = new CCSpriteFrame[10];
	/**
	 * Nineteen slots fit Long.MAX_VALUE; only the first idxCount entries belong to the current
	 * amount.
	 */
	CCSprite[] digitSprites = new CCSprite[19];		// - 최대 19자리
	private int idxCount = 0;
	
	private float width, height;
	private float rateW, rateH;
	
	private float textspace;
	private float hangulSpace;
	
	private CCSpriteFrameCache cache;
	CCLayer baseLayer;
	
	public ScoreSetting(String pListname, CCLayer bLayer, float resRateW, float resRateH) {
		rateW = resRateW;
		rateH = resRateH;
		textspace = 17 * rateW;
		hangulSpace = 0;
		
		cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		cache.addSpriteFrames(pListname + ".plist");
		CCSpriteSheet.spriteSheet(pListname + ".png");
		
		baseLayer = bLayer;
		
		loadDigitFrames();
	}
	
	public CCSpriteFrame getSpriteFrame(String name)
	{
		return cache.getSpriteFrame(name);
	}
	
	public void loadDigitFrames()
	{
		for (int i = 0; i < 10; i++) {
			digitFrames[i] = getSpriteFrame("00" + i + ".png");
		}
	}
	
	/**
	 * 금액을 자릿수별 숫자 스프라이트로 만듬
	 * @param money
	 */
	public void cal_PreScore(long money) {
		long tot = 1;
		long mod = money;
		long calTot = money;
		
		// idxCount is not reset here. tot ends as the place value of the leading digit: 1000 for
		// 3045, and 1 for 0, so zero still draws one digit.
		while (calTot >= 10) {
			calTot /= 10;
			tot *= 10;
		}
		
		while (tot >= 1) {
			long mok = mod / tot;
			// Requires money >= 0, because the quotient indexes digitFrames. For 3045 the loop
			// yields 3, 0, 4, 5 and leaves idxCount at 4.
			digitSprites[idxCount] = Utils.spriteScale(rateW, rateH, digitFrames[(int) mok]);
			mod = mod % tot;
			tot /= 10;
			idxCount++;
		}
	}
	
	public void addScore(float x, float y) {		
		// The loop starts from the ones digit, and each earlier digit moves one textspace further
		// left. For 3045 the 5 sits at x and the 3 at x minus three textspace.
		for (int i  = idxCount - 1; i >= 0; i--) {
			baseLayer.addChild(digitSprites[i], scoreZvalue, scoreTag);
			
			// hangulSpace is 0, so every branch gives the same x. A nonzero value would add a gap
			// before the fifth digit from the right, and a second gap before the ninth.
			if(idxCount <= 8){
				if(i < idxCount - 4){
					digitSprites[i].setPosition(x - (textspace * (idxCount - i - 1) + hangulSpace), y);
				}
				else{
					digitSprites[i].setPosition(x - (textspace * (idxCount - i - 1)), y);
				}
			}
			else if(idxCount > 8) {
				if(i < idxCount - 4){	//만단위가 넘어 갔을때
					digitSprites[i].setPosition(x - (textspace * (idxCount - i - 1) + hangulSpace), y);
					if(i < idxCount - 8){	// 억단위 넘어 갔을때
						digitSprites[i].setPosition(x - (textspace * (idxCount - i - 1) + hangulSpace*2), y);
					}
				}
				else{
					digitSprites[i].setPosition(x - (textspace * (idxCount - i - 1)), y);
				}
			}
		}
		idxCount = 0;
	}
	
	public void updateScore(long money) {
		// Copying the children to an array first keeps the removals from altering the list being
		// walked. Every child tagged scoreTag is removed, not only those this object added.
		CCNode[] nodes = baseLayer.getChildren().toArray(new CCNode[0]);
		for (int i = 0; i < nodes.length; i++) {
			int tag = nodes[i].getTag();
			if (tag == scoreTag)
				baseLayer.removeChild(nodes[i], true);
		}
		idxCount = 0;
		cal_PreScore(money);
	}
	
	public void removeTotalMoney()
	{
		CCNode[] nodes = baseLayer.getChildren().toArray(new CCNode[0]);
		for (int i = 0; i < nodes.length; i++) {
			int tag = nodes[i].getTag();
			if (tag == scoreTag)
				baseLayer.removeChild(nodes[i], true);
		}
	}
	
	public CCSprite[] getSprite() {
		return digitSprites;
	}
	
	public int getIdxCnt() {
		return idxCount;
	}
	
	void setSpriteCCP(CCNode node, float x, float y) {
		node.setScaleX(rateW);
		node.setScaleY(rateH);
		node.setPosition(x, y);
	}
}
