// Part of the cocos2d-android stand-in: a particle emitter's settings (nothing is simulated or drawn).
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

public abstract class CCParticleSystem extends CCNode {
	private final int totalParticles;
	private CCTexture2D texture;
	private CGPoint gravity, posVar;
	private float duration, speed, speedVar, radialAccel, radialAccelVar, tangentialAccel, tangentialAccelVar;
	private float angle, angleVar, life, lifeVar, startSpin, startSpinVar, endSpin, endSpinVar;
	private float startSize, startSizeVar, endSize, emissionRate;
	private ccColor4F startColor, startColorVar, endColor, endColorVar;
	private boolean blendAdditive;

	protected CCParticleSystem(int numberOfParticles) {
		totalParticles = numberOfParticles;
	}

	public int getTotalParticles() {
		return totalParticles;
	}

	public float getLife() {
		return life;
	}

	/**
	 * Each setter only stores its value, and only the life and the particle total can be read
	 * back; cocos2d's emitter uses these settings to spawn, move and draw particles, which this
	 * stub never does.
	 */
	public void setTexture(CCTexture2D t) { texture = t; }
	public void setDuration(float v) { duration = v; }
	public void setGravity(CGPoint v) { gravity = v; }
	public void setSpeed(float v) { speed = v; }
	public void setSpeedVar(float v) { speedVar = v; }
	public void setRadialAccel(float v) { radialAccel = v; }
	public void setRadialAccelVar(float v) { radialAccelVar = v; }
	public void setTangentialAccel(float v) { tangentialAccel = v; }
	public void setTangentialAccelVar(float v) { tangentialAccelVar = v; }
	public void setAngle(float v) { angle = v; }
	public void setAngleVar(float v) { angleVar = v; }
	public void setPosVar(CGPoint v) { posVar = v; }
	public void setLife(float v) { life = v; }
	public void setLifeVar(float v) { lifeVar = v; }
	public void setStartSpin(float v) { startSpin = v; }
	public void setStartSpinVar(float v) { startSpinVar = v; }
	public void setEndSpin(float v) { endSpin = v; }
	public void setEndSpinVar(float v) { endSpinVar = v; }
	public void setStartColor(ccColor4F v) { startColor = v; }
	public void setStartColorVar(ccColor4F v) { startColorVar = v; }
	public void setEndColor(ccColor4F v) { endColor = v; }
	public void setEndColorVar(ccColor4F v) { endColorVar = v; }
	public void setStartSize(float v) { startSize = v; }
	public void setStartSizeVar(float v) { startSizeVar = v; }
	public void setEndSize(float v) { endSize = v; }
	public void setEmissionRate(float v) { emissionRate = v; }
	public void setBlendAdditive(boolean v) { blendAdditive = v; }
}
