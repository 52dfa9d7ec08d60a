/*
 * Builds and runs the ranking screen: the current user's own row, four more top rows and a
 * scrolling list of the remaining ranks, all read from the ranking list held by the
 * PokerChannelActivity that created it. initView must run first; it loads the rank-image ids,
 * creates the exit button and update-time label, then assembles both columns. The static handler
 * lets other code run the release, removal, rebuild, redraw or image-loading steps on the main
 * thread by message code. The exit button recycles every ranking bitmap, tears the view down and
 * messages the activity to go back to the channel layer.
 */
package com.brilatra.poker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorravo.Royal.Network;
import com.lorravo.Royal.Poker;
import com.lorravo.Royal.PokerChannelActivity;
import com.lorravo.Royal.PokerRankData;
import com.lorravo.Royal.R;
import com.brilatra.poker.user.User;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.Utils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class RankView extends BaseView{
	/**
	 * Looks up the rank drawables by name in imageInit.
	 */
	private Resources res;
	/**
	 * Drawable ids for the rows in the scrolling list; entry i-4 belongs to ranking entry i.
	 */
	private int[] rankImg;
	/**
	 * Static, so it is replaced on each construction and only the most recently built RankView
	 * receives messages.
	 */
	public static Handler handler;
	private TextView timeText;
	private Context mContext;
	/**
	 * The activity's own list object, not a copy, so recycling bitmaps here affects every holder
	 * of that list.
	 */
	private ArrayList<PokerRankData> ranks;
	private ImageButton exit_btn;
	
	public RankView(Context context) {
		super(context);
		mContext = context;
		res = getResources();
		// The context must be a PokerChannelActivity, or this cast throws.
		ranks = ((PokerChannelActivity) mContext).ranks;
		
		this.setLayoutParams(Utils.createRelativeLayoutParams(mContext, BASE_WIDTH, BASE_HEIGHT, 0, 0, Utils.DISP_TYPE_LANDSCAPE));
		// Bound to the main looper, so these messages can be posted from any thread and still
		// touch views safely. Codes: 0 recycles bitmaps, 1 removes children, 2 builds the screen,
		// 3 redraws, 4 reloads image ids; any other code is ignored.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					rankDataRelease();
					break;
					
				case 1:
					removeAll_View();
					break;
					
				case 2:
					initView();
					break;
					
				case 3:
					inval();
					break;
					
				case 4:
					imageInit();
					break;
					
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	/**
	 * Creates timeText as well as the exit button, so it must run before timeText is added and
	 * before top5Rank sets its text.
	 */
	private void setButtons() {
		exit_btn = new ImageButton(mContext);
		exit_btn.setBackgroundResource(R.drawable.poker_exit);
		exit_btn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 194, 102, 1057, 19, Utils.DISP_TYPE_LANDSCAPE));
		exit_btn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Utils.playSound(8);
					exit_btn.setBackgroundDrawable(Utils.PressButton(exit_btn));
					break;
					
				// Releasing on touch-up, not touch-down, lets the pressed image show until the
				// finger lifts. The channel layer is restored only after the bitmaps are recycled
				// and the children are removed.
				case MotionEvent.ACTION_UP:
					exit_btn.setBackgroundResource(R.drawable.poker_exit);
					rankDataRelease();
					removeAll_View();
					// Calls rankDataRelease again before recursively recycling this view's
					// children.
					release();
					PokerChannelActivity.handler.sendEmptyMessage(29);
					Poker.layerName = "channel";
					break;
				}
				return true;
			}
		});
		int fontSize = Utils.getValueByRatio(BASE_HEIGHT, mHeight, 32);
		timeText = new TextView(mContext);
		timeText.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 750, 60, 8, 94, Utils.DISP_TYPE_LANDSCAPE));
		// 0xffffff has a zero alpha byte, so the label background is fully transparent.
		timeText.setBackgroundColor(0xffffff);
		timeText.setTextColor(Color.parseColor("#c5ea32"));
		timeText.setGravity(Gravity.LEFT | Gravity.TOP);
		timeText.setTypeface(Typeface.create((String)null, Typeface.BOLD));
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

		addView(exit_btn);
	}

	@Override
	public void initView() {
		this.setBackgroundResource(R.drawable.poker_ranking_back);
		imageInit();
		LinearLayout rootLayout = new LinearLayout(mContext);
		// The 654-high row starts at y 146, below the header band that holds the exit button and
		// time label.
		rootLayout.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 1280, 654, 0, 146, Utils.DISP_TYPE_LANDSCAPE));
		setButtons();
		this.addView(timeText);
		rootLayout.addView(top5Rank());
		rootLayout.addView(otherRankView());

		this.addView(rootLayout);
	}

	/* User final rank */
	private LinearLayout top5Rank() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 676, 654, 0, 0, Utils.DISP_TYPE_LANDSCAPE));
		// Both avatar sides are scaled against the width ratio, so the 95:132 shape stays the same
		// on any screen.
		int avata_w = Utils.getValueByRatio(BASE_WIDTH, mWidth, 95);
		int avata_h = Utils.getValueByRatio(BASE_WIDTH, mWidth, 132);
		
		ImageView myAvatar = new ImageView(mContext);
		ImageView myGrade = new ImageView(mContext);
		TextView myNickName = new TextView(mContext);
		TextView myMoney = new TextView(mContext);
		TextView record = new TextView(mContext);
		TextView myRank = new TextView(mContext);
		
		User my = Network.getInstance().user;
		// Creates a new scaled bitmap for display.
		Bitmap my_avatascaled = Bitmap.createScaledBitmap(my.getAvataBitmap(), avata_w, avata_h,  true);
		
		myAvatar.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 92, 132, 150, 14, Utils.DISP_TYPE_LANDSCAPE));
		myAvatar.setImageBitmap(my_avatascaled);
		myGrade.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 60, 35, 607, 67, Utils.DISP_TYPE_LANDSCAPE));
		myGrade.setImageBitmap(my.getGradeBitmap());

	
		int my_fontSize = Utils.getValueByRatio(BASE_HEIGHT, mHeight, 35);
		int fontSize = Utils.getValueByRatio(BASE_HEIGHT, mHeight, 30);
		int my_rank_font = Utils.getValueByRatio(BASE_HEIGHT, mHeight, 26);
		int nickname_fontSize = Utils.getValueByRatio(BASE_HEIGHT, mHeight, 32);
		
		timeText.setText("Update Time : " + my.getRankTime());
		
		myNickName.setText(my.getNickname());
		myNickName.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		myNickName.setTextSize(TypedValue.COMPLEX_UNIT_PX,my_fontSize);
		myNickName.setTextColor(Color.parseColor("#ff6000"));
		myNickName.setTypeface(Typeface.create((String)null, Typeface.BOLD));
		myNickName.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 250, 60, 417, 4, Utils.DISP_TYPE_LANDSCAPE));
		
		myMoney.setText(Utils.addComma(my.getTotalAsset()+""));
		myMoney.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		myMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
		myMoney.setTextColor(Color.parseColor("#ffc600"));
		myMoney.setTypeface(Typeface.create((String)null, Typeface.BOLD));
		myMoney.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 290, 37, 300, 66, Utils.DISP_TYPE_LANDSCAPE));
		
		record.setText(my.getWin() + "Win " + my.getLose() + "Lose " + my.getWinrate() + "%");
		record.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		record.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
		record.setTextColor(Color.WHITE);
		record.setTypeface(Typeface.create((String)null, Typeface.BOLD));
		record.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 320, 37, 344, 99, Utils.DISP_TYPE_LANDSCAPE));
		
		// Ranks ending in 1, 2 and 3 get st, nd and rd, except 11, 12 and 13; every other rank gets th.
		String str = "th";
		// For example, rank 21 gives "21st", while rank 111 passes the first test (111 % 10 == 1)
		// but fails the second (111 % 100 == 11) and falls through to "th".
		if(my.getRank() % 10 == 1 && my.getRank() % 100 != 11)
			str = "st";
		else if(my.getRank() % 10 == 2 && my.getRank() % 100 != 12)
			str = "nd";
		else if(my.getRank() % 10 == 3 && my.getRank() % 100 != 13)
			str = "rd";
		
		
		myRank.setText(my.getRank() + str);
		myRank.setGravity(Gravity.CENTER);
		myRank.setTextSize(TypedValue.COMPLEX_UNIT_PX, my_rank_font);
		myRank.setTextColor(Color.parseColor("#9cff00"));
		myRank.setTypeface(Typeface.create((String)null, Typeface.BOLD));
		myRank.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 130, 37, 5, 90, Utils.DISP_TYPE_LANDSCAPE));
		
		RelativeLayout myRelativeLayout = new RelativeLayout(mContext);
		myRelativeLayout.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 676, 132, 0, 0, Utils.DISP_TYPE_LANDSCAPE));
		myRelativeLayout.addView(myAvatar);
		myRelativeLayout.addView(myNickName);
		myRelativeLayout.addView(myMoney);
		myRelativeLayout.addView(record);
		myRelativeLayout.addView(myGrade);
		myRelativeLayout.addView(myRank);
		
		layout.addView(myRelativeLayout);
		
		// Indices 0 to 3 go here and index 4 onward go to otherRankView, so each entry appears
		// exactly once.
		for (int i = 0; i < 4; i++) {
			Bitmap scaled = ranks.get(i).getGradeBitmap();
			Bitmap avatascaled = Bitmap.createScaledBitmap(ranks.get(i).getAbataBitmap(), avata_w, avata_h, true);
			
			ImageView avatar = new ImageView(mContext);
			ImageView grade = new ImageView(mContext);
			TextView nickName = new TextView(mContext);
			TextView money = new TextView(mContext);
			
			avatar.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 95, 132, 150, 14, Utils.DISP_TYPE_LANDSCAPE));
			avatar.setImageBitmap(avatascaled);
			grade.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 60, 35, 607, 87, Utils.DISP_TYPE_LANDSCAPE));
			grade.setImageBitmap(scaled);

			nickName.setText(ranks.get(i).getNickname());
			nickName.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			nickName.setTextSize(TypedValue.COMPLEX_UNIT_PX,nickname_fontSize);
			nickName.setTextColor(Color.WHITE);
			nickName.setTypeface(Typeface.create((String)null, Typeface.BOLD));
			nickName.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 250, 40, 417, 35, Utils.DISP_TYPE_LANDSCAPE));
		
			money.setText(Utils.addComma(ranks.get(i).getTotalAsset() + ""));
			money.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			money.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
			money.setTextColor(Color.parseColor("#ffc600"));
			money.setTypeface(Typeface.create((String)null, Typeface.BOLD));
			money.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 290, 37, 300, 85, Utils.DISP_TYPE_LANDSCAPE));
		
			RelativeLayout relativeLayout = new RelativeLayout(mContext);
			relativeLayout.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 676, 130, 0, 0, Utils.DISP_TYPE_LANDSCAPE));

			relativeLayout.addView(avatar);
			relativeLayout.addView(nickName);
			relativeLayout.addView(money);
			relativeLayout.addView(grade);
		
			layout.addView(relativeLayout);
		}
		
		
		return layout;
	}


	/* Other user ranks */
	private ScrollView otherRankView() {
		ScrollView scrollView = new ScrollView(mContext);
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 676, 654, 0, 0, Utils.DISP_TYPE_LANDSCAPE));
		
		int avata_w = Utils.getValueByRatio(BASE_WIDTH, mWidth, 85);
		int avata_h = Utils.getValueByRatio(BASE_WIDTH, mWidth, 116);

		int fontSize = Utils.getValueByRatio(BASE_HEIGHT, mHeight, 30);
		int nickname_fontSize = Utils.getValueByRatio(BASE_HEIGHT, mHeight, 32);
		
		for (int i = 4; i < ranks.size(); i++) {
			Bitmap scaled = ranks.get(i).getGradeBitmap();
			Bitmap avatascaled = Bitmap.createScaledBitmap(ranks.get(i).getAbataBitmap(), avata_w, avata_h, true);

			ImageView scrollback = new ImageView(mContext);
			ImageView rank = new ImageView(mContext);
			ImageView avatar = new ImageView(mContext);
			ImageView grade = new ImageView(mContext);
			TextView nickName = new TextView(mContext);
			TextView money = new TextView(mContext);
			 
			scrollback.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 604, 122, 0, 0, Utils.DISP_TYPE_LANDSCAPE));
			scrollback.setBackgroundDrawable(getResources().getDrawable(R.drawable.poker_rangking_rightlist_bg));
			
			rank.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 75, 56, 22, 32, Utils.DISP_TYPE_LANDSCAPE));
			// For example, entry 4 uses rankImg[0], which imageInit resolved from the name
			// poker_rank_5.
			rank.setImageResource(rankImg[i-4]);
			avatar.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 82, 116, 114, 2, Utils.DISP_TYPE_LANDSCAPE));
			avatar.setImageBitmap(avatascaled);
			grade.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 60, 35, 530, 75, Utils.DISP_TYPE_LANDSCAPE));
			grade.setImageBitmap(scaled);

			nickName.setText(ranks.get(i).getNickname());
			nickName.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			nickName.setTextSize(TypedValue.COMPLEX_UNIT_PX,nickname_fontSize);
			nickName.setTextColor(Color.WHITE);
			nickName.setTypeface(Typeface.create((String)null, Typeface.BOLD));
			nickName.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 175, 40, 410, 22, Utils.DISP_TYPE_LANDSCAPE));
		
			money.setText(Utils.addComma(ranks.get(i).getTotalAsset() + ""));
			money.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			money.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
			money.setTextColor(Color.parseColor("#ffc600"));
			money.setTypeface(Typeface.create((String)null, Typeface.BOLD));
			money.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 320, 35, 195, 72, Utils.DISP_TYPE_LANDSCAPE));
		
			RelativeLayout relativeLayout = new RelativeLayout(mContext);
			relativeLayout.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 605, 122, 0, 0, Utils.DISP_TYPE_LANDSCAPE));

			// The row background is added first so that the badge, avatar and text are drawn over
			// it.
			relativeLayout.addView(scrollback);
			relativeLayout.addView(rank);
			relativeLayout.addView(avatar);
			relativeLayout.addView(nickName);
			relativeLayout.addView(money);
			relativeLayout.addView(grade);
		
			layout.addView(relativeLayout);
		}
		
		scrollView.addView(layout);
		scrollView.setVerticalScrollBarEnabled(false);
		
		return scrollView;
	}

	@Override
	public void imageInit() {
		// Sixteen slots cover list entries 4 through 19. Slot i is found by name, so slot 0 is
		// poker_rank_5 and slot 15 is poker_rank_20.
		rankImg = new int[16];
		
		for(int i = 0; i < rankImg.length; i++) 
           rankImg[i] = res.getIdentifier("poker_rank_" + (i + 5), "drawable", mContext.getPackageName());
	}
	
	
	/**
	 * Recycles the ranking bitmaps first, then every bitmap held in this view's children.
	 */
	public void release() {
		rankDataRelease();
		RecycleUtils.recursiveRecycle(this);
	}
	
	
	
	/**
	 * Recycles the grade and avatar bitmaps of each ranking entry, skipping null entries and null
	 * bitmaps. Views still showing these bitmaps can no longer draw them, so remove the views
	 * before the next redraw.
	 */
	public void rankDataRelease() {
		for (PokerRankData data : ranks) {
			if (data != null) {
				Bitmap bitmap = data.getGradeBitmap();
				Bitmap bitmap2 = data.getAbataBitmap();
				
				if(bitmap != null) {
					bitmap.recycle();
				}
				if(bitmap2 != null) {
					bitmap2.recycle();
				}
			}
		}
	}
	
	public void removeAll_View() {
		removeAllViews();
	}
	
	public void inval() {
		invalidate();
	}
	
}
