// Stand-in for the youth banner library (com.youth.banner), which no registry serves here:
// the listener Banner calls with the position of the tapped image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
