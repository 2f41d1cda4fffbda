package com.youth.banner.listener;

/**
 * Replacement for youth Banner 1.x: told the position of the picture that was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
