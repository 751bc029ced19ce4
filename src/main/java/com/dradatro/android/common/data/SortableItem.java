/*
 * Value tagged with an integer rank, where sorting puts lower ranks first and ignores the value.
 */
package com.dradatro.android.common.data;

public final class SortableItem implements Comparable
{
    public String value;
    public int    rank = 0;
    
    /**
     * Casts other, so comparing with a non-SortableItem throws ClassCastException.
     */
    public final int compareTo(Object other)
    {
        return new Integer(this.rank).compareTo(((SortableItem) other).rank);
    }
    
    public SortableItem()
    {
    	this("");
    }
    
    private SortableItem(String string)
    {
        super();
        this.value = string;
    }
}
