/*
 * Declares a program entry point whose main method ignores its arguments and does nothing.
 */
package com.ralralor.hdtpro.dyw.hdtsalerclient.mvp;

public class Test {
    public static void main(String[] args) {
    }
}
