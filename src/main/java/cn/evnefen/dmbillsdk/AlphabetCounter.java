/*
 * Steps three-letter codes like an odometer over lowercase letters. nextCode advances the last
 * letter and carries into the previous one on "z", using nextLetter for each single step. Null,
 * empty or wrong-length input yields null.
 */
package cn.evnefen.dmbillsdk;

public class AlphabetCounter {
    
    public static String nextCode(String code) {
        if(code == null || "".equals(code)) {
            return null;
        }
        if(code.length() != 3) {
            return null;
        }
        char[] chars = code.toCharArray();
        String a = chars[0] + "";
        String b = chars[1] + "";
        String c = chars[2] + "";
        // Carry rule, traced: "abz" becomes "aca", "azz" becomes "baa", and "zzz" becomes "Aaa",
        // because the first letter wraps to uppercase "A" rather than "a".
        if("z".equals(c)) {
            c = "a";
            if("z".equals(b)) {
                b = "a";
                if("z".equals(a)) {
                    a = "A";
                } else {
                    a = nextLetter(a);
                }
            } else {
                b = nextLetter(b);
            }
        } else {
            c = nextLetter(c);
        }
        return a + b + c;
    }
    
    public static String nextLetter(String letter) {
        if(letter == null || "".equals(letter)) {
            return null;
        }
        if(letter.length() != 1) {
            return null;
        }
        if("z".equals(letter)) {
            return "a";
        }
        String[] table = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
                          "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };
        // Index stays 0 when the letter isn't in the table, so any other single character, such as
        // "A" or "5", returns "a". A found letter returns the next one, so "c" gives "d".
        int index = 0;
        for(int i = 0; i < table.length; i++) {
            if(table[i].equals(letter)) {
                index = i + 1;
                break;
            }
        }
        return table[index];
    }
}
