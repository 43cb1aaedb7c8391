/*
 * Stand-in for the NodeMedia client SDK (cn.nodemedia.NodePlayerDelegate): the event callback of
 * the stand-in NodePlayer, which receives and renders nothing; not the real library.
 */
package cn.nodemedia;

public interface NodePlayerDelegate {

    void onEventCallback(NodePlayer player, int event, String msg);
}
