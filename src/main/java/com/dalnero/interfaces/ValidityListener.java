package com.dalnero.interfaces;

/**
 * A set of callback handler methods to control various tab validation and transitions.
 *
 */
public interface ValidityListener {
    /**
     * Whether the next pane may be entered.
     */
    boolean m_IsNextAvailable = false;

    /**
     * Check all the data of the multi tabbed pane.
     */
    public boolean[] delegate();

    /**
     * Called when validation has been successful.
     */
    public void checkValidity();

    /**
     * Get data from the wizard pane.
     */
    public Object[] getData();
    /**
     * Called when transiting to next pane. All transition codes should be implemented here.
     */
    public void doAction();

    /**
     * Called when the finish button has been pressed. All exit codes should go here.
     */
    public void doFinish();
}
