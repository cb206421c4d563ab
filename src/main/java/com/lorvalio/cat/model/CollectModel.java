/*
 * Wraps a result string with a list of purchase items.
 */
package com.lorvalio.cat.model;

import java.util.List;

public class CollectModel{
	public String result;
	public List<PurchaseItemModel> data;
}
