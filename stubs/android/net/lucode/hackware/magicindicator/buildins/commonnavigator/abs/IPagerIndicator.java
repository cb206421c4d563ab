/*
 * Stand-in for the MagicIndicator library's IPagerIndicator (not served by any registry): the
 * type of the indicator that CommonNavigatorAdapter.getIndicator returns (the app returns none).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
