// Stand-in for the Baidu location SDK's BDLocationListener (not served by Maven Central).
// Exactly one abstract method; the project's extra onReceivePoi(BDLocation) is its own.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
