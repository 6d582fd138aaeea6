package common;

/**
 * Built by BLEService when it is constructed; it only keeps the service it was made for.
 */
public final class ServiceObserver {
    public final int kind;
    public final Object service;

    public ServiceObserver(int kind, Object service) {
        this.kind = kind;
        this.service = service;
    }
}
