/*
 * A single row of a poker room list. It builds a background image under a horizontal strip holding
 * a state icon, the room name, the player count and a stake icon, and it turns a completed tap
 * into a join request. The constructor computes the text size before it builds the views, and the
 * setters only swap the image or text of views that already exist. On tap, a room with a password
 * opens a dialog that checks the typed text against the room's password. An open room first checks
 * the user's asset against a minimum for its stake. Both paths end by queuing a JSON object with
 * code 4030 on the shared Network instance.
 */
package com.brilatra.poker.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravo.Royal.Network;
import com.lorravo.Royal.Poker;
import com.lorravo.Royal.PokerGameRoom;
import com.lorravo.Royal.R;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.Utils;

import org.json.simple.JSONObject;

public class ListItemView extends BaseView implements View.OnTouchListener {
	
 public static final int ROOM_STATE_NOMAL_59F		= 0;
 public static final int ROOM_STATE_NOMAL_59F_PLUS 	= 1;
 public static final int ROOM_STATE_CHOICE_59F 		= 2;
 public static final int ROOM_STATE_CHOICE_59F_PLUS = 3;
 public static final int ROOM_STATE_SECRET			= 4;
 public static final int ROOM_STATE_FULL			= 5;

	private LinearLayout layout;
	private ImageView backgoundImgView;
	private ImageView conditionImgView;
	private ImageView battingImgView;
	private TextView roomNameText;
	private TextView inwonCountText;

	private Resources res;
	/**
	 * Room this row stands for; onTouch reads its password, stake, game mode, hash code and name
	 * from it.
	 */
	private PokerGameRoom room;
	/**
	 * Pixel text size for both text views. It is set by imageInit and read while initView creates
	 * the views, so it must be filled in before initView runs.
	 */
	private int roomInfoTextSize;
	
	/**
	 * Armed on ACTION_DOWN and cleared on ACTION_UP, so a join attempt needs a down followed by an
	 * up on this view.
	 */
	boolean goGameRoom;


	/**
	 * Maps a ROOM_STATE code to an icon. Each CHOICE code shares its image with the matching NOMAL
	 * code, and any code outside 0–5 leaves the current icon unchanged.
	 */
	public void setConditionText(int code){
		switch( code ){
		case ROOM_STATE_NOMAL_59F:
			conditionImgView.setImageResource(R.drawable.poker_roomlist_59f);
			break;
		case ROOM_STATE_NOMAL_59F_PLUS:
			conditionImgView.setImageResource(R.drawable.poker_roomlist_59fplus);
			break;
		case ROOM_STATE_CHOICE_59F:
			conditionImgView.setImageResource(R.drawable.poker_roomlist_59f);
			break;
		case ROOM_STATE_CHOICE_59F_PLUS:
			conditionImgView.setImageResource(R.drawable.poker_roomlist_59fplus);
			break;
		case ROOM_STATE_SECRET:
			conditionImgView.setImageResource(R.drawable.poker_roomlist_lock);
			break;
		case ROOM_STATE_FULL:
			conditionImgView.setImageResource(R.drawable.poker_roomlist_full_circle);
			break;
		}
	}

	/**
	 * Picks the stake image by exact string match, so "10" gives the 10thousand image. An unlisted
	 * value such as "5" keeps the previous image, and a null argument throws NullPointerException
	 * from equals.
	 */
	public void setBatting(String batting){
		if(batting.equals( "1" )){
			battingImgView.setImageResource( R.drawable.poker_roomlist_1thousand );
		}else if(batting.equals( "2" )){
			battingImgView.setImageResource( R.drawable.poker_roomlist_2thousand );
		}else if(batting.equals( "3" )){
			battingImgView.setImageResource( R.drawable.poker_roomlist_3thousand );
		}else if(batting.equals( "4" )){
			battingImgView.setImageResource( R.drawable.poker_roomlist_4thousand );
		}else if(batting.equals( "7" )){
			battingImgView.setImageResource( R.drawable.poker_roomlist_7thousand );
		}else if(batting.equals( "10" )){
			battingImgView.setImageResource( R.drawable.poker_roomlist_10thousand );
		}else if(batting.equals( "20" )){
			battingImgView.setImageResource( R.drawable.poker_roomlist_20thousand );
		}else if(batting.equals( "50" )){
			battingImgView.setImageResource( R.drawable.poker_roomlist_50thousand );
		}else if(batting.equals( "100" )){
			battingImgView.setImageResource( R.drawable.poker_roomlist_100thousand );
		}else if(batting.equals( "300" )){
			battingImgView.setImageResource( R.drawable.poker_roomlist_300thousand );
		}else if(batting.equals( "500" )){
			battingImgView.setImageResource( R.drawable.poker_roomlist_500thousand );
		}else if(batting.equals( "1000" )){
			battingImgView.setImageResource( R.drawable.poker_roomlist_1000thousand );
		}
	}

	public void setIndex(int index) {
		backgoundImgView.setBackgroundResource(R.drawable.poker_roomlist_list1_bg);
	}

	public void setRoomName(String roomname) {
		roomNameText.setText(roomname);
	}

	public void setInwonCount(String cnt) {
		// Appends a fixed capacity of five, so "3" is shown as "3 / 5".
		inwonCountText.setText(cnt+" / "+"5");
	}

	/**
	 * Runs imageInit before initView because the text views take their size from roomInfoTextSize
	 * when they are created.
	 */
	public ListItemView(Context context, String pkgName, PokerGameRoom room){
		super(context, pkgName);
		mContext = context;
		this.pkgName = pkgName;
		this.res = getResources();
		this.room = room;
		imageInit();
		initView();
	}
	
	@Override
	public void initView() {
		if (layout == null) {
			layout = new LinearLayout(mContext);
			layout.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 857, 98, 0, 0, Utils.DISP_TYPE_LANDSCAPE));
			layout.setGravity(Gravity.CENTER_VERTICAL);
		}

		if (conditionImgView == null) {
			conditionImgView = new ImageView(mContext);
			conditionImgView.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 133, 65, 0, 0, Utils.DISP_TYPE_LANDSCAPE));
		}

		if (battingImgView == null) {
			battingImgView = new ImageView(mContext);
			battingImgView.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 158, 65, 0, 0, Utils.DISP_TYPE_LANDSCAPE));
		}
		
		if (backgoundImgView == null) {
			backgoundImgView = new ImageView(mContext);
			backgoundImgView.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 857, 98, 0, 0, Utils.DISP_TYPE_LANDSCAPE));
			backgoundImgView.setBackgroundResource(R.drawable.poker_roomlist_list1_bg);
		}

		if (roomNameText == null) {
			roomNameText = new TextView(mContext);
			roomNameText.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 480, 65, 0, 0, Utils.DISP_TYPE_LANDSCAPE));
			roomNameText.setTypeface(Typeface.DEFAULT_BOLD);
			roomNameText.setGravity(Gravity.CENTER);
			roomNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, roomInfoTextSize);
		}
		if(inwonCountText == null) {
			inwonCountText = new TextView(mContext);
			inwonCountText.setTypeface(Typeface.DEFAULT_BOLD);
			inwonCountText.setGravity(Gravity.CENTER);
			inwonCountText.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 111, 65, 0, 0, Utils.DISP_TYPE_LANDSCAPE));
			inwonCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, roomInfoTextSize);
		}
		
		// The strip's children appear left to right in this order. The background is added to this
		// view before the strip, so the strip draws on top of it.
		layout.addView(conditionImgView);
		layout.addView(roomNameText);
		layout.addView(inwonCountText);
		layout.addView(battingImgView);
		addView(backgoundImgView);
		addView(layout);

		// The row handles its own touches in onTouch below.
		setOnTouchListener(this);
	}

	@Override
	public void imageInit() {
		// Derives the pixel text size from the design value 33 using BASE_HEIGHT and the current
		// mHeight.
		roomInfoTextSize = Utils.getValueByRatio(BASE_HEIGHT, mHeight, 33);
	}

	public void release() {
		// Recycles this view and all its children through RecycleUtils.
		RecycleUtils.recursiveRecycle(this);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN arms the flag, and only a later ACTION_UP acts on it. The flag is
		// cleared before any dialog or packet, so one down/up pair yields one attempt.
		if( event.getAction() == MotionEvent.ACTION_DOWN ){
			goGameRoom = true;
		}else if( event.getAction() == MotionEvent.ACTION_UP && goGameRoom ){
			goGameRoom = false;
			// A non-empty room password leads to the dialog; an empty one goes straight to the
			// asset checks.
			if( room.getPassword().length() > 0 ){
				View passwordView = View.inflate( mContext, R.layout.sutda_room_password_input, null);
				final EditText passwordInput = (EditText) passwordView.findViewById(R.id.room_password_input);
				// The input is masked text capped at 12 characters.
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						12) });
				PasswordTransformationMethod pass = new PasswordTransformationMethod();
				passwordInput.setTransformationMethod(pass);
				
				new AlertDialog.Builder(mContext)
				.setView(passwordView)
				.setPositiveButton(
						"ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The input is trimmed first. Empty text shows a prompt toast, a
								// mismatch shows an error toast, and only an exact match with the
								// room password queues the join packet. The dialog closes after
								// the button in every case.
								String password = passwordInput.getText().toString().trim();
								if( password != null && password.length() != 0 ){
									if(room.getPassword().equals(password)){
										// The packet carries the typed password, the room's game
										// mode and its hash code as a string under code 4030.
										JSONObject obj = new JSONObject();
										obj.put("code", 4030);
										obj.put("password", password);
										obj.put("mode", room.getGameMode());
										obj.put("hashCode", room.getHashcode()+"");
										
										Network.getInstance().addResponesPacket(obj.toString());
									}else {
										Utils.showShotToast(mContext, "Password is incorrect");
									}
								}else{
									Utils.showShotToast(mContext, "please enter your password");
								}
								
							}
						}).setNegativeButton("취소", null).create().show();
			}else{ 
				// Each listed stake has a minimum asset, and a stake whose minimum is not met
				// shows a toast and sends nothing. For example, stake 3 with an asset of 1,500,000
				// fails the 2,000,000 check, while the same stake with 2,000,000 falls through to
				// the join. Stakes not listed here, such as 1000, always reach the join.
				if( room.getBatting() == 1 && Network.getInstance().user.getAsset() < 500000 ){
					Utils.showShotToast( mContext, "보유금액이 50만 이상이어야 입장 가능합니다." );

				}else if( room.getBatting() == 2 && Network.getInstance().user.getAsset() < 1000000 ){
					Utils.showShotToast( mContext, "보유금액이 100만 이상이어야 입장 가능합니다." );

				}else if( room.getBatting() == 3 && Network.getInstance().user.getAsset() < 2000000 ){
					Utils.showShotToast( mContext, "보유금액이 200만 이상이어야 입장 가능합니다." );

				}else if( room.getBatting() == 4 && Network.getInstance().user.getAsset() < 3000000 ){
					Utils.showShotToast( mContext, "보유금액이 300만 이상이어야 입장 가능합니다." );

				}else if( room.getBatting() == 7 && Network.getInstance().user.getAsset() < 5000000 ){
					Utils.showShotToast( mContext, "보유금액이 500만 이상이어야 입장 가능합니다." );

				}else if( room.getBatting() == 10 && Network.getInstance().user.getAsset() < 10000000 ){
					Utils.showShotToast( mContext, "보유금액이 1000만 이상이어야 입장 가능합니다." );

				}else if( room.getBatting() == 20 && Network.getInstance().user.getAsset() < 20000000 ){
					Utils.showShotToast( mContext, "보유금액이 2000만 이상이어야 입장 가능합니다." );

				}else if( room.getBatting() == 50 && Network.getInstance().user.getAsset() < 40000000 ){
					Utils.showShotToast( mContext, "보유금액이 4000만 이상이어야 입장 가능합니다." );

				}else if( room.getBatting() == 100 && Network.getInstance().user.getAsset() < 100000000 ){
					Utils.showShotToast( mContext, "보유금액이 1억 이상이어야 입장 가능합니다." );

				}else if( room.getBatting() == 300 && Network.getInstance().user.getAsset() < 300000000 ){
					Utils.showShotToast( mContext, "보유금액이 3억 이상이어야 입장 가능합니다." );

				}else if( room.getBatting() == 500 && Network.getInstance().user.getAsset() < 500000000 ){
					Utils.showShotToast( mContext, "보유금액이 5억 이상이어야 입장 가능합니다." );

				}else{
					// Stores the room name in the static Poker.currentRoomName, then queues code
					// 4030 with an empty password.
					Poker.currentRoomName = room.getRoomName();
					JSONObject obj = new JSONObject();
					obj.put("code", 4030);
					obj.put("password", "");
					obj.put("hashCode", room.getHashcode()+"");
					obj.put("mode", room.getGameMode());
					
					Network.getInstance(mContext).addResponesPacket(obj.toString());
				}
			}

		}
		// Consuming every event is what lets this view receive the ACTION_UP that follows its
		// ACTION_DOWN.
		return true;
	}
}
