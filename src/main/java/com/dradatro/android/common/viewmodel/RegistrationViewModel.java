/*
 * Creates all four step view models once, when this object is built, and every getter returns the
 * same instance each time.
 */
package com.dradatro.android.common.viewmodel;

/**
 * The registration steps' view models, kept together so every step sees what earlier steps took.
 */
public class RegistrationViewModel
{
	/**
	 * ViewModel keeps one instance of this class, and that is how Registration3ViewModel reaches
	 * step one's email and password and step two's names.
	 */
	private final Registration1ViewModel registration1ViewModel = new Registration1ViewModel();
	private final Registration2ViewModel registration2ViewModel = new Registration2ViewModel();
	private final Registration3ViewModel registration3ViewModel = new Registration3ViewModel();
	private final Registration4ViewModel registration4ViewModel = new Registration4ViewModel();

	public Registration1ViewModel getRegistration1ViewModel()
	{
		return registration1ViewModel;
	}

	public Registration2ViewModel getRegistration2ViewModel()
	{
		return registration2ViewModel;
	}

	public Registration3ViewModel getRegistration3ViewModel()
	{
		return registration3ViewModel;
	}

	public Registration4ViewModel getRegistration4ViewModel()
	{
		return registration4ViewModel;
	}
}
