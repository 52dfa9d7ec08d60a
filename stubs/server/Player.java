/*
 * Part of the game-server stand-in (the real game server can't be had): one account, kept in memory.
 * Also the table's house player (house=true, never connected).
 */
package server;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;

public class Player {
	public String email, nickname, password, device, avatar, recommender;
	public String gcmId = "";					// gcmID of the last login
	public long asset, balance;					// pocket money and bank
	public int cash, coin, grade = 1;			// rubies, jackpot coins, grade 1..12
	public int winCount, loseCount, highWinCount, highLoseCount;
	public long maxHaveAsset, maxObtainAsset;
	public int rstfCount, stfCount;
	public boolean house;
	public boolean reviewed;					// the review bonus (8015) was paid
	public Client client;
	public String channel;
	public Room room;
	public int seat = -1;
	public final List<String> avatars = new ArrayList<String>();		// owned avatars
	public final List<JSONObject> mails = new ArrayList<JSONObject>();	// unread mail box: {index, coin, cash, content, asset}
	public final List<String> paidSkus = new ArrayList<String>();		// store purchases checked by 9070, not yet credited by 9050
	public String day = "";						// the day the counters below belong to
	public int charges, deposits;				// free charges and bank deposits made that day
	private int mailIndex;

	public void send(JSONObject o) {
		if (client != null)
			client.send(o);
	}

	public void addMail(String content, long asset, int coin, int cash) {
		JSONObject m = new JSONObject();
		m.put("index", ++mailIndex);
		m.put("coin", coin);
		m.put("cash", cash);
		m.put("content", content);
		m.put("asset", asset);
		mails.add(m);
	}

	/** "0".."100": the win rate the client shows with "%". */
	public static String winRate(int win, int lose) {
		return win + lose == 0 ? "0" : String.valueOf(win * 100 / (win + lose));
	}

	/** The fields 4031's clients entries and 5051 carry about this player; win/lose are the high-low ones in high-low rooms. */
	public JSONObject seatInfo(boolean highLow) {
		JSONObject o = new JSONObject();
		o.put("seat", seat);
		o.put("nickname", nickname);
		o.put("avatar", avatar);
		o.put("asset", asset);
		o.put("grade", grade);
		o.put("winCount", highLow ? highWinCount : winCount);
		o.put("loseCount", highLow ? highLoseCount : loseCount);
		o.put("maximum_have_asset", maxHaveAsset);
		o.put("maximum_obtain_asset", maxObtainAsset);
		o.put("rstf_count", rstfCount);
		o.put("stf_count", stfCount);
		return o;
	}
}
