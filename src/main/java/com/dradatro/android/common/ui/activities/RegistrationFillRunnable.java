/*
 * Prefills the registration view models from a Facebook profile and token, then opens the
 * registration flow. The fields are spread over three pages. The first page gets email, token,
 * expiry and user id, the second gets first and last name, and the third gets gender and birthday.
 * goToRegistration is called last, after every field has been set.
 */
package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.facebook.MeResponse;
import com.dradatro.android.common.viewmodel.ViewModel;

final class RegistrationFillRunnable implements Runnable {
    final  LoginSelectionActivity activity;
    private final MeResponse meResponse;
    private final String fbAccessToken;
    private final long fbAccessTokenExpirationDate;

    RegistrationFillRunnable(LoginSelectionActivity loginSelectionActivity, MeResponse meResponse, String str, long j) {
        this.activity = loginSelectionActivity;
        this.meResponse = meResponse;
        this.fbAccessToken = str;
        this.fbAccessTokenExpirationDate = j;
    }

    @Override
    public final void run() {
        ViewModel.getInstance().getRegistrationViewModel().getRegistration1ViewModel().email.set(this.meResponse.getEmail());
        ViewModel.getInstance().getRegistrationViewModel().getRegistration1ViewModel().fbAccessToken.set(this.fbAccessToken);
        // The primitive expiry is boxed with Long.valueOf for the observable field.
        ViewModel.getInstance().getRegistrationViewModel().getRegistration1ViewModel().fbAccessTokenExpirationDate.set(Long.valueOf(this.fbAccessTokenExpirationDate));
        ViewModel.getInstance().getRegistrationViewModel().getRegistration2ViewModel().firstName.set(this.meResponse.getFirstName());
        ViewModel.getInstance().getRegistrationViewModel().getRegistration2ViewModel().lastName.set(this.meResponse.getLastName());
        // Gender is stored as a Boolean that is true only for "female", compared ignoring case.
        // "Female" gives true; "male", any other text or null gives false.
        ViewModel.getInstance().getRegistrationViewModel().getRegistration3ViewModel().gender.set(Boolean.valueOf("female".equalsIgnoreCase(this.meResponse.getGender())));
        ViewModel.getInstance().getRegistrationViewModel().getRegistration3ViewModel().birthday.set(this.meResponse.getBirthday());
        ViewModel.getInstance().getRegistrationViewModel().getRegistration1ViewModel().fbUserId.set(this.meResponse.getId());
        this.activity.goToRegistration();
    }
}
