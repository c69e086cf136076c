// Stand-in for com.applovin.communicator.AppLovinCommunicatorMessage of the AppLovin SDK (not served here): only the members the ad-quality code calls.
package com.applovin.communicator;

import android.os.Bundle;

public class AppLovinCommunicatorMessage {
    public final Bundle messageData;

    public AppLovinCommunicatorMessage(Bundle messageData) {
        this.messageData = messageData;
    }

    public Bundle getMessageData() {
        return messageData;
    }
}
