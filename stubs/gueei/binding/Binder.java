// Small working replacement for the data-binding library's layout binder, written from the project's callers.
package gueei.binding;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Inflates layouts while recording the attributes of the binding namespace per view, and binds
 * them to a view model: each attribute value is an expression naming a field or getter of the
 * model (dotted paths allowed), a 'string', a number, true/false, an @type/name resource (the text
 * of a string resource, the id of any other), or a converter NAME(arg, ...) from the project's
 * converter packages or the library's own (IF).
 */
public class Binder {

	static final String BINDING_NS = "http://www.gueei.com/android-binding/";
	private static final String[] CONVERTER_PACKAGES = {
			"com.dradatro.android.pedometer.viewmodel.converter.",
			"com.dradatro.android.common.viewmodel.converter.", "gueei.binding.converters." };
	private static final String[] VIEW_PREFIXES = { "android.widget.", "android.webkit.", "android.view." };

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** Runs the view update now on the main thread, or posts it there from another thread. */
	static void runOnMain(Runnable update) {
		if (Looper.myLooper() == Looper.getMainLooper())
			update.run();
		else
			MAIN.post(update);
	}

	/**
	 * The binding attributes of one view, and what keeps its bindings alive as long as the view.
	 */
	static final class Bindings {
		final Map<String, String> attributes;
		final List<Object> keep = new ArrayList<Object>();

		Bindings(Map<String, String> attributes) {
			this.attributes = attributes;
		}
	}

	/**
	 * Puts a value into one property of a view.
	 */
	interface Target {
		void apply(Object value);
	}

	/**
	 * Pushes the observable's value into its target now and after each change, on the main thread.
	 */
	static final class Bridge implements Observer, Runnable {
		final IObservable<?> source;
		final Target target;
		boolean applying;

		Bridge(IObservable<?> source, Target target) {
			this.source = source;
			this.target = target;
		}

		@Override
		public void onPropertyChanged(IObservable<?> prop, Collection<Object> initiators) {
			runOnMain(this);
		}

		@Override
		public void run() {
			applying = true;
			try {
				target.apply(source.get());
			} catch (RuntimeException e) {
				BindingLog.exception("Binder: updating a view", e);
			} finally {
				applying = false;
			}
		}
	}

	/**
	 * Nothing to prepare: layouts are read when inflated and bound.
	 */
	public static void init(Application application) {
	}

	public static View inflateView(Context context, int layoutId, ViewGroup parent, boolean attachToRoot) {
		LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
		inflater.setFactory2(new RecordingFactory(inflater));
		return inflater.inflate(layoutId, parent, attachToRoot);
	}

	public static View bindView(Context context, View view, Object model) {
		if (view.getTag() instanceof Bindings) {
			Bindings bindings = (Bindings) view.getTag();
			if (view instanceof AdapterView && bindings.attributes.containsKey("itemSource"))
				bindList(context, (AdapterView<?>) view, bindings, model);
			for (Map.Entry<String, String> e : bindings.attributes.entrySet())
				bindAttribute(context, view, e.getKey(), e.getValue(), model, bindings);
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				bindView(context, group.getChildAt(i), model);
		}
		return view;
	}

	public static void setAndBindContentView(Activity activity, int layoutId, Object model) {
		View view = inflateView(activity, layoutId, null, false);
		activity.setContentView(view);
		bindView(activity, view, model);
	}

	/**
	 * Creates the views that carry binding attributes itself, so that it can tag them; all other
	 * views are left to the inflater.
	 */
	static final class RecordingFactory implements LayoutInflater.Factory2 {
		private final LayoutInflater inflater;

		RecordingFactory(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		@Override
		public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
			Map<String, String> attributes = new LinkedHashMap<String, String>();
			for (int i = 0; i < attrs.getAttributeCount(); i++)
				if (BINDING_NS.equals(attrs.getAttributeNamespace(i)))
					attributes.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
			if (attributes.isEmpty())
				return null;
			if ("view".equals(name))
				name = attrs.getAttributeValue(null, "class");
			View view = null;
			try {
				if (name.indexOf('.') >= 0)
					view = inflater.createView(context, name, null, attrs);
				for (int i = 0; view == null && i < VIEW_PREFIXES.length; i++) {
					try {
						view = inflater.createView(context, name, VIEW_PREFIXES[i], attrs);
					} catch (ClassNotFoundException e) {
						// try the next package
					}
				}
			} catch (ClassNotFoundException e) {
				throw new InflateException("Unknown view " + name, e);
			}
			if (view == null)
				throw new InflateException("Unknown view " + name);
			view.setTag(new Bindings(attributes));
			return view;
		}

		@Override
		public View onCreateView(String name, Context context, AttributeSet attrs) {
			return onCreateView(null, name, context, attrs);
		}
	}

	private static void bindAttribute(final Context context, final View view, String name, final String expression,
			final Object model, Bindings bindings) {
		if (view instanceof AdapterView && ExpandableListBinding.ATTRIBUTES.contains(name))
			return;
		try {
			if ("onClick".equals(name)) {
				// Read at click time, so a command assigned after binding still runs.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Object command = resolve(model, expression);
						if (command instanceof Command)
							((Command) command).Invoke(v);
					}
				});
				return;
			}
			Target target = target(view, name);
			if (target == null) {
				BindingLog.exception("Binder", new IllegalArgumentException(
						"No attribute " + name + " on " + view.getClass().getName()));
				return;
			}
			final IObservable<?> source = toObservable(evaluate(context, expression, model));
			final Bridge bridge = new Bridge(source, target);
			bindings.keep.add(bridge);
			source.subscribe(bridge);
			bridge.run();
			if ("text".equals(name) && view instanceof EditText && source instanceof Observable) {
				((EditText) view).addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						if (!bridge.applying)
							((Observable<Object>) source).set(s.toString());
					}
				});
			} else if ("checked".equals(name) && view instanceof CompoundButton && source instanceof Observable) {
				((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button, boolean isChecked) {
						if (!bridge.applying)
							((Observable<Object>) source).set(isChecked);
					}
				});
			}
		} catch (Exception e) {
			BindingLog.exception("Binder: " + name + "=\"" + expression + "\"", e);
		}
	}

	private static Target target(final View view, String name) {
		if (view instanceof IBindableView) {
			final ViewAttribute<?, ?> attribute = ((IBindableView<?>) view).createViewAttribute(name);
			if (attribute != null)
				return new Target() {
					@Override
					public void apply(Object value) {
						attribute.doSetAttributeValue(value);
					}
				};
		}
		if ("text".equals(name) && view instanceof TextView)
			return new Target() {
				@Override
				public void apply(Object value) {
					CharSequence text = value == null ? "" : value instanceof CharSequence ? (CharSequence) value : value.toString();
					if (!TextUtils.equals(((TextView) view).getText(), text))
						((TextView) view).setText(text);
				}
			};
		if ("visibility".equals(name))
			return new Target() {
				@Override
				public void apply(Object value) {
					if (value instanceof Integer)
						view.setVisibility((Integer) value);
				}
			};
		if ("checked".equals(name) && view instanceof CompoundButton)
			return new Target() {
				@Override
				public void apply(Object value) {
					((CompoundButton) view).setChecked(Boolean.TRUE.equals(value));
				}
			};
		if ("source".equals(name) && view instanceof ImageView)
			return new Target() {
				@Override
				public void apply(Object value) {
					if (value instanceof Integer && (Integer) value != 0)
						((ImageView) view).setImageResource((Integer) value);
				}
			};
		if ("progress".equals(name) && view instanceof ProgressBar)
			return new Target() {
				@Override
				public void apply(Object value) {
					if (value instanceof Integer)
						((ProgressBar) view).setProgress((Integer) value);
				}
			};
		if ("background".equals(name))
			return new Target() {
				@Override
				public void apply(Object value) {
					if (value instanceof Integer && (Integer) value != 0)
						view.setBackgroundResource((Integer) value);
				}
			};
		// An attribute name not matched above, such as enabled, gets null here, so bindAttribute
		// only logs it and binds nothing; the library itself binds more view attributes than these
		// through its binding providers.
		return null;
	}

	private static void bindList(Context context, AdapterView<?> list, Bindings bindings, Object model) {
		try {
			if (list instanceof ExpandableListView)
				ExpandableListBinding.bind(context, (ExpandableListView) list, bindings.attributes, model);
			else
				ListBinding.bind(context, (ListView) list, bindings.attributes, model);
		} catch (Exception e) {
			BindingLog.exception("Binder: list " + bindings.attributes, e);
		}
	}

	static IObservable<?> toObservable(Object value) {
		if (value instanceof IObservable)
			return (IObservable<?>) value;
		return new Observable<Object>(Object.class, value);
	}

	/**
	 * The value of an expression: a constant, an observable, or whatever the model path holds.
	 */
	static Object evaluate(Context context, String expression, Object model) throws ReflectiveOperationException {
		String e = expression.trim();
		if (e.length() >= 2 && e.startsWith("'") && e.endsWith("'"))
			return e.substring(1, e.length() - 1);
		if (e.equals("true") || e.equals("false"))
			return Boolean.valueOf(e);
		if (e.matches("-?\\d+"))
			return Integer.valueOf(e);
		if (e.matches("-?\\d*\\.\\d+"))
			return Float.valueOf(e);
		if (e.startsWith("@")) {
			// A string resource stands for its text, any other resource for its id.
			int id = context.getResources().getIdentifier(e.substring(1), null, context.getPackageName());
			return e.startsWith("@string/") ? context.getString(id) : id;
		}
		int paren = e.indexOf('(');
		if (paren > 0 && e.endsWith(")")) {
			List<String> parts = splitArguments(e.substring(paren + 1, e.length() - 1));
			IObservable<?>[] args = new IObservable<?>[parts.size()];
			for (int i = 0; i < args.length; i++)
				args[i] = toObservable(evaluate(context, parts.get(i), model));
			Converter<?> converter = (Converter<?>) converterClass(e.substring(0, paren).trim())
					.getConstructor(IObservable[].class).newInstance((Object) args);
			converter.setContext(context);
			return converter;
		}
		return resolve(model, e);
	}

	private static Class<?> converterClass(String name) throws ClassNotFoundException {
		for (String pkg : CONVERTER_PACKAGES) {
			try {
				return Class.forName(pkg + name);
			} catch (ClassNotFoundException e) {
				// try the next package
			}
		}
		return Class.forName(name);
	}

	/**
	 * Splits at the commas outside quotes and parentheses.
	 */
	private static List<String> splitArguments(String text) {
		List<String> parts = new ArrayList<String>();
		int depth = 0;
		boolean quoted = false;
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\'')
				quoted = !quoted;
			else if (!quoted && c == '(')
				depth++;
			else if (!quoted && c == ')')
				depth--;
			else if (!quoted && depth == 0 && c == ',') {
				parts.add(text.substring(start, i));
				start = i + 1;
			}
		}
		if (text.trim().length() > 0)
			parts.add(text.substring(start));
		return parts;
	}

	/**
	 * Follows a dotted path of public fields or getters; an observable met on the way is entered
	 * through its current value.
	 */
	static Object resolve(Object model, String path) {
		Object current = model;
		for (String part : path.trim().split("\\.")) {
			if (current instanceof IObservable)
				current = ((IObservable<?>) current).get();
			if (current == null)
				return null;
			current = member(current, part.trim());
		}
		return current;
	}

	private static Object member(Object target, String name) {
		try {
			Field field = target.getClass().getField(name);
			field.setAccessible(true);
			return field.get(target);
		} catch (NoSuchFieldException e) {
			// fall back to a getter
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		String capitalised = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (String getter : new String[] { "get" + capitalised, "is" + capitalised }) {
			try {
				Method method = target.getClass().getMethod(getter);
				method.setAccessible(true);
				return method.invoke(target);
			} catch (NoSuchMethodException e) {
				// try the next form
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("No field or getter " + name + " on " + target.getClass().getName());
	}
}
