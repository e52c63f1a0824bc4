/*
 * Rebuilds a string by picking characters out of its own input. The part from index 24 onward is
 * read as a list of base-24 digits, and each digit selects a piece of the whole input by position.
 * AppKeyFetchThread applies it to the Base64-decoded salt.
 */
package cn.evnefen.dmbillsdk;

import java.util.ArrayList;

public class DigitDecoder {
	private static String[] charTable;
	private static String[] digitChars;

	public static String decode(String enc) {
		// Both arrays are static and overwritten on each call, so concurrent calls share them.
		charTable = enc.split("");
		digitChars = enc.substring(24).split("");
		ArrayList<Integer> intList = new ArrayList<Integer>();
		// Digits 0-9 map to 0-9 and letters a-n to 10-23. Any other character, including
		// uppercase, is skipped and adds nothing to the output.
		for (int i = 0; i < digitChars.length; i++) {
			if (digitChars[i].equals("0")) {
				intList.add(0);
			} else if (digitChars[i].equals("1")) {
				intList.add(1);
			} else if (digitChars[i].equals("2")) {
				intList.add(2);
			} else if (digitChars[i].equals("3")) {
				intList.add(3);
			} else if (digitChars[i].equals("4")) {
				intList.add(4);
			} else if (digitChars[i].equals("5")) {
				intList.add(5);
			} else if (digitChars[i].equals("6")) {
				intList.add(6);
			} else if (digitChars[i].equals("7")) {
				intList.add(7);
			} else if (digitChars[i].equals("8")) {
				intList.add(8);
			} else if (digitChars[i].equals("9")) {
				intList.add(9);
			} else if (digitChars[i].equals("a")) {
				intList.add(10);
			} else if (digitChars[i].equals("b")) {
				intList.add(11);
			} else if (digitChars[i].equals("c")) {
				intList.add(12);
			} else if (digitChars[i].equals("d")) {
				intList.add(13);
			} else if (digitChars[i].equals("e")) {
				intList.add(14);
			} else if (digitChars[i].equals("f")) {
				intList.add(15);
			} else if (digitChars[i].equals("g")) {
				intList.add(16);
			} else if (digitChars[i].equals("h")) {
				intList.add(17);
			} else if (digitChars[i].equals("i")) {
				intList.add(18);
			} else if (digitChars[i].equals("j")) {
				intList.add(19);
			} else if (digitChars[i].equals("k")) {
				intList.add(20);
			} else if (digitChars[i].equals("l")) {
				intList.add(21);
			} else if (digitChars[i].equals("m")) {
				intList.add(22);
			} else if (digitChars[i].equals("n")) {
				intList.add(23);
			}
		}
		String dec = "";
		// Example: if the tail is "1a", the values are 1 and 10, and the result is charTable's
		// piece at index 1 followed by its piece at index 10. Input shorter than 24 characters
		// makes substring throw.
		for (int i = 0; i < intList.size(); i++) {
			dec += charTable[intList.get(i)];
		}
		return dec;
	}
}
