/*
 * Wraps a BehaviorSubject and forwards every Subject call to it, so producers and observers share
 * one inner subject. Because that subject starts with initialValue, a new subscriber receives the
 * latest value at once. getValue, current and peek are three names for the same read, and
 * getTrackingState is that read cast to TrackingState.
 */
package net.peltetix.compass.support;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * An RxJava 3 subject that keeps its latest value and replays it to each new subscriber (a
 * BehaviorSubject started with a value), used for the app-wide location, heading, pitch and
 * tracking state.
 */
public final class LocationSource extends Subject<Object> {
    private final BehaviorSubject<Object> subject;

    public LocationSource(Object initialValue) {
        // RxJava 3 rejects a null default, so initialValue must be non-null.
        subject = BehaviorSubject.createDefault(initialValue);
    }

    /** The latest value. */
    public Object getValue() {
        // Once the subject has ended through onComplete or onError, this returns null.
        return subject.getValue();
    }

    public Object current() {
        return subject.getValue();
    }

    public Object peek() {
        return subject.getValue();
    }

    public TrackingState getTrackingState() {
        // Throws ClassCastException when the latest value is not a TrackingState, for example on a
        // location stream.
        return (TrackingState) subject.getValue();
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        subject.subscribe(observer);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        subject.onSubscribe(d);
    }

    @Override
    public void onNext(@NonNull Object value) {
        // RxJava 3 subjects refuse null, so a value must be non-null.
        subject.onNext(value);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        subject.onError(e);
    }

    @Override
    public void onComplete() {
        subject.onComplete();
    }

    @Override
    public boolean hasObservers() {
        return subject.hasObservers();
    }

    @Override
    public boolean hasThrowable() {
        return subject.hasThrowable();
    }

    @Override
    public boolean hasComplete() {
        return subject.hasComplete();
    }

    @Override
    public Throwable getThrowable() {
        return subject.getThrowable();
    }
}
