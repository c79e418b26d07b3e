package com.project.core.event;

/**
 * Strongly-typed data object types that are allowed to be managed by the data
 * management and notification framework.
 * <P>
 * To add an entirely new type of data to be managed, follow the steps below:
 * <OL>
 * <LI>Add new DataType(s) below for the new type(s) of data to be managed.
 * <LI>Add the creation of the type(s) in <code>DataManager.registerDefaultTypes()</code>.
 * </OL>
 * </P>
 * 
 * @see DataItem
 * @see DataManager
 */
public enum DataType
{
	/** Unknown data type. */
	DATA_UNKNOWN,
	
	/** Journal content data type. */
	DATA_JOURNAL_CONTENT,

	/** News feed datatype. */
	DATA_MESSAGE_NEWS ,

	/** Notification datatype. */
	DATA_MESSAGE_NOTIFICATION ;
}
