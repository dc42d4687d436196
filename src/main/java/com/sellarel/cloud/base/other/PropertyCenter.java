/*
 * Wraps one app-wide PropertyChangeSupport, with the singleton as the event source, so any code
 * can register listeners and broadcast named changes to them.
 */
package com.sellarel.cloud.base.other;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * App-wide property changes: listeners hear every named change that is fired.
 */
public class PropertyCenter {

    private static final PropertyCenter INSTANCE = new PropertyCenter();

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    public static PropertyCenter getInstance() {
        return INSTANCE;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // PropertyChangeSupport sends no event when old and new values are equal and not null;
        // listeners run at once on the calling thread.
        support.firePropertyChange(propertyName, oldValue, newValue);
    }
}
