/*
 * Stand-in for the NodeMedia client SDK (cn.nodemedia.LivePublisherDelegate): the event callback
 * of the stand-in LivePublisher, which captures and sends nothing; not the real library.
 */
package cn.nodemedia;

public interface LivePublisherDelegate {

    void onEventCallback(int event, String msg);
}
