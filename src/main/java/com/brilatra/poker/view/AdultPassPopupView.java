/*
 * Builds an adult-verification sign-up form inside a popup and, when the send button is released,
 * checks the entered values and hands them to AdultSmsRequestTask. Name, birth date and phone
 * number come from three EditText fields. Sex, nationality and carrier codes are stored in string
 * fields by the choice dialogs, and the three consent flags are flipped by their check images. The
 * send handler reads all of this shared state when it runs. Cancel switches the parent
 * LoginLayoutView back to its login view and dismisses the popup, so the parent must come from the
 * three-argument constructor and the popup from setPopup before those buttons are touched.
 */
package com.brilatra.poker.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorravo.Royal.Poker;
import com.lorravo.Royal.PokerLoginActivity;
import com.lorravo.Royal.R;
import com.brilatra.poker.task.AdultSmsRequestTask;
import com.brilatra.poker.utils.RecycleUtils;
import com.brilatra.poker.utils.Utils;

public class AdultPassPopupView extends BaseView {

	private ImageView back;
	/**
	 * The sex, nationality and carrier buttons also act as displays: the selection dialogs replace
	 * their background with the chosen option's image.
	 */
	private ImageButton sendbtn, cancelbtn, sexbtn, koreanbtn, telecombtn, agree1_btn, agree2_btn, agree3_btn;
	private TextView agree1,agree2,agree3;
	private ImageButton agree1_check,agree2_check,agree3_check;

	private EditText name_input, birth_input, phon_num_input;
	
	public PopupWindow popup;
	public PopupWindow popupWindow;
	/**
	 * Text sizes are computed once in initView with Utils.getValueByRatio from BASE_HEIGHT and
	 * mHeight. They are applied with COMPLEX_UNIT_PX, so the platform does not scale them again.
	 */
	private int TextSize15;
	private int TextSize18;	
	private int TextSize21;	
	/**
	 * Starts null, so send stops with a toast until the sex dialog stores "1" or "0".
	 */
	private String sex_value;
	/**
	 * Defaults to "1", matching the korean image the button starts with, so nationality always has
	 * a value; the dialog switches it between "1" and "2".
	 */
	private String korean_value = "1";
	/**
	 * Stays empty until the carrier dialog stores "01", "02" or "03", and send rejects the empty
	 * value.
	 */
	private String telecom_value = "";
	
	//체크가 되었는지를 담기 위한변수 default로 모두 체크가 되있다.
	private boolean check_1=true;
	private boolean check_2=true;
	private boolean check_3=true;
	
	//부모뷰 가져오기 위한 변수
	LoginLayoutView loginlayoutview;

	/**
	 * Builds the whole view tree at construction. imageInit is empty here, so initView alone
	 * creates, places and wires every child.
	 */
	public AdultPassPopupView(Context context, String pkgName) {
		super(context, pkgName);
		imageInit();
		initView();
	}
	/**
	 * The parent is stored after the view is built. The listeners read loginlayoutview only when
	 * touched, so they see this later assignment.
	 */
	public AdultPassPopupView(Context context, String pkgName,LoginLayoutView loginlayoutview) {
		this(context,pkgName);
		this.loginlayoutview=loginlayoutview;
	}

	@Override
	public void imageInit() {
	}
	// ======================================================================================================================
	/**
	 * ui 초기화 ui가 만들어지는 부분 수시로 그리지 않도록 한번만 만든다.
	 * 
	 **/// ======================================================================================================================
	@Override
	public void initView() {

		TextSize15 = Utils.getValueByRatio(BASE_HEIGHT, mHeight, 15);
		TextSize18 = Utils.getValueByRatio(BASE_HEIGHT, mHeight, 18);
		TextSize21 = Utils.getValueByRatio(BASE_HEIGHT, mHeight, 21);
		
		back = new ImageView(mContext);
		back.setBackgroundResource(R.drawable.poker_adultpass_back);
		back.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 751,
				615, 25, 138, Utils.DISP_TYPE_PORTRAIT));
		
		sendbtn = new ImageButton(mContext);
		sendbtn.setBackgroundResource(R.drawable.poker_adultpass_ok);
		sendbtn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 492,
				65, 263, 655, Utils.DISP_TYPE_PORTRAIT));
		
		cancelbtn = new ImageButton(mContext);
		cancelbtn.setBackgroundResource(R.drawable.poker_adultpass_cancel);
		cancelbtn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 206,
				65, 48, 655, Utils.DISP_TYPE_PORTRAIT));
		
		sexbtn = new ImageButton(mContext);
		sexbtn.setBackgroundResource(R.drawable.poker_adultpass_sex);
		sexbtn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 145,
				63, 452, 253, Utils.DISP_TYPE_PORTRAIT));
		
		koreanbtn = new ImageButton(mContext);
		koreanbtn.setBackgroundResource(R.drawable.poker_adultpass_korean);
		koreanbtn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 145,
				63, 607, 253, Utils.DISP_TYPE_PORTRAIT));

		telecombtn = new ImageButton(mContext);
		telecombtn.setBackgroundResource(R.drawable.poker_adultpass_telecom);
		telecombtn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 145,
				63, 607, 436, Utils.DISP_TYPE_PORTRAIT));
		
		name_input = new EditText(mContext);
		name_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize18);
		name_input.setTextColor(Color.BLACK);
		name_input.setHint("휴대전화 명의");
		// 투명 배경 (알파 0의 흰색)
		name_input.setBackgroundColor(0x00FFFFFF);
		// setFilters replaces the field's filter list with this single filter, capping the name at
		// 25 characters.
		name_input.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(25) });
		name_input.setInputType(InputType.TYPE_CLASS_TEXT);
		name_input.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 585,
				80, 212, 250, Utils.DISP_TYPE_PORTRAIT));
		
		birth_input = new EditText(mContext);
		birth_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize21);
		birth_input.setTextColor(Color.BLACK);
		birth_input.setHint("ex) 20130101");
		birth_input.setBackgroundColor(0x00FFFFFF);
		// The number input type brings up a digit keypad. Together with the 8-character filter,
		// the field fits the year-month-day digits shown in the hint.
		birth_input.setInputType(InputType.TYPE_CLASS_NUMBER);
		birth_input.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(8) });
		birth_input.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 585,
				80, 214, 340, Utils.DISP_TYPE_PORTRAIT));
		
		phon_num_input = new EditText(mContext);
		phon_num_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize21);
		phon_num_input.setTextColor(Color.BLUE);
		// Pre-filled from the static Poker.Phone_number and drawn in blue. The 11-character filter
		// and number input type limit what the user can type over it.
		phon_num_input.setText(Poker.Phone_number);
		phon_num_input.setBackgroundColor(0x00FFFFFF);
		phon_num_input.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(11) });
		phon_num_input.setInputType(InputType.TYPE_CLASS_NUMBER);
		phon_num_input.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 585,
				80, 220, 431, Utils.DISP_TYPE_PORTRAIT));
		
		agree1 = new TextView(mContext);
		agree1.setText("개인정보 이용 및 제공에 동의합니다");
		agree1.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize15);
		agree1.setTextColor(Color.WHITE);
		// Typeface.create with a null family name returns the default family, here in bold.
		agree1.setTypeface(Typeface.create((String)null, Typeface.BOLD));
		agree1.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 600,
				30, 100, 520, Utils.DISP_TYPE_PORTRAIT));
		
		agree2 = new TextView(mContext);
		agree2.setText("고유식별 정보 처리에 동의합니다");
		agree2.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize15);
		agree2.setTextColor(Color.WHITE);
		agree2.setTypeface(Typeface.create((String)null, Typeface.BOLD));
		agree2.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 600,
				30, 100, 560, Utils.DISP_TYPE_PORTRAIT));
		
		agree3 = new TextView(mContext);
		agree3.setText("통신사 이용약관에 동의합니다");
		agree3.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize15);
		agree3.setTextColor(Color.WHITE);
		agree3.setTypeface(Typeface.create((String)null, Typeface.BOLD));
		agree3.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 600,
				30, 100, 600, Utils.DISP_TYPE_PORTRAIT));
		
		// The three agreement buttons only open terms pages. The check images created below hold
		// the actual consent state.
		agree1_btn = new ImageButton(mContext);
		agree1_btn.setBackgroundResource(R.drawable.poker_adultpass_okn);
		agree1_btn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 72,
				26, 500, 523, Utils.DISP_TYPE_PORTRAIT));
		
		agree2_btn = new ImageButton(mContext);
		agree2_btn.setBackgroundResource(R.drawable.poker_adultpass_okn);
		agree2_btn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 72,
				26, 500, 565, Utils.DISP_TYPE_PORTRAIT));
		
		agree3_btn = new ImageButton(mContext);
		agree3_btn.setBackgroundResource(R.drawable.poker_adultpass_okn);
		agree3_btn.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 72,
				26, 500, 607, Utils.DISP_TYPE_PORTRAIT));
		
		// The check images start with the checked drawable, consistent with check_1 to check_3
		// being true.
		agree1_check = new ImageButton(mContext);
		agree1_check.setBackgroundResource(R.drawable.poker_adultpass_checked);
		agree1_check.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 32,
				29, 52, 520, Utils.DISP_TYPE_PORTRAIT));
		
		agree2_check = new ImageButton(mContext);
		agree2_check.setBackgroundResource(R.drawable.poker_adultpass_checked);
		agree2_check.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 32,
				29, 52, 561, Utils.DISP_TYPE_PORTRAIT));
		
		agree3_check = new ImageButton(mContext);
		agree3_check.setBackgroundResource(R.drawable.poker_adultpass_checked);
		agree3_check.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 32,
				29, 52, 602, Utils.DISP_TYPE_PORTRAIT));
		
		//BaseView에 추가
		addView(back);
		// Children are added in this order, so the background image added first draws beneath all
		// the controls added after it.
		addView(sendbtn);
		addView(cancelbtn);
		addView(name_input);
		addView(birth_input);
		addView(phon_num_input);
		addView(sexbtn);
		addView(koreanbtn);
		addView(telecombtn);
		addView(agree1);
		addView(agree2);
		addView(agree3);
		addView(agree1_btn);
		addView(agree2_btn);
		addView(agree3_btn);
		addView(agree1_check);
		addView(agree2_check);
		addView(agree3_check);
		
		// ACTION_DOWN plays a sound and shows the pressed drawable. ACTION_UP restores the normal
		// image and then runs the checks in order, leaving the switch at the first failure, so at
		// most one toast appears per release. Returning false leaves the event to the
		// ImageButton's own handling; because the button is clickable, it keeps receiving the
		// gesture through ACTION_UP.
		sendbtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					Utils.playSound(8);
					sendbtn.setBackgroundDrawable(Utils
							.PressButton(sendbtn));
					break;
				case MotionEvent.ACTION_UP:
					sendbtn.setBackgroundResource(R.drawable.poker_adultpass_ok);
					
					// Because of trim, a name made only of spaces counts as empty.
					String name = name_input.getText().toString().trim();
					if(name==null||name.length()==0){
						Utils.showShotToastCenter(mContext, "이름을 입력 하세요");
						name_input.requestFocus();
						break;
					}
					
					String birth = birth_input.getText().toString().trim();
					// Only exactly eight characters pass. The substrings below assume year digits
					// at positions 0-3, month at 4-5 and day at 6-7.
					if(birth==null||birth.length()==0||birth.length()!=8){
						Utils.showShotToastCenter(mContext, "생년월일을 확인 하세요");
						birth_input.requestFocus();
						break;
					}
					//월 체크 로직
					String month = birth.substring(4, 6);
					// A month of 00 or of 13 or more is rejected.
					if(Integer.parseInt(month)>12||Integer.parseInt(month)==0){
						Utils.showShotToastCenter(mContext, "생년월일을 확인 하세요");
						birth_input.requestFocus();
						break;
					}
					
					//일 체크 로직
					String day = birth.substring(6, 8);
					// Likewise a day of 00 or above 31 is rejected, whatever the month.
					if(Integer.parseInt(day)>31||Integer.parseInt(day)==0){
						Utils.showShotToastCenter(mContext, "생년월일을 확인 하세요");
						birth_input.requestFocus();
						break;
					}
					
					//19세 이상 가입 하게 하기 위한 로직
					String curr_date = Utils.getDateString("yyyyMMdd");
					int current_year = Integer.parseInt(curr_date.substring(0, 4));
					String year = birth.substring(0, 4);
					int user_year = Integer.parseInt(year);
					int age = current_year - user_year;
					// Unlike the field checks above, this refusal shows a toast without moving
					// focus.
					if(age < 19){
						Utils.showShotToastCenter(mContext, "미성년자는 가입 할 수 없습니다");
						break;
					}
					
					//기기 ID가 없는 기기(와이파이 전용 기기)는 가입할 수 없게 하는 로직
					if(Poker.DEVICE_ID==null){
						Utils.showShotToastCenter(mContext, "와이파이 전용 태블릿 및 플레이어는 가입할 수 없고 로그인만 가능합니다");
						break;
					}
					
					String phon_num = phon_num_input.getText().toString().trim();
					if(phon_num==null||phon_num.length()==0){
						Utils.showShotToastCenter(mContext, "휴대폰 번호를 입력 하세요");
						phon_num_input.requestFocus();
						break;
					}
					// Sex and carrier are checked here, while nationality is not, since
					// korean_value always has a default.
					if(sex_value==null||sex_value.equals("")){
						Utils.showShotToastCenter(mContext, "성별을 선택 하세요");
						break;
					}
					if(telecom_value==null||telecom_value.equals("")){
						Utils.showShotToastCenter(mContext, "통신사를 선택 하세요");
						break;
					}
					
					// The consent flags are checked last, in on-screen order.
					if(check_1==false){
						Utils.showShotToastCenter(mContext, "개인정보 이용 및 제공에 동의해야 합니다");
						break;
					}

					if(check_2==false){
						Utils.showShotToastCenter(mContext, "고유식별 정보 처리에 동의해야 합니다");
						break;
					}
					
					if(check_3==false){
						Utils.showShotToastCenter(mContext, "통신사 이용약관에 동의해야 합니다");
						break;
					}
					
					// Reached only when every check above has passed.
					requestPassAdult();
					
					break;
				}
				return false;
			}
		});
		
		// On release, shows the parent's loginView, hides its signUpView and dismisses popup. This
		// needs loginlayoutview and popup to be set; ACTION_DOWN gives the same sound and pressed
		// image as send.
		cancelbtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					Utils.playSound(8);
					cancelbtn.setBackgroundDrawable(Utils
							.PressButton(cancelbtn));
					break;
				case MotionEvent.ACTION_UP:
					cancelbtn.setBackgroundResource(R.drawable.poker_adultpass_cancel);
					
		            loginlayoutview.loginView.setVisibility(View.VISIBLE);
					loginlayoutview.signUpView.setVisibility(View.INVISIBLE);
					popup.dismiss();
					
					break;
				}
				return false;
			}
		});
		
		
		// ACTION_UP opens the dialog without restoring the normal image; picking an option in the
		// dialog replaces the background with that option's image.
		sexbtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					Utils.playSound(8);
					sexbtn.setBackgroundDrawable(Utils
							.PressButton(sexbtn));
					
					break;
				case MotionEvent.ACTION_UP:
					
					sexSeletDialog();
					break;
					
				}
				return false;
			}
		});
		
		// Same pattern as the sex button, opening the nationality dialog.
		koreanbtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					Utils.playSound(8);
					koreanbtn.setBackgroundDrawable(Utils
							.PressButton(koreanbtn));
					
					break;
				case MotionEvent.ACTION_UP:
					
					koreanSeletDialog();
					break;
				}
				return false;
			}
		});
		
		// Same pattern again, opening the carrier dialog.
		telecombtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					Utils.playSound(8);
					telecombtn.setBackgroundDrawable(Utils
							.PressButton(telecombtn));
					
					break;
				case MotionEvent.ACTION_UP:
					
					telecomSeletDialog();
					break;
				}
				return false;
			}
		});
		
		// On release, restores the normal image and starts an ACTION_VIEW intent for a terms web
		// page. The call goes through mContext cast to PokerLoginActivity, so this view must be
		// built with that activity as its context.
		agree1_btn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					Utils.playSound(8);
					agree1_btn.setBackgroundDrawable(Utils
							.PressButton(agree1_btn));
					
					break;
				case MotionEvent.ACTION_UP:
					
					agree1_btn.setBackgroundResource(R.drawable.poker_adultpass_okn);
					((PokerLoginActivity) mContext).startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://safe.ok-name.co.kr/provisionHs1.jsp")));
					break;
				}
				return false;
			}
		});
		
		// Same as the first agreement button, with its own page.
		agree2_btn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					Utils.playSound(8);
					agree2_btn.setBackgroundDrawable(Utils
							.PressButton(agree2_btn));
					
					break;
				case MotionEvent.ACTION_UP:
					
					agree2_btn.setBackgroundResource(R.drawable.poker_adultpass_okn);
					((PokerLoginActivity) mContext).startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://safe.ok-name.co.kr/provisionHs2.jsp")));
					break;
				}
				return false;
			}
		});
		
		// Same as the first agreement button, with its own page.
		agree3_btn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					Utils.playSound(8);
					agree3_btn.setBackgroundDrawable(Utils
							.PressButton(agree3_btn));
					
					break;
				case MotionEvent.ACTION_UP:
					
					agree3_btn.setBackgroundResource(R.drawable.poker_adultpass_okn);
					((PokerLoginActivity) mContext).startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://safe.ok-name.co.kr/provisionHs3.jsp")));
					break;
				}
				return false;
			}
		});
		
		
		// Only ACTION_UP is handled, with no sound or pressed image. Each release flips check_1
		// and the drawable together, so the image always shows the flag's value.
		agree1_check.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_UP:
					
					if(check_1==true){
						agree1_check.setBackgroundResource(R.drawable.poker_adultpass_unchecked);
						check_1=false;
					}else{
						agree1_check.setBackgroundResource(R.drawable.poker_adultpass_checked);
						check_1=true;
					}

					break;

				}
				return false;
			}
		});
		
		// Same toggle for check_2.
		agree2_check.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_UP:
					
					if(check_2==true){
						agree2_check.setBackgroundResource(R.drawable.poker_adultpass_unchecked);
						check_2=false;
					}else{
						agree2_check.setBackgroundResource(R.drawable.poker_adultpass_checked);
						check_2=true;
					}

					break;

				}

				return false;
			}
		});
		
		// Same toggle for check_3.
		agree3_check.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_UP:
					
					if(check_3==true){
						agree3_check.setBackgroundResource(R.drawable.poker_adultpass_unchecked);
						check_3=false;
					}else{
						agree3_check.setBackgroundResource(R.drawable.poker_adultpass_checked);
						check_3=true;
					}

					break;

				}

				return false;
			}
		});	
	}
	
	/**
	 * Reads the fields again instead of reusing the validated locals, trimming name and birthday
	 * as validation did. mContext is cast to Activity, and loginlayoutview is passed on to the
	 * task.
	 */
	private void requestPassAdult(){
		
		String name = name_input.getText().toString().trim();
		String birthday = birth_input.getText().toString().trim();
		String mbphn_no = phon_num_input.getText().toString();
		
		new AdultSmsRequestTask((Activity) mContext, name, birthday, sex_value, korean_value, telecom_value,mbphn_no,loginlayoutview).execute();
		
	}
	
	public PopupWindow getPopup() {
		return popup;
	}

	/**
	 * Must be given the window that hosts this view before cancel is released, because the cancel
	 * handler dismisses it.
	 */
	public void setPopup(PopupWindow popup) {
		this.popup = popup;
	}
	
	/**
	 * 재귀적으로 리소스를 해제한다.
	 **/
	public void release() {
		RecycleUtils.recursiveRecycle(this);
	}
	
	
	/**
	 * The positive button shows the man drawable and stores "1", the negative one shows the girl
	 * drawable and stores "0". Closing the dialog without choosing leaves sex_value unchanged.
	 */
	private void sexSeletDialog() {
		new AlertDialog.Builder(mContext)
		.setMessage("성별을 선택하세요")
		.setPositiveButton("남성", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				sexbtn.setBackgroundResource(R.drawable.poker_adultpass_man);
				sex_value = "1";
				dialog.dismiss();
			}

			})
			.setNegativeButton("여성", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					sexbtn.setBackgroundResource(R.drawable.poker_adultpass_girl);
					sex_value = "0";
					dialog.dismiss();
				}

			})
			.show();		
	}
	
	/**
	 * The positive button restores the korean drawable with "1", the negative one shows the
	 * nokorean drawable with "2".
	 */
	private void koreanSeletDialog() {
		new AlertDialog.Builder(mContext)
		.setMessage("국적을 선택하세요")
		.setPositiveButton("내국인", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				koreanbtn.setBackgroundResource(R.drawable.poker_adultpass_korean);
				korean_value = "1";
				dialog.dismiss();
			}

			})
			.setNegativeButton("외국인", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					koreanbtn.setBackgroundResource(R.drawable.poker_adultpass_nokorean);
					korean_value = "2";
					dialog.dismiss();
				}

			})
			.show();		
	}
	
	/**
	 * The positive, neutral and negative buttons store "01", "02" and "03" in that order, each
	 * with its own drawable, and each dismisses the dialog after storing.
	 */
	private void telecomSeletDialog() {
		new AlertDialog.Builder(mContext)
		.setMessage("통신사를 선택하세요")
		.setPositiveButton("SKT", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				telecombtn.setBackgroundResource(R.drawable.poker_adultpass_skt);
				telecom_value = "01";
				dialog.dismiss();
			}

			})
			.setNeutralButton("KT", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					telecombtn.setBackgroundResource(R.drawable.poker_adultpass_kt);
					telecom_value = "02";
					dialog.dismiss();
				}

			})
			.setNegativeButton("LG U+", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					telecombtn.setBackgroundResource(R.drawable.poker_adultpass_lg);
					telecom_value = "03";
					dialog.dismiss();
				}

			})
			
			.show();		
	}

}
