/*
 * Part of the game-server stand-in (the real game server can't be had): a room's table, its hands of
 * seven-card stud and hi-lo. 5010 readiness and the house player; 5021 deal and ante; 5022 choices →
 * 5023; 5024 4th to 7th cards, each with a betting round (5031/5034/5035/5036/5037 → 5061); in hi-lo
 * rooms 5025 after the last round → 5026 declarations; 5027 the end, money and records.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class Table {
	/** Shuffles the deck; a test may put a seeded one here. */
	public static Random random = new Random();
	// pauses (ms): a house move; its first move of a round (the client lights the buttons 1.5 to 3 s
	// after 5024); between the steps of a hand; the wait for hi-lo declarations
	static final long HOUSE_MS = 1200, FIRST_MS = 3500, STEP_MS = 1000, DECLARE_MS = 20000;
	static final int IDLE = 0, CHOICE = 1, DEAL = 2, BETTING = 3, DECLARE = 4;

	private final Room room;
	private final Set<Player> ready = new HashSet<Player>();	// humans who sent 5010 for the next hand
	private Player house, leaving;
	private int hand, phase, cycle, turn = -1, dealer;
	private long pot;
	private List<Integer> deck;
	private final Player[] in = new Player[5];		// who plays the hand, by seat
	private final int[][] cards = new int[5][7];	// dealt order; after the choice [hidden, hidden, open, 4th .. 7th]
	private final int[] count = new int[5], thrown = new int[5], raises = new int[5], select = new int[5];
	private final long[] paid = new long[5], bet = new long[5];	// in the hand, in this round
	private final boolean[] die = new boolean[5], allin = new boolean[5], acted = new boolean[5], chose = new boolean[5];

	public Table(Room room) {
		this.room = room;
	}

	/** A newcomer plays from the next hand on, once it has sent 5010. */
	public void onJoin(Player p) {
	}

	public void onLeave(Player p) {
		ready.remove(p);
		if (p == house)
			house = null;
		int s = p.seat;
		if (phase != IDLE && s >= 0 && in[s] == p) {
			// the stake stays in the pot; the hand counts as lost
			leaving = p;
			if (room.highLow)
				p.highLoseCount++;
			else
				p.loseCount++;
			boolean turnOf = phase == BETTING && turn == s;
			die[s] = true;
			if (alive() == 0) {
				phase = IDLE;
				hand++;
			} else if (alive() == 1) {
				end(true);
			} else if (turnOf) {
				turn = next(s);
				send5061(s, 6, 0, false, turn);
				afterAct();
			} else if (phase == CHOICE && chosen()) {
				open();
			} else if (phase == DECLARE && declared()) {
				end(false);
			}
			in[s] = null;
			leaving = null;
		}
		later(0, this::tryStart);
	}

	public void onRequest(Player p, int code, JSONObject req) {
		int s = p.seat;
		if (code == 5010) {
			ready.add(p);
			tryStart();
		} else if (code == 5022) {
			if (phase == CHOICE && in[s] == p && !chose[s])
				choose(s, number(req, "selectCard"), number(req, "removeCard"));
		} else if (code == 5026) {
			if (phase == DECLARE && in[s] == p && !die[s] && select[s] == 0) {
				int v = number(req, "select");
				select[s] = v >= 1 && v <= 3 ? v : 1;
				if (declared())
					end(false);
			}
		} else if (phase == BETTING && in[s] == p && turn == s) {
			act(s, code, code == 5036 && "true".equals(String.valueOf(req.get("boom"))));
		}
	}

	public void putClientState(Player p, JSONObject o) {
		int s = p.seat;
		boolean mine = phase != IDLE && s >= 0 && in[s] == p;
		o.put("playing", mine);
		o.put("die", mine && die[s]);
		o.put("cards", mine ? list(s) : "");
	}

	public boolean isPlaying() {
		return phase != IDLE;
	}

	public int roomState() {
		return phase == IDLE ? 0 : cycle;
	}

	/** Starts a hand when every seated human is ready; a human alone first gets the house player. */
	private void tryStart() {
		if (phase != IDLE)
			return;
		int humans = 0;
		for (Player q : room.seats) {
			if (q != null && !q.house) {
				if (!ready.contains(q))
					return;
				humans++;
			}
		}
		if (humans == 0)
			return;
		if (room.count() > 1) {
			start();
		} else if (house == null) {
			int s = 0;
			while (room.seats[s] != null)
				s++;
			house = new Player();
			house.house = true;
			house.email = "dealer@house";
			house.nickname = "Dealer";
			house.avatar = "avatar_05";
			house.grade = 3;
			house.channel = room.channel;
			house.asset = room.initAsset * 100;
			room.seat(house, s);
			JSONObject o = house.seatInfo(room.highLow);
			o.put("code", 5051);
			room.broadcast(o, house);
			later(STEP_MS, this::tryStart);
		}
	}

	/** 5021: antes, three cards each (four in choice rooms). */
	private void start() {
		if (house != null && house.asset < room.initAsset * 10)
			house.asset = room.initAsset * 100;
		int players = 0;
		for (Player q : room.seats)
			if (q != null && q.asset > 0)
				players++;
		if (players < 2)
			return;
		hand++;
		phase = CHOICE;
		cycle = 0;
		turn = -1;
		pot = 0;
		deck = new ArrayList<Integer>();
		for (int suit = 1; suit <= 4; suit++)
			for (int rank = 2; rank <= 14; rank++)
				deck.add(suit * 100 + rank);
		Collections.shuffle(deck, random);
		Arrays.fill(die, false);
		Arrays.fill(allin, false);
		Arrays.fill(chose, false);
		Arrays.fill(thrown, 0);
		Arrays.fill(select, 0);
		Arrays.fill(paid, 0);
		int first = "choice".equals(room.mode) ? 4 : 3;
		for (int s = 0; s < 5; s++) {
			Player q = room.seats[s];
			in[s] = q != null && q.asset > 0 ? q : null;
			if (in[s] == null)
				continue;
			ready.remove(q);
			paid[s] = Math.min(room.initAsset, q.asset);
			q.asset -= paid[s];
			pot += paid[s];
			allin[s] = q.asset == 0;
			for (int i = 0; i < first; i++)
				cards[s][i] = deck.remove(0);
			count[s] = first;
		}
		do
			dealer = (dealer + 1) % 5;
		while (in[dealer] == null);
		JSONArray clients = new JSONArray();
		for (int s = 0; s < 5; s++) {
			if (in[s] == null)
				continue;
			JSONObject c = new JSONObject();
			c.put("seat", s);
			for (int i = 0; i < first; i++)
				c.put("card" + (i + 1), cards[s][i]);
			c.put("playing", true);
			c.put("isFirst", s == dealer);
			c.put("betting", false);
			c.put("asset", in[s].asset);
			clients.add(c);
		}
		JSONObject o = msg(5021);
		o.put("clients", clients);
		o.put("totalGameMoney", pot);
		room.broadcast(o, null);
		if (house != null && in[house.seat] == house)
			choose(house.seat, 0, 0);
	}

	/** A 5022: the open card, and in choice rooms the thrown one (anything else: the first cards). */
	private void choose(int s, int open, int throwCard) {
		List<Integer> held = new ArrayList<Integer>();
		for (int i = 0; i < count[s]; i++)
			held.add(cards[s][i]);
		if (!held.contains(open))
			open = held.get(0);
		if (held.size() == 4) {
			if (!held.contains(throwCard) || throwCard == open)
				throwCard = held.get(held.get(0) == open ? 1 : 0);
			held.remove(Integer.valueOf(throwCard));
			thrown[s] = throwCard;
		}
		held.remove(Integer.valueOf(open));
		cards[s][0] = held.get(0);
		cards[s][1] = held.get(1);
		cards[s][2] = open;
		count[s] = 3;
		chose[s] = true;
		if (chosen())
			open();
	}

	/** 5023 to all: the open (and thrown) cards; the best open card bets first next round. */
	private void open() {
		phase = DEAL;
		int first = best(false);
		JSONArray clients = new JSONArray();
		for (int s = 0; s < 5; s++) {
			if (!live(s))
				continue;
			JSONObject c = new JSONObject();
			c.put("seat", s);
			c.put("betting", s == first);
			c.put("openCard", cards[s][2]);
			if (thrown[s] != 0)
				c.put("removeCard", thrown[s]);
			clients.add(c);
		}
		JSONObject o = msg(5023);
		o.put("clients", clients);
		sendEach(o);
		later(STEP_MS, this::nextCard);
	}

	/** 5024: the next card to each live seat, and its betting round (none when fewer than two can bet). */
	private void nextCard() {
		cycle++;
		Arrays.fill(bet, 0);
		Arrays.fill(acted, false);
		Arrays.fill(raises, 0);
		int able = 0;
		for (int s = 0; s < 5; s++) {
			if (live(s)) {
				cards[s][count[s]++] = deck.remove(0);
				if (!allin[s])
					able++;
			}
		}
		turn = able > 1 ? best(true) : -1;
		phase = turn == -1 ? DEAL : BETTING;
		JSONArray clients = new JSONArray();
		for (int s = 0; s < 5; s++) {
			if (!live(s))
				continue;
			JSONObject c = new JSONObject();
			c.put("seat", s);
			c.put("betting", s == turn);
			c.put("card", cards[s][count[s] - 1]);
			clients.add(c);
		}
		JSONObject o = msg(5024);
		o.put("gameCycle", cycle);
		o.put("clients", clients);
		sendEach(o);
		if (turn == -1)
			later(FIRST_MS, this::roundOver);
		else
			houseTurn(FIRST_MS);
	}

	/** A bet of the seat whose turn it is. Half: the call and half the pot after calling; quarter: a
	 *  quarter; at most two of them a round for each player unless "59f+"; a check facing a bet, or a
	 *  raise not allowed, is a call; what the player can't cover is all-in. */
	private void act(int s, int code, boolean boom) {
		Player q = in[s];
		long call = top() - bet[s], put = call;
		int state = call > 0 ? 5 : 1;
		if (code == 5036) {
			die[s] = true;
			state = 6;
			put = 0;
		} else if (code == 5035) {
			state = 5;
		} else if ((code == 5034 || code == 5037) && q.asset > call && (raises[s] < 2 || "59f+".equals(room.bettingStyle))) {
			put = call + Math.max(1, (pot + call) / (code == 5034 ? 2 : 4));
			state = code == 5034 ? 4 : 8;
			raises[s]++;
		}
		if (state != 6 && put >= q.asset) {
			put = q.asset;
			allin[s] = true;
			state = 7;
		}
		q.asset -= put;
		bet[s] += put;
		paid[s] += put;
		pot += put;
		acted[s] = true;
		if (alive() == 1) {
			send5061(s, state, put, boom, -1);
			end(true);
			return;
		}
		turn = next(s);
		send5061(s, state, put, boom, turn);
		afterAct();
	}

	private void afterAct() {
		if (turn == -1) {
			phase = DEAL;
			later(STEP_MS, this::roundOver);
		} else {
			houseTurn(HOUSE_MS);
		}
	}

	/** The house checks, or calls when a bet is open. */
	private void houseTurn(long ms) {
		final int s = turn;
		if (in[s] != null && in[s].house)
			later(ms, () -> {
				if (phase == BETTING && turn == s)
					act(s, top() > bet[s] ? 5035 : 5031, false);
			});
	}

	/** After a round: the next card, or in hi-lo rooms the declaration (5025), or the end. */
	private void roundOver() {
		if (cycle < 4) {
			nextCard();
		} else if (room.highLow) {
			phase = DECLARE;
			for (int s = 0; s < 5; s++) {
				if (!live(s))
					continue;
				int high = HandValue.high(held(s)).point;
				if (in[s].house)	// swing with four card or better; low with a low and at most a pair
					select[s] = high >= 8 ? 3 : high <= 2 && HandValue.low(held(s)).point == 1 ? 2 : 1;
				else
					in[s].send(msg(5025));
			}
			if (declared())
				end(false);
			else
				later(DECLARE_MS, () -> {
					for (int s = 0; s < 5; s++)
						if (live(s) && select[s] == 0)
							select[s] = HandValue.high(held(s)).point >= 8 ? 3 : 1;
					end(false);
				});
		} else {
			end(false);
		}
	}

	/** 5027: the winners, the pot moved to them, the records. The pot is shared in layers: each layer,
	 *  up to the smallest stake of the live players still in it, goes to the winners among those
	 *  players; highWin/lowWin are the winners of the first layer, where every live player is. */
	private void end(boolean allDie) {
		HandValue[] hi = new HandValue[5], lo = new HandValue[5];
		for (int s = 0; s < 5; s++) {
			if (in[s] != null) {
				hi[s] = HandValue.high(held(s));
				lo[s] = HandValue.low(room.highLow ? held(s) : new int[0]);
			}
		}
		boolean[] hw = null, lw = null;
		long[] gain = new long[5], left = paid.clone();
		for (long rest = pot; rest > 0;) {
			long level = Long.MAX_VALUE, layer = 0;
			boolean[] mask = new boolean[5], h = new boolean[5], l = new boolean[5];
			for (int s = 0; s < 5; s++) {
				if (live(s) && left[s] > 0) {
					mask[s] = true;
					level = Math.min(level, left[s]);
				}
			}
			if (level == Long.MAX_VALUE) {
				// what the folded paid beyond every live stake
				for (int s = 0; s < 5; s++)
					mask[s] = live(s);
				level = rest;
			}
			for (int s = 0; s < 5; s++) {
				long x = Math.min(left[s], level);
				left[s] -= x;
				layer += x;
			}
			if (layer == 0)
				break;
			if (allDie)
				System.arraycopy(mask, 0, h, 0, 5);
			else
				decide(mask, hi, lo, h, l);
			int nh = winners(h), nl = winners(l);
			long hiPart = nl == 0 ? layer : nh == 0 ? 0 : layer - layer / 2, share = layer;
			for (int s = 0; s < 5; s++) {
				long g = (h[s] ? hiPart / nh : 0) + (l[s] ? (layer - hiPart) / nl : 0);
				gain[s] += g;
				share -= g;
			}
			for (int s = 0; s < 5 && share > 0; s++) {
				if (h[s] || l[s]) {
					gain[s] += share;
					share = 0;
				}
			}
			if (hw == null) {
				hw = h;
				lw = l;
			}
			rest -= layer;
		}
		if (hw == null)
			hw = lw = new boolean[5];
		JSONArray clients = new JSONArray();
		for (int s = 0; s < 5; s++) {
			Player q = room.seats[s];
			if (q == null || q == leaving)
				continue;
			boolean played = in[s] == q;
			if (played) {
				// a win: a winner of the first layer, or more back than paid
				boolean won = hw[s] || lw[s] || gain[s] > paid[s];
				q.asset += gain[s];
				if (room.highLow) {
					if (won)
						q.highWinCount++;
					else
						q.highLoseCount++;
				} else {
					if (won)
						q.winCount++;
					else
						q.loseCount++;
				}
				q.maxHaveAsset = Math.max(q.maxHaveAsset, q.asset);
				q.maxObtainAsset = Math.max(q.maxObtainAsset, gain[s]);
				if (!allDie && live(s) && hi[s].point == 10)
					q.rstfCount++;
				if (!allDie && live(s) && hi[s].point == 9)
					q.stfCount++;
			}
			JSONObject c = new JSONObject();
			c.put("seat", s);
			c.put("asset", q.asset);
			c.put("grade", q.grade);
			c.put("obtainAsset", gain[s]);
			c.put("highWin", hw[s]);
			c.put("lowWin", lw[s]);
			c.put("highPoint", played ? hi[s].point : 0);
			c.put("lowPoint", played ? lo[s].point : 20);
			c.put("bettingStyle", played && select[s] > 0 ? select[s] : 1);
			c.put("highCards", played ? hi[s].cardList() : "");
			c.put("lowCards", played ? lo[s].cardList() : "");
			c.put("playing", played && !die[s]);
			c.put("bonus", "0");
			clients.add(c);
		}
		JSONObject o = msg(5027);
		o.put("clients", clients);
		o.put("allDie", allDie);
		o.put("totalAsset", pot);
		room.broadcast(o, leaving);
		phase = IDLE;
		turn = -1;
		hand++;
		Arrays.fill(in, null);
	}

	/** The high and low winners among mask. Poker rooms: the best high. Hi-lo rooms: the best high among
	 *  high and swing declarations, the best low among low and swing ones (a swing with four card or
	 *  better plays for high only); a swing must win both or is out; when nobody wins, the best high. */
	private void decide(boolean[] mask, HandValue[] hi, HandValue[] lo, boolean[] hw, boolean[] lw) {
		boolean[] hc = new boolean[5], lc = new boolean[5];
		for (int s = 0; s < 5; s++) {
			hc[s] = mask[s] && select[s] != 2;
			lc[s] = mask[s] && room.highLow && (select[s] == 2 || select[s] == 3 && hi[s].point < 8);
		}
		for (boolean again = true; again;) {
			again = false;
			win(hi, hc, hw);
			win(lo, lc, lw);
			for (int s = 0; s < 5; s++) {
				if (select[s] == 3 && hc[s] && !(hw[s] && (lw[s] || !lc[s]))) {
					hc[s] = lc[s] = false;
					again = true;
				}
			}
		}
		if (winners(hw) == 0 && winners(lw) == 0)
			win(hi, mask, hw);
	}

	/** 5061 to each seat after a bet: the bettor in betted[0], the recipient's own state, the next seat. */
	private void send5061(int actor, int state, long put, boolean boom, int next) {
		JSONObject b = new JSONObject();
		b.put("seat", actor);
		b.put("bettingState", state);
		b.put("asset", room.seats[actor].asset);
		b.put("bettingStageAsset", put);
		b.put("boom", boom);
		JSONArray betted = new JSONArray();
		betted.add(b);
		for (Player q : room.seats) {
			if (q == null || q == leaving)
				continue;
			int s = q.seat;
			boolean mine = in[s] == q;
			JSONObject o = msg(5061);
			o.put("totalAsset", pot);
			o.put("nextBetting", next);
			o.put("callAsset", mine && !die[s] && next != -1 ? top() - bet[s] : 0);
			o.put("playing", mine && !die[s]);
			o.put("allin", mine && allin[s]);
			o.put("betting", s == next);
			o.put("asset", q.asset);
			o.put("die", mine && die[s]);
			o.put("bettingAsset", mine ? paid[s] : 0);
			o.put("isFirst", false);
			o.put("betted", betted);
			q.send(o);
		}
	}

	/** o to each seat, with the recipient's own hand values when it plays. */
	private void sendEach(JSONObject base) {
		for (Player q : room.seats) {
			if (q == null || q == leaving)
				continue;
			JSONObject o = (JSONObject) base.clone();
			if (in[q.seat] == q && !die[q.seat]) {
				HandValue h = HandValue.high(held(q.seat));
				o.put("highPoint", h.point);
				o.put("highCards", h.cardList());
				if (room.highLow) {
					HandValue l = HandValue.low(held(q.seat));
					o.put("lowPoint", l.point);
					o.put("lowCards", l.cardList());
				}
			}
			q.send(o);
		}
	}

	/** The live seat with the best open cards (cards 3 to 6), from the seat after the dealer on ties. */
	private int best(boolean able) {
		int first = -1;
		HandValue top = null;
		for (int i = 1; i <= 5; i++) {
			int s = (dealer + i) % 5;
			if (!live(s) || able && allin[s])
				continue;
			HandValue v = HandValue.high(Arrays.copyOfRange(cards[s], 2, Math.min(count[s], 6)));
			if (top == null || v.compareTo(top) > 0) {
				first = s;
				top = v;
			}
		}
		return first;
	}

	/** The next seat clockwise that still has to bet this round, or -1 when the round is over. */
	private int next(int from) {
		for (int i = 1; i <= 5; i++) {
			int t = (from + i) % 5;
			if (live(t) && !allin[t] && (!acted[t] || bet[t] < top()))
				return t;
		}
		return -1;
	}

	/** The best of vals among mask (lows of 20 excluded) into out; ties all win. */
	private static void win(HandValue[] vals, boolean[] mask, boolean[] out) {
		HandValue top = null;
		for (int s = 0; s < 5; s++)
			if (mask[s] && vals[s].point != 20 && (top == null || vals[s].compareTo(top) > 0))
				top = vals[s];
		for (int s = 0; s < 5; s++)
			out[s] = mask[s] && top != null && vals[s].compareTo(top) == 0;
	}

	private boolean live(int s) {
		return in[s] != null && !die[s];
	}

	private int alive() {
		int n = 0;
		for (int s = 0; s < 5; s++)
			if (live(s))
				n++;
		return n;
	}

	private boolean chosen() {
		for (int s = 0; s < 5; s++)
			if (live(s) && !chose[s])
				return false;
		return true;
	}

	private boolean declared() {
		for (int s = 0; s < 5; s++)
			if (live(s) && select[s] == 0)
				return false;
		return true;
	}

	private long top() {
		long m = 0;
		for (long b : bet)
			m = Math.max(m, b);
		return m;
	}

	private int[] held(int s) {
		return Arrays.copyOf(cards[s], count[s]);
	}

	private String list(int s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count[s]; i++)
			sb.append(i > 0 ? "," : "").append(cards[s][i]);
		return sb.toString();
	}

	private static int winners(boolean[] b) {
		int n = 0;
		for (boolean x : b)
			if (x)
				n++;
		return n;
	}

	private static int number(JSONObject req, String key) {
		try {
			return Integer.parseInt(req.get(key).toString());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static JSONObject msg(int code) {
		JSONObject o = new JSONObject();
		o.put("code", code);
		return o;
	}

	/** Runs r on the server's timer inside the lock, unless the hand has moved on meanwhile. */
	private void later(long ms, Runnable r) {
		final int h = hand;
		try {
			room.server.timer.schedule(() -> {
				synchronized (room.server.lock) {
					if (hand == h)
						r.run();
				}
			}, ms, TimeUnit.MILLISECONDS);
		} catch (RejectedExecutionException e) {
			// the server is stopping
		}
	}
}
