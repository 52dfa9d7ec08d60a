/*
 * Part of the game-server stand-in (the real game server can't be had): a small server that answers
 * the client's protocol from in-memory state. TCP on 127.0.0.1 (port 9001 by default), a thread a
 * client, URL-encoded JSON lines in, one raw JSON object a line out. Every request and every table
 * timer runs inside synchronized (lock).
 * Start on its own: java -cp <classes>:json-simple-1.1.1.jar server.GameServer [port]
 */
package server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class GameServer {
	public static final String[] CHANNELS = { "poker_channel_1", "poker_channel_2", "poker_channel_3", "poker_channel_4",
			"high_channel_1", "high_channel_2", "high_channel_3", "high_channel_4" };
	/** The stakes the room-make dialog offers in channel n (RoomListLayer). */
	static final long[][] STAKES = { { 1, 2, 3 }, { 4, 7, 10 }, { 20, 50, 100 }, { 300, 500, 1000 } };
	/** Money: a room takes a player whose money is above its stake, though ListItemView asks 50만 and up for
	 *  a listed open room; a new account sees the free-charge button (ChannelLayer: asset + balance < 200). */
	public static final long START_MONEY = 100, WELCOME_MONEY = 100, CHARGE_LIMIT = 200, CHARGE_MONEY = 100, REVIEW_MONEY = 100;
	public static final int START_COIN = 3, CHARGES_A_DAY = 3, DEPOSITS_A_DAY = 10, ACCOUNTS_A_DEVICE = 3;

	public final Object lock = new Object();
	public final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "server-timer");
		t.setDaemon(true);
		return t;
	});
	public final Map<String, Player> accounts = new LinkedHashMap<String, Player>();	// by email
	public final Map<Integer, Room> rooms = new LinkedHashMap<Integer, Room>();			// by hashCode
	public final List<Client> clients = new ArrayList<Client>();
	public final Set<String> orders = new HashSet<String>();	// store orders already checked (9070)
	public String notice = "", subNotice = "";				// carried by 2011 as notice / sub_notice
	private final int port;
	private ServerSocket serverSocket;
	private int nextHash = 1001;

	public GameServer(int port) {
		this.port = port;
		// accounts of the house, so that the ranking has its four top rows; nobody can log in to them
		String[] names = { "Ace", "King", "Queen", "Jack" };
		for (int i = 0; i < names.length; i++) {
			Player p = new Player();
			p.email = names[i].toLowerCase() + "@house";
			p.nickname = names[i];
			p.device = "";
			p.recommender = "";
			p.avatar = "avatar_0" + (i + 1);
			p.avatars.add(p.avatar);
			p.asset = 2000 >> i;
			p.grade = 4 - i;
			accounts.put(p.email, p);
		}
	}

	public void start() throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::accept, "server-accept");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		synchronized (lock) {
			for (Client c : new ArrayList<Client>(clients))
				c.close();
		}
		timer.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 9001);
		server.start();
		System.err.println("game-server stand-in on 127.0.0.1:" + server.getPort());
		Thread.sleep(Long.MAX_VALUE);
	}

	private void accept() {
		while (true) {
			Socket s;
			try {
				s = serverSocket.accept();
			} catch (IOException e) {
				return;
			}
			try {
				Client c = new Client(this, s);
				synchronized (lock) {
					clients.add(c);
				}
				Thread t = new Thread(c, "server-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				System.err.println("server: " + e);
			}
		}
	}

	public Player account(String email) {
		return accounts.get(email);
	}

	public Room room(int hashCode) {
		return rooms.get(hashCode);
	}

	public List<Room> rooms() {
		return new ArrayList<Room>(rooms.values());
	}

	Player byNickname(String nickname) {
		for (Player p : accounts.values())
			if (p.nickname.equals(nickname))
				return p;
		return null;
	}

	int nextHash() {
		return nextHash++;
	}

	static JSONObject msg(int code) {
		JSONObject o = new JSONObject();
		o.put("code", code);
		return o;
	}

	/** Sends o to every logged-in player. */
	void sendAll(JSONObject o) {
		for (Client c : clients)
			if (c.player != null)
				c.send(o);
	}

	/** Sends the real-time notice (30411) to every connected player. */
	public void realTimeNotice(String text) {
		synchronized (lock) {
			JSONObject o = msg(30411);
			o.put("msg", text);
			sendAll(o);
		}
	}

	/** Resets the daily counters of p on a new day. */
	void today(Player p) {
		String d = LocalDate.now().toString();
		if (!d.equals(p.day)) {
			p.day = d;
			p.charges = 0;
			p.deposits = 0;
		}
	}

	static boolean stakeAllowed(String channel, long stake) {
		for (long s : STAKES[channel.charAt(channel.length() - 1) - '1'])
			if (s == stake)
				return true;
		return false;
	}

	JSONObject channelCounts() {
		JSONObject o = msg(3031);
		int total = 0;
		for (String ch : CHANNELS)
			o.put(ch, 0);
		for (Client c : clients) {
			Player p = c.player;
			if (p == null)
				continue;
			total++;
			if (p.channel != null)
				o.put(p.channel, (Integer) o.get(p.channel) + 1);
		}
		o.put("counts", total);
		return o;
	}

	/** 7011: p's rank and the top 20 accounts by money (pocket and bank). */
	JSONObject ranking(Player p) {
		List<Player> all = new ArrayList<Player>(accounts.values());
		all.sort((a, b) -> Long.compare(b.asset + b.balance, a.asset + a.balance));
		JSONArray list = new JSONArray();
		for (int i = 0; i < all.size() && i < 20; i++) {
			Player q = all.get(i);
			JSONObject o = new JSONObject();
			o.put("rank", i + 1);
			o.put("totalAsset", String.valueOf(q.asset + q.balance));
			o.put("nickname", q.nickname);
			o.put("grade", q.grade);
			o.put("avatar", q.avatar);
			list.add(o);
		}
		JSONObject o = msg(7011);
		o.put("rank", all.indexOf(p) + 1);
		o.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		o.put("list", list);
		return o;
	}

	/** Takes p out of its room (the table settles first): 4051 to p when answer, 5052 to the others; a room
	 *  left without humans is closed, its house player taken out too. */
	void leaveRoom(Player p, boolean answer) {
		Room r = p.room;
		if (r == null)
			return;
		int seat = p.seat;
		r.table.onLeave(p);
		r.unseat(p);
		if (answer) {
			JSONObject o = msg(4051);
			int win = r.highLow ? p.highWinCount : p.winCount, lose = r.highLow ? p.highLoseCount : p.loseCount;
			o.put("winCount", win);
			o.put("loseCount", lose);
			o.put("winRate", Player.winRate(win, lose));
			o.put("grade", p.grade);
			p.send(o);
		}
		JSONObject out = msg(5052);
		out.put("seat", seat);
		r.broadcast(out, null);
		if (!r.hasHuman()) {
			for (Player h : r.seats) {
				if (h != null) {
					r.table.onLeave(h);
					r.unseat(h);
				}
			}
			rooms.remove(r.hashCode);
		}
	}

	/** Ends p's session: out of its room and channel, no connection. */
	void logout(Player p) {
		leaveRoom(p, false);
		p.channel = null;
		if (p.client != null && p.client.player == p)
			p.client.player = null;
		p.client = null;
	}

	void disconnected(Client c) {
		clients.remove(c);
		if (c.player != null)
			logout(c.player);
	}
}
