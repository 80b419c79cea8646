/*
 * Prints radix conversions of fixed numbers, then a vowel or consonant label for 100 random
 * lowercase letters, then a group label for each of 0 to 14.
 */
package com.ixnomex.savedb.mq.test;

public class test2 {
	
	public static void main(String[] args){
		// 120 prints as 1111000, 170 and 78. "1010", "125", "ABCDEF" and "0b" parse to 10, 85,
		// 11259375 and 11.
		System.out.println("十转二："+ Integer.toBinaryString(120));
		System.out.println("十转八："+ Integer.toOctalString(120));
		System.out.println("十转十六："+ Integer.toHexString(120));
		System.out.println("二转十："+ Integer.valueOf("1010", 2));
		System.out.println("八转十："+ Integer.valueOf("125", 8));
		System.out.println("十六转十："+ Integer.valueOf("ABCDEF", 16));
		System.out.println("十六转十："+ Integer.valueOf("0b", 16));
		for(int i = 0; i < 100; i++) {
		// Math.random() returns a value in [0,1), so the cast always yields 'a' to 'z'.
		char c = (char)(Math.random() * 26 + 'a');
		System.out.print(c + ": ");
		switch(c) {
		case 'a':
		case 'e':
		case 'i':
		case 'o':
		case 'u': System.out.println("vowel"); break;
		case 'y':
		case 'w': System.out.println("Sometimes a vowel"); break;
		default: System.out.println("consonant");
		}
		}
		
		for(int i = 0; i < 15; i++) {
		// Only 0 and 10 match no case, so they print "consonant".
		switch(i) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9: System.out.println("11111111111111111111"); break;
		case 11:
		case 12:
		case 13:
		case 14: System.out.println("22222222222222"); break;
		default: System.out.println("consonant");
		}
		}
		
	}

}
