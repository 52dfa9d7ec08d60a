/*
 * Builds a short text label for a hand code (jokbo) and its cards, plus a numeric high-card value
 * for the low side. A card's face is its value modulo 100, and faces 11 to 14 are shown as J, Q, K
 * and A.
 */
package com.brilatra.poker.user;

public class JokboGrade {

	/**
	 * Codes 10, 9, 8, 6, 5, 4, 2 and 1 give the highest face, code 3 gives "highest, lowest", code
	 * 7 gives two faces, and 20 gives "No". Any other code gives an empty string. Example: values
	 * 214, 305 and 109 give "A" when isHigh is true and "9" when it is false, because 14 is
	 * skipped.
	 */
	public static String getJokboGrade(int jokbo, int[] tempCard, boolean isHigh) {
		int mosNumber = 0;
		// 20 starts above every face, so the first card always lowers it.
		int minNumber = 20;
		String jokboGrade = "";

		boolean hasKing = false;
		boolean hasAce = false;

		if (jokbo == 10 || jokbo == 9 || jokbo == 8 || jokbo == 6 || jokbo == 5
				|| jokbo == 4 || jokbo == 2 || jokbo == 1) {
			for (int i = 0; i < tempCard.length; i++) {
				int tempNum = tempCard[i] % 100;
				if (tempNum == 13) {
					hasKing = true;
				} else if (tempNum == 14) {
					hasAce = true;
				}

				if (tempNum > mosNumber) {
					if (isHigh) {
						mosNumber = tempNum;
					} else {
						if (tempNum != 14)
							mosNumber = tempNum;
					}
				}
			}

			if (mosNumber == 11) {
				jokboGrade = "J";
			} else if (mosNumber == 12) {
				jokboGrade = "Q";
			} else if (mosNumber == 13) {
				jokboGrade = "K";
			} else if (mosNumber == 14) {
				jokboGrade = "A";
			} else {
				jokboGrade = mosNumber + "";
			}

			// hasKing and hasAce are set even when isHigh is false, so code 5 still becomes
			// "Mountain" if a 14 was left out of the maximum.
			if (jokbo == 5) {
				if (hasKing && hasAce) {
					jokboGrade = "Mountain";
				}
			}
		} else if (jokbo == 3) {
			for (int i = 0; i < tempCard.length; i++) {
				int tempNum = tempCard[i] % 100;
				if (tempNum > mosNumber) {
					mosNumber = tempNum;
				}
				if (tempNum < minNumber) {
					minNumber = tempNum;
				}
			}
			String mostNum = "";
			if (mosNumber == 11) {
				mostNum = "J";
			} else if (mosNumber == 12) {
				mostNum = "Q";
			} else if (mosNumber == 13) {
				mostNum = "K";
			} else if (mosNumber == 14) {
				mostNum = "A";
			} else {
				mostNum = mosNumber + "";
			}

			String minNum = "";
			if (minNumber == 11) {
				minNum = "J";
			} else if (minNumber == 12) {
				minNum = "Q";
			} else if (minNumber == 13) {
				minNum = "K";
			} else if (minNumber == 14) {
				minNum = "A";
			} else {
				minNum = minNumber + "";
			}

			jokboGrade = mostNum + ", " + minNum;
		} else if (jokbo == 7) {
			// tempCount counts cards whose face equals the first card's, and number2 keeps the
			// last face that differs. Faces 5,5,5,9,9 give a count of 3 and "5, 9"; faces
			// 9,9,5,5,5 give a count of 2 and also "5, 9".
			int tempCount = 1;
			int number = 0;
			int number2 = 0;

			for (int i = 0; i < tempCard.length; i++) {
				int tempNum = tempCard[i] % 100;

				if (i == 0) {
					number = tempNum;
				} else {
					if (number == tempNum) {
						tempCount++;
					} else {
						number2 = tempNum;
					}
				}
			}

			String mostNum = "";
			if (number == 11) {
				mostNum = "J";
			} else if (number == 12) {
				mostNum = "Q";
			} else if (number == 13) {
				mostNum = "K";
			} else if (number == 14) {
				mostNum = "A";
			} else {
				mostNum = number + "";
			}

			String minNum = "";
			if (number2 == 11) {
				minNum = "J";
			} else if (number2 == 12) {
				minNum = "Q";
			} else if (number2 == 13) {
				minNum = "K";
			} else if (number2 == 14) {
				minNum = "A";
			} else {
				minNum = number2 + "";
			}

			if (tempCount == 3) {
				jokboGrade = mostNum + ", " + minNum;
			} else {
				jokboGrade = minNum + ", " + mostNum;
			}

		} else if (jokbo == 20) {
			jokboGrade = "No";
		}

		return jokboGrade;
	}

	/**
	 * Returns 20 for code 20; otherwise returns the highest face below 14. Cards that are all 14,
	 * or an empty array, give 0.
	 */
	public static int getLowJokboMostNum(int jokbo, int[] tempCard) {
		int number = 0;
		if (jokbo == 20) {
			number = 20;
		} else {
			for (int i = 0; i < tempCard.length; i++) {
				int tempNum = tempCard[i] % 100;
				if (tempNum > number) {
					if (tempNum != 14) {
						number = tempNum;
					}
				}
			}
		}
		return number;
	}

}
