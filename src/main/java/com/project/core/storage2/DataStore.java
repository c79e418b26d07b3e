/*
 * Abstract keyed store: subclasses implement add, lookup and removal by key or object, a count and
 * a full listing.
 */
package com.project.core.storage2;

import java.util.List;

public abstract class DataStore {
    public abstract void delete(Object obj);

    public abstract Object getByKey(String key);

    public abstract void add(Object data);

    public abstract void removeByKey(String key);

    public abstract int size();

    public abstract List getAll();
}
