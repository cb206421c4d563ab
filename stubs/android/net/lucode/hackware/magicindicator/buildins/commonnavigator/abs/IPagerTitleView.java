/*
 * Stand-in for the MagicIndicator library's IPagerTitleView (not served by any registry): a
 * title view (a View) that CommonNavigator tells when its page is selected or left.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
