// Stand-in for the ad network's ATShakeViewListener.
package com.anythink.core.api;

public interface ATShakeViewListener {
    void onDismiss();
}
