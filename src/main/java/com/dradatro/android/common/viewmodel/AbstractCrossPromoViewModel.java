/*
 * Backs a cross-promotion screen with six fixed slots, two pro and four lite, each with a bindable
 * label and icon plus a click command. Subclasses supply the six app infos and the six click
 * actions. initialize must run once with a context before the layout binds, because the slot
 * fields stay null until then and the labels are resolved only there.
 */
package com.dradatro.android.common.viewmodel;

import android.content.Context;
import android.view.View;

import gueei.binding.Command;
import gueei.binding.Observable;

/**
 * Six promoted apps (two pro, four lite). Layouts bind pro1.name / pro1.icon and the command
 * pro1Clicked, and so on for pro2 and lite1 to lite4.
 */
public abstract class AbstractCrossPromoViewModel {

	/**
	 * An app's label (string resource) and launcher icon (drawable resource).
	 */
	public static class CrossPromoAppInfo {
		/**
		 * Starts empty and is filled from nameId by resolve, so a slot shows no label until
		 * initialize has run.
		 */
		public final Observable<CharSequence> name = new Observable<CharSequence>(CharSequence.class);
		public final Observable<Integer> icon;
		private final int nameId;

		public CrossPromoAppInfo(int nameId, int iconId) {
			this.nameId = nameId;
			// The icon keeps the drawable id as given; only the label needs a context to resolve.
			this.icon = new Observable<Integer>(Integer.class, iconId);
		}
	}

	public CrossPromoAppInfo pro1, pro2, lite1, lite2, lite3, lite4;

	/**
	 * Each command ignores the view and arguments and just forwards to the matching abstract
	 * handler.
	 */
	public final Command pro1Clicked = new Command() {
		@Override
		public void Invoke(View view, Object... args) {
			onPro1Clicked();
		}
	};

	public final Command pro2Clicked = new Command() {
		@Override
		public void Invoke(View view, Object... args) {
			onPro2Clicked();
		}
	};

	public final Command lite1Clicked = new Command() {
		@Override
		public void Invoke(View view, Object... args) {
			onLite1Clicked();
		}
	};

	public final Command lite2Clicked = new Command() {
		@Override
		public void Invoke(View view, Object... args) {
			onLite2Clicked();
		}
	};

	public final Command lite3Clicked = new Command() {
		@Override
		public void Invoke(View view, Object... args) {
			onLite3Clicked();
		}
	};

	public final Command lite4Clicked = new Command() {
		@Override
		public void Invoke(View view, Object... args) {
			onLite4Clicked();
		}
	};

	/**
	 * Fills the six slots from the subclass's app infos, with their labels resolved.
	 */
	public void initialize(Context context) {
		// Each getter is called once per initialize and must not return null, because resolve
		// dereferences the result.
		pro1 = resolve(context, getPro1AppInfo());
		pro2 = resolve(context, getPro2AppInfo());
		lite1 = resolve(context, getLite1AppInfo());
		lite2 = resolve(context, getLite2AppInfo());
		lite3 = resolve(context, getLite3AppInfo());
		lite4 = resolve(context, getLite4AppInfo());
	}

	private static CrossPromoAppInfo resolve(Context context, CrossPromoAppInfo info) {
		// Sets the label on the same object it returns, so a getter that returns a shared instance
		// has that instance updated in place.
		info.name.set(context.getText(info.nameId));
		return info;
	}

	public abstract void onPro1Clicked();

	public abstract void onPro2Clicked();

	public abstract void onLite1Clicked();

	public abstract void onLite2Clicked();

	public abstract void onLite3Clicked();

	public abstract void onLite4Clicked();

	public abstract CrossPromoAppInfo getPro1AppInfo();

	public abstract CrossPromoAppInfo getPro2AppInfo();

	public abstract CrossPromoAppInfo getLite1AppInfo();

	public abstract CrossPromoAppInfo getLite2AppInfo();

	public abstract CrossPromoAppInfo getLite3AppInfo();

	public abstract CrossPromoAppInfo getLite4AppInfo();
}
