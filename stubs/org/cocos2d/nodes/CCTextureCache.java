// Part of the cocos2d-android stand-in: loads images from the app's assets, reading only their size.
package org.cocos2d.nodes;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static CCTextureCache cache;
	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		if (cache == null)
			cache = new CCTextureCache();
		return cache;
	}

	/** Throws when the asset is missing or is not a PNG or JPEG file. */
	public CCTexture2D addImage(String file) {
		CCTexture2D t = textures.get(file);
		if (t != null)
			return t;
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(
					CCDirector.sharedDirector().context().getAssets().open(file)));
			try {
				int[] size = imageSize(in);
				t = new CCTexture2D(file, size[0], size[1]);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("cocos2d: cannot load image '" + file + "'", e);
		}
		textures.put(file, t);
		return t;
	}

	/** Width and height from a PNG IHDR chunk or a JPEG SOFn marker. */
	private static int[] imageSize(DataInputStream in) throws IOException {
		int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte();
		if (b0 == 0x89 && b1 == 'P') {
			in.readFully(new byte[14]);
			return new int[] { in.readInt(), in.readInt() };
		}
		if (b0 == 0xFF && b1 == 0xD8) {
			while (true) {
				if (in.readUnsignedByte() != 0xFF)
					continue;
				int code = in.readUnsignedByte();
				while (code == 0xFF)
					code = in.readUnsignedByte();
				if (code == 0x01 || (code >= 0xD0 && code <= 0xD8))
					continue;
				int len = in.readUnsignedShort();
				if (code >= 0xC0 && code <= 0xCF && code != 0xC4 && code != 0xC8 && code != 0xCC) {
					in.readUnsignedByte();
					int h = in.readUnsignedShort();
					return new int[] { in.readUnsignedShort(), h };
				}
				in.readFully(new byte[Math.max(0, len - 2)]);
			}
		}
		throw new IOException("not a PNG or JPEG image");
	}
}
