/*
 * Keeps data items grouped by DataType and tells weakly held DataListeners about each add, replace
 * and removal. Each registered type owns an item table keyed by id and a listener list, and the
 * three default types are registered when the singleton is built. Calls naming an unregistered
 * type throw a bare Exception through Lombok's @SneakyThrows. Mutators change the item table while
 * holding the itemsByType lock and then call notifyListeners, which takes the listenersByType
 * lock, so callbacks run with both locks held; where both are held, itemsByType is taken first.
 */
package com.project.core.event;

import lombok.SneakyThrows;

import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DataManager {

    private static DataManager instance;
    /**
     * Maps a DataType to a Hashtable of items keyed by getId(); a type counts as registered
     * exactly when it is a key here.
     */
    private Hashtable itemsByType;
    /**
     * Listeners are wrapped in WeakReference, so one with no other strong reference is collected
     * and silently stops getting events.
     */
    private Hashtable listenersByType;

    private DataManager() {
        initialize();
    }

    public static DataManager getInstance() {
        synchronized (DataManager.class) {
            if (instance == null) {
                instance = new DataManager();
            }
            return instance;
        }
    }

    /**
     * Returns the reference whose target is this very listener object, or null. The scan runs from
     * the end so that removing a cleared reference at i does not shift entries still to visit. It
     * expects a list for the type and runs under the listenersByType lock.
     */
    private WeakReference findListenerRef(DataType type, DataListener listener) {
        Vector listeners = (Vector) listenersByType.get(type);

        for (int i = listeners.size() - 1; i >= 0; i--) {
            WeakReference listenerRef = (WeakReference) listeners.elementAt(i);

            DataListener listenerTmp = (DataListener) listenerRef.get();

            if (listenerTmp == null) {
                listeners.removeElementAt(i);
            } else if (listenerTmp == listener) {
                return listenerRef;
            }
        }

        return null;
    }

    /**
     * The constructor and reset both use this; fresh tables drop all earlier items and listeners
     * without any event.
     */
    private void initialize() {
        itemsByType = new Hashtable(3);
        listenersByType = new Hashtable(3);

        registerDefaultTypes();
    }

    /**
     * createType is private, so these three are the only types ever registered; a type dropped by
     * removeType comes back only through reset.
     */
    private void registerDefaultTypes() {

        createType(DataType.DATA_JOURNAL_CONTENT);
        createType(DataType.DATA_MESSAGE_NEWS);
        createType(DataType.DATA_MESSAGE_NOTIFICATION);
    }

    /**
     * Null is ignored and existing tables are kept, so registering a type twice loses no items or
     * listeners.
     */
    private void createType(DataType type) {
        if (type != null) {
            synchronized (itemsByType) {
                if (itemsByType.get(type) == null) {
                    itemsByType.put(type, new Hashtable(3));
                }
                synchronized (listenersByType) {
                    if (listenersByType.get(type) == null) {
                        listenersByType.put(type, new Vector(3));
                    }
                }
            }
        }

    }

    /**
     * A null type or id returns null quietly. For a registered type, an absent id returns null and
     * notifies nobody.
     */
    @SneakyThrows
    public DataItem removeByKey(DataType type, String id) {
        DataItem removed = null;
        if (type != null && id != null) {
            synchronized (itemsByType) {
                if (itemsByType.get(type) != null) {
                    removed = (DataItem) ((Hashtable) itemsByType.get(type)).remove(id);

                    if (removed != null) {
                        notifyListeners(type, DataListener.ACTION_REMOVE, removed);
                    }
                    return removed;
                }
                throw new Exception(); // Data type not registered.

            }
        }
        return removed;
    }

    /**
     * A null item is ignored. An item whose id is already present overwrites the stored one but is
     * still reported as ACTION_ADD.
     */
    @SneakyThrows
    public void addItem(DataItem item) {
        if (item != null) {
            synchronized (itemsByType) {
                if (item.getType() != null && itemsByType.get(item.getType()) != null) {
                    if (item.getId() != null) {
                        ((Hashtable) itemsByType.get(item.getType())).put(item.getId(), item);
                        notifyListeners(item.getType(), DataListener.ACTION_ADD, item);
                    } else {
                        throw new Exception(); // Item's identifier is null, erroneous item.
                    }
                } else {
                    throw new Exception(); // Data type not registered.
                }
            }
        }
    }

    /**
     * Listeners are looked up by the item's own type; the type argument is only handed on to
     * onDataChanged. Cleared references are skipped, not pruned.
     */
    public void notifyListeners(DataType type, int action, DataItem item) {
        synchronized (listenersByType) {
            if (listenersByType.get(item.getType()) != null && ((Vector) listenersByType.get(item.getType())).size() > 0) {
                Enumeration en = ((Vector) listenersByType.get(item.getType())).elements();

                // Loop through the registered listeners to deliver to them.
                while (en.hasMoreElements()) {
                    WeakReference listenerRef = (WeakReference) en.nextElement();
                    DataListener currListener = (DataListener) listenerRef.get();

                    if (currListener != null) {
                        currListener.onDataChanged(type, action, item);
                    }
                }
            }
        }
    }

    /**
     * Adding the same listener object again is a no-op, because findListenerRef matches by
     * identity.
     */
    @SneakyThrows
    public void addListener(DataType type, DataListener listener) {
        if (!hasType(type)) {
            throw new Exception();
        }

        if (listener == null) {
            throw new Exception();
        }

        synchronized (listenersByType) {
            WeakReference listenerRef = findListenerRef(type, listener);

            if (listenerRef == null) {
                ((Vector) listenersByType.get(type)).addElement(new WeakReference(listener));
            }

        }
    }

    public boolean hasType(DataType type) {
        synchronized (itemsByType) {
            return itemsByType.containsKey(type);
        }
    }

    /**
     * The ACTION_REMOVE event carries the argument passed in, while the return value is the stored
     * instance that was removed.
     */
    @SneakyThrows
    public DataItem removeItem(DataItem item) {
        DataItem removed = null;
        if (item == null) {
            return removed;
        }
        synchronized (itemsByType) {
            if (item.getId() != null && itemsByType.get(item.getType()) != null) {
                removed = (DataItem) ((Hashtable) itemsByType.get(item.getType())).remove(item.getId());
                if (removed != null) {
                    notifyListeners(item.getType(), DataListener.ACTION_REMOVE, item);
                }

            } else {
                throw new Exception(); // Data type not registered or item's identifier is null.

            }
        }

        return removed;
    }

    /**
     * Returns the displaced item, or null if the id was new; ACTION_REPLACE is sent in both cases.
     */
    @SneakyThrows
    public DataItem replaceItem(DataItem item) {
        DataItem replaced = null;
        if (item == null) {
            return replaced;
        }
        synchronized (itemsByType) {
            if (item.getType() != null && itemsByType.get(item.getType()) != null) {
                if (item.getId() != null) {
                    replaced = (DataItem) ((Hashtable) itemsByType.get(item.getType())).put(item.getId(), item);

                    notifyListeners(item.getType(), DataListener.ACTION_REPLACE, item);
                } else {
                    throw new Exception(); // Item's identifier is null, erroneous item.
                }
            } else {
                throw new Exception(); // Data type not registered.

            }
        }
        return replaced;
    }

    @SneakyThrows
    public DataItem getItem(DataType type, String id) {
        if (!hasType(type)) {
            throw new Exception();
        }
        return (DataItem) ((Hashtable) itemsByType.get(type)).get(id);
    }

    /**
     * Sends no events, and brings back the three defaults even if removeType had dropped one.
     */
    public void reset() {
        initialize();
    }

    /**
     * Both tables for the type are deleted. Each live listener then gets a single ACTION_REMOVE
     * with a null item rather than one event per item.
     */
    @SneakyThrows
    public void removeType(DataType type) {
        if (type == null) {
            return;
        }
        synchronized (itemsByType) {
            if (itemsByType.get(type) != null) {
                Hashtable theItems = (Hashtable) itemsByType.get(type);

                itemsByType.remove(type);

                synchronized (listenersByType) {
                    if (listenersByType.get(type) != null) {
                        Vector theListeners = (Vector) listenersByType.get(type);

                        listenersByType.remove(type);

                        // Tell every listener of this type that all of its data is gone.
                        Enumeration enm = theListeners.elements();
                        while (enm.hasMoreElements()) {
                            WeakReference listenerRef = (WeakReference) enm.nextElement();

                            DataListener listener = (DataListener) listenerRef.get();

                            if (listener != null) {
                                listener.onDataChanged(type, DataListener.ACTION_REMOVE, null);
                            }
                        }
                        return;

                    }
                    throw new Exception(); // No listener table for this type.
                }
            }
            throw new Exception(); // Data type not registered.
        }
    }

    /**
     * Removes items one at a time with an ACTION_REMOVE for each; the type and its listeners stay
     * registered.
     */
    @SneakyThrows
    public void clearItems(DataType type) {
        if (type != null) {
            synchronized (itemsByType) {
                if (itemsByType.get(type) != null) {
                    Enumeration themItems = ((Hashtable) itemsByType.get(type)).elements();
                    while (themItems.hasMoreElements()) {
                        DataItem removed = (DataItem) ((Hashtable) itemsByType.get(type)).remove(((DataItem) themItems.nextElement()).getId());

                        if (removed != null) {
                            notifyListeners(type, DataListener.ACTION_REMOVE, removed);
                        }
                    }
                    return;
                }
                throw new Exception(); // Data type not registered.
            }
        }
    }

    /**
     * Returns a new Vector that later changes do not touch, in Hashtable enumeration order, which
     * is unspecified.
     */
    @SneakyThrows
    public Vector getItems(DataType type) {
        Vector items = new Vector();
        if (!hasType(type)) {
            throw new Exception();
        }
        Enumeration themItems = ((Hashtable) itemsByType.get(type)).elements();
        while (themItems.hasMoreElements()) {
            DataItem item = (DataItem) ((Hashtable) itemsByType.get(type)).get(((DataItem) (themItems.nextElement())).getId());
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }
}
