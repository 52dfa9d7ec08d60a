/*
 * Creates two EditText fields placed over the room-creation panel: a room name of at most 20
 * characters and a numeric password of at most 12, shown masked. The layer reads both when the
 * create button is tapped. Positions and text size are scaled from a base height through Utils,
 * and after the fields are built, roomname puts a random entry from the pool into the name field.
 */
package com.brilatra.poker.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.widget.EditText;

import com.brilatra.poker.utils.Utils;

import java.util.Random;

public class RoomListView2 extends BaseView{
	/**
	 * Pool the random default name is drawn from.
	 */
	private String[] roomname = {"room1","room2","room3","room4","room5","room6","room7","room8","room9"};
	private int roomNameTextSize;
	public EditText roomname_input;
	public EditText pw_input;
	/**
	 * Set by roomname; RoomListLayer uses it when the name field is left blank.
	 */
	public String random_name;
	
	public RoomListView2(Context context) {
		super(context);
		initView();
	}
	
	@Override
	public void initView() {

		// Scales 33 px at the base height to the device height, for both fields.
		roomNameTextSize = Utils.getValueByRatio(BASE_HEIGHT, mHeight, 33);
		
		roomname_input = new EditText(mContext);
		roomname_input.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 420, 90, 445, 189, Utils.DISP_TYPE_LANDSCAPE));
		roomname_input.setBackgroundColor(0xffffff);
		roomname_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, roomNameTextSize);
		roomname_input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		// random_name is still unset here; the roomname call at the end of initView puts a real
		// name in the field.
		roomname_input.setText(random_name);
		
		pw_input = new EditText(mContext);
		pw_input.setLayoutParams(Utils.createRelativeLayoutParams(mContext, 400, 90, 445, 300, Utils.DISP_TYPE_LANDSCAPE));
		pw_input.setBackgroundColor(0xffffff);
		pw_input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		pw_input.setTextSize(TypedValue.COMPLEX_UNIT_PX, roomNameTextSize);
		pw_input.setHint("numbers can be entered only");
		// Limits the password to numeric input, and the transformation method masks what is typed.
		pw_input.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		PasswordTransformationMethod pass = new PasswordTransformationMethod();
		pw_input.setTransformationMethod(pass);
		addView(roomname_input);
		addView(pw_input);
		
		roomname();
	}
	
	/**
	 * Picks an index from 0 to 8 with a new Random, then stores the name and shows it in the
	 * field.
	 */
	public void roomname(){
		Random rand = new Random();
		int random_int = rand.nextInt(roomname.length);
		random_name = roomname[random_int];
		roomname_input.setText(random_name);
	}
	
	@Override
	public void imageInit() {
	}
}
