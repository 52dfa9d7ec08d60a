/*
 * Part of the game-server stand-in (the real game server can't be had): one client connection, its
 * reader thread, and the answers to its requests, each computed from the server's state.
 */
package server;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import static server.GameServer.msg;

public class Client implements Runnable {
	static final List<String> SHOP_AVATARS = Arrays.asList("avatar_01", "avatar_02", "avatar_03", "avatar_04", "avatar_05", "avatar_06");
	static final int[] PRICES = { 7, 19, 39, 89, 189, 489 };	// rubies, as PokerChannelActivity.checkDragon
	static final List<String> SKUS = Arrays.asList("10_runa", "30_runa", "55_runa", "120_runa", "250_runa", "650_runa");
	static final List<Long> JACKPOTS = Arrays.asList(1000L, 10000L, 30000L, 100000L, 500000L, 1000000L, 77700000L);

	final GameServer server;
	final Socket socket;
	private final Writer out;
	public Player player;		// the account logged in on this connection, or null
	private Player pending;		// account whose 2010 was answered with 2014, taken over by 2030
	private String resetEmail;	// email whose 210 was answered with 211, allowed in 212

	Client(GameServer server, Socket socket) throws IOException {
		this.server = server;
		this.socket = socket;
		out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
	}

	public void send(JSONObject o) {
		try {
			out.write(o.toJSONString() + "\n");
			out.flush();
		} catch (IOException e) {
			close();
		}
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	public void run() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				JSONObject req;
				int code;
				try {
					req = (JSONObject) JSONValue.parse(URLDecoder.decode(line, "UTF-8"));
					code = Integer.parseInt(req.get("code").toString());
				} catch (RuntimeException e) {
					System.err.println("server: bad line " + line);
					continue;
				}
				synchronized (server.lock) {
					try {
						handle(code, req);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
		} finally {
			close();
			synchronized (server.lock) {
				try {
					server.disconnected(this);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}

	static String s(JSONObject req, String key) {
		Object v = req.get(key);
		return v == null ? "" : v.toString();
	}

	static long l(JSONObject req, String key) {
		try {
			return Long.parseLong(s(req, key).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	void handle(int code, JSONObject req) {
		switch (code) {
		case 2010: login(req); return;
		case 2030: takeOver(); return;
		case 2020: close(); return;
		case 1010: signUp(req); return;
		case 1020: {
			Player q = server.byNickname(s(req, "nickname"));
			if (q != null)
				reply(1021, "nickname", q.nickname);
			else
				reply(1022);
			return;
		}
		case 110: {
			Player q = server.byNickname(s(req, "nickname"));
			if (q == null) {
				reply(112);
			} else if (!q.device.equals(s(req, "device"))) {
				reply(113);
			} else {
				reply(111, "email", q.email);
			}
			return;
		}
		case 210: {
			Player q = server.account(s(req, "email"));
			boolean ok = q != null && q.password != null && q.nickname.equals(s(req, "nickname"));
			resetEmail = ok ? q.email : null;
			reply(ok ? 211 : 214);
			return;
		}
		case 212: {
			Player q = server.account(s(req, "email"));
			String password = s(req, "password");
			if (q == null || !q.email.equals(resetEmail) || password.isEmpty()) {
				reply(214);
			} else {
				q.password = password;
				resetEmail = null;
				reply(213);
			}
			return;
		}
		case 16010: return;
		}
		Player p = player;
		if (p == null) {
			System.err.println("server: not logged in, ignored " + req);
			return;
		}
		switch (code) {
		case 3030: send(server.channelCounts()); break;
		case 3010:
			if (Arrays.asList(GameServer.CHANNELS).contains(s(req, "channel")) && p.room == null) {
				p.channel = s(req, "channel");
				reply(3011);
			} else {
				reply(3012);
			}
			break;
		case 3020: p.channel = null; reply(3021); break;
		case 4010: {
			JSONArray list = new JSONArray();
			for (Room r : server.rooms.values())
				if (r.channel.equals(p.channel) && r.mode.equals(s(req, "mode")))
					list.add(r.listEntry());
			reply(4011, "grade", p.grade, "list", list);
			break;
		}
		case 4020: createRoom(p, req); break;
		case 4030: {
			Room r = server.room((int) l(req, "hashCode"));
			if (r == null || p.room != null || !r.channel.equals(p.channel))
				reply(4032);
			else if (r.count() >= 5)
				reply(4033);
			else if (!r.password.equals(s(req, "password")))
				reply(4034);
			else if (p.asset <= r.initAsset)
				reply(4035);
			else
				r.enter(p);
			break;
		}
		case 4040: {
			// the first open room of that mode in the channel with a free seat and a stake below p's money
			Room room = null;
			boolean free = false;
			for (Room r : server.rooms.values()) {
				if (r.channel.equals(p.channel) && r.mode.equals(s(req, "mode")) && r.password.isEmpty() && r.count() < 5) {
					free = true;
					if (p.asset > r.initAsset) {
						room = r;
						break;
					}
				}
			}
			if (room == null || p.room != null)
				reply(free ? 4043 : 4042);
			else
				room.enter(p);
			break;
		}
		case 4050:
			if (p.room != null)
				server.leaveRoom(p, true);
			break;
		case 5010: case 5022: case 5026: case 5031: case 5034: case 5035: case 5036: case 5037:
			if (p.room != null)
				p.room.table.onRequest(p, code, req);
			break;
		case 13010: case 13020:
			if (p.room != null) {
				JSONObject o = msg(code + 1);
				o.put("seat", p.seat);
				if (code == 13010)
					o.put("msg", s(req, "msg"));
				else
					o.put("emoticon", l(req, "emoticon"));
				p.room.broadcast(o, null);
			}
			break;
		case 8010: {
			server.today(p);
			if (p.asset + p.balance >= GameServer.CHARGE_LIMIT) {
				reply(8013);
			} else if (p.charges >= GameServer.CHARGES_A_DAY) {
				reply(8012);
			} else {
				p.charges++;
				p.asset += GameServer.CHARGE_MONEY;
				reply(8011, "asset", p.asset, "count", GameServer.CHARGES_A_DAY - p.charges);
			}
			break;
		}
		case 8015:
			if (!p.reviewed) {
				p.reviewed = true;
				p.asset += GameServer.REVIEW_MONEY;
				reply(8016, "asset", p.asset);
			}
			break;
		case 778: {
			JSONArray list = new JSONArray();
			list.addAll(p.mails);
			reply(779, "list", list);
			break;
		}
		case 780: {
			long asset = 0;
			int coin = 0, cash = 0;
			for (JSONObject m : p.mails) {
				asset += (Long) m.get("asset");
				coin += (Integer) m.get("coin");
				cash += (Integer) m.get("cash");
			}
			p.mails.clear();
			p.asset += asset;
			p.coin += coin;
			p.cash += cash;
			reply(781, "asset", asset, "coin", coin, "cash", cash);
			break;
		}
		case 7010: send(server.ranking(p)); break;
		case 10010: {
			server.today(p);
			long money = l(req, "money");
			if (money <= 0)
				reply(10012);
			else if (p.asset < money)
				reply(10013);
			else if (p.deposits >= GameServer.DEPOSITS_A_DAY)
				reply(10014);
			else {
				p.deposits++;
				p.asset -= money;
				p.balance += money;
				sendBank(p, 10011);
			}
			break;
		}
		case 10020: case 10031: {
			// the client lets the smallest amount out on any balance, so an amount above the balance takes what is there
			long money = code == 10031 ? p.balance : Math.min(l(req, "money"), p.balance);
			if (money <= 0) {
				reply(10022);
			} else {
				p.balance -= money;
				p.asset += money;
				sendBank(p, 10021);
			}
			break;
		}
		case 9010: reply(9011, "event", "false"); break;
		case 9020: reply(9021); break;
		case 9040: {
			String item = s(req, "item");
			int i = SHOP_AVATARS.indexOf(item);
			if (i < 0 || p.avatars.contains(item) || p.cash < PRICES[i]) {
				reply(9042);
			} else {
				p.cash -= PRICES[i];
				p.avatars.add(item);
				p.avatar = item;
				reply(9041, "avatar", item, "cash", p.cash, "grade", p.grade, "asset", p.asset, "jackpot_count", p.coin);
			}
			break;
		}
		case 9070: {
			// the store's purchase data: {productId, orderId, purchaseToken, purchaseState}; the signature is not checked
			Object d = JSONValue.parse(s(req, "purchaseData"));
			JSONObject data = d instanceof JSONObject ? (JSONObject) d : new JSONObject();
			String sku = s(data, "productId"), order = s(data, "orderId");
			if (SKUS.contains(sku) && s(data, "purchaseState").equals("0") && server.orders.add(order)) {
				p.paidSkus.add(sku);
				reply(9071);
			} else {
				reply(9072);
			}
			break;
		}
		case 9050: {
			String sku = s(req, "pid");
			if (p.paidSkus.remove(sku)) {
				p.cash += Integer.parseInt(sku.substring(0, sku.indexOf('_')));
				reply(9031, "cash", p.cash);
			} else {
				reply(9032);
			}
			break;
		}
		case 15010: {
			long point = l(req, "point");
			if (point > 0)
				p.cash += point;
			reply(15011, "cash", p.cash);
			break;
		}
		case 6030: {
			JSONArray list = new JSONArray();
			for (String a : p.avatars) {
				JSONObject o = new JSONObject();
				o.put("avatar", a);
				list.add(o);
			}
			reply(6031, "avatars", list);
			break;
		}
		case 6020: {
			String a = s(req, "avatar");
			if (p.avatars.contains(a)) {
				p.avatar = a;
				reply(6021, "avatar", a);
			} else {
				reply(6022);
			}
			break;
		}
		case 6010:
			if (s(req, "password").isEmpty()) {
				reply(6012);
			} else {
				p.password = s(req, "password");
				reply(6011);
			}
			break;
		case 12010: {
			long prize = l(req, "jackpot");
			boolean won = p.coin > 0 && JACKPOTS.contains(prize);
			if (won) {
				p.coin--;
				p.asset += prize;
			}
			reply(12011, "asset", p.asset, "jackpot_count", p.coin);
			if (won && prize == 77700000L) {
				JSONObject all = msg(5101);
				all.put("nickname", p.nickname);
				all.put("jackpot", prize);
				server.sendAll(all);
			}
			break;
		}
		default:
			System.err.println("server: unknown code, ignored " + req);
		}
	}

	private void sendBank(Player p, int code) {
		reply(code, "balance", p.balance, "asset", p.asset, "count", GameServer.DEPOSITS_A_DAY - p.deposits);
	}

	/** Sends {code, key: value, ...}. */
	void reply(int code, Object... fields) {
		JSONObject o = msg(code);
		for (int i = 0; i < fields.length; i += 2)
			o.put(fields[i], fields[i + 1]);
		send(o);
	}

	/** 4020: a room of p's channel with one of its stakes; p takes its first seat. */
	private void createRoom(Player p, JSONObject req) {
		long stake = l(req, "initAsset");
		String mode = s(req, "mode");
		if (p.channel == null || p.room != null || !GameServer.stakeAllowed(p.channel, stake) || !(mode.equals("choice") || mode.equals("normal"))) {
			reply(4022);
		} else if (p.asset <= stake) {
			reply(4035);	// "Insufficient amount of money"
		} else {
			String style = s(req, "bettingStyle").equals("59f+") ? "59f+" : "59f";
			Room r = new Room(server, server.nextHash(), s(req, "roomName"), s(req, "password"), stake, mode, style, p.channel);
			server.rooms.put(r.hashCode, r);
			r.enter(p);
		}
	}

	private void signUp(JSONObject req) {
		String email = s(req, "email"), nickname = s(req, "nickname"), password = s(req, "password"), device = s(req, "device");
		int onDevice = 0;
		for (Player q : server.accounts.values())
			if (!device.isEmpty() && device.equals(q.device))
				onDevice++;
		if (email.isEmpty() || nickname.isEmpty() || password.isEmpty()) {
			reply(9999);
		} else if (server.account(email) != null) {
			reply(1012);
		} else if (server.byNickname(nickname) != null) {
			reply(1013);
		} else if (onDevice >= GameServer.ACCOUNTS_A_DEVICE) {
			reply(1014);	// "You can join up to three times in a device" (SignUpView)
		} else {
			Player p = new Player();
			p.email = email;
			p.nickname = nickname;
			p.password = password;
			p.device = device;
			p.avatar = s(req, "avatar").equals("avatar_basic2") ? "avatar_basic2" : "avatar_basic";
			p.avatars.add(p.avatar);
			p.recommender = s(req, "recommender");
			p.asset = GameServer.START_MONEY;
			p.coin = GameServer.START_COIN;
			p.addMail("Welcome! A gift for your first games.", GameServer.WELCOME_MONEY, 0, 0);
			server.accounts.put(email, p);
			reply(1011);
		}
	}

	private void login(JSONObject req) {
		Player p = server.account(s(req, "email"));
		if (p == null) {
			reply(2012);
		} else if (p.password == null || !p.password.equals(s(req, "password"))) {
			reply(2013);
		} else {
			p.gcmId = s(req, "gcmID");
			if (p.client != null && p.client != this) {
				pending = p;
				reply(2014);
			} else {
				bind(p);
			}
		}
	}

	/** 2030: the account asked by the refused login leaves its other connection and logs in here. */
	private void takeOver() {
		Player p = pending;
		pending = null;
		if (p == null)
			return;
		Client old = p.client;
		if (old != null && old != this) {
			server.logout(p);
			old.close();
		}
		bind(p);
	}

	private void bind(Player p) {
		if (player != null && player != p)
			server.logout(player);
		player = p;
		p.client = this;
		JSONObject o = msg(2011);
		o.put("balance", p.balance);
		o.put("cash", p.cash);
		o.put("review", p.reviewed ? "1" : "0");
		o.put("avatar", p.avatar);
		o.put("mailbox", p.mails.isEmpty() ? 0 : 1);
		o.put("asset", p.asset);
		o.put("nickname", p.nickname);
		o.put("winCount", p.winCount);
		o.put("loseCount", p.loseCount);
		o.put("winRate", Player.winRate(p.winCount, p.loseCount));
		o.put("highWinCount", p.highWinCount);
		o.put("highLoseCount", p.highLoseCount);
		o.put("highWinRate", Player.winRate(p.highWinCount, p.highLoseCount));
		o.put("grade", p.grade);
		o.put("notice", server.notice == null ? "" : server.notice);
		o.put("sub_notice", server.subNotice == null ? "" : server.subNotice);
		o.put("coin", p.coin);
		send(o);
		if (!p.mails.isEmpty())
			reply(777);
	}
}
