/*
 * Declares operations on a stream of double values. Several, such as limit, skip, sorted,
 * distinct, peek and a to e, return another DoubleStream. Others return a single value, a b0 or an
 * array, and boxed, mapToObj, t and w return a Stream, LongStream or IntStream.
 */
package j$.util.stream;

import j$.util.PrimitiveIterator$OfDouble;

import java.util.function.BiConsumer;
import java.util.function.DoubleBinaryOperator;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;
import java.util.function.ObjDoubleConsumer;
import java.util.function.Supplier;

public interface DoubleStream extends BaseStream<Double, DoubleStream> {
    DoubleStream a();

    j$.util.b0 average();

    DoubleStream b(j$.util.p function);

    Stream boxed();

    DoubleStream c();

    Object collect(Supplier supplier, ObjDoubleConsumer objDoubleConsumer, BiConsumer biConsumer);

    long count();

    DoubleStream d();

    DoubleStream distinct();

    DoubleStream e();

    j$.util.b0 findAny();

    j$.util.b0 findFirst();

    void forEach(DoubleConsumer doubleConsumer);

    void forEachOrdered(DoubleConsumer doubleConsumer);

    PrimitiveIterator$OfDouble iterator();

    boolean k();

    DoubleStream limit(long maxSize);

    Stream mapToObj(DoubleFunction doubleFunction);

    j$.util.b0 max();

    j$.util.b0 min();

    DoubleStream parallel();

    DoubleStream peek(DoubleConsumer doubleConsumer);

    /**
     * Takes a starting value and returns a plain double, unlike the one-argument overload below,
     * which returns a j$.util.b0.
     */
    double reduce(double identity, DoubleBinaryOperator doubleBinaryOperator);

    j$.util.b0 reduce(DoubleBinaryOperator doubleBinaryOperator);

    boolean s();

    DoubleStream sequential();

    DoubleStream skip(long n);

    DoubleStream sorted();

    j$.util.r0 spliterator();

    double sum();

    j$.util.x summaryStatistics();

    LongStream t();

    double[] toArray();

    IntStream w();

    boolean y();
}
