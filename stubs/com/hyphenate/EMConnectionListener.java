// Stand-in for the Hyphenate IM SDK's EMConnectionListener: told when the IM connection comes up or drops.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    /** error 206: logged in on another device, 207: account removed (as the app reads them). */
    void onDisconnected(int error);
}
