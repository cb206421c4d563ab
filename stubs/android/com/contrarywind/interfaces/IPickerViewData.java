/*
 * Stand-in for com.contrarywind.interfaces.IPickerViewData (Android-PickerView's wheel library, not
 * served by any registry): an option that tells the picker the text it shows.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
