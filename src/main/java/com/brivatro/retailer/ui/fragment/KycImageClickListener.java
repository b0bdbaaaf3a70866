/*
 * Opens a full-size preview of one of a customer's KYC images when its thumbnail is clicked. The
 * variant picks which CustomerEmiDetail field must be filled for the click to do anything: 0
 * selfi, 1 adhaar front, 2 adhaar back, 3 pan front, 4 pan back, and any other value bank passbook
 * image. The picture shown is not loaded from that field. It is the drawable the ImageView already
 * displays, turned into a Bitmap and handed to DeviceDetailsFragment.showImagePreview.
 */
package com.brivatro.retailer.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.brivatro.retailer.data.model.CustomerEmiDetail;
import androidx.core.graphics.drawable.DrawableKt;

public final class KycImageClickListener implements View.OnClickListener {
    // Selects which KYC document image this listener previews
    public final int variant;

    /**
     * May be null, in which case every click is ignored.
     */
    public final CustomerEmiDetail customerEmiDetail;

    /**
     * Thumbnail whose current drawable is previewed, so whatever it displays at click time is
     * exactly what the preview receives.
     */
    public final ImageView iv;

    public final DeviceDetailsFragment fragment;

    public KycImageClickListener(CustomerEmiDetail customerEmiDetail, ImageView imageView, DeviceDetailsFragment deviceDetailsFragment, int i) {
        this.variant = i;
        this.customerEmiDetail = customerEmiDetail;
        this.iv = imageView;
        this.fragment = deviceDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                CustomerEmiDetail customerEmiDetail = this.customerEmiDetail;
                // A missing detail record leaves the click without effect; nothing is shown or
                // logged.
                if (customerEmiDetail != null) {
                    String selfi = customerEmiDetail.getCustomer_selfi();
                    // Null and empty strings both mean no selfi is on record, so the thumbnail is
                    // not previewable.
                    if (selfi != null && selfi.length() > 0) {
                        Drawable drawable = iv.getDrawable();
                        // getDrawable returns null while no image has been set on the view, so a
                        // click at that point does nothing.
                        if (drawable != null) {
                            // The bitmap takes the drawable's intrinsic size, for example 640 by
                            // 480 for a 640x480 image, and the null config leaves the pixel format
                            // to the library.
                            Bitmap bitmap = DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
                            if (bitmap != null) {
                                // The fragment gets a Bitmap rather than the field's string, so
                                // the preview needs no second load.
                                fragment.showImagePreview(bitmap);
                            }
                        }
                    }
                }
                return;
            // Same steps as variant 0, but gated on the adhaar front field.
            case 1:
                CustomerEmiDetail customerEmiDetail2 = this.customerEmiDetail;
                if (customerEmiDetail2 != null) {
                    String adhaarFront = customerEmiDetail2.getCustomer_adhaar_front();
                    if (adhaarFront != null && adhaarFront.length() > 0) {
                        Drawable drawable2 = iv.getDrawable();
                        if (drawable2 != null) {
                            Bitmap bitmap2 = DrawableKt.toBitmap(drawable2, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight(), null);
                            if (bitmap2 != null) {
                                fragment.showImagePreview(bitmap2);
                            }
                        }
                    }
                }
                return;
            // Same steps, gated on the adhaar back field.
            case 2:
                CustomerEmiDetail customerEmiDetail3 = this.customerEmiDetail;
                if (customerEmiDetail3 != null) {
                    String adhaarBack = customerEmiDetail3.getCustomer_adhaar_back();
                    if (adhaarBack != null && adhaarBack.length() > 0) {
                        Drawable drawable3 = iv.getDrawable();
                        if (drawable3 != null) {
                            Bitmap bitmap3 = DrawableKt.toBitmap(drawable3, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight(), null);
                            if (bitmap3 != null) {
                                fragment.showImagePreview(bitmap3);
                            }
                        }
                    }
                }
                return;
            // Same steps, gated on the pan front field.
            case 3:
                CustomerEmiDetail customerEmiDetail4 = this.customerEmiDetail;
                if (customerEmiDetail4 != null) {
                    String panFront = customerEmiDetail4.getCustomer_pan_front();
                    if (panFront != null && panFront.length() > 0) {
                        Drawable drawable4 = iv.getDrawable();
                        if (drawable4 != null) {
                            Bitmap bitmap4 = DrawableKt.toBitmap(drawable4, drawable4.getIntrinsicWidth(), drawable4.getIntrinsicHeight(), null);
                            if (bitmap4 != null) {
                                fragment.showImagePreview(bitmap4);
                            }
                        }
                    }
                }
                return;
            // Same steps, gated on the pan back field.
            case 4:
                CustomerEmiDetail customerEmiDetail5 = this.customerEmiDetail;
                if (customerEmiDetail5 != null) {
                    String panBack = customerEmiDetail5.getCustomer_pan_back();
                    if (panBack != null && panBack.length() > 0) {
                        Drawable drawable5 = iv.getDrawable();
                        if (drawable5 != null) {
                            Bitmap bitmap5 = DrawableKt.toBitmap(drawable5, drawable5.getIntrinsicWidth(), drawable5.getIntrinsicHeight(), null);
                            if (bitmap5 != null) {
                                fragment.showImagePreview(bitmap5);
                            }
                        }
                    }
                }
                return;
            // Covers 5 and every other unlisted value, negatives included, gated on the bank
            // passbook image field.
            default:
                CustomerEmiDetail customerEmiDetail6 = this.customerEmiDetail;
                if (customerEmiDetail6 != null) {
                    String passbookImage = customerEmiDetail6.getCustomer_bank_passbook_image();
                    if (passbookImage != null && passbookImage.length() > 0) {
                        Drawable drawable6 = iv.getDrawable();
                        if (drawable6 != null) {
                            Bitmap bitmap6 = DrawableKt.toBitmap(drawable6, drawable6.getIntrinsicWidth(), drawable6.getIntrinsicHeight(), null);
                            if (bitmap6 != null) {
                                fragment.showImagePreview(bitmap6);
                            }
                        }
                    }
                }
                return;
        }
    }
}
