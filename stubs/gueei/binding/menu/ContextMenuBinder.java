// Small working replacement for the data-binding library's context menu binder, written from the project's callers.
package gueei.binding.menu;

import android.content.res.XmlResourceParser;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import gueei.binding.BindingLog;
import gueei.binding.Command;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a menu resource as a context menu; a click on an item runs the view model's Command named
 * by the item's binding onClick attribute, with the MenuItem as the first argument.
 */
public class ContextMenuBinder {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private static final String BINDING_NS = "http://www.gueei.com/android-binding/";

	private final int mMenuRes;
	private final Object mModel;
	private Map<Integer, String> mCommands;

	public ContextMenuBinder(int menuRes, Object model) {
		mMenuRes = menuRes;
		mModel = model;
	}

	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		new MenuInflater(view.getContext()).inflate(mMenuRes, menu);
		if (mCommands != null)
			return;
		mCommands = new HashMap<Integer, String>();
		XmlResourceParser parser = view.getContext().getResources().getXml(mMenuRes);
		try {
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				String command = e == XmlPullParser.START_TAG ? parser.getAttributeValue(BINDING_NS, "onClick") : null;
				if (command != null)
					mCommands.put(parser.getAttributeResourceValue(ANDROID_NS, "id", 0), command.trim());
			}
		} catch (Exception ex) {
			BindingLog.exception("ContextMenuBinder", ex);
		} finally {
			parser.close();
		}
	}

	/**
	 * True when the item has a bound command, which has then run.
	 */
	public boolean onMenuItemClick(MenuItem item) {
		String name = mCommands == null ? null : mCommands.get(item.getItemId());
		if (name == null)
			return false;
		Object command;
		try {
			command = mModel.getClass().getField(name).get(mModel);
		} catch (ReflectiveOperationException ex) {
			BindingLog.exception("ContextMenuBinder " + name, ex);
			return false;
		}
		if (!(command instanceof Command))
			return false;
		((Command) command).Invoke(null, item);
		return true;
	}
}
