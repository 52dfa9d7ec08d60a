// Part of the cocos2d-android stand-in: an image known by its file name and pixel size.
package org.cocos2d.opengl;

public class CCTexture2D {
	private final String file;
	private final float width, height;

	public CCTexture2D(String file, float width, float height) {
		this.file = file;
		this.width = width;
		this.height = height;
	}

	public String getFile() {
		return file;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	@Override
	public String toString() {
		return file;
	}
}
