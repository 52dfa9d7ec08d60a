// Part of the cocos2d-android stand-in: sprite frames read from XML plist sheets in the assets.
package org.cocos2d.nodes;

import android.util.Xml;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.xmlpull.v1.XmlPullParser;

public class CCSpriteFrameCache {
	private static CCSpriteFrameCache cache;
	private final HashMap<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		if (cache == null)
			cache = new CCSpriteFrameCache();
		return cache;
	}

	/**
	 * Reads frames/NAME/frame ("{{x,y},{w,h}}") and metadata/textureFileName; throws when the
	 * plist or its image is missing.
	 */
	public void addSpriteFrames(String plist) {
		LinkedHashMap<String, String> rects = new LinkedHashMap<String, String>();
		String textureFile = null;
		try {
			InputStream in = CCDirector.sharedDirector().context().getAssets().open(plist);
			try {
				XmlPullParser p = Xml.newPullParser();
				p.setInput(in, null);
				int depth = 0;
				String key = null, section = null, frame = null;
				for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
					if (ev == XmlPullParser.END_TAG && p.getName().equals("dict"))
						depth--;
					if (ev != XmlPullParser.START_TAG)
						continue;
					String tag = p.getName();
					if (tag.equals("dict")) {
						depth++;
						if (depth == 2)
							section = key;
						else if (depth == 3)
							frame = key;
						key = null;
					} else if (tag.equals("key")) {
						key = p.nextText();
					} else if (tag.equals("string")) {
						String value = p.nextText();
						// Unlike cocos2d, which also reads each frame's offset, rotated flag and
						// source size and understands the numeric keys of older sheet formats,
						// this stub keeps only the frame rectangle string, so a rotated frame gets
						// its packed rect as it is stored.
						if (depth == 3 && "frames".equals(section) && "frame".equals(key))
							rects.put(frame, value);
						else if (depth == 2 && "metadata".equals(section) && "textureFileName".equals(key))
							textureFile = value;
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new RuntimeException("cocos2d: cannot load sprite sheet '" + plist + "'", e);
		}
		if (textureFile == null)
			textureFile = plist.replaceAll("\\.plist$", ".png");
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(textureFile);
		for (Map.Entry<String, String> e : rects.entrySet()) {
			String[] n = e.getValue().replaceAll("[{}\\s]", "").split(",");
			frames.put(e.getKey(), new CCSpriteFrame(e.getKey(), texture, CGRect.make(Float.parseFloat(n[0]),
					Float.parseFloat(n[1]), Float.parseFloat(n[2]), Float.parseFloat(n[3]))));
		}
	}

	/** Null when no loaded sheet has the frame. */
	public CCSpriteFrame getSpriteFrame(String name) {
		return frames.get(name);
	}
}
