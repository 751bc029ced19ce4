// Small working replacement for the data-binding library's expandable list binding, written from the project's callers.
package gueei.binding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import gueei.binding.collections.ArrayListObservable;
import gueei.binding.collections.LazyLoadParent;
import gueei.binding.collections.TrackedCursorCollection;
import gueei.binding.cursor.RowModel;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Binds an ExpandableListView: itemSource (a list of group rows) shown with itemTemplate,
 * childItemSource (a path on each group row) shown with childItemTemplate; a child click stores
 * the child in clickedChild and then runs the onChildClick command.
 */
final class ExpandableListBinding extends BaseExpandableListAdapter implements Observer, Runnable {

	// The attributes the list bindings read; they are no view properties.
	static final List<String> ATTRIBUTES = Arrays.asList("itemSource", "itemTemplate", "childItemSource",
			"childItemTemplate", "clickedChild", "onChildClick");

	private final Context context;
	private final List<?> groups;
	private final int groupTemplate;
	private final String childSource;
	private final int childTemplate;
	private final Set<Object> loaded = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

	private ExpandableListBinding(Context context, List<?> groups, int groupTemplate, String childSource, int childTemplate) {
		this.context = context;
		this.groups = groups;
		this.groupTemplate = groupTemplate;
		this.childSource = childSource;
		this.childTemplate = childTemplate;
		track(groups, this);
	}

	static void bind(Context context, ExpandableListView list, Map<String, String> attributes, final Object model)
			throws ReflectiveOperationException {
		Object groups = Binder.evaluate(context, attributes.get("itemSource"), model);
		if (groups instanceof IObservable)
			groups = ((IObservable<?>) groups).get();
		final ExpandableListBinding adapter = new ExpandableListBinding(context, (List<?>) groups,
				(Integer) Binder.evaluate(context, attributes.get("itemTemplate"), model),
				attributes.get("childItemSource"),
				(Integer) Binder.evaluate(context, attributes.get("childItemTemplate"), model));
		list.setAdapter(adapter);
		final String clickedChild = attributes.get("clickedChild");
		final String onChildClick = attributes.get("onChildClick");
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Object child = adapter.getChild(groupPosition, childPosition);
				if (clickedChild != null)
					((Observable<Object>) Binder.resolve(model, clickedChild)).set(child);
				Object command = onChildClick == null ? null : Binder.resolve(model, onChildClick);
				if (command instanceof Command)
					((Command) command).Invoke(v);
				return command != null;
			}
		});
	}

	/**
	 * Lets the observer hear of changes to a list of rows that announces them.
	 */
	static void track(Object rows, Observer observer) {
		if (rows instanceof TrackedCursorCollection)
			((TrackedCursorCollection<?>) rows).changes().subscribe(observer);
		else if (rows instanceof ArrayListObservable)
			((ArrayListObservable<?>) rows).changes().subscribe(observer);
	}

	@Override
	public void onPropertyChanged(IObservable<?> prop, Collection<Object> initiators) {
		Binder.runOnMain(this);
	}

	@Override
	public void run() {
		notifyDataSetChanged();
	}

	private List<?> children(int groupPosition) {
		Object group = getGroup(groupPosition);
		if (group instanceof LazyLoadParent && loaded.add(group)) {
			((LazyLoadParent) group).onLoadChildren(context);
			track(Binder.resolve(group, childSource), this);
		}
		Object children = Binder.resolve(group, childSource);
		if (children instanceof IObservable)
			children = ((IObservable<?>) children).get();
		return children == null ? Collections.emptyList() : (List<?>) children;
	}

	private View row(int template, Object model, ViewGroup parent) {
		return Binder.bindView(context, Binder.inflateView(context, template, parent, false), model);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		Object group = getGroup(groupPosition);
		return group instanceof RowModel ? ((RowModel) group).getId(groupPosition) : groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		Object child = getChild(groupPosition, childPosition);
		return child instanceof RowModel ? ((RowModel) child).getId(childPosition) : childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return row(groupTemplate, getGroup(groupPosition), parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return row(childTemplate, getChild(groupPosition, childPosition), parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
