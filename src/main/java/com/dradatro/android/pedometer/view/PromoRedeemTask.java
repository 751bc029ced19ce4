package com.dradatro.android.pedometer.view;

import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;
import com.dradatro.android.pedometer.statistics.PromoFeatures;

/**
 * The promo code redeem tasks which process the server response.
 */
final class PromoRedeemTask implements Runnable {

    /**
     * The handler that received the response.
     */
    final PromoResponseHandler dialogFragment;

    /**
     * The server response to redeem a promo code.
     */
    private final Object response;

    /**
     * Constructor.
     * 
     * @param dialogFragment
     *            The handler that received the response.
     * @param response
     *            The server response to redeem a promo code.
     */
    PromoRedeemTask(final PromoResponseHandler dialogFragment, final Object response) {
        super();
        this.dialogFragment = dialogFragment;
        this.response = response;
    }

    @Override
    public void run() {
        // Runs once the redeem call has answered, whatever the answer was, so the progress dialog
        // is dismissed even for an unexpected or null response.
        this.dialogFragment.dialog.progressDialog.dismiss();
        // Only a RedeemPromoCodeResponse is acted on; any other object, or null, leaves the promo
        // dialog open and applies no features.
        if (this.response != null && this.response instanceof RedeemPromoCodeResponse) {
            // validate the expected server response
            PromoFeatures.validateAndSetPromoFeatures((RedeemPromoCodeResponse) this.response);

            if (this.dialogFragment.dialog.progressDialog != null) {
                // remove the progress dialog
                this.dialogFragment.dialog.progressDialog.dismiss();
            }

            // Runs after the features are set and before the dialog is dismissed, while the dialog
            // is still attached.
            PromoCodeDialog.clearProgressDialog(this.dialogFragment.dialog);
            // dismiss the dialog
            this.dialogFragment.dialog.dismiss();
        }
    }
}
