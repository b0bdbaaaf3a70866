package com.brivatro.retailer.ui;

import android.view.View;

/**
 * Maps each KYC button on EnachOnboadingActivity to one action chosen by type: selectKycDocument
 * or captureKycDocument for a given document type, and onSubmitClick for every value outside 0 to
 * 13, negatives included. Each KycType used here has both a select and a capture code: GSTIN_DOC
 * and CHECK_DOC select at 0 and 1 and capture at 6 and 7, RETAILER_IMAGE selects at 8 and captures
 * at 11, ADHAAR_FRONT and ADHAAR_BACK capture at 2 and 3 and select at 10 and 9, and PAN_FRONT and
 * PAN_BACK capture at 4 and 5 and select at 12 and 13.
 */
public final class KycClickListener implements View.OnClickListener {
    // Selects which KYC button this listener handles
    public final int type;
    public final EnachOnboadingActivity activity;

    public KycClickListener(EnachOnboadingActivity enachOnboadingActivity, int i) {
        this.type = i;
        this.activity = enachOnboadingActivity;
    }

    @Override
    public final void onClick(View view) {
        EnachOnboadingActivity activity = this.activity;
        // The codes are not grouped by method or document, so a new button code must be checked
        // against this whole switch; it cannot be inferred from its neighbours.
        switch (this.type) {
            case 0:
                activity.selectKycDocument(EnachOnboadingActivity.KycType.GSTIN_DOC);
                return;
            case 1:
                activity.selectKycDocument(EnachOnboadingActivity.KycType.CHECK_DOC);
                return;
            case 2:
                activity.captureKycDocument(EnachOnboadingActivity.KycType.ADHAAR_FRONT);
                return;
            case 3:
                activity.captureKycDocument(EnachOnboadingActivity.KycType.ADHAAR_BACK);
                return;
            case 4:
                activity.captureKycDocument(EnachOnboadingActivity.KycType.PAN_FRONT);
                return;
            case 5:
                activity.captureKycDocument(EnachOnboadingActivity.KycType.PAN_BACK);
                return;
            case 6:
                activity.captureKycDocument(EnachOnboadingActivity.KycType.GSTIN_DOC);
                return;
            case 7:
                activity.captureKycDocument(EnachOnboadingActivity.KycType.CHECK_DOC);
                return;
            case 8:
                activity.selectKycDocument(EnachOnboadingActivity.KycType.RETAILER_IMAGE);
                return;
            case 9:
                activity.selectKycDocument(EnachOnboadingActivity.KycType.ADHAAR_BACK);
                return;
            case 10:
                activity.selectKycDocument(EnachOnboadingActivity.KycType.ADHAAR_FRONT);
                return;
            case 11:
                activity.captureKycDocument(EnachOnboadingActivity.KycType.RETAILER_IMAGE);
                return;
            case 12:
                activity.selectKycDocument(EnachOnboadingActivity.KycType.PAN_FRONT);
                return;
            case 13:
                activity.selectKycDocument(EnachOnboadingActivity.KycType.PAN_BACK);
                return;
            default:
                activity.onSubmitClick();
                return;
        }
    }
}
