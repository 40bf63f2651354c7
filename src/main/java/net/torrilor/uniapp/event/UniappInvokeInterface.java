/*
 * Callback through which an event handler sends a reply back to the mini-program.
 */
package net.torrilor.uniapp.event;

public interface UniappInvokeInterface {
    void invoke(Object data);
}
