/*
 * Base push-messaging service that builds a dependency component lazily and injects it into the
 * concrete service at creation. component() creates the ComponentHolder once through
 * double-checked locking on the volatile field and lock. onCreate casts that component to
 * ServiceInjector and injects before calling super.onCreate(), so injected fields are set before
 * the base service's creation logic runs.
 */
package app.messaging;

import com.google.firebase.messaging.FirebaseMessagingService;

import jp.co.lorrefen.kifutown.remotePushService.MyFirebaseMessagingService;

import componentmanager.ComponentManager;
import components.ComponentHolder;

public abstract class InjectingMessagingService extends FirebaseMessagingService implements ComponentManager {

    public volatile ComponentHolder component;
    public final Object lock = new Object();

    public boolean injected = false;

    @Override
    public final Object component() {
        if(this.component == null) {
            synchronized(this.lock) {
                if(this.component == null) {
                    this.component = new ComponentHolder(this);
                }
            }
        }

        return this.component.component();
    }

    @Override
    public final void onCreate() {
        // Inject dependencies once, before the service starts.
        if(!this.injected) {
            // Both casts require that component() returns a ServiceInjector and that this object
            // is the concrete messaging service subclass; otherwise they throw.
            this.injected = true;
            ((ServiceInjector)this.component())
                    .inject((MyFirebaseMessagingService)this);
        }

        super.onCreate();
    }
}
