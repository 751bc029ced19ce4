// Small working replacement for the data-binding library's observable contract, written from the project's callers.
package gueei.binding;

public interface IObservable<T> {

	T get();

	void subscribe(Observer observer);

	void unsubscribe(Observer observer);

	Class<T> getType();
}
