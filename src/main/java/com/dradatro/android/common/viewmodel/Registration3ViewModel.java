/*
 * Holds the third registration step's inputs as bindable observables and, when the register
 * command runs, gathers every step's values into one registration request. Picking a date replaces
 * the birthday observable, and birthdayText recomputes from it. register reads steps one and two
 * from the RegistrationViewModel held by the process-wide ViewModel, so those steps must be filled
 * in on that same instance first. It then shows a progress dialog and hands the request to the web
 * service together with a RegisterUserCallback.
 */
package com.dradatro.android.common.viewmodel;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.login.WebserviceRequests;
import com.dradatro.android.webservice.WebService2;

import gueei.binding.Command;
import gueei.binding.DependentObservable;
import gueei.binding.Observable;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Third registration step: gender (true is female) and birthday; it sends the registration.
 */
public class Registration3ViewModel
{
	public final Observable<Boolean> gender = new Observable<Boolean>(Boolean.class, false);
	/**
	 * Months in GregorianCalendar are zero-based, so this date is 1 January 1980 in the device
	 * time zone, the same default that User.birthday uses.
	 */
	public final Observable<Calendar> birthday = new Observable<Calendar>(Calendar.class, new GregorianCalendar(1980, Calendar.JANUARY, 1));

	public final DependentObservable<String> birthdayText = new DependentObservable<String>(String.class, birthday)
	{
		@Override
		public String calculateValue(final Object... args)
		{
			// Runs whenever birthday changes, with args[0] holding birthday's value; the date is
			// formatted in the device's default locale and style, and a null calendar gives empty
			// text.
			return args[0] == null ? "" : DateFormat.getDateInstance().format(((Calendar) args[0]).getTime());
		}
	};

	public final Command pickBirthday = new Command()
	{
		@Override
		public void Invoke(final View view, final Object... args)
		{
			// The dialog opens on the date currently stored, so a second pick starts from the
			// first choice.
			final Calendar c = birthday.get();
			new DatePickerDialog(view.getContext(), new DatePickerDialog.OnDateSetListener()
			{
				@Override
				public void onDateSet(final DatePicker picker, final int year, final int month, final int day)
				{
					// A new calendar is set rather than the old one edited, so the observable
					// fires and birthdayText refreshes.
					birthday.set(new GregorianCalendar(year, month, day));
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
		}
	};

	public final Command register = new Command()
	{
		@Override
		public void Invoke(final View view, final Object... args)
		{
			// The view's context must be the base fragment activity, because its progress dialog
			// is shown below.
			final DradatroBaseFragmentActivity activity = (DradatroBaseFragmentActivity) view.getContext();
			final RegistrationViewModel steps = ViewModel.getInstance().getRegistrationViewModel();
			final Registration1ViewModel step1 = steps.getRegistration1ViewModel();
			final RegisterUserRequest request = new RegisterUserRequest();
			// The email is trimmed here, and this trimmed value is also the one handed to the
			// callback.
			request.setEmail(step1.email.get().trim());
			request.setPassword(step1.password.get());
			request.setFbAccessToken(step1.fbAccessToken.get());
			request.setFirstName(steps.getRegistration2ViewModel().firstName.get().trim());
			request.setLastName(steps.getRegistration2ViewModel().lastName.get());
			// Sent as the words "female" or "male", unlike the one-letter form kept in
			// User.gender.
			request.setGender(gender.get() ? "female" : "male");
			// Sent like UserDataRequestBuilder's birthday, as that wall-clock date in UTC.
			request.setBirthday(birthday.get().getTimeInMillis() + TimeZone.getDefault().getOffset(birthday.get().getTimeInMillis()));
			activity.showProgressDialog();
			// The callback receives the same email, password and Facebook token that were sent,
			// plus the token's expiration date from step one.
			WebService2.registerUser(WebserviceRequests.registerUserRequest(request),
					new RegisterUserCallback(activity, request.getEmail(), request.getPassword(), request.getFbAccessToken(), step1.fbAccessTokenExpirationDate.get()));
		}
	};
}
