// Stand-in for the youth Banner library, which no registry serves: only the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the 0-based index of the clicked image in the list given to setImages. */
    void OnBannerClick(int position);
}
