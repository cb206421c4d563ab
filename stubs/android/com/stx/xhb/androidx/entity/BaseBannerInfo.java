/*
 * Stand-in for XBanner's BaseBannerInfo (banner library, not served by any registry): one banner
 * entry, its image source and its title.
 */
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
