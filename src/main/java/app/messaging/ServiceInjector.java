/*
 * Injects dependencies into the messaging service; InjectingMessagingService.onCreate calls it.
 */
package app.messaging;

import jp.co.lorrefen.kifutown.remotePushService.MyFirebaseMessagingService;

public interface ServiceInjector {

    void inject(MyFirebaseMessagingService push);
}
