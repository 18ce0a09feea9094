package net.peltetix.compass.support;

public interface Resolver {

    Object resolve(FutureCompleter futureCompleter) throws OperationException, CameraException;

}
