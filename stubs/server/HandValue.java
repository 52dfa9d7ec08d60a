/*
 * Part of the game-server stand-in (the real game server can't be had): the value of a hand, cards as
 * suit*100+rank (rank 2..14, 14 = ace). High: 1 top, 2 one pair, 3 two pair, 4 triple, 5 straight,
 * 6 flush, 7 full house, 8 four card, 9 straight flush, 10 royal straight flush; the back straight
 * (A-2-3-4-5) ranks below the mountain (10-A) and above the K-high straight. Low: 1 for five distinct
 * ranks of 8 or lower (ace low), 20 for none.
 */
package server;

import java.util.ArrayList;
import java.util.List;

public final class HandValue {
	public final int point;
	public final int[] cards;
	private final int[] key;	// compared in order, larger is better

	private HandValue(int point, List<Integer> cards, int... key) {
		this.point = point;
		this.cards = new int[cards.size()];
		for (int i = 0; i < this.cards.length; i++)
			this.cards[i] = cards.get(i);
		this.key = key;
	}

	/** The best high hand of the cards given. */
	public static HandValue high(int[] cards) {
		List<Integer> all = new ArrayList<Integer>();
		for (int c : cards)
			all.add(c);
		all.sort((a, b) -> b % 100 - a % 100);
		HandValue flush = null;
		for (int suit = 1; suit <= 4; suit++) {
			List<Integer> same = new ArrayList<Integer>();
			for (int c : all)
				if (c / 100 == suit)
					same.add(c);
			if (same.size() < 5)
				continue;
			List<Integer> st = new ArrayList<Integer>();
			int top = straight(same, st);
			if (top > 0)
				return new HandValue(top == 15 ? 10 : 9, st, top == 15 ? 10 : 9, top);
			flush = made(6, same.subList(0, 5), all);
		}
		// cards grouped by rank, the biggest groups first, then the higher rank
		List<List<Integer>> groups = new ArrayList<List<Integer>>();
		for (int c : all) {
			if (groups.isEmpty() || groups.get(groups.size() - 1).get(0) % 100 != c % 100)
				groups.add(new ArrayList<Integer>());
			groups.get(groups.size() - 1).add(c);
		}
		groups.sort((a, b) -> a.size() != b.size() ? b.size() - a.size() : b.get(0) % 100 - a.get(0) % 100);
		List<Integer> g0 = groups.get(0), g1 = groups.size() > 1 ? groups.get(1) : new ArrayList<Integer>();
		if (g0.size() == 4)
			return made(8, g0, all);
		if (g0.size() == 3 && g1.size() >= 2) {
			List<Integer> fh = new ArrayList<Integer>(g0);
			fh.addAll(g1.subList(0, 2));
			return new HandValue(7, fh, 7, g0.get(0) % 100, g1.get(0) % 100);
		}
		if (flush != null)
			return flush;
		List<Integer> st = new ArrayList<Integer>();
		int top = straight(all, st);
		if (top > 0)
			return new HandValue(5, st, 5, top);
		if (g0.size() == 3)
			return made(4, g0, all);
		if (g0.size() == 2 && g1.size() == 2) {
			List<Integer> two = new ArrayList<Integer>(g0);
			two.addAll(g1);
			return made(3, two, all);
		}
		if (g0.size() == 2)
			return made(2, g0, all);
		return made(1, all.subList(0, Math.min(5, all.size())), all);
	}

	/** The best low: the five lowest distinct ranks (ace = 1) when all are 8 or lower. */
	public static HandValue low(int[] cards) {
		List<Integer> pick = new ArrayList<Integer>();
		for (int r = 8; r >= 1; r--) {
			for (int c : cards) {
				if (c % 100 == (r == 1 ? 14 : r)) {
					pick.add(c);
					break;
				}
			}
		}
		if (pick.size() < 5)
			return new HandValue(20, new ArrayList<Integer>(), 0);
		pick = pick.subList(pick.size() - 5, pick.size());
		int[] key = new int[6];
		key[0] = 1;
		for (int i = 0; i < 5; i++)
			key[i + 1] = -(pick.get(i) % 100 == 14 ? 1 : pick.get(i) % 100);
		return new HandValue(1, pick, key);
	}

	/** >0 when this hand is the better one (for lows: the lower low). */
	public int compareTo(HandValue other) {
		for (int i = 0; i < Math.max(key.length, other.key.length); i++) {
			int a = i < key.length ? key[i] : 0, b = i < other.key.length ? other.key[i] : 0;
			if (a != b)
				return a - b;
		}
		return 0;
	}

	public String cardList() {
		StringBuilder sb = new StringBuilder();
		for (int c : cards)
			sb.append(sb.length() > 0 ? "," : "").append(c);
		return sb.toString();
	}

	/** A hand of these cards, ranked by their ranks and then by the highest other cards up to five in all. */
	private static HandValue made(int point, List<Integer> hand, List<Integer> all) {
		List<Integer> ranks = new ArrayList<Integer>();
		ranks.add(point);
		for (int c : hand)
			ranks.add(c % 100);
		for (int c : all)
			if (ranks.size() < 6 && !hand.contains(c))
				ranks.add(c % 100);
		int[] key = new int[ranks.size()];
		for (int i = 0; i < key.length; i++)
			key[i] = ranks.get(i);
		return new HandValue(point, hand, key);
	}

	/** The best straight of the cards (sorted high first) into out: its top, 15 for the mountain, 14 for
	 *  the back straight; 0 when there is none. */
	private static int straight(List<Integer> sorted, List<Integer> out) {
		int[][] runs = new int[10][];
		runs[0] = new int[] { 14, 13, 12, 11, 10 };
		runs[1] = new int[] { 5, 4, 3, 2, 14 };
		for (int top = 13; top >= 6; top--)
			runs[15 - top] = new int[] { top, top - 1, top - 2, top - 3, top - 4 };
		for (int i = 0; i < 10; i++) {
			out.clear();
			for (int r : runs[i])
				for (int c : sorted)
					if (c % 100 == r) {
						out.add(c);
						break;
					}
			if (out.size() == 5)
				return i == 0 ? 15 : i == 1 ? 14 : runs[i][0];
		}
		out.clear();
		return 0;
	}
}
