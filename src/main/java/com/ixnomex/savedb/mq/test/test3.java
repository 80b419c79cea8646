/*
 * Prints 0, 0, 1, 2, 2 to contrast post- and pre-increment, then -1.
 */
package com.ixnomex.savedb.mq.test;

public class test3 {
	public static void main(String[] args) {
		int m=0;
		System.out.println(m);
		System.out.println(m++);
		System.out.println(m);
		System.out.println(++m);
		System.out.println(m);
		System.out.println((int) Math.floor(-1));
	}

}
