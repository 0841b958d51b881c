package com.ralralor.hdtpro.mvp.module;

/**
 * Row placeholder for RecycleAdapter's sample merchant list; the rows show bundled art only.
 */
public class Bean {
}
