package com.talnoro.utils;

/**
 * An immutable pair of values.
 *
 * @param <A> type of the first value.
 * @param <B> type of the second value.
 */
public final class PairValue<A, B> {

    private final A first;
    private final B second;

    private PairValue(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> PairValue<A, B> of(A first, B second) {
        return new PairValue<A, B>(first, second);
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
