// Small working replacement for the data-binding library's list view binding, written from the project's callers.
package gueei.binding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import gueei.binding.collections.ArrayListObservable;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Binds a ListView: each item of itemSource is shown with itemTemplate, bound to that item.
 */
final class ListBinding extends BaseAdapter implements Observer, Runnable {

	private final Context context;
	private final List<?> items;
	private final int template;

	private ListBinding(Context context, List<?> items, int template) {
		this.context = context;
		this.items = items;
		this.template = template;
		ExpandableListBinding.track(items, this);
	}

	static void bind(Context context, ListView list, Map<String, String> attributes, Object model)
			throws ReflectiveOperationException {
		Object items = Binder.evaluate(context, attributes.get("itemSource"), model);
		if (items instanceof IObservable)
			items = ((IObservable<?>) items).get();
		list.setAdapter(new ListBinding(context, (List<?>) items,
				(Integer) Binder.evaluate(context, attributes.get("itemTemplate"), model)));
	}

	@Override
	public void onPropertyChanged(IObservable<?> prop, Collection<Object> initiators) {
		Binder.runOnMain(this);
	}

	@Override
	public void run() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		if (items instanceof ArrayListObservable)
			((ArrayListObservable<?>) items).onLoad(position);
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return Binder.bindView(context, Binder.inflateView(context, template, parent, false), getItem(position));
	}
}
