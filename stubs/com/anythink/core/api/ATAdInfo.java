// Stand-in for the ad network's ATAdInfo: the ad that an event is about.
package com.anythink.core.api;

public class ATAdInfo {
}
