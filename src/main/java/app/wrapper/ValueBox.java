package app.wrapper;

/**
 * Holds one value, for calls that take an object wrapped.
 */
public final class ValueBox<T> {

    public final T value;

    public ValueBox(T value) {
        this.value = value;
    }
}
