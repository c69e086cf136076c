/*
 * A configured service with an id and a name, where getKey and getName both return the name.
 */
package com.ironsource.adqualitysdk.sdk.ads;

/** One service named in the configuration. */
public final class ServiceInfo implements Item {
    public final String id;
    public final String name;
    public boolean prepared;
    public boolean started;

    public ServiceInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public void execute() {
        // started copies prepared at call time, so execute before prepare leaves it false, and
        // another execute is needed after prepare to set it.
        started = prepared;
    }

    @Override
    public void prepare() {
        prepared = true;
    }

    @Override
    public String getKey() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
