package com.ralralor.hdtpro.viewpagerindicator;

/**
 *
 * An optional interface for PagerAdapters of {@link IconPageIndicator IconPageIndicators}
 * . This allows a PagerAdapter to define an icon to go next with each page
 * managed by the adapter for the indicator to display.
 */
public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at <code>index</code> in the adapter.
	 */
	int getIconResId(int index);

	// From PagerAdapter
	/**
	 * Return the number of pages the adapter will represent.
	 */
	public abstract int getCount();
}
