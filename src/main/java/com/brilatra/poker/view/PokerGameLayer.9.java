package com.brilatra.poker.view;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lorravo.Royal.BaseLayer;
import com.brilatra.poker.user.User;
import java.util.Random;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

/**
 * Game layer holding the chip and card counters, the betting buttons, a star burst effect and an
 * auto-play mode that taps its own buttons with synthetic touch events.
 */
public class PokerGameLayer extends BaseLayer {

	private User my;
	private long totalmoney = 0;
	private long callmoney = 0;
	private boolean isAuto = false;
	private int backCardCount = 0;
	private int chipCount[] = new int[10];
	
	private CCSprite choiceBack;
	
	private int cardCount;
	
	/**
	 * Cycles the counter through 0..79; the call after 79 wraps to 0, so it takes 80 distinct
	 * values.
	 */
	void setBackCardCount() {
		if (backCardCount < 79) backCardCount++;
		else backCardCount = 0;
	}
	
	/**
	 * Cycles one chip counter through 0..34, then wraps to 0. chipNum must be 0..9 to index the
	 * 10-slot array.
	 */
	void setChipCount(int chipNum) {
		if (chipCount[chipNum] < 34) chipCount[chipNum]++;
		else chipCount[chipNum] = 0;
	}
	
	
	private CCSprite bbing_bt;
	private CCSprite check_bt;
	private CCSprite call_bt;
	private CCSprite harf_bt;
	private CCSprite die_bt;
	
	

	/**
	 * Adds a one-second grayscale star burst at pos, drawn on z-order 10 and scaled to the screen
	 * ratio.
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
		   // Angle 90 plus or minus 360 degrees spreads particles in every direction.
		   emitter.setAngleVar(360);

		   // emitter position
		   
		   emitter.setPosition(pos);
		   emitter.setPosVar(CGPoint.zero());

		   // life of particles
		   emitter.setLife(4);
		   // Each particle lives 4 plus or minus 1 seconds, so the effect stays visible for up to
		   // about 5 seconds after the 1-second emission stops.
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
		   // In cocos2d, -1 means the end size equals the start size, so particles do not shrink.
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
	 * Chooses a betting action from the hand strength, pot and call amount, then presses the
	 * matching button with a synthetic down/up pair. It does nothing unless auto mode is on. my
	 * and every button sprite must already be set.
	 */
	public void autoPlay() {
		
		if(isAuto) {
			// Event timestamps are placed 50 to 300 ms after this uptime so the down event always
			// precedes the up event.
			long downTime = SystemClock.uptimeMillis();
			// sendPointerSync blocks until the event is handled and cannot be called from the main
			// application thread, so this method must run on another thread.
			Instrumentation ins = new Instrumentation();
			
			// A count of exactly 5 uses the looser thresholds. Any other count falls through to
			// the stricter branch below.
			if(cardCount == 5) {
				log("cardCount == 6");
				if(my.getHighPoint() > 2) {
					log("getHighPoint > 2");
					// Only a fully opaque button is pressed. Otherwise the call button is pressed
					// instead.
					if(harf_bt.getOpacity() == 255) {
						log("halfButton");
						// The Y value is flipped because cocos2d positions start at the
						// bottom-left while MotionEvent coordinates start at the top-left.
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
					// With a weak hand, the layer raises only while the pot is under 5000 and the
					// call is under 1000. It calls or bets at random while the call is under 2000,
					// and folds above that.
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
							int a = new Random().nextInt(5);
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
				// Hand-strength tiers here are above 4, above 2 and above 1. A value of 1 or less
				// always folds.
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
					// Same tiers as above with higher limits: pot under 10000 and call under 2000
					// to raise, call under 4000 to stay in.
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
							int a = new Random().nextInt(5);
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
					// Lowest tier: raises only with a pot under 3000 and a call under 700. With a
					// call under 1400 it calls if the call button is opaque, otherwise it bets.
					// Anything higher folds.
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
	 * Taps the second slot of the choice row when auto mode is on. X is choiceBack.x - 321*rateW +
	 * 428*rateW, i.e. choiceBack.x + 107 at rateW 1.
	 */
	public void autoPlaySelect1(){
		if(isAuto) {
			long downTime = SystemClock.uptimeMillis();
			Instrumentation ins = new Instrumentation();
			
			// Subtracting 32*rateH in Android coordinates moves the tap 32 scaled units above
			// choiceBack's position.
			MotionEvent eventDown = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_DOWN, choiceBack.getPosition().x -321f*rateW + 214f*rateW*2f , height - choiceBack.getPosition().y -32f*rateH, 0);
			ins.sendPointerSync(eventDown);
			MotionEvent eventUP = MotionEvent.obtain(50 + downTime, 100 + downTime, MotionEvent.ACTION_UP, choiceBack.getPosition().x -321f*rateW + 214f*rateW*2f , height - choiceBack.getPosition().y -32f*rateH, 0);
			ins.sendPointerSync(eventUP);
		}
	}
	/**
	 * Taps the third slot of the same row: choiceBack.x - 321*rateW + 642*rateW, i.e. choiceBack.x
	 * + 321 at rateW 1.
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
