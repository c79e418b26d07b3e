package com.project.core.event;

/**
 * Interface to be implemented by objects that need to be managed by
 * the <code>DataManager</code> event framework.
 *
 * @see DataType
 * @see DataListener
 */
public interface DataItem
{
	/**
	 * Gets the <code>DataType</code> of this <code>DataItem</code> object.
	 * @return The <code>DataType</code> of this <code>DataItem</code> object.
	 */
	public DataType getType();
	
	/**
	 * Gets the <code>String</code> identifier which uniquely identifies this
	 * <code>DataItem</code> object.
	 * @return The <code>String</code> identifier which uniquely identifies this
	 * <code>DataItem</code> object.
	 */
	public String getId();
}
