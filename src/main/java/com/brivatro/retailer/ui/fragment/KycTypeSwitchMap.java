/*
 * Translates KycFragment.KycType values into switch case numbers. The table is filled once, when
 * the class is first loaded, and is indexed by each constant's ordinal.
 */
package com.brivatro.retailer.ui.fragment;

/**
 * Maps {@link KycFragment.KycType} constants to switch case labels.
 */
public abstract class KycTypeSwitchMap {
    /**
     * CUSTOMER_SELFI maps to 1, up through CUSTOMER_BANK_PASSBOOK_IMAGE, which maps to 6.
     * Unassigned slots remain 0 and match no case.
     */
    public static final int[] $SwitchMap$com$brivatro$retailer$ui$fragment$KycFragment$KycType;

    static {
        int[] map = new int[KycFragment.KycType.values().length];
        // Separate catches let the table still build when one constant is absent at run time,
        // leaving only that slot at 0.
        try {
            map[KycFragment.KycType.CUSTOMER_SELFI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[KycFragment.KycType.CUSTOMER_ADHAAR_FRONT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[KycFragment.KycType.CUSTOMER_ADHAAR_BACK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[KycFragment.KycType.CUSTOMER_PAN_FRONT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[KycFragment.KycType.CUSTOMER_PAN_BACK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[KycFragment.KycType.CUSTOMER_BANK_PASSBOOK_IMAGE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$brivatro$retailer$ui$fragment$KycFragment$KycType = map;
    }
}
