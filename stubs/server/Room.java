/*
 * Part of the game-server stand-in (the real game server can't be had): a game room of a channel,
 * its five seats and its Table.
 */
package server;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class Room {
	public final GameServer server;
	public final int hashCode;
	public String name, password, mode, bettingStyle, channel;
	public boolean highLow;
	public long initAsset;
	public final Player[] seats = new Player[5];
	public final Table table;

	public Room(GameServer server, int hashCode, String name, String password, long initAsset, String mode, String bettingStyle, String channel) {
		this.server = server;
		this.hashCode = hashCode;
		this.name = name;
		this.password = password;
		this.initAsset = initAsset;
		this.mode = mode;
		this.bettingStyle = bettingStyle;
		this.channel = channel;
		this.highLow = channel.startsWith("high_channel");
		this.table = new Table(this);
	}

	public int count() {
		int n = 0;
		for (Player p : seats)
			if (p != null)
				n++;
		return n;
	}

	boolean hasHuman() {
		for (Player p : seats)
			if (p != null && !p.house)
				return true;
		return false;
	}

	public void broadcast(JSONObject o, Player except) {
		for (Player p : seats)
			if (p != null && p != except)
				p.send(o);
	}

	public void seat(Player p, int seat) {
		seats[seat] = p;
		p.room = this;
		p.seat = seat;
	}

	public void unseat(Player p) {
		if (p.seat >= 0 && seats[p.seat] == p)
			seats[p.seat] = null;
		p.room = null;
		p.seat = -1;
	}

	/** Seats p in the first free seat: 4031 to p, 5051 to the others, then the table's onJoin. */
	void enter(Player p) {
		int free = 0;
		while (seats[free] != null)
			free++;
		seat(p, free);
		JSONObject o = new JSONObject();
		o.put("code", 4031);
		o.put("initAsset", initAsset);
		o.put("roomPlaying", table.isPlaying());
		o.put("roomState", table.roomState());
		o.put("mode", mode);
		o.put("bettingStyle", bettingStyle);
		o.put("seat", free);
		JSONArray clients = new JSONArray();
		for (Player q : seats) {
			if (q == null)
				continue;
			JSONObject c = q.seatInfo(highLow);
			table.putClientState(q, c);
			clients.add(c);
		}
		o.put("clients", clients);
		p.send(o);
		JSONObject in = p.seatInfo(highLow);
		in.put("code", 5051);
		broadcast(in, p);
		table.onJoin(p);
	}

	/** One row of 4011's list. */
	JSONObject listEntry() {
		JSONObject o = new JSONObject();
		o.put("roomName", name);
		o.put("mode", mode);
		o.put("bettingStyle", bettingStyle);
		o.put("secret", password.length() > 0);
		o.put("counts", count());
		o.put("hashCode", hashCode);
		o.put("initRoomAsset", initAsset);
		o.put("playing", table.isPlaying());
		o.put("password", password);
		return o;
	}
}
