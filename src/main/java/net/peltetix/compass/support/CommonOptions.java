/*
 * Holds four shared OptionsSpec constants, pairing either a null target or OptionsTarget.DEFAULT
 * with a false or true second argument.
 */
package net.peltetix.compass.support;

public abstract class CommonOptions {
    public static final OptionsSpec defaultOptions = new OptionsSpec(null, false);
    public static final OptionsSpec strictOptions = new OptionsSpec(null, true);
    public static final OptionsSpec workerOptions;
    public static final OptionsSpec strictWorkerOptions;

    // 정적 초기화 블록 (클래스 로딩 시점에 한 번 실행됨)
    static {
        OptionsTarget lazyJankStats = OptionsTarget.DEFAULT;
        workerOptions = new OptionsSpec(lazyJankStats, false);
        strictWorkerOptions = new OptionsSpec(lazyJankStats, true);
    }
}
