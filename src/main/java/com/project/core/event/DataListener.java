package com.project.core.event;

/**
 * DataManager holds listeners weakly, so one stays registered only while it is referenced
 * elsewhere. Codes 0 to 2 arrive as action, with a null item after removeType.
 */
public interface DataListener
{
	/** Action to be performed on the data. */
	public final static int ACTION_ADD = 0;
	
	/** action to be performed to the data. */
	public final static int ACTION_REMOVE = 1;
	
	/** action to be performed to the data. */
	public final static int ACTION_REPLACE = 2;
	
	/**
	 * Handler function to be called in response to the <code>DataManager</code>
	 * triggering an event to notify on operation taking place on the data.
	 * 
	 * @param type <code>DataType</code> object identifying the type of data for
	 * 		which the event is being triggered.
	 * @param action Action to be performed to the data. 
	 * @param item Handle to the changed data item. Does not have to correspond to
	 * 		one item managed by the <code>DataManager</code>; null when a whole type is removed.
	 */
	public void onDataChanged(DataType type, int action, DataItem item);
}
