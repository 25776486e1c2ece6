// Stand-in for the AppLovin ad SDK: the configuration it hands to its listener.
package com.applovin.sdk;

/**
 * Stand-in for the configuration that the AppLovin SDK reports after initialization.
 */
public class AppLovinSdkConfiguration {

}
