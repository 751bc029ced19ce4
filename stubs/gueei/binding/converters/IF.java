// Small working replacement for the data-binding library's IF converter, written from the project's callers.
package gueei.binding.converters;

import gueei.binding.Converter;
import gueei.binding.IObservable;

/**
 * IF(condition, whenTrue, whenFalse): the second argument when the condition is true, else the third.
 */
public class IF extends Converter<Object> {

	public IF(IObservable<?>[] dependents) {
		super(Object.class, dependents);
	}

	@Override
	public Object calculateValue(Object... args) {
		return Boolean.TRUE.equals(args[0]) ? args[1] : args[2];
	}
}
