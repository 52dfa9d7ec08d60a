/*
 * Shows the first intro screen as a cocos2d scene, registers sounds and the GCM id, and after 1.5
 * s hands over to PokerIntro2Activity. onCreate measures the display, shares the size with
 * PokerChannelActivity, and may finish early if a login already happened. onStart attaches the
 * director and runs the intro scene once per activity, and onResume re-arms ExitHandler through
 * init. When its message fires, ExitHandler opens the second intro and finishes this activity.
 */
package com.lorravo.Royal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.google.android.gcm.GCMRegistrar;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.Utils;
import com.brilatra.poker.view.IntroLayer;
import com.brilatra.poker.view.IntroView;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGSize;

public class PokerIntroActivity extends BaseActivity {
	
	private CCGLSurfaceView mGLSurfaceView;
	private boolean alreadyStart;
	private ExitHandler exitHandler;
	public static CCScene scene;
	public IntroView introview;
	public CGSize winSize;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Width and height are read from the default display and shared through the static
		// PokerChannelActivity.winSize.
		winSize = CGSize.make(((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth(), ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight());
		PokerChannelActivity.winSize = winSize;
		mGLSurfaceView = new CCGLSurfaceView(this);
		setContentView(mGLSurfaceView);
		scene = CCScene.node_2();
		alreadyStart =false;
		Poker.firstSTART = true;

		Utils.addSound(this, R.raw.card_send, R.raw.betting_coin, R.raw.betting_paper, R.raw.betting_metal, R.raw.win_stamp
				, R.raw.card_hit, R.raw.card_hit2, R.raw.explosion, R.raw.button_click, R.raw.loser, R.raw.victory,
				R.raw.nice_jokbo, R.raw.gwang38, R.raw.card_open,R.raw.betting_paper_allin,R.raw.changekind2);
		

		// GCMRegistrar.checkDevice and checkManifest throw when the device or the manifest lacks
		// GCM support; the catch keeps the intro running and leaves gcm_id unchanged.
		try 
		{

			registGCM();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(Poker.isLogin)
			{
				// If a login already happened and com.lorravo.poker is running, this intro closes
				// itself.
				if(Utils.isRunningProcess(this, "com.lorravo.poker")){finish();}
			}
		}
		exitHandler = new ExitHandler(this);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// onStart runs again after each stop, so this flag keeps the director from attaching and
		// starting a scene more than once per activity.
		if (!alreadyStart) {
			CCDirector.sharedDirector().attachInView(mGLSurfaceView);
			CCDirector.sharedDirector().setLandscape(true);
			// This local scene shadows the static field set in onCreate; the director runs this
			// one.
			CCScene scene = CCScene.node_2();
			try 
			{
				// If building IntroLayer fails, the error is printed and the scene still runs
				// without it.
				scene.addChild(new IntroLayer(PokerIntroActivity.this));
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			CCDirector.sharedDirector().runWithScene(scene);
			CCDirector.sharedDirector().setAnimationInterval(1.0f / 120.0f);
			
			alreadyStart = true;
		}
	}
	

	private void  registGCM()
	{
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		final String regId = GCMRegistrar.getRegistrationId(this);


		// Both a null id and an empty id leave gcm_id empty.
		if(regId != null && !regId.equals(""))
			Poker.gcm_id = regId;
		else
			Poker.gcm_id = "";

		// Only an empty id starts registration; a null id fails this check, so it is never
		// registered.
		if("".equals(regId))
		{
			GCMRegistrar.register(PokerIntroActivity.this, GCMIntentService.SEND_ID);
		}
	}

	@Override
	protected void onResume() {
		getNetworkOperatorName();
		play = true;
			super.onResume();
			// Runs on every resume, and each call replaces the pending 1.5 s message that opens
			// PokerIntro2Activity.
			init();

	}

	@Override
	public void onBackPressed() {
		// 인트로 화면에서는 뒤로가기를 무시한다.
	}

	@Override
	protected void onDestroy() {
		CCDirector.sharedDirector().getSendCleanupToScene();

		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		super.onDestroy();
	}

	public void init()
	{
		// Removing first keeps at most one handoff pending, so a resume restarts the 1.5 s wait
		// instead of adding a second launch.
		exitHandler.removeMessages(0);
		exitHandler.sendEmptyMessageDelayed(0, 1500);
	}

	/**
	 * Static nested handler that holds the activity in a plain field; every message it handles,
	 * whatever its what value, starts the second intro and finishes this activity.
	 */
	private static class ExitHandler extends Handler
	{
		PokerIntroActivity activity;
		public ExitHandler(PokerIntroActivity activity)
		{
			this.activity = activity;
		}

		public void handleMessage(Message msg)
		{
			activity.startActivity(new Intent(activity, PokerIntro2Activity.class));
			activity.finish();
		}
	}

}
