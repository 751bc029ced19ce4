/*
 * Base row model for a stored session, exposing the id, type, distance, timing and sharing columns
 * as bindable cursor fields.
 */
package com.dradatro.android.common.viewmodel;

import gueei.binding.cursor.IdField;
import gueei.binding.cursor.IntegerField;
import gueei.binding.cursor.LongField;
import gueei.binding.cursor.RowModel;

/**
 * One stored session as a cursor row. The constructor runs initFields, initObservables and
 * initCommands, so the fields exist as soon as the object does.
 */
public abstract class DetailViewModel extends RowModel {

	public IdField Id;
	public IntegerField sportType, distance, calories, pause, isOnline, isSharedOnFb, isSharedOnTwitter, isSharedOnGPlus;
	public LongField startTime, duration, endTime, serverSessionId;

	protected DetailViewModel() {
		// These init methods run before the subclass's own constructor and field initializers, so
		// they must not rely on subclass fields set there.
		initFields();
		initObservables();
		initCommands();
	}

	protected abstract void initFields();

	protected abstract void initObservables();

	protected abstract void initCommands();

	/**
	 * Drops what was loaded for the previous session.
	 */
	public abstract void reset();
}
