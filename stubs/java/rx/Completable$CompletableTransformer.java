// Stand-in: the RxJava 1.1 interface that rxlifecycle 0.6.1 links to, gone from RxJava 1.3.8.
package rx;

public interface Completable$CompletableTransformer extends rx.functions.Func1<Completable, Completable> {}
