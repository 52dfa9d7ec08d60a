/*
 * The login screen container. Two transparent tab buttons over the background switch between a
 * login view and a sign-up view, with only one visible at a time, and the sign-up view starts
 * hidden. The show methods open full-screen focusable PopupWindows and hand each window to its
 * content view through setPopup. release recycles this tree and then releases both child views.
 */
package com.brilatra.poker.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.lorravo.Royal.Poker;
import com.lorravo.Royal.R;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.Utils;

public class LoginLayoutView extends BaseView implements View.OnClickListener {
	
	public ImageButton loginTab_bt;
	public ImageButton signUp_bt;

	public LoginView loginView;
	public SignUpView signUpView;
	
	public String time;
	public String number;
	public String myId;
	
	/**
	 * Gates the adult-check popup in onClick. The constructor sets it true on both branches, so
	 * the popup appears only if this public field is later set to false.
	 */
	public boolean adult_ok;
	
	public AdultPassPopupView popup;
	public AdultPassPopupView2 popup2;
	public RecommendPopupView recommend_popup;
	
	/**
	 * Shared by the adult-check and recommend popups, so opening one replaces the reference to the
	 * other. showPopup uses its own local window instead.
	 */
	public PopupWindow popupWindow;
	
	public LoginLayoutView(Context context, String pkgName){
		super(context, pkgName);
		
		setBackgroundColor(Color.WHITE);
		initView();
		
		// Listeners are attached after initView because the buttons exist only once it has run.
		loginTab_bt.setOnClickListener(this);
		signUp_bt.setOnClickListener(this);
		
		if(Poker.OPERATOR.equals("Play Market")){
			adult_ok = true;
		}else{
			adult_ok = true;
		}
	}

	@Override
	public void onClick(View view) {
		// Both tabs play sound 8 and swap which view is visible. The sign-up tab also opens the
		// adult-check popup when adult_ok is false.
		if(view == loginTab_bt){
			Utils.playSound(8);
			loginView.setVisibility(VISIBLE);
			signUpView.setVisibility(INVISIBLE);
		}else if(!adult_ok){
			Utils.playSound(8);
			loginView.setVisibility(INVISIBLE);
			signUpView.setVisibility(VISIBLE);
			
			popup = new AdultPassPopupView(mContext, pkgName, this);
			
			popupWindow=new PopupWindow(popup, Utils.getDisplayWidth(mContext), Utils.getDisplayHeight(mContext), true);
			
			popup.setPopup(popupWindow);
			popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
		}else if(adult_ok){
			Utils.playSound(8);
			loginView.setVisibility(INVISIBLE);
			signUpView.setVisibility(VISIBLE);
		}
	}

	@Override
	public void initView() {
		setLayoutParams(Utils.createRelativeLayoutParams(mContext, 800, 1280, 0, 0, Utils.DISP_TYPE_PORTRAIT));
		setBackgroundResource(R.drawable.poker_login_back);
		
		loginTab_bt = new ImageButton(mContext);
		loginTab_bt.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 287, 81, 60, 50, Utils.DISP_TYPE_PORTRAIT));
		// System click sounds are off and the background is fully transparent, so the button only
		// marks a touch area and the sound comes from playSound.
		loginTab_bt.setSoundEffectsEnabled(false);
		loginTab_bt.setBackgroundColor(0x00FFFFFF);
		
		signUp_bt = new ImageButton(mContext);
		signUp_bt.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 287, 81, 372, 50, Utils.DISP_TYPE_PORTRAIT));
		signUp_bt.setSoundEffectsEnabled(false);
		signUp_bt.setBackgroundColor(0x00FFFFFF);
		
		loginView = new LoginView(mContext, pkgName);
		signUpView = new SignUpView(mContext, pkgName, this);
		
		signUpView.setVisibility(INVISIBLE);
		
		addView(loginView);
		addView(signUpView);
		
		// The tab buttons are added after the two content views, so they sit above them and
		// receive taps first.
		addView(loginTab_bt);
		addView(signUp_bt);
	}

	@Override
	public void imageInit() {

	}
	
	public void showPopup(){
		FindPw_SendView changePwPopup = new FindPw_SendView(mContext, pkgName);
		
		PopupWindow popupWindow = new PopupWindow(changePwPopup, Utils.getDisplayWidth(mContext), Utils.getDisplayHeight(mContext), true);
		changePwPopup.setPopup(popupWindow);
		popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
	}
	
	public void showPopup2(){
		popup2 = new AdultPassPopupView2(mContext, pkgName, this);
		
		popupWindow=new PopupWindow(popup2, Utils.getDisplayWidth(mContext), Utils.getDisplayHeight(mContext), true);
		
		popup2.setPopup(popupWindow);
		popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
	}
	
	public void showRecommendPopup(){
		recommend_popup = new RecommendPopupView(mContext, pkgName, this);
		popupWindow = new PopupWindow(recommend_popup, Utils.getDisplayWidth(mContext), Utils.getDisplayHeight(mContext), true);
		recommend_popup.setPopup(popupWindow);
		popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Recycles this whole tree first, then calls each child view's own release.
	 */
	public void release() {
		RecycleUtils.recursiveRecycle(this);
		loginView.release();
		signUpView.release();
	}
}
