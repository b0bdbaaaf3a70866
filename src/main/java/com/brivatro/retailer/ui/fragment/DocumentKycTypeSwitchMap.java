/*
 * Translates DocumentDetailsFragment.KycType values into the small integers that a switch over
 * them uses. The table is indexed by each constant's ordinal and is filled once, when the class is
 * first loaded.
 */
package com.brivatro.retailer.ui.fragment;

/**
 * Maps {@link DocumentDetailsFragment.KycType} constants to switch case labels.
 */
public abstract class DocumentKycTypeSwitchMap {
    /**
     * Slots hold 1 for RETAILER_IMAGE up to 7 for CHECK_DOC; any slot never assigned stays 0,
     * which matches no case.
     */
    public static final int[] $SwitchMap$com$brivatro$retailer$ui$fragment$DocumentDetailsFragment$KycType;

    static {
        int[] map = new int[DocumentDetailsFragment.KycType.values().length];
        // Each assignment has its own catch, so if a constant is not present at run time its slot
        // stays 0 and the others are still filled.
        try {
            map[DocumentDetailsFragment.KycType.RETAILER_IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[DocumentDetailsFragment.KycType.ADHAAR_FRONT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[DocumentDetailsFragment.KycType.ADHAAR_BACK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[DocumentDetailsFragment.KycType.PAN_FRONT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[DocumentDetailsFragment.KycType.PAN_BACK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[DocumentDetailsFragment.KycType.GSTIN_DOC.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[DocumentDetailsFragment.KycType.CHECK_DOC.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$brivatro$retailer$ui$fragment$DocumentDetailsFragment$KycType = map;
    }
}
