/*
 * Plays short asset sounds through two SoundPools that take turns, so one can be released and
 * rebuilt while the other keeps playing. Each playSound2 call loads a file, plays it once loading
 * completes and counts the call. Every 50 calls a main-thread handler schedules the release of one
 * pool six seconds later. stop cancels any pending release and frees both pools.
 */
package com.brilatra.poker.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class PlaySound {

	private SoundPool pool1 = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
	private SoundPool pool2 = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
	private Context context;
	private int soundCount = 0;
	private Handler handler;
	private String[] folderName = {"etc", "man0", "man1", "man2", "man3", "woman0", "woman1", "woman2", "woman3", "gom"};

	public PlaySound(Context context){
		this.context = context;
		handler = new Handler(Looper.getMainLooper()){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				release();
			};
		};
	}
	
	private SoundPool sPool;
	public void playSound2(final int voice, String path, final float vol){
		try{
			if(Utils.isSound){
				// Calls arriving with counts 0 to 50 use pool1 and 51 to 99 use pool2, so the 51st
				// call after a reset still lands in pool1 and the 52nd is the first in pool2.
				if(soundCount > 50){
					sPool = pool2;
				} else{
					sPool = pool1;
				}

				final int priority;
				// Any voice above 0 plays at priority 2 and voice 0 at priority 1; play uses it to
				// pick which stream to stop when all 10 are busy.
				if(voice > 0){
					priority = 2;
				} else{
					priority = 1;
				}
				// voice must be 0 to 9 to index folderName; path follows the folder name with no
				// separator.
				AssetFileDescriptor afd = context.getAssets().openFd("sound/" + folderName[voice] + path);
				sPool.load(afd, 1);

				sPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
						soundPool.play(sampleId, vol, vol, priority, 0, 1f);
					}
				});
				
				afd.close();
				soundCount++;
				// Release runs 6 s later: from count 50 on it frees pool1, and after the reset at
				// 100 it frees pool2.
				if(soundCount==50){
					handler.sendEmptyMessageDelayed(0, 6000);
				} else if(soundCount==100){
					soundCount = 0;
					handler.sendEmptyMessageDelayed(0, 6000);
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void release(){
		if(soundCount >= 50){
			pool1.release();
			pool1 = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
		} else{
			pool2.release();
			pool2 = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
		}
	}
	
	public void stop(){
		handler.removeMessages(0);
		pool1.release();
		pool2.release();
	}
}
