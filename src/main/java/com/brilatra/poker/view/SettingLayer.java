/*
 * Builds a cocos2d settings screen out of sprites, most of which act as buttons listed in
 * touchArray. A touch that begins on a fully opaque, visible button dims it to 100 and sets that
 * button's pressed flag. This happens only while Poker.ispop is false. When the touch ends, the
 * flag is cleared and the opacity restored. The action runs only if the finger lifts over the same
 * sprite. Actions open an email chooser, post messages to PokerChannelActivity.handler, start web
 * view activities, or toggle Utils.playBGM and Utils.isSound. The exit button saves both flags to
 * shared preferences and switches to ChannelLayer.
 */
package com.brilatra.poker.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.MotionEvent;

import com.lorravo.Royal.BaseLayer;
import com.lorravo.Royal.Network;
import com.lorravo.Royal.Poker;
import com.lorravo.Royal.PokerChannelActivity;
import com.lorravo.Royal.PokerSetting_howtouse_webview;
import com.lorravo.Royal.PokerSetting_terms_webview;
import com.lorravo.Royal.R;
import com.brilatra.poker.utils.SharedPreference;
import com.brilatra.poker.utils.Utils;

import java.util.ArrayList;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class SettingLayer extends BaseLayer {

	static CCScene scene;
	private ArrayList<CCSprite> menuArray = new ArrayList<CCSprite>();
	/**
	 * Sprites tested by getItem. Every button is added here, but the background and title are not,
	 * so touches on them find nothing.
	 */
	private ArrayList<CCSprite> touchArray = new ArrayList<CCSprite>();
	
	private CCSprite background		= CCSprite.sprite("poker_background.jpg");
	private CCSprite title;
	private CCSprite password_change;
	private CCSprite avatar_change;
	private CCSprite query;
	private CCSprite howto_use;
	private CCSprite terms;
	private CCSprite logout;
	private CCSprite background_song;
	private CCSprite song_effect_btn;
	private CCSprite out;
	
	public SettingPasswordView  ChangePasswordView;
	
	/**
	 * Pressed flags link ccTouchesBegan to ccTouchesEnded; at most one is set per touch begin
	 * because of the else-if chain.
	 */
	public boolean passwordPressed;
	public boolean avatarPressed;
	public boolean queryPressed;
	public boolean howtousePressed;
	public boolean termsPressed;
	public boolean logoutPressed;
	public boolean bgsongPressed;
	public boolean effectSongPressed;
	public boolean outPressed;
	public boolean inputIdPressed;
	
	public SettingLayer(Context context) {
		super(context);

		setSpriteCCP(background, 640, 400);
		background.setVisible(true);
		addChild(background);
		
		title = CCSprite.sprite("poker_setting_title.png");
		setSprite(title, 681, 66);
		title.setVisible(true);
		addChild(title);
		
		query = CCSprite.sprite("poker_setting_query.png");
		setSprite(query, 657, 267);
		query.setVisible(true);
		addChild(query);
		menuArray.add(query);
		touchArray.add(query);
		
		password_change = CCSprite.sprite("poker_setting_change_password.png");
		setSprite(password_change, 34, 465);
		password_change.setVisible(true);
		addChild(password_change);
		menuArray.add(password_change);
		touchArray.add(password_change);
		
		howto_use = CCSprite.sprite("poker_setting_howtouse.png");
		setSprite(howto_use, 344, 267);
		howto_use.setVisible(true);
		addChild(howto_use);
		menuArray.add(howto_use);
		touchArray.add(howto_use);
		
		terms = CCSprite.sprite("poker_setting_terms.png");
		setSprite(terms, 344, 465);
		terms.setVisible(true);
		addChild(terms);
		menuArray.add(terms);
		touchArray.add(terms);
		
		avatar_change = CCSprite.sprite("poker_setting_change_avatar.png");
		setSprite(avatar_change, 34, 267);
		avatar_change.setVisible(true);
		addChild(avatar_change);
		menuArray.add(avatar_change);
		touchArray.add(avatar_change);
		
		logout = CCSprite.sprite("poker_setting_logout.png");
		setSprite(logout, 657, 465);
		logout.setVisible(true);
		addChild(logout);
		menuArray.add(logout);
		touchArray.add(logout);
		
		// The texture is picked from the current flag so the button shows the saved state when the
		// screen opens.
		if(Utils.playBGM)
			background_song = CCSprite.sprite("poker_setting_backsong_on.png");
		else
			background_song = CCSprite.sprite("poker_setting_backsong_off.png");
		setSprite(background_song, 970, 267);
		background_song.setVisible(true);
		addChild(background_song);
		menuArray.add(background_song);
		touchArray.add(background_song);
		
		if(Utils.isSound)
			song_effect_btn = CCSprite.sprite("poker_setting_effect_on.png");
		else
			song_effect_btn = CCSprite.sprite("poker_setting_effect_off.png");
		setSprite(song_effect_btn, 970, 465);
		song_effect_btn.setVisible(true);
		addChild(song_effect_btn);
		menuArray.add(song_effect_btn);
		touchArray.add(song_effect_btn);
		
		out = CCSprite.sprite("poker_exit.png");
		setSprite(out, 1057, 66);
		out.setVisible(true);
		addChild(out);
		menuArray.add(out);
		touchArray.add(out);
		
		// Without this, cocos2d would not deliver the ccTouches callbacks to this layer.
		this.setIsTouchEnabled(true);

	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CCSprite item = getItem(event.getX(), event.getY());
		// Requiring opacity 255 stops a button that is already dimmed from being pressed again
		// before release. Poker.ispop blocks every button while the password popup is open.
		if(item == query && item.getOpacity() == 255 && item.getVisible() && !Poker.ispop)
		{
			Utils.playSound(8);
			item.setOpacity(100);
			queryPressed = true;
		}
		else if(item == password_change&&item.getOpacity() == 255 && item.getVisible() && !Poker.ispop)
		{
			Utils.playSound(8);
			item.setOpacity(100);
			passwordPressed = true;
		}
		else if(item == howto_use&&item.getOpacity() == 255 && item.getVisible() && !Poker.ispop)
		{
			Utils.playSound(8);
			item.setOpacity(100);
			howtousePressed = true;
		}
		else if(item == terms&&item.getOpacity() == 255 && item.getVisible() && !Poker.ispop)
		{
			Utils.playSound(8);
			item.setOpacity(100);
			termsPressed = true;
		}
		else if(item == avatar_change&&item.getOpacity() == 255 && item.getVisible() && !Poker.ispop)
		{
			Utils.playSound(8);
			item.setOpacity(100);
			avatarPressed = true;
		}
		else if(item == logout&&item.getOpacity() == 255 && item.getVisible() && !Poker.ispop)
		{
			Utils.playSound(8);
			item.setOpacity(100);
			logoutPressed = true;
		}
		else if(item == background_song&&item.getOpacity() == 255 && item.getVisible() && !Poker.ispop)
		{
			Utils.playSound(8);
			item.setOpacity(100);
			bgsongPressed = true;
		}
		else if(item == song_effect_btn&&item.getOpacity() == 255 && item.getVisible() && !Poker.ispop)
		{
			Utils.playSound(8);
			item.setOpacity(100);
			effectSongPressed = true;
		}
		else if(item == out&&item.getOpacity() == 255 && item.getVisible() && !Poker.ispop)
		{
			Utils.playSound(8);
			item.setOpacity(100);
			outPressed = true;
		}
		return super.ccTouchesBegan(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCSprite item = getItem(event.getX(), event.getY());
		
		// Checked apart from the else-if chain below, so it is cleared whatever other flag is set.
		if(avatarPressed)
		{
			avatarPressed = false;
			avatar_change.setOpacity(255);
			if(item == avatar_change)
			{
				changeLayer(this, new AvataChangeLayer(PokerChannelActivity.act));
				// Posts message 25 to the channel handler after 500 ms, once the avatar layer is
				// in place.
				PokerChannelActivity.handler.sendEmptyMessageDelayed(25, 500);
			}
		}
		
		if(queryPressed)
		{
			queryPressed = false;
			query.setOpacity(255);
			if(item == query)
			{
				// Build.MODEL may be null, so the subject falls back to an empty device name. For
				// example, the subject is the nickname followed by a trailing space.
				String device_name = "";
		        if(Build.MODEL != null)
		        	device_name = Build.MODEL;
		        
				Intent i = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type limits the chooser to apps that handle email.
				i.setType("message/rfc822");
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@contact.example" });
				i.putExtra(Intent.EXTRA_SUBJECT, "question by "+ Network.getInstance().user.getNickname() + " " + device_name );
				i.putExtra(Intent.EXTRA_TEXT, "");
				try {
					mContext.startActivity(Intent
							.createChooser(i, "contact us"));
				} catch (ActivityNotFoundException ex) {
					Message msg = new Message();
					msg.what = 20;
					msg.obj = "Email applications are not installed";
					PokerChannelActivity.handler.sendMessage(msg);
				}
			}
		}
		else if(passwordPressed)
		{
			passwordPressed = false;
			password_change.setOpacity(255);
			if(item == password_change)
			{
				showPwChange();
				// Set here and cleared by the cancel button of SettingPasswordView, so the
				// settings buttons stay dead while the password popup is up.
				Poker.ispop = true;
			}
		}
		else if(howtousePressed)
		{
			howtousePressed = false;
			howto_use.setOpacity(255);
			if(item == howto_use)
			{
				mContext.startActivity(new Intent(
						mContext, PokerSetting_howtouse_webview.class));
				// Records the channel activity in Poker.hidden before the web view activity takes
				// the screen.
				Poker.hidden = PokerChannelActivity.act;
			}
		}
		else if(termsPressed)
		{
			termsPressed = false;
			terms.setOpacity(255);
			if(item == terms)
			{
				mContext.startActivity(new Intent(
						mContext, PokerSetting_terms_webview.class));
				Poker.hidden = PokerChannelActivity.act;
			}
		}
		else if(logoutPressed)
		{
			logoutPressed = false;
			logout.setOpacity(255);
			if(item == logout)
			{
				PokerChannelActivity.handler.sendEmptyMessageDelayed(22, 100);
			}
		}
		else if(bgsongPressed)
		{
			bgsongPressed = false;
			background_song.setOpacity(255);
			if(item == background_song)
			{
				// Flips the global flag first, then stops or starts the music, and swaps the
				// texture to match the new state.
				if(Utils.playBGM)
				{
					Utils.playBGM = false;
					Utils.pauseBGM();
					background_song.setTexture(CCTextureCache.sharedTextureCache().addImage("poker_setting_backsong_off.png"));
				}
				else
				{
					Utils.playBGM = true;
					Utils.playBGM(mContext, R.raw.background_sound, true);
					background_song.setTexture(CCTextureCache.sharedTextureCache().addImage("poker_setting_backsong_on.png"));
				}
			}
		}
		else if(effectSongPressed)
		{
			effectSongPressed = false;
			song_effect_btn.setOpacity(255);
			if(item == song_effect_btn)
			{
				// Changes only the flag and the texture; whether effects play is decided where
				// Utils.isSound is read.
				if(Utils.isSound)
				{
					Utils.isSound = false;
					song_effect_btn.setTexture(CCTextureCache.sharedTextureCache().addImage("poker_setting_effect_off.png"));
				}
				else
				{
					Utils.isSound = true;
					song_effect_btn.setTexture(CCTextureCache.sharedTextureCache().addImage("poker_setting_effect_on.png"));
				}
			}
		}
		else if(outPressed)
		{
			outPressed = false;
			out.setOpacity(255);
			if(item == out)
			{
				try {
					// Both flags are saved before the layer change. If saving throws, the catch
					// below logs it and the switch to ChannelLayer and release are skipped.
					SharedPreference.putSharedPreference(mContext, "playbgm", Utils.playBGM);
					SharedPreference.putSharedPreference(mContext, "playsound", Utils.isSound);
					changeLayer(this, new ChannelLayer(PokerChannelActivity.act));
					// Runs after changeLayer, removing this layer's sprites with cleanup.
					release();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return super.ccTouchesEnded(event);
	}

	void showPwChange() {
		// Posts message 23 after 100 ms; the channel activity's handler is expected to show the
		// password view.
		PokerChannelActivity.handler.sendEmptyMessageDelayed(23, 100);
	}
	
	void showAvataChange()
	{
		// Posts the same message 25 as the avatar path, but after 200 ms instead of 500.
		PokerChannelActivity.handler.sendEmptyMessageDelayed(25, 200);
	}
	
	/**
	 * Converts the screen point to GL coordinates and tests each sprite's bounding box. The last
	 * match in touchArray order wins, and null means no button was hit.
	 */
	public CCSprite getItem(float x, float y) {
		
		CCSprite mSprite = null;
		for (CCSprite item : touchArray) {
			CGPoint po = CCDirector.sharedDirector().convertToGL(
					CGPoint.make(x, y));
			if (item.getBoundingBox().contains(po.x, po.y)) {
				mSprite = item;
			}
		}

		return mSprite;
	}

	
	/**
	 * Removes every child added in the constructor, with cleanup set to true.
	 */
	void release()
	{
		removeChild(avatar_change, true);
		removeChild(password_change, true);
		removeChild(howto_use, true);
		removeChild(terms, true);
		removeChild(query, true);
		removeChild(logout, true);
		removeChild(background_song, true);
		removeChild(song_effect_btn, true);
		removeChild(out, true);
		removeChild(title, true);
		removeChild(background, true);
	}
}
