// Part of the cocos2d-android stand-in: the quad-drawing particle emitter.
package org.cocos2d.particlesystem;

public class CCQuadParticleSystem extends CCParticleSystem {

	public CCQuadParticleSystem(int numberOfParticles) {
		super(numberOfParticles);
	}
}
