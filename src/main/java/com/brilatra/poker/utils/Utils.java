/*
 * Static helpers for an Android poker client: they filter chat and nickname text, scale sizes and
 * bitmaps from a fixed design canvas to the real display, format money strings, show reused
 * toasts, play effects and background music, and query processes and the network. Most layout and
 * image helpers go through getValueByRatio, with getDisplayWidth and getDisplayHeight giving the
 * real size; getBitmap combines both for drawable resources. Sound state lives in static fields,
 * so addSound must run before playSound. The single MediaPlayer in player is shared by every BGM
 * method, and playBGM loads bgmId only while player is null, which stopBGM can restore.
 */
package com.brilatra.poker.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorravo.Royal.Network;
import com.lorravo.Royal.PacketHandler;
import com.lorravo.Royal.PokerChannelActivity;
import com.brilatra.poker.in_app.Consts;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.json.simple.JSONObject;

public class Utils { 
	/**
	 * One SoundPool per voice set, indexed by the voiceNum that addSound2 inserts at;
	 * releaseSoundPool releases these pools but leaves them in the list.
	 */
	private static final ArrayList<SoundPool> voicePool  = new ArrayList<SoundPool>();
	public static final int DISP_TYPE_LANDSCAPE = 0; // 가로
	public static final int DISP_TYPE_PORTRAIT = 1; // 세로
   /**
    * Effect pool built by addSound; playSound calls it directly, so it is null until addSound has
    * run.
    */
   private static SoundPool pool;
   private static AudioManager mgr;
   /**
    * Music stream volume read in addSound and addSound2, with 0 replaced by 2.
    */
   private static int streamVolume;
   /**
    * Sample ids from pool in load order, so the index passed to playSound is the position of the
    * resource in the addSound varargs.
    */
   private static ArrayList<Integer> sound = new ArrayList<Integer>();
   /**
    * Per-voice sample id lists, filled by addSound2; the inner list at voiceNum must already exist
    * before that call, because addSound2 only appends to it.
    */
   public static ArrayList<ArrayList<Integer>> voice = new ArrayList<ArrayList<Integer>>();
   /**
    * Shared by the three plain toast methods, so duration and gravity set by one call carry over
    * to the others.
    */
   private static Toast mToast = null;
   private static TextView toastText;
   /**
    * Created on the first topShowTextViewToast call together with toastText, and reused
    * afterwards.
    */
   private static Toast textViewToast;
   private static TextView toastText2;
   /**
    * Created on the first realTimeNoticeToast call together with toastText2; kept apart from
    * textViewToast so notices do not overwrite ordinary toasts.
    */
   private static Toast textViewToast2;
   /**
    * Checked by playSound; false mutes effects without releasing the pool.
    */
   public static boolean isSound = true;
   /**
    * Gates every start of player in the BGM methods; false keeps music silent but still lets
    * playBGM create the player.
    */
   public static boolean playBGM = true;
   public static MediaPlayer player;
   /**
    * Entries are passed to replaceAll as regular expressions, so they must not contain regex
    * metacharacters.
    */
   private static String[] chatFilterWords = { "씹", "시발", "씨팔", "ㅅ1발", "씨발", "ㅅㅂ", "시팔", "싯팔", "씨1발", "시1발", "시바" ,
       "시파", "씨바", "씨파" , "시벌", "씨벌", "쓰벌", "쓰발", "ㅆ발", "싯펄", "씨펄", "시펄", "ㅅ ㅂ", "좆", "좇" , "좃나" , "죶나", "줜나", "젖나", "죶", "죹" , "졷" , "좉" ,"좃",
       "자지", "보지" , "잠지" , "꼬추", "고추", "부랄", "불알", "붕알", "부럴", "엄마", "애미", "에미", "니미", "늬미", "존나", "애비", "에비", "병신", "븅신", "ㅂㅅ", "병쉰"
       , "병1신", "병 신", "붕신", "붕쉰", "븅쉰" , "뼝신", "병씬" , "뱅신" , "빙시", "빙신", "개새" , "개색", "새끼", "개쉑" , "창년" , "엠창" , "앰창" , "엄창" , "닥쳐" , "똥" , "또라이" 
       , "창녀" , "호로" , "아가리" , "주둥이" , "지랄", "ㅈㄹ" , "지롤" , "유두" , "젖탱이", "호구" , "개년" , "개놈" ,"미친", "ㅁㅊ" , "샹년", "썅년" , "쌍놈" , "섹스" , "색스" , "sex", "Sex", "쎅" , "쎽" , "섹쓰" , "지1랄" , "십새" , "십1새" , 
       "닥치", "새꺄", "조까", "빙딱","18", "fuck", "suck", "bitch", "jhw", "JHW"};
   /**
    * Same base list as chatFilterWords without the two-digit entry, plus extra name-only entries;
    * only NotNickname reads it.
    */
   private static String[] nicknameFilterWords = { "씹", "시발", "씨팔", "ㅅ1발", "씨발", "ㅅㅂ", "시팔", "싯팔", "씨1발", "시1발", "시바" ,
       "시파", "씨바", "씨파" , "시벌", "씨벌", "쓰벌", "쓰발", "ㅆ발", "싯펄", "씨펄", "시펄", "ㅅ ㅂ", "좆", "좇" , "좃나" , "죶나", "줜나", "젖나", "죶", "죹" , "졷" , "좉" ,"좃",
       "자지", "보지" , "잠지" , "꼬추", "고추", "부랄", "불알", "붕알", "부럴", "엄마", "애미", "에미", "니미", "늬미", "존나", "애비", "에비", "병신", "븅신", "ㅂㅅ", "병쉰"
       , "병1신", "병 신", "붕신", "붕쉰", "븅쉰" , "뼝신", "병씬" , "뱅신" , "빙시", "빙신", "개새" , "개색", "새끼", "개쉑" , "창년" , "엠창" , "앰창" , "엄창" , "닥쳐" , "똥" , "또라이" 
       , "창녀" , "호로" , "아가리" , "주둥이" , "지랄", "ㅈㄹ" , "지롤" , "유두" , "젖탱이", "호구" , "개년" , "개놈" ,"미친", "ㅁㅊ" , "샹년", "썅년" , "쌍놈" , "섹스" , "색스" , "sex", "쎅", "Sex" , "쎽" , "섹쓰" , "지1랄" , "십새" , "십1새" , 
       "닥치", "새꺄", "조까", "빙딱","운영자", "관리자", "GM", "gm", "토크아크", "jhw", "JHW", "루나포커", "운영쟈", "fuck", "suck", "bitch"};
   
   /**
    * Each entry is replaced in array order with a fixed word, on every match. The digit entry also
    * matches inside numbers, so "2018" becomes "20" followed by the replacement. An empty msg
    * returns empty, and a null msg throws at the first replaceAll.
    */
   public static String chatfilter(String msg) {
      String filtered = msg;

      for (int i = 0; i < chatFilterWords.length; i++) {
         filtered = filtered.replaceAll(chatFilterWords[i], "아잉");
      }

      return filtered;
   }

   /**
    * Returns true when the name is rejected. The result is false only when every character is an
    * ASCII letter, a digit or a Hangul syllable from 가 to 흐, and no entry of chatFilterWords occurs
    * in it.
    * An empty name fails the + and is rejected.
    */
   public static boolean nickNameFilter(String msg) {
	   boolean result = true;
	   // The range covers syllables up to 흐 only, so later syllables such as 희 or 힘, lone jamo,
	   // spaces and symbols all make the name rejected.
	   String NICKNAME_REGEX = "^[a-zA-Z0-9가-흐]+$";   
	   // A name that fails the pattern skips the word scan and keeps result true.
	   if(msg.matches(NICKNAME_REGEX)){
		   for (int i = 0; i < chatFilterWords.length; i++) {
		         if(msg.contains(chatFilterWords[i])) {
		        	 return result;
		         }
		      }
		   result = false;
	   }
      return result ;
   }
   
   /**
    * Returns true as soon as any entry of nicknameFilterWords occurs. The match is case-sensitive
    * apart from the case variants listed.
    */
   public static boolean NotNickname(String msg) {
      boolean result = false;
      for (int i = 0; i < nicknameFilterWords.length; i++) {
         if(msg.contains(nicknameFilterWords[i])) {
           result = true;            
            break;
         }
      }
      return result;
   }

   /**
    * Returns true only when the text has no comma, apostrophe, backtick, period, double quote or
    * hash; an empty string passes.
    */
   public static boolean otherfilter(String msg) {
      if (!msg.contains(",") && !msg.contains("'") && !msg.contains("`")
            && !msg.contains(".") && !msg.contains("\"") && !msg.contains("#")){
         return true;
      }
      else{
         return false;
      }
   }

   /**
    * Returns true only when none of the star, middle-dot or question-mark characters occur; an
    * empty string passes.
    */
   public static boolean roomNameFilter(String msg) {
      if (!msg.contains("☆") && !msg.contains("★") && !msg.contains("·")
            && !msg.contains("?")){  
         return true;
      }
      else{
         return false;
      }
   }
   
   /**
    * Converts a top-left coordinate on a design canvas with y pointing down into the centre
    * position that cocos2d uses, with y pointing up. The unscaled content size is added before
    * scaling. For width 100, height 50, x 10, y 20, both rates 1.5 and winSizeH 800, the position
    * is (60*1.5, 800-45*1.5) = (90, 732.5).
    */
   public static void setPosition(CCSprite img,float x,float y,float rateW,float rateH, float winSizeH){
      img.setPosition((x + img.getContentSize().getWidth()/2)*rateW,winSizeH-(y + img.getContentSize().getHeight()/2)*rateH);
   }
   
   /**
    * Same top-left to centre conversion as the CCSprite overload, using the label's content size.
    */
   public static void setPosition(CCLabel img,float x,float y,float rateW,float rateH, float winSizeH){
      img.setPosition((x + img.getContentSize().getWidth()/2)*rateW,winSizeH-(y + img.getContentSize().getHeight()/2)*rateH);
   }
   
   /**
    * Scales the new sprite per axis, so unequal rateW and rateH stretch the image.
    */
   public static CCSprite spriteScale(float rateW,float rateH,String imgName){
      CCSprite img = CCSprite.sprite(imgName);
      img.setScaleX(rateW);
      img.setScaleY(rateH);
      return img;
   }
   
   public static CCSprite spriteScale(float rateW,float rateH,CCSpriteFrame cache) {
      CCSprite img = CCSprite.sprite(cache);
      img.setScaleX(rateW);
      img.setScaleY(rateH);
      return img;
   }
   
   /*****************************************************************************************
    * Toast 관련 모듈
    *****************************************************************************************/
   /****************************************************************************************
    * 짧게 뜨는 토스트창
    */
   public static void showShotToast(Context context, String msg) {
      // The Toast is built once with the first context and duration; later calls only swap the
      // text.
      if(mToast == null)
         mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
      else
         mToast.setText(msg);
      
      mToast.show();
   }
   /****************************************************************************************
    * 짧게 뜨는 토스트창(위치 중앙)
    */
   public static void showShotToastCenter(Context context, String msg) {
      // Gravity is set on the shared toast, so after this call showShotToast and showLongToast
      // also show centred.
      if(mToast == null)
         mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
      else
         mToast.setText(msg);
      mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
      mToast.show();
   }
   /*****************************************************************************************
    * 길게 뜨는 토스트창
    */
   public static void showLongToast(Context context, String msg) {
      // LENGTH_LONG applies only when this call creates the toast; if a short toast already exists
      // it is reused with its short duration, and the reverse also holds.
      if(mToast == null)
         mToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
      else
         mToast.setText(msg);

      mToast.show();
   }
   /*****************************************************************************************
    * 짧게 뜨는, 텍스트 사이즈 조절이 가능한 토스트창 함수
    */   
   public static void topShowTextViewToast(Context context, String msg){
      if(textViewToast == null){
         textViewToast = new Toast(context);
         toastText = new TextView(context);
         // 0xFFFFFF has a zero alpha byte, so the background is fully transparent.
         toastText.setBackgroundColor(0xFFFFFF);
         toastText.setTextColor(Color.parseColor("#fff100"));
         // 40 px on an 800-pixel-high design, scaled to the real height; on a 1600-pixel display
         // the text is 80 px.
         toastText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getValueByRatio(800, Utils.getDisplayHeight(context), 40));
         textViewToast.setView(toastText);
         // The top offset scales the same way as the text size, 95 design pixels from the top.
         textViewToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, getValueByRatio(800, Utils.getDisplayHeight(context), 95));
      }
      
      textViewToast.setDuration(Toast.LENGTH_SHORT);
      toastText.setText(msg);
      textViewToast.show();
   }
   
   /*****************************************************************************************
    * 길게 뜨는, 텍스트 사이즈 조절이 가능한 실시간 공지 토스트창 함수
    */   
   public static void realTimeNoticeToast(Context context, String msg){
      if(textViewToast2 == null){
         textViewToast2 = new Toast(context);
         toastText2 = new TextView(context);
         toastText2.setBackgroundColor(0xFFFFFF);
         toastText2.setTextColor(Color.parseColor("#FF0000"));
         toastText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getValueByRatio(800, Utils.getDisplayHeight(context), 40));
         textViewToast2.setView(toastText2);
         textViewToast2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, getValueByRatio(800, Utils.getDisplayHeight(context), 95));
      }
      // The colour is picked on every call because the TextView is shared: orange when the context
      // is PokerChannelActivity.act, red otherwise.
      if(context == PokerChannelActivity.act){
    	   toastText2.setTextColor(Color.parseColor("#FF8224")); 
      }else{
    	   toastText2.setTextColor(Color.parseColor("#FF0000")); 
      }
      textViewToast2.setDuration(Toast.LENGTH_LONG);
      toastText2.setText(msg);
      textViewToast2.show();
   }

   /*****************************************************************************************
    * 버튼 배경을 어둡게 처리한 눌림 효과용 Drawable을 반환
    */
   
   public static Drawable PressButton(ImageButton btn){
      // Requires the button background to be a BitmapDrawable; any other drawable type throws
      // ClassCastException.
      Bitmap bit = ((BitmapDrawable)btn.getBackground()).getBitmap();
      Drawable dr = new BitmapDrawable(bit);
      // Each RGB channel is multiplied by 0x88/0xFF and 0x0a is added to blue, so white
      // (255,255,255) becomes (136,136,146).
      dr.setColorFilter(new LightingColorFilter(0xFF888888, 0x0a));
      return dr;
   }
   
   // 디바이스의 넓이를 반환한다.
   public static int getDisplayWidth(Context context) {
      WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      // Uses the default display's current width, which swaps with the height when the device
      // rotates.
      return w.getDefaultDisplay().getWidth();
   }

   // 디바이스의 높이를 반환한다.
   public static int getDisplayHeight(Context context) {
      WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      return w.getDefaultDisplay().getHeight();
   }
   // 디스플레이 비율에 맞춘 RelativeLayout 파라미터를 반환함
   public static RelativeLayout.LayoutParams createRelativeLayoutParams(Context context, int width, int height, int left, int top, int dispType) {
      int displayWidth = Utils.getDisplayWidth(context);
      int displayHeight = Utils.getDisplayHeight(context);

      int baseWidth, baseHeight;
      // Any value other than DISP_TYPE_LANDSCAPE is treated as portrait.
      if (dispType == DISP_TYPE_LANDSCAPE) {
         baseWidth = 1280;
         baseHeight = 800;
      } else {
         baseWidth = 800;
         baseHeight = 1280;
      }


      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
      params.width = getValueByRatio(baseWidth, displayWidth, width);
      params.height = getValueByRatio(baseHeight, displayHeight, height);
      params.leftMargin = getValueByRatio(baseWidth, displayWidth, left);
      params.topMargin = getValueByRatio(baseHeight, displayHeight, top);
      
      return params;
   }
   
   /**
    * Same scaling as createRelativeLayoutParams, but for LinearLayout parents.
    */
   public static LinearLayout.LayoutParams createLinearLayoutParams(Context context, int width, int height, int left, int top, int dispType) {
      int displayWidth = Utils.getDisplayWidth(context);
      int displayHeight = Utils.getDisplayHeight(context);

      int baseWidth, baseHeight;
      if (dispType == DISP_TYPE_LANDSCAPE) {
         baseWidth = 1280;
         baseHeight = 800;
      } else {
         baseWidth = 800;
         baseHeight = 1280;
      }


      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
      params.width = getValueByRatio(baseWidth, displayWidth, width);
      params.height = getValueByRatio(baseHeight, displayHeight, height);
      params.leftMargin = getValueByRatio(baseWidth, displayWidth, left);
      params.topMargin = getValueByRatio(baseHeight, displayHeight, top);
      
      return params;
   }

   /*****************************************************************************************
    * 손익, 스코어, 판유머니 변환모듈
    * 숫자로 된 금액 문자열에 단위를 붙여 반환
    */
   // 4자리마다 한글 단위(만, 억, 조, 경)를 붙임
   public static String convertHangul( String money ) {
	   String digits[] = {
			   "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
	   };
	   
	   String units[] = {
			   "", "만", "억", "조", "경"
	   };

	   StringBuffer result = new StringBuffer();
	   
	   int len = money.length();
	   for (int i = len-1; i >= 0; i--) {

		   result.append(digits[Integer.parseInt(money.substring(len-i-1, len-i))]);
		   if (i%4 == 0) {
			   result.append(units[i/4]);
		   }
	   }
	   return result.toString();
   }
   
   /**
    * Same walk in groups of three with K, M and B. "1234567" gives "$ 1M234K567". Inputs longer
    * than 12 digits run past the units array.
    */
   public static String convertDollar( String money ) {
	   String digits[] = {
			   "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
	   };
	   
	   String units[] = {
			   "", "K", "M", "B"
	   };

	   StringBuffer result = new StringBuffer();
	   
	   int len = money.length();
	   for (int i = len-1; i >= 0; i--) {

		   result.append(digits[Integer.parseInt(money.substring(len-i-1, len-i))]);
		   if (i%3 == 0) {
			   result.append(units[i/3]);
		   }
	   }
	   String str = "$ "+result.toString();
	   return str;
   }

   /**
    * Inserts a comma before every group of three from the right, so "1234567" gives "$ 1,234,567".
    * The last separator is empty, which stops a trailing comma; up to 18 digits are covered.
    */
   public static String addComma( String money ) {
      String digits[] = {
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
      };
      
      String separators[] = {
            "", ",", ",", ",", ",", ","
      };
      
      StringBuffer result = new StringBuffer();
      result.append("$ ");
      int len = money.length();
      for (int i = len-1; i >= 0; i--) {
         
            result.append(digits[Integer.parseInt(money.substring(len-i-1, len-i))]);

         if (i%3 == 0) {
            result.append(separators[i/3]);
         }
      }
      return result.toString();
   }
   
   /*****************************************************************************************
    * 화면 배율에 맞게 값을 조정해주는 모듈
    * Ex) 800이 960으로 커졌음( 1.2배 ) 그러면 원래 값을 800/960으로 나누어야 한다.
    */
   // 디스플레이 비율에 따라 주어진 값(originValue)을 반환함
   public static int getValueByRatio(int originLength, int relativeLength, int originValue) {
      int resultValue = 0;
      float displayRatio = (float)originLength / (float)relativeLength;
      resultValue = (int)((float)originValue / displayRatio);
      return resultValue; 
   }
   /*****************************************************************************************
    * 이메일 형식이 올바른지 체크하는 모듈
    * 형식에 맞으면 true, 아니면 false
    */
   public static boolean isValidEmail(String email) {
      String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";  
      boolean result = email.matches(EMAIL_REGEX);

      return result; 
   }
   
   /*****************************************************************************************
    * 실제 사용자 별 아바타 설정하기 위한 모듈
    */
   public static Bitmap valueToAvataBitmap(Context context, String avatar){
      // Each accepted name is the drawable's own resource name, scaled for a landscape canvas; any
      // other name returns null.
      Bitmap image;
      
      if(avatar.equals("avatar_basic")){
         image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("avatar_basic", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else if(avatar.equals("avatar_basic2")){
         image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("avatar_basic2", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else if(avatar.equals("avatar_01")){
         image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("avatar_01", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else if(avatar.equals("avatar_02")){
         image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("avatar_02", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else if(avatar.equals("avatar_03")){
         image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("avatar_03", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else if(avatar.equals("avatar_04")){
         image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("avatar_04", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else if(avatar.equals("avatar_05")){
         image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("avatar_05", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else if(avatar.equals("avatar_06")){
         image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("avatar_06", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else{
    	  image = null;
      }
      
      return image;
   }
   
   /*****************************************************************************************
    * 실제 사용자 별 국기 설정하기 위한 모듈
    */
   public static Bitmap valueToNationBitmap(Context context, String nation){
      // Maps a country code to the drawable with the sutda_nation_ prefix; an unlisted code leaves
      // image null.
      Bitmap image = null;
      
      if(nation.equals("kr")){
         image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("sutda_nation_kr", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else if(nation.equals("jp")){
         image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("sutda_nation_jp", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else if(nation.equals("cn")){
         image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("sutda_nation_cn", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else if(nation.equals("au")){
         image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("sutda_nation_au", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else if(nation.equals("ru")){
         image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("sutda_nation_ru", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else if(nation.equals("ph")){
          image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("sutda_nation_ph", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else if(nation.equals("uk")){
          image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("sutda_nation_uk", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else if(nation.equals("ca")){
         image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("sutda_nation_ca", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else if(nation.equals("th")){
          image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("sutda_nation_th", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
     }else if(nation.equals("fr")){
         image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("sutda_nation_fr", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else if(nation.equals("us")){
         image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("sutda_nation_us", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }else if(nation.equals("red")){
         image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("sutda_nation_red", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
      }
      
      return image;
   }
   
   /***************************************************************************************
    * 등급 아이콘 파일 설정하기 위한 모듈
    */
   public static Bitmap valueToGradeBitmap(Context context, int iconNum, int check){
	   Bitmap image = null;
	   // Levels 1 to 12 map to poker_level_1 through poker_level_12; any other number leaves image
	   // null.
	   switch (iconNum) {
	   case 1:
			 image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("poker_level_1", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
			break;
      case 2:
			 image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("poker_level_2", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
			break;
      case 3:
    	  	 image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("poker_level_3", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
			break;
	  case 4:
    	  	 image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("poker_level_4", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
			break;
      case 5:
			 image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("poker_level_5", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
			break;
      case 6:
    	  	 image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("poker_level_6", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
			break;
      case 7:
			 image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("poker_level_7", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
			break;
      case 8:
			 image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("poker_level_8", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
			break;
      case 9:
			 image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("poker_level_9", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
			break;
      case 10:
    	  	 image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("poker_level_10", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
			break;
      case 11:
    	  	 image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("poker_level_11", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
			break;
      case 12:
    	  	 image = getBitmap(context, context.getResources(), context.getResources().getIdentifier("poker_level_12", "drawable", context.getPackageName()),Utils.DISP_TYPE_LANDSCAPE);
			break;
	   }
	   // Both target sizes are scaled by the width ratio alone, so the 70x40 (check 1) or 65x38
	   // (check 2) design shape keeps its aspect ratio. Any other check keeps the getBitmap size.
	   if(check==1){
		   image = Bitmap.createScaledBitmap(image, getValueByRatio(1280, getDisplayWidth(context),70), getValueByRatio(1280, getDisplayWidth(context),40),true);
	   }else if(check == 2 ){
		   image = Bitmap.createScaledBitmap(image, getValueByRatio(1280, getDisplayWidth(context),65), getValueByRatio(1280, getDisplayWidth(context),38),true);
		  
	   }
	   return image;
   }
   
   /*****************************************************************************************
    * 결제 결과 패킷을 만들어 서버로 전송하는 함수
    */
   public static void onpuc(JSONObject obj, Intent intent,String pid){
      // Writes into the caller's object, so any same-named keys it already holds are overwritten.
      obj.put("pid", pid);
      obj.put("code", 9050);
      obj.put("market", "Play Market");
      // When the intent lacks response_code, the RESULT_ERROR ordinal is sent.
      obj.put("result", intent.getIntExtra("response_code",Consts.ResponseCode.RESULT_ERROR.ordinal()));
      // The packet is queued as the JSON text of obj through the shared Network instance.
      Network.getInstance().addResponesPacket(obj.toString());
   }
   
   /**
    * Uses the same 1 to 12 numbering as valueToGradeBitmap and returns null for any other number.
    */
   public static String valueToGragde(int iconNum)
   {
	   String gradeName = null;
	   switch (iconNum) {
	   case 1:
		   gradeName = "하수";
			break;
      case 2:
    	  gradeName = "중수";
			break;
      case 3:
    	  gradeName = "고수";
			break;
	  case 4:
    	  gradeName = "달인";
			break;
      case 5:
    	  gradeName = "명인";
			break;
      case 6:
    	  gradeName = "지존";
			break;
      case 7:
    	  gradeName = "초인";
			break;
      case 8:
    	  gradeName = "패왕";
			break;
      case 9:
    	  gradeName = "마왕";
			break;
      case 10:
    	  gradeName = "제왕";
			break;
      case 11:
    	  gradeName = "천왕";
			break;
      case 12:
    	  gradeName = "투신";
			break;
	   }
	   return gradeName;
   }
   

   /*****************************************************************************************
    * getBitmap 관련 모듈( 화면 크기에 맞게 이미지 크기 조절 )
    */
   public static Bitmap getBitmap(Context mContext, Resources res, int resId, int dispType) {
      
      int displayWidth = Utils.getDisplayWidth(mContext);
      int displayHeight = Utils.getDisplayHeight(mContext);
      
      // The resource must decode to a BitmapDrawable, or the cast throws.
      BitmapDrawable temp = (BitmapDrawable)res.getDrawable(resId);
      
      int baseWidth, baseHeight;
      if (dispType == DISP_TYPE_LANDSCAPE) {
         baseWidth = 1280;
         baseHeight = 800;
      } else {
         baseWidth = 800;
         baseHeight = 1280;
      }

      // The resource's own pixel size is scaled by each axis ratio. A 100x50 image on a 2560x1600
      // landscape display becomes 200x100.
      displayWidth = getValueByRatio(baseWidth, displayWidth, getBitmapWidth(mContext,resId));
      displayHeight = getValueByRatio(baseHeight, displayHeight, getBitmapHeight(mContext,resId));

      // createScaledBitmap throws when a scaled side is 0, for example when the bounds lookup
      // failed.
      return Bitmap.createScaledBitmap(temp.getBitmap(), displayWidth, displayHeight, true);   
   }
   
   /****************************************************************************************************
    * 이미지 resource의 너비를 반환
    */
   public static int getBitmapWidth(Context context, int imageId){
      int width = 0; // 지정된 이미지의 너비.
      try{
         BitmapFactory.Options options = new BitmapFactory.Options();   
         // Only the header is read, so no pixel memory is allocated; any exception is swallowed
         // and 0 is returned.
         options.inJustDecodeBounds = true;  
         BitmapFactory.decodeResource(context.getResources(), imageId,options);   
         width = options.outWidth;    
      }catch(Exception e){
      }
      return width;
   }
   /****************************************************************************************************
    * 이미지 resource의 높이를 반환
    */
   public static int getBitmapHeight(Context context, int imageId){
      int height = 0; // 지정된 이미지의 높이.
      try{
         BitmapFactory.Options options = new BitmapFactory.Options();   
         options.inJustDecodeBounds = true;  
         // Same header-only decode as getBitmapWidth, reading outHeight.
         BitmapFactory.decodeResource(context.getResources(), imageId,options);   
         height = options.outHeight;
      }catch(Exception e){
      }
      return height;
   }
   
   /*****************************************************************************************
    * 사운드 추가 및 재생 관련 모듈
    */
   public static void addSound( Context mContext , int ... resource )
   {      
	   mgr = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
       streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
      if(streamVolume == 0)
         streamVolume =2;
      // Each call builds a new pool with at most 4 simultaneous streams; the sound list is not
      // cleared, so ids from a second call follow the earlier ones.
      pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 1);
      for (int i : resource) {
          sound.add( pool.load(mContext, i, 1));
       }
   }  
   
   public static void addSound2( int voiceNum ,Context mContext , AssetFileDescriptor ... afd )
   {
      mgr = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
       streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
      if(streamVolume == 0)
         streamVolume =2;
      // add(index, ...) inserts rather than replaces, so voiceNum must be between 0 and the
      // current size, and later pools shift up by one.
      voicePool.add(voiceNum, new SoundPool(4, AudioManager.STREAM_MUSIC, 1));
      for (AssetFileDescriptor i : afd) {
          voice.get(voiceNum).add( voicePool.get(voiceNum).load(i, 1));
       }
   }
   
   public static void releaseSoundPool(){
      // Only voice pools are released; the effect pool in pool stays loaded.
      for(int i = 0; i < voicePool.size(); i++){
         voicePool.get(i).release();
      }
   }
   
   /*****************************************************************************************
    * 사운드 재생 관련 모듈
    */
   public static void playSound( int idx)
   {
      // Indices 9 and 10 play at 0.22 volume and all others at 0.5, with priority 1, no loop and
      // normal rate. idx must be a position that addSound filled.
      if( isSound )
      {
    	 if(idx == 9 || idx == 10){
    		   pool.play( sound.get(idx), 0.22f, 0.22f, 1, 0, 1 );
    	 }else{
    		   pool.play( sound.get(idx), 0.5f, 0.5f, 1, 0, 1 );
    	 }
      }
   }

   public static void playBGM( Context mContext, int bgmId, boolean isLooping )
   {
      // While a player exists, bgmId and isLooping are ignored and the current track just resumes
      // if it is paused.
      if( player != null)
      {
         if( player.isPlaying() == false && playBGM == true )
            player.start();
      }
      else
      {
         player=MediaPlayer.create(mContext, bgmId);
         player.setLooping(isLooping);
         
         if( playBGM == true )
         player.start();
      }
   }
   public static void playBGM2( Context mContext, int bgmId, boolean isLooping )
   {
	  // 0.15 volume is applied on creation and again before every restart.
	  float vol = 0.15f;
      if( player != null)
      {
         if( player.isPlaying() == false && playBGM == true ){
	        player.setVolume(vol, vol);
            player.start();
         }
      }
      else
      {
         player=MediaPlayer.create(mContext, bgmId);
         player.setLooping(isLooping);
         player.setVolume(vol, vol);
         if( playBGM == true )
         player.start();
      }
   }
   
   public static void resumeBGM()
   {
      // Restarts the existing track only; it never creates a player.
      if( player != null)
      {
         if( player.isPlaying() == false && playBGM == true )
            player.start();
      }
      else if( player != null )
      {
         if( player.isPlaying() == false && playBGM == true )
         player.start();         
      }
   }
   
   public static void pauseBGM()
   {
      if( player != null )
      {
         // Pausing keeps player, so the next playBGM or resumeBGM continues the same track.
         if( player.isPlaying() == true )
            player.pause();
      }
   }
   
   public static void stopBGM()
   {
      if( player != null )
      {
         // The player is released and cleared only while it is playing and PacketHandler.GAMEON is
         // true; otherwise it is kept as it is.
         if( player.isPlaying() == true && PacketHandler.GAMEON)
         {
            player.stop();
            player.release();
            // Clearing the field lets the next playBGM or playBGM2 create a player for a new
            // bgmId.
            player = null;
         }
      }
   }
   
   /*****************************************************************************************
    * 기기의 루프백이 아닌 첫 번째 IP를 반환하는 모듈
    */
   public static String getCurrentIP(Context context) { 
      try { 
           // Interfaces and addresses are scanned in enumeration order, and the first non-loopback
           // address is returned, which may be IPv6 or link-local. Null is returned when none
           // exists or the listing throws.
           for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) { 
                   NetworkInterface intf = en.nextElement(); 
                   for (Enumeration<InetAddress> enumIpAddr = intf .getInetAddresses(); enumIpAddr.hasMoreElements();) { 
                           InetAddress inetAddress = enumIpAddr.nextElement(); 
                           if (!inetAddress.isLoopbackAddress()) { 
                           return inetAddress.getHostAddress(); 
                } 
           } 
      } 
      } catch (SocketException ex) { 
           Log.e("We got Exception here", ex.toString()); 
      } 
      return null; 
   } 
   
   /********************************************************************************************
    * 백그라운드로 내려간 앱 프로세스를 강제로 종료하는 모듈
    */
   public static void requestKillProcess(final Context context, final String pkgName) { 
        // Below FROYO the kill runs at once on the calling thread.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO ){ 
              ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
              am.killBackgroundProcesses(pkgName); 
        } else 
           new Thread(new Runnable() { 
                 public void run() { 
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
                    String name = context.getApplicationInfo().processName; 
                    // The outer loop has no exit, so the thread keeps polling until the process
                    // ends. Each pass finds this app's process by name and, if its importance has
                    // reached the background level or beyond, asks to kill pkgName.
                    for(;;){ 
                       List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses(); 
                       for( ActivityManager.RunningAppProcessInfo i : list ){
                          if( i.processName.equals( name ) == false ) continue; 
                          if( i.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND ){ 
                              am.killBackgroundProcesses(pkgName); 
                              break; 
                          }               
                          // A foreground match yields the thread and breaks the inner loop, so
                          // polling restarts on a fresh process list.
                          Thread.yield();
                          break;
                       } 
                    } 
                 }//run
           }, "Process Killer").start(); 
        } 
   
   /*****************************************************************************************
    * 입력된 파라메터에서 숫자가 아닌 문자를 모두 없애는 모듈
    */
   public static String onlyNum(String str){
      if( str != null ){
         StringBuffer sb = new StringBuffer();      
         for(int i = 0; i < str.length(); i++){
            // Character.isDigit accepts any Unicode decimal digit, so full-width digits are kept
            // too.
            if( Character.isDigit( str.charAt( i ))){
               sb.append(str.charAt(i));
            }
         }      
         return sb.toString();
      } else {
         return "";
      }
   }
   
   /*****************************************************************************************
    * 입력된 파라메터에서 콤마를 기준으로 배열화 하는 모듈
    */
   public static int[] stringToNum(String str){

	   // "3,12,7" has two commas, so it gives {3, 12, 7}. Each piece must parse as an int, so an
	   // empty piece ("3,,7"), a space or a trailing comma throws NumberFormatException. An empty
	   // string returns null.
	   if( !"".equals(str) ){
		   int cardCount = 0;
		   for(int i = 0; i < str.length(); i++){
			   if(str.charAt(i) == ','){
				   cardCount++;
			   }
		   }
		   int cardNum[] = new int[cardCount + 1];
		   String num = "";
		   int count = 0;
		   for(int i = 0; i < str.length()+1; i++){
			   // The extra iteration at i == length flushes the last number, which has no comma
			   // after it.
			   if(i == str.length()){
				   cardNum[count] = Integer.parseInt(num);
				   break;
			   }
			   if(str.charAt(i) == ','){
				   cardNum[count] = Integer.parseInt(num);
				   num = "";
				   count++;
			   }else{
				   num += str.charAt(i);
			   }
		   }
		   for(int i = 0; i < cardNum.length; i++){
			   System.out.println("=========="+cardNum[i]);
		   }
		   return cardNum;

	   } else {
		   return null;
	   }
   }
   
   /*****************************************************************************************
    * 
    * 현재 날짜를 구해주는 모듈
    */
   public static String getDateString(String format) {
      // Locale.KOREA sets the language of month and day names; the time is the current time in the
      // default time zone.
      SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.KOREA);
      return formatter.format(new Date());
   }

   /*****************************************************************************************
    * Activity 최상위에 뜬 이름을 알려주는 모듈
    */
   public static ComponentName getCurrentActivity(Context context) {
      ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      // Only the top task is requested, and get(0) requires the returned list to be non-empty.
      List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);    
      ComponentName topActivity = taskInfo.get(0).topActivity;

      return topActivity;
   }

   /*****************************************************************************************
    * 해당 프로세스가 실행되고 있는지 체크하는 모듈
    */
   public static boolean isRunningProcess(Context context,String packageName) {  
      boolean isRunning = false;  
      ActivityManager actMng = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
      List<ActivityManager.RunningAppProcessInfo> list = actMng.getRunningAppProcesses();  
      for (ActivityManager.RunningAppProcessInfo rap : list) {   

        // The match is exact, so processes whose names carry a suffix after the package name are
        // not counted.
        if( rap.processName.equals(packageName) )   {  
          isRunning = true;  
          break;  
       } 

      } 
      return isRunning; 
   } 
}
