package com.quavivex.flashlib.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists hold card ids; maps count cards per lowercase category, with Integer values.
 */
public final class CardStats {
	public List strugglingIds= new ArrayList();
	public List newIds= new ArrayList();
	public List learnedIds= new ArrayList();
	//every card id in the table
	public List cardIds= new ArrayList();
	//card counts per category
	public Map learnedByCategory = new HashMap();
	public Map strugglingByCategory = new HashMap();
	public Map newByCategory = new HashMap();
	

}
