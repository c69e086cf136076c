/*
 * Builds the app component for a service lazily, on the first injection. It hands out an injector
 * that fills a push messaging service's user repository, session repository and preferences from
 * that component's providers.
 */
package components

import android.app.Service
import app.main.AppComponent
import app.messaging.ServiceInjector
import jp.co.lorrefen.kifutown.remotePushService.MyFirebaseMessagingService

/** The push service's component: fills the service's dependencies from the app's providers. */
class ComponentHolder(service: Service) {
    private val appComponent by lazy { AppComponent(service) }

    /**
     * Each call returns a new injector, but all of them share the one lazily created component.
     */
    fun component(): Any = object : ServiceInjector {
        override fun inject(push: MyFirebaseMessagingService) {
            push.userRepository = appComponent.userRepository.get()
            push.sessionRepository = appComponent.sessionRepository.get()
            push.preferences = appComponent.localStore.get()
        }
    }
}
