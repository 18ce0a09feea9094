/*
 * Declares operations on a stream of long values. Several, such as limit, skip, sorted, distinct,
 * peek and a to e, return another LongStream. Others return a single value, a d0 or an array.
 * asDoubleStream and h return a DoubleStream, x returns an IntStream, and boxed and mapToObj
 * return a Stream.
 */
package j$.util.stream;

import j$.util.PrimitiveIterator$OfLong;

import java.util.function.BiConsumer;
import java.util.function.LongBinaryOperator;
import java.util.function.LongConsumer;
import java.util.function.LongFunction;
import java.util.function.ObjLongConsumer;
import java.util.function.Supplier;

public interface LongStream extends BaseStream<Long, LongStream> {
    LongStream a();

    DoubleStream asDoubleStream();

    j$.util.b0 average();

    LongStream b(j$.util.p function);

    Stream boxed();

    LongStream c();

    Object collect(Supplier supplier, ObjLongConsumer objLongConsumer, BiConsumer biConsumer);

    long count();

    LongStream d();

    LongStream distinct();

    LongStream e();

    j$.util.d0 findAny();

    j$.util.d0 findFirst();

    void forEach(LongConsumer longConsumer);

    void forEachOrdered(LongConsumer longConsumer);

    DoubleStream h();

    PrimitiveIterator$OfLong iterator();

    boolean j();

    LongStream limit(long maxSize);

    Stream mapToObj(LongFunction longFunction);

    j$.util.d0 max();

    j$.util.d0 min();

    boolean n();

    LongStream parallel();

    LongStream peek(LongConsumer longConsumer);

    /**
     * Takes a starting value and returns a plain long, unlike the one-argument overload below,
     * which returns a j$.util.d0.
     */
    long reduce(long identity, LongBinaryOperator longBinaryOperator);

    j$.util.d0 reduce(LongBinaryOperator longBinaryOperator);

    LongStream sequential();

    LongStream skip(long n);

    LongStream sorted();

    j$.util.w0 spliterator();

    long sum();

    j$.util.a0 summaryStatistics();

    long[] toArray();

    boolean u();

    IntStream x();
}
