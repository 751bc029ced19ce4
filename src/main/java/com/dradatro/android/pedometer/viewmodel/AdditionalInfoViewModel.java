/*
 * Holds the optional extras of a pedometer session (temperature, note, feeling, weather, surface,
 * heart rates, calories) as bindable observables and exposes commands that the layout binds to.
 * The change commands open a dialog, and only its OK button writes the picked value back into the
 * matching observable. The feeling, surface and weather commands toggle a radio choice between a
 * value and 0. Save checks the heart rates and calories, then fires a SaveSessionEvent on a
 * background task. That task leaves the progress dialog in storeDbDialog open, so
 * dismissStoreDbDialog must be called later to close it. Discard asks for confirmation and then
 * fires the same event with true.
 */
package com.dradatro.android.pedometer.viewmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dradatro.android.common.ui.layout.DialogFactory;
import com.dradatro.android.common.ui.layout.NumberPicker;
import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.pedometer.PedometerDefaults;
import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.pedometer.binding.FocusObservable;
import com.dradatro.android.pedometer.events.system.SaveSessionEvent;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.view.AlertDialogHelper;

import gueei.binding.Command;
import gueei.binding.DependentObservable;
import gueei.binding.Observable;

/**
 * reset() clears every session value except sessionTemperature, isLiveSession, isNormalSession and
 * the feature flag, so a temperature carries over into the next session.
 */
public class AdditionalInfoViewModel {

	// -300 marks a temperature that has not been set yet
	public final Observable<Float> sessionTemperature = new Observable<Float>(Float.class, -300f);
	public final Observable<String> note = new Observable<String>(String.class, "");
	/**
	 * Feeling, weather and surface use 0 for "nothing chosen"; the radio commands store only
	 * values 1 to 5.
	 */
	public final Observable<Integer> feeling = new Observable<Integer>(Integer.class, 0);
	public final Observable<Integer> weather = new Observable<Integer>(Integer.class, 0);
	public final Observable<Integer> surface = new Observable<Integer>(Integer.class, 0);
	/**
	 * Heart rates of 0 mean unset; the heart rate dialogs treat anything below 40 as unset and
	 * open at 120 instead.
	 */
	public final Observable<Integer> maxHeartRate = new Observable<Integer>(Integer.class, 0);
	public final Observable<Integer> avgHeartRate = new Observable<Integer>(Integer.class, 0);
	public final Observable<Boolean> isLiveSession = new Observable<Boolean>(Boolean.class);
	public final Observable<Integer> calories = new Observable<Integer>(Integer.class, 0);
	/**
	 * When true, save copies the calories entered here into the current session view model before
	 * saving.
	 */
	public final Observable<Boolean> isNormalSession = new Observable<Boolean>(Boolean.class, false);
	/**
	 * The flag is read once from PedometerStatus when this view model is constructed.
	 */
	public final Observable<Boolean> isAdditionalSessionParametersFeatureAvailable = new FocusObservable<Boolean>(Boolean.class,
			PedometerStatus.getInstance().hasAdditionalParameters());
	/**
	 * Recomputed from the general settings' unitSystem; it is true only when unitSystem is 1, so 0
	 * or 2 both give false.
	 */
	public DependentObservable<Boolean> metric = new DependentObservable<Boolean>(Boolean.class,
			PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().unitSystem) {

		@Override
		public Boolean calculateValue(Object... arg0) {
			return ((Integer) arg0[0] == 1) ? true : false;
		}

	};

	/**
	 * Every command stays null until initCommands runs, which the constructor does.
	 */
	public Command changeNote;
	public Command changeTemperature;
	public Command changeCalories;
	public Command save;
	public Command discard;
	public Command feelingsChanged1;
	public Command feelingsChanged2;
	public Command feelingsChanged3;
	public Command feelingsChanged4;
	public Command feelingsChanged5;
	public Command surfaceChanged1;
	public Command surfaceChanged2;
	public Command surfaceChanged3;
	public Command surfaceChanged4;
	public Command surfaceChanged5;
	public Command weatherChanged1;
	public Command weatherChanged2;
	public Command weatherChanged3;
	public Command weatherChanged4;
	public Command weatherChanged5;
	public Command changeAvgHeartRate;
	public Command changeMaxHeartRate;

	public AdditionalInfoViewModel() {
		initCommands();
	}

	/*
	 * resets the additional session information
	 */
	public void reset() {
		AppLogger.debug("fitvendor.pedometer", "reset additional info context");
		this.feeling.set(0);
		this.surface.set(0);
		this.weather.set(0);
		this.note.set("");
		this.maxHeartRate.set(0);
		this.avgHeartRate.set(0);
		this.calories.set(0);
	}

	public void initCommands() {

		changeTemperature = new Command() {
			@Override
			public void Invoke(View v, Object... args) {
				// The -300 sentinel falls back to the default temperature, so the dialog never
				// opens on an unset value.
				float temperature = PedometerDefaults.defaultTemperature;
				if (sessionTemperature.get() != -300f) {
					temperature = sessionTemperature.get();
				}
				AlertDialog dialog = createManualSessionTemperatureDialog(v.getContext(), temperature);
				dialog.show();
			}
		};

		changeNote = new Command() {
			@Override
			public void Invoke(View v, Object... args) {
				AlertDialog dialog = createManualSessionNoteDialog(v.getContext());
				dialog.show();
			}
		};

		changeAvgHeartRate = new Command() {
			@Override
			public void Invoke(View v, Object... args) {
				AlertDialog dialog = createManualSessionAvgHeartRateDialog(v.getContext(), avgHeartRate.get());
				dialog.show();
			}
		};

		changeMaxHeartRate = new Command() {
			@Override
			public void Invoke(View v, Object... args) {
				AlertDialog dialog = createManualSessionMaxHeartRateDialog(v.getContext(), maxHeartRate.get());
				dialog.show();
			}
		};

		changeCalories = new Command() {
			@Override
			public void Invoke(View v, Object... args) {
				// The calories observable itself is passed, so the dialog writes straight into it;
				// the metric flag only picks the unit label.
				AlertDialog dialog = createManualSessionCaloriesDialog(v.getContext(),
						PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().isMetric(), calories);
				dialog.show();

			}
		};

		save = new Command() {

			@Override
			public void Invoke(final View v, Object... args) {
				// check heart rate values
				if (avgHeartRate.get() > maxHeartRate.get()) {
					Toast.makeText(v.getContext(), R.string.heart_rate_error_avg_max, Toast.LENGTH_SHORT).show();
					return;
				}
				// The accepted range is 0 to 10000 inclusive; 10000 is also the format argument of
				// the error text.
				if (calories.get() < 0 || calories.get() > 10000) {
					Toast.makeText(v.getContext(), v.getContext().getString(R.string.error_manualsession_invalid_calories, 10000),
							Toast.LENGTH_SHORT).show();
					return;
				}

				CurrentSessionViewModel currentSessionViewModel = PedometerViewModel.getInstance().getCurrentSessionViewModel();
				// Only a normal session gets the calories pushed into the current session before
				// the save event fires.
				if (isNormalSession.get()) {
					currentSessionViewModel.calories.set(calories.get());
				}

				// onPreExecute runs on the UI thread before doInBackground, so the progress dialog
				// is up before the event is fired. The casts of the view's context to Activity
				// require the bound view to live in an Activity.
				AsyncTask<Object, Object, Object> saveSessionTask = new AsyncTask<Object, Object, Object>() {
					protected void onPreExecute() {
						// Kept in a field so dismissStoreDbDialog can close it; it is not
						// cancelable, so the user cannot back out while the session is stored.
						storeDbDialog = new ProgressDialog(v.getContext());
						storeDbDialog.setCancelable(false);
						storeDbDialog.setTitle(R.string.please_wait);
						storeDbDialog.setMessage(v.getContext().getString(R.string.please_wait_storing_session));
						DialogFactory.showDialog((Activity) v.getContext(), storeDbDialog);
					}

					@Override
					protected Object doInBackground(Object... params) {
						// Runs off the UI thread; save passes false here, while discard passes
						// true.
						EventManager.getInstance().fire(new SaveSessionEvent(false));
						return null;
					}

					// onCancelled(Object) only exists from API 11, hence the lint suppression.
					@SuppressLint("NewApi")
					@Override
					protected void onCancelled(Object result) {
						super.onCancelled(result);
					};

					@Override
					protected void onPostExecute(Object result) {
						super.onPostExecute(result);
					};
				};

				saveSessionTask.execute();
			}
		};

		// Discard shows a non-cancelable yes/no dialog; only "yes" fires the event.
		discard = new Command() {
			@Override
			public void Invoke(View v, Object... args) {
				Resources res = v.getContext().getResources();

				AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
				builder.setMessage(res.getString(R.string.delete_session)).setCancelable(false).setTitle(res.getString(R.string.delete))
						.setPositiveButton(res.getString(R.string.yes), new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, int id) {

								AsyncTask<Object, Object, Object> discardSessionTask = new AsyncTask<Object, Object, Object>() {

									@Override
									protected Object doInBackground(Object... params) {
										EventManager.getInstance().fire(new SaveSessionEvent(true));
										return null;
									}

									@SuppressLint("NewApi")
									@Override
									protected void onCancelled(Object result) {
										super.onCancelled(result);
										// The confirmation dialog is closed whether the task
										// finishes or is cancelled.
										dialog.dismiss();
									}

									@Override
									protected void onPostExecute(Object result) {
										super.onPostExecute(result);
										dialog.dismiss();
									}
								};

								discardSessionTask.execute();

							}
						}).setNegativeButton(res.getString(R.string.no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
				AlertDialog alert = builder.create();
				// The dialog is shown through AlertDialogHelper with the view's context cast to
				// Activity.
				AlertDialogHelper.showDialog((Activity) v.getContext(), alert);
			}
		};

		// The command number is the position of the button, not the stored value: feelingsChanged2
		// stores 5, feelingsChanged3 stores 2, and so on. Changing these numbers changes what a
		// stored feeling means.
		feelingsChanged1 = new FeelingsCommand(this, 1);
		feelingsChanged2 = new FeelingsCommand(this, 5);
		feelingsChanged3 = new FeelingsCommand(this, 2);
		feelingsChanged4 = new FeelingsCommand(this, 3);
		feelingsChanged5 = new FeelingsCommand(this, 4);

		// Surface values are also permuted against button positions (2 stores 3, 4 stores 5, 5
		// stores 4).
		surfaceChanged1 = new SurfaceCommand(this, 1);
		surfaceChanged2 = new SurfaceCommand(this, 3);
		surfaceChanged3 = new SurfaceCommand(this, 2);
		surfaceChanged4 = new SurfaceCommand(this, 5);
		surfaceChanged5 = new SurfaceCommand(this, 4);

		// Weather values match button positions one to one, and the same 1 to 5 values select
		// radio buttons in setWeather.
		weatherChanged1 = new WeatherCommand(this, 1);
		weatherChanged2 = new WeatherCommand(this, 2);
		weatherChanged3 = new WeatherCommand(this, 3);
		weatherChanged4 = new WeatherCommand(this, 4);
		weatherChanged5 = new WeatherCommand(this, 5);
	}

	/*
	 * creates the dialog to change the avgHeartRate
	 */
	final AlertDialog createManualSessionAvgHeartRateDialog(Context context, int heartRate) {

		final NumberPicker picker = new NumberPicker(context);
		picker.setGravity(Gravity.CENTER);
		picker.setBackgroundColor(context.getResources().getColor(R.color.white));
		picker.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Big steps of 10 let the user move faster through the 40 to 220 range.
		picker.setBigStep(10);

		int inputHeartRate = heartRate;
		// 0, the unset value, falls here, so a new entry starts at 120 rather than at the range
		// minimum.
		if (inputHeartRate < 40) {
			inputHeartRate = 120;
		}
		picker.setRange(40, 220, inputHeartRate);

		Builder builder = new AlertDialog.Builder(context);
		// A null listener means Cancel just closes the dialog and leaves avgHeartRate unchanged.
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The picker is closed before its current value is read and stored.
				picker.onCloseNumberPicker();
				avgHeartRate.set(picker.getCurrent());
			}
		});

		final AlertDialog alertDialog = builder.create();

		alertDialog.setView(picker, 0, 0, 0, 0);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View titleView = inflater.inflate(R.layout.popupheader, null, false);
		((TextView) titleView.findViewById(R.id.popup_txt_title)).setText(R.string.heartrate_avg);
		alertDialog.setCustomTitle(titleView);
		return alertDialog;
	}

	/*
	 * creates the dialog to change the maxHeartRate
	 */
	final AlertDialog createManualSessionMaxHeartRateDialog(Context context, int heartRate) {

		final NumberPicker picker = new NumberPicker(context);
		picker.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		picker.setGravity(Gravity.CENTER);
		picker.setBackgroundColor(context.getResources().getColor(R.color.white));
		picker.setBigStep(10);

		int inputHeartRate = heartRate;
		if (inputHeartRate < 40) {
			inputHeartRate = 120;
		}

		// When a valid average above the start value exists, the picker opens at the average so
		// that the first pick passes save's avg <= max check. Example: max 0 becomes 120, and
		// average 150 then raises it to 150; an average of 100 leaves it at 120.
		int avg = avgHeartRate.get();
		if (avg > inputHeartRate) {
			if (avg >= 40) {
				inputHeartRate = avg;
			}
		}

		picker.setRange(40, 220, inputHeartRate);

		Builder builder = new AlertDialog.Builder(context);
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				picker.onCloseNumberPicker();
				maxHeartRate.set(picker.getCurrent());
			}
		});

		final AlertDialog alertDialog = builder.create();

		alertDialog.setView(picker, 0, 0, 0, 0);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View titleView = inflater.inflate(R.layout.popupheader, null, false);
		((TextView) titleView.findViewById(R.id.popup_txt_title)).setText(R.string.heartrate_max);
		alertDialog.setCustomTitle(titleView);

		return alertDialog;
	}

	/*
	 * creates the dialog to change the temperature
	 */
	final AlertDialog createManualSessionTemperatureDialog(Context context, float temperature) {

		final NumberPicker picker = new NumberPicker(context);
		picker.setGravity(Gravity.CENTER);
		picker.setBackgroundColor(context.getResources().getColor(R.color.white));
		picker.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Temperatures are stored in Celsius; only the picker shows Fahrenheit when the settings
		// are not metric.
		if (!PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().isMetric()) {

			// 60 °C maps to 140 °F and -60 °C to -76 °F, so both unit systems cover the same span.
			// Example start: 20 °C opens at round(68.0) = 68.
			int fahrenheitRangeMax = (int) ((60f * 9f / 5f) + 32f);
			int fahrenheitRangeMin = (int) ((-60f * 9f / 5f) + 32f);
			picker.setRange(fahrenheitRangeMin, fahrenheitRangeMax, Math.round(1.8f * temperature + 32f));
		} else {
			// The stored Celsius value is rounded to a whole degree, so 20.4 opens as 20.
			picker.setRange(-60, 60, Math.round(temperature));
		}

		Builder builder = new AlertDialog.Builder(context);
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				picker.onCloseNumberPicker();
				// The unit setting is read again when OK is pressed, not taken from when the
				// dialog opened.
				if (!PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().isMetric()) {
					// Converts back to Celsius, which may not round-trip exactly: 21 °C shows 70
					// °F, and OK stores (70 − 32) · 5 / 9 ≈ 21.11.
					sessionTemperature.set(((picker.getCurrent() - 32f) * 5f / 9f));
				} else {
					sessionTemperature.set((float) picker.getCurrent());
				}
			}
		});

		final AlertDialog alertDialog = builder.create();

		alertDialog.setView(picker, 0, 0, 0, 0);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View titleView = inflater.inflate(R.layout.popupheader, null, false);
		((TextView) titleView.findViewById(R.id.popup_txt_title)).setText(R.string.temperature);
		alertDialog.setCustomTitle(titleView);
		return alertDialog;
	}

	/*
	 * creates a dialog to change the note
	 */
	final AlertDialog createManualSessionNoteDialog(Context context) {
		final EditText text = new EditText(context);
		// Prefilled with the current note; OK stores the whole text, and an empty text is stored
		// as an empty note.
		text.setText(note.get());

		Builder builder = new AlertDialog.Builder(context);
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				note.set(text.getText().toString());
			}
		});

		final AlertDialog alertDialog = builder.create();

		alertDialog.setView(text, 0, 0, 0, 0);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View titleView = inflater.inflate(R.layout.popupheader, null, false);
		((TextView) titleView.findViewById(R.id.popup_txt_title)).setText(R.string.note);
		alertDialog.setCustomTitle(titleView);

		// Forces the soft keyboard open as soon as the text field gains focus inside the dialog.
		text.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});

		return alertDialog;
	}

	/*
	 * creates the dialog to change the calories value
	 */
	public static AlertDialog createManualSessionCaloriesDialog(final Context context, boolean metric,
			final Observable<Integer> caloriesObservable) {

		LayoutInflater li = LayoutInflater.from(context);
		final View view = li.inflate(R.layout.manual_session_calories_dialog, null);

		final TextView unitText = ((TextView) view.findViewById(R.id.manual_session_input_txt_unit));
		if (metric)
			unitText.setText(R.string.calories_short);
		else
			unitText.setText(R.string.calories_imp_short);

		Builder builder = new AlertDialog.Builder(context);
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				EditText calEdt = ((EditText) view.findViewById(R.id.manual_session_input_edt_calories));
				// An empty field stores 0.
				if (calEdt.getText().toString().equalsIgnoreCase("")) {
					caloriesObservable.set(0);
				} else {
					try {
						// Text that does not parse, such as "abc" or a number beyond int range,
						// keeps the old value. A negative number parses and is stored, and save
						// rejects it later.
						int getCal = Integer.parseInt(calEdt.getText().toString());
						caloriesObservable.set(getCal);
					} catch (NumberFormatException e) {
						// invalid input keeps the previous value
					}
				}
			}
		});

		final AlertDialog alertDialog = builder.create();

		alertDialog.setView(view, 0, 0, 0, 0);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View titleView = inflater.inflate(R.layout.popupheader, null, false);
		((TextView) titleView.findViewById(R.id.popup_txt_title)).setText(R.string.calories);
		alertDialog.setCustomTitle(titleView);
		EditText textField = ((EditText) view.findViewById(R.id.manual_session_input_edt_calories));
		// Prefills the field with the current value, e.g. "0" after a reset.
		if (caloriesObservable.get() != null) {
			textField.setText(caloriesObservable.get().toString());
		}

		// Same keyboard handling as the note dialog, so typing can start right away.
		textField.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});

		return alertDialog;
	}

	/**
	 * Stores the value first, then checks the matching radio button in the given activity. Values
	 * outside 1 to 5 are still stored, but the radio group is left as it was.
	 */
	public void setWeather(int weather, Activity activity) {
		this.weather.set(weather);
		int resourceId = 0;

		switch (weather) {
		case 1:
			resourceId = R.id.radiobutton_weather_sunny;
			break;
		case 2:
			resourceId = R.id.radiobutton_weather_cloudy;
			break;
		case 3:
			resourceId = R.id.radiobutton_weather_rainy;
			break;
		case 4:
			resourceId = R.id.radiobutton_weather_snowy;
			break;
		case 5:
			resourceId = R.id.radiobutton_weather_night;
			break;
		}

		// 0 stays the "no match" marker here.
		if (resourceId > 0) {
			RadioGroup radioGroup = (RadioGroup) activity.findViewById(R.id.radiogroup_weather);
			radioGroup.check(resourceId);
		}
	}

	/**
	 * Tapping the already selected weather clears both the value and the radio group; any other
	 * tap selects it. The view passed in must be a RadioButton whose parent is a RadioGroup.
	 */
	class WeatherCommand extends Command {
		private final Integer mWeatherId;

		public WeatherCommand(AdditionalInfoViewModel additionalInfoViewModel, int id) {
			mWeatherId = id;
		}

		@Override
		public void Invoke(View v, Object... args) {
			// intValue() on both sides compares numbers, not Integer identity, so values like 5
			// match reliably.
			if (weather.get().intValue() == mWeatherId.intValue()) {
				weather.set(0);
				RadioButton rb = (RadioButton) v;
				RadioGroup rg = (RadioGroup) rb.getParent();
				rg.clearCheck();
			} else {
				weather.set(mWeatherId);
				RadioButton rb = (RadioButton) v;
				RadioGroup rg = (RadioGroup) rb.getParent();
				rg.check(v.getId());
			}
		}
	}

	/**
	 * Same toggle as the weather command, but the radio group is updated before the observable.
	 */
	class SurfaceCommand extends Command {
		private final int mSurfaceId;

		public SurfaceCommand(AdditionalInfoViewModel additionalInfoViewModel, int surfaceId) {
			mSurfaceId = surfaceId;

		}

		@Override
		public void Invoke(View v, Object... args) {
			if (surface.get() == mSurfaceId) {
				RadioButton rb = (RadioButton) v;
				RadioGroup rg = (RadioGroup) rb.getParent();
				rg.clearCheck();
				surface.set(0);
			} else {
				RadioButton rb = (RadioButton) v;
				RadioGroup rg = (RadioGroup) rb.getParent();
				rg.check(v.getId());
				surface.set(mSurfaceId);
			}
		}
	}

	/**
	 * Same toggle again for feeling, with the stored value taken from the permuted numbers set in
	 * initCommands.
	 */
	class FeelingsCommand extends Command {
		private final int mFeelingsId;

		public FeelingsCommand(AdditionalInfoViewModel additionalInfoViewModel, int feelingId) {
			mFeelingsId = feelingId;

		}

		@Override
		public void Invoke(View v, Object... args) {
			if (feeling.get() == mFeelingsId) {
				RadioButton rb = (RadioButton) v;
				RadioGroup rg = (RadioGroup) rb.getParent();
				rg.clearCheck();
				feeling.set(0);

			} else {
				RadioButton rb = (RadioButton) v;
				RadioGroup rg = (RadioGroup) rb.getParent();
				rg.check(v.getId());
				feeling.set(mFeelingsId);
			}
		}
	}

	/**
	 * Set each time save runs and never cleared, so it always holds the most recent progress
	 * dialog.
	 */
	ProgressDialog storeDbDialog;

	/**
	 * Does nothing before the first save; after that each call dismisses the latest progress
	 * dialog through AlertDialogHelper.
	 */
	public void dismissStoreDbDialog(Activity activity) {
		if (storeDbDialog != null) {
			AlertDialogHelper.dismissDialog(activity, storeDbDialog);
		}
	}

}
